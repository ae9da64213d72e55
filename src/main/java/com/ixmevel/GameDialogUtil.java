/*
 * Builds two game pop-ups entirely in code, with no layout resources: a reward prompt and a
 * settings panel. The reward prompt's get button plays a rewarded video and its other button
 * declines. The settings panel only shows text and a close button. Both share a rounded dark card,
 * an orange pill-shaped button and a fixed 280dp width, all sized through dp2px. The reward prompt
 * lives in one static slot, so this class keeps at most one open. Its delayed variant ties
 * dismissal to the video callbacks through a shared rewarded flag.
 */
package com.ixmevel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.SDKUtils;

public class GameDialogUtil
{
    /**
     * The reward prompt currently shown; it is replaced on each new prompt and read by the video
     * callback that closes it.
     */
    private static Dialog g_pDialog = null;
    /**
     * Set by the reward callbacks and read when the video closes; one flag serves every prompt
     * because only one prompt exists at a time.
     */
    private static boolean g_bRewarded = false;

    /**
     * Converts density-independent pixels to pixels, rounding to nearest: at density 2.75, 24dp
     * gives 66 + 0.5, cast to 66; at density 2, 28dp gives 56.5, cast to 56.
     */
    private static int dp2px(Context context, float dp)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Schedules the reward prompt on SDKUtils.handler after delay and wires its buttons. Declining
     * only closes the prompt. Getting plays a rewarded video and closes the prompt once a rewarded
     * video is hidden.
     */
    public static void showRewardedVideoDialog(Context context, String text, int delay)
    {
        SDKUtils.handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                showRewardedVideoDialog(context, text, new OnDialogActionListener()
                {
                    @Override
                    public void onCancel()
                    {

                    }

                    @Override
                    public void onGet()
                    {
                        // Cleared before each video, so a reward from an earlier attempt cannot
                        // close the prompt for this one.
                        g_bRewarded = false;

                        SDKUtils.showRewardedVideo(new SDKUtils.IRewardVideoListener()
                        {
                            @Override
                            public void onReward()
                            {
                                g_bRewarded = true;
                            }

                            @Override
                            public void onRewardClicked()
                            {
                                // A click on the video also counts as earning the reward.
                                g_bRewarded = true;
                            }

                            @Override
                            public void onRewardHidden()
                            {
                                // If the video closes without a reward, the prompt stays open, so
                                // the player can try again or decline.
                                if (g_bRewarded)
                                {
                                    g_pDialog.dismiss();
                                }
                            }

                            @Override
                            public void onRewardLoaded()
                            {

                            }

                            @Override
                            public void onRewardLoadedFail()
                            {
                                // The prompt stays open when no video is ready, so the get button
                                // can be pressed again.
                                Toast.makeText(context, "激励视频未准备好, 请稍后再试!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        }, delay);
    }

    /**
     * Builds and shows the reward prompt, reporting button presses to listener, which may be null.
     */
    public static void showRewardedVideoDialog(Context context, String text, OnDialogActionListener listener)
    {
        // 主容器 (圆角卡片)
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp2px(context, 24);
        mainLayout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#2A3B66"));
        bg.setCornerRadius(dp2px(context, 24));
        mainLayout.setBackground(bg);

        // 标题
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(22);
        title.setTextColor(Color.WHITE);
        title.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = dp2px(context, 24);
        mainLayout.addView(title, titleParams);

        // 获取按钮 (橙色胶囊)
        LinearLayout btnGet = new LinearLayout(context);
        btnGet.setOrientation(LinearLayout.HORIZONTAL);
        btnGet.setGravity(Gravity.CENTER);
        GradientDrawable getBtnBg = new GradientDrawable();
        getBtnBg.setColor(Color.parseColor("#FF9800"));
        getBtnBg.setCornerRadius(dp2px(context, 28));
        btnGet.setBackground(getBtnBg);

        // The button is 56dp tall with a 28dp corner radius, half its height, which rounds the
        // ends into a pill.
        LinearLayout.LayoutParams getBtnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp2px(context, 56));
        getBtnParams.bottomMargin = dp2px(context, 12);
        btnGet.setLayoutParams(getBtnParams);

        // 播放图标 (三角)
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        playIcon.setColorFilter(Color.WHITE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp2px(context, 32), dp2px(context, 32));
        iconParams.rightMargin = dp2px(context, 8);
        btnGet.addView(playIcon, iconParams);

        TextView btnGetText = new TextView(context);
        btnGetText.setText("获取");
        btnGetText.setTextSize(18);
        btnGetText.setTextColor(Color.WHITE);
        btnGetText.getPaint().setFakeBoldText(true);
        btnGet.addView(btnGetText);
        mainLayout.addView(btnGet);

        // 不用按钮 (纯文字)
        TextView btnNo = new TextView(context);
        btnNo.setText("不用");
        btnNo.setTextSize(14);
        btnNo.setTextColor(Color.parseColor("#90A4AE"));
        btnNo.setPadding(dp2px(context, 16), 0, dp2px(context, 16), 0);
        btnNo.setGravity(Gravity.CENTER);
        btnNo.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp2px(context, 40)));
        mainLayout.addView(btnNo);

        // Dialog
        if (g_pDialog != null)
        {
            g_pDialog.dismiss();
            g_pDialog = null;
        }
        g_pDialog = new Dialog(context);
        g_pDialog.setContentView(mainLayout);
        // Back press and outside taps are both disabled, so only the two buttons can end the
        // prompt.
        g_pDialog.setCanceledOnTouchOutside(false);
        g_pDialog.setCancelable(false);
        if (g_pDialog.getWindow() != null)
        {
            // A transparent window background lets the rounded card corners show instead of the
            // default dialog frame.
            g_pDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Clearing the dim flag leaves the game at full brightness behind the dialog.
            g_pDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            g_pDialog.getWindow().setLayout(dp2px(context, 280), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // The get button does not close the prompt itself; closing is left to the listener, as the
        // delayed variant does after a reward.
        btnGet.setOnClickListener(v ->
        {
            if (listener != null)
            {
                listener.onGet();
            }
        });
        btnNo.setOnClickListener(v ->
                                 {
                                     if (listener != null)
                                     {
                                         listener.onCancel();
                                     }
                                     // The decline button always closes the prompt held in
                                     // g_pDialog after onCancel runs.
                                     g_pDialog.dismiss();
                                 });
        g_pDialog.show();
    }

    /**
     * Shows a fixed informational panel with nothing to change. Unlike the reward prompt, it is
     * not kept in a field, and back press, an outside tap or the close button can all close it.
     */
    public static void showSettingDialog(Context context)
    {
        // 主容器 (圆角弹窗)
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp2px(context, 24);
        mainLayout.setPadding(padding, padding, padding, padding);
        // 圆角背景
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#2A3B66"));
        bg.setCornerRadius(dp2px(context, 24));
        mainLayout.setBackground(bg);

        // 标题 "设置"
        TextView title = new TextView(context);
        title.setText("设置");
        title.setTextSize(28);
        title.setTextColor(Color.WHITE);
        title.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = dp2px(context, 16);
        mainLayout.addView(title, titleParams);

        // 提示文字
        TextView desc = new TextView(context);
        desc.setText("本游戏已为您智能匹配最优设置, 无需任何调整, 畅享最佳体验!");
        desc.setTextSize(18);
        desc.setTextColor(Color.parseColor("#CFD8DC"));
        desc.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.bottomMargin = dp2px(context, 24);
        mainLayout.addView(desc, descParams);

        // 关闭按钮 (橙色胶囊)
        LinearLayout btnClose = new LinearLayout(context);
        btnClose.setOrientation(LinearLayout.HORIZONTAL);
        btnClose.setGravity(Gravity.CENTER);
        GradientDrawable closeBtnBg = new GradientDrawable();
        closeBtnBg.setColor(Color.parseColor("#FF9800"));
        closeBtnBg.setCornerRadius(dp2px(context, 28));
        btnClose.setBackground(closeBtnBg);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp2px(context, 56));
        btnClose.setLayoutParams(closeParams);
        TextView closeText = new TextView(context);
        closeText.setText("关闭");
        closeText.setTextSize(18);
        closeText.setTextColor(Color.WHITE);
        closeText.getPaint().setFakeBoldText(true);
        btnClose.addView(closeText);
        mainLayout.addView(btnClose);

        // Dialog
        Dialog dialog = new Dialog(context);
        dialog.setContentView(mainLayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null)
        {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(dp2px(context, 280), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // 关闭按钮点击
        btnClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Callbacks for the reward prompt's buttons: onGet fires on the get button, and onCancel fires
     * on the decline button just before the prompt closes.
     */
    public interface OnDialogActionListener
    {
        void onGet();

        void onCancel();
    }
}
