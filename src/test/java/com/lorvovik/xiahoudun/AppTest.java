/*
 * Robolectric tests run the app's activities in a simulated Android runtime and check what reaches
 * the stubbed engine, pay, ad and device-id classes, mostly by reading the lines those stubs log.
 * The UnityPlayer stub logs every call it gets, and playerLog joins those lines so a test can
 * match a whole call sequence as one string. Because logs from earlier steps stay, tests call
 * ShadowLog.clear() before the steps they compare. The device-id test writes Build.SERIAL and
 * static fields of UnityPlayerActivity directly.
 */
package com.lorvovik.xiahoudun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import org.OpenUDID.OpenUDID_manager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * Joins each message logged under the "UnityPlayer" tag, one per line in logging order; a test
	 * that compares it exactly must clear the log first.
	 */
	private static String playerLog()
	{
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
			log.append(item.msg).append('\n');
		return log.toString();
	}

	/**
	 * Builds the game screen with no intent and takes it through setup (create, start, resume,
	 * visible) before handing it back.
	 */
	private static UnityPlayerActivity start()
	{
		return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void launcherGoesThroughSplashToGameScreen() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// App must be the application class, and its creation must already have called
		// AdSystem.init, because the stub logs "init ..." only from there.
		assertTrue(context instanceof App);
		assertTrue(ShadowLog.getLogsForTag("AdSystem").get(0).msg.startsWith("init "));

		// The launcher is taken from the manifest's launch intent rather than named, so the test
		// follows whatever the manifest declares.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		// The splash must start the game screen and finish itself within setup; the SplashAd stub
		// reports a failed open, so this is the no-ad path.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Building the game screen from the exact intent the splash sent shows that intent is
		// enough to start it.
		Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
	}

	@Test
	public void gameScreenHostsThePlayerAndHandsItLifecycleAndInput()
	{
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = controller.get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// The player view must be the first child of the content root and must hold focus.
		assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(activity.mUnityPlayer.isFocused());

		// Cleared so playerLog holds only what the lifecycle and input steps below produce.
		ShadowLog.clear();
		controller.pause().resume().windowFocusChanged(true);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		// A KeyEvent made from a string has ACTION_MULTIPLE; the pattern only requires that line
		// to mention it, not to come from injectEvent.
		activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(playerLog().matches("pause\nresume\nwindowFocusChanged true\ninjectEvent KeyEvent \\{ action=ACTION_DOWN.*\n"
				+ "injectEvent KeyEvent \\{ action=ACTION_UP.*\n.*ACTION_MULTIPLE.*\ninjectEvent MotionEvent.*\n"));
	}

	@Test
	public void chargeStartsPayAndReportsEachResultOnce()
	{
		UnityPlayerActivity activity = start();
		activity.charge("gem10", "6", "Gems", "order-1");
		IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 0 is what the result handler sees for a pay request.
		assertEquals(0, pay.requestCode);
		assertEquals(DangBeiPayActivity.class.getName(), pay.intent.getComponent().getClassName());
		Bundle x = pay.intent.getExtras();
		// The expected order maps the charge arguments as PID from the first, Pname from the
		// third, Pprice from the second and order from the fourth, with the fixed channel
		// "dangbei" and a Pdesc ending in the name.
		assertEquals("gem10 Gems 6 dangbei order-1 true", String.join(" ", x.getString("PID"), x.getString("Pname"),
				x.getString("Pprice"), x.getString("Pchannel"), x.getString("order"), "" + x.getString("Pdesc").endsWith("Gems")));
		// RESULT_OK with back=1 counts as paid: the player is told GlobalObj.StartPolling with the
		// item id, and itemID is cleared.
		shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("back", 1));
		assertTrue(playerLog().contains("GlobalObj.StartPolling(gem10)"));
		assertNull(activity.itemID);

		ShadowLog.clear();
		activity.charge("vip", "30", "VIP", "order-2");
		pay = shadowOf(activity).getNextStartedActivityForResult();
		// The stub pay activity answers RESULT_OK with back=0, which is reported as cancel. A
		// later RESULT_CANCELED with null data is also reported as cancel, so the log shows two
		// identical lines.
		Activity payActivity = Robolectric.buildActivity(DangBeiPayActivity.class, pay.intent).setup().get();
		shadowOf(activity).receiveResult(pay.intent, shadowOf(payActivity).getResultCode(), shadowOf(payActivity).getResultIntent());
		shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_CANCELED, null);
		assertEquals("UnitySendMessage GlobalObj.javaCallback(cancel)\n".repeat(2), playerLog());
		assertNull(activity.itemID);
	}

	@Test
	public void networkIsAvailableOnlyWhenTheActiveNetworkIsConnected()
	{
		UnityPlayerActivity activity = start();
		ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
		for (NetworkInfo.State state : new NetworkInfo.State[] {NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED})
		{
			connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_ETHERNET, 0, true, state));
			assertEquals(state == NetworkInfo.State.CONNECTED, activity.isNetworkAvailable());
		}
		// A null active network must give false rather than throw.
		connectivity.setActiveNetworkInfo(null);
		assertFalse(activity.isNetworkAvailable());
	}

	@Test
	public void checkPackageInfoFindsOnlyInstalledPackages()
	{
		UnityPlayerActivity activity = start();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.tvapp";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		assertTrue(UnityPlayerActivity.checkPackageInfo(activity, "com.example.tvapp"));
		assertFalse(UnityPlayerActivity.checkPackageInfo(activity, "com.example.missing"));
		// A null context shows that PackageManager is not asked.
		assertFalse(UnityPlayerActivity.checkPackageInfo(null, ""));
		// Also false when the package name is null.
		assertFalse(UnityPlayerActivity.checkPackageInfo(null, null));
	}

	@Test
	public void deviceIdIsMacAndSerialOrFallsBackToOpenUdid()
	{
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("12:34:56:78:9a:bc");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		// MAC and serial are set before start, so getDeviceID sees them by the time start returns
		// and joins them with "|".
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "ABC");
		UnityPlayerActivity activity = start();
		assertEquals("12:34:56:78:9a:bc|ABC", activity.getDeviceID());

		// Later cases write the static fields directly, which shows getDeviceID reads these fields
		// rather than asking the system again.
		UnityPlayerActivity.macAddress = "00:00:00:00:00:00";
		UnityPlayerActivity.serial = "ABCDEFGHIJKLMNOPQ";
		assertEquals("00:00:00:00:00:00|ABCDEFGHIJKLMNOPQ", activity.getDeviceID());
		// The OpenUDID stub keeps one id for the run, so this fallback stays equal across the
		// calls below.
		String fallback = "udidBST" + OpenUDID_manager.getOpenUDID();
		// With the same all-zero MAC, shortening the serial from 17 to 16 characters switches to
		// the fallback.
		UnityPlayerActivity.serial = "ABCDEFGHIJKLMNOP";
		assertEquals(fallback, activity.getDeviceID());
		UnityPlayerActivity.macAddress = "02:00:00:00:00:00";
		UnityPlayerActivity.serial = "unknown";
		assertEquals(fallback, activity.getDeviceID());
		UnityPlayerActivity.macAddress = null;
		// A null MAC with a mixed-case serial containing "unknown" gives the same fallback from
		// getUserName.
		UnityPlayerActivity.serial = "SERIAL-UnKnOwN-0001";
		assertEquals(fallback, activity.getUserName());
	}
}
