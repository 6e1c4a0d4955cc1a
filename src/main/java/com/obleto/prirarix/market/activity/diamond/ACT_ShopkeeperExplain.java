/*
 * A screen that loads the shopkeeper's remaining service days and builds one of two variants from
 * the result. initView shows a loading view and asks the presenter for the days. The presenter
 * then calls either showSurplusDays, which clears the loader and adds a diamond or gold fragment
 * with its header and title, or onRenewComplete, which shows an error that retries the same load
 * when tapped. The buy-gift button opens the purchase flow only when 60 or fewer days remain.
 */
package com.obleto.prirarix.market.activity.diamond;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.diamond.contract.DiamondContract;
import com.obleto.prirarix.market.activity.diamond.fragment.DiamondFragment;
import com.obleto.prirarix.market.activity.diamond.fragment.GoldFragment;
import com.obleto.prirarix.market.activity.diamond.presenter.DiamondPresenter;
import com.obleto.prirarix.market.entitys.ShopSurplusDaysBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * @desc    店主续费
 */
@Route(path = "/market/shopkeer_explain")
@Deprecated
public class ACT_ShopkeeperExplain extends YJSwipeBackActivity implements DiamondContract.DiamondRenewView {
    /**
     * These fields are filled and cleared by ACT_ShopkeeperExplain_ViewBinding.
     */
    @BindView(R.id.iv_shopkeeper)
    ImageView mIvShopkeeper;

    @BindView(R.id.ll_mainlayout)
    LinearLayout mMainLayout;

    @BindView(R.id.tv_surplusd_ays)
    TextView mTvDurplusdAys;

    @BindView(R.id.rl_layout)
    RelativeLayout mRelativeLayout;

    private Fragment fragment;
    private LoadViewHelper loadViewHelper;
    private DiamondPresenter presenter;
    /**
     * Stays null until a result arrives; while it is null, the buy-gift click does nothing.
     */
    private ShopSurplusDaysBo shopkeeperInfo;

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_diamond_renew;
    }

    @Override
    public void initView() {
        loadViewHelper = new LoadViewHelper(mMainLayout);
        // The presenter is stored and fetched under key 1001, and this view is attached under the
        // same key.
        addPresenter(1001, new DiamondPresenter(this, 1001));
        presenter = getPresenter(1001, DiamondPresenter.class);
        presenter.putView(1001, this);
        loadViewHelper.showLoadingText("加载中...");
        presenter.loadSurplusDays();
    }

    @Override
    public void onRenewComplete() {
        if (loadViewHelper != null) {
            loadViewHelper.showErrorSimple("网络异常，单击重试", R.drawable.common_empty_icon, 8,
                    new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // A retry shows the loading view again and repeats the same request,
                            // so this can cycle until a load succeeds.
                            loadViewHelper.showLoadingFromContext(context, R.string.loading);
                            presenter.loadSurplusDays();
                        }
                    });
        }
    }

    @Override
    public void showSurplusDays(ShopSurplusDaysBo bo) {
        if (loadViewHelper != null) {
            // restore runs before the null check, so the loader is cleared even when the result is
            // null.
            loadViewHelper.restore();
        }
        shopkeeperInfo = bo;
        if (bo == null) return;

        String title = "";
        // Example: 45 days picks the diamond header, and the days text is formatted with "45"; 0
        // or fewer days picks gold.
        if (shopkeeperInfo.getShopSurplusDays() > 0) {
            title = getString(R.string.yj_market_diamond_shopkeeper);
            mIvShopkeeper.setBackgroundResource(R.drawable.icon_diamond_shopkeeper);
            fragment = DiamondFragment.newInstance(shopkeeperInfo);
            mTvDurplusdAys.setText(String.format(getString(R.string.yj_market_surplusd_ays), bo.getShopSurplusDays() + ""));
            mRelativeLayout.setBackgroundResource(R.drawable.icon_diamond_renew_bg);

        } else {
            title = getString(R.string.yj_market_gold_shopkeeper);
            mIvShopkeeper.setBackgroundResource(R.drawable.icon_gold_shopkeeper);
            fragment = GoldFragment.newInstance(shopkeeperInfo);
            mTvDurplusdAys.setText("您当前为金牌店主");
            mRelativeLayout.setBackgroundColor(Color.parseColor("#262016"));
        }
        // The title bar's back action closes the activity.
        new NewTitleView(this, title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added rather than replaced, so each call of showSurplusDays puts another
        // fragment into ll_content.
        transaction.add(R.id.ll_content, fragment);
        transaction.commit();
    }


    @OnClick({R.id.ll_buy_gift})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_buy_gift) {
            if (shopkeeperInfo != null) {
                // Example: 60 days opens the gift purchase, and 61 shows the toast instead.
                if (shopkeeperInfo.getShopSurplusDays() <= 60) {
                    new MarketUtils().goBuyGift(activity);
                } else {
                    CommonTools.showToastMessage(context, "钻石服务剩余60天时才可以续费哦");
                }
            }
        }
    }
}
