/*
 * Shows the current shop's name, logo and background image, and opens editors for name,
 * description, logo and background, plus a card screen and a preview. initView finds the views,
 * reads a shop summary from BoHelp and paints it. Each editor is started with its own request
 * code. When the name, logo or background editor returns OK, an EnentBo is posted on the default
 * EventBus, and if resultStatus is true the summary is read again and the views repainted. Closing
 * the screen reports RESULT_OK to its caller.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ShopImgUrl;
import com.obleto.prirarix.personalized.eventbusbo.EnentBo;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.ACT_WXCard;

import org.greenrobot.eventbus.EventBus;

/**
 * 微店设置
 */
@Route(path = "/yjuser/shop_edit")
public class ACT_ShopEdit extends YJSwipeBackActivity {
    /**
     * Snapshot taken from BoHelp; while it is null the name and description editors stay closed
     * and refreshView leaves the views as laid out.
     */
    public ShopSummaryBo shopSummary;

    public ImageView logoView;
    public TextView nameView;
    public ImageView bgView;
    public NewTitleView titleView;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_shopedit;
    }

    @Override
    public String getPageName() {
        return "page-10016";
    }

    @Override
    public void initView() {
        // initViews must run before refreshView, since refreshView writes into the views it finds.
        initViews();
        shopSummary = BoHelp.getInstance().getShopSummaryBo();
        refreshView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, so super.onActivityResult is not reached
        // in that case.
        if(resultCode != RESULT_OK) return;
        // 10010, 10012 and 10013 match the request codes used below for the name, logo and
        // background editors; each re-reads the summary only when resultStatus is true, and the
        // extra defaults to false when absent.
        if(requestCode == 10010) {
            boolean isReset = data.getBooleanExtra("resultStatus", false);
            EventBus.getDefault().post(new EnentBo());
            if(isReset) {
                shopSummary = BoHelp.getInstance().getShopSummaryBo();
                refreshView();
            }
        } else if(requestCode == 10011) {

        } else if(requestCode == 10012) {
            boolean isReset = data.getBooleanExtra("resultStatus", false);
            EventBus.getDefault().post(new EnentBo());
            if(isReset) {
                shopSummary = BoHelp.getInstance().getShopSummaryBo();
                refreshView();
            }
        } else if(requestCode == 10013) {
            boolean isReset = data.getBooleanExtra("resultStatus", false);
            EventBus.getDefault().post(new EnentBo());
            if(isReset) {
                shopSummary = BoHelp.getInstance().getShopSummaryBo();
                refreshView();
            }
        }
        // Reached only for OK results, after the local handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the shop editor in mode 1 under request code 10010, which onActivityResult matches on
     * return.
     */
    public void onClick_modifyName(View v) {
        if(shopSummary == null) return;
        ACTLaunch.getInstance().openModifyShop(this, 1, 10010);
    }

    public void onClick_modifyDesc(View v) {
        if(shopSummary == null) return;
        ACTLaunch.getInstance().openModifyShop(this, 2, 10011);
    }

    /**
     * Logo and background use the image editor in modes 1 and 2 under codes 10012 and 10013; these
     * open whether or not shopSummary is set.
     */
    public void onClick_modifyLogo(View v) {
        ACTLaunch.getInstance().openModifyShopImg(this, 1, 10012);
    }

    public void onClick_modifyBg(View v) {
        ACTLaunch.getInstance().openModifyShopImg(this, 2, 10013);
    }
    public void onClick_qrCard(View v) {
        ACT_WXCard.start(this);
    }
    public void onClick_preview(View v) {
        ACTLaunch.getInstance().openItemPreview();
    }

    /**
     * Name and logo come straight from the summary, with a drawable fallback for the logo; the
     * background goes through ShopImgUrl. Nothing happens when the summary is null.
     */
    public void refreshView() {
        if(shopSummary != null) {
            nameView.setText(shopSummary.getShopName());
            ImageLoaderUtils.setImageDefault(shopSummary.getShopLogo(), logoView, R.drawable.icon_new2018cirle);
            ShopImgUrl.loadShopImage(bgView, shopSummary.getShopBg());
        }
    }

    public final void initViews() {
        nameView = (TextView) findViewById(R.id.name);
        logoView = (ImageView) findViewById(R.id.shopedit_logo);
        bgView = (ImageView) findViewById(R.id.imgbg);
        // The title bar's back action calls finish, which goes through the override below; its
        // right-hand text opens the preview the same way onClick_preview does.
        titleView = new NewTitleView(this, R.string.shop_setting_info, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                ACT_ShopEdit.this.finish();
            }
        });
        titleView.setRightTextLabel(getString(R.string.preview));
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View v) {
                ACT_ShopEdit.this.onClick_preview(titleView.getShareButton());
            }
        });
    }

    @Override
    public void finish() {
        // Sets an empty OK result whenever finish is called, including from the title bar's back
        // action, so the caller sees RESULT_OK on those closes.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
