/*
 * Load-more footer that fills the loading, load-end and load-fail views with one background color
 * after the base binding runs.
 */
package com.obleto.foundlib.widget.loadview;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.obleto.foundlib.R;
import com.obleto.prirarix.personalized.view.CommonLoadView;

public class BlackLoadView extends CommonLoadView {
    public int bgColor;

    public BlackLoadView() {
    }

    public BlackLoadView(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public void convert(BaseViewHolder helper) {
        //必须先super后:
        super.convert(helper);
        // bgColor is used as the color resource id when positive; 0 from the no-arg constructor,
        // or any negative value, selects bg_1D1A22.
        helper.setBackgroundColor(R.id.load_more_loading_view, Cxt.getColor(bgColor <= 0 ? R.color.bg_1D1A22 : bgColor));
        helper.setBackgroundColor(R.id.load_more_load_end_view, Cxt.getColor(bgColor <= 0 ? R.color.bg_1D1A22 : bgColor));
        helper.setBackgroundColor(R.id.load_more_load_fail_view, Cxt.getColor(bgColor <= 0 ? R.color.bg_1D1A22 : bgColor));
    }
}
