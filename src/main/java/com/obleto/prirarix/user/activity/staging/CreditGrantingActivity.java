/*
 * Runs a three-step flow in a pager that cannot be swiped, one fragment per step, under a row of
 * step icons and a red progress line. After initView, each progress value from the activity-scoped
 * CgViewModel sets currentState and resizes the red line. For the known codes it also updates the
 * title, the page-load report, the visible page and the icon colors: 1000, 1002 and 1003 show
 * pages 0, 1 and 2, while 1001 changes only the title and report. The back key and the top back
 * button both open an exit dialog whose cancel button finishes the activity.
 */
package com.obleto.prirarix.user.activity.staging;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.staging.data.CgViewModel;
import com.obleto.prirarix.user.activity.staging.impl.CgJumpType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/yjuser/creditgranting")
public class CreditGrantingActivity extends BaseActivity implements CgJumpType{

    /**
     * The click handler below is bound to the same number and acts only when the clicked view's id
     * equals R.id.new_topnav_back.
     */
    @BindView(9399)
    AppCompatImageView mNewTopnavBack;
    @BindView(9409)
    TextView mNavTitle;
    /**
     * Step icons; the first three are recolored per state, while the fourth is only measured and
     * serves as the view whose post() defers line sizing.
     */
    @BindView(8870)
    ImageView mIvScale01;
    @BindView(8871)
    ImageView mIvScale02;
    @BindView(8872)
    ImageView mIvScale03;
    @BindView(8873)
    ImageView mIvScale04;
    @BindView(10295)
    TextView mTvOcr;
    @BindView(10268)
    TextView mTvInfo;
    @BindView(10193)
    TextView mTvBank;
    @BindView(10259)
    TextView mTvFinish;
    @BindView(9167)
    LinearLayout mLlOcrLayout;
    @BindView(9157)
    LinearLayout mLlFinishLayout;
    @BindView(9171)
    RelativeLayout mLlStateLayout;
    @BindView(10791)
    View mVGrayLine;
    @BindView(10800)
    View mVRedLine;
    /**
     * Swiping is turned off in initView, so pages change only through setCurrentItem calls in this
     * class.
     */
    @BindView(10863)
    NoScrollViewPager mVpContainer;

    @BindView(8118)
    View mBelowCutline;

    /**
     * Cached by setTopScaleView, edited in place through getRedLineLayoutParams and then set back
     * on the red line.
     */
    public ViewGroup.LayoutParams redLineLayoutParams;

    /**
     * Step code, starting at 1000; pageLoad reads it to decide whether to replace the ids it is
     * given.
     */
    public int currentState = 1000;
    /**
     * The three step fragments, built once in initView; a page index is their index in this list.
     */
    public List<Fragment> fragments;

    /**
     * Builds the pages and opens the first one; observeCgState runs last, so a progress value
     * delivered at once already finds the pager and adapter in place.
     */
    @Override
    public void initView() {
        mBelowCutline.setVisibility(View.GONE);
        mNavTitle.setText(R.string.read_name_auth);
        setTopScaleView(1000);
        mVpContainer.setNoScroll(true);
        fragments = new ArrayList<>();
        fragments.add(CgOcrFragment.newInstance());
        fragments.add(CgInfoFragment.newInstance());
        fragments.add(CgBankFragment.newInstance());
        // A limit equal to the page count keeps every step's view alive, so none is torn down when
        // the pager moves away from it.
        mVpContainer.setOffscreenPageLimit(fragments.size());
        // getItem hands out the prebuilt instances; FragmentPagerAdapter reuses fragments it has
        // already added, so it asks for each position only the first time.
        mVpContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        mVpContainer.setCurrentItem(0,false);
        observeCgState();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_credit_granting;
    }

    /**
     * The back key is consumed and never reaches the default handler, so leaving goes through the
     * dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(9399)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.new_topnav_back) {
            showExitDialog();
        }
    }

    /**
     * For state 1000 the passed event id is replaced too, while params are always forwarded
     * unchanged.
     */
    @Override
    public void pageLoad(String pageId, String eventId, Map<String, Object> params) {
        // The first step always reports under its own page id
        if (currentState == 1000) {
            super.pageLoad("page-80069", "20697", params);
        } else {
            super.pageLoad(pageId, eventId, params);
        }
    }

    /**
     * The activity is the lifecycle owner, so updates stop once it is destroyed;
     * ViewModelProviders returns the same CgViewModel to any caller that asks with this activity,
     * which lets the progress value be shared.
     */
    public final void observeCgState() {
        ViewModelProviders.of(this).get(CgViewModel.class)
                .getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // A null value is ignored and leaves currentState and the screen as they were.
                if (integer != null) {
                    setTopScaleView(integer);
                    // Set before the switch so the pageLoad calls inside it see the new state; for
                    // 1000 the override then reports the very ids it is passed.
                    currentState = integer;
                    // Codes outside 1000 to 1003 still update currentState and the line margins
                    // but change nothing else.
                    switch (integer) {
                        case 1000:
                            mNavTitle.setText(R.string.read_name_auth);
                            pageLoad("page-80069", "20697", new HashMap<>());
                            mVpContainer.setCurrentItem(0,false);
                            mIvScale01.setImageResource(R.drawable.cg_state_select);
                            mIvScale02.setImageResource(R.drawable.cg_state_unselect);
                            mIvScale03.setImageResource(R.drawable.cg_state_unselect);
                            mTvOcr.setTextColor(getResources().getColor(R.color.F10D3B));
                            mTvInfo.setTextColor(getResources().getColor(R.color.text_808080));
                            mTvBank.setTextColor(getResources().getColor(R.color.text_808080));
                            break;
                        // 1001 leaves the pager, icons and colors as they were; only the title and
                        // report change.
                        case 1001:
                            mNavTitle.setText(R.string.read_name_auth);
                            pageLoad("page-80070", "20698", new HashMap<>());
                            break;
                        case 1002:
                            mNavTitle.setText(R.string.supp_info_title);
                            pageLoad("page-80071", "20699", new HashMap<>());
                            mVpContainer.setCurrentItem(1,false);
                            mIvScale01.setImageResource(R.drawable.cg_state_select);
                            mIvScale02.setImageResource(R.drawable.cg_state_select);
                            mIvScale03.setImageResource(R.drawable.cg_state_unselect);
                            mTvOcr.setTextColor(getResources().getColor(R.color.F10D3B));
                            mTvInfo.setTextColor(getResources().getColor(R.color.F10D3B));
                            mTvBank.setTextColor(getResources().getColor(R.color.text_808080));
                            break;
                        case 1003:
                            mNavTitle.setText(R.string.bank_bind_title);
                            pageLoad("page-80072", "20700", new HashMap<>());
                            mVpContainer.setCurrentItem(2,false);
                            mIvScale01.setImageResource(R.drawable.cg_state_select);
                            mIvScale02.setImageResource(R.drawable.cg_state_select);
                            mIvScale03.setImageResource(R.drawable.cg_state_select);
                            mTvOcr.setTextColor(getResources().getColor(R.color.F10D3B));
                            mTvInfo.setTextColor(getResources().getColor(R.color.F10D3B));
                            mTvBank.setTextColor(getResources().getColor(R.color.F10D3B));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Measuring needs finished layout, so the work is posted to mIvScale04; posted runs execute in
     * call order, so the state of the latest call is applied last.
     */
    public final void setTopScaleView(int state) {
        redLineLayoutParams =  mVRedLine.getLayoutParams();
        mIvScale04.post(new Runnable() {
            @Override
            public void run() {
                int X01 = getViewX(mIvScale01);
                int X02 = getViewX(mIvScale02);
                int X03 = getViewX(mIvScale03);
                int X04 = getViewX(mIvScale04);
                YjLog.appInfoLog(CreditGrantingActivity.class.getSimpleName(), "setTopScaleView--X01:" + X01 + "--X02:" + X02 + "--X03:" + X03 + "--X04:" + X04);

                // Half the widths of the first and last step layouts plus 8dp in pixels form the
                // margins of both lines, keeping the two on the same track.
                int half = PhoneUtils.dpToPx(getHostActivity(CreditGrantingActivity.this),8.0F);
                int rightMargin = mLlOcrLayout.getWidth()/2;
                int leftMargin = mLlFinishLayout.getWidth()/2;

                PhoneUtils.setViewMargins(mVGrayLine, rightMargin,half, leftMargin,0);
                PhoneUtils.setViewMargins(mVRedLine, rightMargin,half, leftMargin,0);

                // Window x where the red line starts: its parent's x, padding and left margin.
                View lineParentView = (View) mVRedLine.getParent();
                int[] lineParent = new int[2];
                lineParentView.getLocationInWindow(lineParent);
                int lineStartX = lineParent[0] + lineParentView.getPaddingLeft() + rightMargin;

                // 1000 empties the red line; 1001 and unknown codes keep whatever width it had
                // before.
                if (state == 1000) {
                    getRedLineLayoutParams(CreditGrantingActivity.this).width = 0;
                } else if (state == 1002) {
                    // Width runs from the line's start to the end of the indicator. For example,
                    // X01 = 40, a width of 24 and a start of 20 give 44px.
                    getRedLineLayoutParams(CreditGrantingActivity.this).width = X01 + mIvScale01.getWidth() - lineStartX;
                }  else if (state == 1003)   {
                    // For 1003 the line runs to the end of the second indicator; for example X02 =
                    // 120, a width of 24 and a start of 20 give 124px.
                    getRedLineLayoutParams(CreditGrantingActivity.this).width = X02 + mIvScale02.getWidth() - lineStartX;
                }
                // setLayoutParams requests a new layout, which is what makes the changed width
                // take effect.
                mVRedLine.setLayoutParams(getRedLineLayoutParams(CreditGrantingActivity.this));
            }
        });
    }

    /**
     * Window coordinates, matching lineStartX, so the width subtraction in setTopScaleView
     * compares positions in one frame.
     */
    public final int getViewX(ImageView view) {
        int[] array = new int[2];
        View descView = view;
        descView.getLocationInWindow(array);
        return array[0];
    }

    /**
     * Confirm does nothing and keeps the user in the flow; cancel is the only path here that
     * finishes the activity.
     */
    public final void showExitDialog() {
        new YJDialog(activity)
                .setContentText(getString(R.string.real_name_signout_title))
                .setConfirmText(getString(R.string.real_name_signout_confirm))
                .setCancelText(getString(R.string.real_name_signout_cancel))
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                })
                .showWithStyle(YJDialog.Style.Style2);
    }

    /**
     * Static helpers that read or write this activity's state for callers holding an instance;
     * setCurrentState returns the value it stored.
     */
    public static ViewGroup.LayoutParams getRedLineLayoutParams(CreditGrantingActivity activity) {
        return activity.redLineLayoutParams;
    }
    public static int setCurrentState(CreditGrantingActivity activity, int state) {
        activity.currentState = state;
        return state;
    }
    public static int getViewXFor(CreditGrantingActivity activity,ImageView view) {
        return activity.getViewX(view);
    }
    public static List getFragments(CreditGrantingActivity activity) {
        return activity.fragments;
    }
    /**
     * Both this and getOwnerActivity return the inherited activity field.
     */
    public static Activity getHostActivity(CreditGrantingActivity activity) {
        return activity.activity;
    }
    public static Activity getOwnerActivity(CreditGrantingActivity activity) {
        return activity.activity;
    }
    public static void setTopScaleViewFor(CreditGrantingActivity activity, int i) {
        activity.setTopScaleView(i);
    }
}
