// Stand-in for the ad service's splash ad: no ad server is here, so open() tells the listener
// that the ad failed to open, and the app goes on as with no ad.
package com.db.android.api.type;

import android.content.Context;
import android.util.Log;

import com.db.android.api.listener.AdListener;

public class SplashAd
{
	private AdListener listener;

	public SplashAd(Context context)
	{
		Log.i("SplashAd", "new " + context);
	}

	public void setmListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void open(boolean showTime)
	{
		Log.i("SplashAd", "open " + showTime + ": no ad server");
		if (listener != null)
			listener.onAdOpened(false);
	}

	public void onClear()
	{
		Log.i("SplashAd", "onClear");
		listener = null;
	}
}
