/*
 * Shows a paged list of subjects fetched from a JSON endpoint, and lets the user open one in a web
 * view or share the whole list. onCreate builds the views, then initData wires the adapter, footer
 * and listeners and requests the first page. getData is the single loader, called again by the
 * scroll listener and by a footer tap. The fields pageIndex, isScrollToBottom and isLoadComplete
 * together gate paging, and response keeps the latest page, whose home fields feed the share
 * popup. The show flag keeps a second popup from opening while one is already showing.
 */
package com.prirarix.obleto.activity.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.BrandInfo;
import com.prirarix.obleto.bo.BrandListResponse;
import com.prirarix.obleto.bo.FoundBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

import org.json.JSONObject;

public class ACT_SubjectList extends ACT_Base{

    private WeChatPopuWindow popuWindow;
    private String baseUrl = "https://api.shop.example/shopapp/app/subject/getOnlineList.json";
    private ListView mListView;
    private HttpHelper mHelper;
    private SubjectListAdapter mAdapter;
    /**
     * Zero-based page number sent in the query. It advances in onSuccess only after a page's items
     * reach the adapter, so a network failure or a failed parse leaves it unchanged and the next
     * request asks for the same page.
     */
    private int pageIndex = 0;
    private int pageSize = 5;
    /**
     * Set by onScroll whenever the last row is visible, and read by onScrollStateChanged to decide
     * whether to load more.
     */
    private boolean isScrollToBottom = false;
    /**
     * Becomes true once the adapter holds totalCount items or the server reports zero; after that,
     * scrolling no longer triggers getData.
     */
    private boolean isLoadComplete = false;
    private FootViewManager foot;
    /**
     * Replaced by each parsed page, so the share popup uses the home fields of the most recent
     * response.
     */
    private BrandListResponse response;
    /**
     * True while the share popup opened from the title bar is showing.
     */
    private boolean show;
    private PublicNavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_subjectlist);
        initView();
        initData();
    }

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent();
        intent.setClass(context, ACT_SubjectList.class);
        context.startActivity(intent);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview_subject);
        navigationView = new PublicNavigationView(this, getString(R.string.day_select), new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        navigationView.setActionBg(R.drawable.title_share);
        // The title-bar action opens the share popup, which stays closed until a first page has
        // loaded (see showPopuWindow).
        navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
            @Override
            public void onAction(View v) {
                showPopuWindow();
            }
        });
    }

    private void initData() {
        // The footer is created before the adapter is set and before the first getData, which
        // calls foot right away.
        initFootView();
        mHelper = new HttpHelper(this);
        mAdapter = new SubjectListAdapter(this);
        mListView.setAdapter(mAdapter);

        mListView.setAdapter(mAdapter);
        // 列表项点击后进入对应详情页面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // The tapped item is copied into a FoundBo with discover type 4, together with
                    // its URL, title, text, small image and subject id, and handed to the web
                    // view. A failed cast or lookup is caught and only logged.
                    BrandInfo info = (BrandInfo) mAdapter.getItem(position);
                    String url = info.getUrl();
                    FoundBo bo = new FoundBo();
                    bo.setContentUrl(url);
                    bo.setDiscoverType(4);
                    bo.setDiscoverTitle(info.getTitle());
                    bo.setDiscoverDesc(info.getContent());
                    bo.setShareImg(info.getSmallImg());
                    bo.setBizId(info.getSubjectId());
                    ACT_WebView.subjectLaunch(ACT_SubjectList.this, bo);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // 滚动加载更多
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More data is requested when scrolling stops or flings while the last row is
                // visible, no load is running and pages remain.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (!foot.isLoading() && isScrollToBottom && !isLoadComplete) {
                        // Moves the selection to the end of the list before the next page is
                        // requested.
                        mListView.setSelection(mListView.getCount());
                        foot.setLoadBegin();
                        getData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 10 rows, the flag is true only while position 9 is the last
                // visible one.
                if (mListView.getLastVisiblePosition() == totalItemCount - 1) {
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }

        });
        getData();
    }

    public void initFootView() {
        foot = new FootViewManager(this, mListView);
        foot.initFootView();
        foot.setNoMoreResID(R.string.nomore);
        // Tapping the footer requests the current page again unless a load is already running,
        // which lets the user retry after a failure.
        foot.getmFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(foot.isLoading()){
                    return;
                }
                getData();
            }
        });
    }

    private void getData() {
        foot.setLoadBegin();
        // Example: on the third load pageIndex is 2, so the query ends with
        // pageIndex=2&pageSize=5.
        String url = baseUrl+"?pageIndex="+pageIndex+"&pageSize="+pageSize;
        mHelper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    response = new Gson().fromJson(obj.toString(), BrandListResponse.class);
                    if(response!=null) {
                        // The first page replaces the adapter contents, chooses between the list
                        // and the empty layout, and enables the share action; later pages are
                        // appended.
                        if(pageIndex==0){
                            showEmptyData(response.getSubList().size()==0);
                            navigationView.getActionImg().setEnabled(true);
                            mAdapter.setItems(response.getSubList());
                        } else {
                            mAdapter.addItems(response.getSubList());
                        }
                        mAdapter.notifyDataSetChanged();
                        pageIndex++;
                        // Paging ends when the server reports no items or the adapter has caught
                        // up with totalCount. Example: with totalCount 12 and pageSize 5 the
                        // adapter holds 5, then 10, then 12 items, so the third page ends paging.
                        if(response.getTotalCount().intValue() == 0 || mAdapter.getCount() >= response.getTotalCount().intValue()) {
                            isLoadComplete = true;
                            foot.setAllLoadEnd2();
                            return ;
                        }
                    }
                    // Reached when more pages remain, or when Gson returned null.
                    foot.setLoadEnd();
                }catch (Exception e){
                    e.printStackTrace();
                    // On the first page the empty layout is shown instead of a blank list.
                    foot.setAgainLoad();
                    if(pageIndex==0){
                        showEmptyData(true);
                    }
                }
            }

            @Override
            public void onNotConnected() {
                // Network failures only switch the footer to its retry state; pageIndex and the
                // list are unchanged.
                foot.setAgainLoad();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                foot.setAgainLoad();
            }
        });
    }

    private void showPopuWindow(){

        // Nothing is shown before a non-empty page has loaded, or while a popup from this button
        // is already open.
        if(response == null || mAdapter.getCount() == 0 || show) return ;

        popuWindow = new WeChatPopuWindow(this);
        popuWindow.showCopyLinkBtn();
        FoundBo bo = new FoundBo();
        bo.setContentUrl(response.getHomeUrl());
        bo.setDiscoverType(4);
        bo.setDiscoverTitle("每日优选");
        bo.setDiscoverDesc(response.getHomeContent());
        bo.setShareImg(response.getHomeImg());
        popuWindow.shartSubItem(bo);
        popuWindow.show(navigationView.getActionImg());
        // show flips to true here and back in onDismiss, so the two toggles must stay paired.
        show = !show;
        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popuWindow.popuwindowDismiss();
                show = !show;
            }
        });

    }


    /**
     * Swaps the list for the empty layout and hides the share action, or restores both. It is
     * called only while pageIndex is 0.
     */
    private void showEmptyData(boolean isEmpty){
        if(isEmpty){
            mListView.setVisibility(View.GONE);
            findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            navigationView.getActionImg().setVisibility(View.GONE);
        }else{
            mListView.setVisibility(View.VISIBLE);
            navigationView.getActionImg().setVisibility(View.VISIBLE);
            findViewById(R.id.empty_layout).setVisibility(View.GONE);
        }
    }

}
