/*
 * Adds a single-item vlayout section that inflates the static topic-list title layout.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;

import java.util.List;

public class LukSchoolNormalTitleAdapter extends BaseLinearAdapter<String> {

    public LukSchoolNormalTitleAdapter(Activity activity, List<String> list) {
        super(activity, new SingleLayoutHelper(), list, R.layout.yj_community_adapter_luksch_title_layout);
    }

    public final void bindTitle(ViewHolder holder) {
        // The title layout is static; nothing to bind.
    }

    /**
     * The String item and position are not read, and every bind only calls bindTitle, so the row
     * shows just what the layout defines.
     */
    @Override
    public void convert(com.prirarix.yunjicore.view.recyclerview.base.ViewHolder holder, String itemBo, int position) {
        bindTitle(holder);
    }
}
