// Stand-in for the activity and lottery server, not rebuilt: its answers are the public static
// fields below, which a test or run may set; by default there is no activity.
package com.LCSDK;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Ed_ShowActive {
	public static int huoDong = 0;
	public static boolean showActivity = false;
	public static String activity = "{\"UserEnabled\":0,\"Probability\":[0,0,0,0,0,0,0,0]}";

	public static int showHuoDong(Activity a) {
		return huoDong;
	}

	public static boolean isShowActivity(Activity a) {
		return showActivity;
	}

	public static JSONObject setActivity(Activity a) {
		try {
			return new JSONObject(activity);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static void exchangePrize(Activity a, int awardID, String phone, String name) {
		Log.i("LCSDK", "exchangePrize award=" + awardID + " phone=" + phone + " name=" + name);
	}

	public static void postAwardMessage(Activity a, int awardID) {
		Log.i("LCSDK", "postAwardMessage award=" + awardID);
	}
}
