/*
 * Runs a screen where the user enters a real name and ID card number and uploads photos of both
 * card sides. A picked image goes from onActivityResult to the crop screen, then to Luban2
 * compression. The compressed bytes are Base64-encoded and sent through uploadIdImage. The server
 * reply refills the text fields and stores an image id per side in portraitImageId or
 * nationalImageId. On save, onViewClicked checks the inputs according to fromType, and submitAuth
 * sends them either to SecurityCentreModel (fromType 4) or to RealNameModel. finishActivity then
 * sets the result that matches the type. infoChanged and the two image ids are state shared
 * between the watchers, the upload callback and the save path.
 */
package com.obleto.prirarix.user.activity.realname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.Luban2;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.album.CropImageActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.IdCardInfoBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.model.SecurityCentreModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/yjuser/editrealname")
public class ACT_EditRealName extends YJSwipeBackActivity {

    /**
     * Used as the log tag for every YjLog call in this class.
     */
    public static final String ACT = "ACT_EditRealName";
    /**
     * Request codes come in pairs: a pick result with 1001 or 1002 is forwarded to the crop screen
     * with 1003 or 1004 for the same side, so the request code alone tells which side a crop
     * result belongs to.
     */
    private static final int TO_CROP_IMAGE_POSITIVE = 1003;//正面
    private static final int TO_CROP_IMAGE_OPPOSITE = 1004;//反面
    private static final int TO_PICK_OR_TAKE_PICTURE_POSITIVE = 1001;//正面
    private static final int TO_PICK_OR_TAKE_PICTURE_OPPOSITE = 1002;//反面

    // 切面织入用的连接点信息
    public static JoinPoint.StaticPart catchImageTypeStaticPart;
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(R.id.mNewTopnavBack)
    ImageView mNewTopnavBack;
    @BindView(R.id.mNewTopnavIvTitle)
    ImageView mNewTopnavIvTitle;
    @BindView(R.id.mNewTopnavTitle)
    TextView mNewTopnavTitle;
    @BindView(R.id.mNewTopnavIvright)
    ImageView mNewTopnavIvright;
    @BindView(R.id.mNewTopnavIvrightTv)
    TextView mNewTopnavIvrightTv;
    @BindView(R.id.mNewTopnavIvrightLayout)
    LinearLayout mNewTopnavIvrightLayout;
    @BindView(R.id.mNewTopnavLayout)
    RelativeLayout mNewTopnavLayout;
    @BindView(R.id.mTvInfoTitle)
    TextView mTvInfoTitle;
    @BindView(R.id.mEtRealIdentity)
    EditText mEtRealIdentity;
    @BindView(R.id.iv_delete_name)
    ImageView mIvDeleteName;
    @BindView(R.id.mEtIdNumber)
    EditText mEtIdNumber;
    @BindView(R.id.iv_delete_id_number)
    ImageView mIvDeleteId;
    @BindView(R.id.tvPhotoTitle)
    TextView mTvPhotoTitle;
    @BindView(R.id.iv_upload_positive)
    ImageView mIvUploadPositive;
    @BindView(R.id.iv_delete_image01)
    ImageView mIvDeleteImage01;
    @BindView(R.id.iv_upload_opposide)
    ImageView mIvUploadOpposide;
    @BindView(R.id.iv_delete_image02)
    ImageView mIvDeleteImage02;
    @BindView(R.id.mUploadHint)
    TextView mUploadHint;
    @BindView(R.id.mBtnEditAdd)
    Button mBtnEditAdd;
    @BindView(R.id.tv_edit_reason)
    TextView mTvEditReason;
    /**
     * Hold the values last taken from an upload reply, cleared by the delete icons or read in
     * finishActivity; the save path reads the text fields into locals instead.
     */
    public String name;
    public String idCardNumber;

    /**
     * Local URIs of the cropped images; set when a crop result arrives and reset to null by the
     * matching delete icon.
     */
    public Uri positiveImageUri;
    public Uri oppositeImageUri;
    public RealNameModel realNameModel;
    public int addressId; //地址Id
    /**
     * Selects the behaviour: 3 pre-fills existing data for editing, 2 and 4 require both photos on
     * save, and 4 submits through SecurityCentreModel. It is also the type passed to
     * finishActivity on success. It is read with a default of 1.
     */
    public int fromType;
    /**
     * Read from the intent only when fromType is 3; otherwise it stays 0 when passed to
     * submitRealName.
     */
    public int oldAuthId;

    /**
     * Set only when an upload reply has a non-empty image id and isCard is not 0; set to null by
     * the delete icon for that side, which makes the save checks treat the side as missing.
     */
    public String portraitImageId;//人像面ID
    public String nationalImageId;//国徽面ID

    /**
     * Pre-filled values for fromType 3; on save they are compared with the current text to decide
     * whether anything changed.
     */
    public String originalName;
    public String originalIdCardNumber;
    /**
     * Shown for the duration of an image upload and dismissed in either upload callback; created
     * in initView.
     */
    public LoadingDialog loadingDialog;

    /**
     * Set to true by every text change the watchers see, and reset to false after a portrait-side
     * upload succeeds; sent as 1 or 0 to submitSecurityChange.
     */
    public boolean infoChanged;//姓名与身份证号是否有改动
    /**
     * initView shows the warm tips only while this is false.
     */
    public boolean editReasonShown = false;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once from the static initializer, so both static parts exist before getImageType or
     * onDestroy builds a join point from them.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_EditRealName.java", ACT_EditRealName.class);
        catchImageTypeStaticPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.realname.ACT_EditRealName",
                        "java.lang.Exception", "e"), 470);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.user.activity.realname.ACT_EditRealName",
                        "", "", "", "void"), 549);
    }

    /**
     * 打开实名认证页面
     */
    public static void startForResult(Activity activity, int fromType) {
        // Starts with request code 1005 and only fromType, so readIntentExtras falls back to its
        // defaults for the other extras.
        Intent intent = new Intent(activity, ACT_EditRealName.class);
        intent.putExtra("fromType", fromType);
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * 带已填写的姓名与身份证号打开实名认证页面
     */
    public static void startWithDetails(Activity activity, String name, String idCardNumber, int fromType, int oldAuthId) {
        // The name, number and oldAuthId extras are read back only when fromType is 3.
        Intent intent = new Intent(activity, ACT_EditRealName.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("name", name);
        intent.putExtra("oldAuthId", oldAuthId);
        intent.putExtra("idCardNumber", idCardNumber);
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * 裁剪导入的图片
     */
    public final void cropPickedImage(Intent data, int requestCode) {
        // Uses only the first path in the picker's "data" list; a missing or empty list starts no
        // crop. The crop output is fixed at 375 wide and 254 high, and requestCode carries the
        // card side through to the crop result.
        ArrayList<String> list = data.getStringArrayListExtra("data");
        if (null != list && list.size() > 0) {
            CropImageActivity.CropBo bo = new CropImageActivity.CropBo(list.get(0), 254, 375);
            bo.useOutputSize = true;
            bo.outputWidth = 375;
            bo.outputHeight = 254;
            CropImageActivity.start(this, bo, requestCode);
        }
    }


    public int getImageType(Uri uri) {
        int imageType = 0;
        try {
            String imagePath = uri.toString();
            //png或jpg
            if (!TextUtils.isEmpty(imagePath)) {
                imagePath = imagePath.substring(imagePath.length() - 3, imagePath.length());
                if ("png".equalsIgnoreCase(imagePath)) {
                    imageType = 1;
                } else if ("jpg".equalsIgnoreCase(imagePath)) {
                    imageType = 2;
                }
            }
        } catch (Exception e) {
            // The exception is reported through TryCatchAspect with the catch-clause static part
            // built in ajc$preClinit, then printed; the method still returns 0.
            JoinPoint joinPoint = Factory.makeJP(catchImageTypeStaticPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }
        return imageType;
    }

    /**
     * 压缩、压缩完后上传
     *
     * @param side 正反面 1是正面 2是反面
     */
    public void compressAndUploadImage(final int side, final Uri resultUri) {
        // Returns silently when the URI has no file path or the file is gone, so no upload starts
        // and the loading dialog is never shown.
        final String localPath = PhoneUtils.getFilePathFromUri(this, resultUri);
        if (localPath == null) return;
        final File originalFile = new File(localPath);
        if (!originalFile.exists()) return;

        // On success, reads the compressed file into memory, deletes it, Base64-encodes the bytes
        // and uploads them. The cropped source file is deleted in finally whether or not reading
        // worked. On error, only the source file is deleted and nothing is uploaded.
        Luban2.with(this)
                .loadUri(resultUri)
                .execute(new Luban2.OnCompressListener() {
                    // 切面织入用的连接点信息
                    private final Factory factory = new Factory("ACT_EditRealName.java", getClass());
                    private final JoinPoint.StaticPart closeFailedStaticPart = factory.makeSJP("exception-handler",
                            factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.realname.ACT_EditRealName$7",
                                    "java.lang.Exception", "e"), 599);
                    private final JoinPoint.StaticPart readFailedStaticPart = factory.makeSJP("exception-handler",
                            factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.realname.ACT_EditRealName$7",
                                    "java.io.IOException", "e"), 587);

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File outFile) {
                        FileInputStream fis = null;
                        BufferedInputStream bis = null;
                        try {
                            fis = new FileInputStream(outFile);
                            bis = new BufferedInputStream(fis);
                            byte[] buffer = new byte[bis.available()];
                            bis.read(buffer);
                            // The compressed copy is deleted as soon as its bytes are in the
                            // buffer, before encoding and upload.
                            outFile.delete();
                            String result = Base64.encodeToString(buffer, Base64.DEFAULT);
                            // The image type comes from the cropped URI, not from the compressed
                            // output file.
                            uploadIdImage(side, getImageType(resultUri), result);
                        } catch (IOException e) {
                            JoinPoint joinPoint = Factory.makeJP(readFailedStaticPart, this, null, e);
                            TryCatchAspect.aspectOf().handleException(joinPoint);
                            e.printStackTrace();
                        } finally {
                            // The cropped file is deleted here, so uploading the same side again
                            // needs a new pick and crop.
                            originalFile.delete();
                            try {
                                if (fis != null) {
                                    fis.close();
                                }
                                if (bis != null) {
                                    bis.close();
                                }
                            } catch (Exception e) {
                                JoinPoint joinPoint = Factory.makeJP(closeFailedStaticPart, this, null, e);
                                TryCatchAspect.aspectOf().handleException(joinPoint);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        originalFile.delete();
                    }
                });
    }

    public final void readIntentExtras() {
        // Without an intent, every field keeps its default (fromType 0) and the photo title is
        // left unchanged.
        if (getIntent() == null) {
            return;
        }

        // Neither start helper puts addressId, so it is 0 when the screen is opened through them.
        fromType = getIntent().getIntExtra("fromType", 1);
        addressId = getIntent().getIntExtra("addressId", 0);

        // Pre-filling happens before initView could add text watchers, and no watchers are added
        // for fromType 3 anyway, so these setText calls leave infoChanged false.
        if (fromType == 3) {
            oldAuthId = getIntent().getIntExtra("oldAuthId", 0);
            originalName = getIntent().getStringExtra("name");
            originalIdCardNumber = getIntent().getStringExtra("idCardNumber");
            mEtRealIdentity.setText(originalName);
            mEtRealIdentity.setSelection(originalName.length());
            mEtIdNumber.setText(originalIdCardNumber);
            mEtIdNumber.setSelection(originalIdCardNumber.length());
        }
        // Type 2 and type 4 each get their own photo title text; every other type gets the general
        // one.
        if (fromType == 2) {
            mTvPhotoTitle.setText(R.string.yj_user_real_name_photo_detail);
        } else if (fromType == 4) {
            mTvPhotoTitle.setText(R.string.yj_user_real_name_photo_force);
        } else {
            mTvPhotoTitle.setText(R.string.yj_user_real_name_photo);
        }
        YjLog.appInfoLog(ACT, "fromType=" + fromType + "  oldAuthId=" + oldAuthId);
    }

    /**
     * 上传身份证照片
     *
     * @param photoArray    1代表正面，2代表反面
     * @param imageType 2代表jpg, 1代表png
     * @param imageBase64   图片base64
     */
    public final void uploadIdImage(final int photoArray, int imageType, String imageBase64) {
        // The dialog is dismissed in both callbacks. On success, non-empty name and number replace
        // the field text. If isCard is 0, a wrong-card toast is shown and the id stored earlier
        // for that side is left as it was. Otherwise the image id is stored for side 1 or 2, and
        // any other side value is ignored.
        loadingDialog.show();
        realNameModel.uploadIdCard(photoArray, imageType, imageBase64, new RealNameModel.RealNameInterface2() {
            @Override
            public void onSuccess(IdCardInfoBo bo) {
                loadingDialog.dismiss();
                if (bo != null && bo.getData() != null) {
                    IdCardInfoBo.DataBean dataBean = bo.getData();
                    if (!TextUtils.isEmpty(dataBean.getName())) {
                        name = dataBean.getName();
                        mEtRealIdentity.setText(name);
                        mEtRealIdentity.setSelection(name.length());
                    }
                    if (!TextUtils.isEmpty(dataBean.getIdCardNumber())) {
                        idCardNumber = dataBean.getIdCardNumber();
                        mEtIdNumber.setText(idCardNumber);
                        mEtIdNumber.setSelection(idCardNumber.length());
                    }
                    if (dataBean.getIsCard() == 0) {//0是照片不正确
                        YjLog.appInfoLog(ACT, "上传身份证照片不正确");
                        CommonTools.showToastFromResource(ACT_EditRealName.this, R.string.yj_user_real_name_wrong_card);
                    } else if (!TextUtils.isEmpty(dataBean.getImageId())) {
                        if (photoArray == 1) {
                            YjLog.appInfoLog(ACT, "上传身份证人像面ID=" + dataBean.getImageId());
                            portraitImageId = dataBean.getImageId();
                            // The setText calls above have just fired the watchers and set
                            // infoChanged to true; resetting it here keeps text filled from the
                            // portrait scan from counting as a user change.
                            infoChanged = false;
                        } else if (photoArray == 2) {
                            YjLog.appInfoLog(ACT, "上传身份证国徽面ID=" + dataBean.getImageId());
                            nationalImageId = dataBean.getImageId();
                        }
                    } else {
                        YjLog.appInfoLog(ACT, "上传身份证照片返回为空");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                CommonTools.showToastMessage(ACT_EditRealName.this, message);
                YjLog.appInfoLog(ACT, "上传身份证照片返回为空");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 提交最终人像面/国徽面/真实姓名/身份证号
     */
    public final void submitAuth(final int fromType, int operationType, String name, String idCardNumber) {
        // Type 4 runs the security-change request on the io scheduler, handles its result on the
        // main thread and binds it with RxLife.bindOnDestroy. Success finishes with type 4; an
        // error shows the message, or net_error when the message is empty.
        if (this.fromType == 4) {
            new SecurityCentreModel().submitSecurityChange(name, idCardNumber, portraitImageId, nationalImageId, (infoChanged ? 1 : 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLife.bindOnDestroy(this))
                    .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                        @Override
                        public void doNext(BaseYJBo yjEntity) {
                            finishActivity(4);
                        }

                        @Override
                        public void doNextError(int code, String msg) {
                            CommonTools.showToastMessage(ACT_EditRealName.this, TextUtils.isEmpty(msg) ? getString(R.string.net_error) : msg);
                        }
                    });
            return;
        }

        // The other types go through RealNameModel with the operationType worked out in
        // onViewClicked. On success, finishActivity gets the field fromType; on failure, only the
        // message is shown.
        realNameModel.submitRealName(fromType, operationType, addressId, oldAuthId, name, idCardNumber,
                portraitImageId, nationalImageId, new RealNameModel.RealNameInterface() {
                    @Override
                    public void onSuccess(BaseYJBo bo) {
                        finishActivity(ACT_EditRealName.this.fromType);
                        YjLog.appInfoLog(ACT, "submitRaelNameAuth onSuccess  mAddressId===" + oldAuthId);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        CommonTools.showToastMessage(ACT_EditRealName.this, message);
                    }
                });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_edit_real_name;
    }

    @Override
    public void initView() {
        // Must run first, because the listener setup below branches on fromType.
        readIntentExtras();
        mUploadHint.setText(Html.fromHtml(getResources().getString(R.string.yj_user_real_name_upload_hint)));
        new NewTitleView(this, R.string.yj_user_read_name_auth, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Created only if absent; both the dialog and the model are needed by the upload and
        // submit paths.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        if (realNameModel == null) {
            realNameModel = new RealNameModel(this);
        }

        // For fromType 3 no watchers or focus listeners are attached, so typing never shows the
        // delete icons and never sets infoChanged.
        if (fromType != 3) {
            //真实姓名
            mEtRealIdentity.addTextChangedListener(new MyTextWatcher(true));
            mEtRealIdentity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The delete icon is shown only while the field has focus and holds text;
                    // losing focus always hides it.
                    if (hasFocus && !TextUtils.isEmpty(mEtRealIdentity.getText())) {
                        mIvDeleteName.setVisibility(View.VISIBLE);
                    } else {
                        mIvDeleteName.setVisibility(View.GONE);
                    }
                }
            });
            //身份证号
            mEtIdNumber.addTextChangedListener(new MyTextWatcher(false));
            mEtIdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && !TextUtils.isEmpty(mEtIdNumber.getText())) {
                        mIvDeleteId.setVisibility(View.VISIBLE);
                    } else {
                        mIvDeleteId.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (!editReasonShown) {
            realNameModel.showWarmTips(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and null data are ignored. Pick results go to cropping; crop results
        // store the URI, show the delete icon and preview, then compress and upload with side 1
        // (portrait) or 2 (national).
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case TO_PICK_OR_TAKE_PICTURE_POSITIVE:
                    cropPickedImage(data, TO_CROP_IMAGE_POSITIVE);
                    break;
                case TO_PICK_OR_TAKE_PICTURE_OPPOSITE:
                    cropPickedImage(data, TO_CROP_IMAGE_OPPOSITE);
                    break;
                case TO_CROP_IMAGE_POSITIVE:
                    // The crop screen returns its output file path under "RESULT_PATH".
                    String path1 = data.getStringExtra("RESULT_PATH");
                    positiveImageUri = Uri.fromFile(new File(path1));
                    mIvDeleteImage01.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.setLocalImage(positiveImageUri, mIvUploadPositive);
                    compressAndUploadImage(1, positiveImageUri);
                    break;
                case TO_CROP_IMAGE_OPPOSITE:
                    String path2 = data.getStringExtra("RESULT_PATH");
                    oppositeImageUri = Uri.fromFile(new File(path2));
                    mIvDeleteImage02.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.setLocalImage(oppositeImageUri, mIvUploadOpposide);
                    compressAndUploadImage(2, oppositeImageUri);
                    break;
            }
        }
    }

    @Override
    public void finishActivity(int type) {
        switch (type) {
            case 1:
                setResult(RESULT_OK, new Intent());
                CommonTools.showToastFromResource(this, R.string.yj_user_add_real_name_succeed);
                finish();
                break;
            case 2:
                // Type 2 reads the fields again at finish time, so the returned values are the
                // text on screen, not the values last uploaded.
                name = mEtRealIdentity.getText().toString().trim();
                idCardNumber = mEtIdNumber.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("idCardNo", idCardNumber);
                setResult(RESULT_OK, intent);
                CommonTools.showToastFromResource(this, R.string.yj_user_add_real_name_succeed_h5);
                finish();
                break;
            case 3:
                setResult(RESULT_OK, new Intent());
                CommonTools.showToastFromResource(this, R.string.yj_user_save_real_name_succeed);
                finish();
                break;
            case 4:
                setResult(RESULT_OK, new Intent());
                CommonTools.showToastFromResource(this, R.string.real_name_success);
                finish();
                break;
            case 5:
            case 6:
            default:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new ACT_EditRealName$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Calls the Activity's onDestroy first, then dismisses the loading dialog on the given
     * instance.
     */
    public static final void dismissLoadingOnDestroy(ACT_EditRealName editRealName, JoinPoint joinPoint) {
        editRealName.super$onDestroy();
        editRealName.loadingDialog.dismiss();
    }

    @OnClick({R.id.iv_upload_positive, R.id.iv_upload_opposide, R.id.btn_save, R.id.tv_edit_reason, R.id.btn_edit_add,
            R.id.iv_delete_image01, R.id.iv_delete_image02, R.id.iv_delete_name, R.id.iv_delete_id_number})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_upload_positive) {//  正面照片
            pickImage(ACT_EditRealName.this, TO_PICK_OR_TAKE_PICTURE_POSITIVE);
        } else if (id == R.id.iv_upload_opposide) {//  反面照片
            pickImage(ACT_EditRealName.this, TO_PICK_OR_TAKE_PICTURE_OPPOSITE);
        } else if (id == R.id.iv_delete_name) {
            // Clearing the text fires the watcher when one is attached, which also hides the icon
            // and sets infoChanged; the explicit hide covers fromType 3, where no watcher exists.
            name = "";
            mEtRealIdentity.setText(name);
            mIvDeleteName.setVisibility(View.GONE);
            mEtRealIdentity.requestFocus();
            mEtRealIdentity.setCursorVisible(true);
        } else if (id == R.id.iv_delete_id_number) {
            idCardNumber = "";
            mEtIdNumber.setText(idCardNumber);
            mIvDeleteId.setVisibility(View.GONE);
            mEtIdNumber.requestFocus();
            mEtIdNumber.setCursorVisible(true);
        } else if (id == R.id.tv_edit_reason) {
            realNameModel.showWarmTips(activity);
        } else if (id == R.id.btn_save) {
            // These locals shadow the name and idCardNumber fields; only the trimmed text from the
            // screen is checked and submitted.
            String name = mEtRealIdentity.getText().toString().trim();
            String idCardNumber = mEtIdNumber.getText().toString().trim();
            int operationType=0;
            // Types 2 and 4 need both image ids as well as both text values; an empty one shows
            // the perfect-info toast and stops the save.
            if (fromType == 2 || fromType==4) {
                if (TextUtils.isEmpty(portraitImageId) || TextUtils.isEmpty(nationalImageId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardNumber)) {
                    CommonTools.showToastFromResource(this, R.string.yj_user_real_name_perfect_info);
                    return;
                }

            } else {
                // The other types need both text values, and photos are optional but must come as
                // a pair: with a portrait id and no national id, isLack is true and the save stops
                // with the same toast.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardNumber)) {
                    CommonTools.showToastFromResource(this, R.string.yj_user_real_name_perfect_info);
                    return;
                }
                // 只上传了一面照片
                boolean isLack=(!TextUtils.isEmpty(portraitImageId) && TextUtils.isEmpty(nationalImageId)) || (TextUtils.isEmpty(portraitImageId) && !TextUtils.isEmpty(nationalImageId));
                if (isLack) {
                    CommonTools.showToastFromResource(this, R.string.yj_user_real_name_perfect_info);
                    return;
                }
            }

            // When no photo was uploaded and both values equal the originals, the screen finishes
            // with type 3 without any request. Otherwise operationType adds 1 if the name or
            // number changed and 2 if both photos are present; for example, a changed name plus
            // both photos gives 3, and photos alone give 2.
            if (fromType==3){
                if (TextUtils.isEmpty(portraitImageId) && TextUtils.isEmpty(nationalImageId) && name.equals(originalName) && idCardNumber.equals(originalIdCardNumber)) {
                    finishActivity(fromType);
                    return;
                }
                boolean flag2 = !name.equals(originalName) || !idCardNumber.equals(originalIdCardNumber);//用户是否修改了姓名或身份证
                operationType= flag2 ? 1 : 0;
                operationType= (!TextUtils.isEmpty(portraitImageId) && !TextUtils.isEmpty(nationalImageId)) ? operationType+2:operationType;
            }
            // Types other than 3 always submit with operationType 0.
            submitAuth(fromType,operationType, name, idCardNumber);
        } else if (id == R.id.iv_delete_image01) {
            // Resetting both the URI and the id makes the save checks treat this side as not
            // uploaded; the placeholder image is restored.
            positiveImageUri = null;
            portraitImageId = null;
            mIvUploadPositive.setImageResource(R.drawable.ocr_portrait);
            mIvDeleteImage01.setVisibility(View.GONE);
        } else if (id == R.id.iv_delete_image02) {
            oppositeImageUri = null;
            nationalImageId = null;
            mIvUploadOpposide.setImageResource(R.drawable.ocr_national);
            mIvDeleteImage02.setVisibility(View.GONE);
        }
    }

    public final void pickImage(Context context, int requestCode) {
        // Asks the picker for exactly one image with no preview; the result returns to
        // onActivityResult under the given request code.
        Intent intent = new Intent(context, PickOrTakeImageActivity.class);
        intent.putExtra("extra_nums", 1);
        intent.putExtra("preview", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * One instance is attached to each text field; isNameField selects which delete icon and field
     * it updates.
     */
    public class MyTextWatcher implements TextWatcher {

        public boolean isNameField;

        public MyTextWatcher(boolean isNameField) {
            this.isNameField = isNameField;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isNameField) {
                mIvDeleteName.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                mEtRealIdentity.setCursorVisible(true);
                mEtRealIdentity.requestFocus();
            } else {
                mIvDeleteId.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                mEtIdNumber.setCursorVisible(true);
                mEtIdNumber.requestFocus();
            }
            infoChanged = true;
        }
    }

    /**
     * Gives the static dismissLoadingOnDestroy a way to reach the Activity's onDestroy, since a
     * static method cannot call super on an instance.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
