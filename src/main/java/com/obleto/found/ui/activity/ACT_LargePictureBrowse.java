/*
 * Opens a screen with the large picture layout and does no setup of its own in initView.
 */
package com.obleto.found.ui.activity;

import com.obleto.found.R;
import com.obleto.prirarix.personalized.base.BaseActivity;

public class ACT_LargePictureBrowse extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.large_picture_browse_dialog;
    }

}
