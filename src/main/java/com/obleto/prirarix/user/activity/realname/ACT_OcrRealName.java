/*
 * Runs real-name verification: it fills a name and ID number and collects front and back ID-card
 * images, either from a camera scan activity or from a gallery image recognized by a bound
 * recognition service. The user first taps a side, which sets pendingScanType (2 front, 3 back),
 * and results from either path are accepted only when their recognized type matches it. Accepted
 * images are shown, compressed, Base64-encoded and uploaded through RealNameModel, and the
 * returned image IDs are kept in frontImageId and backImageId. The save button checks these fields
 * against fromType, works out a submit type, and on success finishes with a result built by
 * finishActivity. onDestroy runs its body through RenderAspect by way of an AspectJ closure.
 */
package com.obleto.prirarix.user.activity.realname;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.Luban2;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.kernal.passport.sdk.utils.AppManager;
import com.kernal.passport.sdk.utils.CheckPermission;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passport.sdk.utils.PermissionActivity;
import com.kernal.passport.sdk.utils.SharedPreferencesHelper;
import com.kernal.passportreader.sdk.CameraActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.IdCardInfoBo;
import com.obleto.prirarix.personalized.popwin.SelectPhontePopWindow;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import kernal.idcard.android.RecogParameterMessage;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 快速实名认证
 */
@Route(path = "/yjuser/ocrrealname")
public class ACT_OcrRealName extends YJSwipeBackActivity {

    /**
     * Static part of the onDestroy execution join point, built once in the static block and reused
     * by onDestroy on every call.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    /**
     * Absolute path of the gallery image copied by handlePickResult; the recognition connection
     * recognizes this file, derives the cut image path from it and deletes it afterwards. It is
     * empty after a failed copy.
     */
    public String imagePath = "";
    /**
     * Permissions checked before the camera scan on API 23 and later, and handed on to the
     * permission flow when the check returns true.
     */
    public static final String[] REQUIRED_PERMISSIONS = { // Manifest.permission
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE",
            "android.permission.VIBRATE",
            "android.permission.INTERNET"
    };
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; the finally block of the
     * recognition run unbinds only when it is non-null.
     */
    public RecogService.recogBinder recogBinder;            //识别binder
    public String recogResult = "";           //识别结果
    /**
     * Static, so the last scan's paths are shared by every instance of this screen; both are set
     * from the camera result extras.
     */
    public static String cutPagePath = "";    //切边路径
    public static String fullPagePath = "";    //全图路径
    /**
     * Shown as a toast only when a scan returns type -6, which never matches a tapped side, and
     * the text is not empty.
     */
    public String recogException; //识别异常信息
    /**
     * The front path is read only when the scan type is 2 and matches pendingScanType; a null path
     * keeps the previous image.
     */
    public String frontCutPath; //切边路径 正面
    public String backCutPath; //切边路径 背面

    public String pendingText = "";

    /**
     * Filled from the camera result and later passed by handler when it starts the scan activity.
     */
    public String devcode = "";
    public boolean pendingFlag = false;
    public int vehicleLicenseFlag = 0;
    public boolean importRecog = false;
    public int cropType = 0;
    public int scanType = 0;
    /**
     * Side the user last tapped: 2 for the front image, 3 for the back, 0 before any tap. Scan and
     * recognition results of any other type are rejected with a toast.
     */
    public int pendingScanType = 0;

    static {
        // Registers the onDestroy method-execution signature with the AspectJ runtime factory, so
        // every destroy reuses one static part.
        Factory factory = new Factory("ACT_OcrRealName.java", ACT_OcrRealName.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.user.activity.realname.ACT_OcrRealName", "",
                        "", "", "void"), 665);
    }

    @BindView(R2.id.iv_delete_name) //删除真实姓名
    ImageView mIvDeleteName;
    @BindView(R2.id.iv_top_back) //标题返回键
    ImageView mNewTopnavBack;
    @BindView(R2.id.new_topnav_iv_title)
    ImageView mNewTopnavIvTitle;
    @BindView(R2.id.new_topnav_ivright)
    ImageView mNewTopnavIvright;
    @BindView(R2.id.new_topnav_ivright_layout)
    LinearLayout mNewTopnavIvrightLayout;
    @BindView(R2.id.new_topnav_ivright_tv)
    TextView mNewTopnavIvrightTv;
    @BindView(R2.id.new_topnav_layout)
    RelativeLayout mNewTopnavLayout;
    @BindView(R2.id.new_topnav_title)
    TextView mNewTopnavTitle;
    @BindView(R2.id.iv_delete_id_number) //删除身份证号
    ImageView mIvDeleteId;
    @BindView(R2.id.et_ocr_real_identity) //真实姓名
    EditText mEtRealIdentity;
    @BindView(R2.id.et_ocr_id_number) //身份证号
    EditText mEtIdNumber;
    @BindView(R2.id.tv_ocr_edit_reason) //温馨提示
    TextView mTvEditReason;
    @BindView(R2.id.iv_ocr_delete_image01) //删除正面照
    ImageView mIvDeleteImage01;
    @BindView(R2.id.iv_ocr_delete_image02) //删除反面照
    ImageView mIvDeleteImage02;
    @BindView(R2.id.iv_ocr_upload_positive) //上传正面照
    ImageView mIvUploadPositive;
    @BindView(R2.id.iv_ocr_upload_opposide) //上传反面照
    ImageView mIvUploadOpposide;
    @BindView(R2.id.ocr_btn_save) //保存
    Button mBtnEditAdd;
    @BindView(R2.id.tv_ocr_upload_hint) //提示信息
    TextView mUploadHint;
    @BindView(R2.id.tv_ocr_photo_upload_title) //证件照片上传标题
    TextView mTvPhotoTitle;
    @BindView(R2.id.tv_ocr_person_info) //真实姓名和身份证号码标题
    TextView mTvInfoTitle;


    /**
     * Local image shown for each side; the matching delete button clears it together with its
     * uploaded image ID.
     */
    public Uri frontImageUri; //选择图片的路径
    public Uri backImageUri;
    /**
     * Created once in initView and used for the warm-tip dialog, the image upload and the final
     * submit.
     */
    public RealNameModel realNameModel;
    /**
     * 1：来自编辑信息页 2：来自国外购商品流程 3：来自原认证页
     */
    public int fromType;
    /**
     * Read from the intent with a default of 0 and sent unchanged with the submit request.
     */
    public int addressId;
    /**
     * Defaults to 0; only launchWithInfo supplies it. It is sent with the submit request and
     * logged on success.
     */
    public int oldAuthId;
    /**
     * Server ID returned by uploadIdCardImage for side 1; save checks it with TextUtils.isEmpty,
     * so null and an empty value both mean no image.
     */
    public String frontImageId; //正面照
    public String backImageId; //反面照
    /**
     * Values passed by launchWithInfo for fromType 3; save compares the edited fields with them to
     * detect changes.
     */
    public String originalName;
    public String originalIdCardNumber;

    /**
     * Overwritten by recognition, cleared by the delete buttons and re-read from the fields in
     * finishActivity; the save handler uses its own locals instead.
     */
    public String realName;
    public String idCardNumber;

    /**
     * Shown when a gallery image is handed in, and dismissed on cancel, on recognition errors, and
     * when an upload finishes or fails.
     */
    public LoadingDialog loadingDialog;

    //模块启动入口
    public static void launchForFromType(Activity activity,  int fromType) {
        // Starts this screen with request code 1005 and only fromType, so initIntentData leaves
        // both fields empty and oldAuthId at 0.
        Intent intent = new Intent(activity, ACT_OcrRealName.class);
        intent.putExtra("fromType", fromType);
        activity.startActivityForResult(intent, 1005);
    }

    //模块启动入口
    public static void launchWithInfo(Activity activity, String realName, String idCardNo, int fromType,int oldAuthId) {
        // Starts with request code 1005 plus the prior name, ID number and oldAuthId; with
        // fromType 3, initIntentData prefills both fields and takes their lengths, so name and
        // idCardNo must be non-null.
        Intent intent = new Intent(activity, ACT_OcrRealName.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("name", realName);
        intent.putExtra("oldAuthId", oldAuthId);
        intent.putExtra("idCardNumber", idCardNo);
        activity.startActivityForResult(intent, 1005);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_ocr_real_name;
    }

    @Override
    public void initView() {
        // Binding must come before initIntentData, which writes to the bound views.
        ButterKnife.bind(this);
        AppManager.c().b();
        initIntentData();

        // The dialog and model are created only when absent, so a repeated initView keeps the
        // existing instances.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        if (realNameModel == null) {
            realNameModel = new RealNameModel(this);
        }
        mUploadHint.setText(Html.fromHtml(getResources().getString(R.string.yj_user_real_name_upload_hint)));
        // Back in the title bar only finishes, so no result is set and the caller receives the
        // default cancelled result.
        new NewTitleView(this, R.string.yj_user_read_name_auth, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Each watcher and focus listener shows a field's delete icon only while the field has
        // text; the focus listener also hides it when focus leaves.
        mEtRealIdentity.addTextChangedListener(new MyTextWatcher(true));
        mEtRealIdentity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {
                if (focus && !TextUtils.isEmpty(mEtRealIdentity.getText())) {
                    mIvDeleteName.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteName.setVisibility(View.GONE);
                }
            }
        });
        mEtIdNumber.addTextChangedListener(new MyTextWatcher(false));
        mEtIdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {
                if (focus && !TextUtils.isEmpty(mEtIdNumber.getText())) {
                    mIvDeleteId.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteId.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads launch extras with defaults fromType 1, addressId 0 and oldAuthId 0, prefills the
     * fields only for fromType 3, and picks the titles and hint: the detail strings for fromType
     * 2, the 02 variants for any other value.
     */
    public final void initIntentData() {
        if (getIntent() == null) {
            return;
        }
        fromType = getIntent().getIntExtra("fromType", 1);
        addressId = getIntent().getIntExtra("addressId", 0);
        oldAuthId = getIntent().getIntExtra("oldAuthId", 0);
        if (fromType == 3) {
            originalName = getIntent().getStringExtra("name");
            originalIdCardNumber = getIntent().getStringExtra("idCardNumber");
            mEtRealIdentity.setText(originalName);
            mEtRealIdentity.setSelection(originalName.length());
            mEtIdNumber.setText(originalIdCardNumber);
            mEtIdNumber.setSelection(originalIdCardNumber.length());
        }
        if (fromType == 2) {
            mTvPhotoTitle.setText(getResources().getString(R.string.yj_user_real_name_photo_detail));
            mUploadHint.setText(Html.fromHtml(getResources().getString(R.string.yj_user_real_name_upload_hint)));
            mTvInfoTitle.setText(getResources().getString(R.string.yj_user_real_name_person_detail));
        } else {
            mTvPhotoTitle.setText(getResources().getString(R.string.yj_user_real_name_photo));
            mUploadHint.setText(Html.fromHtml(getResources().getString(R.string.yj_user_real_name_upload_hint02)));
            mTvInfoTitle.setText(getResources().getString(R.string.yj_user_real_name_person_detail02));
        }
        YjLog.appInfoLog("ACT_OcrRealName", "fromType=" + fromType + "  addressId=" + oldAuthId);
    }

    /**
     * One watcher per field; isNameField decides which field and delete icon afterTextChanged
     * updates.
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

        /**
         * Runs after every change, including setText from recognition and from the delete buttons,
         * so filling a field also moves focus and a visible cursor to it; an empty field hides its
         * delete icon.
         */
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
        }
    }


    /**
     * Handles request 1000 (camera scan) and 2000 (gallery pick) only when the result is OK and
     * carries data; any other outcome just dismisses the loading dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                //相机扫描
                case 1000:
                    recogResult = data.getStringExtra("recogResult");
                    recogException = data.getStringExtra("exception");
                    devcode = data.getStringExtra("devcode");
                    cutPagePath = data.getStringExtra("cutPagePath");
                    fullPagePath = data.getStringExtra("fullPagePath");
                    vehicleLicenseFlag = data.getIntExtra("VehicleLicenseflag", 0);
                    importRecog = data.getBooleanExtra("importRecog", false);
                    cropType = data.getIntExtra("nCropType", 0);
                    scanType = data.getIntExtra("scanType", 0);
                    // A scan counts only when its type matches the side the user tapped. For
                    // example, tapping the back (pendingScanType 3) and scanning a type 2 card
                    // skips this block and shows the toast asking for the other side.
                    if (pendingScanType == scanType) {
                        if (scanType == 2) {
                            // The recognition string is comma-separated label:value pairs: the
                            // name is the value of the first pair and the ID number the value of
                            // the sixth. For example "a:N,b:x,c:x,d:x,e:x,f:ID" gives N and ID,
                            // while a first pair of "a" or "a:" splits to one element and clears
                            // the name field.
                            String[] split = recogResult == null ? null : recogResult.split(",");
                            frontCutPath = data.getStringExtra("cutPagePath");
                            if (split != null) {
                                String[] split1 = split[0].split(":");
                                if (split1.length >= 2) {
                                    realName = split1[1];
                                    mEtRealIdentity.setText(realName);
                                    mEtRealIdentity.setSelection(realName.length());
                                } else {
                                    mEtRealIdentity.setText("");
                                }
                            }
                            // With fewer than six pairs the ID field keeps whatever it held.
                            if (split != null && split.length >= 6) {
                                String[] split2 = split[5].split(":");
                                if (split2.length >= 2) {
                                    idCardNumber = split2[1];
                                    mEtIdNumber.setText(idCardNumber);
                                    mEtIdNumber.setSelection(idCardNumber.length());
                                } else {
                                    mEtIdNumber.setText("");
                                }
                            }
                            // Only a present cut path is shown and uploaded as side 1; the server
                            // image ID arrives later in uploadIdCardImage.
                            if (frontCutPath != null) {
                                frontImageUri = Uri.fromFile(new File(frontCutPath));
                                mIvDeleteImage01.setVisibility(View.VISIBLE);
                                ImageLoaderUtils.setLocalImage(frontImageUri, mIvUploadPositive);
                                uploadImage(1, frontImageUri);
                            }
                        } else if (scanType == 3) {
                            // The back side takes only the cut image; no text is read from it.
                            backCutPath = data.getStringExtra("cutPagePath");
                            if (backCutPath != null) {
                                backImageUri = Uri.fromFile(new File(backCutPath));
                                mIvDeleteImage02.setVisibility(View.VISIBLE);
                                ImageLoaderUtils.setLocalImage(backImageUri, mIvUploadOpposide);
                                uploadImage(2, backImageUri);
                            }
                        }
                    } else {
                        // Mismatched scans ask for the other side by its own toast; type -6
                        // instead shows the exception text when there is any.
                        if (scanType == 3) {
                            CommonTools.showToastMessage(this,"上传身份证人像面照片");
                        } else if (scanType == 2) {
                            CommonTools.showToastMessage(this,"上传身份证国徽面照片");
                        } else if (scanType == -6 && !TextUtils.isEmpty(recogException)){
                            CommonTools.showToastMessage(this,recogException);
                        }
                    }

                    break;
                //相册选择
                case 2000:
                    // The dialog stays up through the copy, recognition and upload; the later
                    // callbacks dismiss it.
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    handlePickResult(data, this);
                    break;
                default:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
            }

        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * 相机获取
     */
    public void startCameraScan(Activity activity) {
        // Launches the scan activity with request 1000, the stored nMainId (default 2) and
        // Devcode.a. On API 23 and later, when cp.b returns true, the launch goes to
        // PermissionActivity.e instead, which is given handler, whose handleMessage starts the
        // same scan.
        Intent intent = new Intent(activity, CameraActivity.class);

        if (Build.VERSION.SDK_INT >= 23) {
            CheckPermission cp = new CheckPermission(activity);
            if (cp.b(REQUIRED_PERMISSIONS)) {
                PermissionActivity.e(activity, handler, 2000,
                        SharedPreferencesHelper.a(activity.getApplicationContext(), "nMainId", 2),
                        Devcode.a, 0, 0, 0, REQUIRED_PERMISSIONS);
            } else {
                intent.putExtra("nMainId", SharedPreferencesHelper.a(activity.getApplicationContext(), "nMainId", 2));
                intent.putExtra("devcode", Devcode.a);
                intent.putExtra("flag", 0);
                intent.putExtra("nCropType", 0);
                startActivityForResult(intent, 1000);
            }
        } else {
            intent.putExtra("nMainId", SharedPreferencesHelper.a(activity.getApplicationContext(), "nMainId", 2));
            intent.putExtra("devcode", Devcode.a);
            intent.putExtra("flag", 0);
            intent.putExtra("nCropType", 0);
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Any message starts the scan activity with request 1000 using the devcode field;
     * onDestroyBody removes its pending messages with what 0 and drops the reference.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(ACT_OcrRealName.this, CameraActivity.class);
            intent.putExtra("nMainId", SharedPreferencesHelper.a(getApplicationContext(), "nMainId", 2));
            intent.putExtra("devcode", devcode);
            intent.putExtra("flag", 0);
            intent.putExtra("nCropType", 0);
            startActivityForResult(intent, 1000);
        }
    };

    /**
     * Carries out gallery recognition: the bindService call in handlePickResult leads here, and
     * this callback recognizes the file at imagePath, applies the result like a camera scan, then
     * unbinds and deletes the file.
     */
    public ServiceConnection recogConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            recogBinder = (RecogService.recogBinder) service;
            if (recogBinder != null) {

                // Recognition runs on the file at imagePath with cutting and cut saving enabled
                // and the stored nMainId.
                RecogParameterMessage parameter = new RecogParameterMessage();
                //参数意义的入参说明请查看API文档
                parameter.nTypeLoadImageToMemory = 0;
                parameter.nMainID = SharedPreferencesHelper.a(getApplicationContext(), "nMainId", 2);
                parameter.nSubID = null;
                parameter.GetSubID = true;
                parameter.GetVersionInfo = true;
                parameter.logo = "";
                parameter.userdata = "";
                parameter.sn = "";
                parameter.authfile = "";
                parameter.isCut = true;
                parameter.triggertype = 0;
                parameter.devcode = Devcode.a;
                parameter.nProcessType = 7;
                parameter.nSetType = 1;
                parameter.lpFileName = imagePath;
                parameter.isSaveCut = true;
                parameter.cutSavePath = "";
                // A stored nMainId of 2 turns on automatic classification limited to ID cards; a
                // stored 3000 is sent as 1034; any other value passes through unchanged.
                if (SharedPreferencesHelper.a(getApplicationContext(), "nMainId", 2) == 2)
                {
                    parameter.isAutoClassify = true;
                    parameter.isOnlyClassIDCard=true;
                } else if(SharedPreferencesHelper.a(getApplicationContext(), "nMainId", 2)==3000){
                    parameter.nMainID=1034;
                }
                try {
                    ResultMessage result = recogBinder.getRecogResult(parameter);
                    // Success needs the authority, init and image load codes all at 0 and a
                    // positive recognition code, which is the card type that is then compared with
                    // pendingScanType.
                    if (result.ReturnAuthority == 0 && result.ReturnInitIDCard == 0 && result.ReturnLoadImageToMemory == 0 && result.ReturnRecogIDCard > 0) {
                        int recogType = result.ReturnRecogIDCard;
                        String[] recogResultArray = result.GetRecogResult;
                        if (pendingScanType == recogType) {
                            if (recogType == 2) {
                                // GetRecogResult holds values by position: index 1 is the name and
                                // index 6 the ID number, so an array of 2 to 6 entries fills the
                                // name and clears the ID field.
                                if (recogResultArray.length >= 2) {
                                    realName = recogResultArray[1];
                                    mEtRealIdentity.setText(realName);
                                    mEtRealIdentity.setSelection(realName.length());
                                } else {
                                    mEtRealIdentity.setText("");
                                }
                                if (recogResultArray.length >= 7) {
                                    idCardNumber = recogResultArray[6];
                                    mEtIdNumber.setText(idCardNumber);
                                    mEtIdNumber.setSelection(idCardNumber.length());
                                } else {
                                    mEtIdNumber.setText("");
                                }
                                // The cut image is expected beside the source with Cut inserted
                                // before .jpg, for example /images/a.jpg gives /images/aCut.jpg.
                                frontImageUri = Uri.fromFile(new File(imagePath.substring(0, imagePath.indexOf(".jpg")) + "Cut.jpg"));
                                mIvDeleteImage01.setVisibility(View.VISIBLE);
                                ImageLoaderUtils.setLocalImage(frontImageUri, mIvUploadPositive);
                                uploadImage(1, frontImageUri);
                            } else if (recogType == 3) {
                                backImageUri = Uri.fromFile(new File(imagePath.substring(0, imagePath.indexOf(".jpg")) + "Cut.jpg"));
                                mIvDeleteImage02.setVisibility(View.VISIBLE);
                                ImageLoaderUtils.setLocalImage(backImageUri, mIvUploadOpposide);
                                uploadImage(2, backImageUri);
                            }

                        }else{
                            // Type mismatch: the dialog is dismissed and the toast for the other
                            // side is posted through GoHandler.
                            GoHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    if (recogType == 3) {
                                        CommonTools.showToastMessage(ACT_OcrRealName.this,"上传身份证人像面照片");
                                    } else if (recogType == 2) {
                                        CommonTools.showToastMessage(ACT_OcrRealName.this,"上传身份证国徽面照片");
                                    }
                                }
                            });
                        }
                    } else {
                        // Codes are checked in the order authority, init, image load, recognition,
                        // and the first failing one is appended to its message. For example,
                        // authority 0, init 0 and load 3 gives exception3 followed by 3, while
                        // recognition -6 gives exception9 with no code.
                        final String errorText;
                        if (result.ReturnAuthority == -100000) {
                            errorText = getString(R.string.exception) + result.ReturnAuthority;
                        } else if (result.ReturnAuthority != 0) {
                            errorText = getString(R.string.exception1) + result.ReturnAuthority;
                        } else if (result.ReturnInitIDCard != 0) {
                            errorText = getString(R.string.exception2) + result.ReturnInitIDCard;
                        } else if (result.ReturnLoadImageToMemory != 0) {
                            if (result.ReturnLoadImageToMemory == 3) {
                                errorText = getString(R.string.exception3) + result.ReturnLoadImageToMemory;
                            } else if (result.ReturnLoadImageToMemory == 1) {
                                errorText = getString(R.string.exception4) + result.ReturnLoadImageToMemory;
                            } else {
                                errorText = getString(R.string.exception5) + result.ReturnLoadImageToMemory;
                            }
                        } else if (result.ReturnRecogIDCard==-6){
                            errorText=getString(R.string.exception9);
                        }else{
                            errorText = getString(R.string.exception6) + result.ReturnRecogIDCard;
                        }
                        GoHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                CommonTools.showToastMessage(ACT_OcrRealName.this,errorText);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from recognition or from building the cut path ends in the
                    // generic retry toast.
                    e.printStackTrace();
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            CommonTools.showToastMessage(ACT_OcrRealName.this,"认证失败，请重新上传");
                        }
                    });
                } finally {
                    // Runs on every outcome: the service is unbound and the copy made by
                    // handlePickResult is deleted; the Cut image is deleted later by uploadImage.
                    if (recogBinder != null) {
                        unbindService(recogConnection);
                    }
                    //手动删除图片文件
                    File file = new File(imagePath);
                    file.delete();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recogBinder = null;
        }
    };

    /**
     * Asks the picker for one image without preview; the result comes back under pickImageReqCode,
     * which the popup passes as 2000.
     */
    public final void startPickImageActivity(Context context, int pickImageReqCode) {
        Intent intent = new Intent(context, PickOrTakeImageActivity.class);
        intent.putExtra("extra_nums", 1);
        intent.putExtra("preview", false);
        startActivityForResult(intent, pickImageReqCode);
    }

    /**
     * Called with fromType: 2 returns the trimmed name and number as the name and idCardNo extras,
     * 1 and 3 return an empty OK intent with different toasts, and any other value finishes
     * without setting a result.
     */
    @Override
    public void finishActivity(int type) {
        if (type == 2) {
            realName = mEtRealIdentity.getText().toString().trim();
            idCardNumber = mEtIdNumber.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("name", realName);
            intent.putExtra("idCardNo", idCardNumber);
            setResult(Activity.RESULT_OK, intent);
            CommonTools.showToastFromResource(this, R.string.yj_user_add_real_name_succeed_h5);
            finish();
        } else if (type == 1) {
            setResult(Activity.RESULT_OK, new Intent());
            CommonTools.showToastFromResource(this, R.string.yj_user_add_real_name_succeed);
            finish();
        } else if (type == 3) {
            setResult(Activity.RESULT_OK, new Intent());
            CommonTools.showToastFromResource(this, R.string.yj_user_save_real_name_succeed);
            finish();
        } else {
            finish();
        }
    }

    //由 RenderAspect 包裹执行 onDestroyBody
    @Override
    public void onDestroy() {
        // Builds a join point for this execution and hands RenderAspect a closure holding this and
        // the join point; super.onDestroy is called only if the aspect runs the closure, which
        // calls onDestroyBody.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.aspectOnDestroy(new ACT_OcrRealName$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Destroy body: calls the parent onDestroy through superOnDestroy, closes the loading dialog,
     * removes handler messages with what 0 and sets handler to null.
     */
    public static final void onDestroyBody(ACT_OcrRealName activity, JoinPoint joinPoint) {
        activity.superOnDestroy();
        activity.loadingDialog.dismiss();
        if (null != activity.handler) {
            activity.handler.removeMessages(0);
            activity.handler = null;
        }
    }

    /**
     * A static method cannot call super, so this private helper gives onDestroyBody access to the
     * parent onDestroy.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    @OnClick({R2.id.iv_ocr_upload_positive, R2.id.iv_ocr_upload_opposide,
            R2.id.tv_ocr_edit_reason, R2.id.iv_delete_name,
            R2.id.iv_delete_id_number, R2.id.ocr_btn_save,
            R2.id.iv_ocr_delete_image01, R2.id.iv_ocr_delete_image02})
    public void onViewClicked(View view) {
        // Dispatches on view ID: the upload images set pendingScanType before the popup, the
        // delete buttons reset fields or images, the tip text opens the model's warm tips, and
        // save validates and submits.
        if (view.getId() == R.id.iv_ocr_upload_positive) {
            pendingScanType = 2;                          //照片上传
            showSelectPopup(view);
        } else if (view.getId() == R.id.iv_ocr_upload_opposide) {
            pendingScanType = 3;                         //照片上传
            showSelectPopup(view);
        } else if (view.getId() == R.id.iv_delete_name) {
            realName = "";
            mEtRealIdentity.setText("");
            mIvDeleteName.setVisibility(View.GONE);
            mEtRealIdentity.requestFocus();
            mEtRealIdentity.setCursorVisible(true);
        } else if (view.getId() == R.id.iv_delete_id_number) {
            idCardNumber = "";
            mEtIdNumber.setText("");
            mIvDeleteId.setVisibility(View.GONE);
            mEtIdNumber.requestFocus();
            mEtIdNumber.setCursorVisible(true);
        } else if (view.getId() == R.id.tv_ocr_edit_reason) {
            realNameModel.showWarmTips(activity);
        } else if (view.getId() == R.id.ocr_btn_save) {
            // These locals shadow the realName field; the trimmed field text is what gets
            // validated and submitted.
            String realName = mEtRealIdentity.getText().toString().trim();
            String idCardNo = mEtIdNumber.getText().toString().trim();
            // fromType 2 needs both images plus name and number. Other types need name and number
            // and either both images or none; exactly one image is rejected.
            if (fromType == 2) {
                if (TextUtils.isEmpty(frontImageId) || TextUtils.isEmpty(backImageId)
                        || TextUtils.isEmpty(realName)
                        || TextUtils.isEmpty(idCardNo)) {
                    CommonTools.showToastFromResource(this, R.string.yj_user_real_name_perfect_info);
                    return;
                }
            } else {
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCardNo)) {
                    CommonTools.showToastFromResource(this, R.string.yj_user_real_name_perfect_info);
                    return;
                } else if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNo)
                        && ((!TextUtils.isEmpty(frontImageId) && TextUtils.isEmpty(backImageId))
                        || (TextUtils.isEmpty(frontImageId) && !TextUtils.isEmpty(backImageId)))) {
                    CommonTools.showToastFromResource(this, R.string.yj_user_real_name_perfect_info);
                    return;
                }
            }

            // The submit type stays 0 except for fromType 3. There, unchanged text with no images
            // finishes at once without a request; otherwise unchanged or changed text gives 0 or 1
            // without images and 2 or 3 with both images, so a changed name with both images gives
            // 3.
            int type = 0;
            if (fromType == 3) {
                if (TextUtils.isEmpty(frontImageId) && TextUtils.isEmpty(backImageId)
                        && realName.equals(originalName)
                        && idCardNo.equals(originalIdCardNumber)) {
                    finishActivity(fromType);
                    return;
                }

                int addType = 0;
                if (realName.equals(originalName) && idCardNo.equals(originalIdCardNumber)) {
                    addType = 0;
                } else {
                    addType = 1;
                }

                if (TextUtils.isEmpty(frontImageId) || TextUtils.isEmpty(backImageId)) {
                    type = addType;
                } else {
                    if (addType == 0) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                }
            }
            submitAuth(fromType, type, realName, idCardNo);
        } else if (view.getId() == R.id.iv_ocr_delete_image01) {
            // Clearing the ID makes save treat this side as missing; the placeholder image comes
            // back.
            frontImageUri = null;
            frontImageId = null;
            mIvUploadPositive.setImageResource(R.drawable.ocr_portrait);
            mIvDeleteImage01.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_ocr_delete_image02) {
            backImageUri = null;
            backImageId = null;
            mIvUploadOpposide.setImageResource(R.drawable.ocr_national);
            mIvDeleteImage02.setVisibility(View.GONE);
        }
    }

    /**
     * OCR和选择图片
     */
    public void showSelectPopup(View view) {
        // Popup with the video item hidden: flag 0 opens the camera scan, flag 1 the gallery
        // picker, and any item click dismisses it.
        final  SelectPhontePopWindow popWindow = new SelectPhontePopWindow(this, false,true);
        popWindow.updateVideoVisibility(View.GONE);
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popWindow.setPopOnItemClickListener(new SelectPhontePopWindow.PopOnItemClickListener() {
            @Override
            public void onItemClick(int flag) {
                if (flag == 0) { // ocr扫描
                    startCameraScan(ACT_OcrRealName.this);
                } else if (flag == 1) {// 选择图片
                    startPickImageActivity(ACT_OcrRealName.this, 2000);
                }
                popWindow.dismiss();
            }
        });
    }

    /**
     * 保存实名认证
     *
     * @param fromType 1：来自编辑信息页 2：来自国外购商品流程 3：来自原认证页
     * @param type     1：认证信息3：认证信息 + 照片
     * @param realName   真实姓名
     * @param idCardNo   身份证号
     */
    public final void submitAuth(int fromType, final int type, String realName, String idCardNo) {
        // Sends the form and both current image IDs with addressId and oldAuthId; success finishes
        // through finishActivity with the fromType field, and failure only shows the server
        // message.
        realNameModel.submitRealName(fromType, type, addressId, oldAuthId, realName, idCardNo, frontImageId, backImageId, new RealNameModel.RealNameInterface() {
            @Override
            public void onSuccess(BaseYJBo baseYJBo) {
                finishActivity(ACT_OcrRealName.this.fromType);
                YjLog.appInfoLog("ACT_OcrRealName", "submitRaelNameAuth onSuccess  mAddressId===" + oldAuthId);
            }

            @Override
            public void onFailure(int status, String errMsg) {
                CommonTools.showToastMessage(ACT_OcrRealName.this,errMsg);
            }
        });
    }

    /**
     * 从图片库获取图片后处理
     *
     * @param data     数据
     * @param activity acitivyt
     */
    public void handlePickResult(Intent data, final Activity activity) {
        // Copies the first picked image into the app images directory and stores its path in
        // imagePath, then binds the recognition service from the single-thread pool; recognition
        // continues in recogConnection. A failed copy leaves imagePath empty and the bind still
        // happens.
        ArrayList<String> list = data.getStringArrayListExtra("data");
        String imageUrl = list.get(0);
        try {
            imagePath = FileUtils.copyUriToDirectory(Uri.parse(imageUrl), FileUtils.getImagesDir()).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            imagePath = "";
        }
        // Both static RecogService settings, the main ID here and path mode in the task, are set
        // before binding.
        RecogService.nMainID = SharedPreferencesHelper.a(getApplicationContext(), "nMainId", 2);
        ThreadUtils.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                //设置识别方式为路径识别
                RecogService.isRecogByPath = true;
                Intent intent = new Intent(activity, RecogService.class);
                bindService(intent, recogConnection, BIND_AUTO_CREATE);
            }
        });
    }

    /**
     * 根据 Uri 获取图片类型
     * @param uri
     * @return 1:png 2:jpg
     */
    public int getImageType(Uri uri) {
        String str = uri.toString();
        String type = str.substring(str.lastIndexOf(".") + 1);
        if ("png".equalsIgnoreCase(type)) {
            return 1;
        }
        if ("jpg".equalsIgnoreCase(type)) {
            return 2;
        }

        return 0;
    }

    /**
     * 上传图片
     *
     * @param side 正反面
     * @param uri  图片路径uri
     */
    public void uploadImage(final int side, final Uri uri) {
        // Resolves the URI to a file path and stops at once when there is none; otherwise the
        // image is loaded through Luban2, and the file it delivers is Base64-encoded and uploaded
        // as side 1 or 2 with the type taken from the URI extension.
        String imageFilePath = PhoneUtils.getFilePathFromUri(this, uri);
        if (imageFilePath == null) return;
        final File cutFile = new File(imageFilePath);
        Luban2.with(this)
                .loadUri(uri)
                .execute(new Luban2.OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file != null) {
                            FileInputStream is = null;
                            String encodeString = null;
                            BufferedInputStream bis = null;
                            try {
                                is = new FileInputStream(file);
                                bis = new BufferedInputStream(is);
                                byte[] bytes = new byte[bis.available()];
                                bis.read(bytes);
                                // Base64.DEFAULT output contains line breaks, and this string is
                                // sent as the image data; the delivered file is deleted once
                                // encoded.
                                encodeString = Base64.encodeToString(bytes, Base64.DEFAULT);
                                file.delete();
                                int type = getImageType(uri);
                                uploadIdCardImage(side, type, encodeString);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // The source cut file is deleted after every attempt, successful
                                // or not, and the streams are closed afterwards.
                                cutFile.delete();
                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                    if (bis != null) {
                                        bis.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the cut file is deleted and the dialog dismissal and retry
                        // toast are posted.
                        cutFile.delete();
                        GoHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                CommonTools.showToastMessage(ACT_OcrRealName.this,"认证失败，请重新上传");
                            }
                        });
                    }
                });
    }

    /**
     * 上传照片请求网络
     *
     * @param side      正反面
     * @param imageType 图片类型 png或者jpg
     * @param imageStr  图片转码后的字符串
     */
    public final void uploadIdCardImage(final int side, int imageType, String imageStr) {
        // On success the returned image ID is stored as frontImageId for side 1 or backImageId for
        // side 2, while an empty reply keeps the old ID. Both outcomes dismiss the loading dialog.
        realNameModel.uploadIdCardPhoto(imageType, imageStr, new RealNameModel.RealNameInterface2() {
            @Override
            public void onSuccess(IdCardInfoBo idCardInfoBo) {
                loadingDialog.dismiss();
                if (idCardInfoBo != null && idCardInfoBo.getData() != null) {
                    IdCardInfoBo.DataBean dataBean = idCardInfoBo.getData();
                    if (!TextUtils.isEmpty(dataBean.getImageId())) {
                        if (side == 1) {
                            frontImageId = dataBean.getImageId();
                            YjLog.appInfoLog("ACT_OcrRealName", "上传身份证人像面ID=" + dataBean.getImageId());
                        } else if (side == 2) {
                            backImageId = dataBean.getImageId();
                            YjLog.appInfoLog("ACT_OcrRealName", "上传身份证国徽面ID=" + dataBean.getImageId());
                        }
                    } else {
                        YjLog.appInfoLog("ACT_OcrRealName", "上传身份证照片返回为空");
                    }
                } else {
                    YjLog.appInfoLog("ACT_OcrRealName", "上传身份证照片返回为空");
                }
            }

            @Override
            public void onFailure(int status, String errMsg) {
                loadingDialog.dismiss();
                YjLog.appInfoLog("ACT_OcrRealName", "上传身份证照片服务异常");
                // Failure leaves the stored image ID unchanged, so a previously uploaded image
                // still counts at save.
                CommonTools.showToastMessage(ACT_OcrRealName.this,errMsg);

            }
        });
    }
}
