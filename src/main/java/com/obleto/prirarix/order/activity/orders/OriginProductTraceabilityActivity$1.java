/*
 * Handles the result of a trace-record request for OriginProductTraceabilityActivity. Every
 * callback first restores the activity's load view, and only a response holding at least one
 * record rebuilds the pager and tabs.
 */
package com.obleto.prirarix.order.activity.orders;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.order.activity.orders.model.AcrossBordersTracesBo;

class OriginProductTraceabilityActivity$1 extends BaseYJSubscriber<AcrossBordersTracesBo> {
    /**
     * Dereferenced in every callback, so it must be set before any result arrives.
     */
    public OriginProductTraceabilityActivity activity;

    @Override
    public void doNext(AcrossBordersTracesBo acrossBordersTracesBo) {
        OriginProductTraceabilityActivity.getLoadViewHelper(activity).restore();
        // A null response, null data or an empty list leaves the current pages unchanged.
        if (acrossBordersTracesBo == null || acrossBordersTracesBo.getData() == null ||
                acrossBordersTracesBo.getData().size() == 0) {
            return;
        }
        OriginProductTraceabilityActivity.setDataBeans(activity, acrossBordersTracesBo.getData());
        // A fresh adapter over the new list replaces the old one, and the tab strip is attached
        // again so it follows the new adapter.
        OriginProductTraceabilityActivity.setAdapter(activity, activity.new OriginProductAdapter(activity.getSupportFragmentManager()));
        activity.viewPager.setAdapter(OriginProductTraceabilityActivity.getAdapter(activity));
        activity.tabs.setViewPager(activity.viewPager);
    }

    @Override
    public void doNextError(int errorCode, String message) {
        OriginProductTraceabilityActivity.getLoadViewHelper(activity).restore();
    }

    @Override
    public void onError(Throwable e) {
        OriginProductTraceabilityActivity.getLoadViewHelper(activity).restore();
    }
}
