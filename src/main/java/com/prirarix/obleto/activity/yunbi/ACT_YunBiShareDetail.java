/*
 * Shows a paged list of share records for one yunbi, whose id arrives in the launch intent extra
 * "yunbiid", under a YunBiHeadView header. getData requests the page given by pageIndex through
 * getUrl. Its callback replaces the rows on the first page and appends them on later pages, then
 * sets the footer from the server's total count. The first page also fills the header and inflates
 * a share link from a ViewStub. Tapping that link passes mYunBiId and the stored shareContent to
 * YunBiModel.shareYunbi2Weixin.
 */
package com.prirarix.obleto.activity.yunbi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.BaseListResponse;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.bo.YunBiShareDetailResponse;
import com.prirarix.obleto.comm.ACT_BaseListView;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadResponseCallback;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

/**
 * 云币分享详情
 */

public class ACT_YunBiShareDetail extends ACT_BaseListView<YunBiShareDetailResponse.ShareDetailList.TShareDetailList> {
    private YunBiHeadView headView;
    private TextView mTextView;
    private ViewStub viewStub;
    /**
     * Set from the intent in onCreate. It is 0 when the extra is absent, and getUrl and the share
     * link both use it.
     */
    private int mYunBiId;
    /**
     * Taken from the first page's coupon share and read later, when the share link is tapped.
     */
    private String shareContent;

    /**
     * The extra key written here must match the one onCreate reads, or the screen gets id 0.
     */
    public static void launch(Activity activity, int yunbiId)
    {
        Intent intent = new Intent(activity, ACT_YunBiShareDetail.class);
        intent.putExtra("yunbiid", yunbiId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the id is already set for any base-class setup that
        // builds the request URL.
        mYunBiId = getIntent().getIntExtra("yunbiid", 0);
        super.onCreate(savedInstanceState);
        // Removes the adapter's item click listener after the base setup has run. getData repeats
        // this before every request.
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
        // The header goes into the wrapper, so it scrolls above the first row instead of taking an
        // adapter position.
        headerAndFooterWrapper.addHeaderView(headView.getView());
        navigationView.setYunBiStyle();
        navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
            @Override
            public void onAction(View v) {
                // The navigation action opens a fixed web page, with its URL adjusted for the
                // current environment by URIConstants.
                ACT_WebView.lanchNormal(ACT_YunBiShareDetail.this, "", URIConstants.adjustEnvUrl("http://static.shop.example/html/coupon/coupon-index.html"), 2);
            }
        });
    }
    @Override
    protected void loadData(int type, BaseListResponse<YunBiShareDetailResponse.ShareDetailList.TShareDetailList> baseListResponse) {

    }

    @Override
    public void getData()
    {
        mBaseAdapter.setOnItemClickListener(null);
        // Shows the loading footer until the callback replaces it with load-more, the end marker,
        // retry or nothing.
        mFootView.showLoading();
        mBaseModel.loadListData2(getUrl(), YunBiShareDetailResponse.class, new LoadResponseCallback() {
            @Override
            public void onSuccess(BaseObject bo) {
                if(bo != null){
                    try {
                        YunBiShareDetailResponse rsp = (YunBiShareDetailResponse) bo;
                        YunBiShareDetailResponse.ShareDetailList info = rsp.getData();
                        info.getShareDetailList();
                        YunBiShareDetailResponse.ShareDetailList.TCouponShare cShare = info.getCouponShare();
                        // pageIndex 0 marks the first page: old rows are dropped, and the header
                        // and share link are set up from this response only.
                        if (pageIndex == 0) {
                            datas.clear();
                            datas.addAll(info.getShareDetailList());
                            // The second argument tells the header whether this share has any
                            // records. If it has none, the header hides its detail label.
                            headView.setDetailData(cShare,datas.size() == 0);
                            shareContent = cShare.getShareContent();
                            yunbiLink();

                        }else {
                            datas.addAll(info.getShareDetailList());
                        }
                        // Advanced only after a page is applied, so the next getUrl asks for the
                        // following page. An exception thrown earlier leaves it unchanged.
                        pageIndex++;
                        // Example: with a total of 25 and pages of 10, 10 and 5 rows, the third
                        // page brings the list to 25 and ends loading. With a total of 0 and no
                        // rows, the empty layout is shown instead of the end marker.
                        if (info.getTotalCount() <= datas.size()) {
                            isLoadComplete = true;
                            if (datas.size() == 0) {
                                setEmptyView(R.layout.empty_yunbishare);
                                mFootView.hideFooter();
                            }else {
                                mFootView.showTheEnd();
                            }
                        } else {
                            mFootView.showLoadMore();
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mFootView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed() {
                // A failed request offers retry without touching the rows or pageIndex.
                mFootView.showRetry();
            }
        });
    }

    /**
     * Finds the stub by id, inflates it, and then binds the link view that the inflated layout
     * provides.
     */
    private void yunbiLink() {
        viewStub = (ViewStub) findViewById(R.id.viewstub_yunbi_share);
        viewStub.inflate();
        mTextView = (TextView) findViewById(R.id.yunbi_share_link);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YunBiModel.shareYunbi2Weixin(mYunBiId, shareContent, ACT_YunBiShareDetail.this);
            }
        });
    }

    @Override
    protected void convertItem(ViewHolder holder, YunBiShareDetailResponse.ShareDetailList.TShareDetailList list, int position) {
        // A fresh item view wraps the holder's views on every bind and fills them from this
        // record.
        new YunBiShareItemView(this, holder).setDetailData(list);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, YunBiShareDetailResponse.ShareDetailList.TShareDetailList list, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, YunBiShareDetailResponse.ShareDetailList.TShareDetailList list, int position) {
        return false;
    }

    @Override
    protected String getUrl() {
        // Builds the URL from the yunbi id and the zero-based page index.
        return URIConstants.getYunBiShareDetailListUrl(mYunBiId, pageIndex);
    }
}
