/*
 * Shows the user's paged share records under two headers: a YunBiHeadView filled with share
 * totals, and a list header from ViewUtils. getData requests the page given by pageIndex through
 * getUrl. Its callback replaces the rows on the first page, appends them on later pages, advances
 * pageIndex, and sets the footer by comparing the row count with the server's total. Unlike the
 * detail screen, an empty result only hides the footer and shows no empty layout.
 */
package com.prirarix.obleto.activity.yunbi;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.BaseListResponse;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.bo.YunBiShareListResponse;
import com.prirarix.obleto.comm.ACT_BaseListView;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadResponseCallback;
import com.prirarix.obleto.utils.ViewUtils;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

/**
 * 分享记录
 */

public class ACT_YunBiShareList extends ACT_BaseListView<YunBiShareListResponse.ShareList.TDetailList> {
    private YunBiHeadView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the adapter's item click listener after the base setup. getData clears it again
        // before each request.
        mBaseAdapter.setOnItemClickListener(null);
    }

    @Override
    protected void initBaseView() {
        initListData(R.string.yunbi_share_record, R.layout.item_yunbi_sharerecord);
    }

    @Override
    protected void initRecycleView() {
        setListViewType();
        headView = new YunBiHeadView(this);
        headerAndFooterWrapper.addHeaderView(headView.getView());
        // A second header is added after the summary header, so it sits between the summary and
        // the first record.
        headerAndFooterWrapper.addHeaderView(ViewUtils.getListHeadView4(this));
        navigationView.setYunBiStyle();
        navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
            @Override
            public void onAction(View v) {
                // The navigation action opens a fixed web page, with its URL adjusted for the
                // current environment.
                ACT_WebView.lanchNormal(ACT_YunBiShareList.this, "", URIConstants.adjustEnvUrl("http://static.shop.example/html/coupon/coupon-index.html"), 2);
            }
        });
    }

    @Override
    protected void loadData(int type, BaseListResponse<YunBiShareListResponse.ShareList.TDetailList> baseListResponse) {

    }


    @Override
    public void getData()
    {
        mBaseAdapter.setOnItemClickListener(null);
        mFootView.showLoading();
        mBaseModel.loadListData2(getUrl(), YunBiShareListResponse.class, new LoadResponseCallback() {
            @Override
            public void onSuccess(BaseObject bo) {
                if(bo != null){
                    try {
                        YunBiShareListResponse rsp = (YunBiShareListResponse) bo;
                        YunBiShareListResponse.ShareList info = rsp.getData();
                        info.getDetailList();
                        YunBiShareListResponse.ShareList.TShareMain shareMain = info.getShareMain();
                        // The first page replaces all rows and refreshes the summary header. The
                        // empty flag tells the header to swap its figures for its empty label.
                        if(pageIndex == 0){
                            datas.clear();
                            datas.addAll(info.getDetailList());
                            headView.setData(shareMain, datas.size() == 0);
                        }else {
                            datas.addAll(info.getDetailList());
                        }
                        // Incremented only after a page is applied, so getUrl next asks for the
                        // following page.
                        pageIndex++;
                        // Example: with a total of 12 and pages of 10 and 2 rows, loading ends
                        // after the second page and the end marker shows. With a total of 0, the
                        // footer is hidden.
                        if (info.getTotalCount() <= datas.size()) {
                            isLoadComplete = true;
                            if (datas.size() > 0) {
                                mFootView.showTheEnd();
                            } else {
                                mFootView.hideFooter();
                            }
                        } else {
                            mFootView.showLoadMore();
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // Any exception while reading the response leaves a load-more footer and
                        // keeps pageIndex, so the same page can be requested again.
                        e.printStackTrace();
                        mFootView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed() {
                // A failed request shows retry and keeps the current rows.
                mFootView.showRetry();
            }
        });
    }

    @Override
    protected void convertItem(ViewHolder holder, YunBiShareListResponse.ShareList.TDetailList list, int i) {
        // Each bind wraps the holder's views in a new item view and fills them from this record.
        new YunBiShareItemView(this, holder).setData(list);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, YunBiShareListResponse.ShareList.TDetailList list, int i) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, YunBiShareListResponse.ShareList.TDetailList list, int i) {
        return false;
    }

    @Override
    protected String getUrl() {
        // The page index alone selects the page. No yunbi id is involved here, unlike the detail
        // screen.
        return URIConstants.getYunBiShareRecordUrl(pageIndex);
    }
}
