/*
 * Base activity that sends onCreate, setContentView and onDestroy through RenderAspect by wrapping
 * each real body in a closure object. It also keeps int-keyed registries for presenters,
 * activity-result listeners and permission listeners. onCreateBody builds the screen in a fixed
 * order: super.onCreate, status bar, content (plain or data binding), ButterKnife,
 * ActivityManagers registration, then the getIntentDatas, initProperty and initView hooks.
 * onDestroyBody undoes this by unregistering the activity, destroying each presenter and clearing
 * result listeners. Permission requests go through EasyPermissions and end in
 * dispatcherPermissionReqResult, and exceptions caught in launch and dispatchTouchEvent are handed
 * to TryCatchAspect.
 */
package com.obleto.prirarix.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleObserver;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.CompatUtils;
import com.prirarix.utils.log.KLog;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjibase.R;
import com.obleto.prirarix.base.permission.CalendarPermissionEvent;
import com.obleto.prirarix.base.permission.PermissionListCheckUtil;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.util.ActivityManagers;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public abstract class BaseYJActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Built from the runtime subclass's simple name, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    /**
     * Besides serving as an ordinary key, onActivityResult also routes any result whose extras
     * carry a non-empty "pay_result" to the listener registered under this code.
     */
    public final static int UUPAY_CODE = 1234456110;

    protected Activity activity;
    /**
     * Keys are chosen by the caller; onDestroyBody calls destroy on every presenter stored here.
     */
    private SparseArray<BasePresenter> presenters = new SparseArray<>();//存放Presenter的集合

    /**
     * Keyed by permission request code; an entry is removed once its result has been dispatched.
     */
    public SparseArray<CheckPermListener> permListenerSparseArray = new SparseArray<>();
    /**
     * One-shot listeners keyed by request code: each is removed after it fires, and all are
     * cleared in onDestroyBody.
     */
    private SparseArray<OnActivityResultListener> onAResultLisSArray = new SparseArray<>();
    protected ViewDataBinding mBinding;

    static {
        // Runs at class initialisation, so the static join-point parts exist before any onCreate,
        // onDestroy, launch or touch dispatch builds a JoinPoint from them.
        initJoinPoints();
    }

    //通过RenderAspect织入执行setContentView
    private void addSetContentView() {
        JoinPoint joinPoint = Factory.makeJP(addSetContentViewJoinPoint, this, this);
        // The closure state is {this, joinPoint}, and its run calls addSetContentViewBody, so the
        // layout is set only through that closure.
        RenderAspect.aspectOf().aspectOnCreate(new BaseYJActivity$AddSetContentViewClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public boolean isSetStatusBar() {
        return false;
    }

    private void initStatusBar() {
        // Off by default; a subclass returns true from isSetStatusBar to apply getImmersionBar's
        // settings before the content is set.
        if (isSetStatusBar()) {
            //init the status Bar if need
            this.getImmersionBar().init();
        }
    }

    /**
     * 初始化沉浸式
     */
    public ImmersionBar getImmersionBar() {
        // The returned builder has no effect until init is called, which initStatusBar does.
        return ImmersionBar.with(this).transparentStatusBar();
    }

    public boolean isDataBinding() {
        // When true, onCreateBody inflates setLayoutId through DataBindingUtil and keeps the
        // result in mBinding, and getView is never consulted.
        return false;
    }


    /**
     * @see #setContentView(View)
     */
    public View getView() {
        // A non-null return makes addSetContentViewBody use this view instead of setLayoutId; it
        // is only checked when isDataBinding is false.
        return null;
    }

    /**
     * 加载Content
     *
     * @return
     */
    @LayoutRes
    public abstract int setLayoutId();

    /**
     * 内容预处理
     */
    public void contentPreReady() {
    }


    public void getIntentDatas() {
    }

    public abstract void initView();

    public void initNetwork() {
    }

    public void initProperty() {
    }

    public void initListeners() {
    }


    /**
     * 添加Presenter
     *
     * @param presenter
     */
    public <T extends BasePresenter> T addPresenter(int i, T presenter) {
        // put replaces any presenter already stored under the same key.
        presenters.put(i, presenter);
        return presenter;
    }

    /**
     * 获取Presenter
     */
    public <T extends BasePresenter> T getPresenter(int i, Class<T> presenterClass) {
        // The class argument plays no part in the lookup and the cast is unchecked, so a wrong
        // type fails at the caller's assignment; an unknown key gives null.
        return (T) presenters.get(i);
    }

    //初始化registerLifecycle
    public void addObserver(@NonNull LifecycleObserver observer) {
        if (observer != null) {
            getLifecycle().addObserver(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * activity response handler{@link OnActivityResultListener}
     *
     * @param listener
     */
    public void addOnActivityResultListener(int requestCode, OnActivityResultListener listener) {

        if (onAResultLisSArray.indexOfKey(requestCode) > 0) {
            throw new RuntimeException("at activity requescode not is same ");
        }

        this.onAResultLisSArray.put(requestCode, listener);
    }

    /**
     * rewrites {@link #onActivityResult(int, int, Intent)} if you add{@link #onAResultLisSArray } again
     * at this ,you must invokde super.onActivityResult(requestCode,requestCode,intent)
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hook receives resultCode and runs before super and before any registered listener.
        if (requestCode == 16061) {
            onAppSettingsDialogResult(resultCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only a registered code reaches onResultListener, which then removes it, so a second
        // result with that code is dropped unless the listener is registered again.
        if (this.onAResultLisSArray.indexOfKey(requestCode) != -1) {
            onResultListener(requestCode, resultCode, data);
        }

        //to handler pay result
        if (data != null && data.getExtras() != null && this.onAResultLisSArray.indexOfKey(UUPAY_CODE) != -1) {
            if (!TextUtils.isEmpty(data.getExtras().getString("pay_result"))) {
                onResultListener(BaseYJActivity.UUPAY_CODE, resultCode, data);
            }
        }
    }

    //显式调用
    public void onAppSettingsDialogResult(int requestCode) {

    }


    private void onResultListener(int requestCode, int resultCode, Intent data) {

        OnActivityResultListener listener = this.onAResultLisSArray.get(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        // Removal happens even when the stored listener is null, which makes every registration
        // one-shot.
        onAResultLisSArray.remove(requestCode);
    }

//------------------------------------------AOP---------------------------------------------

    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart addSetContentViewJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    private static void initJoinPoints() {
        // Each static part pairs a join-point kind with a method or catch-clause signature of this
        // class; they are built once and shared by every instance.
        Factory factory = new Factory("BaseYJActivity.java", BaseYJActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.obleto.prirarix.base.activity.BaseYJActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 62);
        addSetContentViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addSetContentView", "com.obleto.prirarix.base.activity.BaseYJActivity", "", "", "", "void"), 86);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.base.activity.BaseYJActivity", "", "", "", "void"), 178);
        // The caught types, Exception and Throwable, match the handlers in launch and
        // dispatchTouchEvent that use these two parts.
        launchCatchJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.activity.BaseYJActivity", "java.lang.Exception", "e"), 200);
        catchJoinPointDispatchTouch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.activity.BaseYJActivity", "java.lang.Throwable", "e"), 215);
    }

    //通过RenderAspect织入执行onCreateBody
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The state order {activity, bundle, joinPoint} must match the casts in
        // BaseYJActivity$OnCreateClosure.run.
        RenderAspect.aspectOf().aspectOnCreateOrigin(new BaseYJActivity$OnCreateClosure(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void onCreateBody(BaseYJActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        CompatUtils.fixBug2O(activity);
        // super.onCreate is reached through a private instance helper because this static body
        // cannot call super directly.
        activity.superOnCreate(savedInstanceState);

        activity.initStatusBar();
        // The context and activity fields are set before contentPreReady, so that hook and the
        // later hooks can use them.
        activity.context = activity;
        activity.activity = activity;
        activity.contentPreReady();
        if (!activity.isDataBinding()) {
            activity.addSetContentView();
        } else {
            activity.mBinding = DataBindingUtil.setContentView(activity, activity.setLayoutId());
        }
        // Binding has to follow the content setup, since it looks up views in the layout just set.
        ButterKnife.bind(activity);

        ActivityManagers.getInstance().addActivity(activity);
        // The hooks run in this order, so initView can rely on intent data and properties that are
        // already loaded.
        activity.getIntentDatas();
        activity.initProperty();
        activity.initView();
    }

    public static final void addSetContentViewBody(BaseYJActivity activity, JoinPoint joinPoint) {
        if (activity.getView() == null) {
            activity.setContentView(activity.setLayoutId());
        } else {
            activity.setContentView(activity.getView());
        }
    }

    //通过RenderAspect织入执行onDestroyBody
    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new BaseYJActivity$OnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void onDestroyBody(BaseYJActivity activity, JoinPoint joinPoint) {
        activity.superOnDestroy();
        ActivityManagers.getInstance().removeActivity(activity);
        // The presenters are destroyed by walking the keys in index order, and they stay in the
        // array afterwards.
        for (int i = 0; i < activity.presenters.size(); i++) {
            int key = activity.presenters.keyAt(i);
            activity.presenters.get(key).destroy(); //销毁
        }
        activity.onAResultLisSArray.clear();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

//-------------------------------------------------------------------------------------------------------------


    //设置屏幕
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 only, a translucent or floating activity returns without calling super, so its
        // orientation stays unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && CompatUtils.isTranslucentOrFloating(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public static void launch(@NonNull Context context, @Nullable Class<?> clazz) {
        try {
            // Any exception from startActivity is caught here, so launch never throws to its
            // caller.
            context.startActivity(new Intent(context, clazz));
        } catch (Exception e) {
            // This and target are null because launch is static.
            JoinPoint joinPoint = Factory.makeJP(launchCatchJoinPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }
    }

    /**
     * 开启权限请求
     *
     * @param listener
     * @param requestCode
     * @param rationaleText
     * @param permissions   真正去请求的权限
     */
    public void checkPermission(CheckPermListener listener, int requestCode, String rationaleText, String... permissions) {
        // The listener is stored first so that either the immediate dispatch or a later callback
        // can find it; reusing a code replaces the earlier listener.
        permListenerSparseArray.put(requestCode, listener);
        if(EasyPermissions.hasPermissions(this, permissions)){
            // When everything is already granted, the listener is called synchronously with true
            // and removed, and no dialog appears.
            dispatcherPermissionReqResult(requestCode, true);
        }else{
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, requestCode, permissions)
                    .setRationale(rationaleText)
                    .setTheme(R.style.permission_dialog_theme)
                    .build());
        }

    }

    /**
     * 分发授权权限结果
     *
     * @param requestCode
     * @param granted
     */
    public void dispatcherPermissionReqResult(int requestCode, boolean granted) {
        CheckPermListener result = BaseYJActivity.this.permListenerSparseArray.get(requestCode, null);
        if (null != result) {
            result.superPermission(granted);
            permListenerSparseArray.remove(requestCode);
        }
    }


    @Override
    public void onRationaleDenied(int requestCode) {
        KLog.d(TAG, "onRationaleDenied:" + requestCode);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        KLog.d(TAG, "onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // A settings dialog is shown only when some permission is permanently denied; code 18
        // first posts CalendarPermissionEvent(false) and uses the calendar rationale string.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if(18==requestCode){
                EventBus.getDefault().post(new CalendarPermissionEvent(false));
            }
            new AppSettingsDialog.Builder(this)
                    .setRationale(18!=requestCode?"当前应用缺少必要权限。\n请点击设置-权限-打开所需权限。\n最后点击两次后退按钮，即可退出":getResources().getString(R.string.permission_calendar_tp))
                    .setTitle("提示")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .setThemeResId(R.style.permission_dialog_theme)
                    .build()
                    .show();
        }
        // The listener is told false whether or not the dialog was shown.
        dispatcherPermissionReqResult(requestCode, false);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The granted callback can still deliver false, depending on isGroupGranted. Because each
        // dispatch removes the listener, only the first of the granted and denied callbacks for
        // one request reaches it.
        boolean isGroupGranted = PermissionListCheckUtil.isGroupGranted(requestCode,perms);
        dispatcherPermissionReqResult(requestCode, isGroupGranted);
    }

    public interface CheckPermListener {
        void superPermission(boolean hasPermission);
    }

    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The event is posted before the results are forwarded, whatever grantResults hold; a
        // permanent denial for code 18 then also posts false from onPermissionsDenied.
        if(18==requestCode){
            EventBus.getDefault().post(new CalendarPermissionEvent(true));
        }
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 捕获触摸事件分发中的异常
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any Throwable from touch dispatch goes to TryCatchAspect, and the event is then reported
        // as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable v) {
            JoinPoint joinPoint = Factory.makeJP(catchJoinPointDispatchTouch, this, null, v);
            TryCatchAspect.aspectOf().handleException(joinPoint);
        }
        return false;
    }

    /**
     * These fields have no initialisers, so the values assigned by initJoinPoints during class
     * initialisation are kept even though the fields are declared later.
     */
    private static JoinPoint.StaticPart launchCatchJoinPoint;
    private static JoinPoint.StaticPart catchJoinPointDispatchTouch;

}
