/*
 * Click listener that puts the held VodPlayerView into fullscreen; vodPlayerView must be assigned
 * before any click.
 */
package com.obleto.live.service;

import android.view.View;

import com.obleto.live.view.VodPlayerView;

final class SwitchUtilClickListener implements View.OnClickListener {
    VodPlayerView vodPlayerView;
    @Override
    public void onClick(View v) {
        vodPlayerView.startWindowFullscreen(vodPlayerView.getContext(), false, true);
    }
}
