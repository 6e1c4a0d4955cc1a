/*
 * Runs a swipe-driven novice guide made of two horizontal lists, one of text images and one of
 * pictures, which are kept on the same page index. initView2 shows four pages when no guide
 * version is stored and two pages otherwise. It then builds the adapters, slides the views in,
 * draws one dot per page and wires the gesture and scroll listeners. A horizontal drag on the
 * gesture layout moves the picture list one page, and the text list follows 200 ms later.
 * isUserScrolling and isAnimating act as locks that hold off page changes during the slide-in and
 * while the lists move. Swiping past the last page, tapping skip or tapping the last page's start
 * view finishes the activity.
 */
package com.prirarix.obleto.activity.welcome;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.view.CustomGestureLayout;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.SpeedControlLayoutManager;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.auth.Authentication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses the activity field from BaseYJFragment throughout, so it must be set before initView2 runs
 * and before any finish click.
 */
public class NoviceGuideFragment extends BaseYJFragment {
    @BindView(R.id.cl_container)
    CustomGestureLayout mGestureLayout;
    @BindView(R.id.rv_guide_text)
    RecyclerView mRvText;
    @BindView(R.id.rv_guide_image)
    RecyclerView mRvImage;
    @BindView(R.id.ll_index_container)
    LinearLayout mIndexContainer;
    @BindView(R.id.tv_guide_skip)
    TextView mTvSkip;
    @BindView(R.id.fl_head_container)
    View mHeadContainer;
    /**
     * True when no guide version was stored; it selects four pages with skip hidden, instead of
     * two pages with skip shown.
     */
    public boolean isFirstRun;

    /**
     * Set from CommonTools.dpToPxWithContext for 10; a drag must exceed it before it counts as a
     * page swipe.
     */
    public int indexSize;
    /**
     * Set only on later runs, so the image scroll listener shows skip again only when it was
     * offered at the start.
     */
    public boolean showSkip;
    /**
     * Holds the three slide-in animations; setupAnimations builds it and the runnable posted in
     * initView2 starts it.
     */
    public AnimationSet animationSet;

    /**
     * The four-page set used on the first run; these fixed-size lists are only read, through
     * addAll.
     */
    public List<Integer> textGuideRes = Arrays.asList(R.drawable.text_novice_guide1, R.drawable.text_novice_guide2,
            R.drawable.text_novice_guide3, R.drawable.text_novice_guide4);
    public List<Integer> imageGuideRes = Arrays.asList(R.drawable.img_novice_guide1, R.drawable.img_novice_guide2,
            R.drawable.img_novice_guide3, R.drawable.img_novice_guide4);
    /**
     * The two-page set used on later runs when Authentication reports a seller.
     */
    public List<Integer> loggedInTextRes = Arrays.asList(R.drawable.text_novice_guide1, R.drawable.text_novice_guide2);
    public List<Integer> loggedInImageRes = Arrays.asList(R.drawable.img_novice_guide1, R.drawable.img_novice_guide4);
    /**
     * The two-page set used on later runs for everyone else.
     */
    public List<Integer> guestTextRes = Arrays.asList(R.drawable.text_novice_guide1, R.drawable.text_novice_guide2);
    public List<Integer> guestImageRes = Arrays.asList(R.drawable.img_novice_guide1, R.drawable.img_novice_guide4);
    /**
     * Holds the pages actually shown and is filled once in initView2. The adapters, the dots and
     * the last-page checks all read its size, so textList and imageList must stay the same length.
     */
    public List<Integer> textList;
    public List<Integer> imageList;

    /**
     * Index of the page both lists should show, from 0 to textList.size() - 1; only the gesture
     * listener changes it.
     */
    public int currentPage;
    /**
     * Lock for gesture paging: while it is true, drags are ignored. It is cleared when the head
     * animation ends and when the text list comes to rest, and set when the image list starts
     * moving or the guide finishes.
     */
    public boolean isUserScrolling;
    /**
     * Stays true until the head slide-in ends; while it is set, both RecyclerView listeners ignore
     * state changes, so the entry animation can't toggle the lock or the dots.
     */
    public boolean isAnimating;

    /**
     * Both locks start set, so swipes do nothing until the head animation from setupAnimations
     * ends.
     */
    public NoviceGuideFragment() {
        textList = new ArrayList<>(4);
        imageList = new ArrayList<>(4);
        currentPage = 0;
        isUserScrolling = true;
        isAnimating = true;

        // Shared by skip, the last page's start view and a forward swipe on the last page. It
        // takes the lock first so no further swipe acts once finish is under way.
        finishClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUserScrolling = true;
                WelcomeLinkView.recordEntry(activity);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                activity.finish();
            }
        };
        // Reads currentPage when it runs, not when it is posted, so the text list goes to the
        // newest page if the index moved during the 200 ms delay. The null check covers a run
        // after the views were unbound.
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (mRvText != null) {
                    mRvText.smoothScrollToPosition(currentPage);
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_novice_guide;
    }

    @Override
    public void initView2() {
        indexSize = CommonTools.dpToPxWithContext(activity, 10);

        // Both lists are horizontal and not reversed, so position 0 is the first page.
        mRvText.setLayoutManager(new SpeedControlLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRvImage.setLayoutManager(new SpeedControlLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        //从未显示过引导时显示全部新手引导
        String guideShowedVersion = MainAppPreference.getInstance2().get("showGuideVersion", "");
        // Any stored value, including the "2" saved at the end of this method, counts as not the
        // first run.
        isFirstRun = TextUtils.isEmpty(guideShowedVersion);
        if (isFirstRun) {
            textList.addAll(textGuideRes);
            imageList.addAll(imageGuideRes);
            // Skip is hidden on the first run, so all four pages must be paged through, or the
            // guide finished from its last page.
            mTvSkip.setVisibility(View.GONE);
        } else {
            //非首次显示引导
            if (Authentication.getInstance().isSeller()) {
                textList.addAll(loggedInTextRes);
                imageList.addAll(loggedInImageRes);
            } else {
                textList.addAll(guestTextRes);
                imageList.addAll(guestImageRes);
            }
            mTvSkip.setVisibility(View.VISIBLE);
            mTvSkip.setOnClickListener(finishClickListener);
            showSkip = true;
        }
        // The adapters receive the same list objects, so the lists must be filled before this
        // point.
        mRvText.setAdapter(new NoviceGuideTextAdapter(textList));
        mRvImage.setAdapter(new NoviceGuideImgAdapter(imageList));
        // The posted runnable runs after this method returns, by which time setupAnimations below
        // has created animationSet. The null checks skip the start if the views or the set are
        // gone.
        mRvText.post(new Runnable() {
            @Override
            public void run() {
                if (mRvImage != null && mRvText != null && mHeadContainer != null && animationSet != null) {
                    animationSet.start();
                }
            }
        });
        setupAnimations();
        setupIndicators();
        setupScrollListeners();

        // Saved after the lists are chosen, so this run keeps its pages and later runs get the
        // two-page guide.
        MainAppPreference.getInstance2().save("showGuideVersion", "2");
    }

    /**
     * Slides all three views in from one screen width to the right over 600 ms each: the image
     * list at once, the text list after 200 ms and the head after 300 ms. The head therefore ends
     * last, at 900 ms, and its end releases the paging locks.
     */
    public final void setupAnimations() {
        int width = PhoneUtils.getScreenWidth(activity);
        // Passing true makes every child share the set's FastOutSlowIn interpolator.
        animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new FastOutSlowInInterpolator());
        TranslateAnimation headAnimation = new TranslateAnimation(width, 0, 0, 0);
        headAnimation.setDuration(600);
        headAnimation.setStartOffset(300);
        // The head's end is the only place that clears isAnimating; the other two listeners only
        // show their view and clear its animation.
        headAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mHeadContainer != null) {
                    mHeadContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mHeadContainer != null) {
                    mHeadContainer.clearAnimation();
                }
                isUserScrolling = false;
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationSet.addAnimation(headAnimation);
        // Each child is also attached to its own view, so that view carries the translation and
        // fires the listener above.
        mHeadContainer.setAnimation(headAnimation);

        TranslateAnimation imageAnimation = new TranslateAnimation(width, 0, 0, 0);
        imageAnimation.setDuration(600);
        imageAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mRvImage != null) {
                    mRvImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mRvImage != null) {
                    mRvImage.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationSet.addAnimation(imageAnimation);
        mRvImage.setAnimation(imageAnimation);

        TranslateAnimation textAnimation = new TranslateAnimation(width, 0, 0, 0);
        textAnimation.setDuration(600);
        textAnimation.setStartOffset(200);
        textAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mRvText != null) {
                    mRvText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mRvText != null) {
                    mRvText.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationSet.addAnimation(textAnimation);
        mRvText.setAnimation(textAnimation);
    }

    /**
     * Adds one dot per page in textList, each size by size, with a gap of one size before every
     * dot but the first. Only the first dot starts active, to match page 0.
     */
    public final void setupIndicators() {
        int size = CommonTools.dpToPxWithContext(activity, 10);
        // Clears old dots so a repeated call doesn't add a second set.
        mIndexContainer.removeAllViews();
        for (int i = 0; i < textList.size(); i++) {
            ImageView indicator = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i != 0) {
                params.leftMargin = size;
                indicator.setImageResource(R.drawable.icon_guide_index_unable);
            } else {
                indicator.setImageResource(R.drawable.icon_guide_index_able);
            }
            mIndexContainer.addView(indicator, params);
        }
    }

    public final void setupScrollListeners() {
        mGestureLayout.setOnScrollListener(new CustomGestureLayout.OnScrollListener() {
            @Override
            public void onScrolled(float dx) {
                // Acts only when unlocked and when |dx| exceeds indexSize; positive dx goes
                // forward and negative dx goes back. The index changes before scrolling, so the
                // image list and scrollRunnable read the same page.
                if (!isUserScrolling && Math.abs(dx) > indexSize) {
                    if (dx > 0) {//下一个（图）
                        // With four pages, a forward drag on page 2 moves to 3; a forward drag on
                        // page 3, the last, finishes instead.
                        if (currentPage < textList.size() - 1) {
                            mRvImage.smoothScrollToPosition(++currentPage);
                            // The text list follows 200 ms later through scrollRunnable, which is
                            // posted on the image list.
                            mRvImage.postDelayed(scrollRunnable, 200);//延迟滑动文本
                        } else {
                            finishClickListener.onClick(null);
                        }
                    } else {//上一个（图）
                        // A backward drag on page 0 does nothing.
                        if (currentPage > 0) {
                            mRvImage.smoothScrollToPosition(--currentPage);
                            mRvImage.postDelayed(scrollRunnable, 200);//延迟滑动文本
                        }
                    }
                }
            }
        });
        mRvImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // These listeners act only once the entry animation has ended.
                if (!isAnimating) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止后
                        // When the list rests on the last page, the dots and skip hide and the
                        // start view remains. On any other page the dots show, skip shows again
                        // when showSkip is set, and only dot currentPage is active.
                        if (currentPage == textList.size() - 1) {
                            CommonTools.hideView(mIndexContainer);
                            CommonTools.hideView(mTvSkip);
                        } else {
                            CommonTools.showView(mIndexContainer);
                            if (showSkip) {
                                CommonTools.showView(mTvSkip);
                            }
                            if (mIndexContainer != null) {
                                for (int i = 0; i < mIndexContainer.getChildCount(); i++) {
                                    ImageView indicator = (ImageView) mIndexContainer.getChildAt(i);
                                    if (i == currentPage) {
                                        indicator.setImageResource(R.drawable.icon_guide_index_able);
                                    } else {
                                        indicator.setImageResource(R.drawable.icon_guide_index_unable);
                                    }
                                }
                            }
                        }
                    } else {//开始滚动
                        // Any movement of the image list, whether from a gesture or a smooth
                        // scroll, takes the lock.
                        isUserScrolling = true;
                    }
                }
            }
        });
        mRvText.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Releases the lock only when the text list, which moves 200 ms after the image
                // list, comes to rest, so the next page change waits for both lists.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isAnimating) {
                    isUserScrolling = false;
                }
            }
        });
    }

    public Runnable scrollRunnable;
    public View.OnClickListener finishClickListener;

    /**
     * Shows each text page as an image from its drawable id, looked up by position in mDatas.
     */
    public class NoviceGuideTextAdapter extends CommonAdapter<Integer> {

        public NoviceGuideTextAdapter(List<Integer> datas) {
            super(activity, R.layout.item_novice_guide_text, datas);
        }

        @Override
        public void convert(ViewHolder holder, Integer integer, int position) {
            ImageView ivImage = (ImageView) holder.getView(R.id.iv_item_img);
            ivImage.setImageResource(mDatas.get(position));
        }
    }

    /**
     * Shows picture pages; only the last one shows the start view, which is wired to finish.
     */
    public class NoviceGuideImgAdapter extends CommonAdapter<Integer> {

        public NoviceGuideImgAdapter(List<Integer> datas) {
            super(activity, R.layout.item_novice_guide_img, datas);
        }

        @Override
        public void convert(ViewHolder holder, Integer integer, int position) {
            ImageView image = (ImageView) holder.getView(R.id.iv_item_img);
            image.setImageResource(mDatas.get(position));
            View ivStart = holder.getView(R.id.iv_start);
            // The else branch is needed because a recycled holder may come from the last page with
            // its start view still visible.
            if (position == mDatas.size() - 1) {
                ivStart.setVisibility(View.VISIBLE);
                ivStart.setOnClickListener(finishClickListener);
            } else {
                ivStart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes the pending delayed scroll, all listeners and all animations, so no callback touches
     * the views after this point. Each view is null-checked because unbind may already have
     * cleared the fields.
     */
    @Override
    public void onDestroy() {
        if (mRvImage != null) {
            // scrollRunnable is posted on mRvImage, so this cancels a text scroll that is still
            // within its 200 ms delay.
            mRvImage.removeCallbacks(scrollRunnable);
            mRvImage.clearOnScrollListeners();
            mRvImage.clearAnimation();
        }
        if (mRvText != null) {
            mRvText.removeCallbacks(scrollRunnable);
            mRvText.clearOnScrollListeners();
            mRvText.clearAnimation();
        }
        if (mHeadContainer != null) {
            mHeadContainer.clearAnimation();
        }
        if (mGestureLayout != null) {
            mGestureLayout.setOnScrollListener(null);
        }
        super.onDestroy();
    }
}
