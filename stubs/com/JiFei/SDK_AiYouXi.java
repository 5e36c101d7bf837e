// Stand-in for a carrier billing SDK, not rebuilt: only its switches.
package com.JiFei;

public class SDK_AiYouXi {
	public static boolean isEnable = true;
	public static boolean isAiDongMan = false;
}
