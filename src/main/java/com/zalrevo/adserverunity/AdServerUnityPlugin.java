/*
 * Lets Unity ask whether another app is installed, using the PackageManager of the current Unity
 * activity. instance(devMode) returns one shared object and sets the static sDevMode flag on every
 * call, so the latest caller decides whether the *_d log helpers print. Each log line repeats the
 * AdServer tag in brackets inside its message.
 */
package com.zalrevo.adserverunity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AdServerUnityPlugin 
{
	private static final String LOG_FORMAT = "[%s] %s";
	private static final String LOG_EW_FORMAT = "[%s] %s:%s";
	private static final String TAG = "AdServer";
	private static boolean sDevMode = false;
	private static AdServerUnityPlugin sInstance;
 
    private Activity mActivity;
	
	public AdServerUnityPlugin()
	{
		mActivity = UnityPlayer.currentActivity;
	}
	
	public static AdServerUnityPlugin instance(boolean devMode) {
		if (sInstance == null)
			sInstance = new AdServerUnityPlugin();
		
		// Overwritten on each call, even when the instance already exists.
		AdServerUnityPlugin.sDevMode = devMode;
		
		return sInstance;
	}
	
	public boolean checkActivity() {
		if(mActivity == null)
	    {
	    	mActivity = UnityPlayer.currentActivity;
	    	log_i_d("first pass activity eq null, second pass eq " + ((mActivity == null) ? "null" : "instance"));
	    }
		
		return mActivity != null;
	}
	
	/**
	 * Returns false both when no activity is available and when getPackageInfo throws
	 * NameNotFoundException, so an identifier that is not on the device yields false.
	 */
	public boolean checkApplicationInstalled(String appIdentifier) {
		if (!checkActivity()) {
			log_e("Native plugin without Activity");
			return false;
		}
		
		PackageManager pm = mActivity.getPackageManager();
        boolean app_installed = false;
        try
        {
                pm.getPackageInfo(appIdentifier, PackageManager.GET_ACTIVITIES);
                app_installed = true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
                app_installed = false;
        }
        
        return app_installed;
	}
	
	/* Logger */
	
	static void log_e(String message) {
		// For example, log_e("x") logs "[AdServer] ERROR:x" under the AdServer tag.
		Log.e(TAG, String.format(LOG_EW_FORMAT, TAG, "ERROR", message));
	}
	
	static void log_e_d(String message) {
		if (sDevMode)
			log_e(message);
	}
	 
	static void log_i(String message) {
		Log.i(TAG, String.format(LOG_FORMAT, TAG, message));
	}
	
	static void log_i_d(String message) {
		if (sDevMode) {
			log_i(message);
		}
	}
	
	static void log_w(String message) {
		Log.w(TAG, String.format(LOG_EW_FORMAT, TAG, "WARNING", message));
	}
	
	static void log_w_d(String message) {
		if (sDevMode)
			log_w(message);
	}
}
