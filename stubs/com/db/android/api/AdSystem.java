// Stand-in for the ad service's AdSystem: no ad server is here, so it only logs what it is handed.
package com.db.android.api;

import android.content.Context;
import android.util.Log;

public class AdSystem
{
	private static AdSystem instance;

	public static synchronized AdSystem getInstance(Context context)
	{
		if (instance == null)
			instance = new AdSystem();
		return instance;
	}

	public void init(String appKey, String appSecret, String channel)
	{
		Log.i("AdSystem", "init " + appKey + " " + appSecret + " " + channel);
	}

	public static void setLogState(boolean on)
	{
		Log.i("AdSystem", "setLogState " + on);
	}
}
