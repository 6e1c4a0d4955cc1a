/*
 * Butter Knife binding for the red packet screen: the constructor looks up six views in the given
 * root by id and assigns them to the activity's fields, and a required view that is missing or of
 * the wrong type fails naming the quoted field. unbind nulls the same fields and the target.
 */
package com.obleto.prirarix.market.eleven;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.eleven.wediget.RedRainLayout;

public class ACT_ElevenRedPacket_ViewBinding implements Unbinder {
  public ACT_ElevenRedPacket target;

  @UiThread
  public ACT_ElevenRedPacket_ViewBinding(ACT_ElevenRedPacket target, View source) {
    this.target = target;

    target.mBgTopIv = Utils.findRequiredViewAsType(source, R.id.eleven_bg_top_iv, "field 'mBgTopIv'", ImageView.class);
    target.mBgBottomIv = Utils.findRequiredViewAsType(source, R.id.eleven_bg_bottom_iv, "field 'mBgBottomIv'", ImageView.class);
    // The countdown image view is bound from an id named like a text view.
    target.mCountdownIv = Utils.findRequiredViewAsType(source, R.id.eleven_cdn_tv, "field 'mCountdownIv'", ImageView.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.eleven_close_btn, "field 'mCloseBtn'", ImageButton.class);
    target.mRedCdnTv = Utils.findRequiredViewAsType(source, R.id.eleven_red_cdn_tv, "field 'mRedCdnTv'", TextView.class);
    target.mRedPacketView = Utils.findRequiredViewAsType(source, R.id.redpacket_view, "field 'mRedPacketView'", RedRainLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ElevenRedPacket target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgTopIv = null;
    target.mBgBottomIv = null;
    target.mCountdownIv = null;
    target.mCloseBtn = null;
    target.mRedCdnTv = null;
    target.mRedPacketView = null;
  }
}
