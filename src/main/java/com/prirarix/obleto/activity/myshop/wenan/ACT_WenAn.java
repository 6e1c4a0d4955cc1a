package com.prirarix.obleto.activity.myshop.wenan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.activity.ACT_Base;

/**
 * 文案: the item's copy lists (official and users') on Fragment_WenAn.
 */
public class ACT_WenAn extends ACT_Base {

    private Fragment_WenAn fragment;

    public static void launch(ShopItemBo shopItemBo, Context context) {
        Intent intent = new Intent(context, ACT_WenAn.class);
        intent.putExtra("shopItemBo", shopItemBo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShopItemBo shopItemBo = (ShopItemBo) getIntent().getSerializableExtra("shopItemBo");
        fragment = Fragment_WenAn.newInstance(shopItemBo, 0, this);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * The fragment starts the album and camera from this activity, so their results are handed
     * on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
