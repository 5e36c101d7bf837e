// Stand-in for the publisher SDK's log: it writes to android.util.Log under the tag EDLOG.
package com.ed;

import android.util.Log;

public class EdLog {
	public static void log(String msg) {
		Log.i("EDLOG", msg);
	}
}
