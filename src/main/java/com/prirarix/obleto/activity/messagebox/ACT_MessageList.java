/*
 * Shows a paged message history list beneath a header of message categories. The header loads
 * first, and its success callback starts the first getData page. Later pages load when the list is
 * idle or flinging with the last row visible, or when the footer is tapped. pageIndex,
 * isLoadComplete and the footer's loading flag are shared by the scroll listener, the footer click
 * and the getData callback, so a page is requested only while no load runs and the server total is
 * not reached. Tapping a row opens its URL in a web view, and long-pressing offers to save its
 * image or copy its text.
 */
package com.prirarix.obleto.activity.messagebox;

import com.obleto.prirarix.personalized.AppUrlConfig;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.FoundBo;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.listener.LoadLitener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ImageUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.yunjicore.view.poupwin.ContentOperPopWindow;

import java.util.List;

public class ACT_MessageList extends ACT_Base implements View.OnClickListener{
    private ListView listView;
    private MessageListAdapter mAdapter;
    private FootViewManager foot;
    private MessageDirHeadView headView;
    /**
     * Zero-based page number sent with each request. While it is 0 the result replaces the
     * adapter's items, and it is incremented after every successful page.
     */
    private int pageIndex = 0;
    private int pageSize = 6;
    /**
     * Set by onScroll whenever the last visible position is the last item. onScrollStateChanged
     * reads it to decide whether to load more.
     */
    private boolean isScrollToBottom = false;
    /**
     * Becomes true once the adapter holds at least the server's total or the total is 0. After
     * that, scrolling no longer starts loads.
     */
    private boolean isLoadComplete = false;

    /**
     * Created on the main thread and passed to the background image save. A message with what -1
     * shows the save-failed toast, what 2 shows the save-success toast, and other codes are
     * ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case -1:
                    CommonTools.showShortToast(ACT_MessageList.this,getString(R.string.save_filed));
                    break;
                case 2:
                    CommonTools.showShortToast(ACT_MessageList.this,getString(R.string.save_success));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_messagebox);
        // initView must run first because initData attaches listeners, the footer and the header
        // to listView.
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView)findViewById(R.id.listview_messagebox);
        new PublicNavigationView(this, R.string.message_box_title, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

    }

    private void initData() {
        // The footer is created before any listener or request that calls foot.
        initFootView();
        mAdapter = new MessageListAdapter(ACT_MessageList.this);
        //1:消息记录 0:目录消息
        mAdapter.setType(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                // Header rows occupy the first ListView positions, so their count is subtracted to
                // index the adapter; with one header, tapping position 3 reads item 2. Any
                // exception in this handler is caught and only printed.
                int position1 = position - listView.getHeaderViewsCount();
                MessageInfo info = (MessageInfo) mAdapter.getItem(position1);
                if (info.getMessageUrl() == null || StringUtils.isEmpty(info.getMessageUrl())) {
                    CommonTools.showShortToast(ACT_MessageList.this, "这条消息没有详情了哦~");
                } else {
                    // URLs starting with a fixed subject prefix or with the configured buyers URL
                    // plus "subject" open through the subject launcher with discover type 4. Every
                    // other URL opens as a normal web page.
                    if (info.getMessageUrl().startsWith("http://m.mall.example/buyer/subject") || info.getMessageUrl().startsWith(AppUrlConfig.BUYERS_URL + "subject")) {
                        FoundBo bo = new FoundBo();
                        bo.setContentUrl(info.getMessageUrl());
                        bo.setDiscoverType(4);
                        ACT_WebView.subjectLaunch(ACT_MessageList.this, bo);
                    } else {
                        ACT_WebView.lanchNormal(ACT_MessageList.this, "", info.getMessageUrl(), 1);
                    }

                }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        //滚动到最后的时监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A page is requested only if no load is running, the last row is visible and not
                // everything is loaded, so repeated scroll events do not stack requests.
                if ((scrollState ==  AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState ==  AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                        && !foot.isLoading() && isScrollToBottom && !isLoadComplete) {
                    // Jumps to the end so the footer's loading state is in view.
                    listView.setSelection(listView.getCount());
                    foot.setLoadBegin();
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recomputed on every scroll callback, so the flag holds the latest position when
                // the scroll state changes.
                if (listView.getLastVisiblePosition() == totalItemCount - 1) {
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }
        });
        //先显示头部数据，在显示列表
        headView = new MessageDirHeadView(this,listView);

        headView.setOnLoadLitener(new LoadLitener() {
            @Override
            public void onLoadSuccess() {
                getData();
            }
        });

        listView.setAdapter(mAdapter);
        // One popup is reused for every long press; each press replaces its title and click
        // action.
        final ContentOperPopWindow popWindow = new ContentOperPopWindow(this);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int position1 = position - listView.getHeaderViewsCount();
                // Presses on header or footer positions fall outside the adapter range and return
                // false, leaving the press unhandled.
                if (position1 < 0 || position1 >= mAdapter.getCount()) {
                    return false;
                }
                final MessageInfo messageInfo = (MessageInfo) mAdapter.getItem(position1);
                // An image takes priority over text, so a message with both offers only the
                // save-image action.
                if (messageInfo.getMessageImg() != null) {
                    popWindow.setTitleText(getString(R.string.found_save_img));
                    popWindow.setOnClickLister(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The save runs off the main thread. handler is passed so the outcome
                            // can be shown as a toast on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageUtils.saveImage(ACT_MessageList.this, messageInfo.getMessageImg(), messageInfo.getMessageId(), handler);

                                }
                            }).start();
                            popWindow.dismiss();
                        }
                    });
                    popWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, view.getTop() + view.getHeight()/2);
                } else if (messageInfo.getMessageDesc() != null) {
                    popWindow.setTitleText(getString(R.string.copy_content));
                    popWindow.setOnClickLister(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                StringUtils.copyStr(ACT_MessageList.this, messageInfo.getMessageDesc());
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonTools.showShortToast(ACT_MessageList.this, "复制失败");
                            }
                            popWindow.dismiss();
                        }
                    });
                    // The copy branch shows the popup only when it is not already open.
                    if (!popWindow.isShowing()) {
                        popWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, view.getTop() + view.getHeight() / 2);
                    }
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates the footer and its tap action. If the header has loaded, a tap fetches the next
     * page. Otherwise it retries the header, whose success then calls getData.
     */
    public void initFootView() {
        foot = new FootViewManager(this, listView);
        foot.initFootView();
        foot.setNoMoreResID(R.string.nomore);
        foot.getmFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!foot.isLoading()) {
                    if(headView.getLoadStatu()){
                        getData();
                    }else{
                        headView.reloadHeadData();
                    }
                }
            }
        });
    }

    /**
     * 从网络获取数据
     */
    protected void getData() {
        // Marks the footer as loading before the request, so the scroll listener and footer tap do
        // not start a second one.
        foot.setLoadBegin();
        MessageModel.getInstance(ACT_MessageList.this).getMessagePopupHistory(pageIndex, pageSize, new MessageModel.MessageBoxCallback() {
            @Override
            public void onSuccess(List<MessageInfo> datas, int count, int maxId) {
                try {
                    if (pageIndex == 0) {
                        mAdapter.setItems(datas);
                    } else {
                        mAdapter.addItems(datas);
                    }
                    pageIndex++;
                    mAdapter.notifyDataSetChanged();
                    // count is the server's total. Loading continues while the adapter holds fewer
                    // items: with count 14 and pageSize 6, pages 0 and 1 give 12 < 14 and the
                    // footer stays loadable, and page 2 brings 14 and marks loading complete. A
                    // count of 0 is treated as nothing more to load.
                    if (count != 0) {
                        if (mAdapter.getCount() < count) {
                            foot.setLoadEnd();
                        } else {
                            isLoadComplete = true;
                            foot.setAllLoadEnd2();
                        }
                    } else {
                        isLoadComplete = true;
                        foot.setAllLoadEnd2();
                    }
                } catch(Exception e) {
                    // If applying the page throws, the footer switches to its retry state and a
                    // network-failure toast is shown.
                    e.printStackTrace();
                    foot.setAgainLoad();
                    toast(R.string.network_failure);
                }
            }

            @Override
            public void onFailed() {
                // pageIndex is unchanged on failure, so a retry requests the same page again.
                foot.setAgainLoad();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the top navigation back button id is handled here.
        switch(v.getId()){
            case R.id.public_topnav_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10011 is the request code the header uses for every category screen it opens. After a
        // 500 ms delay the header and the list are redrawn, or the header request is repeated if
        // it never succeeded.
        if(requestCode == 10011){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        headView.reloadHeadData();
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },500);
        }
    }
}
