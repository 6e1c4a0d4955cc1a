/*
 * Shows a paged list of morning and evening greeting entries under a header image that stretches
 * when it is pulled down at the top of the list. initView wires the load-more footer, then the
 * RecyclerView with its adapter and scroll listener, then the presenter that requests the first
 * page. The presenter answers through showGoodMorningInfo, showGoodMorningState and
 * showGoodMorningDownload, which share the page counter and the morningWordsList that the adapter
 * renders. Scrolling fades the toolbar in over the first 44dp. Once the adapter reports a header
 * click, touches on the list go to dispatchTouch to stretch the header and to animateRestoreImage
 * to shrink it back.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.adapter.GoodMorningAdapter;
import com.obleto.prirarix.market.activity.classroom.contract.LessonHomeContract;
import com.obleto.prirarix.market.activity.classroom.presenter.LessonHomePresenter;
import com.obleto.prirarix.market.entitys.ChannelInfoDownload;
import com.obleto.prirarix.market.entitys.ChannelInfoNewRsp;
import com.obleto.prirarix.market.entitys.GoodMorningBo;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂 - 早晚安语
 */

public class ACT_GoodMorning extends YJSwipeBackActivity implements LessonHomeContract.GoodMorningView, GoodMorningAdapter.OnImagePreviewListener, GoodMorningAdapter.OnTouchClick {


    @BindView(R.id.lesson_home_toolbar)
    Toolbar lessonHomeToolbar;
    @BindView(R.id.lesson_home_title)
    TextView lessonHomeTitle;
    @BindView(R.id.toolber_line)
    View toolberLine;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * 早晚安语recyclerview
     */
    @BindView(R.id.lv_good_morning)
    RecyclerView lvGoodMorning;

    /**
     * Key under which the presenter is registered, looked up and bound to this view; all three
     * calls in setupPresenter must use the same number.
     */
    public int presenterKey = 5070;
    public LessonHomePresenter presenter;
    public GoodMorningAdapter adapter;
    /**
     * Passed to the adapter when it is built and changed in place afterwards: it is cleared only
     * when page 0 arrives and appended to on later pages.
     */
    public List<GoodMorningBo> morningWordsList = new ArrayList<>();
    public LinearLayoutManager layoutManager;

    public final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        lvGoodMorning.setLayoutManager(layoutManager);
        adapter = new GoodMorningAdapter(activity, morningWordsList);
        adapter.setOnImagePreviewListener(this);
        adapter.setOnTouchClick(this);
        lvGoodMorning.setAdapter(adapter);
        lvGoodMorning.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int scrollOffset = RecyclerViewUtils.getScrollOffset(lvGoodMorning);
                YjLog.appInfoLog(TAG, "onScrolled, dy:" + dy + " day:" + scrollOffset);
                // Below 44dp of scroll, the title, toolbar and divider share one alpha that grows
                // with the offset; beyond it they switch to opaque resource colors.
                if (scrollOffset < PhoneUtils.dpToPx(context, 44.0f)) {
                    // Example: if 44dp is 132 px, an offset of 66 gives 66 / 132 * 255 = 127.5,
                    // truncated to alpha 127, so the toolbar is about half opaque.
                    float i1 = (float) scrollOffset / PhoneUtils.dpToPx(context, 44.0f) * 255f;
                    int ii = (int) i1;
                    lessonHomeTitle.setTextColor(Color.argb(ii, 0x25, 0x25, 0x25));
                    lessonHomeToolbar.setBackgroundColor(Color.argb(ii, 255, 255, 255));
                    toolberLine.setBackgroundColor(Color.argb(ii, 221, 221, 221));
                } else {
                    lessonHomeTitle.setTextColor(getResources().getColor(R.color.text_212121));
                    lessonHomeToolbar.setBackgroundColor(getResources().getColor(R.color.bg_ffffff));
                    toolberLine.setBackgroundColor(getResources().getColor(R.color.bg_dddddd));
                }
            }
        });
    }

    @Override
    public void onImagesPreview(List<String> imageUrls, int currentPosition, View view) {
        LargePictureBrowseActivity.startBrowseWithFlag(activity, imageUrls, currentPosition, view, true);
    }

    /**
     * Registers the presenter under presenterKey, fetches it back typed, attaches this activity as
     * its view and requests the current page, which is 0 on first setup.
     */
    public final void setupPresenter() {
        addPresenter(presenterKey, new LessonHomePresenter(context, presenterKey));
        presenter = getPresenter(presenterKey, LessonHomePresenter.class);
        presenter.putView(presenterKey, this);
        presenter.loadGoodMorningInfo(page);
    }

    /**
     * Only load-more is enabled; pull-to-refresh and overscroll are off, so further pages arrive
     * only through the footer's onLoadMore.
     */
    public final void setupSmartRefresh() {
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setRefreshFooter(new SmartLoadFooter(this));
        //设置 Footer 高度
        smartRefreshLayout.setFooterHeight(100f);
        smartRefreshLayout.setDragRate(0.5f);
        smartRefreshLayout.setReboundDuration(300);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the load fails, showGoodMorningState
                // steps it back so the next pull asks for the same page again.
                page++;
                presenter.loadGoodMorningInfo(page);
            }
        });
    }

    public int screenWidth = 0;
    public int imageHeight = 0;
    public ImageView goodMorningImage;

    /**
     * Called by the adapter with the header image. It stores the image, derives the base header
     * size from the screen width, and from then on sends every touch on the list through
     * dispatchTouch; until it runs, screenWidth stays 0 and no touch listener is attached.
     */
    @Override
    public void onHeaderClick(ImageView goodMorningImage) {
        this.goodMorningImage = goodMorningImage;

        screenWidth = PhoneUtils.getScreenWidth(activity);
        // The integer division runs first: a 1080 px screen gives 1080 / 25 = 43, times 8 = 344
        // px, a 25:8 ratio rounded down.
        imageHeight = (screenWidth / 25) * 8;
        lvGoodMorning.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return dispatchTouch(motionEvent);
            }
        });
    }

    @Override
    public void showGoodMorningState(int state) {
        YjLog.appInfoLog(TAG, "loadFailed 获取数据失败,type=" + state);
        // State 0 is handled as a failed load: the footer is closed as unsuccessful and the page
        // number is rolled back. A failure on page 0 has no footer to close and leaves the page
        // unchanged.
        if (state == 0) {
            if (smartRefreshLayout != null) {
                if (page > 0) {
                    smartRefreshLayout.finishLoadMore(false);
                    page--;
                }
            }
        }
    }

    public float touchStartY = 0;
    public Boolean dragging = false;

    /**
     * Returns true while the header is being stretched, which consumes the touch so the list does
     * not scroll; returning false lets the RecyclerView handle the touch as usual.
     */
    public final boolean dispatchTouch(MotionEvent motionEvent) {
        final FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) goodMorningImage.getLayoutParams();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int delta;
                // A stretch may only start when item 0 is the first visible item and its top is at
                // 0, that is, when the list is scrolled fully up; otherwise the move is left to
                // the list. Each move before dragging starts re-records touchStartY, so the
                // stretch is measured from the point where the list reached the top.
                if (!dragging) {
                    // 判断一下现在的 recyclerView 的状态
                    if (layoutManager != null) {
                        View mVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                        int mTop = 0;
                        if (mVisibleView != null) mTop = mVisibleView.getTop();
                        YjLog.appInfoLog(TAG, "mTop=" + mTop);
                        if (!(mTop == 0 && layoutManager.findFirstVisibleItemPosition() == 0))
                            return false;
                        touchStartY = motionEvent.getY();
                    }
                }

                // Only 60% of the finger travel is applied, which gives the pull some resistance:
                // a 100 px pull down yields a delta of 60.
                delta = (int) ((motionEvent.getY() - touchStartY) * 0.6);

                // A move above the start point (negative delta) is not consumed, so the list
                // scrolls instead of the header shrinking below its base size.
                if (delta >= 0) {
                    // The title, toolbar and divider are made fully transparent while the header
                    // is stretched.
                    lessonHomeTitle.setTextColor(Color.argb(0, 0x25, 0x25, 0x25));
                    lessonHomeToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    toolberLine.setBackgroundColor(Color.argb(0, 221, 221, 221));


                    dragging = true;
                    imageParams.width = screenWidth + delta;
                    // Width and height grow together at the 25:8 ratio; on a 1080 px screen with
                    // delta 60 the header becomes 1140 wide and 1140 / 25 * 8 = 360 high.
                    imageParams.height = (screenWidth + delta) / 25 * 8;
                    goodMorningImage.setLayoutParams(imageParams);
                    return true;
                }
                break;
            // Release or cancel always animates back to the base size, even when no drag took place.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                animateRestoreImage();

                break;
        }
        return false;
    }

    /**
     * Animates the header from its current layout size back to the base size over 200 ms,
     * interpolating both dimensions with the animator's value as it runs from 0 to 1.
     */
    public final void animateRestoreImage() {
        final FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) goodMorningImage.getLayoutParams();

        // The start size is captured once, before the animation runs, so every frame interpolates
        // from the same origin rather than from the previous frame's size.
        final float imageWidth = goodMorningImage.getLayoutParams().width;
        final float imageHeight = goodMorningImage.getLayoutParams().height;

        final float scaleWidth = screenWidth;
        // Uses the same integer-first division as onHeaderClick, so the final height matches the
        // base height exactly.
        final float scaleHeight = (screenWidth / 25) * 8;

        final ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // At value 0.5 a width of 1140 on a 1080 px screen becomes 1140 - (1140 - 1080) *
                // 0.5 = 1110; at value 1 it equals screenWidth.
                imageParams.width = (int) (imageWidth - (imageWidth - scaleWidth) * value);
                imageParams.height = (int) (imageHeight - (imageHeight - scaleHeight) * value);
                goodMorningImage.setLayoutParams(imageParams);
            }
        });
        anim.start();
    }


    @Override
    public void initView() {
        // setupRecyclerView runs before setupPresenter because the presenter's first request is
        // answered in showGoodMorningInfo, which writes into the adapter.
        setupSmartRefresh();
        setupRecyclerView();
        setupPresenter();
    }

    @Override
    public void showGoodMorningInfo(ChannelInfoNewRsp rsp) {
        // The update is skipped if the bound views have already been cleared by unbinding.
        if (smartRefreshLayout != null) {
            if (rsp != null && rsp.getMorningWordsList() != null) {
                // The header image is refreshed with every page response, not only the first.
                adapter.setHeaderImage(rsp.getMorningWordsBannerImg());

                // Page 0 replaces the list contents; later pages are appended.
                if (page == 0) {
                    morningWordsList.clear();
                }
                morningWordsList.addAll(rsp.getMorningWordsList());
                adapter.notifyDataSetChanged();

                // A page with fewer than 10 entries is treated as the last one. The footer
                // switches to no-more-data, and the method returns before finishLoadMore and
                // before any download request.
                if (rsp.getMorningWordsList().size() < 10) {
                    smartRefreshLayout.setNoMoreData(true);
                    return;
                } else {
                    // A full page triggers a download request for the whole accumulated list; its
                    // result arrives in showGoodMorningDownload.
                    presenter.downloadGoodMorning(morningWordsList);
                }
            } else {
                YjLog.appInfoLog(TAG, "请求早晚安语结果异常");
            }

            // Page 0 loads without the footer, so only later pages need the load-more animation
            // finished.
            if (page > 0) {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void showGoodMorningDownload(ChannelInfoDownload download) {
        // Results are paired with entries by index, so they are applied only when the counts
        // match. A response for a shorter list, for example 10 results after the list has grown to
        // 20, is dropped.
        if (download != null && download.getData() != null) {
            if (adapter != null && morningWordsList.size() == download.getData().size()) {
                for (int i = 0; i < morningWordsList.size(); i++) {
                    morningWordsList.get(i).setNumber(download.getData().get(i).getSaveImg());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_good_morning;
    }

    @Override
    public String getPageName() {
        return "page-10100";
    }

    /**
     * Bound to the back control through the generated binding; clicking it finishes the activity.
     */
    @OnClick({R.id.lesson_home_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.lesson_home_back) {
            finish();
        }
    }

    /**
     * Current page index, starting at 0; it is incremented by load-more and decremented after a
     * failed load on a later page.
     */
    public int page = 0;
}
