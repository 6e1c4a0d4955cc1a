/*
 * Drives the face-scan step of a cash staging flow: a button tap, or a countdown started with 3300
 * ms, calls CgPermissionTool.checkPermission with scan type 6003. The image string passed to
 * showFaceImage is compared with the host CashStagingActivity's OCR result through
 * InstallmentPresenter. showConfidence then asks for loadFaceInfo, and showFaceStatus writes the
 * outcome as progress into the activity-scoped CgViewModel. The success, error and failure paths
 * dismiss the LoadingDialog that onActivityResult shows, and failures toast the given message or a
 * resource fallback. initView2 must run before any callback, because it creates the dialog and the
 * presenter.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.staging.CgPermissionTool;
import com.obleto.prirarix.user.activity.staging.data.CgViewModel;
import com.obleto.prirarix.user.activity.staging.data.IFaceComparisonView;
import com.obleto.prirarix.user.activity.staging.data.IFaceView;
import com.obleto.prirarix.user.activity.staging.data.InstallmentPresenter;
import com.obleto.report.behavior.news.YjReportEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class CashFaceFragment extends BaseFragment implements IFaceView, IFaceComparisonView {
    public static JoinPoint.StaticPart exceptionHandlerPoint;
    @BindView(10251)
    TextView mTvFace01;
    @BindView(10252)
    TextView mTvFace02;
    @BindView(8159)
    AppCompatTextView mBtFaceNext;

    /**
     * Auto-start countdown, created in startCountDown and cancelled on a button tap, on a null
     * button in bindScanButton, and in onDestroyView.
     */
    public YJCountDownTimer countDownTimer;

    public InstallmentPresenter installmentPresenter;
    public LoadingDialog loadingDialog;
    /**
     * Stays 0 until bindScanButton sets 6003, and is passed unchanged to
     * CgPermissionTool.checkPermission.
     */
    public int scanType;

    static {
        // Fills exceptionHandlerPoint when the class is loaded, before any instance exists.
        ajc$preClinit();
    }

    // AspectJ join point metadata
    public static void ajc$preClinit() {
        Factory factory = new Factory("CashFaceFragment.java", CashFaceFragment.class);
        exceptionHandlerPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.staging.cash.CashFaceFragment",
                "java.lang.Exception", "e"), 192);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_face;
    }

    @Override
    public void initView2() {
        // self backs getSelf, which the permission check receives, and it stays null until this
        // line runs.
        self = this;
        loadingDialog = new LoadingDialog(activity2);
        // Needs activity2; if it is null, initPresenter returns early and installmentPresenter
        // stays null.
        initPresenter(activity2);
    }

    public static CashFaceFragment newInstance() {
        return new CashFaceFragment();
    }

    @Override
    public void showFaceStatus(boolean isFaceSuccess) {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }

        String str = getResources().getString(R.string.real_name_success);
        CommonTools.showGlobalToastMessage(str);

        // Writes 2003 for true and 2002 for false into the ViewModel shared with the host
        // activity.
        getCgViewModel().setProgress(isFaceSuccess ? 2003 : 2002);
    }

    @Override
    public void showFaceError(@NotNull String e) {
        showLoadError(e);
    }

    @Override
    public void showFaceImage(@NotNull String bo) {
        // Needs both an attached host and a non-empty image string; if either is missing, the
        // generic load-error toast shows instead.
        if (!(activity2 == null || TextUtils.isEmpty(bo))) {
            // The cast requires the host to be a CashStagingActivity; any other activity type
            // throws ClassCastException.
            String ocrResult = ((CashStagingActivity) activity2).getOcrResult();
            if (TextUtils.isEmpty(ocrResult)) {
                showLoadError("");
            } else {
                // The OCR result and the new image go to compareFaces together, and the loading
                // dialog is not dismissed here.
                installmentPresenter.compareFaces(ocrResult, bo);
            }
        } else {
            showLoadError("");
        }
    }

    @Override
    public void showComparisonError(@NotNull String e) {
        showFaceFailure2(e);
    }

    @Override
    public void showConfidence(float value) {
        // The confidence value is not checked, so any value leads to loadFaceInfo.
        installmentPresenter.loadFaceInfo();
    }

    public final void showFaceFailure2(String msg) {
        reportFaceFailure(msg, true);
    }

    /**
     * With isToast false, only the dialog is dismissed; with true, progress becomes 2000 and msg
     * is toasted, or the face_comparison_failed text when msg is empty.
     */
    public final void reportFaceFailure(String msg, boolean isToast) {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }

        String str = getResources().getString(R.string.face_comparison_failed);
        if (isToast) {
            getCgViewModel().setProgress(2000);
            CommonTools.showGlobalToastMessage(TextUtils.isEmpty(msg) ? str : msg);
        }
    }

    public final CgViewModel getCgViewModel() {
        // Scoped to activity2, so it returns the same CgViewModel instance that the host activity
        // and its other fragments get; activity2 must not be null.
        return ViewModelProviders.of(activity2).get(CgViewModel.class);
    }

    public final void initPresenter(Context context) {
        if(null == context){
            return;
        }

        // Registers the presenter under key 8001, reads it back through the base class, and
        // attaches this fragment as the view under the same key.
        putPresenter(8001
                , new InstallmentPresenter(context, 8001));
        installmentPresenter = getPresenter13(8001, InstallmentPresenter.class);
        installmentPresenter.putView(8001, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is shown for every result, including failures, so the failure branch below
        // has to dismiss it again.
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        // -1 is Activity.RESULT_OK; any other code, such as 0 for a cancel, dismisses the dialog
        // without changing progress or toasting.
        if (resultCode != -1) {
            reportFaceFailure("", false);
            YjLog.appInfoLog("CashFaceFragment", "WelvaRexSdk--face resultCode=" + resultCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its onFinish cannot start a permission check for a destroyed
        // view.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showFaceFailure(@NotNull String vm) {
        showLoadError(vm);
    }

    public void bindScanButton(AppCompatTextView btFaceNext) {
        // A null button leaves the fragment with no listener and no countdown, and cancels any
        // timer already running.
        if(null == btFaceNext) {
            if(null != countDownTimer) {
                countDownTimer.cancel();
            }
            return ;
        }

        scanType = 6003;
        CommonTools.setClickListener(btFaceNext, o -> {
            YjReportEvent.others().withPointId("21475").send();
            // Cancelling first keeps the countdown from starting a second permission check after
            // the manual tap.
            if(null != countDownTimer) {
                countDownTimer.cancel();
            }
            btFaceNext.setText(R.string.cash_start_scan);
            CgPermissionTool.checkPermission(getSelf(this), getHostActivity(this), getScanType(this));
        });

        startCountDown(btFaceNext);
    }

    public void showLoadError(String message) {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        String refreshMsg = getString(R.string.load_error);
        // An empty message, such as the "" passed by showFaceImage, falls back to the load_error
        // string.
        CommonTools.showGlobalToastMessage(TextUtils.isEmpty(message) ? refreshMsg : message);
    }

    public void startCountDown(AppCompatTextView btFaceNext) {
        countDownTimer = new YJCountDownTimer(3300, 1000);
        countDownTimer.setTickAlways(false);
        countDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
            @Override
            public void onFinish() {
                // Expiry does the same as a tap, except that no report event is sent, and it reads
                // the host through getTimerHostActivity.
                btFaceNext.setText(R.string.cash_start_scan);
                CgPermissionTool.checkPermission(getSelf(CashFaceFragment.this),
                        getTimerHostActivity(CashFaceFragment.this), getScanType(CashFaceFragment.this));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2300 ms left shows as 2 and 300 ms shows as 0.
                btFaceNext.setText(String.format("开始识别%ss", millisUntilFinished / 1000));
            }
        });
        countDownTimer.start();
    }

    /**
     * The same object as this once initView2 has run, read through getSelf.
     */
    public CashFaceFragment self;

    // Static accessors used by the listener classes
    public static YJCountDownTimer getCountDownTimer(CashFaceFragment fragment) {
        return fragment.countDownTimer;
    }

    public static CashFaceFragment getSelf(CashFaceFragment fragment) {
        return fragment.self;
    }

    public static BaseActivity getHostActivity(CashFaceFragment fragment) {
        return fragment.activity2;
    }

    public static int getScanType(CashFaceFragment fragment) {
        return fragment.scanType;
    }

    public static BaseActivity getTimerHostActivity(CashFaceFragment fragment) {
        return fragment.activity2;
    }

    /**
     * Routes to showFaceFailure2, so progress becomes 2000 and msg or the comparison-failed text
     * is toasted.
     */
    public static void notifyFaceFailure(CashFaceFragment fragment, String msg) {
        fragment.showFaceFailure2(msg);
    }

    public static InstallmentPresenter getInstallmentPresenter(CashFaceFragment fragment) {
        return fragment.installmentPresenter;
    }

}
