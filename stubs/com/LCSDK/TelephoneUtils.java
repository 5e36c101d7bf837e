// Stand-in for the activity server SDK's utilities: it reads an int meta-data of the application.
package com.LCSDK;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class TelephoneUtils {
	/** The application's int meta-data {@code key}, or 0 when it is absent. */
	public static int getChannelID(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? 0 : info.metaData.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
