/*
 * Runs each plugin once, in the order a game might, and prints what each call returns. Every input
 * comes from a system property with a default, so one command can try other values. With
 * ShadowLog.stream set to System.out, every android.util.Log line also goes to the console, mixed
 * in with the printed results; that includes the UnitySendMessage lines and the SDK stubs' lines.
 */
package example;

import android.app.Activity;

import com.alderex.ChartboostAndroid;
import com.alderex.PWApiMgr;
import com.meldaza.admobplugin.AdMobUnityPlugin;
import com.unity3d.player.UnityPlayer;
import com.zalrevo.adserverunity.AdServerUnityPlugin;
import com.zalrevo.autogen.Autogen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: starts an activity and calls the plugins as a game's C# scripts would.
 * Run with `mvn -q test -Dtest=UnityHostExample -D<property>=<value>`; the README lists the properties.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// This is set before any plugin is used, because the plugins find the activity in
		// UnityPlayer.currentActivity and drop or refuse calls without one.
		UnityPlayer.currentActivity = activity;
		ShadowLog.stream = System.out;

		String pkg = System.getProperty("adserver.package", activity.getPackageName());
		// Dev mode is on unless adserver.devMode says otherwise.
		AdServerUnityPlugin adServer = AdServerUnityPlugin.instance(Boolean.parseBoolean(System.getProperty("adserver.devMode", "true")));
		System.out.println("checkApplicationInstalled(" + pkg + ") = " + adServer.checkApplicationInstalled(pkg));

		Autogen autogen = Autogen.parse(new JSONObject(System.getProperty("autogen.json",
				"{\"version\":3,\"autogen_version\":1,\"params\":[{\"name\":\"coins\",\"value\":100}]}")));
		String key = System.getProperty("autogen.key", "coins");
		System.out.println("Autogen getDataVersion = " + autogen.getDataVersion() + ", getAutogenVersion = " + autogen.getAutogenVersion()
				+ ", getString(" + key + ") = " + autogen.getString(key, "default") + ", getInt = " + autogen.getInt(key, -1)
				+ ", getBoolean = " + autogen.getBoolean(key, false));

		ChartboostAndroid chartboost = ChartboostAndroid.instance();
		chartboost.SetListenerName("ChartboostManager");
		chartboost.Init(System.getProperty("chartboost.appId", "demo-app-id"), System.getProperty("chartboost.appSignature", "demo-signature"));
		chartboost.CacheInterstitial();
		chartboost.ShowInterstitial();
		// Prints true once after the show, because the call acts as a back press that closes the
		// interstitial.
		System.out.println("InterstitialOpened() = " + chartboost.InterstitialOpened());
		chartboost.ShouldDisplayLoadingViewForMoreApps(true);
		chartboost.CacheMoreApps();
		chartboost.ShowMoreApps();
		chartboost.StopCB();
		chartboost.StartCB();

		AdMobUnityPlugin adMob = AdMobUnityPlugin.Instance();
		adMob.SetListenerName("AdMobManager");
		// Prints 0 on the first Init and -1 on any later one.
		System.out.println("AdMob Init = " + adMob.Init(System.getProperty("admob.adUnitId", "demo-ad-unit")));
		adMob.LoadInterstitial();
		adMob.ShowInterstitial();

		PWApiMgr pushwoosh = PWApiMgr.instance();
		System.out.println("GetUnigueDeviceID() = " + pushwoosh.GetUnigueDeviceID());
		// The id is printed twice to show it stays the same between calls.
		System.out.println("GetUnigueDeviceID() = " + pushwoosh.GetUnigueDeviceID());
		// When pushwoosh.api.url is set, as PWApiMgrTest does, the request goes to that address,
		// for example a PushwooshServer started by hand.
		System.out.println("MakeRequest = " + pushwoosh.MakeRequest(
				System.getProperty("pushwoosh.body", "{\"request\":{\"application\":\"DEMO-00000\"}}"),
				System.getProperty("pushwoosh.method", "registerDevice")));
	}
}
