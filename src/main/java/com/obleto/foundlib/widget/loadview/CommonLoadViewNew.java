/*
 * Variant of the shared load-more footer that paints the loading and load-fail views with
 * bg_f2f2f2 and reports a different view as the load-end view.
 */
package com.obleto.foundlib.widget.loadview;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.obleto.foundlib.R;
import com.obleto.prirarix.personalized.view.CommonLoadView;

/**
 * 描述：加载动画新颜色
 */
public class CommonLoadViewNew extends CommonLoadView {

    @Override
    public void convert(BaseViewHolder holder) {
        //必须先super后:
        super.convert(holder);
        holder.setBackgroundColor(R.id.load_more_loading_view, Cxt.getColor(R.color.bg_f2f2f2));
        holder.setBackgroundColor(R.id.load_more_load_fail_view, Cxt.getColor(R.color.bg_f2f2f2));
    }

    @Override
    public int getLoadEndViewId() {
        // The view returned here is not recolored in convert, unlike the other two.
        return R.id.load_more_load_fail_view_logo;
    }
}
