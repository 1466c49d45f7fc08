/*
 * Hosts the Unity player as the activity's whole content view, passes lifecycle, configuration,
 * focus, key and motion events to it, and bridges payment and device identity between Java and
 * Unity. charge stores item details in fields, launches the payment activity with request code 0,
 * and onActivityResult reports the outcome to the Unity object GlobalObj before clearing those
 * fields. onCreate must run first: it sets the static m_instance used by charge and the static MAC
 * and serial read by getDeviceID, which falls back to an OpenUDID-based ID when checkIsValidDevice
 * rejects them.
 */
package com.lorvovik.xiahoudun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.dataeye.DCAgent;
import com.db.android.api.type.SplashAd;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.OpenUDID.OpenUDID_manager;

public class UnityPlayerActivity extends Activity
{
	public static UnityPlayerActivity m_instance;
	protected UnityPlayer mUnityPlayer;

	String channel = "dangbei";
	String orderNumberString;
	String itemID = null;
	String itemPrice = null;
	String itemName = null;
	protected static String macAddress;  
	protected static String serial;  
	// Setup activity layout
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		getWindow().setFormat(android.graphics.PixelFormat.RGBX_8888);

		// charge launches payment through this static reference, so it needs onCreate to have run.
		m_instance = this;
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		OpenUDID_manager.isInitialized();
		// Cached statically for getDeviceID; both stay null until this runs.
		macAddress = getMac();  
		 serial = Build.SERIAL;
		
		DCAgent.setDebugMode(false);
		DCAgent.setReportMode(1);
		DCAgent.initConfig(getApplication(), "YOUR_DATAEYE_APP_ID",
				"dangbei");
		new SplashAd(this);
	}

	// JAVA侧调用sdk充值
	public void charge(String itemID, String itemPrice, String itemName, String orderString)
	{
		this.itemID = itemID;
		this.itemName = itemName;
		this.itemPrice = itemPrice;
		orderNumberString = orderString;

		// The runnable reads the fields set above when it runs on the UI thread, not their values
		// at this point.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Intent intent = new Intent();
				intent.setClass(m_instance, DangBeiPayActivity.class);
				intent.putExtra("PID", UnityPlayerActivity.this.itemID);
				intent.putExtra("Pname", UnityPlayerActivity.this.itemName);
				intent.putExtra("Pprice", UnityPlayerActivity.this.itemPrice);
				intent.putExtra("Pdesc", "\u7490\ue15d\u62f1"+UnityPlayerActivity.this.itemName);
				intent.putExtra("Pchannel", channel);
				intent.putExtra("order", UnityPlayerActivity.this.orderNumberString);
				// Request code 0 is the value onActivityResult checks for.
				m_instance.startActivityForResult(intent, 0);
			}
		});
	}

	// 每次回调完 充值SDK成功与否 都清空值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK and an extra back equal to 1 counts as paid, which
		// tells Unity to start polling with the item ID; every other case sends cancel.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK)
		{
			if (data.getExtras().getInt("back") == 1)
			{
				UnityPlayer.UnitySendMessage("GlobalObj", "StartPolling", itemID);
			}
			else
			{
				UnityPlayer.UnitySendMessage("GlobalObj", "javaCallback", "cancel");
			}
			
		}
		else
		{
			UnityPlayer.UnitySendMessage("GlobalObj", "javaCallback", "cancel");
		}
		// Cleared only after the messages above, since StartPolling needs itemID; this runs
		// whatever the outcome.
		itemID = null;
		itemName = null;
		itemPrice = null;
		orderNumberString = null;
	}

	// 网络检测
	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Returns true only when the package manager finds the package, looked up with
	 * GET_UNINSTALLED_PACKAGES; null, empty or unknown names give false, and the log lines only
	 * report the flags.
	 */
	public static boolean checkPackageInfo(Context mContext, String packageName)
    {
		boolean appInstalled = false;
		if (packageName == null || "".equals(packageName))
			return appInstalled;
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES );
			if (info != null) 
			{
				Log.i("TAG", "App info: " + info.flags);
				Log.i("TAG", "System App: " + (((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)));
				appInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e)
        {
		}
		return appInstalled;
	}
	/**
	 * Reads the MAC reported by the current Wi-Fi connection info.
	 */
	public String getMac()
	{	
	    //获取wifi服务
	    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}
	
	public String getUserName()
	{   
		// deviceid starts empty, so the branch always runs and the result always equals
		// getDeviceID().
		String deviceid = "";
		if(deviceid.equals(""))
		{
			deviceid = getDeviceID();
		}
		return deviceid;
	}
	public String getDeviceID()
	{   
		String udid = OpenUDID_manager.getOpenUDID();
		// Example: MAC "aa:bb:cc:dd:ee:ff" with serial "X1" gives "aa:bb:cc:dd:ee:ff|X1", accepted
		// because the MAC has 17 characters. Before onCreate both are null, the string becomes
		// "null|null", and the check fails because the serial counts as empty, so the udidBST
		// fallback is returned.
		String deviceid = macAddress + "|" + serial;
		if(!checkIsValidDevice(macAddress, serial))
		{
			//使用备用ID
			deviceid = "udidBST" + udid;
		}
		Log.e("CALLBACK", deviceid + " " + macAddress + "|" + serial);
		return deviceid;
	}
	
	/**
	 * Null counts as empty. A 17-character MAC that is neither all zeros nor the
	 * placeholder 02:00:00:00:00:00 passes. Otherwise the serial
	 * must have at least 17 characters and must not contain "unknown" in any case.
	 */
	private Boolean checkIsValidDevice(String mac, String serial) {
		String filterstr = "";
		if(mac == null)
		{
			mac = filterstr;
		}
		if(serial == null)
		{
			serial = filterstr;
		}
		String macfilter = "00:00:00:00:00:00";
		if(mac.compareTo(macfilter) == 0 || mac.compareTo("02:00:00:00:00:00") == 0)
		{
			mac = filterstr;
		}
		// Example: "02:00:00:00:00:00" was blanked above, so its length 0 differs from 17 and the
		// serial decides; a serial containing "Unknown" fails, while a 17-character serial without
		// it passes.
		if(mac.length() != macfilter.length())
		{
			Locale currentloc = Locale.getDefault();
			if(serial.toLowerCase(currentloc).indexOf("unknown") != -1)
			{
				return false;
			}
			if(serial.length() < 17)
			{
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDestroy()
	{
		// Shuts the Unity player down before the activity's own teardown.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events skip normal dispatch; the rest reach onKeyDown and onKeyUp,
		// which also hand them to Unity.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/* API12 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
}
