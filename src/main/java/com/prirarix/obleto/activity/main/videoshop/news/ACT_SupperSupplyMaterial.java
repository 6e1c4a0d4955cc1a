/*
 * Hosts a SupplyVideoListFragment below a custom title bar. getIntentDatas records the tracking
 * report type from the "contentSource" extra. initView makes the status bar transparent, pads the
 * content below it, takes the title from the stored version info, and adds the list fragment.
 */
package com.prirarix.obleto.activity.main.videoshop.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.news.track.SupplyVideoTrack;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.VersionBo;

/**
 * 超级供货页
 */
@Route(path = "/VideoShopModule/superSupplyVideoList")
public class ACT_SupperSupplyMaterial extends YJSwipeBackActivity {

    @Override
    public int setLayoutId() {
        return R.layout.act_supper_supply_material;
    }

    @Override
    public void getIntentDatas() {
        super.getIntentDatas();
        if(getIntent() != null) {
            //埋点用 标识跳转过来的
            String contentSource = getIntent().getStringExtra("contentSource");
            // Any value other than "1", including a missing extra, records report type "0".
            if("1".equals(contentSource)) {
                SupplyVideoTrack.INSTANCE.setReportType("1");
            }else {
                SupplyVideoTrack.INSTANCE.setReportType("0");
            }
        }
    }
    @Override
    public void initView() {
        ImmersionBar.with(ACT_SupperSupplyMaterial.this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();

        // The configured channel title is used when it is non-empty; otherwise a fixed built-in
        // title is shown.
        if(!TextUtils.isEmpty(versionBo.getSupperVideoChanelTitle())){
            tvTitle.setText(versionBo.getSupperVideoChanelTitle());
        }else {
            tvTitle.setText("\u559c\u5237\u5237");
        }

        // The status bar is transparent, so padding the top by its height keeps the content from
        // drawing under it.
        findViewById(R.id.contentRootView).setPadding(0, CommonTools.getStatusBarHeight(this),0,0);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the container is empty. After recreation the fragment
        // manager restores the existing fragment, and adding again would stack a second copy.
        if (fm.findFragmentById(R.id.layout_frame) == null) {
            FragmentTransaction tx = fm.beginTransaction();
            tx.add(R.id.layout_frame, new SupplyVideoListFragment());
            tx.commit();
        }
    }
}
