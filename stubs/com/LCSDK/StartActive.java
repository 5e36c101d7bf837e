// Stand-in for the activity server's activity page, not rebuilt: it logs.
package com.LCSDK;

import android.app.Activity;
import android.util.Log;

public class StartActive {
	public static void start(Activity activity) {
		Log.i("LCSDK", "StartActive.start " + activity.getClass().getSimpleName());
	}
}
