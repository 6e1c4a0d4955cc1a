/*
 * Entry page for inviting others to open shops. It builds a title bar whose right-side text opens
 * the invite details list, and loads a banner image from a configured URL with a default drawable.
 * Tapping the invite layout starts sharing through InviteShopUtil.
 */
package com.obleto.prirarix.community.activity.performance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.common.Constants;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;

/**
 * 邀请开店界面
 */
@Route(path = "/yjcommunity/inviteopenshop")
public class ACT_InviteOpenShop extends YJSwipeBackActivity {

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_inviteopenshop;
    }

    @Override
    public void initView() {
        setupViews();
    }

    /**
     * Fixed page identifier returned to the base activity.
     */
    @Override
    public String getPageId() {
        return "page-10022";
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupViews(){

        LinearLayout inviteLayout = (LinearLayout) findViewById(R.id.invite_firend_layout);
        ImageView inviteImage = (ImageView) findViewById(R.id.invite_firend_img);
        NewTitleView newTitleView = new NewTitleView(this, R.string.yj_community_invite_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // The right-hand title text reuses the details page title, in black at size 14.
        newTitleView.setRightTextStyle(getString(R.string.yj_community_invite_detail_title),R.color.black,14.0F);
        newTitleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View view) {

                // Opens the same screen that ACT_InviteDetails.launch starts.
                startActivity(new Intent(context, ACT_InviteDetails.class));
            }
        });
        ImageLoaderUtils.setImageDefault(Constants.getInvitationFriendBgUrl(),inviteImage, R.drawable.image_load_default1);
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares from the tapped view, passing 3 and an empty string to InviteShopUtil.
                new InviteShopUtil(ACT_InviteOpenShop.this).share(v,3,"");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
