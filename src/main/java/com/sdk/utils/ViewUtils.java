/*
 * Builds Android views, layout params and dialogs in code, converting dp sizes to pixels through
 * dip2px. Most builders store their context argument in the shared static mContext.
 * getFrameLayoutParams, show_dialog and the toast Handler read that stored value instead of taking
 * one, so they use whichever context onCreate or another builder set last. The view builders
 * choose FrameLayout or LinearLayout params by whether isLinearayout is null, and they turn the
 * four-entry padding array into margins. show_diy_dialog combines the image builders and
 * getFrameLayoutParams into a full-screen dialog.
 */
package com.sdk.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class ViewUtils{
	private static final String TAG = "ViewUtils";
	private static final int SHOW_TOAST = 0;
	/**
	 * Public, so other classes can read or replace it directly.
	 */
	public static Context mContext;
	
	private static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_TOAST:
				// Shows msg.obj as a short toast with the stored mContext; obj must be a
				// CharSequence or the cast fails.
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 转化单位
	 * */
	private static int[] dimentionDip2Pix(Context context,int[] array){
		mContext = context;
		// Converts in place, so the caller's array is changed and returned; passing the same array
		// twice scales it twice, for example 10 dp at density 2 becomes 20 and then 40.
		for(int i =0;i<array.length;i++){
			array[i] = dip2px(mContext, array[i]);
		}
		return array;
	}
	/**
	 * dp转成px
	 * */
	public static int dip2px(Context context,float dipValue){
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values to the nearest pixel: 11 dp at
		// density 1.5 is 16.5 px, plus 0.5 gives 17.
		return (int)(dipValue*scale+0.5f);
	}
	/**
	 * 获取Button
	 * */
	public static Button getButtonView(Context context,String msg,int color,int textSize,int gravity,
			int[] padding,Object isLinearayout,int width,int height){
		mContext = context;
		// padding holds left, top, right and bottom in dp and must have at least four entries;
		// despite the name, it becomes margins, not inner padding.
		padding = dimentionDip2Pix(context, padding);
		Button btn = new Button(mContext);
		btn.setText(msg);
		// -1 keeps the Button's default text color.
		if(color != -1){
			btn.setTextColor(color);
		}
		btn.setTextSize(textSize);
		btn.setGravity(gravity);
		// Only positive sizes are converted, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) reach the
		// layout params unchanged.
		if(width >0){
			width = dip2px(mContext, width);
		}
		if(height>0){
			height = dip2px(mContext, height);
		}
		ViewGroup.MarginLayoutParams temp;
		// Only nullness matters: null gives FrameLayout params for a FrameLayout parent, and any
		// other value gives LinearLayout params.
		if(isLinearayout ==null){
			temp = new  FrameLayout.LayoutParams(width, height);
			((FrameLayout.LayoutParams)temp).setMargins(padding[0], padding[1], padding[2], padding[3]);
		}else{
			temp = new  LinearLayout.LayoutParams(width, height);
			((LinearLayout.LayoutParams)temp).setMargins(padding[0], padding[1], padding[2], padding[3]);
		}
		btn.setLayoutParams(temp);
		return btn;
	}
	/**
	 * 获取FrameLayout
	 * */
	public static FrameLayout getFrameLayout(Context context,int width,int height,int gravity,
			int[] padding,int bgColor,Object isLinearayout){
		mContext = context;
		padding = dimentionDip2Pix(context, padding);
		FrameLayout layout = new FrameLayout(mContext);
		if(width >0){
			width = dip2px(mContext, width);
		}
		if(height>0){
			height = dip2px(mContext, height);
		}
		ViewGroup.MarginLayoutParams temp;
		if(isLinearayout ==null){
			temp = new  FrameLayout.LayoutParams(width, height);
			// 888 leaves the params' default gravity untouched; any other value is set as the
			// layout gravity.
			if(gravity != 888){
				((FrameLayout.LayoutParams)temp).gravity = gravity;
			}
			((FrameLayout.LayoutParams)temp).setMargins(padding[0], padding[1], padding[2], padding[3]);
		}else{
			temp = new  LinearLayout.LayoutParams(width, height);
			if(gravity != 888){
				((LinearLayout.LayoutParams)temp).gravity = gravity;
			}
			((LinearLayout.LayoutParams)temp).setMargins(padding[0], padding[1], padding[2], padding[3]);
		}
		layout.setLayoutParams(temp);
		layout.setBackgroundColor(bgColor);
		return layout;
	}
	/**
	 * 获取FrameLayoutParams
	 * */
	public static FrameLayout.LayoutParams getFrameLayoutParams(int width,int height,int gravity,int[] padding){
		// Takes no context and uses the stored mContext, so a builder or onCreate must have set it
		// first.
		if(width >0){
			width = dip2px(mContext, width);
		}
		if(height>0){
			height = dip2px(mContext, height);
		}
		padding = dimentionDip2Pix(mContext, padding);
		FrameLayout.LayoutParams temp = new  FrameLayout.LayoutParams(width, height);
		if(gravity != 888){
			temp.gravity = gravity;
		}
		temp.setMargins(padding[0], padding[1], padding[2], padding[3]);
		return temp;
	}

	/**
	 * 获取图像Drawable
	 * */
	public static Drawable getImageDrawable(InputStream inputRes){
		// Decodes without a source name; the stream stays open for the caller to close.
		return  Drawable.createFromStream(inputRes, null);
	}
	
	/**
	 * 获取图像
	 * */
	public static ImageView getImageView(Context context,Drawable res,int width,int height,int gravity,
			int[] padding,Object isLinearayout){
		mContext = context;
		ImageView img = new ImageView(mContext);
		padding = dimentionDip2Pix(mContext, padding);
		// A null drawable leaves the ImageView empty but still sized and placed.
		if(res != null){
			img.setImageDrawable(res);
		}
		if(width >0){
			width = dip2px(mContext, width);
		}
		if(height>0){
			height = dip2px(mContext, height);
		}
		ViewGroup.MarginLayoutParams temp;
		if(isLinearayout ==null){
			temp = new  FrameLayout.LayoutParams(width, height);
			if(gravity != 888){
				((FrameLayout.LayoutParams)temp).gravity = gravity;
			}
			((FrameLayout.LayoutParams)temp).setMargins(padding[0], padding[1], padding[2], padding[3]);
		}else{
			temp = new  LinearLayout.LayoutParams(width, height);
			if(gravity != 888){
				((LinearLayout.LayoutParams)temp).gravity = gravity;
			}
			((LinearLayout.LayoutParams)temp).setMargins(padding[0], padding[1], padding[2], padding[3]);
		}
		img.setBackgroundColor(Color.TRANSPARENT);
		img.setLayoutParams(temp);
		return img;
	}
	
	/**
	 * 获取图像
	 * */
	public static  ImageView getImageView(Context context,InputStream inputRes,int width,int height,int gravity,
			int[] padding,Object isLinearayout){
		mContext = context;
		// Decodes first and closes afterwards, because the drawable must be read before the stream
		// is released; a failure to close is only logged.
		ImageView result = getImageView(mContext, getImageDrawable(inputRes), width, height, 
				gravity, padding, isLinearayout);
		try {
			if(inputRes != null) inputRes.close();
		} catch (IOException e) {
			MainUtils.showExceptionLog(TAG, e);
		}
		return result;
	}
	
	/**
	 * 获取手机高度
	 * */
	public static int getPhoneHeight(Context context){
		mContext = context;
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE); 
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Returns the larger side, so the result does not depend on orientation: a 1920x1080
		// display in landscape still gives 1920.
		return (height<width)?width:height;
	}
	/**
	 * 获取手机宽度
	 * */
	public static int getPhoneWidth(Context context){
		mContext =context;
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE); 
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Returns the smaller side, for example 1080 for a 1920x1080 display in either
		// orientation.
		return (height<width)?height:width;
	}
	/**
	 * 获取TextView
	 * */
	public static TextView getTextView(Context context,String msg,int color,int textSize,int gravity){
		mContext = context;
		// Passing true selects LinearLayout params, with zero margins and wrap-content size.
		return getTextView(mContext, msg, color, textSize, gravity,new int[4], true, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	/**
	 * 获取TextView
	 * */
	public static TextView getTextView(Context context,String msg,int color,int textSize,int gravity,
			int[] padding,Object isLinearayout,int width,int height){
		mContext = context;
		padding = dimentionDip2Pix(mContext, padding);
		TextView text = new TextView(mContext);
		text.setText(msg);
		if(color != -1){
			text.setTextColor(color);
		}
		text.setTextSize(textSize);
		text.setGravity(gravity);
		if(width >0){
			width = dip2px(mContext, width);
		}
		if(height>0){
			height = dip2px(mContext, height);
		}
		ViewGroup.MarginLayoutParams temp;
		if(isLinearayout ==null){
			temp = new  FrameLayout.LayoutParams(width, height);
			((FrameLayout.LayoutParams)temp).setMargins(padding[0], padding[1], padding[2], padding[3]);
		}else{
			temp = new  LinearLayout.LayoutParams(width, height);
			((LinearLayout.LayoutParams)temp).setMargins(padding[0], padding[1], padding[2], padding[3]);
		}
		text.setLayoutParams(temp);
		return text;
	}
	/**
	 * 默认的ClickListener
	 * */
	public static DialogInterface.OnClickListener[] get_dialog_btn_listener(){
		// Both entries are null, so buttons built from this array get no click callback.
		DialogInterface.OnClickListener[] listener = new  DialogInterface.OnClickListener[2];
		return listener;
	}
	
	public static void onCreate(Context context){
		mContext = context;
	}
	
	public static void post_show_toast(String msg){
		// Posts instead of showing directly, so a caller on another thread can hand the toast over
		// to the Handler's thread.
		Message hmsg = mHandler.obtainMessage();
		hmsg.what = SHOW_TOAST;
		hmsg.obj =msg;
		mHandler.sendMessage(hmsg);
	}
	
	/**
	 * px转成dp
	 * */
	public static int px2dip(Context context,float pixelValue){
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest dp, so it inverts dip2px: 15 px at density 1.5 gives 10.
		return (int)(pixelValue/scale+0.5f);
	}
	/**
	 * 显示对话框
	 * */
	public static void show_dialog(String title,String msg,String[] btnText){
		DialogInterface.OnClickListener[] listener = get_dialog_btn_listener();
		show_dialog(title, msg, btnText, listener);
	}
	/**
	 * 显示对话框
	 * */
	public static void show_dialog(String title,String msg,String[] btnText,
			DialogInterface.OnClickListener[] listeners){
		try {
			// Uses the stored mContext rather than a parameter.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setCancelable(false);
			// btnText sets up to two buttons, the first positive and the second negative;
			// listeners needs at least as many entries as the buttons used, extra texts are
			// ignored, and any exception is logged instead of thrown.
			if(btnText.length >0){
				builder.setPositiveButton(btnText[0], listeners[0]);
			}
			if(btnText.length >1){
				builder.setNegativeButton(btnText[1], listeners[1]);
			}
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			MainUtils.showExceptionLog(TAG, e);
		}
	}

	/**
	 * 自定义按钮的弹窗
	 * background = 背景图资源路径
	 * closeRes = 关闭类按钮的资源路径
	 * */
	public static void show_diy_dialog(Context context,String background,String closeRes) {
		// context replaces the stored one; a null one keeps it.
		if(context != null){
			mContext = context;
		}
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		// Shown before setContentView so the custom layout replaces the one the dialog installs
		// when it is first shown, and so the window can then be stretched to full screen.
		dialog.show();
		ImageView backgroundImg = ViewUtils.getImageView(mContext,FileUtils.getAssetsFileInputStream(mContext, background), 
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER, new int[4], null);
		backgroundImg.setScaleType(ImageView.ScaleType.FIT_XY);
		// The close image is 100x50 dp at the bottom center, lifted 10 dp by its bottom margin;
		// tapping it dismisses the dialog.
		ImageView closeBtn = ViewUtils.getImageView(mContext, FileUtils.getAssetsFileInputStream(mContext, closeRes), 100, 50, 
				Gravity.BOTTOM|Gravity.CENTER,new int[]{0, 0, 0, 10}, null);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		FrameLayout controlGroup = new FrameLayout(mContext);
		controlGroup.addView(backgroundImg);
		controlGroup.addView(closeBtn);
		// Relies on mContext, which was set from the context argument above or kept from an
		// earlier call.
		FrameLayout.LayoutParams temp = ViewUtils.getFrameLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER, new int[4]);
		dialog.setContentView(controlGroup,temp);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 显示等待的dialog
	 * */
	public static ProgressDialog show_progress_dialog(Context context,String cue) {
		try {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setMessage(cue);
			dialog.setCancelable(false);
			// The dialog is not cancelable, so the caller must keep the returned instance and
			// dismiss it; null means that creating or showing it threw.
			dialog.show();
			return dialog;
		} catch (Exception e) {
			MainUtils.showExceptionLog(TAG, e);
		}
		return null;
	}
}
