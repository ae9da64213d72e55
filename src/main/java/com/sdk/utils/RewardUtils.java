/*
 * Turns reward and failure signals into delayed, de-duplicated actions through a static Handler.
 * giveReward(value, true) queues a success message that calls giveReward(value) 500 ms later.
 * rewardFailed either requeues itself while Parms.launchPause is set, or logs a line for reward
 * values 0 to 8. Queuing a message of one kind first removes any pending message of that kind, so
 * a burst of calls collapses to the last one. The tips overload of rewardFailed shows a toast with
 * the Context that onCreate stores.
 */
package com.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class RewardUtils{
	//是否发生奖励方式，行为需要自定义
	private static final int HANDLER_REWARD_SUCCESS = 0; //成功
	private static final int HANDLER_REWARD_FAILED = 1; //失败
	//奖励内容
	private static final int REWARD_0 = 0;
	private static final int REWARD_1 = 1;
	private static final int REWARD_2 = 2;
	private static final int REWARD_3 = 3;
	private static final int REWARD_4 = 4;
	private static final int REWARD_5 = 5;
	private static final int REWARD_6 = 6;
	private static final int REWARD_7 = 7;
	private static final int REWARD_8 = 8;
	private static final String TAG = "RewardUtils_xyz";
	
	private static Context mContext;
	//延时500毫秒处理，避免过于密集的回调
	private static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_REWARD_SUCCESS:
				giveReward(msg.arg1);
				break;
			case HANDLER_REWARD_FAILED:
				rewardFailed(msg.arg1);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 给予真正的奖励，请在此处添加自定义程序
	 * rewardValue = 奖励的数值，一般为提示的数值
	 * */
	public static void giveReward(int rewardValue){
		// rewardValue is accepted but not used yet; only a log line is written.
		try {
			//真正的奖励程序，请在此自行添加!!!
			MainUtils.show_log(TAG, "执行了给奖励的方法");
			
		} catch (Exception e) {
			MainUtils.show_log(TAG, "giveReward-error="+e.toString());
		}
	}
	
	/**
	 * 是否执行奖励，为true时延时执行奖励，为false时不做处理
	 * giveReward = true/false
	 * rewardValue = 给予的奖励数值，一般是一个常量
	 * */
	public static void giveReward(int rewardValue,boolean giveReward){
		if(giveReward){
			Message msg = mHandler.obtainMessage();
			msg.what = HANDLER_REWARD_SUCCESS;
			msg.arg1 = rewardValue;
			//防止极端密集的连续回调
			mHandler.removeMessages(msg.what);
			mHandler.sendMessageDelayed(msg, 500);
		}
	}
	
	public static void onCreate(Context mContext){
		RewardUtils.mContext = mContext;
	}
	
	/**
	 * 失败可根据自身的广告类型相应处理
	 * @param rewardValue 给予的奖励
	 * */
	public static void rewardFailed(int rewardValue){
		//防止失败进行多次回调，此时将会延时将会运行最后一次的失败回调
		if(Parms.launchPause){
			// While Parms.launchPause stays true, the delayed message calls back here and requeues
			// again every 500 ms, so the failure is logged only once the flag clears.
			Message msg = mHandler.obtainMessage();
			msg.what = HANDLER_REWARD_FAILED;
			msg.arg1 = rewardValue;
			//防止极端密集的连续回调
			mHandler.removeMessages(msg.what);
			mHandler.sendMessageDelayed(msg, 500);
			return;
		}
		// Values outside the listed cases fall to default and produce no output.
		switch (rewardValue) {
		case REWARD_0:
			MainUtils.show_log(TAG, "用户取消奖励机会 : 00000000000000000");
			break;

		case REWARD_1:
			MainUtils.show_log(TAG, "用户取消奖励机会 : 11111111111111111");
			break;
		case REWARD_2:
			MainUtils.show_log(TAG, "用户取消奖励机会 : 22222222222222222");
			break;
		case REWARD_3:
			MainUtils.show_log(TAG, "用户取消奖励机会 : 333333333333333333");
			break;
		case REWARD_4:
			MainUtils.show_log(TAG, "用户取消奖励机会 : 444444444444444444444");
			break;
		case REWARD_5:
			MainUtils.show_log(TAG, "用户取消奖励机会 : 555555555555555555");
			break;
		case REWARD_6:
			MainUtils.show_log(TAG, "用户取消奖励机会 : 66666666666666666666");
			break;
		case REWARD_7:
			MainUtils.show_log(TAG, "用户取消奖励机会 : 777777777777777777");
			break;
		case REWARD_8:
			MainUtils.show_log(TAG, "用户取消奖励机会 : 88888888888888888");
			break;

		default:
			break;
		}
	}
	/**
	 * 失败可根据自身的广告类型相应处理
	 * @param rewardValue 给予的奖励
	 * */
	public static void rewardFailed(int rewardValue,String tips){
		// The toast is shown at once, before any delayed failure handling, so it appears even
		// while the failure itself is being requeued.
		Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
		rewardFailed(rewardValue);
	}
}
