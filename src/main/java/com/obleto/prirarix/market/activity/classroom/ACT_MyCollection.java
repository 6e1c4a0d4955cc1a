/*
 * Favourite lessons are fetched page by page through a LessonPresenter stored and registered as
 * this view under id 506. initView wires the list, adapter and endless-scroll listener, subscribes
 * to EventBus and asks for page 0. The presenter answers through showFavoriteList or
 * showFavoriteListError. pageIndex counts the pages already received, reachedEnd stops scroll
 * requests, and a favourite change restarts from page 0. The EventBus subscription taken in
 * initView is dropped in onDestroy.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.adapter.NoodCollegeAdapter;
import com.obleto.prirarix.market.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.market.activity.classroom.presenter.LessonPresenter;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.market.entitys.MyCollectionBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.EventBusLessonBo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏: the lessons the user marked as favourite, ten a page, opened from the lesson home.
 */
@Route(path = "/market/mycollection")
public class ACT_MyCollection extends YJSwipeBackActivity implements LessonContract.LoadClassFavoriteView {

    public static final String TAG = "ACT_MyCollection";
    public RecyclerView mCollectionRec;
    public LinearLayout mEmptyLayout;
    /**
     * This becomes true once a page comes back with fewer than pageSize rows or with none, and
     * from then on scrolling no longer requests pages.
     */
    public boolean reachedEnd = false;
    /**
     * This is the next page to ask for. While it is 0, the next response replaces the list instead
     * of adding to it.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * This is copied onto every lesson before it is added, so all rows use the same display style.
     */
    public int showStyle;
    public NoodCollegeAdapter adapter;
    public List<ClassManageBo> classList = new ArrayList<>();
    public LessonPresenter presenter;

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_my_collection;
    }

    @Override
    public void initView() {
        // If the launcher passes no showStyle, the value 2 is used.
        showStyle = getIntent().getIntExtra("showStyle", 2);
        new NewTitleView(this, "我的收藏", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        mCollectionRec = findViewById(R.id.yj_market_my_collection_rec);
        mEmptyLayout = findViewById(R.id.my_collection_empty_layout);
        mCollectionRec.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NoodCollegeAdapter(activity, classList);
        mCollectionRec.setAdapter(adapter);
        mCollectionRec.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                if (!reachedEnd) {
                    presenter.loadMyCollection(pageIndex);
                }
            }
        });
        adapter.setOnListItemClickListener(new NoodCollegeAdapter.OnListItemClickListener() {
            @Override
            public void onItemClick(View childView, ClassManageBo classManageBo, int position) {
                // A second tap that comes too quickly is dropped, so the detail page does not open
                // twice.
                if (PhoneUtils.isFastDoubleClick()) {
                    return;
                }
                ACT_LessonDetail.launchById(activity, classManageBo.getClassManageId());
            }
        });
        // The presenter and this view share id 506, which is how the presenter's replies reach
        // this screen's callbacks.
        addPresenter(506, new LessonPresenter(context, 506));
        (presenter = getPresenter(506, LessonPresenter.class)).putView(506, this);
        EventBus.getDefault().register(this);
        presenter.loadMyCollection(pageIndex);
    }

    /**
     * The lesson detail and web pages post type 1 after a favourite is added or cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonChanged(EventBusLessonBo eventBusLessonBo) {
        if (eventBusLessonBo != null && eventBusLessonBo.type == 1) {
            // Going back to page 0 makes the next response clear the list. reachedEnd is then
            // worked out again from that response.
            pageIndex = 0;
            presenter.loadMyCollection(pageIndex);
        }
    }

    @Override
    public void showFavoriteList(MyCollectionBo response) {
        // A first-page response replaces whatever the list held before.
        if (pageIndex == 0) {
            classList.clear();
        }
        List<ClassManageBo> list = response == null ? null : response.getClassManageList();
        if (EmptyUtils.isNotEmpty(list)) {
            // With pageSize 10, a page of 10 rows leaves paging open, while a page of 7 rows marks
            // the end.
            reachedEnd = list.size() < pageSize;
            for (ClassManageBo bo : list) {
                bo.setShowStyle(showStyle);
            }
            classList.addAll(list);
            // The page counter moves on only when rows arrive, so an empty reply asks for nothing
            // further.
            pageIndex++;
        } else {
            // A null or empty response ends paging. On page 0 the list stays cleared and the empty
            // layout shows.
            reachedEnd = true;
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void showFavoriteListError() {
        // A failure leaves the rows, pageIndex and reachedEnd as they were, and only refreshes
        // which view is visible.
        updateEmptyView();
    }

    public final void updateEmptyView() {
        // The list and the empty layout are always opposite: exactly one of them is visible.
        mCollectionRec.setVisibility(classList.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyLayout.setVisibility(classList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // This matches the register call in initView, so the activity stops getting events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
