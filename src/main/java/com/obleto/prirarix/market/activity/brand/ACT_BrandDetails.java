/*
 * Brand counter details page. initView reads the counter id, isFree and the tab from the intent,
 * and registers a BrandPresenter under key 1001 with this page as its view. It then calls
 * loadBrandCounter and fills a two-page pager with a BrandMainFragment and a BrandAllShopFragment
 * for the counter. showDetails, the view callback, fills the head's title, name, slogan, order
 * count, logo and banner, and stores the name for getBrandTitle. rb_main and rb_goods switch the
 * pager by click; start always opens tab 0.
 */
package com.obleto.prirarix.market.activity.brand;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.contract.BrandContract;
import com.obleto.prirarix.market.activity.brand.presenter.BrandPresenter;
import com.obleto.prirarix.market.entitys.BrandCounterBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 品牌专柜详情: the brand counter's head (banner, logo, name, slogan) loaded by its counter id.
 * Reached by the route with the extras "brandCounterId" and "isFree", or by start/startWithTab.
 */
@Route(path = "/market/brand/brandetails")
public class ACT_BrandDetails extends YJSwipeBackActivity implements BrandContract.BrandDetailsView {
    @BindView(R.id.root)
    CoordinatorLayout root;
    @BindView(R.id.lauout_head)
    RelativeLayout lauout_head;
    @BindView(R.id.layout_brand)
    RelativeLayout layout_brand;
    @BindView(R.id.brand_iv_header)
    ImageView brandHeader;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_main)
    RadioButton rb_main;
    @BindView(R.id.rb_goods)
    RadioButton rb_goods;
    @BindView(R.id.rb_brand)
    RadioButton rb_brand;
    @BindView(R.id.tv_bag)
    TextView tv_bag;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.layout_title)
    LinearLayout layout_title;
    @BindView(R.id.layout_order)
    LinearLayout layout_order;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    @BindView(R.id.tv_earnings)
    TextView tv_earnings;
    @BindView(R.id.layout_souldout)
    LinearLayout layout_souldout;
    @BindView(R.id.layout_waiting)
    LinearLayout layoutWaiting;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.tv_dredge)
    TextView tv_dredge;
    @BindView(R.id.layout_open)
    RelativeLayout layout_open;
    @BindView(R.id.tv_liyi)
    TextView mOpenTvLiyi;
    @BindView(R.id.root_open_statue)
    LinearLayout root_open_statue;

    /**
     * 0 when the intent has no such extra; the presenter load and both pager fragments use it.
     */
    public int brandCounterId;
    /**
     * Read from the "isFree" extra, 0 by default.
     */
    public int isFree;
    /**
     * The tab startWithTab asks for: 0 the brand's main page, 1 its goods, 2 its shops.
     */
    public int tabIndex;
    /**
     * Starts empty rather than null; showDetails replaces it with the brand name from the loaded
     * data.
     */
    public String brandTitle = "";
    public BrandPresenter presenter;

    /**
     * Same as startWithTab with tab 0, the main page.
     */
    public static void start(Activity activity, int brandCounterId, int isFree, int requestCode) {
        startWithTab(activity, brandCounterId, isFree, 0, requestCode);
    }

    /**
     * Started for a result, so the caller's onActivityResult receives requestCode when this page
     * closes.
     */
    public static void startWithTab(Activity activity, int brandCounterId, int isFree, int tab, int requestCode) {
        Intent intent = new Intent(activity, ACT_BrandDetails.class);
        intent.putExtra("brandCounterId", brandCounterId);
        intent.putExtra("isFree", isFree);
        intent.putExtra("tab", tab);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_brand_details;
    }

    @Override
    public void initView() {
        // A missing extra reads as 0, so a route without extras opens counter 0 on tab 0.
        brandCounterId = getIntent().getIntExtra("brandCounterId", 0);
        isFree = getIntent().getIntExtra("isFree", 0);
        tabIndex = getIntent().getIntExtra("tab", 0);
        (tabIndex == 1 ? rb_goods : tabIndex == 2 ? rb_brand : rb_main).setChecked(true);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 1001 is the key shared by addPresenter, getPresenter and putView; the presenter is
        // fetched back with the type BrandPresenter.
        addPresenter(1001, new BrandPresenter(context, 1001));
        presenter = getPresenter(1001, BrandPresenter.class);
        presenter.putView(1001, this);
        // The load is started once per initView; its result reaches this page through showDetails.
        presenter.loadBrandCounter(brandCounterId);

        // The brand's main page and all its goods fill the pager under their radio buttons.
        java.util.List<androidx.fragment.app.Fragment> pages = new java.util.ArrayList<>();
        BrandMainFragment mainPage = BrandMainFragment.newInstance(brandCounterId);
        // The counter id is passed both through newInstance and through setCounterId.
        mainPage.setCounterId(brandCounterId);
        pages.add(mainPage);
        pages.add(BrandAllShopFragment.newInstance(brandCounterId));
        viewpager.setAdapter(new com.obleto.prirarix.personalized.adapter.CommonFragmentPagerAdapter(getSupportFragmentManager(), pages));
        // Only tab 1 moves the pager; with tab 2, rb_brand is checked while the pager shows page
        // 0.
        viewpager.setCurrentItem(tabIndex == 1 ? 1 : 0);
        // Pages change only on these clicks; rb_brand gets no listener here.
        rb_main.setOnClickListener(v -> viewpager.setCurrentItem(0));
        rb_goods.setOnClickListener(v -> viewpager.setCurrentItem(1));
    }

    /**
     * The brand's name once its counter has loaded, empty before.
     */
    public String getBrandTitle() {
        return brandTitle;
    }

    /**
     * Left empty, so the end of the load changes nothing on this page.
     */
    @Override
    public void finishDetailsLoad() {
    }

    @Override
    public void showDetails(@NonNull BrandCounterBo bo) {
        BrandCounterBo.DataBean data = bo.getData();
        // A response without data leaves the head and brandTitle as they were.
        if (data == null) {
            return;
        }
        brandTitle = data.getBrandName();
        tvTitle.setText(brandTitle);
        tv_name.setText(brandTitle);
        tv_desc.setText(data.getBrandSlogan());
        // String.valueOf turns the order count into text; for example, 12 shows as "12".
        tv_order_num.setText(String.valueOf(data.getOrderNum()));
        // The logo and banner are loaded by ImageLoaderUtils into their image views.
        ImageLoaderUtils.setImage(data.getBrandLogo(), imgLogo);
        ImageLoaderUtils.setImage(data.getBrandBanner(), brandHeader);
    }
}
