/*
 * Shows a small bottom popup that lets the user choose image or video publishing, reports the
 * choice to OnPublishTypeSelectListener as "Material" or "Video", and then closes. Its click
 * listeners are bound in initView, and show toggles the window open or closed.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;

import io.reactivex.rxjava3.functions.Consumer;

public class PublishMaterialTypeSelectPw extends BasePopupWindow {

    public TextView imageTypeText, videoTypeText, cancelText;
    public OnPublishTypeSelectListener selectListener;

    /**
     * The second argument is passed straight to BasePopupWindow; MarketPublishpw passes true.
     */
    public PublishMaterialTypeSelectPw(Activity mActivity, boolean autoViewDelayMillis) {
        super(mActivity, autoViewDelayMillis);
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_publish_material_type_selector_layout;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        cancelText = holder.findView(R.id.tv_cancel);
        imageTypeText = holder.findView(R.id.tv_image_type);
        videoTypeText = holder.findView(R.id.tv_video_type);

        bindClickListeners();
    }

    public final void bindClickListeners()
    {
        CommonTools.setClickListenerWithId(cancelText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });

        CommonTools.setClickListenerWithId(imageTypeText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (selectListener != null) {
                    // These strings must match the ones MarketPublishpw compares in
                    // onTypeSelected, or the choice is ignored there.
                    selectListener.onTypeSelected("Material");
                }

                dismiss();
            }
        });

        CommonTools.setClickListenerWithId(videoTypeText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (selectListener != null) {
                    selectListener.onTypeSelected("Video");
                }

                dismiss();
            }
        });
    }

    public void setOnPublishTypeSelectListener(OnPublishTypeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Calling show on a visible popup closes it.
     */
    public void show(View view) {
        if(!isShowing())
        {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        else
        {
            dismiss();
        }
    }

    public interface OnPublishTypeSelectListener
    {
        /**
         * Declared to throw Throwable, so a listener can call code that throws. Such an exception
         * passes out through the click consumer, which also declares Throwable.
         */
        void onTypeSelected(String type) throws Throwable;
    }
}
