/*
 * Shows a store's profile page: logo, name, fan count, owner, address, opening date, a
 * qualifications row and an optional licence row. launch passes the store code as the "storeCode"
 * extra. initView reads it, styles the page, creates the helpers and calls loadStoreInfo, which
 * registers a SelfShopPresenter under key 1001 and asks it for the store. The presenter answers
 * through showStoreInfo or showError. showStoreInfo fills the views and leaves data in view tags,
 * which onViewClicked later reads to choose what to open.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.StoreInfoBo;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @desc:店铺信息
 *
 */
public class ShopInfoActivity extends YJSwipeBackActivity implements SelfShopContract.StoreInfoView {
    public StoreInfoBo storeInfo;
    public AssessViewHelper assessViewHelper;
    public LoadViewHelper loadViewHelper;

    @BindView(R2.id.iv_shop_head)
    ImageView mIvShopHead;
    @BindView(R2.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R2.id.tv_shop_fans)
    TextView mTvShopFans;
    @BindView(R2.id.tv_shopkeeper_name)
    TextView mTvShopkeeperName;
    @BindView(R2.id.tv_location)
    TextView mTvLocation;
    @BindView(R2.id.tv_open_time)
    TextView mTvOpenTime;
    @BindView(R2.id.rl_qualifications)
    View mQualifications;
    @BindView(R2.id.rl_license)
    View mLicense;

    /**
     * Null when the activity was started without the extra; it is passed to the presenter as it
     * is.
     */
    public String storeCode;

    public static void launch(Activity activity,String storeCode){
        Intent intent = new Intent(activity, ShopInfoActivity.class);
        intent.putExtra("storeCode",storeCode);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {return R.layout.yj_item_act_shop_info;}

    @Override
    public void initView() {
        NewTitleView titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setCutlineVisibility(View.GONE);
        storeCode = getIntent().getStringExtra("storeCode");

        findViewById(R.id.ll_item).setBackground(new ShapeBuilder().corner(8).solid(R.color.white).build());
        findViewById(R.id.cl_container).setBackground(new ShapeBuilder().gradient(R.color.white, R.color.bg_f2f2f2, 270).build());

        assessViewHelper = new AssessViewHelper(findViewById(R.id.mAssessLayout));
        loadViewHelper = new LoadViewHelper((View) findViewById(R.id.sl_container));

        // Must come after the helpers are created, because loadStoreInfo shows the loading state
        // through loadViewHelper at once.
        loadStoreInfo();
    }

    public final void loadStoreInfo() {
        // The same key 1001 is used for addPresenter and putView, so the presenter's replies reach
        // this activity's StoreInfoView methods.
        SelfShopPresenter selfShopPresenter = addPresenter(1001, new SelfShopPresenter(context, 1001));
        selfShopPresenter.putView(1001, this);
        loadViewHelper.showLoadingByResId(R.string.loading);
        selfShopPresenter.loadStoreInfo(storeCode);
    }

    @Override
    public void showStoreInfo(StoreInfoBo storeInfoBo) {
        loadViewHelper.restore();
        this.storeInfo = storeInfoBo;
        // Reads data without a null check, so the response must carry it.
        StoreInfoBo.DataBean data = storeInfoBo.data;

        ImageLoaderUtils.setImageRound(4f, data.storeLogo, mIvShopHead, R.drawable.placeholde_square);
        mTvShopName.setText(data.storeName);
        // createTime goes through a pattern with no zero padding, so the ninth of March shows
        // month 3 and day 9 as single digits.
        mTvOpenTime.setText(new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(data.createTime));
        // The four address parts are joined with no separator, province first.
        String address = data.registerProvince + data.registerCity + data.registerArea + data.registerStreet;
        mTvLocation.setText(address);
        mTvShopkeeperName.setText(data.companyName);
        mTvShopFans.setText(String.format("粉丝数%s", StringUtils.formatCountPositive(data.fansNum)));

        // The whole DataBean rides on the qualifications row, so the click handler can choose
        // between skipContent and the licence image.
        mQualifications.setTag(data);

        // The licence row and its tag are set only when a URL exists; otherwise the row is hidden
        // and cannot be clicked.
        if(!TextUtils.isEmpty(data.foodBusinessLicenseUrl)){
            mLicense.setVisibility(View.VISIBLE);
            mLicense.setTag(data.foodBusinessLicenseUrl);
        }else{
            mLicense.setVisibility(View.GONE);
        }

        if(assessViewHelper != null){
            assessViewHelper.bindGrade(data.gradeResp);
        }
    }

    @Override
    public void showError(String msg) {
        // A null message falls back to the network_error string.
        loadViewHelper.showErrorSimple(msg == null ? getString(R.string.network_error) : msg, 0, 10, null);
    }

    @OnClick({R2.id.rl_qualifications, R2.id.rl_license})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Tags are null until showStoreInfo runs, so the instanceof checks make clicks before that
        // do nothing.
        Object tag = view.getTag();
        if(id == R.id.rl_license && tag instanceof String){
            BrowsImageActivity.launch(this,"食品经营许可证",(String)tag);
        }
        if(id == R.id.rl_qualifications && tag instanceof StoreInfoBo.DataBean){
            StoreInfoBo.DataBean dataBean = (StoreInfoBo.DataBean)tag;
            // A non-empty skipContent takes priority and opens as a web page; only without it is
            // the business licence image shown.
            if (EmptyUtils.isNotEmpty(dataBean.skipContent)){
                ACTLaunch.getInstance().openWebUrl(dataBean.skipContent);
            }else {
                BrowsImageActivity.launch(ShopInfoActivity.this, "企业资质", dataBean.businessLicenceImage);
            }
        }
    }
}
