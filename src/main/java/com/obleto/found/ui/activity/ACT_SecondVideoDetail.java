/*
 * Shows a VideoDetailFragment inside the base toolbar activity, then hides the toolbar. The
 * fragment is built from the serializable request object passed under the "video_bo" extra, with 2
 * as its first argument. The screen reports a fixed page id and no title.
 */
package com.obleto.found.ui.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.UIUtil;
import com.obleto.found.ui.video.VideoDetailFragment;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;

@Route(path = "/found/second_video_detail")
public class ACT_SecondVideoDetail extends BaseToolbarActivity {
    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public Fragment getFragment() {
        // Gives no fragment when there is no intent. The extra is cast without a type check, so a
        // value of another type throws ClassCastException.
        return getIntent() != null ? VideoDetailFragment.newInstance(2, (VideoDetailRequestBo) getIntent().getSerializableExtra("video_bo")) : null;
    }

    @Override
    public void initView() {
        super.initView();
        // This runs after the base setup, so GONE overrides any visibility that setup gave the
        // toolbar.
        UIUtil.setViewVisibility(this.toolbar, UIUtil.ViewState.GONE);
    }

    @Override
    public String getPageId() {
        return "page-10271";
    }

    @Override
    public int getToolbarColor() {
        return 0;
    }
}
