/*
 * Wraps a full-screen, undimmed dialog with a close button, a return-to-main image and an optional
 * next-event notice. Build.create constructs it, setNextInfo fills the notice, and show sizes the
 * window and displays it. Button clicks and dismissals are reported through OnLoseListener, which
 * is read at event time.
 */
package com.obleto.prirarix.market.eleven.wediget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.prirarix.market.R;

public class RedPacketLoseDialog implements View.OnClickListener
{
    private Dialog dialog;
    private ImageButton closeButton;
    private ImageView toMainImage;
    private TextView nextRainText;
    private TextView nextTipText;
    private View nextLayout;
    private RelativeLayout bgLayout;

    /**
     * All views and click handlers are wired here, so setNextInfo and show can be called right
     * after create.
     */
    public RedPacketLoseDialog(Build build)
    {
        initView(build);
    }

    /**
     * Guarded by isShowing, so calling it on a hidden or already dismissed dialog does nothing.
     */
    public void dismiss()
    {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void initView(Build build)
    {
        // initView runs only from the constructor while dialog is still null, so each instance
        // creates its own dialog.
        if (dialog == null)
        {
            dialog = new BaseDialog(build.context, R.style.dialog); // 创建自定义样式dialog
            // Build has no setter for cancelable, so this is always false and the back key does
            // not close the dialog.
            dialog.setCancelable(Build.isCancelable(build));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.yj_market_dlg_redpacketlose);
        }

        closeButton = dialog.findViewById(R.id.eleven_dlg_close);
        toMainImage = dialog.findViewById(R.id.eleven_dlg_to_main);
        nextLayout = dialog.findViewById(R.id.dlg_next_ll);
        nextRainText = dialog.findViewById(R.id.dlg_next_rain_tv);
        nextTipText = dialog.findViewById(R.id.dlg_next_tip);
        bgLayout = dialog.findViewById(R.id.dlg_bg);
        closeButton.setOnClickListener(this);
        toMainImage.setOnClickListener(this);

        // Every dismissal reports onCloseClicked. Pressing the close button while showing
        // reaches onCloseClicked only from here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(loseListener != null){

                    loseListener.onCloseClicked();
                }
            }
        });
    }

    /**
     * An empty nextRain hides the notice with INVISIBLE, which keeps its space in the layout. A
     * non-empty one shows it, with nextTips or a fixed default title above the text.
     */
    public void setNextInfo(String nextRain, String nextTips){

        if(EmptyUtils.isNotEmpty(nextRain)){
            nextLayout.setVisibility(View.VISIBLE);

            if(EmptyUtils.isNotEmpty(nextTips)){
                nextTipText.setText(nextTips);
            }else{
                nextTipText.setText("红包雨预告");
            }
            nextRainText.setText(nextRain);
        }else
            nextLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Nothing is shown if the dialog has no window. The size is forced to fill the screen, and
     * both dimAmount and FLAG_DIM_BEHIND are cleared, so content behind stays undimmed.
     */
    public void show()
    {
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0;
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Pushes the edited attributes to the window before show.
            dialog.onWindowAttributesChanged(lp);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eleven_dlg_close) {
            // dismiss() only acts if the dialog is showing; the listener call below runs only
            // when it was not, since the dismiss listener reports it otherwise.
            boolean wasShowing = dialog != null && dialog.isShowing();
            dismiss();
            if(!wasShowing && loseListener != null){

                loseListener.onCloseClicked();
            }

        } else if (id == R.id.eleven_dlg_to_main) {
            // This click does not dismiss the dialog; whether to close is left to the listener.
            if(loseListener != null)
                loseListener.onBackToMain();

        }
    }

    /**
     * Holds the context and a cancelable flag that stays false. create hands the builder to the
     * dialog constructor, which reads both.
     */
    public static class Build {
        private Context context;
        private boolean cancelable = false;

        public Build(Context context) {
            this.context = context;
        }

        public RedPacketLoseDialog create() {
            RedPacketLoseDialog dialog = new RedPacketLoseDialog(this);
            return dialog;
        }

        public static boolean isCancelable(Build build) {
            return build.cancelable;
        }
    }


    /**
     * Checked for null at each click and dismissal, so it may be set after create but must be in
     * place before the event it should receive.
     */
    private OnLoseListener loseListener;
    public interface OnLoseListener{

        void onCloseClicked();
        void onBackToMain();

    }

    public void setLoseListener(OnLoseListener loseListener) {
        this.loseListener = loseListener;
    }
}
