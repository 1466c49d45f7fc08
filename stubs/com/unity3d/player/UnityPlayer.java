// Stand-in for the Unity engine's player view: no engine is here, so it is an empty view that
// logs each call and message that reaches it.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public UnityPlayer(Context context)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String object, String method, String argument)
	{
		Log.i("UnityPlayer", "UnitySendMessage " + object + "." + method + "(" + argument + ")");
	}

	public void quit()
	{
		Log.i("UnityPlayer", "quit");
	}

	public void pause()
	{
		Log.i("UnityPlayer", "pause");
	}

	public void resume()
	{
		Log.i("UnityPlayer", "resume");
	}

	public void configurationChanged(Configuration newConfig)
	{
		Log.i("UnityPlayer", "configurationChanged " + newConfig);
	}

	public void windowFocusChanged(boolean hasFocus)
	{
		Log.i("UnityPlayer", "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(KeyEvent event)
	{
		Log.i("UnityPlayer", "injectEvent " + event);
		return true;
	}

	public boolean injectEvent(MotionEvent event)
	{
		Log.i("UnityPlayer", "injectEvent " + event);
		return true;
	}
}
