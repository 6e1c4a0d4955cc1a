/*
 * Shows the current consumer's live-room coupons and opens the add-coupon screen. The custom list
 * view holds and loads the coupons; initView hands it the consumer id and the add button. A
 * successful return from the add screen asks that view to reload its data.
 */
package com.obleto.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.obleto.found.R;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.live.view.LiveCouponListView;

/**
 * 直播间直播间优惠券列表管理
 */
public class LiveCouponListActivity extends BaseYJActivity {
    @BindView(R.id.img_back_live_coupon)
    ImageView mImgBack;  // 返回

    @BindView(R.id.tv_add_live_coupon)
    TextView mTvAdd;// 添加

    @BindView(R.id.list_view_live_coupon)
    LiveCouponListView mLiveCouponListView;

    /**
     * Read from the user helper once, in initView, before it is passed to the list view.
     */
    public int consumerId;

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)    //状态栏颜色
                .fitsSystemWindows(true)  //解决状态栏和布局重叠问题
                .statusBarDarkFont(true, 0.2f);//状态栏字体是深色
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_live_coupon_activity;
    }

    @Override
    public void initView() {
        bindClickListeners();

        consumerId = BoHelp.getInstance().getConsumerId();

        // Hands the list view the consumer id, a false flag and the add button; how the flag and
        // the button are used is decided inside LiveCouponListView.
        mLiveCouponListView.setCouponParams(false, consumerId, mTvAdd);
    }


    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        // 返回按钮
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 添加按钮
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveCouponListActivity.this, AddLiveCouponActivity.class);
                // Request code 12136 has to match the check in onActivityResult, or the list will
                // not reload after an add.
                startActivityForResult(intent, 12136);
            }
        });
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the add screen reloads the list; a cancelled add keeps the current
        // list.
        if (requestCode == 12136) {
            if (resultCode == RESULT_OK) {
                reloadCouponList();
            }
        }
    }

    /**
     * 刷新优惠券列表
     */
    public void reloadCouponList() {
        mLiveCouponListView.refreshData();
    }
}
