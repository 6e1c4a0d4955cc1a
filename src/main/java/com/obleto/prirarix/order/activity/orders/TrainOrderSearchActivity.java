/*
 * Collects a search text and a search type, then hands them, with the order type it was started
 * with, to TraOrderSearchResultActivity. start puts that order type in "type", and search reads it
 * back with 1 as the default.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 培训订单搜索：按商品名称、店铺或订单号搜索，结果在 {@link TraOrderSearchResultActivity} 中列出。
 */
@Route(path = "/order/trainsearch")
public class TrainOrderSearchActivity extends YJSwipeBackActivity {

    public EditText searchEdit;
    public RadioGroup searchTypeGroup;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, TrainOrderSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_train_order_search;
    }

    @Override
    public void initView() {
        searchEdit = findViewById(R.id.search_edit);
        searchTypeGroup = findViewById(R.id.search_type_group);
        findViewById(R.id.new_topnav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.seach_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * 搜索类型与 TraOrderSearchResultActivity 一致：0 商品名称，1 店铺，2 订单号。
     */
    public void search() {
        String text = searchEdit.getText().toString().trim();
        // Blank or spaces-only input shows the hint as a toast and stops here.
        if (TextUtils.isEmpty(text)) {
            CommonTools.showToastMessage(this, getString(R.string.yj_order_train_search_hint));
            return;
        }
        // The keyboard is hidden before leaving for the result page.
        IMEUtils.hideInput(searchEdit);
        int checked = searchTypeGroup.getCheckedRadioButtonId();
        // The order button gives 2 and the shop button gives 1. Any other id, including -1 when
        // nothing is checked, gives 0.
        int searchType = checked == R.id.search_type_order ? 2 : checked == R.id.search_type_shop ? 1 : 0;
        TraOrderSearchResultActivity.startSearchResult(this, getIntent().getIntExtra("type", 1), searchType, text);
    }
}
