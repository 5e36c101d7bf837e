// Stand-in for the carrier billing controller, not rebuilt: every purchase answers unpaid unless a
// test itself sets paid.
package com.JiFei;

import android.app.Activity;
import android.util.Log;

public class SDKControler {
	public static boolean paid = false;

	public static void onCreate() {
		Log.i("JiFei", "billing: WoShangDian=" + SDK_WoShangDian.isEnable + " AiYouXi=" + SDK_AiYouXi.isEnable
				+ " AiDongMan=" + SDK_AiYouXi.isAiDongMan + " Jd=" + SDK_Jd.isEnable
				+ " doNotCheckSim=" + SDK_LC.doNotCheckSim);
	}

	public static boolean pay(Activity activity, String id) {
		Log.i("JiFei", "pay " + id + " paid=" + paid);
		return paid;
	}
}
