/*
 * Shows a member's name, identity, background image and round avatar in a centered popup over a
 * mask layer. The close button dismisses it. The download button asks the host activity for
 * storage permission, then renders the card to a bitmap and saves it, showing a toast and
 * dismissing once the save reports back. The views found in initView are shared by updateViews and
 * saveHeadImage, so initView must run before setMember.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.MemberPop;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.utils.BitmapTools;

/**
 * 升级头像
 */
public class UpgradeHeadPopWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Host activity, used as the context for saving and toasts; onClick casts it to
     * BaseYJActivity, so it must be one.
     */
    private Activity activity;

    private ConstraintLayout popLayout;

    /**
     * The card view whose rendered pixels become the saved image.
     */
    private ConstraintLayout bgLayout;

    private ImageView userLogoView;

    private ImageView imgBgView;

    private TextView nameText;

    private TextView flagText;

    private ImageView downButton;

    private PopupWindow.OnDismissListener dismissListener;

    private MemberPop member;

    public UpgradeHeadPopWindow(Activity mActivity) {
        super(mActivity);
        activity = mActivity;
    }

    @Override
    public void initView(GenericViewHolder parent) {
        // Until these lookups run, the view fields stay null, so updateViews and saveHeadImage
        // would fail.
        popLayout = (ConstraintLayout) parent.findRawView(R.id.pop_layout);
        bgLayout = (ConstraintLayout) parent.findRawView(R.id.pop_bg);
        userLogoView = parent.findImageView(R.id.pop_user_logo);
        imgBgView = parent.findImageView(R.id.pop_img_bg);
        nameText = parent.findTextView(R.id.pop_user_name);
        flagText = parent.findTextView(R.id.pop_user_flag);
        // The close button needs only its listener, so it is not kept in a field.
        ImageView closeButton = parent.findImageView(R.id.pop_close);
        closeButton.setOnClickListener(this);
        downButton = parent.findImageView(R.id.pop_down);
        downButton.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_upgradehead;
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_close:
                dismiss();
                break;
            // The permission result is passed straight into saveHeadImage, so a denial reaches it
            // as false and ends there.
            case R.id.pop_down:
                ((BaseYJActivity) activity).checkPermission(isAgreePermission -> saveHeadImage(isAgreePermission),
                        21, "\u5B58\u50A8", PermissionConstant.PermissionGroup.storagePermissions);
                break;
        }
    }

    /**
     * Does nothing when permission is denied, the views are missing, the avatar has no drawable
     * yet, or rendering returns no bitmap; the avatar check keeps a half-loaded card from being
     * saved.
     */
    private void saveHeadImage(boolean isAgreePermission) {
        if (isAgreePermission && null != popLayout) {
            if (null != userLogoView.getDrawable()) {
                Bitmap bitmap = BitmapTools.viewToBitmap(bgLayout, true);
                if (null != bitmap) {
                    // The handler's callback reports how the save ended; it runs on the main
                    // thread because this Handler is created on the main thread, so it can show
                    // toasts and dismiss the popup.
                    ImageUtils.saveImageWithMessage(activity, bitmap, false, new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // Message 2 and message 3 each show their own toast; every message,
                            // including others, still dismisses the popup.
                            if (2 == msg.what) {
                                CommonTools.showToastMessage(activity, "\u5DF2\u4FDD\u5B58\u81F3\u672C\u5730\u76F8\u518C");
                            } else if (3 == msg.what) {
                                CommonTools.showToastMessage(activity, "\u4FDD\u5B58\u5931\u8D25");
                            }
                            dismiss();
                            return false;
                        }
                    }));
                }
            }

        }
    }

    /**
     * Stores the member and refreshes at once; a null member makes updateViews throw.
     */
    public void setMember(MemberPop member) {
        this.member = member;
        updateViews();
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        super.setOnDismissListener(dismissListener);
        this.dismissListener = dismissListener;
    }

    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public final void updateViews() {
        // An empty name or identity leaves the text already shown, for example the layout default,
        // in place.
        if (StringUtils.isNotEmpty(member.getUserName())) {
            nameText.setText(member.getUserName());
        }
        if (StringUtils.isNotEmpty(member.getIdentity())) {
            flagText.setText(member.getIdentity());
        }
        // Sizes and margins are set here rather than only in the layout, so every refresh
        // reapplies them.
        ViewModifyUtils.setLayoutSize(bgLayout, 266, 432);
        ViewModifyUtils.setLayoutSize(userLogoView, 73, 73);
        ViewModifyUtils.setLayoutSize(downButton, 40, 40);
        ViewModifyUtils.setTopMarginWithFlags(bgLayout, 16);
        ViewModifyUtils.setTopMarginWithFlags(userLogoView, 181);
        nameText.setTextColor(Cxt.getColor(R.color.color_C4B396));
        flagText.setTextColor(Cxt.getColor(R.color.color_F4E6C6));
        // The drawables are shown when no image is loaded from the URL.
        ImageLoaderUtils.setImageDefault(member.getImgUrl(), imgBgView, R.drawable.icon_pop_upgrad_head_02);
        ImageLoaderUtils.setImageCircle(member.getHeadUrl(), userLogoView, R.drawable.icon_new2018cirle);
    }

}
