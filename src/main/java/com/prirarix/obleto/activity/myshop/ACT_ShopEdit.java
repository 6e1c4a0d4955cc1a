/*
 * Screen for managing the current shop's name, description, logo and background. It shows the
 * ShopSummaryBo held by ObleToApp and opens modify screens under separate request codes. When a
 * modify screen reports success, it rereads the summary from ObleToApp and redraws. finish always
 * returns RESULT_OK with an empty intent, so a caller that checks for a non-null result intent
 * gets one whenever this screen closes through finish.
 */
package com.prirarix.obleto.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Network;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.utils.ObletoUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.prirarix.obleto.view.PublicNavigationView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理店铺信息
 */
public class ACT_ShopEdit extends ACT_Network {

    private PublicNavigationView navigationView;

    private TextView tvName;
    private NetworkImageView imgLogo;
    private CustomNewNetworkImageView imgBg;

    /**
     * Stays null if the app holds no summary; the name and description editors are then not
     * opened, and nothing is drawn.
     */
    private ShopSummaryBo bo;

    /**
     * These codes only need to be unique among the screens started from this activity.
     */
    private static final int MODIFY_SHOP_NAME_REQUESTCODE = 10010;
    private static final int MODIFY_SHOP_DESC_REQUESTCODE = 10011;
    private static final int MODIFY_SHOP_LOGO_REQUESTCODE = 10012;
    private static final int MODIFY_SHOP_BG_REQUESTCODE = 10013;

    //default设置
    public static final String default1 = "http://static.shop.example/shopbg/default1.jpg";
    /**
     * Preset background addresses numbered 2 to 10, following the same pattern as default1.
     */
    public static final String default2 = "http://static.shop.example/shopbg/default2.jpg";
    public static final String default3 = "http://static.shop.example/shopbg/default3.jpg";
    public static final String default4 = "http://static.shop.example/shopbg/default4.jpg";
    public static final String default5 = "http://static.shop.example/shopbg/default5.jpg";
    public static final String default6 = "http://static.shop.example/shopbg/default6.jpg";
    public static final String default7 = "http://static.shop.example/shopbg/default7.jpg";
    public static final String default8 = "http://static.shop.example/shopbg/default8.jpg";
    public static final String default9 = "http://static.shop.example/shopbg/default9.jpg";
    public static final String default10 = "http://static.shop.example/shopbg/default10.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shopedit);

        findViews();

        // The summary must be read before loadDatas, which draws from it.
        bo = ObleToApp.getInstance().getShopSummaryBo();
        loadDatas();
    }

    private void findViews() {
        tvName = (TextView) findViewById(R.id.name);
        imgLogo = (NetworkImageView) findViewById(R.id.shopedit_logo);
        imgLogo.setDefaultImageResId(R.drawable.user_default_logo);
        imgLogo.setErrorImageResId(R.drawable.user_default_logo);
        imgBg = (CustomNewNetworkImageView) findViewById(R.id.imgbg);
        // Back goes through finish, so leaving by the navigation bar also returns RESULT_OK.
        navigationView = new PublicNavigationView(this, R.string.shopedit, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        this.navigationView.setActionBg(R.drawable.myshop_preview);
        this.navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
            @Override
            public void onAction(View v) {
                onClick_preview(navigationView.getActionImg());
            }
        });
    }


    @Override
    protected int parseJson(JSONObject result) throws JSONException {
        // Replaces bo with the parsed response and hands its error code back to the network base
        // class.
        Gson gson = new Gson();
        bo = gson.fromJson(result.toString(), ShopSummaryBo.class);
        return bo.getErrorCode();
    }

    @Override
    public void finish() {
        // Attaches an empty intent so the caller receives non-null result data.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void loadDatas() {
        if (bo != null) {
            tvName.setText(bo.getShopName());
            // The logo uses a new ImageLoader over the app's shared request queue and image cache;
            // the background goes through ObletoUtils with the base class's mImageLoader.
            imgLogo.setImageUrl(bo.getShopLogo(), new ImageLoader(ObleToApp.getInstance()
                    .getmQueue(), ObleToApp.getInstance().getImageCache()));
            ObletoUtils.loadNewShopBg(imgBg, bo.getShopBg(), this, mImageLoader);
        }
    }

    public void onClick_modifyName(View view) {
        if (bo != null) {
            // Type 1 opens the name editor and type 2 the description editor; ACT_ModifyShopImg
            // uses type 1 for the logo and 2 for the background.
            ACT_ModifyShop.launch(this, 1, MODIFY_SHOP_NAME_REQUESTCODE);
        }
    }

    public void onClick_modifyDesc(View view) {
        if (bo != null) {
            ACT_ModifyShop.launch(this, 2, MODIFY_SHOP_DESC_REQUESTCODE);
        }
    }

    public void onClick_modifyLogo(View view) {
        ACT_ModifyShopImg.lanch(this, 1, MODIFY_SHOP_LOGO_REQUESTCODE);
    }

    public void onClick_preview(View view) {
        ACT_ShopPreview.launch(this);
    }

    public void onClick_modifyBg(View view) {
        // While ObleToApp.isAnniversary is 1, the background cannot be changed and a centered long
        // toast is shown instead.
        if (ObleToApp.isAnniversary == 1) {
            Toast toast = Toast.makeText(this, R.string.app_shop_hint, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            ACT_ModifyShopImg.lanch(this, 2, MODIFY_SHOP_BG_REQUESTCODE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base handling runs only for RESULT_OK. The result intent is read without a null check,
        // so each modify screen must return an intent with that code.
        if (resultCode == RESULT_OK) {   //resultCode等于RESULT_OK的时候 说明数据是正确的
            if (requestCode == MODIFY_SHOP_NAME_REQUESTCODE) {
                // The name editor reports success under the key "resultStatus", while the image
                // editor uses ACT_ModifyShopImg.RESULSTATUS.
                boolean status = data.getBooleanExtra("resultStatus", false);
                if (status) {
                    bo = ObleToApp.getInstance().getShopSummaryBo();
                    loadDatas();
                }
            } else if (requestCode == MODIFY_SHOP_DESC_REQUESTCODE) {

            } else if (requestCode == MODIFY_SHOP_LOGO_REQUESTCODE) {
                boolean status = data.getBooleanExtra(ACT_ModifyShopImg.RESULSTATUS, false);
                if (status) {
                    bo = ObleToApp.getInstance().getShopSummaryBo();
                    loadDatas();
                }
            } else if (requestCode == MODIFY_SHOP_BG_REQUESTCODE) {
                boolean status = data.getBooleanExtra(ACT_ModifyShopImg.RESULSTATUS, false);
                if (status) {
                    bo = ObleToApp.getInstance().getShopSummaryBo();
                    loadDatas();
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }




}
