/*
 * Shows a paged list of after-sale records filtered by one return status, and turns row and button
 * taps into detail, comment, complaint, shipping, protection and re-apply flows. initView2 reads
 * the status from the arguments, registers the presenter with this fragment as its view, then
 * builds the adapter, whose request callback asks the presenter for pages of 10. Results come back
 * through onAfterSalesListLoaded or onAfterSalesListError. The returnId field carries the row a
 * comment was started for, so later comment results can find that row in salesList and mark it
 * evaluated. Screens started with request code 1000 report back through onActivityResult.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.nineimg.base.SpaceItemDecoration;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.adapter.AfterSaleListAdapter;
import com.obleto.prirarix.order.activity.aftersale.comment.AddCommentActivity;
import com.obleto.prirarix.order.activity.aftersale.comment.CommentDetailActivity;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.model.AfterSaleViewModel;
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl;
import com.obleto.prirarix.order.activity.aftersale.widget.AfterCommentDialog;
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis;
import com.obleto.prirarix.order.dialog.ChooseLogisticsDialog;
import com.obleto.prirarix.order.dialog.ComplaintDialog;
import com.obleto.prirarix.order.entity.AfterSaleCommentEventBo;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo;
import com.obleto.prirarix.order.entity.AfterSalesBo;
import com.obleto.prirarix.order.entity.BaseAfterSalesBo;
import com.obleto.prirarix.order.views.LoadMoreDelegate;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.personalized.comm.param.ApplyAfterSaleParam;
import com.obleto.prirarix.personalized.comm.param.FeedbackParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterSaleListFragment extends BaseYJFragment
        implements AfterContract.AfterSalesListView, AfterContract.AfterCommentView {

    /**
     * Read from the arguments in initView2 and sent with every page request. The values 60 and 70
     * also choose which view-model count gets updated. Any value above 0 starts loading as soon as
     * the list is built.
     */
    public int returnStatus;
    /**
     * Stays null until search() sets it. It is sent with each page request, and onActivityResult
     * resets it to null.
     */
    public String searchKeyword = null;
    public LoadViewHelper loadViewHelper;
    public AfterSalePresenterImpl presenter;
    public AfterSaleListAdapter adapter;
    /**
     * Created in initRecyclerView and given to the adapter. The comment handlers scan it by return
     * id to find the row they should update.
     */
    public List<AfterSalesBo> salesList;
    /**
     * Set when the add-comment screen is opened from a row. onCommentDataLoaded reads it, and the
     * comment callback reads it through getReturnId2.
     */
    public int returnId;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    public AfterCommentDialog commentDialog;

    /**
     * These static accessors let the comment callback classes in this package reach the fragment's
     * fields. Each one reads or writes a single field.
     */
    public static LoadViewHelper getLoadViewHelper(AfterSaleListFragment fragment) {
        return fragment.loadViewHelper;
    }

    public static AfterSalePresenterImpl getPresenter(AfterSaleListFragment fragment) {
        return fragment.presenter;
    }

    public static int getReturnStatus(AfterSaleListFragment fragment) {
        return fragment.returnStatus;
    }

    public static String getSearchKeyword(AfterSaleListFragment fragment) {
        return fragment.searchKeyword;
    }

    public static int getReturnId2(AfterSaleListFragment fragment) {
        return fragment.returnId;
    }

    /**
     * Returns the value it stores, so a caller can assign the id and use it in the same
     * expression.
     */
    public static int setReturnId(AfterSaleListFragment fragment, int returnId) {
        fragment.returnId = returnId;
        return returnId;
    }

    public static Activity getHostActivity(AfterSaleListFragment fragment) {
        return fragment.activity;
    }

    public static Activity getCommentHostActivity(AfterSaleListFragment fragment) {
        return fragment.activity;
    }

    public static void performBottomLayoutClick(AfterSaleListFragment fragment, int returnId,
            AfterSalesBo.BottomLayout bottomLayout) {
        fragment.handleBottomLayoutClick(returnId, bottomLayout);
    }

    public static AfterCommentDialog getCommentDialog(AfterSaleListFragment fragment) {
        return fragment.commentDialog;
    }

    /**
     * 传入不同returnStatus筛选查询
     */
    public static AfterSaleListFragment newInstance(int returnStatus) {
        // Stores the status under the key "returnStatus", which initView2 reads back. Passing 0
        // skips the automatic first load.
        Bundle bundle = new Bundle();
        bundle.putInt("returnStatus", returnStatus);
        AfterSaleListFragment fragment = new AfterSaleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAfterSalesListLoaded(BaseAfterSalesBo response) {
        // The view model is scoped to the host activity, so the counts are shared with the
        // activity and any other fragment it hosts.
        AfterSaleViewModel model = ViewModelProviders.of((FragmentActivity) activity).get(AfterSaleViewModel.class);
        // Only statuses 60 and 70 publish the total; every other status leaves the counts alone.
        // For example, a response with totalCount 25 on status 70 sets the refused count to 25.
        if (returnStatus == 60) {
            model.getFinishedCount().setValue(response.getTotalCount());
        } else if (returnStatus == 70) {
            model.getRefusedCount().setValue(response.getTotalCount());
        }

        if (adapter != null) {
            // Passes the same page size of 10 that onRequest sends to the presenter, together with
            // the server's total.
            adapter.addDataPage(response.getReturns(), response.getTotalCount(), 10);
        }
    }

    @Override
    public void initView2() {
        getLifecycle().addObserver(new EventBusObserver(this));
        loadViewHelper = new LoadViewHelper(mRecyclerView);

        // If there are no arguments, returnStatus stays 0 and no load starts automatically.
        Bundle arguments = getArguments();
        if (arguments != null) {
            returnStatus = arguments.getInt("returnStatus");
        }

        // The presenter is created first because initRecyclerView may call startLoadingMore at its
        // end, and page requests go through the presenter.
        initPresenter();
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_fragment_aftersale_list;
    }

    @Override
    public void onAfterSalesListError(int page, String msg) {
        if (adapter != null) {
            adapter.loadMoreFailed(page);
        }
    }

    @Override
    public void onCommentDataLoaded(BaseDataBo dataBo, int afterStatus) {
        // A null result does nothing: the dialog stays open and no toast is shown.
        if (dataBo != null) {
            commentDialog.dismiss();
            CommonTools.showToastMessage(context, getString(R.string.yj_order_aftersales_comment_thank_hint));

            AfterSalesBo item = null;
            if (salesList != null) {
                int index = -1;
                // Linear scan for the first row whose id equals the stored returnId. The index
                // stays -1 when no row matches, for example after the list was reloaded without
                // that row.
                for (int valueIndex = 0; valueIndex < salesList.size(); valueIndex++) {
                    if (salesList.get(valueIndex).getReturnId() == returnId) {
                        index = valueIndex;
                        break;
                    }
                }
                if (index != -1) {
                    item = salesList.get(index);
                    // Status 2 is the value the child-click handler treats as "view comment", so
                    // the row's button switches from adding a comment to viewing it.
                    item.setEvaluateStatus(2);
                    adapter.notifyDataSetChanged();
                }
            }

            VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
            // The complaint prompt appears only when all four hold: afterStatus is 2, the row was
            // found, version info is cached, and its complaints switch is 1. For example,
            // afterStatus 1 shows no prompt.
            boolean isShowComplaintEntrance = (2 == afterStatus && item != null && versionBo != null && 1 == versionBo.getComplaintsSwitch());
            if (isShowComplaintEntrance) {
                showComplaintDialog(item);
            }
        }
    }

    @Override
    public void onCommentSubmitted() {

    }

    /**
     * Runs on the main thread, so the adapter can be refreshed directly. It stops after the first
     * matching row and does nothing when the list is null or no row matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentSuccess(AfterSaleCommentEventBo eventBo) {
        if (salesList != null) {
            for (int valueIndex = 0; valueIndex < salesList.size(); valueIndex++) {
                AfterSalesBo afterSalesBo = salesList.get(valueIndex);
                if (afterSalesBo.getReturnId() == eventBo.getReturnId()) {
                    afterSalesBo.setEvaluateStatus(2);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Logs the tap with the button's value before any check. If the data or action data is
     * missing, nothing else happens, not even a toast. Otherwise the code chooses the flow: 110 or
     * 340 ship goods back, 140 and 190 are the two re-apply variants, 250 and 260 open rights
     * protection in mode 1 or 2, and any other code shows the layout's error message.
     */
    public final void handleBottomLayoutClick(int returnId, AfterSalesBo.BottomLayout bottomLayout) {
        Map<String, String> params = new HashMap<>(1);
        params.put("content_name", bottomLayout.getValue());
        AfterSaleAnalysis.trackEventWithParams("22303", params);

        if (bottomLayout.getData() != null && bottomLayout.getData().getActionData() != null) {
            AfterSalesBo.BottomLayoutActionData actionData = bottomLayout.getData().getActionData();
            switch (bottomLayout.getCode()) {
                case 110:
                case 340:
                    sendReturnGoods(returnId, actionData);
                    break;
                case 140:
                    launchApplyAfterSale(true, false, returnId, actionData);
                    break;
                case 190:
                    launchApplyAfterSale(false, true, returnId, actionData);
                    break;
                case 250:
                    // Request code 1000 routes the result back to onActivityResult.
                    ApplyRightsProtectionActivity.start(getActivity(), 1, actionData.getSafGuardId(),
                                String.valueOf(returnId), actionData.getOrderId(), null, 1000);
                    break;
                case 260:
                    ApplyRightsProtectionActivity.start(getActivity(), 2, actionData.getSafGuardId(),
                                String.valueOf(returnId), actionData.getOrderId(), null, 1000);
                    break;
                default:
                    CommonTools.showGlobalToastMessage(bottomLayout.getErrorMsg());
                    break;
            }
        }
    }

    public void updateItemById(long itemId) {
        if (adapter != null) {
            adapter.offsetElapsed(itemId);
        }
    }

    public final void initPresenter() {
        // The same key 10007 is used to store the presenter in the base, fetch it back and attach
        // this view, so all three calls must agree.
        putPresenter(10007, new AfterSalePresenterImpl(context, 10007));
        presenter = getPresenter13(10007, AfterSalePresenterImpl.class);
        presenter.putView(10007, this);
    }

    public final void initRecyclerView() {
        salesList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Converts 12 dp to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(
                CommonTools.dpToPxWithContext(context, 12), 48, 0));
        // With no item animator, the notifyDataSetChanged calls in the comment handlers redraw
        // rows without change animations.
        mRecyclerView.setItemAnimator(null);

        adapter = new AfterSaleListAdapter(R.layout.yj_order_item_aftersale_list, salesList);
        adapter.setOnRequestListener(new LoadMoreDelegate.SimpleOnRequestListener() {
            @Override
            public void onRequest(int page, boolean isReload) {
                // On a reload this shows the loading view first. Each request then sends the
                // current status and keyword with a page size of 10.
                if (isReload && loadViewHelper != null) {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                }

                if (presenter != null) {
                    presenter.loadAfterSalesList(returnStatus, searchKeyword, page, 10);
                }
            }

            @Override
            public LoadViewHelper getLoadViewHelper() {
                return loadViewHelper;
            }
        });
        // A row tap opens the detail screen for that return id, then logs event 20474 with the id
        // as sub_page_id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AfterSalesBo afterSalesBo = (AfterSalesBo)adapter.getItem(position);
            if (afterSalesBo != null) {
                AfterSaleDetailsActivity.launch(getActivity(), afterSalesBo.getReturnId());

                Map<String, String> params = new HashMap<>(1);
                params.put("sub_page_id", "" + afterSalesBo.getReturnId());
                AfterSaleAnalysis.trackEventWithParams("20474", params);
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AfterSaleListAdapter afterSaleListAdapter = (AfterSaleListAdapter) adapter;
            AfterSalesBo afterSalesBo = afterSaleListAdapter.getItem(position);
            if (afterSalesBo == null) {
                return;
            }

            if (R.id.action_btn == view.getId()) {
                // A return id of 0 or less shows a toast instead of opening any screen. Evaluate
                // statuses other than 1 or 2 do nothing.
                if (afterSalesBo.getReturnId() > 0) {
                    if (afterSalesBo.getEvaluateStatus() == 1) {
                        // 添加评价
                        AfterSaleAnalysis.trackEvent("20476");
                        // The id is stored before launching so that the comment result can find
                        // this row later.
                        returnId = afterSalesBo.getReturnId();
                        AddCommentActivity.launch(getHostActivity(AfterSaleListFragment.this),
                                afterSalesBo.getReturnId());
                    } else if (afterSalesBo.getEvaluateStatus() == 2) {
                        // 查看评价
                        CommentDetailActivity.start(getCommentHostActivity(AfterSaleListFragment.this),
                                afterSalesBo.getReturnId());
                    }
                } else {
                    CommonTools.showGlobalToastMessage("售后单号异常，请刷新页面重试");
                }
            } else if (R.id.btn_tips_action == view.getId()) {
                AfterSalesBo.BottomLayout bottomLayout = afterSalesBo.getBottomLayout();
                if (bottomLayout != null) {
                    handleBottomLayoutClick(afterSalesBo.getReturnId(), bottomLayout);
                }
            }
        });
        adapter.bindToRecyclerView(mRecyclerView);

        // Only positive statuses load on their own. The search screen passes 0 and relies on
        // search() instead.
        if (returnStatus > 0) {
            adapter.startLoadingMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when the result is RESULT_OK and the request code is 1000. It then clears
        // the keyword through search(null).
        if (Activity.RESULT_OK == resultCode && 1000 == requestCode) {
            search(null);
        }
    }

    /**
     * Stores the keyword for the next page request and passes false to setLoadMoreEnable. It does
     * not call the presenter directly.
     */
    public void search(String keyword) {
        searchKeyword = keyword;
        if (adapter != null) {
            adapter.setLoadMoreEnable(false);
        }
    }

    @Override
    public void onStop() {
        // The adapter's ticker is stopped before the base class handles onStop.
        stopAdapter();
        super.onStop();
    }

    public void stopAdapter() {
        if (adapter != null) {
            adapter.stopTicker();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            // Passes each visibility change to the adapter through setIdleAndRefresh.
            adapter.setIdleAndRefresh(isVisibleToUser);
        }
    }

    public final void sendReturnGoods(int returnId, AfterSalesBo.BottomLayoutActionData actionBo) {
        // A flag of 1 opens the logistics dialog. Any other value opens NewSendBackActivity with
        // request code 1000.
        if (actionBo.getCaiNiaoSendFlag() == 1) {
            ChooseLogisticsDialog dialog = new ChooseLogisticsDialog(getActivity(), returnId, 1000);
            // Commodity fields are filled only when a refund item is present; otherwise the dialog
            // gets none of them.
            if (actionBo.getRefundItemVO() != null) {
                AfterSaleDetailBo.ReturnItemBo itemBo = actionBo.getRefundItemVO();
                dialog.setCommodityId(String.valueOf(itemBo.getItemId()));
                dialog.setCommodityDesc(itemBo.getItemName());
                dialog.setCommodityPicture(itemBo.getItemImg());
                dialog.setOrderId(itemBo.getOrderId());
            }
            AfterSaleDetailBo.ReturnAddress returnBo = actionBo.getReturnAddressBo();
            // The dialog is shown only when a return address is present. Without one, nothing is
            // displayed.
            if (returnBo != null) {
                dialog.setReceiverName(returnBo.getConsigneeName());
                dialog.setReceiverMobile(returnBo.getConsigneePhone());
                dialog.setReceiverAddress(returnBo.getReturnAddress());
                dialog.show(mRecyclerView);
            }
        } else {
            NewSendBackActivity.launchForResult(getActivity(), returnId, 1000);
        }
    }

    public final void showComplaintDialog(AfterSalesBo afterSalesBo) {
        // Skips the dialog when there is no row, the activity is gone or finishing, or the list
        // view is unbound.
        if (afterSalesBo != null && activity != null && !activity.isFinishing() && mRecyclerView != null) {
            int returnId = afterSalesBo.getReturnId();
            String refundTypeValue = afterSalesBo.getRefundTypeValue();
            String returnStatusStr = afterSalesBo.getReturnStatusStr();
            String returnTime = DateUtils.formatDateTimeSecondRaw(afterSalesBo.getReturnTime());
            String dealtNote = afterSalesBo.getDealtNote();

            FeedbackParam param = new FeedbackParam(3, 4);
            // Joins five labelled fields, each followed by a full-width semicolon, into one
            // feedback text.
            String content = "售后单ID：" + returnId
                    + "；售后类型：" + refundTypeValue
                    + "；售后状态：" + returnStatusStr
                    + "；售后申请时间：" + returnTime
                    + "；客服备注：" + dealtNote + "；";
            param.setContent(content);
            param.setSource(1168);

            ComplaintDialog complaintDialog = new ComplaintDialog(activity);
            complaintDialog.setContent("售后不满意，是否投诉");
            complaintDialog.setFeedbackParam(param);
            complaintDialog.show(mRecyclerView);
        }
    }

    /**
     * Builds the parameters from the action data and the two flags and hands them to
     * ACTOrderServiceLaunch.applyAfterSale. Only isReturnGoods true (code 140) sets applyType.
     * Quantity and status are fixed values.
     */
    public final void launchApplyAfterSale(boolean isReturnGoods, boolean isRefundAmount, int returnId, AfterSalesBo.BottomLayoutActionData actionData) {
        ApplyAfterSaleParam param = new ApplyAfterSaleParam();
        if (isReturnGoods) {
            param.setApplyType(returnId);
        }

        param.setOrderNo(actionData.getOrderId());
        param.setDescription(actionData.getSubOrderId());
        param.setReason(actionData.getBarcode());
        param.setNeedReturnGoods(isReturnGoods);
        param.setNeedRefund(isRefundAmount);
        param.setQuantity(2);
        param.setStatus(1000);

        ACTOrderServiceLaunch.getInstance().applyAfterSale(getActivity(), param);
    }

}
