/*
 * Long-pressing a pager image opens a copy/save popup for that image's URL and stores it on the
 * activity, which dismisses it later; returning false leaves the press unconsumed.
 */
package com.obleto.found.ui.activity;

import android.view.View;

import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.obleto.found.R;

class ImageLongClickListener implements View.OnLongClickListener {
    private final ImagePagerAdapter adapter;
    private final int position;

    public ImageLongClickListener(ImagePagerAdapter imagePagerAdapter,int position) {
        this.adapter = imagePagerAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.activity.setCopyPopWindow(new CopyPopWindowsUtil());
        adapter.activity.getCopyPopWindow().showPopWindow(adapter.activity,view,adapter.userTextBo.getImgList().get(position),R.string.save_pic,0);
        return false;
    }
}
