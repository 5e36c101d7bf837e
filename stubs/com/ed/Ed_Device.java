// Stand-in for the publisher SDK's device info: it logs the package name and version.
package com.ed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Ed_Device {
	public static void printAppInfo(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			EdLog.log("package=" + info.packageName + " versionName=" + info.versionName
					+ " versionCode=" + info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			EdLog.log("package " + activity.getPackageName() + " not found");
		}
	}
}
