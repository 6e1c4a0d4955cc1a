/*
 * Search screen for the performance list. The user types a name and presses enter or the search
 * button, and loadResults stores the keyword as the user name in searchParams. It then calls one
 * of three presenter requests, chosen by searchType, for 20 rows at pageIndex. Results come back
 * through onActiveLoaded, which appends to performanceList, advances pageIndex and switches the
 * footer, list and empty views. Scrolling to the end or tapping the footer asks for the next page
 * with the same keyword, and clearing the text empties the list. finish and onDestroy hide the
 * keyboard, and the body of onDestroy runs through RenderAspect.
 */
package com.obleto.prirarix.community.activity.performance;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.FootViewManager;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.performance.adapter.PerformanceListAdapter;
import com.obleto.prirarix.community.activity.performance.contarct.PerformanceContract;
import com.obleto.prirarix.community.activity.performance.presenter.PerformancePresenter;
import com.obleto.prirarix.community.entitys.ParameterBo;
import com.obleto.prirarix.community.entitys.PerformanceInfoBo;
import com.obleto.prirarix.community.entitys.PerformanceInfoResponse;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：    业绩列表，ACT_Performance的搜索界面
 */

public class ACT_PerformanceSearch extends YJSwipeBackActivity implements View.OnClickListener, PerformanceContract.GetPerformanceActive {
    /**
     * Built once in ajc$preClinit: the two catch parts describe the exception handlers in finish
     * and onDestroyBody, and the execution part is used to build the onDestroy join point passed
     * to RenderAspect.
     */
    public static JoinPoint.StaticPart finishCatchPart;
    public static JoinPoint.StaticPart onDestroyCatchPart;
    public static JoinPoint.StaticPart onDestroyExecutionPart;
    public EditText searchEdit;
    public ListView listView;
    /**
     * Last submitted search text, set on enter or a search tap and reused unchanged by footer taps
     * and scroll paging.
     */
    public String keyword;
    public LinearLayout titleLayout,emptyLayout;
    public FootViewManager footViewManager;
    public ImageView deleteIcon;
    public Context context;
    /**
     * 业绩列表数量
     */
    public int pageIndex = 0,searchType;
    /**
     * Read from the launch Intent and may be null, in which case the keyword is not stored
     * anywhere before the request.
     */
    public ParameterBo searchParams;
    public PerformancePresenter presenter;
    /**
     * Latest page response, null until the first load; the scroll listener reads its total to
     * decide whether more pages exist.
     */
    public PerformanceInfoResponse response;
    public PerformanceListAdapter listAdapter;
    /**
     * Backing list shared with listAdapter and changed in place, so each change must be followed
     * by notifyDataSetChanged.
     */
    public List<PerformanceInfoBo> performanceList;

    static {
        // The static parts must exist before finish or onDestroy builds a join point from them.
        ajc$preClinit();
    }

    // AspectJ join point descriptors for the woven exception handlers and onDestroy
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_PerformanceSearch.java", ACT_PerformanceSearch.class);
        finishCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.community.activity.performance.ACT_PerformanceSearch",
                "java.lang.Exception", "e"), 329);
        onDestroyCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.community.activity.performance.ACT_PerformanceSearch",
                "java.lang.Exception", "e"), 341);
        onDestroyExecutionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.obleto.prirarix.community.activity.performance.ACT_PerformanceSearch", "", "", "", "void"), 338);
    }

    /**
     * The filter goes in as a Serializable extra and is read back with getSerializableExtra in
     * initView, so ParameterBo must stay Serializable.
     */
    public static  void launch(Context mContext,ParameterBo searchParams,int searchType){
        Intent intent=new Intent(mContext,ACT_PerformanceSearch.class);
        intent.putExtra("search_info",searchParams);
        intent.putExtra("search_type",searchType);
        mContext.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_performancesearch;
    }

    @Override
    public void initView() {
        // On every open, the four filter flags are overwritten with -1, whatever the caller set.
        searchParams= (ParameterBo) getIntent().getSerializableExtra("search_info");
        if (searchParams!=null){
            searchParams.setIsBill(-1);
            searchParams.setIsQualify(-1);
            searchParams.setIsRefund(-1);
            searchParams.setIsTest(-1);
        }
        searchType=getIntent().getIntExtra("search_type",0);
        // Both the presenter and the views use context, so it must be set before initPresenter and
        // initViews.
        context=this;
        // The list must exist before initViews wraps it in listAdapter.
        performanceList = new ArrayList<>();
        initPresenter();
        initViews();
    }



    public final void initViews() {
        searchEdit = (EditText) findViewById(R.id.performance_search_edit);
        TextView searchTv = (TextView) findViewById(R.id.performance_search_tv);
        listView = (ListView) findViewById(R.id.performance_search_lv);
        titleLayout= (LinearLayout)findViewById(R.id.performance_search_title_layout);
        emptyLayout= (LinearLayout)findViewById(R.id.performance_empty_layout);
        new PerformanceUtils(context).addTitleViews(titleLayout,searchType);
        deleteIcon= (ImageView) findViewById(R.id.performance_dele_iv);
        deleteIcon.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        //打开键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IMEUtils.showInput(searchEdit);
            }
        }, 500);
        searchEdit.addTextChangedListener(new UserNameTextChangeListener());
        initFootView();
        listAdapter =new PerformanceListAdapter(context,performanceList,searchType);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new ListViewScrollListener());
        // The list stays hidden until onActiveLoaded makes it visible.
        listView.setVisibility(View.GONE);

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of enter starts a search, so one key press does not send
                // two requests.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyword = searchEdit.getEditableText().toString().trim();
                    IMEUtils.hideInput(searchEdit);
                    // An empty keyword is consumed silently here, while the search button path
                    // reaches loadResults and shows a toast.
                    if (StringUtils.isNullOrEmpty(keyword)) {
                        return true;
                    }else{
                        // A new search restarts paging at page 0, and passing true clears the old
                        // rows.
                        pageIndex =0;
                        loadResults(keyword, true);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public  void initFootView() {
        footViewManager = new FootViewManager(context, listView);
        footViewManager.addFootView();
        footViewManager.setNoMoreTipRes(R.string.nomore);
        footViewManager.getFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a page is loading, so one load cannot start twice.
                if (footViewManager.isLoading()) {
                    return;
                }
                // Loads the next page for the last submitted keyword and keeps the rows already
                // shown.
                loadResults(keyword, false);
            }
        });
        footViewManager.setFootColors(R.color.bg_gray_09,R.color.text_black_08);

    }

    public final void initPresenter() {
        // The same key registers the presenter, fetches it back as PerformancePresenter and binds
        // this activity as its view.
        addPresenter(1005, new PerformancePresenter(context, 1005));
        presenter = getPresenter(1005, PerformancePresenter.class);
        presenter.putView(1005, this);
    }
    /**
     * 修改EmptyState
     * */
    public void setEmptyState(boolean state){
        if(state){
            footViewManager.removeFootView();
            listView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

    }
    @Override
    public void onActiveEmpty() {
        // Shows the R.string.nomore tip that initFootView set on the footer.
        footViewManager.showNoMore();
    }

    /**
     * 搜索编辑监听器
     */
    public class UserNameTextChangeListener implements TextWatcher {

        private UserNameTextChangeListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The delete icon is visible only while there is text.
            if (editable.length() > 0) {
                deleteIcon.setVisibility(View.VISIBLE);
            }else{
                deleteIcon.setVisibility(View.GONE);
            }
            // Erasing the text with the keyboard resets the results just as the delete icon does.
            resetIfEmpty();
        }
    }

    /**
     * Written on every onScroll and read when scrolling settles.
     */
    public boolean scrolledToEnd;
    /**
     * 搜索结果listview的适配器滑动监听器
     */
    public class ListViewScrollListener implements AbsListView.OnScrollListener{
        private ListViewScrollListener() {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // totalItemCount counts the footer view too. For example, 20 rows plus the footer give
            // 21 items, so the list is at the end when position 20 is visible.
            scrolledToEnd = listView.getLastVisiblePosition() == totalItemCount-1;
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The next page loads only when no load is in progress, the list is at its end and a
            // response has arrived.
            if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE|| scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
                if(footViewManager.isLoading()){
                    return;
                }
                if(scrolledToEnd&&response!=null){
                    // A total of 0 means there is nothing to page through.
                    if(response.getTotal()==0){
                        return;
                    }
                    // Stops once the adapter holds all the rows. For example, with a total of 45,
                    // the pages hold 20, 40 and then 45 rows, and at 45 the condition 45 >= 45
                    // ends paging.
                    if(listAdapter!=null&&listAdapter.getCount()!=0&&listAdapter.getCount()>=response.getTotal()&&listView.getFooterViewsCount()>0){
                        return;
                    }
                    footViewManager.showLoading();
                    loadResults(keyword, false);
                }
            }
        }
    }

    /**
     * 重置搜索结果列表
     */
    public final void resetIfEmpty() {
        // The text is trimmed, so text made only of spaces counts as empty.
        final String txt = searchEdit.getEditableText().toString().trim();
        if (StringUtils.isNullOrEmpty(txt)) {
            // Drops the old rows and shows the title row again, without the empty layout.
            performanceList.clear();
            listAdapter.notifyDataSetChanged();
            listView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 关键字设置的个人信息接口
     */
    public final void loadResults(final String keyword, boolean shouldResetList) {
        // A new search clears the rows before the keyword is checked, so an empty keyword still
        // leaves the list empty.
        if (shouldResetList) {
            if (performanceList!=null&&performanceList.size()>0){
                performanceList.clear();
                listAdapter.notifyDataSetChanged();
            }
        }
        // Shows a hint toast and returns without touching the footer or the presenter.
        if (StringUtils.isNullOrEmpty(keyword)) {
            CommonTools.showToastFromResource(this, R.string.yj_community_performance_search_hint);
            return;
        }
        // The footer shows loading until onActiveLoaded sets its next state.
        footViewManager.showLoading();
        if(searchParams!=null){
            searchParams.setUserName(keyword);
        }
        // Types 1 and 2 ask for the summary, 3 and 4 for details and 5 for the ranking, each with
        // a page size of 20; any other type makes no request.
        switch (searchType){
            case 1:
            case 2:
                presenter.requestActiveSummary(20,pageIndex);
                break;
            case 3:
            case 4:
                presenter.requestActiveDetails(20,pageIndex);
                break;
            case 5:
                presenter.requestActiveRanking(20,pageIndex);
                break;
            default:
                break;
        }
    }
    @Override
    public void finish() {
        // An exception while hiding the keyboard is passed to TryCatchAspect and printed, and
        // super.finish still runs.
        try {
            if (null!=searchEdit){
                IMEUtils.hideInput(searchEdit);
            }
        }catch (Exception e){
            JoinPoint joinPoint = Factory.makeJP(finishCatchPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.performance_dele_iv) {
            if(searchEdit!=null){
                searchEdit.getText().clear();
                resetIfEmpty();
            }
        } else if (id == R.id.performance_search_tv) {
            keyword = searchEdit.getText().toString().trim();
            pageIndex =0;
            IMEUtils.hideInput(searchEdit);
            loadResults(keyword, true);
        }
    }
    @Override
    public void onDestroy() {
        // Wraps the body in a closure, so onDestroyBody runs only if RenderAspect.aspectOnDestroy
        // proceeds with it.
        JoinPoint joinPoint = Factory.makeJP(onDestroyExecutionPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        // The element order must match the indexes that the closure's run method reads.
        Object[] state = {this, joinPoint};
        aspect.aspectOnDestroy(new ACT_PerformanceSearch$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    // body of onDestroy, run by RenderAspect through ACT_PerformanceSearch$AjcClosure1
    public static final void onDestroyBody(ACT_PerformanceSearch search, JoinPoint joinPoint) {
        try {
            EditText searchEdit = search.searchEdit;
            if (null!=searchEdit){
                IMEUtils.hideInput(searchEdit);
            }
        }catch (Exception e){
            JoinPoint catchPoint = Factory.makeJP(onDestroyCatchPart, search, null, e);
            TryCatchAspect.aspectOf().handleException(catchPoint);
            e.printStackTrace();
        }
        // A static method cannot call super, so the parent onDestroy is reached through the
        // private helper.
        search.super$onDestroy();
    }

    @Override
    public void onActiveLoaded( PerformanceInfoResponse response) {
        // Each callback advances pageIndex, so the next request asks for the following page.
        this.response =response;
        pageIndex++;
        if(this.response!=null){
            listView.setVisibility(View.VISIBLE);
            performanceList.addAll(this.response.getDetail());
            listAdapter.notifyDataSetChanged();
            // For example, with a total of 45: after 40 rows the footer offers more, and at 45
            // rows, with the footer attached, it shows the no-more tip.
            int total = this.response.getTotal();
            if(this.response.getTotal()==0){
                footViewManager.showNoMore();
                if(listAdapter.getCount()==0){
                    setEmptyState(true);
                }else{
                    footViewManager.showLoadMore();
                }
            }else if(listAdapter.getCount()<total){
                footViewManager.showLoadMore();
                setEmptyState(false);
            }else if(listAdapter!=null&&listAdapter.getCount()!=0&&listAdapter.getCount()>=total&&listView.getFooterViewsCount()>0){
                footViewManager.showNoMore();
                setEmptyState(false);
            }else{
                footViewManager.showLoadMore();
            }
        }
    }

    /**
     * Lets onDestroyBody, a static method, reach the parent onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
