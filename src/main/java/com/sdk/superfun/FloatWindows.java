/*
 * Shows a draggable image button in an application-level window tied to the stored context, with
 * an optional close button, and lets callers show, close or rebuild it. onCreate stores the
 * context, the image asset name, the click listener and the close-button choice, then builds the
 * window through floatWindowsInit; later show and reshow requests rebuild it from those stored
 * values. All state sits in static fields shared by every method. The static handler turns posted
 * requests (show, close, reshow, tip hide, listener restore) into calls on its thread, including
 * delayed retries. A closed window is marked by its layout being GONE and detached from the window
 * manager.
 */
package com.sdk.superfun;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.utils.Parms;

@SuppressWarnings("deprecation")
public class FloatWindows implements View.OnClickListener, View.OnTouchListener {

	private static final String TAG = "floatWindows";
	/**
	 * Cleared when the close button is tapped, so showFloatWindows refuses until a
	 * SHOW_FLOAT_WINDOW message sets it back to true.
	 */
	public static boolean canShowFloat = true;
	//图片名
	private static String FLOAT_WINDOWS_IMG = "qq_group.png";
	private static final String FLOAT_WINDOWS_CLOSE_IMG = "close.png";
	/**
	 * Set by onCreate; floatWindowsInit reads it, so no build or rebuild works before onCreate has
	 * run.
	 */
	private static Context mContext;

	//标识
	private static final int SET_FLOATWINDOWIMG_LISTENNER = 1;
	private static final int SHOW_AD = 0;
	private static final int SHOW_FLOAT_WINDOW = 4;
	private static final int CLOSE_FLOAT_WINDOW = 10;
	private static final int RESHOW_FLOAT_WINDOW = 11;

	private static final int SHOW_JILI_AD_WINDOW = 7;

	private static final int SHOW_FLOAT_WINDOW_TIP = 8;//显示小提示图片
	private static final int HIDE_FLOAT_WINDOW_TIP = 9;//隐藏小提示图片

	private static FrameLayout float_frameLayout;
	private static ImageView floatWindowsTipImg;
	private static WindowManager float_window;
	private static WindowManager.LayoutParams float_params;
	public static ImageView floatWindowsImg;
	public static View.OnClickListener mFloat_click_listener;
	private static FloatWindows floatWindows;

	/**
	 * The no-argument Handler binds to the looper of the thread that loads this class, so every
	 * posted and delayed request here runs on that thread.
	 */
	private static Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case SHOW_AD:
				return;
			case SHOW_JILI_AD_WINDOW:
				postShowAd();
				return;
			case SET_FLOATWINDOWIMG_LISTENNER:
				floatWindowsImg.setOnClickListener(mFloat_click_listener);
				return;

			case SHOW_FLOAT_WINDOW: {
				// Setting the flag first means a queued retry overrides a refusal left by the
				// close button.
				canShowFloat = true;
				showFloatWindows();
				return;
			}

			case SHOW_FLOAT_WINDOW_TIP: {
				showFloatWindowTip();
				return;
			}

			case HIDE_FLOAT_WINDOW_TIP: {
				hideFloatWindowTip();
				return;
			}

			case CLOSE_FLOAT_WINDOW: {
				closeFloatWindows();
				return;
			}

			case RESHOW_FLOAT_WINDOW: {
				floatWindowsInit(mNeed_close_btn);
				return;
			}
			
			default:
				// No-op
				return;

			}
		};

	};
	/**
	 * Kept from onCreate so rebuilds from RESHOW_FLOAT_WINDOW and showFloatWindows use the same
	 * close-button choice.
	 */
	public static boolean mNeed_close_btn = true;

	/******************* 公开接口 *********************/
	public static void closeFloatWindows() {
		if (null != float_frameLayout) {
			// While Parms.launchPause is true the close is deferred by re-posting it every 2000
			// ms, each post replacing the pending one, until the flag turns false.
			if (Parms.launchPause) {
				post_close_float_windows(2000);
			} else {

				String log = null;
				// GONE marks a window already closed, so a second close does not call
				// removeViewImmediate on a detached view.
				if (float_frameLayout.getVisibility() == View.GONE) {
					log = "悬浮球已经关闭了,不需要重复关闭....";
				} else {
					float_frameLayout.removeAllViews();
					float_frameLayout.setVisibility(View.GONE);
					float_window.removeViewImmediate(float_frameLayout);
					log = "悬浮球关闭了....";
				}
				show_log(TAG, log);
			}
		}
		
	}
	
	public static void closeFloatWindowsWithLog(String str){
		show_log(TAG, "悬浮球关闭原因 ; "+str);
		closeFloatWindows();
	}

	public static void floatWindowsImg_Click() {

		show_log(TAG, "call floatWindows.floatWindowsImg_Click");
		if (null != float_frameLayout) {
			String log = null;
			if (float_frameLayout.getVisibility() == View.GONE) {
				log = "悬浮球已经关闭了,不需要重复关闭....";
			} else {
				float_frameLayout.removeAllViews();
				float_frameLayout.setVisibility(View.GONE);
				float_window.removeViewImmediate(float_frameLayout);
			}

			if (null != log) {
				show_log(TAG, log);
			}
		}
	}

	/**
	 * Builds the window from scratch: any previous layout is detached first, then a fresh
	 * FrameLayout is added with a 38x38 dp image and, when asked, a 15x15 dp close button at its
	 * top center. mContext and floatWindows must already be set by onCreate.
	 */
	public static void floatWindowsInit(boolean need_close_btn) {
		if (null != float_window) {
			try {
				float_window.removeViewImmediate(float_frameLayout);
			} catch (Exception e) {
				// the old layout may not be attached
			}
		}

		float_window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		float_params = new WindowManager.LayoutParams();
		float_params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		float_params.format = PixelFormat.TRANSPARENT;
		float_params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		float_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touch-modal, so key input and touches outside the small window
		// still reach the window below it.
		float_params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		float_params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

		float_frameLayout = new FrameLayout(mContext);
		float_window.addView(float_frameLayout,float_params);

		// Four zeros: the image gets no margins.
		int xy[] = new int[4];
		floatWindowsImg = ViewUtils.getImageView(mContext, FileUtils.getAssetsFileInputStream(mContext, FLOAT_WINDOWS_IMG), 38, 38, Gravity.BOTTOM | Gravity.LEFT,
				xy, null);
		// Ids 0x11 and 0x13 let onClick tell the image from the close button; only 0x13 acts
		// there.
		floatWindowsImg.setId(0x00000011);
		floatWindowsImg.setOnClickListener(mFloat_click_listener);

		floatWindowsImg.setOnTouchListener(floatWindows);//需要截获touch事件才开启实现
		float_frameLayout.addView(floatWindowsImg);

		if (need_close_btn) {
			xy = new int[4];
			ImageView button = ViewUtils.getImageView(mContext, FileUtils.getAssetsFileInputStream(mContext, FLOAT_WINDOWS_CLOSE_IMG), 15, 15,
					Gravity.TOP | Gravity.CENTER_HORIZONTAL, xy, null);
			button.setId(0x00000013);
			// Close taps go to onClick of the instance created in onCreate.
			button.setOnClickListener(floatWindows);

			button.setOnTouchListener(floatWindows);//需要截获touch事件才开启实现
			float_frameLayout.addView(button);
		}
	}

	/*****************************
	 * 悬浮球提示图片*************
	 *********************************/
	public static void hideFloatWindowTip() {
		if (floatWindowsTipImg == null) {
			show_log(TAG, "悬浮球提示图片没有初始化.....");
			return;
		}
		show_log(TAG, "悬浮球提示图片被隐藏.....");
		floatWindowsTipImg.setVisibility(View.GONE);
	}

	private static void initAd(boolean need_close_btn) {
		floatWindowsInit(need_close_btn);
	}

	public static void onCreate(Context context, boolean need_close_btn, View.OnClickListener float_click_listener,
			String img_name) {
		mContext = context;
		FLOAT_WINDOWS_IMG = img_name;
		floatWindows = new FloatWindows();
		mFloat_click_listener = float_click_listener;
		mNeed_close_btn = need_close_btn;

		initAd(need_close_btn);

	}

	public static void onDestroy(Context context) {

		// Pending messages are dropped and a shown window is taken off with its activity.
		mHandler.removeCallbacksAndMessages(null);
		if (null != float_frameLayout && float_frameLayout.getVisibility() != View.GONE) {
			float_frameLayout.setVisibility(View.GONE);
			float_window.removeViewImmediate(float_frameLayout);
		}
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void postShowAd() {

		mHandler.removeMessages(SHOW_AD);
		mHandler.sendEmptyMessage(SHOW_AD);
	}

	public static void post_close_float_windows() {
		show_log(TAG, "call post_close_float_windows");
		mHandler.removeMessages(CLOSE_FLOAT_WINDOW);
		mHandler.sendEmptyMessage(CLOSE_FLOAT_WINDOW);
	}

	public static void post_close_float_windows(long delay) {
		show_log(TAG, "call post_close_float_windows");
		mHandler.removeMessages(CLOSE_FLOAT_WINDOW);
		mHandler.sendEmptyMessageDelayed(CLOSE_FLOAT_WINDOW, delay);
	}

	public static void post_show_float_windows() {
		show_log(TAG, "call post_show_float_windows");
		mHandler.removeMessages(RESHOW_FLOAT_WINDOW);
		mHandler.sendEmptyMessage(RESHOW_FLOAT_WINDOW);
	}

	public static void showFloatWindowTip() {
		if (floatWindowsTipImg == null) {
			show_log(TAG, "悬浮球提示图片没有初始化.....");
			return;
		}
		show_log(TAG, "悬浮球提示图片显示中.....");
		floatWindowsTipImg.setVisibility(View.VISIBLE);
		// Removing the pending hide first restarts the 3000 ms countdown from the latest show.
		mHandler.removeMessages(HIDE_FLOAT_WINDOW_TIP);
		mHandler.sendEmptyMessageDelayed(HIDE_FLOAT_WINDOW_TIP, 3 * 1000);

	}

	public static void showFloatWindows() {
		String log = null;
		if (!canShowFloat) {
			log = "悬浮球还不能展示....";
		} else if (null == float_frameLayout) {
			log = "悬浮球 尚未初始化完毕稍候再试....";
			// Not built yet: retries every 3000 ms through SHOW_FLOAT_WINDOW until a layout
			// exists.
			mHandler.removeMessages(SHOW_FLOAT_WINDOW);
			mHandler.sendEmptyMessageDelayed(SHOW_FLOAT_WINDOW, 3 * 1000);
		} else if (float_frameLayout.getVisibility() != View.VISIBLE) {
			// A closed layout is emptied and detached, so the window is built again.
			floatWindowsInit(mNeed_close_btn);
		} else {
			log = "悬浮球正在显示中不需要重复显示....";
		}

		if (null != log) {
			show_log(TAG, log);
		}
	}

	public static void show_log(String tag, String log) {
		// Everything is logged under the tag "coins", with the class tag put in front of the text
		// without a separator.
		Log.d("coins", tag + log);
	}

	/**
	 * Time of the last ACTION_DOWN, read on ACTION_UP to tell a short tap from a longer press.
	 */
	long oldTime = System.currentTimeMillis();

	/************** 自身 ********************/

	@Override
	public void onClick(View v) {
		int view_id = v.getId();
		if (view_id == 0x00000013) { // 关闭图片被点击

			closeFloatWindows();
			canShowFloat = false;
		}
	}

	/**
	 * Raw screen position of the previous touch event; each move adds only the distance covered
	 * since then.
	 */
	private static float x = 0;
	private static float y = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			x = event.getRawX();
			y = event.getRawY();
			oldTime = System.currentTimeMillis();

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Example: down at raw (100, 400), then a move to (130, 420) shifts the window 30 px
			// right and 20 px down; with LEFT|CENTER_VERTICAL gravity, x counts from the left edge
			// and y from the vertical center.
			float_params.x += event.getRawX() - x;
			float_params.y += event.getRawY() - y;
			float_window.updateViewLayout(float_frameLayout, float_params);
			x = event.getRawX();
			y = event.getRawY();

			break;
		}

		case MotionEvent.ACTION_UP: {

			// The image's click listener is dropped on release and restored through
			// SET_FLOATWINDOWIMG_LISTENNER: at once for a press under 140 ms, or only after 500 ms
			// for a longer press such as a drag.
			floatWindowsImg.setOnClickListener(null);
			if ((System.currentTimeMillis() - oldTime) < 140) {

				mHandler.sendEmptyMessage(SET_FLOATWINDOWIMG_LISTENNER);

			} else {
				mHandler.sendEmptyMessageDelayed(SET_FLOATWINDOWIMG_LISTENNER, 500);

			}

			x = 0;
			y = 0;

			break;
		}
		}
		// Returning false leaves the event to the view's own handling, so taps still reach the
		// click listeners.
		return false;
	}

}
