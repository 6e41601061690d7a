package com.alderex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChartboostAndroidTest
{
	private ChartboostAndroid chartboost;

	static List<String> logs(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Before
	public void setUp()
	{
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		chartboost = new ChartboostAndroid();
		chartboost.SetListenerName("CB");
	}

	@Test
	public void initSendsOnInitCompleteToListener()
	{
		chartboost.Init("app", "sig");

		assertEquals("[UnitySendMessage: CB, onInitComplete, ]", logs("Unity").toString());
	}

	@Test
	public void interstitialCacheAndShowReachListener()
	{
		chartboost.Init("app", "sig");
		chartboost.CacheInterstitial();
		chartboost.ShowInterstitial();

		assertEquals("UnitySendMessage: CB, didCacheInterstitial, Default", logs("Unity").get(1));
		assertEquals("UnitySendMessage: CB, didShowInterstitial, Default", logs("Unity").get(2));
	}

	@Test
	public void emptyAppIdFailsToLoadInterstitial()
	{
		chartboost.Init("", "sig");
		chartboost.CacheInterstitial();

		assertEquals("UnitySendMessage: CB, didFailToLoadInterstitial, Default", logs("Unity").get(1));
	}

	@Test
	public void moreAppsReachListenerAndLoadingViewFollowsSetting()
	{
		chartboost.Init("app", "sig");
		chartboost.ShouldDisplayLoadingViewForMoreApps(true);
		chartboost.CacheMoreApps();
		chartboost.ShowMoreApps();
		chartboost.ShouldDisplayLoadingViewForMoreApps(false);
		chartboost.ShowMoreApps();

		assertEquals("UnitySendMessage: CB, didCacheMoreApps, ", logs("Unity").get(1));
		assertEquals("UnitySendMessage: CB, didShowMoreApps, ", logs("Unity").get(2));
		assertEquals(4, logs("Unity").size());
		assertEquals(1, Collections.frequency(logs("Chartboost"), "showing loading view for More Apps"));
	}

	@Test
	public void backPressClosesShownInterstitialOnce()
	{
		chartboost.Init("app", "sig");
		chartboost.ShowInterstitial();
		chartboost.StopCB();
		chartboost.StartCB();

		assertTrue(chartboost.InterstitialOpened());
		assertEquals("UnitySendMessage: CB, didDismissInterstitial, Default", logs("Unity").get(2));
		assertEquals("UnitySendMessage: CB, didCloseInterstitial, Default", logs("Unity").get(3));
		assertFalse(chartboost.InterstitialOpened());
		assertTrue(logs("Chartboost").get(logs("Chartboost").size() - 2).startsWith("onStop"));
	}

	@Test
	public void withoutActivityCallsAreDroppedUntilCheckActivityFindsOne()
	{
		Activity activity = UnityPlayer.currentActivity;
		UnityPlayer.currentActivity = null;
		chartboost = new ChartboostAndroid();
		chartboost.Init("app", "sig");
		chartboost.CacheInterstitial();
		assertTrue(logs("Unity").isEmpty());

		UnityPlayer.currentActivity = activity;
		assertTrue(chartboost.checkActivity());
		chartboost.Init("app", "sig");
		assertEquals("[UnitySendMessage: ChartboostManager, onInitComplete, ]", logs("Unity").toString());
	}
}
