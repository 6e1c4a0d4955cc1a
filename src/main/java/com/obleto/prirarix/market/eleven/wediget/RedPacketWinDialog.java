/*
 * Wraps a full-screen, undimmed dialog with a count, an amount, an optional next-event notice and
 * three buttons: close, look at coupon, and one-key. Build.create constructs it, setWinInfo fills
 * the texts, and show sizes the window, displays it and records a tracking event. Clicks and
 * dismissals go to OnWinListener. Close is reported as onCloseClicked once per press, through the
 * dismiss listener when the dialog was showing, or directly otherwise.
 */
package com.obleto.prirarix.market.eleven.wediget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.prirarix.market.R;
import com.obleto.report.behavior.news.YJReportTrack;

public class RedPacketWinDialog implements View.OnClickListener
{
    private Dialog dialog;
    private ImageButton closeButton;
    private ImageView oneKeyButton;
    private View numLayout;
    private View moneyLayout;
    private TextView numText;
    private TextView moneyText;
    private TextView lookCouponButton;
    private TextView nextRainText;
    private TextView nextTipText;
    private View nextLayout;

    /**
     * Everything is wired here, so setWinInfo and show can follow create directly.
     */
    public RedPacketWinDialog(Build build)
    {
        initView(build);
    }

    /**
     * Guarded by isShowing, so calling it on a hidden dialog does nothing.
     */
    public void dismiss()
    {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void initView(Build build)
    {
        // Always true when reached from the constructor, so each instance builds its own dialog.
        if (dialog == null)
        {
            dialog = new BaseDialog(build.context, R.style.dialog); // 创建自定义样式dialog
            // Build offers no way to set cancelable, so this stays false and the back key cannot
            // dismiss the dialog.
            dialog.setCancelable(Build.isCancelable(build));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.yj_market_dlg_redpacketwin);
        }

        // All lookups follow setContentView; calling them earlier would return null and fail at
        // the setOnClickListener calls.
        closeButton = dialog.findViewById(R.id.eleven_dlg_close);
        numLayout = dialog.findViewById(R.id.dlg_num_ll);
        moneyLayout = dialog.findViewById(R.id.dlg_money_ll);
        nextRainText = dialog.findViewById(R.id.dlg_next_rain_tv);
        nextTipText = dialog.findViewById(R.id.dlg_next_tip);

        numText = dialog.findViewById(R.id.eleven_dlg_num);
        moneyText = dialog.findViewById(R.id.dlg_money_tv);
        nextLayout = dialog.findViewById(R.id.dlg_next_ll);
        lookCouponButton = dialog.findViewById(R.id.eleven_dlg_look_coupon);
        oneKeyButton = dialog.findViewById(R.id.eleven_dlg_onekey);
        closeButton.setOnClickListener(this);
        oneKeyButton.setOnClickListener(this);
        lookCouponButton.setOnClickListener(this);

        // Every dismissal reports onCloseClicked. Pressing the close button while the dialog is
        // showing reaches onCloseClicked only from here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(winListener != null){

                    winListener.onCloseClicked();
                }
            }
        });
    }

    /**
     * num and money are set unconditionally. nextRain decides the notice: when empty, the notice
     * is hidden with INVISIBLE and keeps its space. Otherwise it shows nextRain, with nextTips or
     * a fixed default title.
     */
    public void setWinInfo(String num, String money, String nextRain, String nextTips){

        numText.setText(num);
        moneyText.setText(money);
        if(EmptyUtils.isNotEmpty(nextRain)){
            nextLayout.setVisibility(View.VISIBLE);
            nextRainText.setText(nextRain);

            if(EmptyUtils.isNotEmpty(nextTips)){
                nextTipText.setText(nextTips);
            }else{
                nextTipText.setText("红包雨预告");
            }
        }else
            nextLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing when the dialog has no window. Otherwise it forces full-screen size, removes
     * dimming, applies the attributes and shows the dialog.
     */
    public void show()
    {
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0;
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.onWindowAttributesChanged(lp);
            dialog.show();
            // Tracked after show on every call that reaches it, so repeated show calls record
            // repeated events.
            YJReportTrack.trackFloatLoadDefault("中奖弹窗");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eleven_dlg_close) {
            // dismiss() only acts if the dialog is showing, and the dismiss listener then reports
            // the close; otherwise the listener call below reports it.
            boolean wasShowing = dialog != null && dialog.isShowing();
            dismiss();
            if(winListener != null && !wasShowing){

                winListener.onCloseClicked();
            }

        }
        else if (id == R.id.eleven_dlg_look_coupon) {
            if(winListener != null)
                winListener.onLookCoupon();

        }
        else if (id == R.id.eleven_dlg_onekey) {
            if(winListener != null)
                winListener.onOneKeyClicked();

        }
    }

    /**
     * Carries the context and a cancelable flag that stays false; create passes the builder to the
     * constructor, which reads both.
     */
    public static class Build {
        private Context context;
        private boolean cancelable = false;

        public Build(Context context) {
            this.context = context;
        }

        public RedPacketWinDialog create() {
            RedPacketWinDialog dialog = new RedPacketWinDialog(this);
            return dialog;
        }

        public static boolean isCancelable(Build build) {
            return build.cancelable;
        }
    }


    /**
     * Read at click and dismiss time, so it can be attached after create, but must be set before
     * an event for that event to reach it.
     */
    private OnWinListener winListener;
    public interface OnWinListener{

        void onCloseClicked();
        void onLookCoupon();
        void onOneKeyClicked();
    }

    /**
     * The only setter for winListener.
     */
    public void setOnOnWinListener(OnWinListener winListener) {
        this.winListener = winListener;
    }
}
