/*
 * Shows a guide image in a popup that closes itself when the image is tapped, running an optional
 * dismiss action first.
 */
package com.obleto.found.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class AttentionDowmGuildPop extends BasePopupWindow {
    private Action dismissAction;

    /**
     * showAtLocation only shows while the activity is not finishing.
     */
    public AttentionDowmGuildPop(Activity activity) {
        super(activity);
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_attention_item_guide;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        ImageView iv_guide = (ImageView) holder.findRawView(R.id.iv_guide);
        // The tap runs dismissAction only if it is non-null and always dismisses afterwards, so
        // with no action set the tap just closes the guide.
        CommonTools.setClickListenerWithId(iv_guide,1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                if (dismissAction != null) {
                    dismissAction.run();
                }
                dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Skips showing when there is no parent or when the activity is missing or finishing, so
        // the window is never attached to an activity that is going away.
        if (null == parent || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Whatever placement the caller asked for, the popup is shown as a drop-down from parent
        // with no mask, passing along the same offsets and gravity.
        super.showAsDropDownNoMask(parent,x,y,gravity);
    }
}
