// Stand-in for a carrier billing SDK, not rebuilt: only its on switch.
package com.JiFei;

public class SDK_Jd {
	public static boolean isEnable = true;
}
