/*
 * Runs the sales tab, which holds a monthly earnings figure, an optional noticeboard image and a
 * list of daily sales. initView2 shows a loading overlay on the scroll view, sets up the list,
 * attaches a presenter that delivers earnings through showEarnings, and then asks for the
 * noticeboard. The daily sales request starts only after the noticeboard request ends, on success
 * or failure, so the two calls run one after the other and the overlay stays up until the day list
 * returns. Once the day list has been handled, either way, a guide event is posted unless the
 * guide is already marked done.
 */
package com.obleto.prirarix.order.activity.sales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.RoundAngleFrameLayout;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.listner.LoadCallback2;
import com.obleto.prirarix.order.activity.sales.net.SalesContract;
import com.obleto.prirarix.order.activity.sales.net.SalesPersenter;
import com.obleto.prirarix.order.entity.NoticeboardBo;
import com.prirarix.obleto.bo.SalesBo;
import com.obleto.prirarix.order.entity.SalesDayResponse;
import com.obleto.prirarix.order.entity.SalesTreeBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.bo.CardEarningBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 销量 fragment
 */
public class SalesVolumeFragment extends BaseYJFragment implements SalesContract.ISettMainView {
    @BindView(R.id.sales_recyclerview)
    RecyclerView mSalesRecyclerview;
    @BindView(R.id.tv_sales_num)
    TextView mTvSalesNum;
    @BindView(R.id.sales_root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.iv_advert_img)
    ImageView mIvAdvertImg;
    @BindView(R.id.tvLookMore)
    TextView mTvLookMore;
    @BindView(R.id.sales_list_layout)
    RoundAngleFrameLayout mListLayout;
    @BindView(R.id.nsvSrcrollView)
    NestedScrollView mNsvSrcrollView;
    @BindView(R.id.tvSalesEmpty)
    TextView mTvSalesEmpty;

    private SalesModel salesModel;
    /**
     * Day rows wrapped for the adapter; onSuccess appends to it.
     */
    private List<SalesTreeBo> treeList;
    private SalesItemAdapter itemAdapter;
    private LoadViewHelper loadViewHelper;

    public static SalesVolumeFragment newInstance() {
        return new SalesVolumeFragment();
    }

    @Override
    public void initView2() {
        treeList = new ArrayList<>();
        salesModel = new SalesModel(activity);
        // The overlay is created only once, and only when the fragment has none yet.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mNsvSrcrollView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        setupRecyclerView();
        // 6001 is the task id under which the presenter is both stored and fetched back.
        attachPresenter(6001);
        loadNoticeboard();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_sales_volume_fragment;
    }

    private void loadSalesDays() {
        salesModel.loadSalesDay(new LoadCallback2<SalesDayResponse>() {
            @Override
            public void onSuccess(SalesDayResponse response) {
                List<SalesBo> list = response.getSaleBoList();
                // No days shows the empty text in place of the list.
                if (CollectionUtils.isEmpty(list)) {
                    mSalesRecyclerview.setVisibility(View.GONE);
                    mTvSalesEmpty.setVisibility(View.VISIBLE);
                } else {
                    mSalesRecyclerview.setVisibility(View.VISIBLE);
                    mTvSalesEmpty.setVisibility(View.GONE);
                    for (SalesBo bo : list) {
                        // Each SalesBo is wrapped in a SalesTreeBo before it goes to the adapter.
                        SalesTreeBo treeBo = new SalesTreeBo();
                        treeBo.setBo(bo);
                        treeList.add(treeBo);
                    }
                    itemAdapter.setItems(treeList);
                }
                if (loadViewHelper != null) {
                    // Removes the loading overlay shown in initView2.
                    loadViewHelper.restore();
                }
                postGuideEventIfNeeded();
            }

            @Override
            public void onFailure() {
                // If the fragment is no longer attached, its views are left untouched.
                if (!isAdded()) {
                    return;
                }
                if (loadViewHelper != null) {
                    loadViewHelper.restore();
                }
                mSalesRecyclerview.setVisibility(View.GONE);
                mTvSalesEmpty.setVisibility(View.VISIBLE);
                postGuideEventIfNeeded();
            }
        });
    }

    private void loadNoticeboard() {
        salesModel.loadNoticeboard(new LoadCallback2<NoticeboardBo>() {
            @Override
            public void onSuccess(final NoticeboardBo noticeboard) {
                try {
                    // The image appears only when data exists and isOpen equals 1.
                    if (noticeboard.getData() != null && noticeboard.getData().getIsOpen() == 1) {
                        mIvAdvertImg.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.setImageRound(8f, noticeboard.getData().getImageUrl(), mIvAdvertImg, R.drawable.placeholde_rectangle);
                        mIvAdvertImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click does nothing unless subjectId is positive; the id is
                                // passed on as a string.
                                if (noticeboard.getData().getSubjectId() > 0) {
                                    ACTLaunch.getInstance().openSpecialTopicById(noticeboard.getData().getSubjectId() + "");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    loadSalesDays();
                }
            }

            @Override
            public void onFailure() {
                loadSalesDays();
            }
        });
    }

    @Override
    public void showIncomeError() {
    }

    @Override
    public void showEarnings(CardEarningBo bo) {
        mTvSalesNum.setText(CommonTools.formatDecimal(bo.getMonthMoney()));
    }

    /**
     * 引导未完成时发送引导事件
     */
    private void postGuideEventIfNeeded() {
        // Stops here if the guide stored for SalesAndIncomeActivity is already recorded as done.
        if (OrderPreference.getUserInstance().activityIsGuided(activity, SalesAndIncomeActivity.class.getSimpleName())) return;
        EventBus.getDefault().post(new EventBusBo());
    }

    private void attachPresenter(int taskId) {
        putPresenter(taskId,new SalesPersenter(context,taskId));
        // Fetches the presenter that was just stored under the same task id, so it can be attached
        // to this view before the earnings load.
        SalesPersenter persenter = getPresenter13(taskId, SalesPersenter.class);
        persenter.putView(taskId,this);
        persenter.loadCardEarnings();
    }

    private void setupRecyclerView() {
        // The list does not scroll by itself and nested scrolling is off, so it scrolls along with
        // the surrounding NestedScrollView as one page.
        mSalesRecyclerview.setLayoutManager(new LinearLayoutManager(mSalesRecyclerview.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mSalesRecyclerview.setNestedScrollingEnabled(false);
        mSalesRecyclerview.setHasFixedSize(true);
        mSalesRecyclerview.setFocusable(false);
        itemAdapter = new SalesItemAdapter(activity);
        mSalesRecyclerview.setAdapter(itemAdapter);
    }

    @OnClick(R.id.tvLookMore)
    public void onViewClicked(View view) {
        // The id check keeps other views routed here from opening the search history.
        if (view.getId() == R.id.tvLookMore) {
            SearchHistoryActivity.launch(activity);
        }
    }
}
