/*
 * Shared list setup for follow-sell pages: a linear RecyclerView with dividers, a load-more
 * footer, an error view whose reload button calls refresh, and an adapter that subclasses create.
 * initView2 builds these in a fixed order, footer then list then adapter then error view, so
 * initAdapter can bind to a list that already has its layout manager. When scrolling stops, the
 * first visible video row whose player's middle lies inside the list is played, and showing or
 * hiding the page resumes or releases playback. Image loading pauses during flings.
 */
package com.prirarix.obleto.activity.main.videoshop.followsell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.prirarix.utils.DpUtil;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.BaseRecyclerFragment;
import com.prirarix.obleto.activity.main.videoshop.IRefreshView;
import com.prirarix.obleto.activity.main.videoshop.adapter.FollowSellListAdapter;
import com.prirarix.obleto.activity.main.videoshop.view.StateLayout;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ResUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.prirarix.item.view.main.DividerItemDecoration;
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter3;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;

import java.lang.reflect.Field;

public abstract class BaseFollowSellListFragment extends BaseRecyclerFragment implements IRefreshView,OnLoadMoreListener {
    public TwoLevelFooter3 refreshFooter;
    public FollowSellListAdapter adapter;

    @Override
    public void initView2() {
        super.initView2();
        initRefreshFooter();
        initRecyclerView();
        initAdapter();
        initErrorView();
    }

    @Override
    public void dispatchLazyLoad(boolean isVisibleToUser) {
        super.dispatchLazyLoad(isVisibleToUser);
        //处理是否可见状态
        if (isVisibleToUser) {
            // adapter stays null until initAdapter has run, so both branches check it before
            // touching playback.
            if(adapter!=null){
                adapter.resumePlay();
            }
        } else {
            if (adapter != null) {
                adapter.release();
            }
        }
    }

    /**
     * 当全部加载结束时显示的字样
     */
    public String getNoMoreDataString() {
        // Null by default; subclasses override this to give the footer its text, which is read
        // once in initRefreshFooter.
        return null;
    }

    /**
     * 获取屏幕中可见元素范围
     */
    public int[] getVisibleRange(LinearLayoutManager llm) {
        int[] visibleRange = new int[2];
        // Both ends are layout positions from the layout manager and are inclusive, as the loops
        // that use this range expect.
        int firstItemPosition = llm.findFirstVisibleItemPosition();
        int lastItemPosition = llm.findLastVisibleItemPosition();
        visibleRange[0] = firstItemPosition;
        visibleRange[1] = lastItemPosition;
        return visibleRange;
    }

    public final void setMaxFlingVelocity(int velocity) {
        try {
            // getDeclaredField searches only the runtime class of recyclerView, so the private
            // field must be declared there; any failure is printed and the fling limit stays as it
            // was.
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void updateImageLoaderState(int state) {
        // Skips the change when the hosting activity is no longer alive, since the image loader
        // calls take the context.
        if(!ActivityUtils.isActivityAlive(context)){
            return;
        }
        // Only SETTLING, the fling after the finger lifts, pauses loads; DRAGGING and IDLE both
        // resume them.
        if (state == RecyclerView.SCROLL_STATE_SETTLING) {//滑动中
            ImageLoaderUtils.pause(context);
        } else {
            ImageLoaderUtils.resume(context);
        }
    }

    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(DpUtil.dp2px(1f), R.color.bg_f2f2f2, DpUtil.dp2px(60f), DpUtil.dp2px(12f)));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                updateImageLoaderState(newState);
                RecyclerView.LayoutManager layoutManager = BaseFollowSellListFragment.this.recyclerView.getLayoutManager();
                //处理是否可以播放视频
                if (layoutManager instanceof LinearLayoutManager && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {

                        ShopMaterialInfo shopMaterialInfo = adapter.getItem(i);
                        if(shopMaterialInfo == null){
                            continue;
                        }
                        // Only rows with front text type 2 are candidates; a row whose top or
                        // player view is not bound is skipped.
                        if (shopMaterialInfo.getFrontTextType() == 2) {
                            View ll_top = adapter.getViewByPosition(i, R.id.ll_top);
                            View video_player = adapter.getViewByPosition(i, R.id.video_player);
                            View mpv = adapter.getViewByPosition(i, R.id.mpv);
                            if(ll_top==null ||video_player==null){
                                continue;
                            }
                            // The player's midpoint is ll_top's Y plus mpv's Y plus half mpv's
                            // height. When the row's top is above the list it plays if that
                            // midpoint is below the list top; otherwise it plays if the midpoint
                            // is above the list bottom. Example: list height 1000, ll_top Y 700,
                            // mpv Y 100 and height 400 give a midpoint of 1000, so 1000 - 1000 = 0
                            // and the row does not play.
                            if (ll_top.getY() < 0) {
                                if (ll_top.getY() + mpv.getHeight() / 2f + mpv.getY() > 0) {
                                    adapter.playVideo(i);
                                    return;
                                }
                            } else {
                                if (BaseFollowSellListFragment.this.recyclerView.getHeight() - ll_top.getY() - mpv.getY() - mpv.getHeight() / 2f > 0) {
                                    adapter.playVideo(i);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // Caps the fling speed once the listeners are in place.
        setMaxFlingVelocity(5000);
    }

    public void initRefreshFooter() {
        refreshFooter = new TwoLevelFooter3(context);
        // Auto load-more is off, so the footer requests the next page only when pulled; content is
        // blocked while a refresh or a load runs.
        refreshLayout.setOnLoadMoreListener(this)
                .setDisableContentWhenRefresh(true)
                .setDisableContentWhenLoading(true)
                .setEnableAutoLoadMore(false)
                .setRefreshFooter(refreshFooter);
        refreshFooter.setNoMoreDataString(getNoMoreDataString());
    }

    public void initErrorView() {
        TextView errorRefreshView = stateLayout.getErrorRefreshView();
        errorRefreshView.setTextColor(ResUtils.getColor(R.color.dark_third_text_color));
        errorRefreshView.setText("重新加载");
        errorRefreshView.setPadding(CommonTools.dpToPx(24), CommonTools.dpToPx(10), CommonTools.dpToPx(24), CommonTools.dpToPx(10));
        errorRefreshView.setBackground(new ShapeBuilder()
                .corner(21f)
                .stroke(R.color.color_cecece, 0.5F)
                .build());
        stateLayout.setOnReloadListener(new StateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                // Reload goes through refresh from IRefreshView, the same path as other full
                // reloads.
                refresh();
            }
        });
    }

    /**
     * Called after initRecyclerView, so implementations can bind to the configured list; it must
     * assign adapter for the playback and visibility code to act.
     */
    public abstract void initAdapter();
}
