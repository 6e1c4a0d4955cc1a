/*
 * Hosts ExplosionMaterialFragment in a screen with a back arrow. initView creates the fragment,
 * adds it to mRootViewContainer and makes the back arrow finish the activity; start launches the
 * screen from any Context.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.ExplosionMaterialFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 爆款素材
 */
public class ExplosionMaterialActivity extends YJSwipeBackActivity {
    @BindView(R2.id.back_iv)
    AppCompatImageView mBackIv;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rl_title_layout)
    RelativeLayout mRlTitleLayout;

    @BindView(R2.id.root_view_container)
    FrameLayout mRootViewContainer;
    public ExplosionMaterialFragment fragment;
    @Override
    public int setLayoutId() {
        return R.layout.yj_found_activity_explosion_material_layout;
    }

    @Override
    public void initView() {
        // The fragment gets an empty Bundle, so getArguments returns non-null but holds no keys.
        fragment = ExplosionMaterialFragment.newInstance();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // This depends on mRootViewContainer being bound before initView runs, because the
        // fragment is placed in that container by its id.
        getSupportFragmentManager().beginTransaction().add(mRootViewContainer.getId(), fragment).commit();
        setBackClickListener();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ExplosionMaterialActivity.class);
        context.startActivity(intent);
    }

    /**
     * The back arrow finishes the activity directly rather than going through onBackPressed.
     */
    public final void setBackClickListener() {
        CommonTools.setClickListener(mBackIv, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ExplosionMaterialActivity.this.finish();
            }
        });
    }
}
