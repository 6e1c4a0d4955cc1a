/*
 * Applies the debit card choice on the main screen: closes the activity's dialog, shows the
 * card_lx label, hides the credit area, shows the add-card row and clears the number.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.lanvelix.cbframework.R;

class CyberPayMainActivity$7 implements View.OnClickListener {

    CyberPayMainActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.dialog.dismiss();
        
        activity.cardTypeView.setText(activity.context.getResources().getString(R.string.card_lx));
        activity.creditLayout.setVisibility(View.GONE);
        activity.addCommCardView.setVisibility(View.VISIBLE);
        activity.cardNoInput.setText("");

        // "01" is the code that queryCardInfo compares with the CARDTYPE the server returns.
        activity.cardType = "01";
        
    }
}
