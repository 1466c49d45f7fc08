// Stand-in for the billing service's pay activity: no billing is here, so it always answers
// unpaid ("back" is not 1) and finishes at once.
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class DangBeiPayActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("DangBeiPayActivity", "pay " + getIntent().getExtras() + ": unpaid");
		setResult(RESULT_OK, new Intent().putExtra("back", 0));
		finish();
	}
}
