// Stand-in for the Chartboost ad SDK: no ads are fetched or drawn. It keeps the ids and the
// delegate, and answers each request through the delegate as the SDK would, so that the bridge's
// forwarding can be seen. Clicks need a person: no path here raises them.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost
{
	private static final String TAG = "Chartboost";
	private static final String LOCATION = "Default";
	private static Chartboost sShared;

	private String appId;
	private String appSignature;
	private ChartboostDelegate delegate;
	private boolean interstitialShown;

	public static Chartboost sharedChartboost()
	{
		if (sShared == null)
			sShared = new Chartboost();
		return sShared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate)
	{
		this.appId = appId;
		this.appSignature = appSignature;
		this.delegate = delegate;
		interstitialShown = false;
	}

	public void startSession()
	{
		Log.i(TAG, "startSession " + appId);
	}

	public void onStart(Activity activity)
	{
		Log.i(TAG, "onStart " + activity);
	}

	public void onStop(Activity activity)
	{
		Log.i(TAG, "onStop " + activity);
	}

	private boolean hasIds()
	{
		return appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
	}

	public void cacheInterstitial()
	{
		// Each request is answered at once on the calling thread, whereas the Chartboost SDK
		// fetches over the network and calls the delegate later.
		if (!delegate.shouldRequestInterstitial(LOCATION)) return;
		if (hasIds()) delegate.didCacheInterstitial(LOCATION);
		else delegate.didFailToLoadInterstitial(LOCATION);
	}

	public void showInterstitial()
	{
		if (!delegate.shouldDisplayInterstitial(LOCATION)) return;
		if (!hasIds())
		{
			delegate.didFailToLoadInterstitial(LOCATION);
			return;
		}
		interstitialShown = true;
		delegate.didShowInterstitial(LOCATION);
	}

	public void cacheMoreApps()
	{
		if (!delegate.shouldRequestMoreApps()) return;
		if (hasIds()) delegate.didCacheMoreApps();
		else delegate.didFailToLoadMoreApps();
	}

	public void showMoreApps()
	{
		if (!delegate.shouldDisplayMoreApps()) return;
		if (!hasIds())
		{
			delegate.didFailToLoadMoreApps();
			return;
		}
		if (delegate.shouldDisplayLoadingViewForMoreApps())
			Log.i(TAG, "showing loading view for More Apps");
		delegate.didShowMoreApps();
	}

	public boolean onBackPressed()
	{
		if (!interstitialShown) return false;
		interstitialShown = false;
		delegate.didDismissInterstitial(LOCATION);
		delegate.didCloseInterstitial(LOCATION);
		return true;
	}
}
