/*
 * Applies the credit card choice on the main screen: closes the activity's dialog, shows the
 * card_credit_lx label and the CVN and expiry area, and hides the add-card row.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.lanvelix.cbframework.R;

class CyberPayMainActivity$8 implements View.OnClickListener {

    CyberPayMainActivity activity;
    
    @Override
    public void onClick(View view)
    {   
        activity.dialog.dismiss();
        
        activity.cardTypeView.setText(activity.context.getResources().getString(R.string.card_credit_lx));
        activity.creditLayout.setVisibility(View.VISIBLE);
        activity.addCommCardView.setVisibility(View.GONE);
        // Number, CVN and expiry are all cleared, so nothing typed for the earlier type carries
        // over.
        activity.cardNoInput.setText("");
        activity.cvnInput.setText("");
        activity.expDateInput.setText("");

        activity.cardType = "02";
    }
}
