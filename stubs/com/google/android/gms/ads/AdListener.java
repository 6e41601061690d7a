// Stand-in for the Google Mobile Ads SDK's AdListener: each callback does nothing until overridden.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdLeftApplication, which this stub lacks.
 */
public abstract class AdListener
{
	public void onAdLoaded() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdOpened() {}
	public void onAdClosed() {}
}
