/*
 * Runs a full-screen, non-cancelable wait dialog with an eleven-second countdown. The dialog is
 * built through the nested Build class with a context and an OnBlockListener. show resets the
 * dialog to the countdown panel and starts the timer; when the timer finishes, a second panel
 * replaces the countdown panel. The wait button restarts the countdown and hands the dialog and
 * the stored time to toWait. The back button asks for confirmation first, and if the user gives
 * up, it closes everything and calls giveUp.
 */
package com.obleto.prirarix.item.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.prirarix.item.R;
import com.obleto.report.behavior.news.YJReportTrack;

public class ThrottlingDialog implements View.OnClickListener {
    public Dialog mDialog;
    @BindView(9971)
    TextView mElevenDlgXl1;
    @BindView(9973)
    TextView mCdnTv;
    @BindView(9926)
    ImageButton mDlgDlgBack1;
    @BindView(9975)
    LinearLayout mElevenDlgXlLl;
    @BindView(9972)
    TextView mElevenDlgXl2;
    @BindView(9974)
    TextView mContentTip;
    @BindView(9927)
    ImageButton mDlgDlgWait;
    @BindView(9970)
    LinearLayout mElevenDlgXl2Ll;
    Context context;
    OnBlockListener listener;
    /**
     * Written only by setTime and passed unchanged to toWait.
     */
    private long tempAct;
    private final int TIMES = 10;
    private YJCountDownTimer mDownTimer;


    public ThrottlingDialog(Build build) {
        initView(build);
        // Counts 11000 ms in 1000 ms steps; the same timer object is reused by every show call and
        // every wait click.
        mDownTimer = new YJCountDownTimer(11 * 1000, 1000);
    }

    private void initView(Build build) {
        this.context = build.context;
        this.listener = build.listener;
        // initView runs only from the constructor, so this branch always runs and each instance
        // gets its own dialog. Binding against the dialog finds views in its content.
        if (mDialog == null) {

            mDialog = new BaseDialog(build.context, R.style.yj_full_dialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(R.layout.yj_item_eleven_throttling_dialog);

            ButterKnife.bind(this, mDialog);

        }
        mDlgDlgBack1.setOnClickListener(this);
        mDlgDlgWait.setOnClickListener(this);
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }

    public long getTempAct() {
        return tempAct;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dlg_dlg_back1) {
            YJDialog dialog = new YJDialog(context)
                    .setContentText("真的不玩了吗？那就错过本场红包雨了哦！")
                    .setCancelText("坚决不玩")
                    .setConfirmText("再等一会")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onConfirmClick() {

                        }

                        @Override
                        public void onCancelClick() {
                            // Giving up closes this dialog and stops its timer before giveUp runs
                            // and the choice is tracked. The prompt's confirm button does nothing,
                            // which leaves the wait dialog as it was.
                            dismiss();
                            if (listener != null) {
                                listener.giveUp();
                            }
                            YJReportTrack.trackAreaOperation("", "btn_坚决不玩", "二次确认对话弹窗");
                        }
                    });
            dialog.setPriority(-1);
            dialog.showWithStyle(YJDialog.Style.Style2);

            YJReportTrack.trackFloatLoadDefault("二次确认对话弹窗");
        } else if (view.getId() == R.id.dlg_dlg_wait) {
            // Without a listener the wait button does nothing, not even reset the panels.
            if (listener != null) {
                mElevenDlgXlLl.setVisibility(View.VISIBLE);
                mElevenDlgXl2Ll.setVisibility(View.GONE);
                // The restart reuses the listener set by show, so the countdown runs from 11 s
                // again.
                mDownTimer.start();
                listener.toWait(mDialog, tempAct);


            }
        }
    }

    public void setContentTip(String contentTip) {
        if (mContentTip != null) {
            // An empty tip hides the view but keeps its space (INVISIBLE, not GONE). Calls made
            // while the view is unbound are ignored.
            if (EmptyUtils.isEmpty(contentTip)) {
                mContentTip.setVisibility(View.INVISIBLE);
                return;
            }
            mContentTip.setVisibility(View.VISIBLE);
            mContentTip.setText(contentTip);
        }
    }

    public void setTime(long time) {
        this.tempAct = time;
    }

    /**
     * 创建dialog
     */
    public void show() {
        //先复位
        mElevenDlgXlLl.setVisibility(View.VISIBLE);
        mElevenDlgXl2Ll.setVisibility(View.GONE);
        mDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time. A tick at 10999 ms gives 10 and
                // shows "10s", while a tick at 11000 ms gives 11, which exceeds TIMES and leaves
                // the label unchanged.
                int second = (int) (millisUntilFinished / 1000);
                if (second <= TIMES) {
                    mCdnTv.setText(second + "s");
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, the countdown panel is hidden and the second panel shown;
                // show or the wait button switches back.
                mElevenDlgXlLl.setVisibility(View.GONE);
                mElevenDlgXl2Ll.setVisibility(View.VISIBLE);
            }
        });

        mDownTimer.start();


        // Window settings and show are applied only when the dialog is not visible; the panels and
        // timer above are reset either way.
        if (mDialog != null && !mDialog.isShowing()) {
            Window window = mDialog.getWindow();
            //去除dialog的一些默认样式
            if (window != null) {
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.gravity = Gravity.CENTER;
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Zero dim leaves the screen behind undarkened, and removing the decor padding
                // lets the content fill the window to its edges.
                wl.dimAmount = 0.0f;
                window.getDecorView().setPadding(0, 0, 0, 0);
                mDialog.onWindowAttributesChanged(wl);
            }
            mDialog.show();
        }
    }

    public interface OnBlockListener {
        void toWait(Dialog mDialog, long time);

        void giveUp();
    }

    public static class Build {
        Context context;
        OnBlockListener listener;


        public Build(Context context) {
            this.context = context;
        }

        public ThrottlingDialog build() {
            return new ThrottlingDialog(this);
        }

        public Build setOnBlockListener(OnBlockListener listener) {
            this.listener = listener;
            return this;
        }

    }

}
