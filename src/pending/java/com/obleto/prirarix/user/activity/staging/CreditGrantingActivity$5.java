/*
 * Click listener that starts CgFinishActivity with 1, using the held activity's inherited activity
 * field; activity must be set before any click.
 */
package com.obleto.prirarix.user.activity.staging;

import android.view.View;

class CreditGrantingActivity$5 implements View.OnClickListener {
  public CreditGrantingActivity activity;

  @Override
  public void onClick(View view) {
    CgFinishActivity.start(CreditGrantingActivity.getOwnerActivity(this.activity), 1);
  }
}
