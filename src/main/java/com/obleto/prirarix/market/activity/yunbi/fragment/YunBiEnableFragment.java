/*
 * initView2 builds the two YunBiFragment pages and keeps the radio group and the pager in step in
 * both directions. It starts on the all page and hides the merge banner, then registers a
 * YunBiPresenter under id 1002 and asks whether anything can be merged. The presenter's answer
 * shows or hides the banner. The close icon hides it locally, and the merge icon opens
 * YunBiMergeActivity.
 */
package com.obleto.prirarix.market.activity.yunbi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.YunBiMergeActivity;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;

/**
 * The usable-coins tab of the coin list: two pages of coins, all usable ones (status 1) and those
 * about to lapse (status 2), switched by the radio group, with a banner that offers to merge small
 * coins while the server reports some to merge.
 */
public class YunBiEnableFragment extends BaseYJFragment implements YunBiContract.IYunBiListHasMergeView {
    public RadioGroup mRgYunbi;
    public ViewPager mVpYunbi;
    public ConstraintLayout mClYunbiMerge;
    public TextView mTvYunbiMergeTilte;
    public ImageView mIvYunbiCloseMerge;
    public ImageView mIvYunbiToMerge;
    public RadioButton mRbAll;
    public RadioButton mRbFailure;

    public YunBiPresenter presenter;

    public static YunBiEnableFragment newInstance() {
        return new YunBiEnableFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_fragment_yunbi_enable;
    }

    @Override
    public void initView2() {
        // Array order fixes the pager positions: index 0 is status 1 and index 1 is status 2. Both
        // radio mappings below depend on this order.
        final Fragment[] pages = {YunBiFragment.newInstance(1), YunBiFragment.newInstance(2)};
        // With this behavior, only the page on screen reaches the resumed state, and the other
        // page stops at started.
        mVpYunbi.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        mRgYunbi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_failure shows page 0.
                mVpYunbi.setCurrentItem(checkedId == R.id.rb_failure ? 1 : 0);
            }
        });
        mVpYunbi.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 1 ? mRbFailure : mRbAll).setChecked(true);
            }
        });
        // Checking this button fires the group listener above, which puts the pager on page 0.
        mRbAll.setChecked(true);
        mIvYunbiCloseMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMergeView();
            }
        });
        mIvYunbiToMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YunBiMergeActivity.launch(activity);
            }
        });
        // The banner stays hidden until the presenter reports that there is something to merge.
        mClYunbiMerge.setVisibility(View.GONE);
        presenter = putPresenter(1002, new YunBiPresenter(context, 1002));
        presenter.putView(1002, this);
        presenter.checkHasMerge();
    }

    /**
     * Any value other than 1 hides the banner.
     */
    @Override
    public void setMergeViewVisible(int hasMerge) {
        // For example, 1 shows the banner, while 0 or 2 hides it.
        mClYunbiMerge.setVisibility(hasMerge == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideMergeView() {
        // This only hides the view and records nothing, so a later setMergeViewVisible(1) would
        // show the banner again.
        mClYunbiMerge.setVisibility(View.GONE);
    }
}
