/*
 * Offers the same choice as the light screen, 4096 (public) or 4097 (private), returned under the
 * "type" extra with result code 8192, but with a dark layout and a dark status bar. launch starts
 * it for a result with request code 8192. initView marks the row that matches the passed value,
 * and a tap on either row stores that row's value and calls returnResult, which sets the result
 * and finishes.
 */
package com.prirarix.obleto.activity.matterial;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 现在可以选择是否允许对方看素材
 */
public class ACT_CanSeeJurisdictionBlack extends YJSwipeBackActivity {


    @BindView(R.id.iv_select_everybody_cansee)
    ImageView mIvSelectEverybodyCansee;
    @BindView(R.id.iv_only_myself_cansee)
    ImageView mIvOnlyMyselfCansee;


    public int visibilityType = 4096; // 可见分组类型 4096公开 4097私有

    public static void launch(@NonNull Activity activity,int visibilityType) {
        activity.startActivityForResult(new Intent(activity, ACT_CanSeeJurisdictionBlack.class)
                .putExtra("type",visibilityType),
                8192);
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_cansee_black_jurisdiction;
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public ImmersionBar getImmersionBar() {
        // fitsSystemWindows(true, color) keeps the content below the system bars and fills the
        // status bar area with the dark bg_1D1A22 color to match the layout.
        return ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.bg_1D1A22);
    }

    @Override
    public void initView() {
        new NewTitleView(activity, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // A missing extra means 4096; an unknown value hits no case, so both marks stay as laid
        // out.
        visibilityType = getIntent().getIntExtra("type",4096);
        switch (visibilityType){
            case 4096:
                mIvSelectEverybodyCansee.setVisibility(View.VISIBLE);
                mIvOnlyMyselfCansee.setVisibility(View.GONE);
                break;
            case 4097:
                mIvSelectEverybodyCansee.setVisibility(View.GONE);
                mIvOnlyMyselfCansee.setVisibility(View.VISIBLE);
                break;
        }
    }


    @OnClick({R.id.rl_everybody_cansee, R.id.rl_only_myself_cansee})
    public void onClickView(View view) {

        if (view.getId() == R.id.rl_everybody_cansee) {
            visibilityType = 4096;
            returnResult();
        } else if (view.getId() == R.id.rl_only_myself_cansee) {
            visibilityType = 4097;
            returnResult();
        }

    }

    public void returnResult(){
        Intent intent=new Intent();
        intent.putExtra("type",visibilityType);
        // The caller reads the choice from the "type" extra only when the result code equals 8192.
        setResult(8192,intent);
        finish();
    }
}
