/*
 * Shows the user's own Wx QR image and lets them replace it with a picture from the album.
 * initView wires both the image and the upload text to a permission check that opens the album,
 * builds a title bar with a help action, registers UploadPhotoPresenter, and has it load the
 * current code into qrImageView. onActivityResult checks the picked image for a QR code, first
 * locally and then through CheckQrcodeTools, and either uploads it, offers UploadQRDialog, or
 * shows a toast. After an upload, the presenter calls onUploadPhotoSuccess, which reloads the
 * image.
 */
package com.obleto.prirarix.user.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.CheckQrcodeBo;
import com.obleto.prirarix.personalized.utils.CheckQrcodeTools;
import com.obleto.prirarix.personalized.utils.qrcode.QrBarUtil;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.contract.UploadPhotoContract;
import com.obleto.prirarix.user.activity.setting.presenter.UploadPhotoPresenter;
import com.obleto.prirarix.user.activity.view.UploadQRDialog;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 微信二维码界面
 *
 */
@Route(path = "/yjuser/wxcard")
public class ACT_WXCard extends YJSwipeBackActivity implements View.OnClickListener, UploadPhotoContract.UploadPhotoView {

    /**
     * Both a click target for picking a new image and the view the presenter draws the current
     * code into.
     */
    public ImageView qrImageView;
    public UploadPhotoPresenter uploadPresenter;

    /**
     * Built on first use by showUploadDialog and reused afterwards.
     */
    public UploadQRDialog uploadDialog;

    /**
     * Last image picked; a later result without data keeps it, and the dialog's confirm button
     * uploads whatever it holds at click time.
     */
    public Uri photoUri = null;

    /**
     * Launches the screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ACT_WXCard.class);
        activity.startActivity(intent);
    }


    @Override
    public void initView() {
        TextView uploadQrCode = (TextView) findViewById(R.id.card_upload);
        qrImageView = (ImageView) findViewById(R.id.card_wx);

        uploadQrCode.setOnClickListener(this);
        qrImageView.setOnClickListener(this);

        // The back arrow only finishes; the help action reads uploadPresenter at click time, so
        // assigning it further down is fine.
        NewTitleView view = new NewTitleView(this, getString(R.string.yj_user_shop_user_card), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        view.setRightTextStyle(getString(R.string.help), R.color.black, 14.0F);
        view.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View view) {
                uploadPresenter.openWxCardHelp();
            }
        });
        // The presenter must exist before showWxQrCode draws into qrImageView.
        initPresenter(1001);
        uploadPresenter.showWxQrCode(qrImageView);
    }

    /**
     * Registers the presenter under the request id, reads it back typed, and attaches this view so
     * upload callbacks arrive here.
     */
    public final void initPresenter(int mRequestId) {
        addPresenter(mRequestId, new UploadPhotoPresenter(context, mRequestId));
        uploadPresenter = getPresenter(mRequestId, UploadPhotoPresenter.class);
        uploadPresenter.putView(mRequestId, this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_wxcard;
    }

    /**
     * A picked image is uploaded at once when QrBarUtil decodes a code from it. Otherwise
     * CheckQrcodeTools decides: on success the image is uploaded; on failure, a constraint-upload
     * value of 1 offers the dialog, and any other value shows a toast. Any exception shows the
     * same toast, and non-OK results return before super runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (data != null) {
                Uri selectImageUri = data.getData();
                if(selectImageUri!=null){
                    photoUri = selectImageUri;
                }
            }
            // Only the request code 10012 leads to checking and uploading; other codes just keep
            // the URI.
            if (photoUri != null && requestCode == 10012) {
                if (QrBarUtil.decodeQrCode(photoUri.toString()) != null) {
                    uploadPresenter.uploadPhoto(photoUri);
                } else {
                    CheckQrcodeTools.getInstance().uploadQrcode(activity, photoUri.toString(), new CheckQrcodeTools.CheckQrcodeInterface() {
                        @Override
                        public void onSuccess5(CheckQrcodeBo.DataBean info) {
                            uploadPresenter.uploadPhoto(photoUri);
                        }

                        @Override
                        public void onFailure() {
                            int isUpLoadCheckQrcode = AppPreference.getInstance().getVersionInfo().getConstraintUpload();
                            if (isUpLoadCheckQrcode == 1) {
                                showUploadDialog(ACT_WXCard.this.activity);
                            } else {
                                CommonTools.showToastFromResource(ACT_WXCard.this.activity, R.string.yj_user_wxcard_no_qrcode);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonTools.showToastFromResource(ACT_WXCard.this.activity, R.string.yj_user_wxcard_no_qrcode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The first call builds the dialog and its listeners; later calls reuse them, and their
     * listeners read photoUri at click time, so they use the newest pick. Confirm uploads; "again"
     * repeats the permission check and album open; cancel only dismisses. It is shown only when
     * not already showing.
     */
    public final void showUploadDialog(final Activity activity) {
        if (uploadDialog == null) {
            UploadQRDialog.Builder builder = new UploadQRDialog.Builder(activity);
            builder.setConfirmListener(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    uploadPresenter.uploadPhoto(photoUri);
                    uploadDialog.dismiss();
                }
            });

            builder.setAgainListener(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Same permission request as onClick; each button dismisses the dialog right
                    // after handing off its action.
                    checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean isSoucess) {
                            if (isSoucess) {
                                PhoneUtils.openAlbum(ACT_WXCard.this);
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                    uploadDialog.dismiss();
                }
            });

            builder.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    uploadDialog.dismiss();
                }
            });
            uploadDialog = builder.build();
            uploadDialog.setCancelable(true);
        }

        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    /**
     * Reloads the image so the newly uploaded code replaces the old one.
     */
    @Override
    public void onUploadPhotoSuccess() {
        uploadPresenter.showWxQrCode(qrImageView);
    }

    /**
     * Both ids trigger the same storage permission check; the album opens only when it is granted,
     * and a denial does nothing here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.card_wx || id == R.id.card_upload) {
            checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isSoucess) {
                    if (isSoucess) {
                        PhoneUtils.openAlbum(ACT_WXCard.this);
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }
}
