package com.lorvovik.xiahoudun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	@SuppressWarnings("unchecked")
	public void launcherGoesThroughSplashToGameScreen() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof App);
		assertFalse(ShadowLog.getLogsForTag("AdSystem").isEmpty());

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
	}
}
