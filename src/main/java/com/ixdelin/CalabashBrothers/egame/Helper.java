/*
 * Passes game settings from Java to the game's Lua code. Each setter turns its int into a decimal
 * string and calls the global Lua function of the same name. Every Lua call is queued on the
 * Cocos2dx GL view, never made directly. pay runs billing on the calling thread, then queues the
 * "success" or "fail" answer to a Lua callback handle.
 */
package com.ixdelin.CalabashBrothers.egame;

import android.app.Activity;

import com.JiFei.SDKControler;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Helper {

	public static void setUseExit(int useExit) {
		callLuaGlobal("setUseExit", useExit + "");
	}

	public static void setShowActivity(int show) {
		callLuaGlobal("setShowActivity", show + "");
	}

	public static void setFestivalActivity(int festival) {
		callLuaGlobal("setFestivalActivity", festival + "");
	}

	public static void setChoujiangActivityState(int state) {
		callLuaGlobal("setChoujiangActivityState", state + "");
	}

	public static void setChoujiangActivityData(String data) {
		callLuaGlobal("setChoujiangActivityData", data);
	}

	/** 支付：计费结果("success"或"fail")交给Lua函数luaFunc，然后释放它 */
	public static void pay(Activity activity, String id, final int luaFunc) {
		// Billing finishes on the caller's thread before anything is queued. Only its boolean
		// result reaches the GL thread, held in a final local so the Runnable can capture it.
		final String result = SDKControler.pay(activity, id) ? "success" : "fail";
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, result);
				// Release follows the call in the same Runnable, so the handle is never freed
				// before Lua has the result, and it is used once.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
			}
		});
	}

	// The Lua bridge is called on the GL thread, as GameBridge does.
	private static void callLuaGlobal(final String function, final String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value);
			}
		});
	}
}
