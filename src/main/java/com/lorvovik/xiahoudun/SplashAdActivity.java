/*
 * Shows a splash ad at launch and switches to the Unity player activity when the ad fails to open,
 * is clicked or is closed, finishing itself each time. The listener is attached before open is
 * called, and onClear releases the ad when this activity is destroyed.
 */
package com.lorvovik.xiahoudun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.db.android.api.listener.AdListener;
import com.db.android.api.type.SplashAd;

public class SplashAdActivity extends Activity{

	private SplashAd splashAd ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashAd = new SplashAd(this);
		splashAd.setmListener(new AdListener(){

			@Override
			public void onAdOpened(boolean isSuccess) {
				// A successful open does nothing here, so navigation waits for a click or a close.
				if(!isSuccess)
				{
					Intent in = new Intent();
					in.setClass(SplashAdActivity.this, UnityPlayerActivity.class);
					SplashAdActivity.this.startActivity(in);
					finish();
				}
			}

			@Override
			public void onAdClick() {
				Intent in = new Intent();
				in.setClass(SplashAdActivity.this, UnityPlayerActivity.class);
				SplashAdActivity.this.startActivity(in);
				finish();
			}

			@Override
			public void onAdCloseed() {
				Intent in = new Intent();
				in.setClass(SplashAdActivity.this, UnityPlayerActivity.class);
				SplashAdActivity.this.startActivity(in);
				finish();
				
			}});
		splashAd.open(false);
	}
	
	@Override
	protected void onDestroy() {
		
		splashAd.onClear();
		super.onDestroy();
	}
	
}
