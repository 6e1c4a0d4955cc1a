/*
 * On each value received, opens the personal center for the consumer id in bannerBo's user text;
 * bannerBo must be set first.
 */
package com.obleto.foundlib.video;

import com.obleto.foundlib.bo.BannerBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

class BannerVideoPlayer$4 implements Consumer
{
  public BannerBo bannerBo;
  
  @Override
  public void accept(Object value)
    throws Exception
  {
    ACTLaunch.getInstance().openPersonCenter(this.bannerBo.getUserTextBo().getConsumerId());
  }
}
