/*
 * Builds and shows a full-screen, non-cancelable tips dialog for a cash withdrawal request. It
 * fills the text from string resources, the given name and deadline, and a minimum withdrawal
 * value read from app preferences. The constructor creates the countdown handler and inflates
 * every view at once, so showDialog only configures the confirm button and plays animations. On a
 * first showing the confirm button stays locked through a five-second countdown driven by delayed
 * handler messages; otherwise it is enabled at once with alternate text. The enter animation grows
 * the panel from the screen centre or clickPoint, and the exit animation shrinks it toward
 * clickPoint, with dismissal only when the exit ends.
 */
package com.obleto.prirarix.user.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.user.R;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * @desc : 申请提现提示弹窗
 */

public class ApplyCashTipsWindow implements View.OnClickListener {
    /**
     * Posts message code 1 back to itself once per second, and each tick lowers countdown until
     * the confirm button unlocks. It is bound to the looper of the thread that runs the
     * constructor.
     */
    public Handler countdownHandler;
    public Dialog dialog;
    public LinearLayout dialogLayout;
    public RelativeLayout mainLayout;
    public TextView tv_confirm;
    public Activity activity;
    public String name, deadline;
    /**
     * Screen coordinates the panel animates from and back toward. playExitAnimation and a
     * non-first showDialog read it, so setClickPoint must be called before either.
     */
    public PointF clickPoint;
    /**
     * Seconds left before the confirm button unlocks; showDialog(true) sets it to 5 and the
     * handler lowers it.
     */
    public int countdown;

    public ApplyCashTipsWindow(Activity activity, String name, String deadline) {
        this.countdownHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only code 1 is a countdown tick. Traced from 5, the ticks show (4), (3), (2),
                // (1), and the tick that finds countdown at 1 unlocks the button five seconds
                // after opening without scheduling another.
                if (msg.what == 1) {
                    // 处理延迟消息
                    if (countdown > 1) {
                        countdown--;
                        updateConfirmText(countdown);
                        startCountdown();
                    } else {
                        tv_confirm.setClickable(true);
                        tv_confirm.setBackground(new ShapeBuilder().cornerRadius(20f).solidColor(R.color.bg_F10D3B).build());
                        tv_confirm.setText(Cxt.getStr(R.string.yj_user_apply_cash_dialog_confirm));
                    }
                }
                return false;
            }
        });

        this.activity = activity;
        this.name = name;
        this.deadline = deadline;

        // Views are built once here, so a later showDialog reuses the same dialog instead of
        // inflating it again.
        initViews();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Parses a string resource as HTML so markup inside the tip text is rendered rather than shown
     * literally.
     */
    public final Spanned getHtmlResource(int id) {
        return Html.fromHtml(Cxt.getStr(id));
    }

    public final Spanned toHtml(String s) {
        return Html.fromHtml(s);
    }

    public final void initViews() {
        dialog = new Dialog(activity, R.style.qr_code_dialog);
        dialog.setContentView(R.layout.yj_user_apply_cash_tips);
        // Neither the back key nor outside taps close the dialog; within this class, dismiss runs
        // only when the exit animation ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialogLayout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);
        mainLayout = (RelativeLayout) dialog.findViewById(R.id.main_layout);

        TextView top = (TextView) dialog.findViewById(R.id.tv_top);
        TextView name = (TextView) dialog.findViewById(R.id.tv_name);
        TextView tips2 = (TextView) dialog.findViewById(R.id.tv_tips2);
        TextView tips3 = (TextView) dialog.findViewById(R.id.tv_tips3);
        TextView tips4 = (TextView) dialog.findViewById(R.id.tv_tips4);
        TextView tips5 = (TextView) dialog.findViewById(R.id.tv_tips5);
        tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        LinearLayout llBackground = (LinearLayout) dialog.findViewById(R.id.ll_bg);

        tv_confirm.setOnClickListener(this);
        name.setText(this.name);
        top.setText(getHtmlResource(R.string.yj_user_apply_cash_dialog_tips));

        // An empty deadline falls back to a fixed default schedule text, which is formatted into
        // the same template.
        if (EmptyUtils.isEmpty(this.deadline)) {
            tips2.setText(toHtml(String.format(ResUtils.getString(R.string.yj_user_apply_cash_dialog_tips2), "10日和25日17:00前")));
        } else {
            tips2.setText(toHtml(String.format(ResUtils.getString(R.string.yj_user_apply_cash_dialog_tips2), this.deadline)));
        }
        tips3.setText(getHtmlResource(R.string.yj_user_apply_cash_dialog_tips4));
        tips4.setText(getHtmlResource(R.string.yj_user_apply_cash_dialog_tips6));
        // The minimum withdrawal value comes from the stored version info and fills the format
        // argument of the last tip.
        int minimunWithdrawalText = AppPreference.getInstance().getVersionInfo().getMinimumWithdrawalText();
        tips5.setText(Html.fromHtml(activity.getString(R.string.yj_user_apply_cash_dialog_tips7, minimunWithdrawalText)));

        llBackground.setBackground(new ShapeBuilder().cornerRadii(0, 0, 5f, 5f).solidColor(R.color.white).build());
    }


    // 启动倒计时
    public final void startCountdown() {
        // Clearing pending messages first keeps at most one tick queued, so repeated calls cannot
        // make the countdown run faster.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    public final void updateConfirmText(int countdown) {
        if (dialog == null) {
            return;
        }
        // Appends the remaining seconds in parentheses; for example, countdown 3 gives the confirm
        // label followed by (3).
        String text = Cxt.getStr(R.string.yj_user_apply_cash_dialog_confirm) + "(" + countdown + ")";
        tv_confirm.setText(text);
    }

    public void setClickPoint(PointF point) {
        this.clickPoint = point;
    }

    public void showDialog(final boolean isFirst) {
        // A missing dialog or one already on screen is left alone, so a second call cannot restart
        // the countdown or rerun the enter animation.
        if (dialog == null || dialog.isShowing()) {
            return;
        }

        SmartStatusBarUtil.applyWindowStatusBar(dialog.getWindow(), Cxt.getColor(R.color.them), 0);

        // A first showing gives an unclickable button on the bg_c8c8c8 background, shows the count
        // and schedules the first tick. Later showings get the clickable bg_F10D3B button and the
        // alternate label at once.
        if (isFirst) {
            countdown = 5;
            updateConfirmText(countdown);
            tv_confirm.setBackground(new ShapeBuilder().cornerRadius(20f).solidColor(R.color.bg_c8c8c8).build());
            tv_confirm.setClickable(false);
            startCountdown();
        } else {
            tv_confirm.setClickable(true);
            tv_confirm.setBackground(new ShapeBuilder().cornerRadius(20f).solidColor(R.color.bg_F10D3B).build());
            tv_confirm.setText(Cxt.getStr(R.string.yj_user_apply_cash_dialog_confirm2));
        }

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Stretching the window to the full screen gives the panel room to start its move from
            // the screen centre or the click point.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        // Hidden before show so the panel does not appear at its final spot during the 100 ms
        // before the enter animation begins.
        dialogLayout.setAlpha(0);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Waits 100 ms after the dialog reports it is shown before revealing and animating
                // the panel, so getLocationOnScreen in the enter animation reads a window that is
                // already on screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogLayout.setAlpha(1);
                        playEnterAnimation(isFirst);
                    }
                }, 100);
            }
        });
        dialog.show();

        //标记已弹提示
        int userId = Authentication.getInstance().isVip()?
                Authentication.getInstance().getConsumerId():Authentication.getInstance().getShopId();
        // Records the showing as soon as the dialog opens, not when it is confirmed. The key is
        // apply_cash_dialog_show followed by the consumer id for VIP users and the shop id
        // otherwise.
        YJPersonalizedPreference.getInstance().
                save("apply_cash_dialog_show" + userId, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_confirm) {
            YJReportTrack.trackOperation("btn_小贴士按钮");
            // Drops any pending tick so the handler cannot change the button while the exit
            // animation runs.
            if (countdownHandler != null) {
                countdownHandler.removeCallbacksAndMessages(null);
            }
            playExitAnimation();

        }
    }

    /**
     * Fades the outer layout in while the panel grows from zero size and slides from an offset to
     * its laid-out position, both over 250 ms.
     */
    public final void playEnterAnimation(boolean isFirst) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setFillAfter(true);
        animation.setDuration(250);
        dialogLayout.startAnimation(animation);

        float animFromX, animFromY;
        // A first showing starts the panel half a screen away, for example 540 by 960 on a 1080 by
        // 1920 screen; otherwise it starts at the click point.
        if (isFirst) {
            animFromX = PhoneUtils.getScreenWidth(activity) / 2f;
            animFromY = PhoneUtils.getScreenHeight(activity) / 2f;

        } else {
            animFromX = clickPoint.x;
            animFromY = clickPoint.y;

            // 计算状态栏高度
            int[] location = new int[2];
            dialogLayout.getLocationOnScreen(location);
            // Click coordinates are screen-based while the offset is relative to the layout, so
            // the layout's screen top is subtracted; for example, click y 900 with the layout at
            // 60 gives 840.
            if (location[1] > 0) {
                animFromY -= location[1];
            }
        }

        // TranslateAnimation takes pixel offsets from the view's own position and ends at 0, so
        // the panel settles where the layout placed it.
        TranslateAnimation translateAnimation = new TranslateAnimation(animFromX, 0, animFromY, 0);
        // Without pivot arguments the scale runs around the panel's top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);

        // Passing false lets each child keep its own interpolator. The set's 250 ms duration
        // applies to both children, and fill-after keeps the end state.
        AnimationSet scaleAnimationSet = new AnimationSet(false);
        scaleAnimationSet.addAnimation(scaleAnimation);
        scaleAnimationSet.setFillAfter(true);
        scaleAnimationSet.addAnimation(translateAnimation);
        scaleAnimationSet.setDuration(250);
        mainLayout.startAnimation(scaleAnimationSet);
    }

    /**
     * Mirrors the enter animation: the outer layout fades out while the panel shrinks and moves
     * toward clickPoint. That point is used even after a first showing, so it must be set.
     */
    public final void playExitAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setFillAfter(true);
        animation.setDuration(250);
        dialogLayout.startAnimation(animation);

        float animToX, animToY;
        animToX = clickPoint.x;
        animToY = clickPoint.y;

        // 计算状态栏高度
        int[] location = new int[2];
        dialogLayout.getLocationOnScreen(location);
        if (location[1] > 0) {
            animToY -= location[1];
        }

        TranslateAnimation translateAnimation = new TranslateAnimation(0, animToX, 0, animToY);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0);

        AnimationSet scaleAnimationSet = new AnimationSet(false);
        scaleAnimationSet.addAnimation(scaleAnimation);
        scaleAnimationSet.setFillAfter(true);
        scaleAnimationSet.addAnimation(translateAnimation);
        scaleAnimationSet.setDuration(250);
        mainLayout.startAnimation(scaleAnimationSet);
        // The listener is attached right after startAnimation; the set begins running on a later
        // frame, so onAnimationEnd still fires and dismisses the dialog.
        scaleAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
