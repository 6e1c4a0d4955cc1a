/*
 * Opens a self-built store's detail page under a toolbar. launch stores the code under
 * "store_code". The base class asks this class for the toolbar title and the content fragment, and
 * calls the toolbar hook once the toolbar exists.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.AbstractItemToolbarActivity;
import com.obleto.prirarix.item.view.selfstore.fragment.SelfShopDetailFragment;

/**
 * @desc 自建店店铺新详情页
 */
public class SelfShopDetailActivity extends AbstractItemToolbarActivity {

    public static void launch(Activity activity, String storeCode) {
        Intent intent = new Intent(activity, SelfShopDetailActivity.class);
        // This key differs from the "storeCode" key used by the other store pages, and getFragment
        // must read the same key.
        intent.putExtra("store_code", storeCode);
        activity.startActivity(intent);
    }

    @Override
    public String getToolbarTitle() {
        return Cxt.getStr(R.string.yj_item_self_shop_detail);
    }

    @Override
    public Fragment getFragment() {
        Intent intent = getIntent();
        // Without an intent, the fragment gets an empty store code.
        return SelfShopDetailFragment.newInstance(intent != null ? intent.getStringExtra("store_code") : "");
    }

    @Override
    public void onToolbarCreated() {
        // Pushes the toolbar below the status bar by adding the status bar's height as padding.
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, toolbar);
    }
}
