/*
 * Click handler that writes 2001 to viewModel progress, the step where the activity shows the
 * next-button layout; viewModel must be set first.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.view.View;

import com.obleto.prirarix.user.activity.staging.data.CgViewModel;

class CashStagingActivity$2 implements View.OnClickListener {
    public CgViewModel viewModel;

    // Jumps to the face scan step
    @Override
    public void onClick(View view) {
        viewModel.setProgress(2001);
    }
}
