package com.obleto.prirarix.item.view.classify.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * The category screen of the route "/item/classfiy" (missing in the first commit; written from its
 * route and its ButterKnife binding, with only the members these name): it holds the bound category
 * list and panes; its search field opens the goods search and its back button closes it.
 */
@Route(path = "/item/classfiy")
public class ACT_Classfiy extends YJSwipeBackActivity {
    public ListView listview;
    public EditText et_search;
    public NestedScrollView nested_scroll;
    public RecyclerView recycler;
    public NestedScrollView nested_scroll2;
    public RecyclerView recycler2;
    public LinearLayout mContainer;
    public TwinklingRefreshLayout mRefreshLayout;
    public TwinklingRefreshLayout mRefreshLayout2;

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_classfiy;
    }

    @Override
    public void initView() {
    }

    public void onClick(View v) {
        if (v.getId() == R.id.search_edit) {
            ACTLaunch.getInstance().openGlobalSearchWithKeyword(null);
        } else if (v.getId() == R.id.public_back_layout) {
            finish();
        }
    }
}
