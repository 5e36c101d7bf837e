// Stand-in for the publisher's SDK, not rebuilt: it logs each call; its exit finishes the activity.
package com.ed;

import android.app.Activity;
import android.content.Intent;

public class Ed_Sdk {
	public static boolean isUseSDKExit = false;

	public static void onCreate(Activity activity) {
		EdLog.log("Ed_Sdk.onCreate");
	}

	public static void onResume(Activity activity) {
		EdLog.log("Ed_Sdk.onResume");
	}

	public static void onPause(Activity activity) {
		EdLog.log("Ed_Sdk.onPause");
	}

	public static void onRestart(Activity activity) {
		EdLog.log("Ed_Sdk.onRestart");
	}

	public static void onStop(Activity activity) {
		EdLog.log("Ed_Sdk.onStop");
	}

	public static void onDestroy(Activity activity) {
		EdLog.log("Ed_Sdk.onDestroy");
	}

	public static void onPauseGame(Activity activity) {
		EdLog.log("Ed_Sdk.onPauseGame");
	}

	public static void onNewIntent(Intent intent) {
		EdLog.log("Ed_Sdk.onNewIntent " + intent);
	}

	public static void exitGame(Activity activity) {
		EdLog.log("Ed_Sdk.exitGame");
		activity.finish();
	}
}
