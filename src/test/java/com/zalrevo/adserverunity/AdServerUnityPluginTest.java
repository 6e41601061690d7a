/*
 * Checks AdServerUnityPlugin's package lookup and its output in the AdServer log. The dev-mode
 * flag passed to instance() also governs the static log_*_d loggers, and each call to instance()
 * sets it again.
 */
package com.zalrevo.adserverunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Logs;

@RunWith(RobolectricTestRunner.class)
public class AdServerUnityPluginTest
{
	@Test
	public void checkApplicationInstalledFindsOnlyInstalledPackages()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		AdServerUnityPlugin plugin = AdServerUnityPlugin.instance(false);

		// Robolectric's package manager knows the test app's own package and no other.
		assertTrue(plugin.checkApplicationInstalled(activity.getPackageName()));
		assertFalse(plugin.checkApplicationInstalled("com.example.not.installed"));
	}

	@Test
	public void withoutActivityCheckFailsAndLogsError()
	{
		UnityPlayer.currentActivity = null;

		assertFalse(new AdServerUnityPlugin().checkApplicationInstalled("any.package"));
		List<String> logs = Logs.messages("AdServer");
		// With no activity, the check answers false and writes this error as its last line.
		assertEquals("[AdServer] ERROR:Native plugin without Activity", logs.get(logs.size() - 1));
	}

	@Test
	public void devLoggersLogOnlyInDevMode()
	{
		AdServerUnityPlugin.instance(false);
		AdServerUnityPlugin.log_i_d("hidden");
		AdServerUnityPlugin.log_w_d("hidden");
		AdServerUnityPlugin.log_e_d("hidden");
		assertTrue(Logs.messages("AdServer").isEmpty());

		AdServerUnityPlugin.instance(true);
		AdServerUnityPlugin.log_i_d("100%");
		AdServerUnityPlugin.log_w_d("shown");
		AdServerUnityPlugin.log_e_d("shown");
		// "100%" comes out unchanged, so the message text is not used as a format pattern.
		assertEquals("[AdServer] 100%", Logs.messages("AdServer").get(0));
		// Warnings and errors get a WARNING: or ERROR: prefix after the "[AdServer] " tag.
		assertEquals("[AdServer] WARNING:shown", Logs.messages("AdServer").get(1));
		assertEquals("[AdServer] ERROR:shown", Logs.messages("AdServer").get(2));
	}
}
