/*
 * Base screen for a paged list: a subclass supplies the title, row layout, request address and row
 * binding, and this class loads pages into one shared list. initView creates the views, the data
 * list and an adapter chain (row adapter inside a header/footer wrapper inside a load-more
 * wrapper). initEvents then attaches that chain and requests the first page. Each response is
 * appended to dataList and passed to onDataLoaded. Its total count then decides whether reaching
 * the end of the list may request another page.
 */
package com.obleto.prirarix.personalized.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecycleFootView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.view.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.prirarix.yunjicore.view.recyclerview.wrapper.LoadMoreWrapper;
import com.obleto.prirarix.personalized.R;
import com.prirarix.obleto.bo.BaseListResponse;
import com.obleto.prirarix.personalized.comm.BaseModel;
import com.obleto.prirarix.personalized.listener.LoadCallback3;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类
 */

public abstract class ACT_BaseListView<T> extends YJSwipeBackActivity
        implements MultiItemTypeAdapter.OnItemClickListener<T> {

    public LinearLayout emptyView, listContainer, infoContainer, headViewContainer;
    public RecycleFootView footView;
    public RecyclerView recyclerView;
    public NewTitleView titleView;
    /**
     * Index of the next page to load. While it is 0 the next response replaces the list instead of
     * appending, and it rises by one after each handled response.
     */
    public int pageIndex = 0;
    /**
     * Both must be set in initBeforeViews, because itemLayoutId is read when the row adapter is
     * built and titleRes when initEvents sets the title.
     */
    public int titleRes, itemLayoutId;

    public CommonAdapter<T> adapter;
    public BaseModel model;
    /**
     * The row adapter is built on this list, so changes show after notifyDataSetChanged on
     * loadMoreWrapper.
     */
    public List<T> dataList;
    public HeaderAndFooterWrapper headerFooterWrapper;
    public LoadMoreWrapper loadMoreWrapper;

    //是否加载到全部数据
    public boolean allDataLoaded = false;

    @Override
    public int setLayoutId() {
        return R.layout.act_baselist;
    }

    /**
     * 设置标题及列表项布局
     * @param titleRes
     * @param itemLayoutId
     */
    public void setTitleAndItemLayout(int titleRes, int itemLayoutId) {
        this.titleRes = titleRes;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * 添加头部视图
     * @param view
     */
    public void addHeadView(View view) {
        if (view != null && headViewContainer != null) {
            headViewContainer.addView(view);
        }
    }

    /**
     * 显示空布局
     * @param layoutId
     */
    public void showEmptyLayout(@LayoutRes int layoutId) {
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        // With header views present the list stays visible so the headers stay on screen, and the
        // empty layout is only added, not swapped in.
        if (headerFooterWrapper.getHeadersCount() > 0) {
            if (dataList.size() == 0)
                emptyView.addView(view);
        } else {
            if (dataList.size() == 0) {
                emptyView.addView(view);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 落实事件处理，并加载数据
     */
    private void initEvents() {
        titleView.setTitle(getString(titleRes));
        titleView.setBackListener(new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // The foot view supplies the load-more footer, and its loading, end and load-more states
        // gate further requests.
        footView = new RecycleFootView(this, recyclerView);

        // This is the outermost adapter of the chain, which the RecyclerView receives and which
        // gets the change notifications.
        loadMoreWrapper = new LoadMoreWrapper(headerFooterWrapper);
        loadMoreWrapper.setLoadMoreView(footView.getFooterView());
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A request is skipped after the end, while a page is in flight, or before any
                // rows exist, so the first page is requested only from initEvents.
                if (allDataLoaded) {
                    return;
                }
                if (!footView.isLoading()) {
                    if (dataList.size() > 0) {
                        loadData();
                    }
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);

        //设置点击事件
        adapter.setOnItemClickListener(this);

        //加载首页数据
        loadData();
    }

    /**
     * 加载列表数据
     */
    public void loadData() {
        // The footer is marked as loading first, so onLoadMoreRequested starts no second request
        // meanwhile.
        footView.showLoading();

        Class<T> entityClass;
        // The row class is read from the subclass's declared superclass, so a subclass must extend
        // ACT_BaseListView with a concrete type argument directly; for example
        // ACT_BaseListView<Foo> yields Foo.class.
        Type superclass = getClass().getGenericSuperclass();
        Type[] actualTypeArguments = superclass != null
                ? ((ParameterizedType) superclass).getActualTypeArguments()
                : new Type[0];
        entityClass = (Class<T>) actualTypeArguments[0];

        model.loadList(getApiUrl(), entityClass, new LoadCallback3<T>() {

            @Override
            public void onStart() {
                footView.showRetry();
            }

            @Override
            public void onListLoaded(BaseListResponse<T> response) {
                if (response == null) {
                    return;
                }

                try {
                    // Page 0 replaces any earlier rows and later pages append.
                    if (pageIndex == 0) {
                        dataList.clear();
                        dataList.addAll(response.getData());
                    } else {
                        dataList.addAll(response.getData());
                    }

                    // onDataLoaded receives the index of the page just handled, because the
                    // counter advances only afterwards.
                    onDataLoaded(pageIndex, response);
                    pageIndex++;
                    //  根据返回的总条数和当前的list大小关系来判断是否加载更多

                    if (response.getTotalCount() <= dataList.size()) {
                        // Example: with a total of 25 and pages of 10 the size goes 10, 20, 25,
                        // and on the third response 25 <= 25, so loading stops and the end marker
                        // shows.
                        allDataLoaded = true;
                        footView.showTheEnd();
                    } else {
                        footView.showLoadMore();
                    }
                    loadMoreWrapper.notifyDataSetChanged();
                } catch (Exception e) {
                    // A failure while merging or in onDataLoaded restores the load-more footer so
                    // a later scroll can request again; pageIndex advances only if onDataLoaded
                    // returns.
                    e.printStackTrace();
                    footView.showLoadMore();
                }

            }
        });
    }

    /**
     * 设置布局管理器
     */
    public void initLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 初始化适配器和事件
     */
    public abstract void initAdapter();

    /**
     * view绑定前的初始化处理
     */
    public abstract void initBeforeViews();

    /**
     * view绑定后的初始化处理
     */
    @Override
    public void initView() {
        // This runs first so the subclass can set titleRes and itemLayoutId before the adapter and
        // title use them.
        initBeforeViews();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (LinearLayout) findViewById(R.id.recyclerview_empty);
        headViewContainer = (LinearLayout) findViewById(R.id.ll_head_view);
        infoContainer = (LinearLayout) findViewById(R.id.info_container);
        listContainer = (LinearLayout) findViewById(R.id.list_container);

        titleView = new NewTitleView(this);
        model = new BaseModel(this);

        dataList = new ArrayList<>();
        adapter = new CommonAdapter<T>(this, itemLayoutId, dataList) {
            @Override
            public void convert(ViewHolder viewHolder, T item, int position) {
                convertItem(viewHolder, item, position);
            }
        };
        headerFooterWrapper = new HeaderAndFooterWrapper(adapter);

        // initAdapter runs after adapter and headerFooterWrapper exist and before initEvents wraps
        // them and triggers the first load.
        initAdapter();
        initEvents();
    }

    /**
     * 转换列表项
     * @param holder
     * @param item
     * @param position
     */
    public abstract void convertItem(ViewHolder holder, T item, int position);

    /**
     * 获取请求地址
     * @return
     */
    public abstract String getApiUrl();

    /**
     * 数据加载成功
     * @param response
     */
    public abstract void onDataLoaded(int pageIndex, BaseListResponse<T> response);
}
