// Stand-in for the Cocos2d-x Lua bridge, not a Lua VM: it logs what Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Lua";

	public static void callLuaGlobalFunctionWithString(String function, String value) {
		Log.i(TAG, function + "(" + value + ")");
	}

	public static void callLuaFunctionWithString(int function, String value) {
		Log.i(TAG, "function " + function + "(" + value + ")");
	}

	public static void releaseLuaFunction(int function) {
		Log.i(TAG, "release function " + function);
	}
}
