/*
 * Searches performance records by a user name typed into a box and shows the results in a paged
 * list, with a footer that loads more pages. The launcher passes a ParameterBo filter and a type
 * code. getData writes the name into that filter and sends it to one of three PerformanceModel
 * calls, chosen by the type. Replies come back through JsonLitener, which appends each page,
 * advances pageIndex, and sets the footer state and whether the empty layout shows. Each new
 * search increments searchSeq so that late replies to earlier searches are dropped; paging
 * requests keep the current sequence number.
 */
package com.prirarix.obleto.activity.performance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.ParameterBo;
import com.prirarix.obleto.bo.PerformanceInfoBo;
import com.prirarix.obleto.bo.PerformanceInfoResponse;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.FootViewManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索带单信息列表页面
 */
public class ACT_PerformanceSearch extends ACT_Base implements View.OnClickListener{
    /**
     * Extra keys shared by launch, which writes them, and onCreate, which reads them back.
     */
    private static String INTENT_SEARCHINFO = "search_info";
    private static String INTENT_SEARCHTYPE = "search_type";
    private EditText searchEt;//搜索输入框
    private TextView searchTv;//搜索按钮
    private ListView searchLv;//搜索结果列表
    private LinearLayout titleLayout;//列表标题栏
    private LinearLayout emptyLayout;//空布局
    private FootViewManager foot; //底部进度条
    private ImageView delImg;//删除按钮
    private Context context;
    private PerformanceListAdapter adapter;
    private List<PerformanceInfoBo> infoBos;
    private PerformanceInfoResponse response;
    private int pageSize = 20;
    /**
     * Zero-based page sent to the model. Each new search resets it to 0, and each parsed reply
     * increments it, so the request after the first page sends 1.
     */
    private int pageIndex = 0;
    private ParameterBo bo;
    private int type;
    /**
     * Set on every scroll by ListViewScrollListener.onScroll and read when scrolling stops, to
     * decide on auto-loading.
     */
    private boolean isScrollToBottom;
    /**
     * Last submitted search term. Paging reuses it, so text typed but not yet submitted does not
     * change the next page's query.
     */
    private String userName;
    /**
     * Search generation counter. JsonLitener snapshots it to tell current replies from stale ones.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bo = (ParameterBo) getIntent().getSerializableExtra(INTENT_SEARCHINFO);
        // The four flags are set to -1 only when a filter was passed. With no filter, getData
        // hands null to the model.
        if(bo != null) {
            bo.setIsBill(-1);//是否建单
            bo.setIsQualify(-1);//是否达标
            bo.setIsRefund(-1);//是否退款单
            bo.setIsTest(-1);//是否测试单
        }
        // Defaults to 0 when absent, which matches no case in getData's switch, so no request is
        // sent.
        type = getIntent().getIntExtra(INTENT_SEARCHTYPE, 0);
        setContentView(R.layout.act_performancesearch);
        context = this;
        infoBos = new ArrayList<>();
        init();
    }

    /**
     * 带参数进入页面
     * @param context
     */
    public static void launch(Context context, ParameterBo bo,int type){
        Intent intent = new Intent(context, ACT_PerformanceSearch.class);
        intent.putExtra(INTENT_SEARCHINFO, bo);
        intent.putExtra(INTENT_SEARCHTYPE, type);
        context.startActivity(intent);
    }

    private void init() {
        searchEt = (EditText) findViewById(R.id.performance_search_edit);
        searchTv = (TextView) findViewById(R.id.performance_search_tv);
        searchLv = (ListView) findViewById(R.id.performance_search_lv);
        titleLayout = (LinearLayout) findViewById(R.id.performance_search_title_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.performance_empty_layout);
        new PerformanceUtils(context).addHeaderLaout(titleLayout, type);
        delImg = (ImageView) findViewById(R.id.performance_dele_iv);
        delImg.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        // Shows the keyboard 500 ms after setup, through a Handler on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            CommonTools.showMethodManager(context, searchEt);
            }
        },500);
        searchEt.addTextChangedListener(new UserNameTextChangeListener());
        initFootView();
        adapter = new PerformanceListAdapter(context,infoBos,type);
        searchLv.setAdapter(adapter);
        searchLv.setOnScrollListener(new ListViewScrollListener());
        // The list stays hidden until the first successful reply makes it visible.
        searchLv.setVisibility(View.GONE);
        //键盘搜索点击事件
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    userName = searchEt.getEditableText().toString().trim();
                    IMEUtils.hideInput(searchEt);
                    // An empty trimmed name sends nothing here, while the search button still
                    // calls getData and gets the hint toast.
                    if(!StringUtils.isEmpty(userName))
                    {
                    pageIndex = 0;
                    getData(userName, true);
                    }
                    // Consumes only the Enter key-down; every other key event, Enter key-up
                    // included, is left to the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化底部进度条
     */
    public void initFootView() {
        foot = new FootViewManager(context, searchLv);
        foot.initFootView();
        foot.setNoMoreResID(R.string.nomore);
        // Tapping the footer asks for the next page with the saved userName, unless a load is
        // already running.
        foot.getmFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!foot.isLoading()) {
                    getData(userName, false);
                }
            }
        });
        foot.setLoadBackGround(R.color.bg_gray_09,R.color.text_black_08);
    }

    /**
     * 当输入框为空时，清空listview适配器所有数据
     */
    private void clearListViewData() {
        // This local shadows the field and reads the box's current text, not the last submitted
        // term.
        String userName = searchEt.getEditableText().toString().trim();
        if(StringUtils.isEmpty(userName)){
        infoBos.clear();
        adapter.notifyDataSetChanged();
        searchLv.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.performance_dele_iv://删除按钮
                if (searchEt != null) {
                    searchEt.getText().clear();
                    clearListViewData();
                }
                break;
            case R.id.performance_search_tv://顾客搜索按钮
                // Unlike the Enter key path, an empty box still reaches getData, which increments
                // searchSeq, clears the list and shows the hint toast.
                userName = searchEt.getText().toString().trim();
                pageIndex = 0;
                IMEUtils.hideInput(searchEt);
                //根据名字查询列表数据
                getData(userName, true);
                break;
        }
    }

    /**
     * 搜索带单信息列表数据
     *
     * @param userName 用户名
     * @param isSearch 是否是输入框搜索的结果
     */
    private void getData(String userName, boolean isSearch) {
        // Only new searches move the counter. Paging requests keep it, so their replies pass the
        // check in JsonLitener.
        if (isSearch) {
            searchSeq++;
        }
        // Clears old rows before the request so the first page of a new search is not appended to
        // the previous results.
        if (isSearch && infoBos != null && infoBos.size() > 0) {
            infoBos.clear();
            adapter.notifyDataSetChanged();
        }
        if (StringUtils.isEmpty(userName)) {
            toast(R.string.performance_search_hint);
        } else {
            foot.setLoadBegin();
            PerformanceModel model = new PerformanceModel(context);
            if(bo != null) {
            bo.setUserName(userName);
            }
            // The listener captures searchSeq as it is at this moment.
            ACT_PerformanceSearch.JsonLitener litener = new ACT_PerformanceSearch.JsonLitener();
            switch (type) {
                case 1://培训中心
                case 2://客服中心
                    // Types 1 and 2 share one call, types 3 and 4 share another that also receives
                    // the type, and type 5 has its own.
                    model.getActiveTrainingData(bo, pageSize, pageIndex, litener);
                    break;
                case 3://售后管理
                case 4://退款管理
                    model.getSalesRefundData(bo, pageSize, pageIndex,type,litener);
                    break;
                case 5://测试授权
                    model.getTestData(bo, pageSize, pageIndex,litener);
                    break;
            }
        }
    }

    /**
     * 空数据显示
     * @param isEmpty
     */
    public void showEmptyTip(boolean isEmpty){
        // true hides the footer, list and title and shows the empty layout. false shows the list
        // and title.
        if(isEmpty) {
            foot.hiddenFooterView();
            searchLv.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            searchLv.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Both finish and onDestroy hide the keyboard, and a failure is only logged so the
        // superclass call still runs.
        try {
            if (searchEt != null) {
                CommonTools.hideMethodManager(context, searchEt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        try {
            if (searchEt != null) {
                CommonTools.hideMethodManager(context, searchEt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    class JsonLitener implements PaseToJsonLitener {
        /**
         * A field initializer runs at construction, so seq holds the searchSeq value from the
         * getData call that created this listener.
         */
        private final int seq = searchSeq;

        @Override
        public void onLoadSuccess(JSONObject object) {
            // A reply to an older search is ignored, so it cannot add rows to the current results.
            if (seq != searchSeq) {
                return;
            }
            try {
                response = new Gson().fromJson(object.toString(), PerformanceInfoResponse.class);
                // Advances even when the parsed response is null, as long as parsing did not
                // throw.
                pageIndex++;
                if (response != null) {
                    searchLv.setVisibility(View.VISIBLE);
                    infoBos.addAll(response.getDetail());
                    adapter.notifyDataSetChanged();
                    int mTotalCount = response.getTotal();
                    // A total of 0 marks everything as loaded. The empty layout appears only if
                    // the adapter also has no rows.
                    if(response.getTotal() == 0) {
                        foot.setAllLoadEnd();
                        if(adapter.getCount() == 0) {
                            //列表中无数据，显示空布局
                            showEmptyTip(true);
                        } else {
                            foot.setLoadEnd();
                        }
                    } else if(adapter.getCount() < mTotalCount) {
                        foot.setLoadEnd();
                        showEmptyTip(false);
                    } else if(adapter != null && adapter.getCount() != 0) {
                        if(adapter.getCount() >= mTotalCount && searchLv.getFooterViewsCount() > 0) {//当没有更多时
                            foot.setAllLoadEnd();
                            showEmptyTip(false);
                            return;
                        }
                        foot.setLoadEnd();
                    } else {
                        foot.setLoadEnd();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any exception while handling the reply puts the footer in retry state and shows
                // a network-failure toast.
                foot.setAgainLoad();
                CommonTools.showShortToast(context, R.string.network_failure);
            }

        }

        @Override
        public void onLoadFailue() {
            if (seq != searchSeq) {
                return;
            }
            // pageIndex only advances on success, so a retry from the footer requests the same
            // page again.
            foot.setAgainLoad();
        }
    }
    class ListViewScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Auto-loads when scrolling goes idle or flings at the bottom, with no load running
            // and a nonzero total in the last reply.
            if((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                    scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                    && !foot.isLoading() && isScrollToBottom && response != null && response.getTotal() != 0 ) {
                // Loads while fewer rows than the total are held, or when the list has no footer
                // view.
                if(adapter == null || adapter.getCount() == 0 || adapter.getCount() < response.getTotal()
                        || searchLv.getFooterViewsCount() <= 0) {
                    foot.setLoadBegin();
                    getData(userName, false);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True only when the last visible position is the last index counted by the list.
            if (searchLv.getLastVisiblePosition() == totalItemCount - 1) {
                isScrollToBottom = true;
            } else {
                isScrollToBottom = false;
            }
        }
    }

    /**
     * 搜索框按钮监控
     */
    class UserNameTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The delete icon shows only while the box holds text.
            if(s.length() > 0) {
                delImg.setVisibility(View.VISIBLE);
            }else {
                delImg.setVisibility(View.GONE);
            }
            // Has an effect only when the trimmed text is empty, which clears the list and
            // restores the title layout.
            clearListViewData();
        }
    }
}
