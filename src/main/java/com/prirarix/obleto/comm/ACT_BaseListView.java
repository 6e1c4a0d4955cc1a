/*
 * Base screen for paged lists. onCreate builds the views, adapters and navigation bar, then loads
 * the first page, and later pages load as the list scrolls to its footer. Subclasses supply the
 * URL, the binding of each item, the layout manager and extra handling for each page. They must
 * call initListData from initBaseView, because the title and item layout are read right after it.
 * Fetched items go into the shared datas list, which the inner CommonAdapter shows through
 * header/footer and load-more wrappers. pageIndex and isLoadComplete track paging and change only
 * on getData's success path.
 */
package com.prirarix.obleto.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.BaseListResponse;
import com.prirarix.obleto.listener.LoadCallback3;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.obleto.view.recyclerview.DividerGridItemDecoration;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecycleFootView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.view.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.prirarix.yunjicore.view.recyclerview.wrapper.LoadMoreWrapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示标题栏的Base
 * 
 */
public abstract class ACT_BaseListView<T> extends ACT_Base implements MultiItemTypeAdapter.OnItemClickListener<T>{

	protected RecycleFootView mFootView;
	protected LinearLayout emptyLayout, bottomLayout;
	protected PublicNavigationView navigationView;
	protected RecyclerView mRecyclerView;
	protected List<T> datas;
	/**
	 * Number of pages merged so far; while it is 0 the next response replaces datas instead of
	 * appending to it.
	 */
	protected int pageIndex = 0;
	/**
	 * Set once the total count is reached, and from then on load-more requests are ignored.
	 */
	protected boolean isLoadComplete = false;
    private int titleId;
	private int itemLayoutId;
    protected BaseModel mBaseModel;
	protected CommonAdapter<T> mBaseAdapter;
    protected LoadMoreWrapper adapter;
	protected HeaderAndFooterWrapper headerAndFooterWrapper;

	public static void launch(Context context, Class<?> cls) {
		Intent _Intent = new Intent(context,cls);
		   context.startActivity(_Intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_baselist);
		// initBaseView runs before initView so the subclass can set titleId and itemLayoutId
		// through initListData before the adapter is built; initRecycleView runs after, once
		// mRecyclerView has been found.
		initBaseView();
		initView();
		initRecycleView();
		initData();
	}

	private void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		emptyLayout = (LinearLayout) findViewById(R.id.recyclerview_empty);
		bottomLayout = (LinearLayout) findViewById(R.id.listview_bottom);
		
		navigationView = new PublicNavigationView(this);
        mBaseModel = new BaseModel(this);
		datas = new ArrayList<T>();
		mBaseAdapter  = new CommonAdapter<T>(this, itemLayoutId, datas) {
			@Override
			protected void convert(ViewHolder holder,  T info, int position) {
				convertItem(holder, info, position);
			}
		};
		headerAndFooterWrapper = new HeaderAndFooterWrapper<T>(mBaseAdapter);

	}

	protected void setGridViewType(){
		DividerGridItemDecoration divGrid = new DividerGridItemDecoration(this);
		divGrid.setDivider(this.getResources().getDrawable(R.drawable.line_gray_bold));
		mRecyclerView.addItemDecoration(divGrid);
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
	}

	protected void setListViewType(){
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	
	private void initData() {
		navigationView.setTitle(getString(titleId));
		navigationView.setBackInterface(new PublicNavigationView.BackInterface() {
					@Override
					public void onBack() {
						finish();
					}
				});
		
		mFootView = new RecycleFootView(this,mRecyclerView);
		// Adapters are nested as mBaseAdapter inside headerAndFooterWrapper inside this load-more
		// wrapper, which is the one set on the RecyclerView and notified after each page.
		adapter = new LoadMoreWrapper<T>(headerAndFooterWrapper);
	    adapter.setLoadMoreView(mFootView.getFooterView());
	    adapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Requests are dropped when everything is loaded or a fetch is running, and also
				// while datas is empty, so only the fetch started by initData can bring in the
				// first page.
				if(!isLoadComplete && !mFootView.isLoading()){
					if(datas.size()>0){
						getData();
					}
				}
			}
		});
	    mRecyclerView.setAdapter(adapter);
		mBaseAdapter.setOnItemClickListener(this);

		getData();
	}

	public void setEmptyView(int emptylayoutId) {
		View v = LayoutInflater.from(this).inflate(emptylayoutId, null);
		// With headers, only the empty view is added and visibility is left alone so the headers
		// still show; without headers, the list and the empty view swap visibility depending on
		// whether datas is empty at the moment of the call.
		if (headerAndFooterWrapper.getHeadersCount() > 0) {
			if (datas.size() == 0) {
				emptyLayout.addView(v);
			}
		} else {
			if (datas.size() == 0) {
				emptyLayout.addView(v);
				mRecyclerView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}else{
				emptyLayout.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);
			}
		}

	}

	public void getData() {
		mFootView.showLoading();
		// The item class is read from the concrete subclass's generic superclass, so that subclass
		// must extend ACT_BaseListView<Item> directly; otherwise the ParameterizedType cast
		// throws.
		Type genType = getClass().getGenericSuperclass();
		Class entityClass = (Class) ((ParameterizedType) genType).getActualTypeArguments()[0];
		// getUrl is called anew for each request, with pageIndex holding the number of pages
		// already merged.
		mBaseModel.loadListData(getUrl(), entityClass, new LoadCallback3<T>() {
			@Override
			public void onSuccess(BaseListResponse<T> response) {
				if (response != null) {
					try {
						if (pageIndex == 0) {
							datas.clear();
							datas.addAll(response.getData());
						} else {
							datas.addAll(response.getData());
						}
						// loadData sees pageIndex before it is advanced, so the first response
						// arrives with 0.
						loadData(pageIndex,response);
						pageIndex++;
						// Example: totalCount 12 with 5 items per page gives 5, then 10 items with
						// load more shown, then 12 after the third page, which sets isLoadComplete
						// and shows the end footer.
						if (response.getTotalCount() <= datas.size()) {
							isLoadComplete = true;
							mFootView.showTheEnd();
						} else {
							mFootView.showLoadMore();
						}
						adapter.notifyDataSetChanged();

					} catch (Exception e) {
						// Any exception while merging is printed, and the footer offers load more
						// again.
						e.printStackTrace();
						mFootView.showLoadMore();
					}
				}
			}
			@Override
			public void onFailed() {
				// Network or parse failure shows retry in the footer, leaving datas and pageIndex
				// as they were.
				mFootView.showRetry();
			}
		});
	}

    /**
     * Both values are read during onCreate right after initBaseView returns, so they must be set
     * inside it.
     */
    protected void initListData(int titleId,int itemLayoutId){
        this.titleId = titleId;
        this.itemLayoutId = itemLayoutId;
    }

	protected abstract void convertItem(ViewHolder holder, final T info,int  position);

	protected abstract String getUrl();

	protected abstract void loadData(int pageIndex,BaseListResponse<T> response);

	protected abstract void initRecycleView();

	protected abstract  void initBaseView();


}
