/*
 * Shows a full-width comment input dialog anchored to the bottom of the screen; it opens the
 * keyboard, posts a comment, and closes itself when the keyboard is hidden. initViews takes the
 * binding and the activity's content root and sets up keyboard detection. initData needs both of
 * those, and wires the input's success callback, the global layout listener and the send button.
 * show registers the listener again and focuses the input; onGlobalLayout watches the bottom of
 * the visible frame and dismisses the dialog when it grows by more than a third of the screen
 * height. A successful publish shows a toast, notifies successListener and dismisses.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.databinding.YjMarketInputDialogBinding;
import com.obleto.foundlib.dialog.CommonDialog;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

public class InputDialog extends CommonDialog implements
        MultiImeActionEditText.OnPublishCommentSuccessListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    public YjMarketInputDialogBinding binding;
    public final Window window;
    public OnPublishCommentSuccessListener successListener;
    public View decorView;
    public int lastVisibleBottom;
    /**
     * Static, so all instances share it and each initSizes call overwrites it with the current
     * screen height divided by 3.
     */
    public static int keyboardThreshold;
    /**
     * A single Rect reused by every onGlobalLayout call instead of allocating one per layout pass.
     */
    public Rect visibleFrame;
    public int sourceType;
    public int recId;

    public InputDialog(Context context,int isAgreePrivacy) {
        this(context, isAgreePrivacy, R.style.InputDialog);
    }

    public InputDialog(Context context, int isAgreePrivacy,int resourceId) {
        super(context, isAgreePrivacy, resourceId);
        setPriority(-1);
        /**
         * SOFT_INPUT_STATE_UNSPECIFIED	未指定状态，由系统选择状态
         * SOFT_INPUT_STATE_UNCHANGED	保持状态，软件盘保持布局
         * SOFT_INPUT_STATE_HIDDEN	    隐藏状态，我们主动隐藏软件盘
         * SOFT_INPUT_STATE_ALWAYS_HIDDEN	总是隐藏状态，每次UI界面获取焦点都隐藏软键盘
         * SOFT_INPUT_STATE_VISIBLE	   显示状态，我们弹出软键盘
         * SOFT_INPUT_STATE_ALWAYS_VISIBLE	总是显示状态，每次UI界面获取焦点都弹出软键盘
         *
         * SOFT_INPUT_ADJUST_UNSPECIFIED	未指定模式，由系统选择模式
         * SOFT_INPUT_ADJUST_RESIZE	        当软键盘弹出时，压缩不能遮挡的区域，使键盘与内容区共享页面
         */
        this.window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                // Sets the width to the full display width so the bottom-anchored dialog spans the
                // screen.
                lp.width = context.getResources().getDisplayMetrics().widthPixels;
                window.setAttributes(lp);
            }
            // Clearing both flags lets the dialog window take focus and interact with the soft
            // keyboard, which the input needs to receive typing.
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            window.clearFlags(flags);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void initViews() {
        binding = (YjMarketInputDialogBinding) super.binding;
        // The cast requires an Activity context; the decorView null checks elsewhere skip work
        // until this has been set.
        decorView = CommonTools.getContentRootView((Activity) context);
        binding.commentInput.setTargetView(binding.sendButton);
        initSizes();
    }

    /**
     * 必要的尺寸监听的尺寸设置
     */
    public void initSizes() {
        // Starts at the full screen height so the first keyboard opening is detected. For a screen
        // height of 2400, the threshold below is 800.
        lastVisibleBottom = CommonTools.getScreenHeight((Activity) context);
        visibleFrame = new Rect();
        keyboardThreshold = CommonTools.getScreenHeight((Activity) context) / 3;
    }

    @Override
    public void initData() {
        binding.commentInput.setOnPublishCommentSuccessListener(this);
        // initData adds the listener and show removes and adds it again, so repeated shows leave
        // one registration.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        CommonTools.setClickListenerWithId(binding.sendButton, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                binding.commentInput.submitComment();
                // sourceType chooses the pair of report ids, and values other than 112, 116, 114
                // and 122 send nothing. The report is sent right after submitComment is called,
                // not from onPublishCommentSuccess.
                if (sourceType == 112) {
                    YJReportTrack.trackChannelOthers("10269", 
                            "20770", "\u8bc4\u8bba\u53d1\u5e03\u6210\u529f", 
                            recId + "");
                } else if (sourceType == 116) {
                    YJReportTrack.trackChannelOthers("10272", 
                            "20771", "\u8bc4\u8bba\u53d1\u5e03\u6210\u529f", 
                            recId + "");
                } else if (sourceType == 114) {
                    YJReportTrack.trackChannelOthers("10267", 
                            "20768", "\u8bc4\u8bba\u53d1\u5e03\u6210\u529f", 
                            recId + "");
                } else if (sourceType == 122) {
                    YJReportTrack.trackChannelOthers("10271", 
                            "20769", "\u8bc4\u8bba\u53d1\u5e03\u6210\u529f", 
                            recId + "");
                }
            }
        });
    }

    /**
     * Kept for the send-button report and also passed to the input.
     */
    public void setRecId(int recId) {
        this.recId = recId;
        binding.commentInput.setRecId(recId);
    }

    /**
     * The comment's recId goes to the input only; the recId field used for reporting is left as it
     * was.
     */
    public void bindComment(TextCommentBo bo) {
        binding.commentInput.setNickName(bo.getNickName());
        binding.commentInput.setCommentType(bo.getCommentType());
        binding.commentInput.setCommentId(bo.getCommentId());
        binding.commentInput.setRecId(bo.getRecId());
        binding.commentInput.setIsAuthor(bo.isAuthor());
    }

    public void setOnPublishCommentSuccessListener(OnPublishCommentSuccessListener listener) {
        this.successListener = listener;
    }

    public void clearInput(){
        binding.commentInput.release();
    }

    @Override
    public void show() {
        super.show();
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // Focus and keyboard are requested 10 ms later, after show has returned, not within show
        // itself.
        binding.commentInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.commentInput.focusAndShowInput();
            }
        }, 10);
    }

    @Override
    public void dismiss() {
        // The listener is always removed; hiding the keyboard and the real dismiss happen only
        // while the dialog is showing, so a second call is harmless.
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (isShowing()) {
            IMEUtils.hideInput(binding.getRoot());
            super.dismiss();
        }
    }

    @Override
    public void onPublishCommentSuccess(TextCommentBo bo) {
        CommonTools.showToastNow(context, Cxt.getStr(R.string.yj_market_publish_comment_success));
        if (null != successListener) {
            successListener.onPublishCommentSuccess(bo);
        }
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        if (decorView == null) {
            return;
        }
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        // If the bottom drops from 2400 to 1500, that is 900 > 800, so the keyboard counts as open
        // and 1500 is stored. If it returns to 2400, 900 > 800 again and the dialog closes. Shifts
        // of 800 or less are ignored.
        if (lastVisibleBottom - visibleFrame.bottom > keyboardThreshold) {
            lastVisibleBottom = visibleFrame.bottom;
        } else if (visibleFrame.bottom - lastVisibleBottom > keyboardThreshold) {
            lastVisibleBottom = visibleFrame.bottom;
            // dismiss also removes this listener, so no further layout passes reach it.
            dismiss();
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void applyDarkStyle() {
        // decorView is set in initViews together with binding, so this returns early before the
        // views exist.
        if (decorView == null) {
            return;
        }
        binding.getRoot().setBackgroundColor(Cxt.getColor(R.color.text_1E1B23));
        binding.commentInput.setBackgroundResource(R.drawable.yj_market_shape_3c3745_19);
        binding.commentInput.setHintTextColor(Cxt.getColor(R.color.text_8F8996));
        binding.commentInput.setTextColor(Cxt.getColor(R.color.text_8F8996));
        // Only the left padding becomes 18 dp; top, right and bottom keep their current values.
        binding.commentInput.setPadding(CommonTools.dpToPxWithContext(context, 18), binding.commentInput.getPaddingTop(), binding.commentInput.getPaddingRight(), binding.commentInput.getPaddingBottom());
        binding.sendButton.setTextSize(14.0F);
        binding.sendButton.setTextColor(Cxt.getColor(R.color.text_D9D9D9));
    }

    public void applyLightStyle() {
        if (decorView == null) {
            return;
        }
        binding.getRoot().setBackgroundColor(Cxt.getColor(R.color.text_fdfdfd));
        binding.commentInput.setBackgroundResource(R.drawable.yj_market_shape_fafafa_19);
        binding.commentInput.setHintTextColor(Cxt.getColor(R.color.text_999999));
        binding.commentInput.setPadding(CommonTools.dpToPxWithContext(context, 18), binding.commentInput.getPaddingTop(), binding.commentInput.getPaddingRight(), binding.commentInput.getPaddingBottom());
        binding.commentInput.setTextColor(Cxt.getColor(R.color.text_999999));
        binding.sendButton.setTextSize(14.0F);
        binding.sendButton.setTextColor(Cxt.getColor(R.color.text_999999));
    }

    public interface OnPublishCommentSuccessListener {
        void onPublishCommentSuccess(TextCommentBo bo);
    }
}
