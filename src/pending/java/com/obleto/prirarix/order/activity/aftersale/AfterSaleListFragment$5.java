/*
 * Dismisses the fragment's comment dialog on any button click, whichever button was pressed.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.content.DialogInterface;

class AfterSaleListFragment$5 implements DialogInterface.OnClickListener {
    public AfterSaleListFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AfterSaleListFragment.getCommentDialog(this.fragment).dismiss();
    }
}
