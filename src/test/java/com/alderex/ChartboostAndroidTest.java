package com.alderex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Logs;

@RunWith(RobolectricTestRunner.class)
public class ChartboostAndroidTest
{
	private ChartboostAndroid chartboost;

	@Before
	public void setUp()
	{
		// The activity is set before the constructor runs; the last test shows that a bridge made
		// without an activity drops its calls.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		chartboost = new ChartboostAndroid();
		chartboost.SetListenerName("CB");
	}

	@Test
	public void initSendsOnInitCompleteToListener()
	{
		chartboost.Init("app", "sig");

		assertEquals("[UnitySendMessage: CB, onInitComplete, ]", Logs.messages("Unity").toString());
	}

	@Test
	public void interstitialCacheAndShowReachListener()
	{
		chartboost.Init("app", "sig");
		chartboost.CacheInterstitial();
		chartboost.ShowInterstitial();

		// "Default" is the location the Chartboost stub reports for every interstitial.
		assertEquals("UnitySendMessage: CB, didCacheInterstitial, Default", Logs.messages("Unity").get(1));
		assertEquals("UnitySendMessage: CB, didShowInterstitial, Default", Logs.messages("Unity").get(2));
	}

	@Test
	public void emptyAppIdFailsToLoadInterstitial()
	{
		// The empty id reaches the SDK stub, which then fails the cache.
		chartboost.Init("", "sig");
		chartboost.CacheInterstitial();

		assertEquals("UnitySendMessage: CB, didFailToLoadInterstitial, Default", Logs.messages("Unity").get(1));
	}

	@Test
	public void moreAppsReachListenerAndLoadingViewFollowsSetting()
	{
		chartboost.Init("app", "sig");
		chartboost.ShouldDisplayLoadingViewForMoreApps(true);
		chartboost.CacheMoreApps();
		chartboost.ShowMoreApps();
		chartboost.ShouldDisplayLoadingViewForMoreApps(false);
		// After the setting turns false, this show must draw no loading view, so the bridge has to
		// answer the SDK with the last value set.
		chartboost.ShowMoreApps();

		assertEquals("UnitySendMessage: CB, didCacheMoreApps, ", Logs.messages("Unity").get(1));
		assertEquals("UnitySendMessage: CB, didShowMoreApps, ", Logs.messages("Unity").get(2));
		assertEquals(4, Logs.messages("Unity").size());
		assertEquals(1, Collections.frequency(Logs.messages("Chartboost"), "showing loading view for More Apps"));
	}

	@Test
	public void backPressClosesShownInterstitialOnce()
	{
		chartboost.Init("app", "sig");
		chartboost.ShowInterstitial();
		chartboost.StopCB();
		chartboost.StartCB();

		// The first call acts as a back press. It dismisses and closes the interstitial, which
		// StopCB and StartCB left open, and returns true.
		assertTrue(chartboost.InterstitialOpened());
		assertEquals("UnitySendMessage: CB, didDismissInterstitial, Default", Logs.messages("Unity").get(2));
		assertEquals("UnitySendMessage: CB, didCloseInterstitial, Default", Logs.messages("Unity").get(3));
		assertFalse(chartboost.InterstitialOpened());
		List<String> sdkLogs = Logs.messages("Chartboost");
		// StopCB reached the SDK's onStop, and exactly one more SDK line came after it.
		assertTrue(sdkLogs.get(sdkLogs.size() - 2).startsWith("onStop"));
	}

	@Test
	public void backPressFromUnityThreadWaitsForUiThreadAnswer() throws InterruptedException
	{
		chartboost.Init("app", "sig");
		chartboost.ShowInterstitial();
		final boolean[] answer = new boolean[1];
		Thread unity = new Thread(() -> answer[0] = chartboost.InterstitialOpened());
		unity.start();
		// Robolectric runs main-looper work only when it is idled, so the loop keeps idling it
		// while the other thread is alive; any work the bridge posts there can then run.
		while (unity.isAlive())
		{
			shadowOf(Looper.getMainLooper()).idle();
			unity.join(10);
		}

		assertTrue(answer[0]);
	}

	@Test
	public void withoutActivityCallsAreDroppedUntilCheckActivityFindsOne()
	{
		Activity activity = UnityPlayer.currentActivity;
		UnityPlayer.currentActivity = null;
		chartboost = new ChartboostAndroid();
		chartboost.Init("app", "sig");
		chartboost.CacheInterstitial();
		assertTrue(Logs.messages("Unity").isEmpty());

		UnityPlayer.currentActivity = activity;
		assertTrue(chartboost.checkActivity());
		chartboost.Init("app", "sig");
		// ChartboostManager is the default listener name. A single line means the earlier calls
		// were dropped rather than replayed.
		assertEquals("[UnitySendMessage: ChartboostManager, onInitComplete, ]", Logs.messages("Unity").toString());
	}
}
