/*
 * Shows one content item's course list under a collapsing header with a background image and a
 * toolbar title, loading it page by page. handleArguments fills the ids from the arguments.
 * initView2 wires up the refresh layout, the presenter, the adapter and the listeners. lazyLoad
 * then asks for page 0. showSubContent and onLoadError, the view callbacks this fragment registers
 * with the presenter, handle each reply. The shared loading flag blocks a second load-more while a
 * request is pending. page grows by one on each load-more, and a page with fewer than 10 items
 * ends paging.
 */
package com.obleto.prirarix.community.activity.classroom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.adapter.LukSchDetailsNormalAdapter;
import com.obleto.prirarix.community.activity.classroom.contract.LessonHomeContract;
import com.obleto.prirarix.community.activity.classroom.presenter.LessonHomePresenter;
import com.obleto.prirarix.personalized.bo.LukSchSubContentBo;
import com.obleto.prirarix.personalized.bo.LukSchSubContentResponse;
import com.obleto.prirarix.personalized.view.SimpleClassicsHeader;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LukSchDetailsBackGroundFragment extends BaseYJFragment implements LessonHomeContract.RoleListHoleOrSubjectContentView {
    @BindView(R.id.frameLayout)
    CoordinatorLayout mFrameLayout;
    @BindView(R.id.tv_tool_text)
    TextView mTvToolText;
    @BindView(R.id.iv_background)
    ImageView mIvBackground;
    @BindView(R.id.myToolBar)
    Toolbar mMyToolBar;
    @BindView(R.id.v_line)
    View mTopLine;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.error_layout)
    View mErrorView;
    @BindView(R.id.empty_ll)
    View mEmptyView;
    @BindView(R.id.rl_iv_top_bottom)
    RelativeLayout mRlTopBottom;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * roleId, fromType and contentId come from the arguments and are passed unchanged with every
     * page request.
     */
    public int roleId;
    public int fromType;
    public int contentId;
    public String title;
    public LukSchDetailsNormalAdapter courseAdapter;
    public List<LukSchSubContentBo.CourseInner> courseList= new ArrayList<>();
    /**
     * Zero-based page index: lazyLoad requests page 0, and each accepted load-more adds one before
     * requesting.
     */
    public int page = 0;
    public LessonHomePresenter presenter;
    /**
     * Starts true and is only ever cleared, by updateFooterVisibility, so once the list is judged
     * too short it gets no end footer.
     */
    public boolean showFooter = true;
    /**
     * Set when a request starts and cleared by either callback; the load-more listener reads it to
     * avoid overlapping requests.
     */
    private boolean loading = false;
    /**
     * Only the three ints are written here and no "title" key, so handleArguments leaves title as
     * "" and the toolbar shows the titleName from the server.
     */
    public static Fragment newInstance(int roleId,int fromType,int id){
        Fragment fragment = new LukSchDetailsBackGroundFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("role_id",roleId);
        bundle.putInt("from_type",fromType);
        bundle.putInt("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        // With a null bundle the ids stay 0 and title stays null.
        if (bundle != null){
            roleId = bundle.getInt("role_id",0);
            fromType = bundle.getInt("from_type",0);
            contentId = bundle.getInt("id",0);
            title = bundle.getString("title","");
        }
    }

    @Override
    public void initView2() {
        // bindListeners runs after initPresenter because the error-view retry calls loadCourses,
        // which uses presenter.
        initRefreshLayout();
        initPresenter();
        initAdapter();
        bindListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_community_fragment_luksch_background;
    }

    @Override
    public void onLoadError(int from) {
        // Clears loading so a later load-more or retry can send a request, then shows the error
        // view in place of the list even if some items were loaded.
        loading = false;
        mRv.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }


    public final void bindListeners() {
        mMyToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                if (activity != null){
                    activity.finish();
                }
            }
        });
        // Retry asks again for the current page value, which a failed load-more has already
        // advanced.
        CommonTools.setClickListenerWithId(mErrorView,1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                loadCourses();
            }
        });

        // Collapsed shows the title in dark text, the divider line and the dark back arrow. The
        // intermediate state gets the expanded look. The base listener calls this only when the
        // state changes.
        mAppBar.addOnOffsetChangedListener(new AbstractAppBarLayoutStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        mTopLine.setVisibility(View.GONE);
                        mTvToolText.setVisibility(View.GONE);
                        mTvToolText.setTextColor(activity.getResources().getColor(R.color.white));
                        mMyToolBar.setNavigationIcon(R.drawable.influence_back_icon);
                        break;
                    case COLLAPSED:
                        mTopLine.setVisibility(View.VISIBLE);
                        mTvToolText.setVisibility(View.VISIBLE);
                        mTvToolText.setTextColor(activity.getResources().getColor(R.color.bg_333333));
                        mMyToolBar.setNavigationIcon(R.drawable.left_black_arrow_icon);
                        break;
                    default:
                        mTopLine.setVisibility(View.GONE);
                        mTvToolText.setVisibility(View.GONE);
                        mTvToolText.setTextColor(activity.getResources().getColor(R.color.white));
                        mMyToolBar.setNavigationIcon(R.drawable.influence_back_icon);
                        break;
                }
            }
        });
    }

    public final void initPresenter() {
        // The same key is used to register, look up and attach the view, so all three calls must
        // use one value.
        int taskId = 7888;
        putPresenter(taskId,new LessonHomePresenter(context,taskId));
        presenter = getPresenter13(taskId, LessonHomePresenter.class);
        presenter.putView(taskId,this);
    }

    public final void initAdapter() {
        courseList = new ArrayList<>();
        // courseList is handed to the adapter, and showSubContent later appends to this list
        // before calling notifyDataSetChanged.
        courseAdapter = new LukSchDetailsNormalAdapter(activity,courseList);
        courseAdapter.bindToRecyclerView(mRv);
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        mRv.setAdapter(courseAdapter);
    }

    public final void initRefreshLayout() {
        // The header is invisible and onRefresh finishes at once without loading, so pulling down
        // only gives the drag and rebound motion.
        SimpleClassicsHeader mClassicsHeader = new SimpleClassicsHeader(activity);
        mClassicsHeader.setVisibility(View.INVISIBLE);
        mClassicsHeader.setTarget(mRl);
        mRefreshLayout.setHeaderHeight(100.0f);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setReboundDuration(250);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(true);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ends the spinner without advancing page while a request is in flight, so pages
                // are not skipped.
                if (loading) {
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                page++;
                loadCourses();
                // Finishes at once instead of waiting for the reply; the loading flag covers the
                // gap.
                mRefreshLayout.finishLoadMore();
            }
        });


    }

    // Hides the footer when all loaded items fit on the screen below the toolbar.
    public final void updateFooterVisibility() {
        // Space for items is the screen height minus a 46dp toolbar and the status bar, and each
        // item is taken as 114dp. For example, on a 2000px screen where 46dp is 138px and the
        // status bar is 72px, that leaves 1790px. At 342px per item, 5 items (1710px) clear
        // showFooter, while 6 items (2052px) keep it.
        int mAllHeight = PhoneUtils.getScreenHeight(activity) - PhoneUtils.dpToPx(activity,46.0f) - SmartStatusBarUtil.getStatusBarHeight(activity);
        RecyclerView.Adapter adapter = mRv.getAdapter();
        if (adapter != null){
            int itemCount = adapter.getItemCount();
            int height = CommonTools.dpToPx(114);
            if (itemCount > 0 && (mAllHeight - itemCount * height) > 0){
                showFooter = false;
            }
        }
    }

    public enum State {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    public abstract class AbstractAppBarLayoutStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        /**
         * Starts as INTERMEDIATE, so the first offset of 0 or a full collapse fires a callback,
         * while a first partial offset does not.
         */
        public State state = State.INTERMEDIATE;
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // An offset of 0 means fully expanded. An absolute offset at or past
            // getTotalScrollRange means fully collapsed. Anything between is intermediate, and the
            // stored state is updated on every call.
            if (i == 0) {
                if (state != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                state = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                state = State.COLLAPSED;
            } else {
                if (state != State.INTERMEDIATE) {
                    onStateChanged(appBarLayout, State.INTERMEDIATE);
                }
                state = State.INTERMEDIATE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }

    public final void loadCourses() {
        // The flag is raised before the request so the load-more listener ignores pulls until a
        // callback clears it. The page size is 10, which is the value showSubContent compares
        // against to find the last page.
        loading = true;
        presenter.loadSubjectContent(1,roleId,fromType,contentId, page,10,true);
    }

    @Override
    public void lazyLoad() {
        loadCourses();
    }

    @Override
    public void showSubContent(LukSchSubContentResponse rep) {
        // Cleared on every reply, whatever its outcome, so paging is never left blocked after a
        // response.
        loading = false;
        if (rep != null && rep.getErrorCode() == 0){
            if (rep.getData() != null){
                LukSchSubContentBo schSubContentBo = rep.getData();
                int showCourseClickNum = schSubContentBo.getShowCourseClickNum();
                String titleName = rep.getData().getTitleName();
                // A title from the arguments wins over the server's titleName.
                if (EmptyUtils.isEmpty(title)){
                    if (titleName != null) {
                        mTvToolText.setText(titleName);
                    }
                }else {
                    mTvToolText.setText(title);
                }

                ImageLoaderUtils.loadImg(schSubContentBo.getTitleImgPath(), mIvBackground, activity.getResources().getColor(R.color.color_F0F0F0));
                List<LukSchSubContentBo.CourseInner> newCourses = schSubContentBo.getCourseList();
                if (newCourses != null && newCourses.size() > 0){
                    mRv.setVisibility(View.VISIBLE);
                    // New items are appended to the ones already shown, so page results build up
                    // in order. Click counts are shown only when the server sends 1.
                    courseList.addAll(newCourses);
                    courseAdapter.notifyDataSetChanged();
                    courseAdapter.setShowClickNum(1 == showCourseClickNum);
                }else {
                    // An empty page keeps any items already loaded visible, and shows the empty
                    // view only when nothing has loaded at all.
                    mRv.setVisibility(CollectionUtils.isEmpty(courseList) ? View.GONE : View.VISIBLE);
                    mRlTopBottom.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(CollectionUtils.isEmpty(courseList) ? View.VISIBLE : View.GONE);
                }
                // A short page is taken as the last one. For example, a page of 7 items, or a null
                // list, may add the footer and then turns load-more off for good.
                if (newCourses == null || newCourses.size() < 10){
                    updateFooterVisibility();
                    if (showFooter){
                        View footer = getLayoutInflater().inflate(R.layout.yj_community_common_footer_layout,null,false);
                        courseAdapter.addFooterView(footer);
                    }
                    mRefreshLayout.finishLoadMore(true);
                    mRefreshLayout.setEnableLoadMore(false);
                }


            }else {
                // A success code with no data is handled like an empty page.
                mRv.setVisibility(CollectionUtils.isEmpty(courseList) ? View.GONE : View.VISIBLE);
                mRlTopBottom.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(CollectionUtils.isEmpty(courseList) ? View.VISIBLE : View.GONE);
            }
        }else {
            // On a failed reply the error view appears only when no items have loaded yet.
            // Otherwise the loaded list stays on screen.
            mRv.setVisibility(CollectionUtils.isEmpty(courseList) ? View.GONE : View.VISIBLE);
            mRlTopBottom.setVisibility(View.GONE);
            mErrorView.setVisibility(CollectionUtils.isEmpty(courseList) ? View.VISIBLE : View.GONE);
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
