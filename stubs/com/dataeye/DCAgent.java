// Stand-in for the analytics agent: nothing is reported, each call is only logged.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent
{
	public static void setDebugMode(boolean debug)
	{
		Log.i("DCAgent", "setDebugMode " + debug);
	}

	public static void setReportMode(int mode)
	{
		Log.i("DCAgent", "setReportMode " + mode);
	}

	public static void initConfig(Context context, String appId, String channel)
	{
		Log.i("DCAgent", "initConfig " + appId + " " + channel);
	}
}
