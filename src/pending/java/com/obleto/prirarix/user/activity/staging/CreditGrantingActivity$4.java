/*
 * Click listener that passes 1003 to its viewModel's setProgress on every click; viewModel must be
 * set before the first click.
 */
package com.obleto.prirarix.user.activity.staging;

import android.view.View;

import com.obleto.prirarix.user.activity.staging.data.CgViewModel;

class CreditGrantingActivity$4 implements View.OnClickListener {
  public CgViewModel viewModel;

  @Override
  public void onClick(View view) {
    this.viewModel.setProgress(1003);
  }
}
