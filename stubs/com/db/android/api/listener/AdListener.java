// Stand-in for the ad service's listener: what a splash ad tells its activity.
package com.db.android.api.listener;

public interface AdListener
{
	void onAdOpened(boolean isSuccess);

	void onAdClick();

	void onAdCloseed();
}
