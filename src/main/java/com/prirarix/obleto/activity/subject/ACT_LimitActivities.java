/*
 * Shows a two-column grid of limited-time items fetched page by page through SpecialModel, with a
 * share action in the navigation bar. onCreate builds the model and views, and initData wires the
 * adapter chain and requests page 0. Later pages are requested through the load-more listener,
 * which is guarded by the footer's loading state and by isLoadComplete. The first successful page
 * also fills shareInfo, and the share popup opens only once that is set.
 */
package com.prirarix.obleto.activity.subject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.bo.AllItemsResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.view.PublicNavigationView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.obleto.view.recyclerview.DividerGridItemDecoration;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecycleFootView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.view.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.prirarix.yunjicore.view.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class ACT_LimitActivities extends ACT_Base {

    private PublicNavigationView navigationView;
    private RecyclerView mRecyclerView;
    private WeChatPopuWindow popuWindow;
    /**
     * True while the share popup is open. It is set when the popup is shown and flipped back by
     * its dismiss listener, so a second tap cannot stack popups.
     */
    private boolean show;
    private SpecialModel mModel;
    /**
     * Stays null until page 0 loads successfully, so tapping share before then does nothing.
     */
    private ShareBo shareInfo;
    /**
     * Backing list handed to mAdapter. onSuccess changes it in place and then notifies the outer
     * wrapper, so it must never be replaced by a new list.
     */
    private List<ItemBo> datas;
    /**
     * Index of the next page to request. It only advances after a non-null response has been
     * merged, so failures and retries ask for the same page again.
     */
    private int pageIndex = 0;
    private LoadMoreWrapper mLoadMoreWrapper;
    private RecycleFootView mFootView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private CommonAdapter<ItemBo> mAdapter;
    private Activity mContext;
    /**
     * Once true, getHotItemData sends no more requests.
     */
    private boolean isLoadComplete = false;
    
    /**
     * Passes no extras, because the screen fetches all of its own data.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, ACT_LimitActivities.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_limitactivities);
        mContext = this;
        // The model must exist before initData, which starts the first request immediately.
        // initView must also run first because initData uses mRecyclerView.
        mModel = new SpecialModel(this);
        initView();
        initData();
    }

    private void initView() {

        navigationView = new PublicNavigationView(this, getString(R.string.special_limitactivities), new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        navigationView.setActionBg(R.drawable.title_share);
        navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
            @Override
            public void onAction(View v) {
                showPopuWindow();
            }
        });
        
        mRecyclerView = (RecyclerView) findViewById(R.id.specail_recyclerview);
    }
    
    private void initData(){
        datas = new ArrayList<ItemBo>();
        DividerGridItemDecoration divGrid = new DividerGridItemDecoration(this);
        divGrid.setDivider(getResources().getDrawable(R.drawable.line_gray_bold));
        mRecyclerView.addItemDecoration(divGrid);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Image side length is the screen width minus 57 dp of spacing, split over two columns.
        // For example, if the screen is 1080 px wide and 57 dp converts to 171 px, each image is
        // (1080 - 171) / 2 = 454 px, because integer division drops the half pixel.
        final int imgWidth = (PhoneUtil.getScreenWidth(mContext) - PhoneUtil.dip2px(mContext, 57)) / 2;
        mAdapter = (CommonAdapter<ItemBo>) new CommonAdapter<ItemBo>(this, R.layout.itemlist_limitactivities, datas) {

            @Override
            protected void convert(ViewHolder holder, ItemBo info, int position) {
                NetworkImageView iv = (NetworkImageView) holder.getView(R.id.special_limit_imgid);
                // Set on every bind so each recycled holder keeps square images sized for its
                // column.
                iv.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
                CommonTools.showImage(mContext, info.getItemImgSmall(), iv);
                holder.setText(R.id.special_limit_name, info.getItemName());
                holder.setText(R.id.special_limit_money, CommonTools.doubleToString(2, info.getItemPrice()));
                String tempMoney = mContext.getResources().getString(R.string.deal_yuan) + CommonTools.doubleToString(2, info.getItemVipPrice());
                holder.setText(R.id.special_limit_money_ref, tempMoney);
                TextView codeAds = (TextView) holder.getView(R.id.special_limit_money_ref);
                // The strike-through flag is OR'd into the existing flags, so binding the same
                // recycled view again leaves it unchanged.
                codeAds.getPaint().setFlags(codeAds.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };
        // Adapter chain: CommonAdapter inside HeaderAndFooterWrapper inside LoadMoreWrapper. The
        // outermost wrapper is both the adapter given to the RecyclerView and the one notified of
        // changes.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mFootView = new RecycleFootView(mContext, mRecyclerView);
        mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(mFootView.getFooterView());
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips the request while the footer still shows loading, so the same pageIndex is
                // not fetched twice at once.
                if (!mFootView.isLoading()) {
                    getHotItemData();
                }

            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
        
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ItemBo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ItemBo o, int position) {
                ACT_ItemDetail.launch(mContext,o.getItemId(),0,false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ItemBo o, int position) {
                return false;
            }
        });
        
        // Requests the first page, with pageIndex still at 0.
        getHotItemData();
    }
    
    private void getHotItemData() {
        if(!isLoadComplete){
            // The footer is put into the loading state before the request so that
            // onLoadMoreRequested can see a request is already in flight.
            mFootView.showLoading();
            mModel.loadSpecialHotItem(pageIndex, new LoadCallback2<AllItemsResponse>() {
                @Override
                public void onSuccess(AllItemsResponse data) {
                    // A null response shows the retry footer and keeps pageIndex.
                    if (data != null) {
                        try {
                            // Page 0 replaces the list and captures the share metadata. Every
                            // later page only appends.
                            if(pageIndex == 0){
                                shareInfo = new ShareBo();
                                shareInfo.setTitle(data.getShareTitle());
                                shareInfo.setDesc(data.getShareContent());
                                shareInfo.setUrl(data.getShareUrl());
                                shareInfo.setImg(data.getShareImg());

                                datas.clear();
                                datas.addAll(data.getItemList());
                            }else {
                                datas.addAll(data.getItemList());
                            }
                            // The completeness check below runs after the merge. For example, with
                            // a total of 25 and pages of 10, the third page brings datas.size() to
                            // 25, so 25 <= 25 marks the load complete and shows the end footer.
                            pageIndex++;
                            if(data.getTotalCount() <= datas.size()){
                                isLoadComplete = true;
                                mFootView.showTheEnd();
                            }else{
                                mFootView.showLoadMore();
                            }
                            mLoadMoreWrapper.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mFootView.showLoadMore();
                        }
                    } else {
                        mFootView.showRetry();
                    }

                }


                @Override
                public void onFailed() {
                    // pageIndex and isLoadComplete are left unchanged, so a retry asks for the
                    // same page.
                    mFootView.showRetry();
                }
            });
        }

    
    }

    private void showPopuWindow() {
        // Does nothing until the first page has supplied shareInfo.
        if(shareInfo != null){
            if (!show) {
                popuWindow = new WeChatPopuWindow(this);
                popuWindow.showCopyLinkBtn();
                popuWindow.shareSpecial(shareInfo);
                popuWindow.show(navigationView.getActionImg());
                show = !show;
                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        show = !show;
                    }
                });
            }
        }

    }
}
