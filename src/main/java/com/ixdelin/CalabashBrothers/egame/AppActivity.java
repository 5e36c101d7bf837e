/*
 * Hosts the Cocos2d-x game activity and acts as the static Java side that game code calls into for
 * purchases, Umeng analytics, promotions, lottery tickets and exit. onCreate stores the instance
 * in mActivity, sets enable flags on SDK classes from the channel ID, and then starts
 * SDKControler, Umeng and the Ed SDKs. Every static method afterwards reaches the activity through
 * mActivity, so none of them may run before onCreate. gameInitCallBack then passes settings,
 * purchase info and activity flags to Helper. Umeng level and pay calls are gated on
 * ServiceControler.u1 being 1, and lifecycle callbacks are forwarded to Ed_Sdk.
 */
package com.ixdelin.CalabashBrothers.egame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.JiFei.SDKControler;
import com.JiFei.SDK_AiYouXi;
import com.JiFei.SDK_Jd;
import com.JiFei.SDK_LC;
import com.JiFei.SDK_WoShangDian;
import com.JiFei.ServiceControler;
import com.LCSDK.Ed_ShowActive;
import com.LCSDK.StartActive;
import com.LCSDK.TelephoneUtils;
import com.ed.EdLog;
import com.ed.Ed_Device;
import com.ed.Ed_Guda_Xk;
import com.ed.Ed_Sdk;
import com.gzlxd.huluwawdxjg.qihu.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
    public static AppActivity mActivity;
	/**
	 * Last level for which onFanPaiEvent ran; -1 means none yet, so the first call for any level
	 * counts as a change.
	 */
	private static int mLevel = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Portrait follows the sensor, so both upright and upside-down portrait are allowed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        
        mActivity=this;
        int channelID  =  TelephoneUtils.getChannelID(mActivity, "channelId");
        // Only the last three digits pick the channel branch: a channel ID of 10024 gives 24,
        // which lifts the SIM check and sets isAiDongMan. Unlisted suffixes leave every flag at
        // its default.
        int channelSuffix = channelID%1000;
        switch (channelSuffix) {
		case 21:
			Log.i("EDLOG-HLW", "三星渠道要求不插卡也能玩");
			SDK_LC.doNotCheckSim = true;
			break;
		case 24:
			Log.i("EDLOG-HLW", "阿里电信使用爱动漫，要求不插卡也能玩");
			SDK_LC.doNotCheckSim = true;
			SDK_AiYouXi.isAiDongMan = true;
			break;
		case 25:
			Log.i("EDLOG-HLW", "中青合创 1网包：没有沃商店，没有爱游戏，没有基地");
			SDK_WoShangDian.isEnable = false;
			SDK_AiYouXi.isEnable = false;
			SDK_Jd.isEnable = false;
			break;
		case 28:
			Log.i("EDLOG-HLW", "掌星立意桌面 3网包：没有电信");
			SDK_AiYouXi.isEnable = false;
			break;
		case 29:
			Log.i("EDLOG-HLW", "掌星立意18助手 3网包：没有电信");
			SDK_AiYouXi.isEnable = false;
			break;
		case 48:
			Log.i("EDLOG-HLW", "掌游2网包：没有联通和电信");
			SDK_WoShangDian.isEnable = false;
			SDK_AiYouXi.isEnable = false;
			break;
		default:
			break;
		}
        
        // The channel flags are set above so they are already in place when SDKControler.onCreate
        // runs.
        SDKControler.onCreate();
        
        
        //初始化Ed SDK -- 古达
        Ed_Device.printAppInfo(mActivity);
        // mActivity was set above, so umentInit's null check passes here; whether Umeng starts
        // depends on the value of ServiceControler.u1 at this moment.
        umentInit();
        Ed_Guda_Xk.initSDK(mActivity);
        Ed_Sdk.onCreate(mActivity);
    }

    /**
     * Runs the post-init steps in a fixed order: game settings go to Lua first, then purchase
     * info, the exit flag, and the activity flags read from Ed_ShowActive.
     */
    public static void gameInitCallBack() {
    	EdLog.log("游戏初始化完成:向Java发起回调");
		GameBridge.initGameSettings(mActivity);
		ServiceControler.setBuyInfo(mActivity);
		Helper.setUseExit(1);
		setGameActivity();
		checkChoujiangActivity();
	}
    
    //检查不同热点-手动控制的活动的状态
    private static void setGameActivity() {
    	// The value is read as decimal digits. 101 becomes "101", so digit one sets the show flag
    	// and digit three sets the festival flag. 11 has only two digits, so the festival flag
    	// stays unset. Because the value is an int, a leading zero cannot appear.
    	int huoDong= Ed_ShowActive.showHuoDong(mActivity);
    	EdLog.log("huoDong="+huoDong);
    	String huo=huoDong+"";
    	//第1位为1：显示活动
    	if(huo.length()>=1&&"1".equals(huo.substring(0,1))){
    		Helper.setShowActivity(1);
    	}
    	//第3位为1：节日活动
    	if(huo.length()>=3&&"1".equals(huo.substring(2,3))){
    		Helper.setFestivalActivity(1);
    	}
    }
    
    /**支付 */
    public static void pay(String id, String des, float price, int luaFunc){
      MobclickAgent.onEvent(mActivity,"purchase");
      EdLog.log("MobclickAgent.purchase");
      
        // Helper.pay runs on the UI thread, posted from whichever thread called pay; the Umeng
        // purchase event above is sent before the purchase even starts.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	Helper.pay(mActivity, id, luaFunc);
            }
        });
    }
    
    /**
     * 暂停事件
     * @param guanKa 关卡
     * @param times 第几次点暂停
     */
    public static void onPauseEvent(int guanKa,int times){
	   	 Log.i("EDLOG-GAME", "暂停事件"+" 关卡"+guanKa+" 次数"+times);
	   	Ed_Sdk.onPauseGame(mActivity);
    	// Every pause from level 3 upward triggers onPop, while onPauseGame runs on each pause
    	// regardless of level.
    	if(guanKa >=3){
    		Ed_Guda_Xk.onPop(mActivity);
    	}
    }
    
    /** 
     * 翻牌事件
     * @param guanKa 关卡
     * @param times 第几次翻牌
     */
    public static void onFanPaiEvent(int guanKa,int times){
	   	 Log.i("EDLOG-GAME", "翻牌事件"+" 关卡"+guanKa+" 次数"+times);
	   	 // onPop fires at most once per level change: two flips on level 3 pop once, and a flip on
	   	 // level 1 records the level without popping.
	   	 if(mLevel != guanKa){
	   		 if(guanKa>=2){
	   			 Ed_Guda_Xk.onPop(mActivity);
	   		 }
	   	 
	   		mLevel = guanKa;
	   	 }
    }
    
    /**友盟初始化*/
    public static void umentInit(){
        // Umeng setup needs both the flag and an activity; otherwise the call does nothing, and
        // the later Umeng helpers still check u1 themselves.
        if(ServiceControler.u1==1 && mActivity!=null){
            UMGameAgent.setDebugMode(true);
            MobclickAgent.setScenarioType(mActivity, MobclickAgent.EScenarioType.E_UM_GAME);
            UMGameAgent.init(mActivity);
            EdLog.log("UMGameAgent.setDebugMode");
            EdLog.log("UMGameAgent.init");
        }
    }
    
    /**
     * 友盟-开始一个关卡
     * @param lv 关卡名称 String
     */
    public static void umengStartLevel(String lv){
        // Level events are sent only when ServiceControler.u1 is 1, and lv is passed to Umeng
        // unchanged.
        if(ServiceControler.u1==1){
        	UMGameAgent.startLevel(lv);
        	EdLog.log("UMGameAgent.startLevel:level="+lv);
        }
    }
    
    /**
     * 友盟-关卡失败
     * @param lv 关卡名称 String
     */
    public static void umengFailLevel(String lv){
        if(ServiceControler.u1==1){
        	UMGameAgent.failLevel(lv);
        	EdLog.log("UMGameAgent.failLevel:level="+lv);
        }
    }
    
    /**
     * 友盟-结束一个关卡
     * @param lv 关卡名称 String
     */
    public static void umengFinishLevel(String lv){
        if(ServiceControler.u1==1){
        	UMGameAgent.finishLevel(lv);
        	EdLog.log("UMGameAgent.finishLevel:level="+lv);
        }
    }
    
    /**
     * 友盟-用户付费
     * @param amountStr 付费金额
     * @param cidStr 计费代号
     */
    public static void umengPay(String amountStr,String cidStr) {
        if (ServiceControler.u1 == 1) {
            try {
                // A malformed amount such as "abc" is logged and the event is dropped rather than
                // thrown.
                double amount = Double.parseDouble(amountStr);
                // The provider ID is read from the SIM at call time; see getProvidersID.
                UMGameAgent.pay(amount, cidStr, 1, 0, getProvidersID());
                EdLog.log("UMGameAgent.pay:cid=" + cidStr);
            } catch (NumberFormatException e) {
                EdLog.log("Error:string 转 数字出错");
            }
        }
    }
    
    /**
     * 友盟-购买道具
     * @param itemStr 道具名称
     * @param numStr 购买数量
     * @param valueStr 购买道具花费的虚拟币数量
     */
    public static void umengBuy(String itemStr,String numStr,String valueStr){
        if (ServiceControler.u1 == 1) {
            try {
                // Both count and value must parse; if either fails, nothing is sent to Umeng.
                int num = Integer.parseInt(numStr);
                double value = Double.parseDouble(valueStr);
                UMGameAgent.buy(itemStr, num, value);
                EdLog.log("UMGameAgent.buy:item=" + itemStr + " num=" + numStr + " value=" + valueStr);
            } catch (NumberFormatException e) {
                EdLog.log("Error:string 转 数字出错");
            }
        }
    }
    
    /**
     * 友盟-玩家使用道具
     * @param itemStr 道具名称
     * @param countStr 使用道具的数量
     * @param priceStr 使用道具花费的虚拟币数量
     */
    public static void umengUse(String itemStr,String countStr,String priceStr){
        if (ServiceControler.u1 == 1) {
            try {
                int count = Integer.parseInt(countStr);
                double price = Double.parseDouble(priceStr);
                UMGameAgent.use(itemStr, count, price);
                EdLog.log("UMGameAgent.use: item=" + itemStr + " count=" + countStr
                        + " price=" + priceStr);
            } catch (NumberFormatException e) {
                EdLog.log("Error:string 转 数字出错");
            }
        }
    }
    /*
     * 友盟-显示商店页面  
     */
    public static void umengOpenShop(){
        // Unlike the level and pay helpers, the shop and gift events are sent without checking
        // ServiceControler.u1.
        MobclickAgent.onEvent(mActivity,"showshop");
        EdLog.log("MobclickAgent.showshop");
    }
    /*
     * 友盟-显示礼包点 
     */
    public static void umengOpenGift(){
            MobclickAgent.onEvent(mActivity,"showgift");
            EdLog.log("MobclickAgent.showgift");
    }
    
    
    @Override
    protected void onResume(){
        super.onResume();
        if(ServiceControler.u1==1){
        	UMGameAgent.onResume(this);
        	EdLog.log("UMGameAgent.onResume");
        }
        Ed_Sdk.onResume(mActivity);
    }
    @Override
    protected void onPause(){
        // Umeng and Ed_Sdk are told of the pause before super.onPause, mirroring onResume, where
        // they are told after super.onResume.
        if(ServiceControler.u1==1){
            UMGameAgent.onPause(this);
            EdLog.log("UMGameAgent.onPause");
        }
        Ed_Sdk.onPause(mActivity);
        super.onPause();
    }
    
    /**
     * 打开网页
     */
    public static void link(final String u) {
		// The URL string is opened by whatever app handles ACTION_VIEW for it; if no app can,
		// startActivity throws ActivityNotFoundException to the caller.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(u));
		mActivity.startActivity(intent);
		EdLog.log("link网页");
    }
    
    /**
     * 打印LOG -> EDLOG-luaLog
     * @param msg 字符串
     */
    public static void luaLog(final String msg){
    	Log.e("EDLOG-luaLog", msg);
    }
    
    /**
     * 退出游戏
     */
    public static void exit(){
    	// Exit first goes through Ed_Guda_Xk.onExit, and the game reaches exitGame only when that
    	// call invokes doExit.
    	Ed_Guda_Xk.onExit(mActivity, new Ed_Guda_Xk.ExitCallback() {
			
			@Override
			public void doExit() {
				AppActivity.exitGame();
			}
		});
    }
    
    public static void exitGame(){
        // When Ed_Sdk.isUseSDKExit is set, Ed_Sdk handles the exit; otherwise a confirm dialog is
        // built on the UI thread, where Android requires dialogs to be shown.
        if(Ed_Sdk.isUseSDKExit){
        	Ed_Sdk.exitGame(mActivity);
        }else{
        	
        	mActivity.runOnUiThread(new Runnable(){
        		
        		@Override
        		public void run() {
        			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        			builder.setTitle("提示：");
        			builder.setMessage("确认退出游戏？");
        			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					dialog.dismiss();
        				}
        			});
        			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					dialog.dismiss();
        					try {
        						// finish leads to onDestroy, which ends the whole process with
        						// System.exit.
        						mActivity.finish();
        					} catch (Exception e) {
        						e.printStackTrace();
        					}

        				}
        			});

        			builder.create().show();
        		}
        	});
        }
    }
    
    /**
     * 显示活动页
     */
    public static void showActivity(){
    	Log.i("EDLOG-ACTIVITY", "showActivity");
    	 StartActive.start(mActivity);
    }
    
    /**
     * 检查领取新手抽奖卷
     */
    public static void checkChoujiangActivity(){
    	// The ticket flag and the rate data are set separately, so Helper may receive rates even
    	// when the ticket flag is not raised.
    	if(Ed_ShowActive.isShowActivity(mActivity)){
    	 Helper.setChoujiangActivityState(1);
    	}
    	JSONObject dataJson = new JSONObject();
    	//获取活动中奖率：
    	JSONObject rJ = Ed_ShowActive.setActivity(mActivity);
    	try {
			int canOpen = rJ.optInt("UserEnabled");
			JSONArray rates = rJ.getJSONArray("Probability");
			// The flag is inverted: UserEnabled -1 is sent as 1, and any other value is sent as 0,
			// including the 0 optInt gives when the key is absent.
			if(canOpen != -1){
				canOpen = 0;
			}else {
				canOpen = 1;
			}
			String p = "";
			//固定取前8个中奖率
			for (int i = 0; i < 8;i++){
				p = p +rates.getInt(i)+",";
			}
			dataJson.put("UserEnabled", canOpen);
			dataJson.put("Probability", p);
			String dataStr = dataJson.toString();
			Helper.setChoujiangActivityData(dataStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public static void showTextView(String awardID){
    	// The dialog's two text fields come from the text_input layout; the positive button passes
    	// them on, and the negative button only closes the dialog.
    	View textEntryView = LayoutInflater.from(mActivity).inflate(R.layout.text_input, null);
    	
    	final EditText editTextName = textEntryView.findViewById(R.id.editTextName);
    	final EditText editTextNum = textEntryView.findViewById(R.id.editTextNum);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    	builder.setTitle("填写信息:");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setView(textEntryView);
		
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// The fields are passed as awardID, the number field and then the name field,
				// matching exchangeChoujiangAward's phoneNum and userName. The toast shows
				// whatever the exchange does.
				exchangeChoujiangAward(awardID,editTextNum.getText().toString(),editTextName.getText().toString());
				 Toast.makeText(mActivity, "填写成功", Toast.LENGTH_SHORT).show();
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		
		AlertDialog dlg = builder.create();
		// Touching outside does not dismiss the dialog, so the user must press one of its buttons.
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
    }

    public static void exchangeChoujiangAward(String awardID,String phoneNum,String userName){
    	// awardID must be a decimal integer string; otherwise parseInt throws
    	// NumberFormatException to the caller. postChoujiangAward has the same rule.
    	int ai = Integer.parseInt(awardID);
    	Ed_ShowActive.exchangePrize(mActivity,ai, phoneNum, userName);
    }
    
    /**
     * 抽奖领奖
     */
    public static void postChoujiangAward(String awardID){
    	Log.i("EDLOG-HLW", "apple-awardID="+awardID);
    	int ai = Integer.parseInt(awardID);
		Ed_ShowActive.postAwardMessage(mActivity,ai);
    
    }
    
    /**
     * Maps the first five digits of the subscriber ID to an ID. A subscriber ID beginning 46001
     * gives 6, 46003 gives 7, and an unlisted prefix gives 1. An empty name, as when no SIM is
     * ready, also leaves 1.
     */
    public static int getProvidersID(){
		int ProvidersID = 1;
		if(getProvidersName().length()>0){
			int mccMnc = Integer.parseInt(getProvidersName().substring(0, 5));
			switch (mccMnc) {
			case 46000:
			case 46002:
			case 46007:
			case 46020:
				ProvidersID = 5;
				break;
			case 46001:
			case 46006:
				ProvidersID = 6;
				break;
			case 46003:
			case 46005:
				ProvidersID = 7;
				break;
			default:
				ProvidersID = 1;
				// 未知
				break;
			}
		}
		
		return ProvidersID;
		
	}
    
    public static String getProvidersName(){
		// Stays empty whenever the SIM is not ready, the subscriber ID is null, or reading it
		// throws anything, including a missing permission.
		String IMSI = "";
		if(isCanUseSim()){
			try {
				   TelephonyManager telephonyManager = ((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE));
			       String imsi = telephonyManager.getSubscriberId();
			       if(imsi == null){
			    	   imsi = "";
			       }
			       IMSI = imsi;
			} catch (Throwable e) {
			}
			 
		}
		
		return IMSI;
		
	}
	public static boolean isCanUseSim() {
		// Starts false, so any exception from the telephony service leaves the answer false.
		boolean ret = false;
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE));
			//getSimState() 取得sim的状态，SIM_STATE_READY 表示良好
			if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return ret;
	}
    
    /**
     * 古达Android生命周期 - onRestart
     */
    @Override
    protected void onRestart() {
	    super.onRestart();
	    Ed_Sdk.onRestart(mActivity);
    }

    /**
     * 古达Android生命周期 - onNewIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    Ed_Sdk.onNewIntent(intent);
    }
    
    /**
     * 古达Android生命周期 - onStop
     */
    @Override
    protected void onStop() {
    	 // Ed_Sdk is stopped before super.onStop, just as onDestroy tears it down before
    	 // super.onDestroy.
    	 Ed_Sdk.onStop(mActivity);
	    super.onStop();
    }
    /**
     * 古达Android生命周期 - onDestroy
     */
    @Override
    protected void onDestroy() {
    	Ed_Sdk.onDestroy(mActivity);
	    super.onDestroy();
	    // System.exit(0) ends the process after teardown, so static state such as mActivity and
	    // mLevel does not survive to a later launch.
	    System.exit(0);
    }

}
