/*
 * Opens the special topic for the noticeboard's subject id, passed as a string, and ignores ids of
 * 0 or below; noticeboard must be set before a click.
 */
package com.obleto.prirarix.order.activity.sales;

import android.view.View;

import com.obleto.prirarix.order.entity.NoticeboardBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

class SalesModel$11 implements View.OnClickListener {
  public NoticeboardBo noticeboard;
  
  @Override
  public void onClick(View v) {
    if (this.noticeboard.getData().getSubjectId() > 0)
      ACTLaunch.getInstance().openSpecialTopicById("" + this.noticeboard.getData().getSubjectId()); 
  }
}
