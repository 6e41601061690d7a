/*
 * Drives AdMobUnityPlugin under Robolectric against the InterstitialAd stub, which loads and
 * closes at once. The tests read the Unity log for messages sent to the game object "AM" and the
 * AdMob log for the plugin's own lines.
 */
package com.meldaza.admobplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Logs;

@RunWith(RobolectricTestRunner.class)
public class AdMobUnityPluginTest
{
	private AdMobUnityPlugin plugin;

	@Before
	public void setUp()
	{
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		plugin = new AdMobUnityPlugin();
		plugin.SetListenerName("AM");
	}

	@Test
	public void initOnceSendsDidInited()
	{
		assertEquals(0, plugin.Init("unit"));
		// A second Init returns -1 and sends nothing more.
		assertEquals(-1, plugin.Init("unit"));
		assertEquals("[UnitySendMessage: AM, didInited, ]", Logs.messages("Unity").toString());
	}

	@Test
	public void initFailsWithoutActivity()
	{
		UnityPlayer.currentActivity = null;

		assertEquals(-1, plugin.Init("unit"));
	}

	@Test
	public void loadThenShowReachListener()
	{
		plugin.Init("unit");
		plugin.LoadInterstitial();
		plugin.ShowInterstitial();

		// The stub opens and closes a shown ad in one step, so both callbacks follow each other at
		// once.
		assertEquals("[UnitySendMessage: AM, didInited, , UnitySendMessage: AM, didAdLoaded, , "
				+ "UnitySendMessage: AM, didAdOpened, , UnitySendMessage: AM, didAdClosed, ]", Logs.messages("Unity").toString());
	}

	@Test
	public void emptyAdUnitIdFailsToLoadWithCode()
	{
		plugin.Init("");
		plugin.LoadInterstitial();

		// The stub's ERROR_CODE_INVALID_REQUEST, which is 1, is forwarded as the message text.
		assertEquals("UnitySendMessage: AM, didAdFailToLoad, 1", Logs.messages("Unity").get(1));
	}

	@Test
	public void nothingIsShownBeforeInitOrLoad()
	{
		plugin.LoadInterstitial();
		plugin.ShowInterstitial();
		assertTrue(Logs.messages("Unity").isEmpty());

		plugin.Init("unit");
		plugin.ShowInterstitial();
		// Only didInited was sent. A show without a load is refused in the AdMob log instead.
		assertEquals(1, Logs.messages("Unity").size());
		assertEquals("Can't show interstitial. Load before.", Logs.messages("AdMob").get(0));
	}

	@Test
	public void explicitActivityOnlyLogsMessages()
	{
		plugin.mActivity = UnityPlayer.currentActivity;
		plugin.Init("unit");

		// With mActivity set, messages go to the AdMob log instead of being sent to Unity.
		assertEquals("UnitySendMessage: AM, didInited, ", Logs.messages("AdMob").get(0));
		assertTrue(Logs.messages("Unity").isEmpty());
	}
}
