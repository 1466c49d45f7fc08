// Replacement for the OpenUDID library, which no registry serves: a random id made on first use
// and kept for the rest of the run.
package org.OpenUDID;

import android.util.Log;

import java.math.BigInteger;
import java.security.SecureRandom;

public class OpenUDID_manager
{
	private static String openUDID;

	public static synchronized String getOpenUDID()
	{
		// Unlike the library, no sync(context) call is needed first.
		if (openUDID == null)
			openUDID = new BigInteger(64, new SecureRandom()).toString(16);
		Log.i("OpenUDID", "getOpenUDID " + openUDID);
		return openUDID;
	}

	public static synchronized boolean isInitialized()
	{
		Log.i("OpenUDID", "isInitialized " + (openUDID != null));
		return openUDID != null;
	}
}
