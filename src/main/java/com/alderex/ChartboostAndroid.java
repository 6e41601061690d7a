/*
 * Bridges a Unity game to the Chartboost SDK through one lazily created shared instance, and Init
 * must run first because every other call skips its SDK work while cb is still null. Each public
 * method resolves the Unity activity through checkActivity and posts its SDK call onto the UI
 * thread, so calls return before the work happens, except InterstitialOpened, which blocks for the
 * answer. SDK callbacks are forwarded with UnitySendMessage to whatever object name goName holds
 * at the moment each message is sent. dispLoadingView is state shared with the delegate and read
 * whenever the SDK asks for it.
 */
package com.alderex;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.unity3d.player.UnityPlayer;

public class ChartboostAndroid 
{
	/**
	 * Shared instance, built by the first instance() call and reused after that.
	 */
	private static ChartboostAndroid _instance;
	/**
	 * Answer given to the SDK's shouldDisplayLoadingViewForMoreApps query; false until
	 * ShouldDisplayLoadingViewForMoreApps sets it, and a change applies to the next query.
	 */
	private boolean dispLoadingView;
	/**
	 * Null until Init's UI-thread task runs; every later SDK call checks it and does nothing while
	 * it is null.
	 */
	private Chartboost cb;
	/**
	 * Unity GameObject that receives every forwarded callback; it is read at send time, so
	 * SetListenerName also redirects messages sent after Init.
	 */
	private String goName = "ChartboostManager";
	/**
	 * Last result of the SDK's onBackPressed; it is kept across calls and returned unchanged when
	 * no activity or no cb is available.
	 */
	boolean backPressHandled;
	
	private Activity activity;
	
	public ChartboostAndroid()
	{
		// Unity may not have set currentActivity yet, so this can be null; checkActivity retries
		// the lookup later.
		activity = UnityPlayer.currentActivity;
		
		Log.i("CHART BOOST ===>>", "Initialization. Activity = " + activity);
	}
	
	public void SetListenerName(String str)
	{
		goName = str;
	}
	
	public static ChartboostAndroid instance()
	{
		if (_instance == null)
			_instance = new ChartboostAndroid();
		
		return _instance;
	}
	
	/**
	 * The work runs on the UI thread, and onInitComplete is sent only after onCreate, startSession
	 * and onStart have all run there, so Unity should wait for that message before caching or
	 * showing ads.
	 */
	public void Init(final String appId, final String appSignature)
	{
		if(!checkActivity()) return;
		
		activity.runOnUiThread(new Runnable() { 

			@Override
			public void run() {
				Log.i("CHART BOOST ===>>", "Init");
				
				cb = Chartboost.sharedChartboost();
				// The delegate forwards each did* event with its location, or with an empty string
				// for More Apps events. It answers every should* query with true, except the
				// loading-view query, which reads dispLoadingView.
				cb.onCreate(activity, appId, appSignature, new ChartboostDelegate()
				{

					@Override
					public void didCacheInterstitial(String location)
					{
						UnityPlayer.UnitySendMessage(goName, "didCacheInterstitial", location);
					}

					@Override
					public void didCacheMoreApps()
					{
						UnityPlayer.UnitySendMessage(goName, "didCacheMoreApps", "");
					}

					@Override
					public void didClickInterstitial(String location)
					{
						UnityPlayer.UnitySendMessage(goName, "didClickInterstitial", location);
					}

					@Override
					public void didClickMoreApps()
					{
						UnityPlayer.UnitySendMessage(goName, "didClickMoreApps", "");
					}

					@Override
					public void didCloseInterstitial(String location)
					{
						UnityPlayer.UnitySendMessage(goName, "didCloseInterstitial", location);
					}

					@Override
					public void didCloseMoreApps()
					{
						UnityPlayer.UnitySendMessage(goName, "didCloseMoreApps", "");
					}

					@Override
					public void didDismissInterstitial(String location)
					{
						UnityPlayer.UnitySendMessage(goName, "didDismissInterstitial", location);
					}

					@Override
					public void didDismissMoreApps()
					{
						UnityPlayer.UnitySendMessage(goName, "didDismissMoreApps", "");
					}

					@Override
					public void didFailToLoadInterstitial(String location)
					{
						UnityPlayer.UnitySendMessage(goName, "didFailToLoadInterstitial", location);
					}

					@Override
					public void didFailToLoadMoreApps()
					{
						UnityPlayer.UnitySendMessage(goName, "didFailToLoadMoreApps", "");
					}
					
					@Override
					public void didShowInterstitial(String location)
					{
						UnityPlayer.UnitySendMessage(goName, "didShowInterstitial", location);
					}

					@Override
					public void didShowMoreApps()
					{
						UnityPlayer.UnitySendMessage(goName, "didShowMoreApps", "");
					}

					@Override
					public boolean shouldDisplayInterstitial(String location)
					{
						return true;
					}

					@Override
					public boolean shouldDisplayLoadingViewForMoreApps()
					{
						return dispLoadingView;
					}

					@Override
					public boolean shouldDisplayMoreApps()
					{
						return true;
					}

					@Override
					public boolean shouldRequestInterstitial(String location)
					{
						return true;
					}

					@Override
					public boolean shouldRequestInterstitialsInFirstSession()
					{
						return true;
					}

					@Override
					public boolean shouldRequestMoreApps()
					{
						return true;
					}
				});
				// The session starts first, then onStart binds the SDK to the activity; StartCB
				// and StopCB repeat onStart and onStop for later lifecycle changes.
				cb.startSession();
				cb.onStart(activity);
				
				UnityPlayer.UnitySendMessage(goName, "onInitComplete", "");
			}
		});
	}

	/**
	 * Returns at once; any outcome reaches Unity only through the delegate's messages.
	 */
	public void ShowInterstitial()
	{
		Log.i("CHART BOOST ===>>", "Interstitial");
		if(!checkActivity()) return;
		
		activity.runOnUiThread(new Runnable() { public void run() {  
				if(cb != null) cb.showInterstitial(); 
		} });
	}
	
	public void ShouldDisplayLoadingViewForMoreApps(boolean display)
	{ 
		dispLoadingView = display; 
	}
	
	public void CacheMoreApps()
	{
		if(!checkActivity()) return;
		
		activity.runOnUiThread(new Runnable() { 

			@Override
			public void run() 
			{
				Log.i("CHART BOOST ===>>", "CacheMoreApps");
				Log.i("CHART BOOST ===>>", cb == null ? "Local Instance is NULL !" : "Local Instance is OK");
				if(cb != null) cb.cacheMoreApps();	
			}
		});
	}
	
	public void CacheInterstitial()
	{
		Log.i("CHART BOOST ===>>", "Cache Interstitial");
		if(!checkActivity()) return;
		
		activity.runOnUiThread(new Runnable() { public void run() {  
				if(cb != null) cb.cacheInterstitial(); 
		} });
	}
	
	public void ShowMoreApps()
	{
		if(!checkActivity()) return;
		
		activity.runOnUiThread(new Runnable() { 

			@Override
			public void run() 
			{
				Log.i("CHART BOOST ===>>", "ShowMoreApps");
				if(cb != null) cb.showMoreApps();	
			}
		});
	}
	
	public void StartCB()
	{
		Log.i("Chartboost >>", "OnStart");
		if(!checkActivity()) return;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				if(cb != null) cb.onStart(activity);
			}
		});
	}
	
	public void StopCB()
	{
		Log.i("Chartboost >>", "OnStop");
		if(!checkActivity()) return;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				if(cb != null) cb.onStop(activity);
			}
		});
	}
	
	
	/**
	 * Passes a back press to the SDK and returns true when the SDK handled it, blocking the caller
	 * until the UI thread has answered.
	 */
	public boolean InterstitialOpened()
	{
		if(!checkActivity()) return backPressHandled;
		
		// Counted down after the UI task runs, even when cb is null, so await always has a task to
		// release it.
		final CountDownLatch done = new CountDownLatch(1);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				if(cb != null) backPressHandled = cb.onBackPressed();
				done.countDown();
			}
		});
		// runOnUiThread runs the task at once only when already on the UI thread. From another
		// thread it is queued, so this waits for it to answer.
		try { done.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
		return backPressHandled;
	}
	
	/**
	 * Retries the activity lookup on each call while the field is null and keeps the activity once
	 * found; it returns false while Unity still has none.
	 */
	public boolean checkActivity()
	{
		if(activity == null)
	    {
	    	activity = UnityPlayer.currentActivity;
	    	Log.i("CHART BOOST ===>>", "first pass activity eq null, second pass eq " + ((activity == null) ? "null" : "instance"));
	    }
		return activity != null;
	}
}
