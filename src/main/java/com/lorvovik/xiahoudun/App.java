/*
 * Initialises the ad SDK once per process with its app credentials and channel string, then turns
 * SDK logging off.
 */
package com.lorvovik.xiahoudun;

import android.app.Application;

import com.db.android.api.AdSystem;

public class App extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 初始化
		AdSystem.getInstance(this).init("YOUR_AD_APP_KEY", "YOUR_AD_APP_SECRET", "dangbei");
		//关闭日志
		AdSystem.setLogState(false);
	}
	
}
