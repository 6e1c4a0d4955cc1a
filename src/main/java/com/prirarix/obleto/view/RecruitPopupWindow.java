/*
 * Builds the recruit pop-up from server data. initView finds the image and wires the close icon.
 * The constructor then loads the image, sets whether the close icon is visible, and makes a tap on
 * the image open the action value, if any, and dismiss the window.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.bo.RecruitPopBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * The recruit pop-up: the server's image, which opens its action value when tapped, and a close
 * button shown when the server allows cancelling.
 */
public class RecruitPopupWindow extends BasePopupWindow {
    private ImageView image;
    private View closeView;

    public RecruitPopupWindow(Activity activity, RecruitPopBo.RecruitPopupWindowResponseVoBean data) {
        super(activity);
        // image and closeView are set by initView, which must have run inside super(activity).
        ImageLoaderUtils.setImageDefault(data.getImageUrl(), image);
        closeView.setVisibility(data.isShowCancleBtn() ? View.VISIBLE : View.GONE);
        // The pop-up is dismissed on every tap, whether or not an action value was given.
        image.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(data.getActionValue())) {
                ACTLaunch.getInstance().openUrlOrSubject(data.getActionValue());
            }
            dismiss();
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.pop_recruit;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        image = holder.findImageView(R.id.iv_recruit_image);
        // closeView holds what setOnClickListener returns for the close id; the constructor later
        // shows or hides it.
        closeView = holder.setOnClickListener(R.id.iv_recruit_close, v -> dismiss());
    }

    public void showPopup(View view) {
        // With no anchor view, or with a missing or finishing activity, nothing is shown.
        if (view == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
