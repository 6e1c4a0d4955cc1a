/*
 * Runs a four-step flow of OCR, face scan, carrier and bank card, showing each step as a fragment
 * in the flContainer view. initView builds the four fragments into a list indexed 0 to 3, shows
 * the OCR fragment, and then observes the progress value of a CgViewModel. Each step code it gets
 * moves the red progress line and stores currentStep. It then sets the title, swaps the fragment,
 * sends a page-load call and recolors the step icons and labels. The static helpers read or write
 * this activity's fields and are what the observer and moveRedLine call through. The back key and
 * the top back arrow both open an exit dialog instead of closing at once.
 */
package com.obleto.prirarix.user.activity.staging.cash;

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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.staging.data.CgViewModel;
import com.obleto.prirarix.user.activity.staging.impl.CgJumpType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/yjuser/cash_staging")
public class CashStagingActivity extends BaseActivity implements CgJumpType {
    @BindView(R2.id.new_topnav_back)
    AppCompatImageView mNewTopnavBack;
    @BindView(R2.id.new_topnav_title)
    TextView mNavTitle;
    @BindView(R2.id.below_cutline)
    View mBelowCutline;
    @BindView(R2.id.tvOcr)
    TextView mTvOcr;
    @BindView(R2.id.tvFace)
    TextView mTvFace;
    @BindView(R2.id.tvCarrier)
    TextView mTvCarrier;
    @BindView(R2.id.tvBank)
    TextView mTvBank;
    @BindView(R2.id.llStateLayout)
    RelativeLayout mLlStateLayout;
    @BindView(R2.id.vGrayLine)
    View mVGrayLine;
    @BindView(R2.id.vRedLine)
    View mVRedLine;
    @BindView(R2.id.ivScale01)
    ImageView mIvScale01;
    @BindView(R2.id.ivScale02)
    ImageView mIvScale02;
    @BindView(R2.id.ivScale03)
    ImageView mIvScale03;
    @BindView(R2.id.ivScale04)
    ImageView mIvScale04;
    @BindView(R2.id.llOcrLayout)
    LinearLayout mLlOcrLayout;
    @BindView(R2.id.llBankLayout)
    LinearLayout mLlBankLayout;
    @BindView(R2.id.rlFaceBtnLayout)
    RelativeLayout mRlFaceBtnLayout;
    @BindView(R2.id.btFaceNext)
    AppCompatTextView mTvFaceNext;

    /**
     * All four are created in initView and also held in fragments at indices 0 to 3, in the same
     * order as step codes 2000 to 2003.
     */
    public CashOcrFragment ocrFragment;
    public CashFaceFragment faceFragment;
    public CashCarrierFragment carrierFragment;
    public CashBankFragment bankFragment;

    public List<Fragment> fragments;
    // Step codes: 2000 OCR, 2001 face scan, 2002 carrier, 2003 bank card
    public int currentStep = 2000;
    /**
     * Fetched again on each moveRedLine call, then edited inside its posted runnable and set back
     * on the red line.
     */
    public ViewGroup.LayoutParams redLineParams;

    /**
     * Returns the activity field inherited from BaseActivity; moveRedLine uses it as the context
     * for the dp-to-px conversion.
     */
    public static Activity getHostActivity(CashStagingActivity activity) {
        return activity.activity;
    }

    /**
     * With isStart true the index is ignored and the OCR fragment goes into the container.
     * Otherwise the fragment at index is put there by replace, so index must be 0 to 3 to match
     * the list built in initView.
     */
    public final void switchFragment(boolean isStart, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Use replace so any fragments restored into the container after recreation are removed
        // before the OCR fragment is shown.
        if (isStart) {
            transaction.replace(R.id.flContainer, ocrFragment);
        } else {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(index) instanceof CashOcrFragment) {
                    transaction.replace(R.id.flContainer, fragments.get(index));
                } else if (fragments.get(index) instanceof CashFaceFragment) {
                    transaction.replace(R.id.flContainer, fragments.get(index));
                } else if (fragments.get(index) instanceof CashCarrierFragment) {
                    transaction.replace(R.id.flContainer, fragments.get(index));
                } else if (fragments.get(index) instanceof CashBankFragment) {
                    transaction.replace(R.id.flContainer, fragments.get(index));
                } else {
                    transaction.hide(fragments.get(i));
                }

            }
        }
        // commit schedules the transaction on the main thread instead of running it at once, so
        // the swap shows after the current callback returns.
        transaction.commit();
    }

    public static CashOcrFragment getOcrFragment(CashStagingActivity activity) {
        return activity.ocrFragment;
    }

    public static CashFaceFragment getFaceFragment(CashStagingActivity activity) {
        return activity.faceFragment;
    }

    public static void moveRedLineTo(CashStagingActivity activity, int step) {
        activity.moveRedLine(step);
    }

    public static int getViewWindowX(CashStagingActivity activity, ImageView wx) {
        return activity.getWindowX(wx);
    }

    public static ViewGroup.LayoutParams getRedLineParams(CashStagingActivity activity) {
        return activity.redLineParams;
    }

    /**
     * Stores the step and returns it; the observer calls this before pageLoad because pageLoad
     * reads currentStep.
     */
    public static int setCurrentStep(CashStagingActivity activity, int currentStep) {
        activity.currentStep = currentStep;
        return activity.currentStep;
    }

    public static void switchFragmentFor(CashStagingActivity activity, boolean isStart, int index) {
        activity.switchFragment(isStart, index);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_cash_staging;
    }

    /**
     * Order matters: the fragments must exist before switchFragment and before the observer,
     * because the observer dereferences the OCR and face fragments on every step change.
     */
    @Override
    public void initView() {
        mBelowCutline.setVisibility(View.GONE);
        mNavTitle.setText(R.string.read_name_auth);
        // This only posts a runnable, so the zero width for the first step is applied later, after
        // the views have had a chance to lay out.
        moveRedLine(2000);

        fragments = new ArrayList<>();


        ocrFragment = CashOcrFragment.newInstance();
        fragments.add(ocrFragment);
        faceFragment = CashFaceFragment.newInstance();
        fragments.add(faceFragment);
        carrierFragment = CashCarrierFragment.newInstance();
        fragments.add(carrierFragment);
        bankFragment = CashBankFragment.newInstance();
        fragments.add(bankFragment);

        // Because isStart is true the index is unused, and the OCR fragment is shown.
        switchFragment(true, 0);

        // LiveData gives an active observer its current value if one is set, so a step the
        // ViewModel already holds is replayed here once the activity starts.
        observeStepChanges();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the activity is not finished here; leaving goes through
        // the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R2.id.new_topnav_back)
    public void onViewClicked(View view) {
        // The click binding covers only this id, so the check matches every click routed from the
        // binding class.
        if (view.getId() == R.id.new_topnav_back) {
            showExitDialog();
        }
    }

    public final void showExitDialog() {
        new YJDialog(activity)
                .setContentText(getString(R.string.real_name_signout_title))
                .setConfirmText(getString(R.string.real_name_signout_confirm))
                .setCancelText(getString(R.string.real_name_signout_cancel))
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                        // Only the cancel button finishes the activity; the confirm callback does
                        // nothing here, so the user stays on the current step.
                        finish();
                    }

                    @Override
                    public void onConfirmClick() {

                    }
                })
                .showWithStyle(YJDialog.Style.Style2);
    }

    /**
     * Returns the left x of the view in window coordinates, read from index 0 of the location
     * array.
     */
    public final int getWindowX(ImageView imgv) {
        int[] location = new int[2];
        imgv.getLocationInWindow(location);
        int position_x = location[0];
        return position_x;
    }

    /**
     * Returns null while initView has not yet created the OCR fragment; otherwise it returns
     * whatever getFrontImageUrl gives.
     */
    public String getOcrResult() {
        return ocrFragment == null ? null : ocrFragment.getFrontImageUrl();
    }

    public final void moveRedLine(int step) {
        // The params object is taken now and edited in the runnable, which reads it back through
        // getRedLineParams because that returns this same field.
        redLineParams = mVRedLine.getLayoutParams();
        // Posting to the view runs the block later on the main thread, so the window positions and
        // widths come from a laid-out screen.
        mIvScale04.post(() -> {
            int x01 = getViewWindowX(this, mIvScale01);
            int x02 = getViewWindowX(this, mIvScale02);
            int x03 = getViewWindowX(this, mIvScale03);
            int x04 = getViewWindowX(this, mIvScale04);

            YjLog.appInfoLog("CashStagingActivity", "setTopScaleView--X01:" + x01 + "--X02:" + x02 + "--X03:" + x03 + "--X04:" + x04);

            int topPanding = PhoneUtils.dpToPx(CashStagingActivity.getHostActivity(this), 8.0F);
            // Both lines are inset from the left by half the OCR block's width and from the right
            // by half the bank block's width, and they sit 8dp from the top.
            int leftPadding = mLlOcrLayout.getWidth() / 2;
            int rigthPadding = mLlBankLayout.getWidth() / 2;

            PhoneUtils.setViewMargins(mVGrayLine, leftPadding, topPanding,
                    rigthPadding, 0);
            PhoneUtils.setViewMargins(mVRedLine, leftPadding, topPanding,
                    rigthPadding, 0);

            // Window x where the red line starts: its parent's x, padding and left margin.
            View lineParentView = (View) mVRedLine.getParent();
            int[] lineParent = new int[2];
            lineParentView.getLocationInWindow(lineParent);
            int lineStartX = lineParent[0] + lineParentView.getPaddingLeft() + leftPadding;

            // The width runs from the line's start to the right edge of the previous step's icon.
            // For step 2002, with ivScale02 at x=300 and 40px wide and a start of 60, the width is
            // 280. Any other step keeps the old width, but the margins are still reapplied.
            if (step == 2000) {
                // At step 2000 no step is complete yet, so the line is collapsed to zero width.
                getRedLineParams(this).width = 0;
            } else if (step == 2001) {
                getRedLineParams(this).width = x01 + mIvScale01.getWidth() - lineStartX;
            } else if (step == 2002) {
                getRedLineParams(this).width = x02 + mIvScale02.getWidth() - lineStartX;
            } else if (step == 2003) {
                getRedLineParams(this).width = x03 + mIvScale03.getWidth() - lineStartX;
            }

            // Setting the params again is what applies the new width, because setLayoutParams
            // requests a new layout.
            mVRedLine.setLayoutParams(getRedLineParams(this));
        });
    }

    @Override
    public void pageLoad(String pageId, String flag, Map<String, Object> map) {
        // On the first step the passed ids and map are dropped, and fixed ids with an empty map
        // are sent instead. For example, pageLoad("page-80158", "21474", map) while currentStep is
        // 2000 reports "page-80157" and "21465".
        if (currentStep == 2000) {
            super.pageLoad("page-80157", "21465", new HashMap<>());
        } else {
            super.pageLoad(pageId, flag, map);
        }
    }

    public final void observeStepChanges() {
        // The ViewModel is scoped to this activity, so any fragment that asks ViewModelProviders
        // for CgViewModel with this activity gets the same instance.
        CgViewModel viewModel = ViewModelProviders.of(this).get(CgViewModel.class);
        viewModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer step) {
                // Null progress is ignored. A code outside 2000 to 2003 still moves the line,
                // which keeps its width, and is stored in currentStep, but the switch changes
                // nothing else.
                if (step != null) {
                    // The line moves and currentStep is stored before the switch, so the pageLoad
                    // inside each case sees the new step.
                    moveRedLineTo(CashStagingActivity.this, step);
                    setCurrentStep(CashStagingActivity.this, step);
                    switch (step) {
                        case 2000:
                            mNavTitle.setText(R.string.cash_basic_info);
                            mRlFaceBtnLayout.setVisibility(View.GONE);
                            pageLoad("page-80157", "21465", new HashMap<>());
                            switchFragmentFor(CashStagingActivity.this, false, 0);
                            // Only when returning to the first step are the OCR fragment's delete
                            // icons hidden; the face fragment is given null instead of the next
                            // button.
                            getOcrFragment(CashStagingActivity.this).hideDeleteIcons();
                            getFaceFragment(CashStagingActivity.this).bindScanButton(null);

                            // In every case, earlier steps get the complete icon, the current step
                            // gets select and later steps get normal. Labels up to and including
                            // the current step take c_2494FF and the rest take text_808080.
                            mIvScale01.setImageResource(R.drawable.cash_state_select);
                            mIvScale02.setImageResource(R.drawable.cash_state_normal);
                            mIvScale03.setImageResource(R.drawable.cash_state_normal);
                            mIvScale04.setImageResource(R.drawable.cash_state_normal);

                            mTvOcr.setTextColor(getResources().getColor(R.color.c_2494FF));
                            mTvFace.setTextColor(getResources().getColor(R.color.text_808080));
                            mTvCarrier.setTextColor(getResources().getColor(R.color.text_808080));
                            mTvBank.setTextColor(getResources().getColor(R.color.text_808080));
                            break;

                        case 2001:
                            mNavTitle.setText(R.string.cash_face_scan);
                            mRlFaceBtnLayout.setVisibility(View.VISIBLE);
                            pageLoad("page-80158", "21474", new HashMap<>());
                            switchFragmentFor(CashStagingActivity.this, false, 1);
                            // Only this step passes mTvFaceNext to the face fragment, the one step
                            // where its layout is visible; every other case passes null.
                            getFaceFragment(CashStagingActivity.this).bindScanButton(mTvFaceNext);

                            mIvScale01.setImageResource(R.drawable.cash_state_complate);
                            mIvScale02.setImageResource(R.drawable.cash_state_select);
                            mIvScale03.setImageResource(R.drawable.cash_state_normal);
                            mIvScale04.setImageResource(R.drawable.cash_state_normal);

                            mTvOcr.setTextColor(getResources().getColor(R.color.c_2494FF));
                            mTvFace.setTextColor(getResources().getColor(R.color.c_2494FF));
                            mTvCarrier.setTextColor(getResources().getColor(R.color.text_808080));
                            mTvBank.setTextColor(getResources().getColor(R.color.text_808080));
                            break;

                        case 2002:
                            mNavTitle.setText(R.string.cash_operator);
                            mRlFaceBtnLayout.setVisibility(View.GONE);
                            pageLoad("page-80159", "21476", new HashMap<>());
                            switchFragmentFor(CashStagingActivity.this, false, 2);
                            getFaceFragment(CashStagingActivity.this).bindScanButton(null);
                            mIvScale01.setImageResource(R.drawable.cash_state_complate);
                            mIvScale02.setImageResource(R.drawable.cash_state_complate);
                            mIvScale03.setImageResource(R.drawable.cash_state_select);
                            mIvScale04.setImageResource(R.drawable.cash_state_normal);

                            mTvOcr.setTextColor(getResources().getColor(R.color.c_2494FF));
                            mTvFace.setTextColor(getResources().getColor(R.color.c_2494FF));
                            mTvCarrier.setTextColor(getResources().getColor(R.color.c_2494FF));
                            mTvBank.setTextColor(getResources().getColor(R.color.text_808080));
                            break;

                        case 2003:
                            mNavTitle.setText(R.string.bank_bind_title);
                            mRlFaceBtnLayout.setVisibility(View.GONE);
                            pageLoad("page-80160", "21482", new HashMap<>());
                            switchFragmentFor(CashStagingActivity.this, false, 3);
                            getFaceFragment(CashStagingActivity.this).bindScanButton(null);

                            mIvScale01.setImageResource(R.drawable.cash_state_complate);
                            mIvScale02.setImageResource(R.drawable.cash_state_complate);
                            mIvScale03.setImageResource(R.drawable.cash_state_complate);
                            mIvScale04.setImageResource(R.drawable.cash_state_select);

                            mTvOcr.setTextColor(getResources().getColor(R.color.c_2494FF));
                            mTvFace.setTextColor(getResources().getColor(R.color.c_2494FF));
                            mTvCarrier.setTextColor(getResources().getColor(R.color.c_2494FF));
                            mTvBank.setTextColor(getResources().getColor(R.color.c_2494FF));
                            break;
                        // Unknown codes leave the title, fragment and icons as they were.
                        default:
                            break;

                    }
                }
            }
        });
    }

}
