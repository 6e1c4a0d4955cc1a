/*
 * Hosts one FoundDailySellFragment in the layout's fragment_container and passes it an optional
 * discoverId. The two static launchers build the Intent, getIntentDatas reads the id back, and
 * initView adds the fragment. The id must therefore be read before initView runs, or the fragment
 * gets 0. When no id is given, both launchers lead to the same value, 0.
 */
package com.obleto.found.ui.materialcenter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.FoundDailySellFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

public class MaterialCenterActivity extends YJSwipeBackActivity {

    @BindView(R2.id.back_iv)
    AppCompatImageView backIv;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    public int discoverId;

    public static void startWithDiscoverId(Context context, int discoverId) {
        Intent intent = new Intent(context, MaterialCenterActivity.class);
        // Zero is skipped because getIntExtra falls back to 0 anyway, so leaving it out yields the
        // same discoverId.
        if (discoverId != 0) {
            intent.putExtra("discoverId", discoverId);
        }
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MaterialCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getIntentDatas() {
        super.getIntentDatas();
        discoverId = getIntent().getIntExtra("discoverId", 0);
    }

    @Override
    public void initListeners() {
        CommonTools.setClickListener(backIv, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        tvTitle.setText(Cxt.getStr(R.string.obleto_subscriber));
        // After the activity is recreated, the fragment manager restores the fragment it already
        // held. Adding only when the container is empty keeps a single copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            addSellFragment();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_matrial_center;
    }

    @Override
    public String getPageName() {
        return "page-"+80042;
    }

    public final void addSellFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FoundDailySellFragment fragment = FoundDailySellFragment.newInstance(discoverId);
        transaction.add(R.id.fragment_container, fragment);
        // This commits even if the activity state was already saved, instead of throwing; the add
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
