/*
 * Launch screen that shows either a guide page or a splash fragment, asks for privacy consent when
 * the stored flag `login_protocol_pop` is not 1, and starts early app work. `initView` drives the
 * flow: it registers the WelcomePresenter first, because `initDelayedTasks` uses it at once to
 * start the ticket check, config and mall-type requests and a chain of delayed init tasks. The
 * privacy result either lets the splash fragment jump ahead at once or opens a web page and closes
 * the screen. `onDestroy` is handed to RenderAspect, whose closure calls back into
 * `onDestroyAdvice` for the actual teardown.
 */
package com.prirarix.obleto.activity.welcome;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.home.HomeViewModel;
import com.prirarix.obleto.activity.welcome.contact.WelcomContract;
import com.prirarix.obleto.activity.welcome.presenter.WelcomePresenter;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.hook.init.DelayInitDispatcher;
import com.prirarix.yunjicore.hook.init.ShadowInitialize;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.foundlib.utils.LottieDelegate;
import com.obleto.prirarix.item.view.main.presenter.HomeTabPresenter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.utils.GlobalUrlUtils;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.rn.RNSonicManager;
import com.obleto.prirarix.yjpush.YJPushUtils;

import io.reactivex.rxjava3.functions.Action;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 欢迎详情。
 */
public class ACT_SplashScreen extends BaseActivity implements WelcomContract.ICheckTicketView, SplashFragment.ShowLogoBgCallback
{

    /**
     * Join-point description of the catch clause in `onDestroyAdvice`, passed to TryCatchAspect
     * when teardown throws.
     */
    public static JoinPoint.StaticPart exceptionHandlerPart;

    /**
     * Join-point description of `onDestroy` execution, used to build the join point handed to
     * RenderAspect.
     */
    public static JoinPoint.StaticPart onDestroyPart;

    @BindView(R.id.iv_white_bar)
    View mIvWhiteBar;

    /**
     * Set only on the splash path; it stays null when the guide page is shown, so callers must
     * null-check it.
     */
    public SplashFragment splashFragment;

    public WelcomePresenter welcomePresenter;

    static {
        // Runs once at class load, so both static parts exist before any `onDestroy` call builds a
        // join point from them.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ACT_SplashScreen.java", ACT_SplashScreen.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.activity.welcome.ACT_SplashScreen",
                "java.lang.Exception", "e"), 315);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.prirarix.obleto.activity.welcome.ACT_SplashScreen", "", "",
                "", "void"), 311);
    }

    /**
     * Static accessor so the anonymous Action in `initDelayedTasks` can read this screen's TAG.
     */
    public static String getScreenTag(ACT_SplashScreen screen) {
        return screen.TAG;
    }

    @Override
    @Deprecated
    public String getPageName() {
        return "";
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_splashscreen;
    }

    @Override
    public void initView()
    {
        // Must come first: `initDelayedTasks` calls `welcomePresenter` straight away and would
        // fail on a null field otherwise.
        initPresenter();
        // Read before the delayed tasks start; 1 means the privacy dialog is skipped, and any
        // other value, including the default 0, shows it.
        int loginProtocolPop = AppPreference.getInstance().getInt("login_protocol_pop", 0);
        initDelayedTasks();
        if(isGuideNeeded())
        {
            showGuidePage();
        }
        else
        {
            UIUtils.setSize(mIvWhiteBar, 375f,158f);
            // The empty listener makes the bar clickable, so taps on it are consumed and do not
            // reach views underneath.
            mIvWhiteBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            showSplashFragment();
        }
        if(loginProtocolPop != 1)
        {
            showPrivacyDialog();
        }

    }

    public final void showSplashFragment() {
        splashFragment = SplashFragment.newInstance();
        splashFragment.setLogoBgCallback(this);
        // The splash goes into `seller_container` while the guide page uses `container`;
        // commitAllowingStateLoss avoids an exception if state is already saved.
        beginFragmentTransaction().replace(R.id.seller_container, splashFragment)
                .show(splashFragment)
                .commitAllowingStateLoss();
    }

    public final void showGuidePage()
    {
        GuidePageFragment guidePageFragment = new GuidePageFragment();
        FragmentTransaction fragmentTransaction = beginFragmentTransaction();
        fragmentTransaction.replace(R.id.container, guidePageFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    public final FragmentTransaction beginFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    public final void showPrivacyDialog() {
        // The dialog result comes back asynchronously through `onPrivacyResult`.
        PrivacyPolicyDialogUtils.showPrivacyDialog(activity, agreed -> onPrivacyResult(agreed));
    }

    private void onPrivacyResult(Boolean agreed)
    {
        // On consent the splash fragment skips its wait; on the guide path there is no fragment,
        // so nothing happens here.
        if (agreed) {
            if(splashFragment != null)
            {
                splashFragment.jumpNow();
            }
        } else {
            // Declining opens the recommended in-app web page and closes the launch screen.
            ACTLaunch.getInstance().openWebUrl(BaseYJConstants.recommendInAppUrl());
            finish();
        }
    }

    /**
     * Returns false only when the stored `showGuideVersion` is exactly "2"; an empty or missing
     * value, or for example "1", returns true and the guide page is shown.
     */
    public final boolean isGuideNeeded()
    {
        MainAppPreference instance2 = MainAppPreference.getInstance2();
        String showGuide = instance2.get("showGuideVersion","");
        boolean isNeed;
        if(!TextUtils.isEmpty(showGuide) && showGuide.equals("2"))
        {
            isNeed = false;
        }
        else
        {
            isNeed = true;
        }

        if(!isNeed && !"2".equals(showGuide))
        {
            instance2.save("showGuideVersion","2");
        }
        return isNeed;
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public void contentPreReady()
    {
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        // When the launch intent only brought an existing task to the front, this screen closes
        // immediately instead of running the startup flow again.
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            finish();
        }
    }

    public final void initDelayedTasks()
    {
        welcomePresenter.requestTicketCheck();


        // Preloads home header data into a HomeViewModel scoped to this activity, but only when
        // the test-homepage gray switch is on; the delayed task below covers the other case.
        LoginFilterUtils.interceptAction(new Action() {
            @Override
            public void run() throws Throwable {
                if(GrayUtils.getInstance().isTestHomepage())
                {
                    YjLog.d(ACT_SplashScreen.getScreenTag(ACT_SplashScreen.this), "pre load home data start");
                    HomeViewModel homeViewModel = ViewModelProviders.of(ACT_SplashScreen.this).get(HomeViewModel.class);
                    homeViewModel.loadHeadData(true);
                }
            }
        });


        welcomePresenter.loadAppConfig();

        welcomePresenter.requestMallType();

        DelayInitDispatcher initDispatcher = new SplashDelayInitDispatcher();
        // `addTask` returns the dispatcher, so the whole set is queued in this order before
        // `start` is called.
        initDispatcher.addTask(new SplashDelayInitDispatcherTask())
                .addTask(GlobalUrlUtils.createRefreshTask()).
                        addTask(ShadowInitialize.preloadWebView())
                .addTask(ShadowInitialize.renderScript())
                .addTask(ShadowInitialize.gsonScript())
                .addTask(LottieDelegate.attachLottieTask())
                .start();

        //客户端线上同意
        int i = AppPreference.getInstance().getInt("login_protocol_pop", 0);
        // React initialization uses the same consent flag as the privacy dialog and runs only when
        // it is 1.
        if (i == 1) {
            RNSonicManager.getInstance().startReactInit(ACT_SplashScreen.this.getApplication());
        }
    }

    public static class SplashDelayInitDispatcher extends  DelayInitDispatcher{
    }

    public static class SplashDelayInitDispatcherTask extends DelayInitDispatcher.Task {
        public SplashDelayInitDispatcherTask() {
            super(false, "");
        }

        @Override
        public void run()
        {
            Application applicationContext = Cxt.getApplication();
            //客户端线上同意
            int i = AppPreference.getInstance().getInt("login_protocol_pop", 0);
            // Push setup needs both the consent flag set to 1 and the push flag equal to -1.
            if(i == 1 && GrayUtils.getInstance().getOpenPushFlag2() == -1)
            {
                YJPushUtils.initPush(applicationContext);
                YjLog.appInfoLog("ACT_SplashScreen","initGTSDK, OpenPushFlag = " + GrayUtils.getInstance().getOpenPushFlag2());
            }

            // The opposite of the gray check in `initDelayedTasks`, so each setting triggers
            // exactly one of the two home preloads.
            if (!GrayUtils.getInstance().isTestHomepage())
            {
                HomeTabPresenter.create(applicationContext).reload();
            }
        }
    }

    public final void initPresenter() {
        // The same key, 1000, is used to register, fetch and attach the view; all three calls must
        // match.
        addPresenter(1000, new WelcomePresenter(context, 1000));
        welcomePresenter = getPresenter(1000, WelcomePresenter.class);
        welcomePresenter.putView(1000, this);
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, joinPoint};
        // The real teardown runs only when RenderAspect's around advice proceeds with this
        // closure, which holds this activity and the join point.
        aspect.aspectOnDestroy(new SplashScreenDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Body of onDestroy, run through RenderAspect's around advice
    public static final void onDestroyAdvice(ACT_SplashScreen screen, JoinPoint joinPoint) {
        // Runs before the try block, so a failure in the base teardown is not caught here.
        screen.superOnDestroy();
        try
        {
            screen.getWindow().setBackgroundDrawableResource(R.color.white);
            IMEUtils.fixInputMethodManagerLeak(screen);
        }
        catch (Exception e)
        {
            // Cleanup failures are reported to TryCatchAspect and printed but never rethrown, so
            // destroy still completes.
            JoinPoint handlerPoint = Factory.makeJP(exceptionHandlerPart, screen, null, e);
            TryCatchAspect.aspectOf().handleException(handlerPoint);
            e.printStackTrace();
        }
    }

    /**
     * Lets the static advice method reach the base-class `onDestroy`, which it cannot call through
     * `super` itself.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWhiteBarChanged(boolean isWhite) {
        // Called by SplashFragment to show or hide the white bar overlay.
        UIUtils.setVisibleOrGone(mIvWhiteBar, isWhite);
    }





}
