/*
 * Shows a full-screen, focusable popup built from the popwin_delete_video layout, with a title, a
 * confirm button and a cancel button. The constructor inflates the view, applies the window
 * settings and wires both buttons to the listener, so setOnPopClickListener may be called any time
 * before a click. Neither click handler dismisses the popup; the listener has to do that.
 */
package com.obleto.prirarix.album.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obleto.prirarix.album.R;

public class VideoPlayPop extends PopupWindow {

    /**
     * Read at click time rather than at construction; while it is null, both buttons do nothing.
     */
    public OnPopClickListener listener;

    public VideoPlayPop(Activity mContext, String text) {
        this.setContentView(LayoutInflater.from(mContext).inflate(R.layout.popwin_delete_video, null));
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);// 设置点击外面区域可取消
        // 点back键和其他地方使其消失
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow的显示和消失动画    
        this.setAnimationStyle(R.style.popuwindow_new_style);

        TextView tvTitle = (TextView) getContentView().findViewById(R.id.tvTitle);
        // A null or empty text keeps whatever title the layout already holds.
        if (!TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
        }
        (getContentView().findViewById(R.id.pop_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
        (getContentView().findViewById(R.id.pop_phone_cancle))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                    }
                });
    }

    /**
     * Confirm is bound to the pop_delete view and cancel to the pop_phone_cancle view.
     */
    public interface OnPopClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

}
