/*
 * Forwards edge-touch reports from a subject page's web view to the content pager, so swiping
 * between pages is allowed only while an edge is touched.
 */
package com.prirarix.obleto.activity.main;

class SelectionFragment$2 implements MyWebView.OnOverScrolledListener {
    public final SelectionFragment this$0;

    public SelectionFragment$2(SelectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onEdgeTouch(boolean edgeTouch) {
        this.this$0.contentPager.setUserInputEnabled(edgeTouch);
    }
}
