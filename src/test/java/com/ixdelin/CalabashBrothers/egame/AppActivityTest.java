/*
 * Runs AppActivity under Robolectric and checks what it hands to the billing switches, the
 * publisher and activity SDKs and the Lua bridge, read back from the Android log by tag. Each test
 * starts from a freshly set-up activity. Tests set the static SDK answers and switches themselves,
 * and @After puts them back. Lua calls are queued on the GL view, so reads go through log(), which
 * first waits for that queue to drain. Where a call posts to the main looper, the test idles that
 * looper before reading.
 */
package com.ixdelin.CalabashBrothers.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;

import com.JiFei.SDKControler;
import com.JiFei.SDK_AiYouXi;
import com.JiFei.SDK_Jd;
import com.JiFei.SDK_LC;
import com.JiFei.SDK_WoShangDian;
import com.JiFei.ServiceControler;
import com.LCSDK.Ed_ShowActive;
import com.ed.Ed_Sdk;
import com.gzlxd.huluwawdxjg.qihu.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private static final String NO_ACTIVITY = Ed_ShowActive.activity;
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void launch() {
		// setup() takes the activity through create, start and resume, so each test begins with
		// the launch-time log lines and a live GL view.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * These switches and SDK answers are static, so a value set by one test would carry into the
	 * next. Each goes back to its declared default. The channel test also calls this between
	 * channels.
	 */
	@After
	public void resetSwitches() {
		SDK_LC.doNotCheckSim = false;
		SDK_AiYouXi.isAiDongMan = false;
		SDK_AiYouXi.isEnable = SDK_WoShangDian.isEnable = SDK_Jd.isEnable = true;
		SDKControler.paid = false;
		ServiceControler.u1 = 1;
		Ed_Sdk.isUseSDKExit = false;
		Ed_ShowActive.huoDong = 0;
		Ed_ShowActive.showActivity = false;
		Ed_ShowActive.activity = NO_ACTIVITY;
	}

	/** What the log holds under tag, once the GL thread has run what was queued. */
	private static List<String> log(String tag) throws InterruptedException {
		// The GL queue runs its events in order on one thread, so once this latch counts down,
		// every event queued before it has run. The 5-second limit fails the test instead of
		// hanging it.
		CountDownLatch done = new CountDownLatch(1);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		List<String> messages = new ArrayList<>();
		// Only message text is kept, so the asserts compare exact strings in log order for that
		// tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String switches() {
		// Order is doNotCheckSim, isAiDongMan, WoShangDian, AiYouXi, Jd. The defaults read
		// "falsefalsetruetruetrue".
		return "" + SDK_LC.doNotCheckSim + SDK_AiYouXi.isAiDongMan + SDK_WoShangDian.isEnable
				+ SDK_AiYouXi.isEnable + SDK_Jd.isEnable;
	}

	@Test
	public void launchStartsBillingAnalyticsAndSdks() throws Exception {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
		assertEquals("falsefalsetruetruetrue", switches());
		// The first JiFei entry must be the billing onCreate line, so billing starts before
		// anything else logs under that tag.
		assertTrue(log("JiFei").get(0).startsWith("billing:"));
		List<String> ed = log("EDLOG");
		assertTrue(ed.contains("package=com.gzlxd.huluwawdxjg.qihu versionName=1.0 versionCode=1"));
		assertTrue(ed.contains("UMGameAgent.init"));
		assertTrue(ed.contains("Ed_Guda_Xk.initSDK"));
		assertTrue(ed.contains("Ed_Sdk.onCreate"));
	}

	@Test
	public void channelSwitchesFollowTheLastThreeDigits() {
		Context app = RuntimeEnvironment.getApplication();
		int[] channels = {10021, 10024, 10025, 10028, 10048};
		// Example: channel 10028 expects "falsefalsetruefalsetrue", leaving WoShangDian and Jd on
		// and turning AiYouXi off. Channel 10025 turns all five off.
		String[] expected = {"truefalsetruetruetrue", "truetruetruetruetrue", "falsefalsefalsefalsefalse",
				"falsefalsetruefalsetrue", "falsefalsefalsefalsetrue"};
		for (int i = 0; i < channels.length; i++) {
			// Without this, a switch turned on for an earlier channel would still be on.
			resetSwitches();
			// The channelId meta-data is written before the activity is built, so its create sees
			// this channel. putInt replaces the previous channel's value.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
					.applicationInfo.metaData.putInt("channelId", channels[i]);
			Robolectric.buildActivity(AppActivity.class).create();
			assertEquals("channel " + channels[i], expected[i], switches());
		}
	}

	@Test
	public void gameInitHandsSettingsToLua() throws Exception {
		AppActivity.gameInitCallBack();
		// With the default answers (no festival, no activity, the all-zero lottery JSON), these
		// are the calls Lua must receive.
		List<String> lua = log("Lua");
		assertTrue(lua.contains("setStoreOneFenGift(0)"));
		assertTrue(lua.contains("setStoreOneJiaoGift(1)"));
		assertTrue(lua.contains("setAboutText(游戏名称:CalabashBrothers" + GameBridge.GameType + "\n版本号:1.0)"));
		assertTrue(lua.contains("setUseExit(1)"));
		// UserEnabled 0 stays 0, and the eight zero rates are joined with a comma after each one,
		// the last included.
		assertTrue(lua.contains("setChoujiangActivityData({\"UserEnabled\":0,\"Probability\":\"0,0,0,0,0,0,0,0,\"})"));
		// showActivity is false, so neither activity flag goes to Lua, yet the lottery data still
		// does.
		assertFalse(lua.contains("setShowActivity(1)"));
		assertFalse(lua.contains("setChoujiangActivityState(1)"));
		assertTrue(log("JiFei").contains("setBuyInfo"));
	}

	@Test
	public void huoDongDigitsTurnOnTheFlags() throws Exception {
		// 101 turns on both the activity and festival flags. 110 below turns on only the activity
		// flag.
		Ed_ShowActive.huoDong = 101;
		AppActivity.gameInitCallBack();
		assertTrue(log("Lua").contains("setShowActivity(1)"));
		assertTrue(log("Lua").contains("setFestivalActivity(1)"));
		// Clearing stops the first call's festival line from satisfying the second block's
		// asserts.
		ShadowLog.clear();
		Ed_ShowActive.huoDong = 110;
		AppActivity.gameInitCallBack();
		assertTrue(log("Lua").contains("setShowActivity(1)"));
		assertFalse(log("Lua").contains("setFestivalActivity(1)"));
	}

	@Test
	public void lotteryDataInvertsUserEnabledAndJoinsTheFirstEightRates() throws Exception {
		Ed_ShowActive.showActivity = true;
		// UserEnabled -1 arrives as 1. Of nine rates, only the first eight are sent, each followed
		// by a comma.
		Ed_ShowActive.activity = "{\"UserEnabled\":-1,\"Probability\":[1,2,3,4,5,6,7,8,9]}";
		AppActivity.checkChoujiangActivity();
		assertTrue(log("Lua").contains("setChoujiangActivityState(1)"));
		assertTrue(log("Lua").contains("setChoujiangActivityData({\"UserEnabled\":1,\"Probability\":\"1,2,3,4,5,6,7,8,\"})"));
		ShadowLog.clear();
		// With only seven rates, no lottery data goes to Lua at all.
		Ed_ShowActive.activity = "{\"UserEnabled\":-1,\"Probability\":[1,2,3,4,5,6,7]}";
		AppActivity.checkChoujiangActivity();
		assertTrue(log("Lua").stream().noneMatch(m -> m.startsWith("setChoujiangActivityData")));
	}

	@Test
	public void payHandsTheResultToTheLuaFunctionAndReleasesIt() throws Exception {
		// The last argument, 7, is the Lua function handle. paid is false, so the handle receives
		// "fail".
		AppActivity.pay("1", "gift", 6, 7);
		// Idling the main looper runs whatever pay posted there before log() drains the GL queue.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log("EDLOG").contains("MobclickAgent.purchase"));
		// Exact list equality checks the order (result first, release second) and that nothing
		// else reached Lua.
		assertEquals(List.of("function 7(fail)", "release function 7"), log("Lua"));
		ShadowLog.clear();
		SDKControler.paid = true;
		AppActivity.pay("2", "gift", 6, 8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("function 8(success)", "release function 8"), log("Lua"));
	}

	/**
	 * The log is not cleared between calls, so the counts below add up within a test.
	 */
	private static long pops() throws InterruptedException {
		return log("EDLOG").stream().filter("Ed_Guda_Xk.onPop"::equals).count();
	}

	@Test
	public void pausePopsFromLevelThree() throws Exception {
		// Level 2 pauses the game without an ad pop; level 3 adds one pop.
		AppActivity.onPauseEvent(2, 1);
		assertTrue(log("EDLOG").contains("Ed_Sdk.onPauseGame"));
		assertEquals(0, pops());
		AppActivity.onPauseEvent(3, 1);
		assertEquals(1, pops());
	}

	@Test
	public void cardFlipPopsOncePerLevelFromLevelTwo() throws Exception {
		AppActivity.onFanPaiEvent(1, 1);
		assertEquals(0, pops());
		AppActivity.onFanPaiEvent(2, 1);
		// A second flip on level 2 adds no pop, so each level from 2 on pops once. Level 3 then
		// brings the total to 2.
		AppActivity.onFanPaiEvent(2, 2);
		assertEquals(1, pops());
		AppActivity.onFanPaiEvent(3, 1);
		assertEquals(2, pops());
	}

	@Test
	public void analyticsReportLevelsMoneyShopAndGift() throws Exception {
		// Clearing drops the launch-time init entries, so the list holds exactly these calls, in
		// order.
		ShadowLog.clear();
		AppActivity.umentInit();
		AppActivity.umengStartLevel("1");
		AppActivity.umengFailLevel("1");
		AppActivity.umengFinishLevel("2");
		AppActivity.umengPay("6", "c1");
		AppActivity.umengBuy("bomb", "2", "10");
		AppActivity.umengUse("bomb", "1", "5");
		AppActivity.umengOpenShop();
		AppActivity.umengOpenGift();
		assertEquals(List.of("UMGameAgent.setDebugMode", "UMGameAgent.init", "UMGameAgent.startLevel:level=1",
				"UMGameAgent.failLevel:level=1", "UMGameAgent.finishLevel:level=2", "UMGameAgent.pay:cid=c1",
				"UMGameAgent.buy:item=bomb num=2 value=10", "UMGameAgent.use: item=bomb count=1 price=5",
				"MobclickAgent.showshop", "MobclickAgent.showgift"), log("EDLOG"));
	}

	@Test
	public void unparsableAmountsAreOnlyLogged() throws Exception {
		ShadowLog.clear();
		// "six" and "two" (the count argument) cannot be parsed. Each call logs one error line and
		// throws nothing.
		AppActivity.umengPay("six", "c1");
		AppActivity.umengBuy("bomb", "two", "10");
		assertEquals(List.of("Error:string 转 数字出错", "Error:string 转 数字出错"), log("EDLOG"));
	}

	@Test
	public void umengOffReportsNothing() throws Exception {
		// u1 is 0 and the log is cleared before the new activity is built, so no UMGameAgent line
		// may come from that launch or from the reports after it.
		ServiceControler.u1 = 0;
		ShadowLog.clear();
		Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity.umengStartLevel("1");
		AppActivity.umengPay("6", "c1");
		assertTrue(log("EDLOG").stream().noneMatch(m -> m.startsWith("UMGameAgent")));
	}

	@Test
	public void lifeCycleIsForwardedToTheSdks() throws Exception {
		// The resume entries come from setup in launch(). This chain adds pause, stop, restart and
		// the new intent.
		controller.pause().stop().restart().newIntent(new Intent("again"));
		List<String> ed = log("EDLOG");
		for (String call : new String[] {"UMGameAgent.onResume", "UMGameAgent.onPause", "Ed_Sdk.onResume",
				"Ed_Sdk.onPause", "Ed_Sdk.onStop", "Ed_Sdk.onRestart"}) {
			assertTrue(call, ed.contains(call));
		}
		// The intent's text form includes its action, so "again" identifies the forwarded intent.
		assertTrue(ed.stream().anyMatch(m -> m.startsWith("Ed_Sdk.onNewIntent") && m.contains("again")));
	}

	@Test
	public void linkOpensTheWebPage() {
		AppActivity.link("http://example.com/");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/", intent.getDataString());
	}

	@Test
	public void luaLogIsAnError() {
		// luaLog is not queued, so its entry is read directly without draining the GL thread.
		AppActivity.luaLog("hello");
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("EDLOG-luaLog").get(0);
		assertEquals(Log.ERROR, item.type);
		assertEquals("hello", item.msg);
	}

	@Test
	public void exitAsksAndOkFinishes() {
		AppActivity.exit();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog only asks. Finishing waits for the positive button, whose work runs once the
		// main looper is idled.
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitThroughTheSdk() throws Exception {
		// With the SDK exit on, the activity is finished through exitGame, which calls finish().
		Ed_Sdk.isUseSDKExit = true;
		AppActivity.exit();
		assertTrue(log("EDLOG").contains("Ed_Sdk.exitGame"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activityPageAndAwardReachTheServer() throws Exception {
		AppActivity.showActivity();
		AppActivity.postChoujiangAward("5");
		// Exact order: the page opens first, then award "5" is sent as the int 5.
		assertEquals(List.of("StartActive.start AppActivity", "postAwardMessage award=5"), log("LCSDK"));
	}

	/**
	 * Fills both fields of the latest dialog and submits it. The idle runs what the click posts.
	 */
	private static void fillPrizeForm(String awardID) {
		AppActivity.showTextView(awardID);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextName)).setText("Wa");
		((EditText) dialog.findViewById(R.id.editTextNum)).setText("13800000000");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void prizeFormSendsPhoneAndName() throws Exception {
		fillPrizeForm("3");
		assertEquals(List.of("exchangePrize award=3 phone=13800000000 name=Wa"), log("LCSDK"));
		assertEquals("填写成功", ShadowToast.getTextOfLatestToast());
		// A non-numeric award ID is not caught, and the NumberFormatException escapes the form
		// submission.
		assertThrows(NumberFormatException.class, () -> fillPrizeForm("x"));
	}

	@Test
	public void carrierFollowsTheSimAndImsi() {
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		// Before any IMSI is set, the carrier ID is 1.
		assertEquals(1, AppActivity.getProvidersID());
		String[] imsis = {"460001234567890", "460011234567890", "460031234567890", "460991234567890"};
		// "460001…" gives 5, "460011…" gives 6 and "460031…" gives 7, while "460991…" falls back
		// to 1. getProvidersName returns the IMSI itself.
		int[] ids = {5, 6, 7, 1};
		for (int i = 0; i < imsis.length; i++) {
			sim.setSubscriberId(imsis[i]);
			assertEquals(imsis[i], AppActivity.getProvidersName());
			assertEquals(ids[i], AppActivity.getProvidersID());
		}
		// With the SIM absent, the name is empty and the ID falls back to 1.
		sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(AppActivity.isCanUseSim());
		assertEquals("", AppActivity.getProvidersName());
		assertEquals(1, AppActivity.getProvidersID());
	}

	@Test
	public void complaintContactsReachLua() throws Exception {
		GameBridge.setComplainPhone("4000");
		GameBridge.setComplainQQ("12345");
		// Both contacts reach Lua in call order through the GL queue.
		assertEquals(List.of("setComplainPhone(4000)", "setComplainQQ(12345)"), log("Lua"));
	}

	@Test
	public void appNameAndVersionOutliveTheMissingPhoneState() {
		assertEquals("CalabashBrothers", GameBridge.getAppName(activity));
		assertEquals("1.0", GameBridge.getVersionName(activity));
		// Name and version must still be readable after the phone-state permission is denied.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		assertEquals("CalabashBrothers", GameBridge.getAppName(activity));
		assertEquals("1.0", GameBridge.getVersionName(activity));
	}
}
