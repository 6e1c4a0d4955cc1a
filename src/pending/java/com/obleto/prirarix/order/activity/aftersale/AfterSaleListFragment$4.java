/*
 * Forwards the comment picked in the dialog to the presenter's submitAfterComment. It uses the
 * return id the fragment stored when the add-comment flow was started.
 */
package com.obleto.prirarix.order.activity.aftersale;

import com.obleto.prirarix.order.activity.aftersale.widget.OnAfterComCallBack;

class AfterSaleListFragment$4 implements OnAfterComCallBack {
    public AfterSaleListFragment fragment;

    @Override
    public void onAfterComSelected(String labelsPositiveId, String labelsContent, String image, int grade) {
        AfterSaleListFragment.getPresenter(this.fragment).submitAfterComment(AfterSaleListFragment.getReturnId2(this.fragment), labelsPositiveId, labelsContent, image, grade);
    }
}
