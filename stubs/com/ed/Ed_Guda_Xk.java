// Stand-in for the publisher's ad SDK, not rebuilt: it logs, and its exit flow goes straight on.
package com.ed;

import android.app.Activity;

public class Ed_Guda_Xk {
	public interface ExitCallback {
		void doExit();
	}

	public static void initSDK(Activity activity) {
		EdLog.log("Ed_Guda_Xk.initSDK");
	}

	public static void onPop(Activity activity) {
		EdLog.log("Ed_Guda_Xk.onPop");
	}

	public static void onExit(Activity activity, ExitCallback callback) {
		EdLog.log("Ed_Guda_Xk.onExit");
		callback.doExit();
	}
}
