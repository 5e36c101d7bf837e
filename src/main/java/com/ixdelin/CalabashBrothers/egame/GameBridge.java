/*
 * Pushes game text and store settings into Lua and reads the app's label and version name for the
 * about text. Each push is wrapped in queueEvent, so the Lua global function runs on the Cocos2d-x
 * GL thread, not on the calling thread. initGameSettings concatenates the public static strings
 * into the about text, so any value assigned before that call appears there, and empty ones add
 * nothing.
 */
package com.ixdelin.CalabashBrothers.egame;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GameBridge {
	//运营商
	public static String Company="";
	
	//联系方式
	public static String Tele="";
	
	/**
	 * Starts with a newline so it forms its own line in the about text.
	 */
	public static String GameType = "\n应用类型:休闲益智类射击游戏";
	
	public static String mianzeshengming = "";
	
	/**
	 * The text is built on the GL thread, so the label and version are read only when the event
	 * runs; a null from either getter is concatenated as the text "null".
	 */
	public static void initGameSettings(final Activity activity) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setStoreOneFenGift","0");
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setStoreOneJiaoGift","1");
				String about = "游戏名称:" + getAppName(activity) + GameType + Company + Tele+"\n版本号:" + getVersionName(activity)+mianzeshengming;
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAboutText", about);
			}
		});
	}

	/**
	 * 获取当前程序的版本号
	 */
	public static String getVersionName(Activity context) {
		
		// 获取packagemanager的实例
		String versionName = null;
		// Returns null when context is null or a failure comes before versionName is read.
		if (context != null) {
			try {
				// An exception after versionName was read, such as from getDeviceId, keeps it.
				context.getApplicationInfo().loadLabel(
								context.getPackageManager()).toString();
				String pkName = context.getPackageName();
				// getPackageName()是你当前类的包名，0代表是获取版本信息
				PackageInfo packInfo = context.getPackageManager()
						.getPackageInfo(pkName, 0);
				versionName = packInfo.versionName;
				int versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();
			} catch (Exception e) {
			}
		}
		return versionName;
	}

	/**
	 * 获取当前程序的名称
	 */
	public static String getAppName(Activity context) {

		// 获取packagemanager的实例
		String appName = null;
		// Returns null when context is null or loading the label throws.
		if (context != null) {
			try {
				// As with the version, a later failure such as getDeviceId throwing keeps the label.
				appName = context.getApplicationInfo().loadLabel(
						context.getPackageManager()).toString();
				String pkName = context.getPackageName();
				// getPackageName()是你当前类的包名，0代表是获取版本信息
				String versionName = context.getPackageManager().getPackageInfo(pkName,
						0).versionName;
				int versionCode = context.getPackageManager().getPackageInfo(
						pkName, 0).versionCode;
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();

			} catch (Exception e) {
			}
		}
		return appName;
	}

	public static void setComplainPhone(String phone) {
		// Lua receives it later, on the GL thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setComplainPhone", phone);
			}
		});
	}

	/**
	 * Same queued hand-off as setComplainPhone, with the string passed unchanged to setComplainQQ.
	 */
	public static void setComplainQQ(String qq) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setComplainQQ", qq);
			}
		});
	}
}
