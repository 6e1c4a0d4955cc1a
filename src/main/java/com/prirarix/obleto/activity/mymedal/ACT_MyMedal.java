/*
 * Shows the shop's medals in a grid. onCreate builds a title bar whose back action closes the
 * screen, then posts a request with no parameters for the medal list. The JSON response is parsed
 * with Gson into ShopMedalBo, and the grid is either filled through MedalAdapter or swapped for
 * the empty layout when the list has no entries.
 */
package com.prirarix.obleto.activity.mymedal;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ACT_MyMedal extends ACT_Base {

    private GridView gvMedal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mymedal);
        initView();
        // requestData runs after initView so gvMedal is already bound when a response reaches
        // operRequestData.
        requestData();
    }

    private void initView() {
        new PublicNavigationView(this, getString(R.string.my_medal), new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                ACT_MyMedal.this.finish();
            }
        });
        gvMedal = (GridView) findViewById(R.id.gv_medal);
    }

    private void requestData() {
        HttpHelper httpHelper = new HttpHelper(this);
        HashMap<String, String> params = new HashMap<String, String>();
        // Only a successful response changes the screen; the not-connected and failure callbacks
        // leave the layout as it was inflated.
        httpHelper.post(URIConstants.getShopMedalListUrl(), params, new HttpHelper.CallBack() {
            @Override
            public void onNotConnected() {
            }

            @Override
            public void onSuccess(JSONObject objs) {
                Gson gson = new Gson();
                // The JSONObject is turned back into its string form so Gson can map it onto
                // ShopMedalBo.
                ShopMedalBo shopMedaBo = gson.fromJson(String.valueOf(objs), ShopMedalBo.class);
                operRequestData(shopMedaBo);
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }

    private void operRequestData(ShopMedalBo shopMedaBo) {
        List<ShopMedalBo.DataBean> list = shopMedaBo.getData();
        // Exactly one of the grid and the empty layout is left visible: a list of 3 medals shows
        // the grid with 3 cells, while an empty list hides the grid.
        if (list.size() > 0) {
            findViewById(R.id.empty_layout).setVisibility(View.GONE);
            gvMedal.setVisibility(View.VISIBLE);
            MedalAdapter medalAdapter = new MedalAdapter(list, this);
            gvMedal.setAdapter(medalAdapter);
        } else {
            gvMedal.setVisibility(View.GONE);
            findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
        }
    }
}
