/*
 * Hosts a recommendation fragment in a screen reached through its router path. The screen has a
 * white status bar with dark icons and a top bar with back, search and user-centre buttons. The
 * search and user-centre buttons each report a tracking event with content_id "2" before opening
 * their screen.
 */
package com.obleto.found.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.foundsearch.ACT_SearchTrunk;
import com.obleto.found.ui.fragment.NewRecommendationFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * The router can open this activity by this path.
 */
@Route(path = "/found/recommend/HomePage")
public class ACT_Recommend extends YJSwipeBackActivity {
    @BindView(R2.id.fragment_container)
    FrameLayout mFmContainer;//加载的fragment容器

    @BindView(R2.id.img_back)
    ImageView mIvBack;// 返回图标

    @BindView(R2.id.me_icon)
    ImageView mIvMe;//个人中心图标

    @BindView(R2.id.search_icon)
    ImageView mIvSearch;//搜索图标

    @BindView(R2.id.iv_redpoint)
    ImageView mIvRedPoint;//消息通知图标


    @Override
    public int setLayoutId() {
        return R.layout.m_found_recommend_activity_layout;
    }


    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public ImmersionBar getImmersionBar() {

        // White status bar, dark status icons and fitsSystemWindows, so content stays below the
        // bar.
        return ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f);
    }


    /**
     * The fragment is added, not replaced, when the container does not hold one yet.
     */
    @Override
    public void initView() {
        //1.配置页面fragment
        if (getSupportFragmentManager().findFragmentById(mFmContainer.getId()) == null) {
            // When the activity is recreated, the fragment manager restores the earlier fragment,
            // and this check keeps a second copy from being stacked in the container.
            getSupportFragmentManager().beginTransaction().add(mFmContainer.getId(), NewRecommendationFragment.newInstance(2)).commit();
        }

        //2.点击事件
        initClickListeners();
    }

    public final void initClickListeners() {
        CommonTools.setClickListener(mIvBack, (Consumer<Object>) o -> {
            finish();
        });

        CommonTools.setClickListener(mIvSearch, (Consumer<Object>) o -> {
            // The search button sends its tracking event before launching ACT_SearchTrunk.
            Map<String, String> map = new HashMap<>();
            map.put("content_id", "2");
            YJReportTrack.trackOthersMap("80194", "27248", "点击内容搜索", map);
            ACT_SearchTrunk.launch(ACT_Recommend.this.context);
        });

        CommonTools.setClickListener(mIvMe, (Consumer<Object>) o -> {
            Map<String, String> map = new HashMap<>();
            map.put("content_id", "2");
            YJReportTrack.trackOthersMap("80194", "27247", "点击达人个人中心", map);
            // Opens the user centre for the consumer id held by BoHelp.
            ACT_UserCenter.start(ACT_Recommend.this.context, BoHelp.getInstance().getConsumerId());
        });
    }
}
