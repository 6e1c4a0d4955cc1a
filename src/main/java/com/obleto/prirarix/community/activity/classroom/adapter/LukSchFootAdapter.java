/*
 * Supplies footer rows with the common footer layout in a single-item vlayout section; convert
 * binds nothing, so each entry in the list yields an unchanged footer view and a null list yields
 * none.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;

import java.util.List;

public class LukSchFootAdapter extends BaseLinearAdapter<String> {

    public LukSchFootAdapter(Activity activity, List<String> datas) {
        super(activity, new SingleLayoutHelper(), datas, R.layout.yj_community_common_footer_layout);
    }

    @Override
    public void convert(ViewHolder holder, String w, int position) {

    }
}
