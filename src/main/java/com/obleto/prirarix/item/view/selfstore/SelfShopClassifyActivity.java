/*
 * Hosts the store's category page. launch passes the store code plus the consumer id read from the
 * calling activity's intent. initView makes the status bar transparent and adds a
 * SelfShopClassifyFragment, built from that code, into root_layout.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.selfstore.fragment.SelfShopClassifyFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;

/**
 * @desc 大目录(分类页面)
 */
public class SelfShopClassifyActivity extends YJSwipeBackActivity {

    public String storeCode;
    public SelfShopClassifyFragment classifyFragment;

    public static void launch(Activity activity, String storeCode) {
        Intent intent = new Intent(activity, SelfShopClassifyActivity.class);
        intent.putExtra("storeCode", storeCode);
        // Carries the touchpoint consumer id forward to the new page.
        intent.putExtra("link_consumer_id", TouchpointUtils.getConsumerIdFromIntent(activity));
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_self_shop_classify;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.setStatusBarTransparent(this);
        storeCode = getIntent().getStringExtra("storeCode");
        classifyFragment = SelfShopClassifyFragment.newInstance(storeCode);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added, not replaced, and this happens on every run of initView.
        transaction.add(R.id.root_layout, classifyFragment);
        transaction.commit();
    }
}
