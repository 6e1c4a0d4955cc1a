/*
 * Supplies one static row from the bottom item layout as the last section of the invite list.
 */
package com.obleto.prirarix.community.activity.invitediamond;

import android.app.Activity;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.common.BaseDelegateAdapter;

import java.util.List;

/**
 * 用途 占位用
 */
public class InviteBottomAdapter extends BaseDelegateAdapter<String> {

    /**
     * Laid out by a SingleLayoutHelper; the activity passes null at first and the shared one-entry
     * list once a reward qualifies.
     */
    public InviteBottomAdapter(Activity activity, List<String> list) {
        super(activity, new SingleLayoutHelper(), list, R.layout.yj_community_item_invite_bottome);
    }

    /**
     * Binds nothing, so the row shows the layout exactly as inflated.
     */
    @Override
    public void convert(ViewHolder holder, String item, int position) {

    }
}
