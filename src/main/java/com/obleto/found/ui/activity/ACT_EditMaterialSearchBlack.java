/*
 * Dark-themed variant of the material search screen: it keeps the parent's layout, listeners and
 * routing, but recolours the views and adds the Black fragments instead. Its fragments use the
 * same tags "1" and "2", so the parent's dispatchSearchText reaches them through its
 * AddLabelBlackFragment and AddItemBlackFragment branches.
 */
package com.obleto.found.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.obleto.found.R;
import com.obleto.found.ui.fragment.AddItemBlackFragment;
import com.obleto.found.ui.fragment.AddLabelBlackFragment;

@Route(path = "/add/edit_material_search_black_page")
public class ACT_EditMaterialSearchBlack extends ACT_EditMaterialSearch {

    /**
     * Puts no businessType, so readIntentExtras falls back to 0; the activity returns its result
     * to the caller under requestCode.
     */
    public static void start(Activity activity, int requestCode, int searchType) {
        Intent intent = new Intent(activity, ACT_EditMaterialSearchBlack.class);
        intent.putExtra("type", searchType);
        intent.putExtra("request_code", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_edit_material_search;
    }

    /**
     * Recolours both the data-binding views and the three views bound by
     * ACT_EditMaterialSearch_ViewBinding to the dark palette; requestCode is already set here
     * because initView reads the extras first.
     */
    @Override
    public void applyColorTheme() {
        binding.toolbar.setBackgroundColor(Cxt.getColor(R.color.bg_1D1A22));
        binding.container.setBackgroundColor(Cxt.getColor(R.color.transparent));
        binding.backText.setTextColor(Cxt.getColor(R.color.text_6C6678));
        binding.searchInput.setBackgroundResource(R.drawable.round_bg_2f2a38_16);
        binding.searchInput.setTextColor(Cxt.getColor(R.color.text_D9D9D9));
        binding.searchInput.setHintTextColor(Cxt.getColor(R.color.text_6C6678));
        binding.searchContainer.setBackgroundColor(Cxt.getColor(R.color.bg_1D1A22));
        if (6001 == requestCode) {
            mLlTop.setBackgroundColor(getResources().getColor(R.color.bg_1D1A22));
            mToolBar.setBackgroundColor(getResources().getColor(R.color.bg_1D1A22));
            mEtSearch.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_2f2a38_16));
            mEtSearch.setTextColor(getResources().getColor(R.color.text_D9D9D9));
        } else {
            mLlTop.setBackgroundColor(getResources().getColor(R.color.bg_1D1A22));
            mToolBar.setBackgroundColor(getResources().getColor(R.color.bg_1D1A22));
            mEtSearch.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_2f2a38_16));
            mEtSearch.setTextColor(getResources().getColor(R.color.text_D9D9D9));
        }
    }

    @Override
    public void addSearchFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (searchType == 1) {
            ft.add(R.id.search_container, AddLabelBlackFragment.newInstance2(0), String.valueOf(1)).commitAllowingStateLoss();
        } else if (searchType == 2) {
            ft.add(R.id.search_container, AddItemBlackFragment.newInstance(0, selectedIds), String.valueOf(2)).commitAllowingStateLoss();
        } else if (searchType == 3) {
            ft.add(R.id.search_container, AddItemBlackFragment.newInstance(1, selectedIds), String.valueOf(2)).commitAllowingStateLoss();
        } else if (searchType == 4) {
            ft.add(R.id.search_container, AddLabelBlackFragment.newInstance2(1), String.valueOf(1)).commitAllowingStateLoss();
        } else if (searchType == 5) {
            ft.add(R.id.search_container, AddLabelBlackFragment.newInstance2(2), String.valueOf(1)).commitAllowingStateLoss();
        }
    }
}
