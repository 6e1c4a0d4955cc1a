/*
 * Runs a two-step identity check screen: first the user captures the two sides of an ID card and
 * corrects the recognized name and number, then a face step starts a face scan either by button or
 * automatically after a countdown. Captures go through CgPermissionTool with a request code stored
 * in requestCode, and presenter callbacks defined by IOcrView and IFaceComparisonView update the
 * views, show toasts and report failures. The fields requestCode, isOcrStep and faceScanStarted
 * are shared by the click handler, the countdown, the failure handler and onActivityResult, and
 * they decide which step a result or failure belongs to. Progress and the face score are written
 * to a CgViewModel scoped to the host activity. initView2 must run before the handlers, because it
 * creates the loading dialog and the presenter they use.
 */
package com.obleto.prirarix.user.activity.staging;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.FileUploadResponceBo;
import com.obleto.prirarix.personalized.impl.TextWatcherImpl;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.staging.data.CgCommonUtil;
import com.obleto.prirarix.user.activity.staging.data.CgViewModel;
import com.obleto.prirarix.user.activity.staging.data.IFaceComparisonView;
import com.obleto.prirarix.user.activity.staging.data.IOcrView;
import com.obleto.prirarix.user.activity.staging.data.InstallmentPresenter;
import com.obleto.prirarix.user.activity.staging.impl.CgJumpType;
import com.obleto.report.behavior.news.YjReportEvent;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class CgOcrFragment extends BaseFragment implements CgJumpType, IOcrView, IFaceComparisonView {
    /**
     * Filled once by the static initializer through initJoinPoints.
     */
    public static JoinPoint.StaticPart exceptionHandlerPart;
    public LoadingDialog loadingDialog;
    @BindView(8159)
    Button mBtFaceNext;
    @BindView(8163)
    Button mBtOcrNext;
    @BindView(8265)
    ConstraintLayout mClFaceLayout;
    @BindView(8274)
    ConstraintLayout mClOcrLayout;
    @BindView(8443)
    EditText mEtCardName;
    @BindView(8444)
    EditText mEtCardNo;
    @BindView(8854)
    ImageView mIvNameDelete;
    @BindView(8855)
    ImageView mIvNatWatermark;
    @BindView(8856)
    ImageView mIvNational;
    @BindView(8857)
    ImageView mIvNumDelete;
    @BindView(8863)
    ImageView mIvPorWatermark;
    @BindView(8864)
    ImageView mIvPortrait;
    @BindView(9150)
    LinearLayout mLlCardInfo;
    @BindView(9844)
    ScrollView mScRootView;
    @BindView(10212)
    TextView mTvCardName;
    @BindView(10213)
    TextView mTvCardNo;
    @BindView(10255)
    TextView mTvFaceTime;
    @BindView(10286)
    TextView mTvNationalText;
    @BindView(10308)
    TextView mTvPortraitText;
    @BindView(10363)
    TextView mTvUserName;
    /**
     * Set in initView2; the countdown listener and the static getSelf pass it to CgPermissionTool
     * as the requesting fragment.
     */
    public CgOcrFragment self;
    /**
     * Kept in step with the editors by OnOcrTextChanged and cleared by the delete icons;
     * checkOcrInfo validates these copies, not the editor text.
     */
    public String cardName;
    public String cardNo;
    public YJCountDownTimer countDownTimer;
    public InstallmentPresenter presenter;
    // 6001 portrait side, 6002 national emblem side, 6003 face scan
    public int requestCode;
    /**
     * checkOcrInfo refuses to leave the ID card step while either bitmap is null.
     */
    public Bitmap portraitBitmap = null;
    public Bitmap nationalBitmap = null;
    // true while the ID card step is shown, false once the face step is shown
    public boolean isOcrStep = true;
    public File portraitFile = null;
    public File nationalFile = null;
    /**
     * Empty until showRecognizedName supplies a name; once set, checkOcrInfo requires the typed
     * card name to match it ignoring case.
     */
    public String authName = "";
    public final float scaleRatio = 0.2f;
    // set when the face scan was started by hand, so the countdown does not start it again
    public boolean faceScanStarted = false;

    /**
     * Reports a focus event and updates the delete icon for one editor, chosen by type: 2001 for
     * the card name and 2002 for the card number, as wired in initView2.
     */
    public class OnOcrFocusChangeListener implements View.OnFocusChangeListener {
        public int type;
        public String eventId;

        private OnOcrFocusChangeListener(int type, String eventId) {
            this.type = type;
            this.eventId = eventId;
        }

        @Override
        public void onFocusChange(View view, boolean z) {
            // The event is sent only when the editor gains focus; losing focus still updates the
            // icon below.
            if (z) {
                YjReportEvent.others().withPointId(this.eventId).send();
            }
            switch (this.type) {
                case 2001:
                    // Returns early when the views are null, which keeps this listener from
                    // touching views that are not bound.
                    if (CgOcrFragment.this.mEtCardName == null || CgOcrFragment.this.mIvNameDelete == null) {
                        return;
                    }
                    String trim = CgOcrFragment.this.mEtCardName.getText().toString().trim();
                    CgCommonUtil.updateVisibility(CgOcrFragment.this.mIvNameDelete, trim, z);
                    return;
                case 2002:
                    if (CgOcrFragment.this.mEtCardNo == null || CgOcrFragment.this.mIvNumDelete == null) {
                        return;
                    }
                    String trim2 = CgOcrFragment.this.mEtCardNo.getText().toString().trim();
                    CgCommonUtil.updateVisibility(CgOcrFragment.this.mIvNumDelete, trim2, z);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Copies each text change into cardName or cardNo, using the same type codes as the focus
     * listener, and shows the matching delete icon only while the text is non-empty.
     */
    public class OnOcrTextChanged extends TextWatcherImpl {
        public int type;

        private OnOcrTextChanged(int type) {
            this.type = type;
        }

        @Override
        public void onTextChanged(@NotNull CharSequence charSequence, int i, int i2, int i3) {
            switch (this.type) {
                case 2001:
                    CgOcrFragment.this.cardName = charSequence.toString();
                    if (CgOcrFragment.this.mIvNameDelete != null) {
                        // 4 is View.INVISIBLE, which keeps the icon's space in the layout, and 0
                        // is View.VISIBLE; for example, "A" shows the icon and "" hides it.
                        CgOcrFragment.this.mIvNameDelete.setVisibility(charSequence.length() <= 0 ? 4 : 0);
                        return;
                    }
                    return;
                case 2002:
                    CgOcrFragment.this.cardNo = charSequence.toString();
                    if (CgOcrFragment.this.mIvNumDelete != null) {
                        CgOcrFragment.this.mIvNumDelete.setVisibility(charSequence.length() <= 0 ? 4 : 0);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point that describes this class's catch clause for
     * java.lang.Exception named "e".
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("CgOcrFragment.java", CgOcrFragment.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.staging.CgOcrFragment", "java.lang.Exception", "e"), 556);
    }

    /**
     * These static accessors let the separate observer class CgOcrFragment$1 read and change the
     * fragment's state; each setter returns the value it stored.
     */
    public static CgOcrFragment getSelf(CgOcrFragment fragment) {
        return fragment.self;
    }

    public static BaseActivity getHostActivity(CgOcrFragment fragment) {
        return fragment.activity2;
    }

    public static String setCardName(CgOcrFragment fragment, String cardName) {
        fragment.cardName = cardName;
        return cardName;
    }

    public static String setCardNo(CgOcrFragment fragment, String cardNo) {
        fragment.cardNo = cardNo;
        return cardNo;
    }

    public static void showErrorMessage(CgOcrFragment fragment, String message) {
        fragment.onFailed(message);
    }

    public static int getRequestCode(CgOcrFragment fragment) {
        return fragment.requestCode;
    }

    public static int setRequestCode(CgOcrFragment fragment, int requestCode) {
        fragment.requestCode = requestCode;
        return requestCode;
    }

    public static File setPortraitFile(CgOcrFragment fragment, File file) {
        fragment.portraitFile = file;
        return file;
    }

    public static File setNationalFile(CgOcrFragment fragment, File file) {
        fragment.nationalFile = file;
        return file;
    }

    public static InstallmentPresenter getPresenter(CgOcrFragment fragment) {
        return fragment.presenter;
    }

    public static boolean isFaceScanStarted(CgOcrFragment fragment) {
        return fragment.faceScanStarted;
    }

    public static CgOcrFragment newInstance() {
        return new CgOcrFragment();
    }

    @Override
    public void showComparisonError(@NotNull String str) {
        onFailed(str);
    }

    @Override
    public void onOcrStarted() {
        this.mTvUserName.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_ocr;
    }

    /**
     * Sets self first so later callbacks have it, then wires both editors with their type codes
     * and event ids, creates the loading dialog and finally the presenter, which may call back
     * into this fragment at once.
     */
    @Override
    public void initView2() {
        this.self = this;
        this.mTvPortraitText.setText(Html.fromHtml(Cxt.getStr(R.string.click_upload_por)));
        this.mTvNationalText.setText(Html.fromHtml(Cxt.getStr(R.string.click_upload_nat)));
        this.mEtCardName.addTextChangedListener(new OnOcrTextChanged(2001));
        this.mEtCardName.setOnFocusChangeListener(new OnOcrFocusChangeListener(2001, "20669"));
        this.mEtCardNo.addTextChangedListener(new OnOcrTextChanged(2002));
        this.mEtCardNo.setOnFocusChangeListener(new OnOcrFocusChangeListener(2002, "20670"));
        this.loadingDialog = new LoadingDialog(this.activity2);
        initPresenter();
    }

    /**
     * Failure with a toast; on the face step this also returns the screen to the ID card step.
     */
    public final void onFailed(String str) {
        handleFailure(str, true);
    }

    /**
     * Dismisses the loading dialog and picks a default message for the current request code. When
     * showToast is true it shows the toast and, for a face failure, resets the step. For example,
     * requestCode 6003 with str "" shows the face comparison failure text and shows the ID card
     * layout again.
     */
    public final void handleFailure(String str, boolean showToast) {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        String string = getResources().getString(R.string.cg_scan_idcard_failed);
        if (this.requestCode == 6003) {
            string = getResources().getString(R.string.face_comparison_failed);
            if (showToast) {
                // back to the ID card step
                this.isOcrStep = true;
                this.faceScanStarted = false;
                this.mClOcrLayout.setVisibility(View.VISIBLE);
                // The name hint is shown again only if a recognized name exists; 8 is View.GONE.
                this.mTvUserName.setVisibility(TextUtils.isEmpty(this.authName) ? 8 : 0);
                this.mClFaceLayout.setVisibility(View.GONE);
            }
        }
        if (showToast) {
            // A non-empty message from the caller takes priority over the default text.
            CommonTools.showGlobalToastMessage(TextUtils.isEmpty(str) ? string : str);
        }
    }

    /**
     * The ViewModel is scoped to the host activity, so other fragments of the same activity see
     * the same progress and customer info.
     */
    public final CgViewModel getViewModel() {
        return ViewModelProviders.of(this.activity2).get(CgViewModel.class);
    }

    /**
     * Registers a presenter under key 8001, reads it back through the base class, attaches this
     * fragment as its view under the same key and then calls checkAuth.
     */
    public final void initPresenter() {
        putPresenter(8001, new InstallmentPresenter(this.activity2, 8001));
        this.presenter = getPresenter13(8001, InstallmentPresenter.class);
        this.presenter.putView(8001, this);
        this.presenter.checkAuth();
    }

    @Override
    public void showOcrStatus(boolean z) {
        // When true, the name hint is shown and the presenter is asked for the user name, which
        // later arrives through showRecognizedName.
        if (z) {
            this.mTvUserName.setVisibility(View.VISIBLE);
            this.presenter.loadUserName();
            return;
        }
        this.mTvUserName.setVisibility(View.GONE);
    }

    @Override
    public void showRecognizedName(@NotNull String str) {
        // The reminder string is used as a format pattern that receives the recognized name.
        String reminder = getResources().getString(R.string.authentication_reminder);
        this.authName = str;
        this.mTvUserName.setText(String.format(reminder, str));
    }

    /**
     * Checks in a fixed order and stops at the first problem, showing one toast: name mismatch
     * with the recognized name, missing portrait image, missing emblem image, empty name, empty
     * number, then number length. For example, authName "Li" with cardName "li" passes the first
     * check, because the comparison ignores case.
     */
    public boolean checkOcrInfo() {
        if (!TextUtils.isEmpty(this.authName) && !TextUtils.isEmpty(this.cardName) && !this.authName.equalsIgnoreCase(this.cardName)) {
            CommonTools.showGlobalToastMessage(String.format(getResources().getString(R.string.authentication_reminder), this.authName));
            return false;
        } else if (this.portraitBitmap == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info01);
            return false;
        } else if (this.nationalBitmap == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info02);
            return false;
        } else if (TextUtils.isEmpty(this.cardName)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info03);
            return false;
        } else if (TextUtils.isEmpty(this.cardNo)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info04);
            return false;
        } else if (!TextUtils.isEmpty(this.cardNo) && (this.cardNo.length() < 15 || this.cardNo.length() > 18)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info05);
            return false;
        }
        return true;
    }

    /**
     * Switches the layouts to the face step, reports progress 1001 to the shared ViewModel,
     * scrolls to the top and starts a 3300 ms countdown with 1000 ms steps.
     */
    public void showFaceStep() {
        this.isOcrStep = false;
        this.mTvUserName.setVisibility(View.GONE);
        this.mClOcrLayout.setVisibility(View.GONE);
        this.mClFaceLayout.setVisibility(View.VISIBLE);
        getViewModel().setProgress(1001);
        this.mScRootView.scrollTo(0, 0);
        // The countdown is created only while a host activity is present; the face layout was made
        // visible just above (0 is View.VISIBLE).
        if (this.activity2 != null && this.mClFaceLayout.getVisibility() == 0) {
            this.countDownTimer = new YJCountDownTimer(3300L, 1000L);
            this.countDownTimer.setTickAlways(false);
            this.countDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
                @Override
                public void onTick(long j) {
                    CgOcrFragment.this.mTvFaceTime.setVisibility(View.VISIBLE);
                    // Shows whole seconds by integer division, so 2300 remaining milliseconds
                    // display as "2".
                    String format = String.format("%s", Long.valueOf(j / 1000));
                    CgOcrFragment.this.mTvFaceTime.setText(format);
                }

                @Override
                public void onFinish() {
                    CgOcrFragment.this.mTvFaceTime.setVisibility(View.GONE);
                    // start the face scan automatically unless it was already started by hand
                    if (!CgOcrFragment.this.faceScanStarted) {
                        YjLog.appInfoLog("CgOcrFragment", "onFinish() faceScan");
                        // The request code is set before the permission request, so later results
                        // and failures are treated as belonging to the face scan.
                        CgOcrFragment.this.requestCode = 6003;
                        CgPermissionTool.requestPermission(CgOcrFragment.this.self, CgOcrFragment.this.activity2, CgOcrFragment.this.requestCode);
                    }
                }
            });
            this.countDownTimer.start();
        }
    }

    /**
     * Upload success needs no UI change here.
     */
    @Override
    public void showUploadResult(@NotNull FileUploadResponceBo fileUploadResponceBo) {
    }

    @Override
    public void showUploadError(@NotNull String str) {
        onFailed(str);
    }

    /**
     * On the ID card step, every result shows and then dismisses the loading dialog through
     * handleFailure without a toast. On the face step, the dialog stays up only for RESULT_OK (-1)
     * and is dismissed for any other code. Because showToast is false, neither path resets the
     * step.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (this.isOcrStep) {
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            handleFailure("", false);
            YjLog.appInfoLog("CgOcrFragment", "WelvaRexSdk--ocr resultCode=" + i2);
        } else {
            LoadingDialog loadingDialog2 = this.loadingDialog;
            if (loadingDialog2 != null) {
                loadingDialog2.show();
            }
            if (i2 != -1) {
                handleFailure("", false);
                YjLog.appInfoLog("CgOcrFragment", "WelvaRexSdk--face resultCode=" + i2);
            }
        }
    }

    /**
     * Ends the face step: it closes the dialog, stores the score as text in the shared customer
     * info and reports progress 1002.
     */
    @Override
    public void showConfidence(float f2) {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // String concatenation turns the float into text, so 0.87f is stored as "0.87".
        getViewModel().getCustomerInfo().setFaceScore("" + f2);
        CommonTools.showGlobalToastMessage(getResources().getString(R.string.real_name_success));
        getViewModel().setProgress(1002);
    }

    /**
     * Cancels the countdown started by showFaceStep, if there is one, when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YJCountDownTimer yJCountDownTimer = this.countDownTimer;
        if (yJCountDownTimer != null) {
            yJCountDownTimer.cancel();
        }
    }

    @OnClick({8864, 8856, 8163, 8854, 8857, 8159})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivPortrait) {
            YjReportEvent.others().withPointId("20667").send();
            // The request code is stored before the permission request, so the capture results and
            // failure handling know which card side is being captured.
            this.requestCode = 6001;
            CgPermissionTool.requestPermission(this.self, this.activity2, 6001);
        } else if (id == R.id.ivNational) {
            YjReportEvent.others().withPointId("20668").send();
            this.requestCode = 6002;
            CgPermissionTool.requestPermission(this.self, this.activity2, 6002);
        } else if (id == R.id.ivNameDelete) {
            if (this.mEtCardName != null) {
                this.cardName = "";
                // Clearing the editor fires OnOcrTextChanged, which also sets the field to empty
                // and hides the icon.
                this.mEtCardName.getText().clear();
            }
        } else if (id == R.id.ivNumDelete) {
            if (this.mEtCardNo != null) {
                this.cardNo = "";
                this.mEtCardNo.getText().clear();
            }
        } else if (id == R.id.btOcrNext) {
            YjReportEvent.others().withPointId("20671").send();
            // The face step opens only when every check in checkOcrInfo passes.
            if (checkOcrInfo()) {
                showFaceStep();
            }
        } else if (id == R.id.btFaceNext) {
            // Marking the scan as started by hand keeps the countdown's onFinish from starting a
            // second scan.
            this.faceScanStarted = true;
            YjReportEvent.others().withPointId("20672").send();
            this.requestCode = 6003;
            CgPermissionTool.requestPermission(this.self, this.activity2, 6003);
        }
    }
}
