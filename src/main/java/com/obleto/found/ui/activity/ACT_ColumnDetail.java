/*
 * Shows one column's detail screen: launch passes the column id as an extra, and initView reads it
 * and adds a ColumnDetailFragment for it. Setup also drops the back button below the status bar
 * and sets a TCP RTSP option on the shared GSYVideoManager. The lifecycle callbacks pause, resume
 * and finally release that shared player. onDestroy hands control to RenderAspect through the
 * closure, which calls releaseVideosOnDestroy. The static initializer prepares the join point that
 * onDestroy needs.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.obleto.found.R;
import com.obleto.found.databinding.ColumnDetailBinding;
import com.obleto.found.ui.fragment.ColumnDetailFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ACT_ColumnDetail extends YJSwipeBackActivity {
    public static JoinPoint.StaticPart onDestroyJoinPoint;
    public ColumnDetailBinding binding;
    public int columnId;

    /**
     * i is the column id, stored under "column_id" and read back by readColumnIdFromIntent.
     */
    public static void launch(Context context, int i) {
        Intent intent = new Intent(context, ACT_ColumnDetail.class);
        intent.putExtra("column_id", i);
        context.startActivity(intent);
    }

    @Override
    public boolean isDataBinding() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_column_detail;
    }

    @Override
    public void initView() {
        readColumnIdFromIntent();
        this.binding = (ColumnDetailBinding) this.mBinding;
        // Only the top padding changes, becoming the status bar height, while the left, right and
        // bottom paddings keep their current values.
        this.binding.columnBackImage.setPadding(this.binding.columnBackImage.getPaddingLeft(), CommonTools.getStatusBarHeight(this), this.binding.columnBackImage.getPaddingRight(), this.binding.columnBackImage.getPaddingBottom());
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> optionModels = new ArrayList<>();
        optionModels.add(videoOptionModel);
        // The option list is set on the GSYVideoManager singleton, so it affects every player that
        // uses that shared instance.
        GSYVideoManager.instance().setOptionModelList(optionModels);
        // commitAllowingStateLoss avoids an exception if the state is already saved, but the added
        // fragment may then be missing after a restore.
        getSupportFragmentManager().beginTransaction().add(R.id.column_fragment_container, ColumnDetailFragment.newInstance3(this.columnId)).commitAllowingStateLoss();
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public void initListeners() {
        CommonTools.setClickListener(this.binding.columnBackImage, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_ColumnDetail.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When a video is in full-screen, backFromWindowFull leaves full-screen and the back press
        // stops there instead of closing the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    // Woven by RenderAspect; the original body runs in releaseVideosOnDestroy.
    @Override
    public void onDestroy() {
        RenderAspect.aspectOf().aspectOnDestroy(new ACT_ColumnDetail$AjcClosure1(new Object[]{this, Factory.makeJP(onDestroyJoinPoint, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * A static method cannot call super directly, so this private bridge lets
     * releaseVideosOnDestroy reach the base onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause runs 50 ms later on GoHandler rather than inside this callback.
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50L);
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(true);
    }

    public final void readColumnIdFromIntent() {
        if (getIntent() != null) {
            // A missing extra gives -1, which is then passed to the fragment and shows up in the
            // page id.
            this.columnId = getIntent().getIntExtra("column_id", -1);
        }
    }

    @Override
    public String getPageId() {
        // For example, column 42 yields "page-10182-COL_42", and a missing id yields
        // "page-10182-COL_-1".
        return "page-10182-COL_" + this.columnId;
    }

    public static final void releaseVideosOnDestroy(ACT_ColumnDetail activity, JoinPoint joinPoint) {
        // The base destroy runs first, and only afterwards are all videos on the shared manager
        // released.
        activity.super$onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point for executing onDestroy at class load, before any instance
     * exists, so onDestroyJoinPoint is set by the time onDestroy calls Factory.makeJP.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_ColumnDetail.java", ACT_ColumnDetail.class);
        onDestroyJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.ACT_ColumnDetail", "", "", "", "void"), 121);
    }
}
