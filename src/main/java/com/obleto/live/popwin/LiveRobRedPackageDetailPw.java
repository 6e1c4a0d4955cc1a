/*
 * Shows a popup listing who grabbed red packets in a live room, with the anchor's avatar and name
 * on top and a pull-to-refresh list that loads ten entries per page. setAnchorInfo stores the live
 * id and calls reload, which resets pageIndex to 0, bumps requestGeneration and calls loadData.
 * loadData sends the request and, on its first call, covers the list with a loading view. Each
 * response is dropped unless its captured generation still equals requestGeneration.
 * onDetailLoaded and showLoadError treat page 0 as a fresh list and later pages as load-more
 * results.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.LiveRobRedPackageDetailAdapter;
import com.obleto.foundlib.bo.LiveRedPacketRobDetailListResponse;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.view.WhiteLoadView;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>LiveRobRedPackageDetailPw </p>
 *<p>直播间领取红包的任务详情</p>
 */
public class LiveRobRedPackageDetailPw extends BasePopupWindow
{
    private View taskLayout;
    private ImageView closeButton;
    private SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private LoadViewHelper loadViewHelper;

    /**
     * Zero-based index of the next page to request; it advances only when a page brings rows.
     */
    private int pageIndex;
    /**
     * Incremented by each reload; callbacks carrying an older value are ignored.
     */
    private int requestGeneration;
    private List<LiveRedPacketRobDetailListResponse.RedPacketRobDetail> drawLogs;
    private long liveId;
    private LiveRobRedPackageDetailAdapter adapter;
    private LiveRoomModel roomModel;
    private TextView amountText;

    private ImageView anchorHeadImage;
    private TextView anchorNameText;
    private View anchorInfoLayout;

    public LiveRobRedPackageDetailPw(Activity activity)
    {
        super(activity,false);
    }

    @Override
    public void initView(GenericViewHolder holder)
    {
        drawLogs = new ArrayList<>();
        taskLayout = holder.findRawView(R.id.live_rob_coupon_task_layout);
        closeButton  = holder.findView(R.id.iv_close);
        anchorInfoLayout = holder.findRawView(R.id.anchor_info_layout);
        anchorHeadImage = holder.findView(R.id.iv_anchor_head_img);
        anchorNameText = holder.findView(R.id.tv_anchor_nickname);
        amountText = holder.findView(R.id.tv_red_package_amount);
        refreshLayout = holder.findView(R.id.srl_list);
        recyclerView = holder.findView(R.id.rv_list);
        // Gives the task area a background with an 8 dp corner radius.
        taskLayout.setBackground((new ShapeBuilder()).radius(8).solidColor(R.color.color_F25E4C).build());
        initRefreshLayout();
        initRecycler();
        initCloseButton();
    }

    @Override
    public int setLayoutId()
    {
        return R.layout.yj_found_popwin_rob_red_package_detail;
    }

    private void initCloseButton()
    {
        CommonTools.setClickListener(closeButton,  v-> dismiss());
    }

    private void initRefreshLayout()
    {
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(100.0f);
        // Load-more is off in the refresh layout because paging runs through the adapter's
        // load-more listener set up in initRecycler.
        refreshLayout.setEnableLoadMore(false);
        SimpleRefreshHeader header = new SimpleRefreshHeader(mActivity);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout layout)
            {
                reload();
            }
        });
    }

    private void initRecycler()
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LiveRobRedPackageDetailAdapter(mActivity, drawLogs);
        adapter.bindToRecyclerView(recyclerView);
        // Asks the adapter to request the next page when the list is scrolled to within two items
        // of its end.
        adapter.setPreLoadNumber(2);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new WhiteLoadView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                loadData();
            }
        }, recyclerView);
    }

    @Override
    public void onDismiss()
    {
        super.onDismiss();
    }

    public void reload()
    {
        pageIndex = 0;
        // For example, if a page request was sent under generation 1 and a pull-to-refresh raises
        // the value to 2, that older response is dropped when it arrives.
        requestGeneration++;
        loadData();
        if (refreshLayout != null) {
            // Ends the header animation after 1500 ms, whether or not the request has returned.
            refreshLayout.finishRefresh(1500);
        }
    }

    public void loadData()
    {
        // Guards calls made before initView has bound the refresh layout.
        if(refreshLayout == null){
            return;
        }

        requestDetailList();

        // The loading overlay is created only on the first call; later loads rely on the refresh
        // header or the load-more footer.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(refreshLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    /**
     * Uses views bound in initView, which must have run first; it then loads page 0 for the given
     * live id.
     */
    public void setAnchorInfo(long liveId,String nickName,String imageUrl){
        this.liveId =liveId;
        ImageLoaderUtils.setImageCircle(imageUrl,anchorHeadImage,R.drawable.icon_new2018cirle);
        anchorNameText.setText(nickName);
        loadFirstPage();
    }

    private void loadFirstPage(){
        reload();
    }

    private void requestDetailList(){
        if(roomModel == null){
            roomModel = new LiveRoomModel();
        }

        // Captured per request so its callbacks can tell whether a reload has happened since it
        // was sent.
        final int generation = requestGeneration;
        // Requests ten entries of the current page, bound to the activity's lifetime so no
        // callback arrives after it is destroyed.
        roomModel.fetchRedPacketRobDetails(liveId,pageIndex,10)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveRedPacketRobDetailListResponse>() {
            @Override
            public void doNext(LiveRedPacketRobDetailListResponse listResponse)
            {
                if (generation != requestGeneration) {
                    return;
                }
                onDetailLoaded(listResponse);
            }

            @Override
            public void doNextError(int status, String message)
            {
                if (generation != requestGeneration) {
                    return;
                }
                showLoadError();
            }
        });
    }


    public void onDetailLoaded(LiveRedPacketRobDetailListResponse listResponse)
    {
        if(loadViewHelper != null){
            loadViewHelper.restore();
        }

        // The summary is set only from page 0; for example, 3 packets totaling 12.5 are shown with
        // the amount as 12.50.
        if(pageIndex ==0){
            if(listResponse != null && listResponse.getData() != null && listResponse.getData().getLiveRedPacket() != null){
                amountText.setText(String.format("%s个红包共%.2f元",listResponse.getData().getLiveRedPacket().getRedPacketNum(),
                        listResponse.getData().getLiveRedPacket().getRedPacketAmount()));
            }

        }
        // An empty page 0 clears the list and shows the empty layout, while an empty later page
        // ends load-more; pageIndex stays the same in both cases.
        if(listResponse == null || listResponse.getData() == null || CollectionUtils.isEmpty (listResponse.getData().getDrawLogList())){
            if(pageIndex == 0){
                drawLogs.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyViewWithMessage(R.layout.red_package_empty, "什么都没有");
            }else{
                adapter.loadMoreEnd();
            }
            return;
        }
        if(pageIndex == 0){
            drawLogs.clear();
        }
        // Rows are appended before pageIndex advances; after pages 0 and 1 have loaded it is 2.
        drawLogs.addAll(listResponse.getData().getDrawLogList ());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        pageIndex++;
    }


    public void showLoadError(){
        if (loadViewHelper != null)
        {
            loadViewHelper.restore();
        }
        // A failure on page 0 replaces the list with an error view whose retry calls reload; a
        // failure on a later page marks load-more as failed so it can be retried.
        if(pageIndex ==0){
            adapter.setEmptyViewWithRetryOnly(R.layout.red_package_error, v -> reload());
        }else{
            adapter.loadMoreFail();
        }
    }
}
