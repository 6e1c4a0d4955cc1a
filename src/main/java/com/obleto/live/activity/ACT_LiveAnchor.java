/*
 * Hosts a single LiveAnchorFragment for the live anchor screen, reached through the route
 * "/live/live_anchor". initView creates the fragment from the launching intent's extras, or reuses
 * one the fragment manager has already restored. onCreate and onDestroy do not run their bodies
 * directly. They hand a closure to RenderAspect, and the closure calls the static onCreateAround
 * or onDestroyAround, which reach the base class through the private super$ helpers. Back presses
 * and activity results are forwarded to the fragment.
 */
package com.obleto.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.monitor.RenderAspect;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;
import com.obleto.live.fragment.LiveAnchorFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/live/live_anchor")
public class ACT_LiveAnchor extends BaseActivity {

    /**
     * Filled once by ajc$preClinit and reused for every onCreate join point, so each call does not
     * rebuild the method signature.
     */
    public static JoinPoint.StaticPart onCreateStaticPart;

    public static JoinPoint.StaticPart onDestroyStaticPart;

    public LiveAnchorFragment liveAnchorFragment;

    public ConstraintLayout fragmentContainer;

    static {
        // Must run before any instance exists, since onCreate and onDestroy dereference the static
        // parts it sets.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_LiveAnchor.java", ACT_LiveAnchor.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.obleto.live.activity.ACT_LiveAnchor", "android.os.Bundle",
                "savedInstanceState", "", "void"), 93);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.live.activity.ACT_LiveAnchor", "", "", "", "void"),
                112);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_live_anchor_activity_layout;
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .fullScreen(true);
    }


    @Override
    public void initView() {

        fragmentContainer = findViewById(R.id.fragment_container);

        initFragment();
    }

    public final void initFragment() {
        // After recreation the fragment manager has already restored the fragment into the
        // container, so adding a new one would stack a duplicate; it is reused instead.
        if (getSupportFragmentManager().findFragmentById(fragmentContainer.getId()) instanceof LiveAnchorFragment) {
            liveAnchorFragment = (LiveAnchorFragment) getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
            return;
        }
        liveAnchorFragment = LiveAnchorFragment.newInstance();
        Bundle bundle = new Bundle();
        // Int extras missing from the intent arrive as 0, and missing string extras are stored as
        // null.
        bundle.putInt("fromType", getIntent().getIntExtra("fromType", 0));
        bundle.putString("liveTitle", getIntent().getStringExtra("liveTitle"));
        bundle.putString("coverUrl", getIntent().getStringExtra("coverUrl"));
        bundle.putString("anotherCoverUrl", getIntent().getStringExtra("anotherCoverUrl"));
        bundle.putString("visibleStatus", getIntent().getStringExtra("visibleStatus"));
        bundle.putInt("itemNumber", getIntent().getIntExtra("itemNumber", 0));
        bundle.putInt("taskId", getIntent().getIntExtra("taskId", 0));
        bundle.putInt("liveId", getIntent().getIntExtra("liveId", 0));

        //即将完成商品数据项
        bundle.putSerializable("completeItems", AddLiveItemUtils.getLiveAnchorInitItems());

        // Arguments must be set before the add transaction commits.
        liveAnchorFragment.setArguments(bundle);
        // Adds the fragment into the container when none was restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(fragmentContainer.getId(), liveAnchorFragment)
                .commit();
    }


    /**
     * True only while the fragment reports it is link-micing; false when no fragment is attached.
     */
    public boolean hasActiveFragment() {
        boolean hasActiveFragment = false;
        if (liveAnchorFragment != null) {
            hasActiveFragment = liveAnchorFragment.isLinkMicing();
        }
        return hasActiveFragment;
    }

    /**
     * super.onBackPressed is not called, so the fragment decides what a back press does, and
     * nothing happens when the fragment is null.
     */
    @Override
    public void onBackPressed() {
        if (liveAnchorFragment != null) {
            liveAnchorFragment.handleBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (liveAnchorFragment != null) {
            // Forwarded by hand so the fragment receives results for requests the activity
            // started.
            liveAnchorFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    // Original onCreate body, run by RenderAspect through ACT_LiveAnchor$AjcClosure1
    public static final void onCreateAround(ACT_LiveAnchor activity, Bundle savedInstanceState, JoinPoint joinPoint) {

        // Runs BaseActivity.onCreate through the private helper, because this static method cannot
        // use super directly.
        activity.super$onCreate(savedInstanceState);
        // Passing the same flag as value and mask turns it on and leaves other window flags
        // unchanged, keeping the screen awake during the broadcast.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        RenderAspect aspect = RenderAspect.aspectOf();
        // The element order must stay {activity, bundle, join point}, because
        // ACT_LiveAnchor$AjcClosure1.run casts by position.
        Object[] args = {this, savedInstanceState, joinPoint};
        aspect.aspectOnCreateOrigin(new ACT_LiveAnchor$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }


    // Original onDestroy body, run by RenderAspect through ACT_LiveAnchor$AjcClosure3
    public static final void onDestroyAround(ACT_LiveAnchor activity, JoinPoint joinPoint) {
        // The base teardown runs before the shared anchor items are cleared.
        activity.super$onDestroy();
        // Releases the item list that initFragment passed into the fragment's "completeItems"
        // argument.
        AddLiveItemUtils.clearLiveAnchorInitItems();
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        // Order {activity, join point} must match the casts in ACT_LiveAnchor$AjcClosure3.run.
        Object[] args = {this, joinPoint};
        aspect.aspectOnDestroy(new ACT_LiveAnchor$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static onDestroyAround call the BaseActivity implementation, which only an instance
     * method can reach with super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
