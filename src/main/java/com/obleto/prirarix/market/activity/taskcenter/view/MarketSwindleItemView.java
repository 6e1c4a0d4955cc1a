package com.obleto.prirarix.market.activity.taskcenter.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.obleto.prirarix.market.R;

/**
 * 物流详情-防骗提示: fills the page's stub with the running anti-fraud line once.
 */
public class MarketSwindleItemView {

    private final ViewStub viewStub;

    public MarketSwindleItemView(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public void show(String text) {
        // A stub inflates once; after that it has no parent and the tip already shows.
        if (viewStub == null || viewStub.getParent() == null) {
            return;
        }
        viewStub.setLayoutResource(R.layout.yj_order_logistics_swindle);
        View view = viewStub.inflate();
        ((TextView) view.findViewById(R.id.swindle_tv)).setText(text);
    }
}
