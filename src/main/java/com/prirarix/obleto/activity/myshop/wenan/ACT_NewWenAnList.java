/*
 * Shows the text list for one shop item. `launch` packs the item id, name and `ShopItemBo` into
 * intent extras, and `onCreate` reads them back under the same keys. `getData` then requests the
 * list through `MyShopModel` with a URL built from the item id. A non-empty response stores the
 * list and the minimum profit, writes that profit onto the `ShopItemBo`, and hands off to
 * `loadDatas` to build the adapter. `name` and `minProfit` are static, so each new screen
 * overwrites the values that other classes read.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.myshop.MyShopModel;
import com.prirarix.obleto.bo.GetItemRecommendTextResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.bo.ItemRecommTextBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ViewUtils;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.List;

public class ACT_NewWenAnList extends ACT_Base {
    private ListView listview;
    private View emptyView;
    /**
     * Replaced with the item name extra on every `onCreate`, so it holds the value from the latest
     * screen created.
     */
    public static String name = "";
    private int mItemId;
    private ShopItemBo shopItemBo;
    private String itemName;
    private List<ItemRecommTextBo> listDatas;
    /**
     * Stays 0 until a successful response with a non-empty list, then keeps that response's
     * minimum profit after the screen closes.
     */
    public static double minProfit = 0;

    /**
     * The extra keys must match the ones read in `onCreate`; `shopItemBo` is read back with
     * `getSerializableExtra`.
     */
    public static void launch(int itemId, String itemName, ShopItemBo shopItemBo, Context ctx) {
        Intent it = new Intent(ctx, ACT_NewWenAnList.class);
        it.putExtra("ItemId", itemId);
        it.putExtra("ItemName", itemName);
        it.putExtra("shopItemBo", shopItemBo);
        ctx.startActivity(it);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wenan_list);

        listview = (ListView) findViewById(R.id.plan_listview);
        emptyView = findViewById(R.id.empty);
        // Falls back to 0 when the `ItemId` extra is absent, and the request URL is built from
        // that value.
        mItemId = getIntent().getIntExtra("ItemId", 0);
        itemName = getIntent().getStringExtra("ItemName");
        shopItemBo = (ShopItemBo) getIntent().getSerializableExtra("shopItemBo");
        name = itemName;
        new PublicNavigationView(this, R.string.wenan, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        getData();
    }

    private void getData() {
        MyShopModel.getInstance(this).getWenAnList(URIConstants.getWenAnUrl(mItemId, 0), new LoadCallback2<GetItemRecommendTextResponse>() {
            @Override
            public void onSuccess(GetItemRecommendTextResponse json) {
                // An empty list shows `emptyView` and never calls `loadDatas`, so no adapter or
                // footer is set.
                if (json.getItemTextList().size() > 0) {
                    listDatas = json.getItemTextList();
                    minProfit = json.getMinProfit();
                    // The same minimum profit is kept twice: raw in the static field, and on the
                    // item as a string formatted by `doubleToString` with 2 as its first argument.
                    shopItemBo.setShareProfit(CommonTools.doubleToString(2, json.getMinProfit()));
                    listview.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    loadDatas();
                } else {
                    listview.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // A failed request changes nothing, leaving both views as the layout defines them.
            @Override
            public void onFailed() {

            }
        });
    }
    protected void loadDatas() {
        // The footer is added before `setAdapter`, an order older `ListView` versions require;
        // each call adds one more footer.
        listview.addFooterView(ViewUtils.getListHeadView(this));
        ItemRecommendAdapter adapter = new ItemRecommendAdapter(this, shopItemBo);
        adapter.setItems(listDatas);
        listview.setAdapter(adapter);
        // From here on, the `ListView` itself shows or hides `emptyView` according to whether the
        // adapter has rows.
        listview.setEmptyView(emptyView);
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
