/*
 * Builds views, layout params and dialogs from dp sizes, converting to pixels with the display
 * density. The view builders share one scheme: widths and heights above zero are converted while
 * zero or negative values such as MATCH_PARENT and WRAP_CONTENT pass through, a four-entry margins
 * array (left, top, right, bottom) is converted, a null linearLayout argument selects FrameLayout
 * params and any other value LinearLayout params, and 888 as gravity leaves the params' gravity
 * unset. Most methods store their context in mContext, which the toast handler, the dialogs and
 * getFrameLayoutParams read later.
 */
package com.sdk.superfun;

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

public class ViewUtils {

	private static final String TAG = "ViewUtils";
	/**
	 * Last context passed to any method here; methods that take no context use it, so onCreate or
	 * another builder must run first.
	 */
	public static Context mContext;
	private static final int SHOW_TOAST = 0;

	/**
	 * Bound to the looper of the thread that loads this class; post_show_toast can be called from
	 * any thread and the toast appears on that one.
	 */
	private static Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case SHOW_TOAST:
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();

				break;

			default:
				// No-op
			}
		};

	};

	/**
	 * Converts the caller's array in place and returns it, so an array passed twice is scaled
	 * twice; at density 2.0, {0, 0, 0, 10} becomes {0, 0, 0, 20}. Callers read four entries, so a
	 * shorter array fails there.
	 */
	private static int[] dimentionDip2Pix(Context context, int[] dimDip) {
		mContext = context;
		for (int i = 0; i < dimDip.length; i++) {
			dimDip[i] = dip2px(mContext, dimDip[i]);
		}

		return dimDip;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 38 dp at density 2.75 gives 104.5 + 0.5, cast to 105; 15 dp
		// at 2.0 gives 30.
		return (int) (dpValue * scale + 0.5f);
	}

	public static Button getButtonView(Context context, String text,
			int textColor, int textSize, int gravity, int[] margins,
			Object linearLayout, int width, int hight) {
		mContext = context;
		margins = dimentionDip2Pix(context, margins);
		Button button = new Button(mContext);
		button.setText(text);

		// -1 keeps the theme's text color; any other value is used as an ARGB color.
		if (textColor != -1) {
			button.setTextColor(textColor);
		}

		// setTextSize(float) takes scaled pixels (sp), so textSize is not run through dip2px.
		button.setTextSize(textSize);
		// This gravity places the text inside the button; the layout params get no gravity here.
		button.setGravity(gravity);
		// Only positive sizes are dp; MATCH_PARENT (-1) and WRAP_CONTENT (-2) go through
		// unchanged.
		if (width > 0) {
			width = dip2px(mContext, width);
		}
		if (hight > 0) {
			hight = dip2px(mContext, hight);
		}
		ViewGroup.LayoutParams lp = null;
		if (null == linearLayout) {
			lp = new FrameLayout.LayoutParams(width, hight);
			((FrameLayout.LayoutParams) lp).setMargins(margins[0], margins[1],
					margins[2], margins[3]);
		} else {
			lp = new LinearLayout.LayoutParams(width, hight);
			((LinearLayout.LayoutParams) lp).setMargins(margins[0],
					margins[1], margins[2], margins[3]);
		}

		button.setLayoutParams(lp);
		return button;
	}

	public static FrameLayout getFrameLayout(Context context, int width,
			int hight, int gravity, int[] margins, int backGroundColor,
			Object linearLayout) {
		mContext = context;
		margins = dimentionDip2Pix(context, margins);
		FrameLayout frameLayout = new FrameLayout(mContext);
		if (width > 0) {
			width = dip2px(mContext, width);
		}
		if (hight > 0) {
			hight = dip2px(mContext, hight);
		}
		ViewGroup.LayoutParams lp = null;
		if (null == linearLayout) {
			lp = new FrameLayout.LayoutParams(width, hight);
			if (gravity != 888) {
				((FrameLayout.LayoutParams) lp).gravity = gravity;
			}
			((FrameLayout.LayoutParams) lp).setMargins(margins[0], margins[1],
					margins[2], margins[3]);
		} else {
			lp = new LinearLayout.LayoutParams(width, hight);
			if (gravity != 888) {
				((LinearLayout.LayoutParams) lp).gravity = gravity;
			}
			((LinearLayout.LayoutParams) lp).setMargins(margins[0], margins[1],
					margins[2], margins[3]);
		}

		frameLayout.setLayoutParams(lp);
		
		// backGroundColor is an ARGB int; 0 gives a transparent background.
		frameLayout.setBackgroundColor(backGroundColor);
		return frameLayout;

	}

	public static FrameLayout.LayoutParams getFrameLayoutParams(int w, int h,
			int gravity, int[] margins) {
		// Converts with the stored mContext, not a parameter, so an earlier call must have set it.
		if (w > 0) {
			w = dip2px(mContext, w);
		}
		if (h > 0) {
			h = dip2px(mContext, h);
		}
		margins = dimentionDip2Pix(mContext, margins);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
		if (gravity != 888) {
			lp.gravity = gravity;
		}
		lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
		return lp;
	}

	public static Drawable getImageDrawable(InputStream assetsInputStream
			) {

		// Decodes the stream into a drawable and leaves the stream open; a null result gives
		// getImageView a view without an image.
		return Drawable.createFromStream(assetsInputStream, null);
	}

	public static ImageView getImageView(Context context, Drawable drawable,
			int width, int hight, int gravity, int[] margins,
			Object linearLayout) {
		mContext = context;
		ImageView imageView = new ImageView(mContext);
		margins = dimentionDip2Pix(context, margins);

		if (null != drawable) {
			imageView.setImageDrawable(drawable);
		}

		if (width > 0) {
			width = dip2px(mContext, width);
		}
		if (hight > 0) {
			hight = dip2px(mContext, hight);
		}
		ViewGroup.LayoutParams lp = null;
		if (null == linearLayout) {
			lp = new FrameLayout.LayoutParams(width, hight);
			if (gravity != 888) {
				((FrameLayout.LayoutParams) lp).gravity = gravity;
			}
			((FrameLayout.LayoutParams) lp).setMargins(margins[0], margins[1],
					margins[2], margins[3]);
		} else {
			lp = new LinearLayout.LayoutParams(width, hight);
			if (gravity != 888) {
				((LinearLayout.LayoutParams) lp).gravity = gravity;
			}
			((LinearLayout.LayoutParams) lp).setMargins(margins[0], margins[1],
					margins[2], margins[3]);
		}
		// Transparent background so only the drawable itself shows.
		imageView.setBackgroundColor(Color.TRANSPARENT);
		imageView.setLayoutParams(lp);
		return imageView;
	}

	public static ImageView getImageView(Context context,
			InputStream assetsInputStream, int width, int hight, int gravity,
			int[] margins, Object linearLayout) {
		mContext = context;
		// The stream is decoded first and closed right after, whether or not decoding worked; a
		// failed close is printed and the view is still built.
		Drawable drawable = getImageDrawable(assetsInputStream);
		try {
			if (null != assetsInputStream) assetsInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getImageView(context, drawable, width, hight, gravity, margins, linearLayout);
		
	}

	public static int getPhoneHeight(Context context) {
		mContext = context;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Returns the longer screen side whatever the orientation: a 1080 x 1920 display gives
		// 1920 in portrait and in landscape.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		if (height < width) {
			height = width;
		}

		return height;
	}

	public static int getPhoneWidth(Context context) {
		mContext = context;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Returns the shorter side, so the same 1080 x 1920 display gives 1080 in either
		// orientation.
		if (height < width) {
			width = height;
		}

		return width;
	}

	public static TextView getTextView(Context context, String text,
			int textColor, int textSize, int gravity) {
		mContext = context;
		// Zero margins, and a non-null 1 that selects LinearLayout params.
		return getTextView(context, text, textColor, textSize, gravity, new int[4], 1,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static TextView getTextView(Context context, String text,
			int textColor, int textSize, int gravity,
			int[] margins, Object linearLayout, int width, int hight) {
		mContext = context;
		margins = dimentionDip2Pix(context, margins);
		TextView textView = new TextView(mContext);
		textView.setText(text);
		// -1 keeps the default text color, as in getButtonView.
		if (textColor != -1) {
			textView.setTextColor(textColor);
		}
		// Size in sp, not converted.
		textView.setTextSize(textSize);
		textView.setGravity(gravity);
		if (width > 0) {
			width = dip2px(mContext, width);
		}
		if (hight > 0) {
			hight = dip2px(mContext, hight);
		}
		ViewGroup.LayoutParams lp = null;
		if (null == linearLayout) {
			lp = new FrameLayout.LayoutParams(width, hight);
			((FrameLayout.LayoutParams) lp).setMargins(margins[0], margins[1],
					margins[2], margins[3]);
		} else {
			lp = new LinearLayout.LayoutParams(width, hight);
			((LinearLayout.LayoutParams) lp).setMargins(margins[0],
					margins[1], margins[2], margins[3]);
		}

		textView.setLayoutParams(lp);
		return textView;
	}

	public static DialogInterface.OnClickListener[] get_dialog_btn_listener() {
		// Two null entries: buttons added by show_dialog with them only close the dialog, as
		// AlertDialog does on any button press.
		DialogInterface.OnClickListener onClickListener[] = new DialogInterface.OnClickListener[2];
		return onClickListener;
	}

	public static void onCreate(Context context) {
		mContext = context;
	}

	public static void post_show_toast(String text) {
		// The text travels as msg.obj and is shown in handleMessage with the stored mContext.
		Message msg = mHandler.obtainMessage();
		msg.what = SHOW_TOAST;
		msg.obj = text;
		mHandler.sendMessage(msg);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest dp, so it inverts dip2px: 105 px at 2.75 gives 38.18 + 0.5, cast
		// to 38.
		return (int) (pxValue / scale + 0.5f);
	}

	public static void show_dialog(String title, String message,
			String[] buttonTexts) {
		DialogInterface.OnClickListener listenner[] = get_dialog_btn_listener();
		show_dialog(title, message, buttonTexts, listenner);
	}

	/**
	 * buttonTexts chooses the buttons: one entry gives a positive button, two add a negative one,
	 * and further entries are ignored; clickListener needs an entry for each button used. The
	 * dialog is not cancelable, so only a button closes it.
	 */
	public static void show_dialog(String title, String message,
			String buttonTexts[], DialogInterface.OnClickListener clickListener[]) {
		// Any failure while building or showing is printed, and no dialog appears.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);

			if (buttonTexts.length > 0) {
				builder.setPositiveButton(buttonTexts[0], clickListener[0]);
			}

			if (buttonTexts.length > 1) {
				builder.setNegativeButton(buttonTexts[1], clickListener[1]);
			}

			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void show_diy_dialog(Context context,String showImage,String btnImage){
		// The given context replaces the stored one; a null one keeps it.
		if (null != context) {
			mContext = context;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// The dialog is shown before its content is set; setContentView after show() replaces the
		// alert's own layout with the frame built below.
		final AlertDialog dialog = builder.create();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.BLACK)); 
		dialog.show();
		
		// MATCH_PARENT is negative, so it passes through unconverted; FIT_XY then stretches the
		// image to fill the frame.
		ImageView imageView = ViewUtils.getImageView(mContext, FileUtils.getAssetsFileInputStream(mContext, showImage),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER, new int[4], null);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// A 100 x 50 dp button at the bottom center, lifted 10 dp by the bottom margin; tapping it
		// dismisses the dialog.
		ImageView button = ViewUtils.getImageView(mContext, FileUtils.getAssetsFileInputStream(mContext, btnImage), 100, 50, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, new int[]{0,0,0,10}, null);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				dialog.dismiss();
			}
		});
		
		FrameLayout frameLayout = new FrameLayout(mContext);
		frameLayout.addView(imageView);
		frameLayout.addView(button);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		dialog.setContentView(frameLayout, lp);
		// Widening the window after the content is set makes the dialog cover the screen, over the
		// black background set above.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		
	}

	/**
	 * Returns null if the dialog can't be created or shown; otherwise the caller must dismiss it,
	 * since it can't be cancelled.
	 */
	public static ProgressDialog show_progress_dialog(Context context, String title) {
		try {
			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(title);
			progressDialog.setCancelable(false);
			progressDialog.show();

			return progressDialog;

		} catch (Exception e) {
			return null;
		}
	}
}
