/*
 * Closes the dialog set in its field when clicked; that field must be set first.
 */
package com.lanvelix.cyberpay.assist.ui.view;

import android.view.View;

class QueryLimitMoneyDialogCancelListener implements
        android.view.View.OnClickListener {
    QueryLimitMoneyDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
