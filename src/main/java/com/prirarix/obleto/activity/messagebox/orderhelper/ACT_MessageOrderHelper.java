/*
 * Shows a paged list of order helper messages, requested five at a time through MessageModel, in
 * the same layout as the train screen. onCreate runs initView, which also builds one popup reused
 * by every long press, and then initData. initData builds the footer before the adapter and
 * listeners, then requests the first page. getData is the single loader: it is called from
 * initData, from the scroll listener at the end of the list and from a footer tap, and pageIndex,
 * isLoadComplete and the footer's loading state gate it. Tapping a row opens its order and marks
 * it read, and onDestroy reports the first page's maxId to MessageModel.
 */
package com.prirarix.obleto.activity.messagebox.orderhelper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.messagebox.MessageModel;
import com.prirarix.obleto.activity.order.orderdetail.ACT_OrderDetail;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.yunjicore.utils.HtmlFilterUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.yunjicore.view.poupwin.ContentOperPopWindow;

import java.util.List;

public class ACT_MessageOrderHelper extends ACT_Base implements View.OnClickListener{

    private LinearLayout mEmptyLayout;
    private TextView mEmptyTxt;
    private ListView listView;
    private FootViewManager foot;

    private MessageOrderHelperAdapter mAdapter;
    /**
     * The page to request next. Zero means the response replaces the items, and each applied
     * response advances it by one.
     */
    private int pageIndex = 0;
    private int pageSize = 5;
    private boolean isScrollToBottom = false;
    /**
     * Set when the loaded count reaches the server total, or the total is zero. Scrolling then
     * stops loading, though a footer tap still calls getData.
     */
    private boolean isLoadComplete = false;
    /**
     * maxId from the first page. While it stays zero, onDestroy reports nothing.
     */
    private int mMaxId = 0;
    /**
     * Created once in initView. Each long press replaces its title and click listener before
     * showing it.
     */
    private ContentOperPopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the train screen's layout, so the same view ids are looked up below.
        setContentView(R.layout.act_message_train);
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listview_message);
        mEmptyLayout= (LinearLayout) findViewById(R.id.empty_layout);
        mEmptyTxt= (TextView) findViewById(R.id.empty_tv);
        new PublicNavigationView(this, R.string.message_title_orderhelper,new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        popWindow = new ContentOperPopWindow(this);
    }

    private void initData() {
        // The footer must exist before the listeners and getData touch foot.
        initFootView();
        mAdapter = new MessageOrderHelperAdapter(ACT_MessageOrderHelper.this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A null item or a failed launch is only logged, and the read flag is then
                    // left as it was. The third argument passed to launch is "0".
                    String  orderId = ((MessageInfo)mAdapter.getItem(position)).getOrderId();
                    ACT_OrderDetail.launch(ACT_MessageOrderHelper.this, orderId, "0");
                    mAdapter.updateReadStatue(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loads only when the list rests or is flung, no request is running, the last row
                // is visible and more pages remain.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                        && !foot.isLoading()
                        && isScrollToBottom && !isLoadComplete) {
                    // Moves the selection to the end of the list before the footer enters its
                    // loading state.
                    listView.setSelection(listView.getCount());
                    foot.setLoadBegin();
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With totalItemCount 6, the flag is set only while position 5 is the last visible
                // one.
                if (listView.getLastVisiblePosition() == totalItemCount - 1) {
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Captured for the listener below, which copies the item's description with the
                // HTML tags stripped.
                final MessageInfo info = (MessageInfo) mAdapter.getItem(position);
                popWindow.setTitleText(getString(R.string.copy_content));
                popWindow.setOnClickLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (info != null) {
                            try {
                                StringUtils.copyStr(ACT_MessageOrderHelper.this, HtmlFilterUtil.stripHtml(info.getMessageDesc()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonTools.showShortToast(ACT_MessageOrderHelper.this,"复制失败");
                            }
                        }
                        popWindow.dismiss();
                    }
                });
                // The window is shared across long presses, so it is shown only when not already
                // visible. With a row top of 300 and height 120, its y offset is 360.
                if (!popWindow.isShowing()) {
                    popWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, view.getTop() + view.getHeight() / 2);
                }
                // Returning true consumes the long press, so the item click listener does not also
                // open the order.
                return true;
            }
        });
        getData();
    }



    public void initFootView() {
        foot = new FootViewManager(this, listView);
        foot.initFootView();
        foot.setNoMoreResID(R.string.nomore);
        // A footer tap retries or loads the next page unless a request is already running.
        foot.getmFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!foot.isLoading()) {
                    getData();
                }
            }
        });
    }

    /**
     * Puts the footer in its loading state and asks for page pageIndex of pageSize items. The
     * callback replaces or appends items and decides whether more remain.
     */
    protected void getData() {
        foot.setLoadBegin();
        MessageModel.getInstance(this).getMessageOrderHelper(pageIndex, pageSize, new MessageModel.MessageBoxCallback() {
            @Override
            public void onSuccess(List<MessageInfo> datas, int cout, int maxId) {
                try {
                    // First page only: keeps maxId, toggles between the list and the empty view
                    // from the total, and replaces the items.
                    if (pageIndex == 0) {
                            mMaxId = maxId;
                    }
                    if(pageIndex == 0){
                        setEmptyStatue(pageIndex, cout);
                        mAdapter.setItems(datas);
                    }else{
                        mAdapter.addItems(datas);
                    }
                    // Advanced only after the items are applied. An exception earlier leaves it
                    // unchanged, so a retry asks for the same page.
                    pageIndex =pageIndex + 1;
                    mAdapter.notifyDataSetChanged();
                    // cout is the server total. With cout 7, pages of 5 and 2 bring the count to 5
                    // and then 7, so the second response ends loading. A total of 0 ends it at
                    // once.
                    if (cout != 0 && mAdapter.getCount() < cout) {
                        foot.setLoadEnd();
                    } else {
                        isLoadComplete = true;
                        foot.setAllLoadEnd2();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while applying a page shows the retry footer and a network
                    // failure toast.
                    foot.setAgainLoad();
                    toast(R.string.network_failure);
                }
            }

            @Override
            public void onFailed() {
                // pageIndex is unchanged, so a footer tap requests the same page again.
                foot.setAgainLoad();
            }
        });
    }


    /**
     * Only the first page changes visibility. A total of zero hides the list and shows the empty
     * layout.
     */
    protected void setEmptyStatue(int _pageIndex, int cout) {
        if(_pageIndex == 0) {
            if(cout == 0) {
                listView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }else {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected void onDestroy() {
        try {
            // Skipped when the first page never arrived or its maxId was zero. Errors are only
            // logged, so super.onDestroy still runs.
            if(mMaxId != 0){
                // Passes 2 as the second argument, where the train screen passes 1.
                MessageModel.getInstance(this).updateMessageReadStatus(mMaxId, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Finishes the screen for the top navigation back id and ignores any other view.
        switch (view.getId()) {
            case R.id.public_topnav_back:
                finish();
                break;
            default:
                break;
        }
    }
}
