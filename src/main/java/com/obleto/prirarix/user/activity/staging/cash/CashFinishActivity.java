/*
 * Shows the result of a cash application and polls its review status. launch passes fromType: 1
 * shows a loading layout and starts a countdown whose every tick calls loadExamineStatus, and 2
 * shows the finish layout directly. showExamineStatus turns status 1 into the finish layout with
 * amount, repayment method and agency, and status 2 into a toast after closing this screen and
 * CashStagingActivity. Status 0 leads only to a page report. Polling ends in the failed layout
 * when the countdown runs out, or when an error arrives while the five-seconds flag is set. The
 * back key is swallowed, so the user leaves through finishFlow or the buttons.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ExamineStatusBo;
import com.obleto.prirarix.personalized.eventbusbo.H5PayDoneStatus;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.staging.data.ICashFinishView;
import com.obleto.prirarix.user.activity.staging.data.InstallmentPresenter;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class CashFinishActivity extends BaseActivity implements ICashFinishView
{
    public static JoinPoint.StaticPart onDestroyPoint;

    @BindView(9405)
    LinearLayout mNavRightLayout;
    @BindView(9406)
    TextView mNavRightTitle;
    @BindView(9399)
    AppCompatImageView mNewTopnavBack;
    @BindView(9409)
    TextView mNavTitle;

    @BindView(9155)
    LinearLayout mLlFailedLayout;
    @BindView(9165)
    LinearLayout mLlLoadingLayout;
    @BindView(9157)
    LinearLayout mLlFinishLayout;
    @BindView(10332)
    TextView mTvServerText;
    @BindView(10188)
    TextView mTvAmount;
    @BindView(10320)
    TextView mTvRepaymentType;
    @BindView(10184)
    TextView mTvAgency;
    @BindView(10371)
    TextView mTvYuan;
    @BindView(10257)
    TextView mTvFailedText;
    @BindView(10342)
    TextView mTvStateText;

    @BindView(8118)
    View mBelowCutline;
    @BindView(8158)
    Button mBtBackHome;
    @BindView(8160)
    Button mBtFailedBack;
    @BindView(8161)
    Button mBtFinishNext;

    public InstallmentPresenter installmentPresenter;
    /**
     * 1 while polling and 2 once finished; set from the intent and again by showExamineStatus, and
     * used to choose the page report ids.
     */
    public int pageType;
    /**
     * Polling timer, created only by startCountDown, which initView calls for fromType 1;
     * cancelled on status 1, on expiry, on an error with the flag set, and in
     * cancelTimerOnDestroy.
     */
    public YJCountDownTimer countDownTimer;
    /**
     * True only after a tick with 5000 to 5999 ms left; showFinishError checks it to decide
     * whether an error ends polling.
     */
    public boolean isFiveSecondsLeft;

    static {
        ajc$preClinit();
    }

    // AspectJ join point metadata for onDestroy
    public static void ajc$preClinit() {
        // Builds the join point description of onDestroy, which onDestroy passes to RenderAspect.
        Factory factory = new Factory("CashFinishActivity.java", CashFinishActivity.class);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.obleto.prirarix.user.activity.staging.cash.CashFinishActivity", "", "", "", "void"), 217);
    }

    /**
     * Runs the real superclass onDestroy first, then cancels the polling timer so no later tick
     * calls the presenter.
     */
    public static final void cancelTimerOnDestroy(CashFinishActivity activity, JoinPoint point) {
        activity.super$onDestroy();
        if (null != activity.countDownTimer) {
            activity.countDownTimer.cancel();
        }
    }

    // Static accessors used by the listener classes
    public static YJCountDownTimer getCountDownTimer(CashFinishActivity activity) {
        return activity.countDownTimer;
    }

    public static void callFinishFlow(CashFinishActivity activity) {
        activity.finishFlow();
    }

    public static String getLogTag(CashFinishActivity activity) {
        return activity.TAG;
    }

    /**
     * Stores and returns the same flag, so onTick can set it from inside its listener in a single
     * call.
     */
    public static boolean setFiveSecondsLeft(CashFinishActivity activity, boolean isFiveSecondsLeft) {
        activity.isFiveSecondsLeft = isFiveSecondsLeft;
        return isFiveSecondsLeft;
    }

    public static InstallmentPresenter getInstallmentPresenter(CashFinishActivity activity) {
        return activity.installmentPresenter;
    }

    /**
     * fromType chooses the first layout in initView: 1 polls and 2 shows the result.
     */
    public static void launch(Activity activity, int fromType) {
        Intent intent = new Intent(activity, CashFinishActivity.class);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }

    @Override
    public void pageLoad(String pageTag, String pageOId, Map<String, Object> param) {
        // The pageTag and pageOId passed in are dropped, and reportPageLoad picks them from
        // pageType instead.
        reportPageLoad(param);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_cash_finish;
    }

    @Override
    public void initView() {
        //隐藏返回按钮,拦截返回键
        mNewTopnavBack.setVisibility(View.INVISIBLE);
        mBelowCutline.setVisibility(View.GONE);
        // Must come before the fromType check, because branch 2 uses installmentPresenter.
        initPresenter(activity, 8001);

        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra gives 0, which shows neither the loading layout nor the finish
            // layout.
            pageType = intent.getIntExtra("fromType", 0);
            if (pageType == 1) {
                mNavTitle.setText(R.string.cash_finish_title02);
                mNavRightTitle.setVisibility(View.GONE);
                mLlLoadingLayout.setVisibility(View.VISIBLE);
                startCountDown();
            } else if (pageType == 2) {
                mNavTitle.setText(getString(R.string.cg_finish_title02));
                installmentPresenter.loadExamineStatus();
                mLlFinishLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    public final void initPresenter(Context context, int payType) {
        InstallmentPresenter stagingPresenter = new InstallmentPresenter(context, payType);
        addPresenter(payType, stagingPresenter);
        // Reads back the instance just added under payType and registers this activity as its view
        // before the first status request.
        installmentPresenter = getPresenter(payType, InstallmentPresenter.class);
        installmentPresenter.putView(payType, this);
        installmentPresenter.loadExamineStatus();
    }

    public final void reportPageLoad(Map<String, Object> param) {
        String pageTag = "";
        String pageOId = "";
        // pageType 1 reports page-80161 with 21490, 2 reports page-80162 with 21492, and any other
        // value reports empty strings.
        if (pageType == 1) {
            pageTag = "page-80161";
            pageOId = "21490";
        } else if (pageType == 2) {
            pageTag = "page-80162";
            pageOId = "21492";
        }
        super.pageLoad(pageTag, pageOId, param);
    }

    @Override
    public void showFinishError(@NotNull String e) {
        // An error ends polling only while isFiveSecondsLeft is set; otherwise the timer keeps
        // polling and only the toast appears.
        if(null != countDownTimer && isFiveSecondsLeft) {
            countDownTimer.cancel();
            showPollingFailed();
        }
        CommonTools.showGlobalToastMessage(e);
    }

    @Override
    public void showExamineStatus(@NotNull ExamineStatusBo examineStatus) {
        // Status 0 keeps polling and only re-reports the page as type 1; a value other than 0, 1
        // or 2 changes nothing.
        int status = examineStatus.getStatus();
        if (status == 0) {
            pageType = 1;
            reportPageLoad(new HashMap<>());
        } else if (status == 1) {
            pageType = 2;
            reportPageLoad(new HashMap<>());
            // Stops polling, because status 1 is final.
            if(null != countDownTimer) {
                countDownTimer.cancel();
            }

            mLlLoadingLayout.setVisibility(View.GONE);
            mLlFinishLayout.setVisibility(View.VISIBLE);
            mLlFailedLayout.setVisibility(View.GONE);

            mNavTitle.setText(getString(R.string.cg_finish_title02));
            mNavRightLayout.setVisibility(View.VISIBLE);
            mNavRightTitle.setVisibility(View.VISIBLE);
            mNavRightTitle.setTextColor(getResources().getColor(R.color.c_2494FF));
            mNavRightTitle.setTextSize(15);
            mNavRightTitle.setText(R.string.cash_gohome);
            // The hidden back arrow and the swallowed back key leave this right-hand title,
            // reported as point 21494, as the way to go home.
            mNavRightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YjReportEvent.others().withPointId("21494").send();
                    finishFlow();
                }
            });


            // An empty field keeps the layout's default text instead of blanking it.
            if (!TextUtils.isEmpty(examineStatus.getCreditLine())) {
                mTvAmount.setText(examineStatus.getCreditLine());
            }
            if (!TextUtils.isEmpty(examineStatus.getPaymentMethod())) {
                mTvRepaymentType.setText(examineStatus.getPaymentMethod());
            }
            if (!TextUtils.isEmpty(examineStatus.getCooperativeAgencies())) {
                mTvAgency.setText(examineStatus.getCooperativeAgencies());
            }
        } else if (status == 2) {
            // Closes this screen and CashStagingActivity before showing the failure toast.
            finishFlow();
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.cash_apply_fail);
        }
    }

    public void startCountDown() {
        // 32300 ms in total with 8000 ms steps, and each tick makes one status request.
        countDownTimer = new YJCountDownTimer(32300, 8000);
        countDownTimer.setTickAlways(false);
        countDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
            @Override
            public void onFinish() {
                // onFinish cancels and shows the failed state, so no status request follows the
                // end of the countdown.
                if(null != getCountDownTimer(CashFinishActivity.this)) {
                    getCountDownTimer(CashFinishActivity.this).cancel();
                }
                showPollingFailed();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                YjLog.appInfoLog(TAG, "开始计时---" + (millisUntilFinished/1000));
                // millisUntilFinished / 1000 == 5 holds for 5000 through 5999 ms left, for example
                // 5300 / 1000 = 5, and the flag goes back to false on every other tick.
                setFiveSecondsLeft(CashFinishActivity.this, millisUntilFinished/1000 == 5);
                getInstallmentPresenter(CashFinishActivity.this).loadExamineStatus();
            }
        });
        countDownTimer.start();
    }

    public final void finishFlow() {
        finish();
        // Also closes CashStagingActivity, so leaving this screen does not return to the staging
        // screen.
        ActivityManagers.getInstance().finishActivity(CashStagingActivity.class);
    }

    @Override
    public void onDestroy() {
        // The superclass onDestroy and the timer cancel both happen in cancelTimerOnDestroy, which
        // is reached through the closure's run.
        RenderAspect.aspectOf().aspectOnDestroy(new CashFinishActivity$AjcClosure1(new Object[]{this, Factory.makeJP(onDestroyPoint, this, this)}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it never closes this screen; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({8161, 8160, 8158})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btFinishNext) {
            YjReportEvent.others().withPointId("21493").send();
            // Posts H5PayDoneStatus(true, 0) on the default EventBus before closing both screens,
            // so subscribers receive a done status.
            EventBus.getDefault().post(new H5PayDoneStatus(true,0));
            finish();
            ActivityManagers.getInstance().finishActivity(CashStagingActivity.class);
        } else if (id == R.id.btBackHome) {
            // 去首页
            YjReportEvent.others().withPointId("21491").send();
            finishFlow();
        }
    }

    /**
     * Lets the static cancelTimerOnDestroy reach the superclass onDestroy, which a static method
     * cannot call through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the loading layout with the failed layout and leaves the finish layout unchanged;
     * the failed button exits through finishFlow.
     */
    private void showPollingFailed() {
        mLlLoadingLayout.setVisibility(View.GONE);
        mLlFailedLayout.setVisibility(View.VISIBLE);
        mBtFailedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFlow();
            }
        });
    }
}
