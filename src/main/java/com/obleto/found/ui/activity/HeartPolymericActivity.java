/*
 * Hosts HeartPolymericFragment in a swipe-back screen for one item id. launch puts the id in the
 * Intent. initView reads it back into itemId, wires the back control, and only then creates the
 * fragment with that id and adds it to fl_container. The layout comes from setLayoutId and the
 * status bar style from getImmersionBar.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.HeartPolymericFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

public class HeartPolymericActivity extends YJSwipeBackActivity {
    @BindView(R2.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R2.id.rl_back)
    RelativeLayout mRlBack;
    public int itemId;

    public static void launch(Context context, int itemId) {
        Intent starter = new Intent(context, HeartPolymericActivity.class);
        starter.putExtra("itemId", itemId);
        // The new-task flag lets launch be called with a non-Activity Context, such as an
        // application context.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this).fitsSystemWindows(true, R.color.white);
    }

    @Override
    public void initView() {
        // readItemId must run before newInstance, or the fragment would receive the default 0.
        readItemId();
        bindBackButton();
        HeartPolymericFragment fragment = HeartPolymericFragment.newInstance(itemId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_container, fragment, "one");
        transaction.commit();
    }

    public final void readItemId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Missing extras or a missing key leave itemId at 0, for example when the Intent was
            // built without launch.
            itemId = getIntent().getExtras().getInt("itemId", 0);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_heart_polymeric;
    }

    public final void bindBackButton() {
        CommonTools.setClickListenerWithId(mRlBack, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }
}
