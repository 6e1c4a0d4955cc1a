/*
 * Shows and edits a user's id and an optional QR code image in two modes held by the editing flag:
 * a read-only mode, where the operate button reads 编辑, and an editing mode, where it reads 保存.
 * Fragment arguments seed wxId and wxQrCodeUrl. The text watcher and the image result decide when
 * saving is allowed. A save sends the typed id plus either a newly picked local image or the saved
 * URL to TeacherQrCodePresenter. The presenter answers through the three MyQrCodeView callbacks,
 * each of which dismisses the loading dialog; only a success returns to read-only and writes the
 * saved values back into the arguments and the host activity.
 */
package com.obleto.prirarix.user.activity.setting;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.setting.contract.TeacherQrCodeContract;
import com.obleto.prirarix.user.activity.setting.presenter.TeacherQrCodePresenter;

/**
 * <p><b>Title:</b> 我的二维码管理</p>
 */
public class MyQrCodeFragment extends BaseYJFragment implements TeacherQrCodeContract.MyQrCodeView {
    /**
     * Filled by MyQrCodeFragment_ViewBinding when the view is bound and set back to null on
     * unbind, which is why onMyQrCodeLoaded checks mEtWxId before touching views.
     */
    @BindView(R2.id.et_wx_id) EditText mEtWxId;
    @BindView(R2.id.iv_clear) ImageView mIvClear;
    @BindView(R2.id.tv_wx_id) TextView mTvWxId;
    @BindView(R2.id.iv_qr_code) ImageView mIvQrCode;
    @BindView(R2.id.tv_operate) TextView mTvOperate;
    @BindView(R2.id.tv_change_qr_code) TextView mTvChange;

    public TeacherQrCodePresenter presenter;
    public String wxQrCodeUrl; //微信二维码
    public String wxId; //微信号
    /**
     * True while the operate button acts as save; onClick turns it on and onMyQrCodeLoaded turns
     * it off.
     */
    public boolean editing; //是否可编辑
    public LoadingDialog loadingDialog;
    /**
     * Set only by handleImageResult for request code 10012 and cleared after a successful save;
     * non-null means a freshly picked image is to be sent.
     */
    public Uri selectedQrUri = null; //选择的二维码本地图片地址


    @Override
    public int getLayoutId() {
        return R.layout.yj_user_qrcode_fragment_mine;
    }

    @Override
    public void initView2() {
        mTvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Bundle bundle = getArguments();
        if (bundle != null) {
            wxQrCodeUrl = bundle.getString("myWxQrCode");
            wxId = bundle.getString("myWxId");
        }

        // Registers the presenter under page id 1002 before any click can reach
        // presenter.shareQrCode.
        initPresenter(1002);
        // Nothing is stored yet, so the page opens straight in editing mode, with save disabled
        // until an id is typed or an image is picked.
        if (TextUtils.isEmpty(wxId) && TextUtils.isEmpty(wxQrCodeUrl)) {
            mTvOperate.setText("保存");
            mTvOperate.setEnabled(false);
            mEtWxId.setEnabled(true);
            mTvChange.setText("点击上传二维码（可选）");
            editing = true;
        } else {
            if (!TextUtils.isEmpty(wxId)) {
                mEtWxId.setText(wxId);
            }
            if (!TextUtils.isEmpty(wxQrCodeUrl)) {
                ImageLoaderUtils.loadImg(wxQrCodeUrl, mIvQrCode);
            }
            mTvChange.setVisibility(View.INVISIBLE);
            mTvOperate.setText("编辑");
            mTvOperate.setEnabled(true);
            mEtWxId.setEnabled(false);
        }

        //监听输入的变化
        mEtWxId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables save only for a real change. With wxId "abcdef", typing back "abcdef"
                // enables it only if an image was picked, and "abcdeg" enables it. Empty text
                // disables it even when an image was picked.
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().equals(wxId)) {
                        mIvClear.setVisibility(View.VISIBLE);
                        mTvOperate.setEnabled(selectedQrUri != null);
                    } else {
                        mIvClear.setVisibility(View.VISIBLE);
                        mTvOperate.setEnabled(true);
                    }
                } else {
                    mIvClear.setVisibility(View.GONE);
                    mTvOperate.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void initPresenter(int pageId) {
        putPresenter(pageId, new TeacherQrCodePresenter(context, pageId));
        presenter = getPresenter13(pageId, TeacherQrCodePresenter.class);
        presenter.putView(pageId, this);
    }

    /**
     * 选择图片返回
     *
     * @param requestCode 请求码
     * @param data        数据
     */
    public void handleImageResult(int requestCode, Intent data) {
        // data must be non-null; an intent without a Uri is ignored.
        Uri uri = data.getData();
        if (uri != null) {
            // Only request code 10012 is handled; any other code leaves the view unchanged.
            if (requestCode == 10012) {
                selectedQrUri = uri;
                ImageLoaderUtils.setLocalImage(uri, mIvQrCode);
                // A picked image alone enables save, even with an empty id field; the length check
                // in onClick then applies.
                if (!mTvOperate.isEnabled()) {
                    mTvOperate.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onMyQrCodeLoaded(String wxId, String wxAvatarUrl) {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        CommonTools.showToastMessage(activity, "设置成功");
        // The views may already be unbound here; the state fields below are updated either way.
        if (mEtWxId != null) {
            mEtWxId.setEnabled(false);
            mTvChange.setVisibility(View.INVISIBLE);
            mIvClear.setVisibility(View.GONE);
            mTvOperate.setEnabled(true);
            mTvOperate.setText("编辑");
        }
        selectedQrUri = null;
        editing = false;
        this.wxId = wxId;
        this.wxQrCodeUrl = wxAvatarUrl;

        // Keeps the arguments in step, so a rebuilt view reads the saved values in initView2 and
        // starts in read-only mode.
        if(getArguments() != null){
            getArguments().putString("myWxId", wxId);
            getArguments().putString("myWxQrCode", wxAvatarUrl);
        }

        if (activity instanceof ACT_TeacherWXCard) {
            ((ACT_TeacherWXCard) activity).setMyWxInfo(wxId, wxAvatarUrl);
        }
    }

    @Override
    public void onMyQrCodeShown() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        CommonTools.showToastFromResource(activity, R.string.yj_user_wxcard_no_qrcode);
    }

    @Override
    public void onMyQrCodeFailed(String msg) {
        // Editing mode and any picked image are kept, so the user can submit again.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        CommonTools.showToastMessage(activity, msg);
    }

    @OnClick({R2.id.iv_clear, R2.id.tv_change_qr_code, R2.id.tv_operate})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_clear) {
            mEtWxId.setText("");

        } else if (i == R.id.tv_change_qr_code) {
            // Opens the album only when every storage permission is granted, under request code
            // 21.
            if(activity != null && activity instanceof BaseYJActivity){
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllGranted) {
                        if(isAllGranted){
                            PhoneUtils.openAlbum(activity);
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }

        } else if (i == R.id.tv_operate) {
            if (editing) {
                //提交修改
                String wxId = mEtWxId.getText().toString();
                // Ids shorter than 6 characters are rejected before any request is made, e.g.
                // "abc12" with 5 characters.
                if (wxId.length() < 6) {
                    CommonTools.showToastFromResource(activity, R.string.yj_user_wechat_id_wrong);
                    return;
                }
                //提交数据
                Uri uri = null;
                // hasQrCode is true only for a newly picked image; an already saved URL is re-sent
                // as a string with false.
                boolean hasQrCode = false;
                if (selectedQrUri != null) {
                    uri = selectedQrUri;
                    hasQrCode = true;
                } else if (!TextUtils.isEmpty(wxQrCodeUrl)) {
                    uri = Uri.parse(wxQrCodeUrl);
                }
                // With neither a picked image nor a saved QR URL, the id is saved with an empty
                // QR code.
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
                presenter.shareQrCode(wxId, uri != null ? uri.toString() : "", hasQrCode);
            } else {
                // Entering editing mode; the change link text depends on whether a QR URL is
                // stored.
                if (mTvChange.getVisibility() == View.INVISIBLE) {
                    mTvChange.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(wxQrCodeUrl)) {
                    mTvChange.setText("点击上传二维码（可选）");
                } else {
                    mTvChange.setText("点击更换二维码");
                }

                if (!TextUtils.isEmpty(mEtWxId.getText())) {
                    mIvClear.setVisibility(View.VISIBLE);
                    // Moves the cursor after the existing id, so typing continues from the end.
                    mEtWxId.setSelection(mEtWxId.getText().length());
                }
                mTvOperate.setText("保存");
                mEtWxId.setEnabled(true);
                editing = true;
            }
        }
    }
}
