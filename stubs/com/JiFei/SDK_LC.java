// Stand-in for a carrier billing SDK, not rebuilt: only its SIM-check switch.
package com.JiFei;

public class SDK_LC {
	public static boolean doNotCheckSim = false;
}
