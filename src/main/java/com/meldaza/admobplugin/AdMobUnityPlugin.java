/*
 * Connects a Unity game to an AdMob interstitial ad. One shared instance creates the ad, then
 * loads and shows it on the activity's UI thread, and forwards ad events to a named Unity game
 * object. LoadInterstitial and ShowInterstitial do nothing until the setup task posted by Init has
 * run. SetListenerName should come first so that events have a receiver.
 */
package com.meldaza.admobplugin;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class AdMobUnityPlugin 
{
	private InterstitialAd mInterstitial = null;
	/**
	 * Set to true only inside the UI-thread task that Init posts, so it stays false until that
	 * task runs; both LoadInterstitial and ShowInterstitial check it.
	 */
	private Boolean mPluginInited = false;
	/**
	 * Static and read each time an event fires, so renaming the listener affects later events as
	 * well.
	 */
	private static String sListenerGO;
	public Activity mActivity;
	
	static private AdMobUnityPlugin sInstance = null;
	private static String TAG = "AdMob";
	
	/**
	 * Creates the shared instance lazily on the first call and returns that same instance
	 * afterwards.
	 */
	static public AdMobUnityPlugin Instance()
	{
		if(sInstance == null)
        {
			sInstance = new AdMobUnityPlugin();
        }
        return sInstance;
	}

	// With an explicit activity set (outside Unity) messages are only logged
	private void UnitySendMessage(String gameObject, String methodName, String message)
	{
		if( mActivity != null )
		{
			Log.i( TAG, "UnitySendMessage: " + gameObject + ", " + methodName + ", " + message );
		}
		else
		{
			UnityPlayer.UnitySendMessage( gameObject, methodName, message );
		}
	}
	
	private Activity getActivity()
	{
		// An explicitly set activity takes priority over Unity's current activity.
		return mActivity != null ? mActivity : UnityPlayer.currentActivity;
	}
		
	public int Init( String adUnitId )
	{
		int result = -1;
		
		// Once initialized, a repeat call returns -1 without creating a second ad.
		if( !mPluginInited )
		{
			try
			{

				mInterstitial = new InterstitialAd( getActivity() );
				mInterstitial.setAdUnitId( adUnitId );
				getActivity().runOnUiThread(new Runnable()
	            {
	                @Override
	                public void run() {	
	                	mInterstitial.setAdListener(new AdListener() {
	        			    @Override
	        			    public void onAdLoaded() {
	        			    	UnitySendMessage( sListenerGO, "didAdLoaded", "" );
	        			    }
	        			    
	        			    @Override
	        			    public void onAdFailedToLoad(int errorCode) {
	        			    	// The error code is sent as decimal text, so code 3 arrives as
	        			    	// "3".
	        			    	UnitySendMessage( sListenerGO, "didAdFailToLoad", Integer.toString( errorCode ) );
	        			    }
	        			    
	        			    @Override
	        			    public void onAdOpened() {
	        			        UnitySendMessage( sListenerGO, "didAdOpened", "" );
	        			    }
	        			    
	        			    @Override
	        			    public void onAdClosed() {
	        			        UnitySendMessage( sListenerGO, "didAdClosed", "" );
	        			    }
	        			});

	                	mPluginInited = true;
	    				
	    				UnitySendMessage( sListenerGO, "didInited", "" );
	                }
	    		});

				
				// A result of 0 means the setup task was posted, not that it has run; didInited
				// reports completion later.
				result = 0;
			}
			catch(Exception error)
			{
				mPluginInited = false;
				if ( mInterstitial != null) mInterstitial = null;
			}
		}
		
		return result;
	}
	
	public void LoadInterstitial()
	{
		if ( mInterstitial != null && mPluginInited )
		{
			getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run() {	
    	            mInterstitial.loadAd( new AdRequest.Builder().build() );
                }
    		});
		}
	}
	
	public void SetListenerName(String listenerName)
	{
		sListenerGO = listenerName;
	}
	
	public void ShowInterstitial()
	{
		if ( mInterstitial != null && mPluginInited )
		{
		    getActivity().runOnUiThread(new Runnable()
		    {
		        @Override
		        public void run() {	
		            // Showing needs a finished load; otherwise only an error is logged and no
		            // event is sent.
		            if( mInterstitial.isLoaded() ) 
		            {
		            		mInterstitial.show();
		            }
		            else
		            {
		                Log.e( TAG, "Can't show interstitial. Load before." );
		            }
		        }
		    });
		}
	}
}
