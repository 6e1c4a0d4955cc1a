/*
 * Shows one category of text messages in a paged vertical list, with the category chosen by an
 * integer passed in the fragment arguments. initView2 reads that integer, registers a
 * MessagePresenter, builds the adapter and sets up a load-more helper. lazyLoad and each load-more
 * callback go through requestMessages to one presenter call per category, and the presenter
 * answers through the view callbacks below. Each answer with data is appended to the shared
 * messages list, and its max id is saved to preferences and posted on EventBus. A live award tap
 * starts a chain: a time check, an activity opened with request 1008, then a winners submission
 * that uses the award id and name kept in fields.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.poupwin.ContentOperPopWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.adapter.PlainMessageAdapter;
import com.obleto.prirarix.market.activity.messagebox.contract.MessageContract;
import com.obleto.prirarix.market.activity.messagebox.presenter.MessagePresenter;
import com.obleto.prirarix.market.entitys.AwardMessageBo;
import com.obleto.prirarix.market.entitys.MessageBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.bo.TimeTypeBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 简单文字消息页面
 */
public class SeviceNoticeFrament extends BaseYJFragment implements BaseQuickAdapter.OnItemLongClickListener,
        MessageContract.OrderHelperView, MessageContract.MyAssetsView, MessageContract.AwardMessageView,
        MessageContract.InviteMessageView, MessageContract.LiveWinnersView {


    public RecyclerView recyclerView;
    public PlainMessageAdapter adapter;

    /**
     * Created in initPresenter under key 9999; requestMessages returns early while it is still
     * null.
     */
    public MessagePresenter presenter;

    /**
     * 标识当前执行中的获奖Id和奖品名称
     */
    public String pendingAwardId;
    /**
     * Both pending fields are set together in the award click callback and cleared together at the
     * end of onActivityResult, whatever the request code.
     */
    public String pendingAwardName;
    public LoadingDialog loadingDialog;
    public LoadViewHelper loadViewHelper;
    /**
     * lazyLoad and showLiveWinners call this directly, so initView2 must have run before them.
     */
    public LoadMoreHelper<MessageBo.MessageInfo> loadMoreHelper;
    /**
     * The same list instance is handed to the adapter and passed to appendData, so both work on
     * one list.
     */
    public List<MessageBo.MessageInfo> messages;

    /**
     * Defaults to 0. Only 127 to 130 lead to a request or a stored id; any other value makes
     * requestMessages do nothing and makes saveBigId save and post the stored ids unchanged.
     */
    public int messageType;

    /**
     * The activity parameter is not used; the type is stored under "messageType", the key
     * initView2 reads back.
     */
    public static SeviceNoticeFrament newInstance(Activity context, int type){
        SeviceNoticeFrament frament = new SeviceNoticeFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("messageType", type);
        frament.setArguments(bundle);
        return frament;
    }

    @Override
    public void initView2() {
        RelativeLayout asLayout = (RelativeLayout)findView(R.id.new_topnav_layout);
        asLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findView(R.id.rv_plain_msg_list);
        loadingDialog = new LoadingDialog(activity);
        // Without arguments messageType stays 0, so requestMessages never sends a request.
        if (getArguments() != null){
            messageType = getArguments().getInt("messageType", 0);
        }
        // Order matters: initAdapter passes messageType to the adapter, initLoadMore needs the
        // adapter and recyclerView, and the presenter must exist before the first load.
        initPresenter();
        initAdapter();
        initLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_act_plain_msg_list;
    }

    public final void initAdapter() {
        messages = new ArrayList<>();
        adapter = new PlainMessageAdapter(activity, messageType, messages);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnLiveAwardClick(new PlainMessageAdapter.OnLiveAwardClick() {
            @Override
            public void onAwardClick(String awardId, String awardName) {
                // The id and name are kept so that onActivityResult can submit winners after the
                // launched activity returns.
                pendingAwardId = awardId;

                pendingAwardName = awardName;
                if (loadingDialog != null) {
                    // The dialog is dismissed in showAwardError or showAwardTimeType, whichever
                    // the presenter calls.
                    loadingDialog.show();
                }
                presenter.loadWinPrizeTime(awardId, awardName);
            }
        });
    }

    public final void initLoadMore() {
        // The view helper is created only once; calling this again keeps it but replaces
        // loadMoreHelper.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(recyclerView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        loadMoreHelper = new LoadMoreHelper<>(loadViewHelper, adapter);
        loadMoreHelper.setLoadMoreListener( new LoadMoreHelper.LoadDataListener() {

            @Override
            public void onFirstPage(LoadViewHelper helper) {
                if (helper != null) {
                    helper.showEmptyWithDrawable(getString(R.string.yj_market_message_box_empty), 0,
                            R.drawable.common_empty_list_circle, 120, 120, View.GONE);
                }
            }

            @Override
            public void onLoadMore(int nextPage) {
                // nextPage comes from the helper, which keeps the page number.
                requestMessages(nextPage);
            }
        }, recyclerView);
    }

    public final void initPresenter() {
        // The same key 9999 is used to store the presenter, fetch it back and register this
        // fragment as its view.
        putPresenter(9999, new MessagePresenter(context, 9999));
        presenter = getPresenter13(9999, MessagePresenter.class);
        presenter.putView(9999, this);
    }

    public final void requestMessages(int page) {
        if (presenter == null) {
            return;
        }
        // Each category code maps to exactly one presenter load call, all with the same page.
        if (127 == messageType) {
            presenter.loadAwardMessage(page);
        } else if (128 == messageType) {
            presenter.loadMyAssets(page);
        } else if (129 == messageType) {
            presenter.loadOrderHelperMessage(page);
        } else if (130 == messageType) {
            presenter.loadInviteMessage(page);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        requestMessages(loadMoreHelper.getPage());
    }

    public final void showLoading() {
        if(loadMoreHelper != null){
            // All four empty callbacks end here and show the loading text through the helper's
            // error display.
            loadMoreHelper.showLoadError(R.string.new_loading);
        }

    }

    @Override
    public void showAwardError(String errorMessage) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            CommonTools.showGlobalToastMessage(errorMessage);
        } else {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.load_error_retry);
        }
    }

    @Override
    public void showAwardTimeType(TimeTypeBo bo) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // 1 opens the purchase screen with request 1008, answered in onActivityResult; 2 or 3 show
        // a toast only when content is present; other values only dismiss the dialog.
        if (bo.isTime() == 1) {//可提交
            ACTLaunch.getInstance().openObletoBuyWithUrl(activity, "isForLive=isForLive", 1008);
        } else if (bo.isTime() == 2 || bo.isTime() == 3) {
            if (!TextUtils.isEmpty(bo.getToastContent())) {
                CommonTools.showGlobalToastMessage(bo.getToastContent());
            }
        }
    }


    @Override
    public void showAssets(MessageBo bo) {
        appendMessages(bo.getMessageList());
        saveBigId(bo);
    }

    @Override
    public void showOrderHelper(MessageBo bo) {
        appendMessages(bo.getMessageList());
        saveBigId(bo);
    }

    @Override
    public void showInviteMessages(MessageBo bo) {
        appendMessages(bo.getMessageList());
        saveBigId(bo);
    }

    public final void saveBigId(MessageBo bo) {
        // A max id of 0 or less skips both the save and the event.
        if(bo == null || bo.getMaxId() <= 0){
            return;
        }
        // Read-modify-write: loads the stored ids, changes one category field and refreshType,
        // saves the whole object, then posts that same object so subscribers can tell which
        // category changed.
        MessageBoxBigIdBo boxBigIdBo = MarketPreference.getInstance8().getMessageBoxBigId(false);
        if(127 == messageType){
            boxBigIdBo.randomfreeBigId = bo.getMaxId();
            boxBigIdBo.refreshType = "randomfree";
        } else if(128 == messageType){
            boxBigIdBo.itemBigId = bo.getMaxId();
            boxBigIdBo.refreshType = "item";
        } else if(129 == messageType){
            boxBigIdBo.orderBigId = bo.getMaxId();
            boxBigIdBo.refreshType = "order";
        } else if(130 == messageType){
            boxBigIdBo.trianMessageBigId = bo.getMaxId();
            boxBigIdBo.refreshType = "trian";
        }

        MarketPreference.getInstance8().saveMessageBoxBigId(boxBigIdBo);
        EventBus.getDefault().post(boxBigIdBo);
    }

    public final void appendMessages(List<MessageBo.MessageInfo> messageList) {
        if(loadMoreHelper == null){
            return;
        }

        // The flag is computed before appending: with 0 items it is true, and after 12 items have
        // been appended later calls pass false.
        loadMoreHelper.appendData(messages, messageList,
                messages.size() < 10);
        if(context != null){
            // The 16dp footer padding is applied only while a context is attached.
            loadMoreHelper.setFooterPadding(recyclerView, CommonTools.dpToPxWithContext(context, 16));
        }
    }

    @Override
    public void showAwardMessages(AwardMessageBo bo) {
        // finishLoad is told whether the data is null; if it returns false nothing is appended or
        // saved.
        if(loadMoreHelper != null &&
                !loadMoreHelper.finishLoad(bo.getData() == null, messages.size() < 10)){
            return;
        }

        appendMessages(bo.getData().getMessageList());
        saveBigId(bo.getData());
    }

    @Override
    public void showOrderHelperEmpty() {
        showLoading();
    }

    @Override
    public void showInviteEmpty() {
        showLoading();
    }

    @Override
    public void showAssetsEmpty() {
        showLoading();
    }

    @Override
    public void showAwardEmpty() {
        showLoading();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Winners are requested only for request 1008 with RESULT_OK, non-null data holding a
        // "data" bundle, and both pending values set; every path clears the pending values.
        if (requestCode == 1008) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("data");
                    if (bundle == null || TextUtils.isEmpty(pendingAwardId) || TextUtils.isEmpty(pendingAwardName)) {
                        pendingAwardId = null;
                        pendingAwardName = null;
                        return;
                    }
                    presenter.requestLiveWinners(pendingAwardId, pendingAwardName, bundle);
                }
            }
        }
        pendingAwardId = null;
        pendingAwardName = null;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem may return null; the click handler checks this before copying.
        final MessageBo.MessageInfo messageInfo = this.adapter.getItem(position);
        final ContentOperPopWindow popWindow = new ContentOperPopWindow(activity);
        popWindow.setTitleText("复制文案");
        popWindow.setOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(messageInfo != null){
                    String messageDesc = messageInfo.getMessageDesc();
                    try{
                        // Removes p tags and whole anchor elements with their text, so "<p>Hi <a
                        // href=x>go</a></p>" becomes "Hi ". If this throws, the raw description is
                        // copied instead.
                        messageDesc = messageInfo.getMessageDesc().replaceAll("</?p>", "").replaceAll("<a[^>]+>.+?</a>", "");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        StringUtils.copyTextWithMessage(context, messageDesc, "文案已复制");
                    }catch (Exception e){
                        e.printStackTrace();
                        CommonTools.showToastNow(context, "复制失败");
                    }
                }
                popWindow.dismiss();
            }
        });


        // The y offset is -(height/2 + 29dp + 16dp), which lifts the popup above the item's
        // middle; for a 100px view at density 1 that is -(50+29+16) = -95px.
        if(!popWindow.isShowing()){
            View itemContentView = this.adapter.getViewByPosition(position, R.id.item_message_content);
            if(itemContentView != null){
                int contentHeight = CommonTools.dpToPxWithContext(context, 29);
                int marginButton = CommonTools.dpToPxWithContext(context, 16);
                popWindow.showAsDropDown(itemContentView,0, -(itemContentView.getHeight()/2 + contentHeight + marginButton), 1);
            }
        }


        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void showLiveWinners(boolean success, int errorCode, String errorMsg) {
        if (success) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.live_submit_success);
            // After a successful submission the helper's current page is requested again to
            // refresh the list.
            requestMessages(loadMoreHelper.getPage());
        } else {
            // Code -1 shows a fixed failure text; any other code shows the server's message.
            if (errorCode == -1) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.live_submit_fail);
            } else {
                CommonTools.showGlobalToastMessage("" + errorMsg);
            }
        }
    }

}
