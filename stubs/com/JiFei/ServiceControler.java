// Stand-in for the billing service controller, not rebuilt: the Umeng switch, and a log of buy info.
package com.JiFei;

import android.app.Activity;
import android.util.Log;

public class ServiceControler {
	public static int u1 = 1;

	public static void setBuyInfo(Activity activity) {
		Log.i("JiFei", "setBuyInfo");
	}
}
