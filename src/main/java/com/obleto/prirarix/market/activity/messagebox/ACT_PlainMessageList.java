/*
 * Shows one paged category of message-box messages, picked by the integer extra "messageType" (127
 * award, 128 assets, 129 order helper, 130 invite), which also sets the title, page id and
 * presenter request. initView builds the presenter, adapter and LoadMoreHelper in that order and
 * asks for the first page. The presenter answers through the show* callbacks, which append rows to
 * the shared msgList, store the highest message id in MarketPreference and post it on EventBus. On
 * an award row, a tap runs loadWinPrizeTime, then showAwardTimeType, which may open a page for
 * result 1008; onActivityResult then submits requestLiveWinners, and showLiveWinners reloads from
 * page one. A long press offers to copy the message text.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.poupwin.ContentOperPopWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.adapter.PlainMessageAdapter;
import com.obleto.prirarix.market.activity.messagebox.contract.MessageContract;
import com.obleto.prirarix.market.activity.messagebox.presenter.MessagePresenter;
import com.obleto.prirarix.market.entitys.AwardMessageBo;
import com.obleto.prirarix.market.entitys.MessageBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.bo.TimeTypeBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息盒子（推送消息列表）
 */
@Route(path = "/market/messagebox/typedmessages")
public class ACT_PlainMessageList extends YJSwipeBackActivity implements BaseQuickAdapter.OnItemLongClickListener,
        MessageContract.OrderHelperView, MessageContract.MyAssetsView, MessageContract.AwardMessageView,
        MessageContract.InviteMessageView, MessageContract.LiveWinnersView {
    public RecyclerView rv_msg_list;
    public LoadingDialog loadingDialog;
    /**
     * 消息类型，129:订单助手, 128:个人资产 130:邀请信息 127：奖品信息
     */
    public int msgType;
    public LoadViewHelper helper;
    public LoadMoreHelper<MessageBo.MessageInfo> loadMoreHelper;
    /**
     * Same list instance the adapter was built with; LoadMoreHelper.appendData grows it, so it
     * must not be replaced after initAdapter.
     */
    public List<MessageBo.MessageInfo> msgList;
    public PlainMessageAdapter adapter;
    public MessagePresenter messagePresenter;
    /**
     * selAwardId and selAwardType are set by an award tap, read in onActivityResult and cleared
     * there after every result.
     */
    public String selAwardId;
    public String selAwardType;

    /**
     * The extra key must match the one initView reads; a type outside 127–130 gives the generic
     * title and requests nothing.
     */
    public static void launch(Context context, int messageType) {
        Intent intent = new Intent(context, ACT_PlainMessageList.class);
        intent.putExtra("messageType", messageType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        rv_msg_list = findViewById(R.id.rv_plain_msg_list);
        loadingDialog = new LoadingDialog(activity);
        Intent intent = getIntent();
        // Default 0 matches none of the four types, so the title stays generic, getPageId falls
        // back to super and loadMessagesByType does nothing.
        msgType = intent.getIntExtra("messageType", 0);
        int titleId = R.string.yj_market_message_title;
        if (127 == msgType){
            titleId = R.string.yj_market_message_title_award;
        }else if (128 == msgType){
            titleId = R.string.yj_market_message_title_assets;
        }else if (129 == msgType){
            titleId = R.string.yj_market_message_title_orderhelper;
        }else if (130 == msgType){
            titleId = R.string.yj_market_message_title_invite;
        }
        new NewTitleView(ACT_PlainMessageList.this, titleId, new NewTitleView.BackInterface(){
            @Override
            public void onBack() {
                ACT_PlainMessageList.this.finish();
            }
        });

        initPresenter();
        initAdapter();
        // LoadMoreHelper takes helper and adapter in its constructor, so both must exist before
        // initLoadMore, and loadMoreHelper must exist before resetPage below.
        if (helper == null) {
            helper = new LoadViewHelper(rv_msg_list);
            helper.showLoadingByResId(R.string.new_loading);
        }
        initLoadMore();
        loadMessagesByType(loadMoreHelper.resetPage());
    }

    public final void initPresenter() {
        // Key 9999 is used for addPresenter, getPresenter and putView alike, so the presenter
        // finds this activity under the key it was registered with.
        addPresenter(9999, new MessagePresenter(context, 9999));
        messagePresenter = getPresenter(9999, MessagePresenter.class);
        messagePresenter.putView(9999, this);
    }

    public final void initAdapter() {
        msgList = new ArrayList<>();
        adapter = new PlainMessageAdapter(ACT_PlainMessageList.this, msgType, msgList);
        adapter.setOnItemLongClickListener(this);
        rv_msg_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_msg_list.setAdapter(adapter);
        // The chosen ids are kept for onActivityResult; the dialog shown here is dismissed by
        // showAwardTimeType or showAwardError.
        adapter.setOnLiveAwardClick(new PlainMessageAdapter.OnLiveAwardClick() {
            @Override
            public void onAwardClick(String awardId, String productId) {
                selAwardId = awardId;
                selAwardType = productId;
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                messagePresenter.loadWinPrizeTime(awardId, productId);
            }
        });
    }

    public final void initLoadMore() {
        loadMoreHelper = new LoadMoreHelper<>(helper, adapter);
        loadMoreHelper.setLoadMoreListener(new LoadMoreHelper.LoadDataListener() {
            @Override
            public void onFirstPage(LoadViewHelper helper) {
                // Shown when the first page has no rows: an empty-list drawable at 120 by 120 with
                // the empty text.
                if (helper != null) {
                    helper.showEmptyWithDrawable(getString(R.string.yj_market_user_new_yunbi_empty),
                            0, R.drawable.common_empty_list_circle, 120, 120, 8);
                }
            }

            @Override
            public void onLoadMore(int page) {
                loadMessagesByType(page);
            }
        }, rv_msg_list);
    }

    /**
     * Without a presenter, or with an unknown type, no request is sent and no callback follows.
     */
    public final void loadMessagesByType(int page) {
        if (messagePresenter == null) {
            return;
        }
        if (127 == msgType) {
            messagePresenter.loadAwardMessage(page);
        }else if (128 == msgType) {
            messagePresenter.loadMyAssets(page);
        }else if (129 == msgType) {
            messagePresenter.loadOrderHelperMessage(page);
        }else if (130 == msgType) {
            messagePresenter.loadInviteMessage(page);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_plain_msg_list;
    }

    @Override
    public String getPageId() {
        // Each known type has its own page id; other types use the parent's id.
        if (127 == msgType) {
            return "page-10221";
        }
        if (128 == msgType){
            return "page-10219";
        }
        if (129 == msgType){
            return "page-10217";
        }
        if (130 == msgType){
            return "page-10218";
        }
        return super.getPageId();
    }

    @Override
    public void showInviteMessages(MessageBo data) {
        appendMessages(data.getMessageList());
        saveMaxId(data);
    }

    @Override
    public void showInviteEmpty() {
        // Every *Empty callback goes through showLoading, which sets the loading text through
        // showLoadError.
        showLoading();
    }

    @Override
    public void showAwardMessages(AwardMessageBo data) {
        // finishLoad gets whether the payload is null and whether fewer than 10 rows were held
        // before this page; when it returns false the method stops before data.getData() is read.
        if (loadMoreHelper != null && !loadMoreHelper.finishLoad(data.getData() == null, msgList.size() < 10)) {
            return;
        }
        appendMessages(data.getData().getMessageList());
        saveMaxId(data.getData());
    }

    @Override
    public void showAwardError(String errMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (!TextUtils.isEmpty(errMsg)) {
            CommonTools.showGlobalToastMessage(errMsg);
        } else {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.load_error_retry);
        }
    }

    @Override
    public void showAwardEmpty() {
        showLoading();
    }

    @Override
    public void showAssets(MessageBo data) {
        appendMessages(data.getMessageList());
        saveMaxId(data);
    }

    @Override
    public void showAssetsEmpty() {
        showLoading();
    }

    @Override
    public void showOrderHelper(MessageBo data) {
        appendMessages(data.getMessageList());
        saveMaxId(data);
    }

    @Override
    public void showOrderHelperEmpty() {
        showLoading();
    }

    /**
     * Passes the loading string to the helper's error display, so an empty reply keeps the loading
     * text on screen.
     */
    public final void showLoading() {
        if (loadMoreHelper != null) {
            loadMoreHelper.showLoadError(R.string.new_loading);
        }
    }

    public final void appendMessages(List<MessageBo.MessageInfo> msgList2) {
        if (loadMoreHelper != null) {
            // The "fewer than 10" flag is computed from the size before appending; on the first
            // page with 0 rows it is true.
            loadMoreHelper.appendData(msgList, msgList2, msgList.size() < 10);
            Context context = this.context;
            if (context != null) {
                // Adds a 16 dp footer padding after each append, only when a Context is present.
                loadMoreHelper.setFooterPadding(rv_msg_list, CommonTools.dpToPxWithContext(context, 16));
            }
        }
    }

    /**
     * 数据轮询id保存
     */
    public final void saveMaxId(MessageBo orderHelperBo){
        // Only a positive max id is stored and posted; a null payload or an id of 0 or less
        // changes nothing.
        if (null != orderHelperBo && orderHelperBo.getMaxId() > 0) {
            // Reads the stored record, updates only this type's id field and refreshType, then
            // writes it back so the other categories' ids stay as they were.
            MessageBoxBigIdBo idBo = MarketPreference.getInstance8().getMessageBoxBigId(false);
            if (127 == msgType) {
                idBo.randomfreeBigId = orderHelperBo.getMaxId();
                idBo.refreshType = "randomfree";
            } else if (128 == msgType) {
                idBo.itemBigId = orderHelperBo.getMaxId();
                idBo.refreshType = "item";
            } else if (129 == msgType) {
                idBo.orderBigId = orderHelperBo.getMaxId();
                idBo.refreshType = "order";
            } else if (130 == msgType) {
                idBo.trianMessageBigId = orderHelperBo.getMaxId();
                idBo.refreshType = "trian";
            }
            //更新当前的ID
            MarketPreference.getInstance8().saveMessageBoxBigId(idBo);
            //更新首页的ID
            EventBus.getDefault().post(idBo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code passed to openObletoBuyWithUrl in showAwardTimeType.
        if (requestCode == 1008 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("data");
            // A result without a bundle, or with no award chosen, clears the selection and submits
            // nothing.
            if (bundle == null || TextUtils.isEmpty(selAwardId) || TextUtils.isEmpty(selAwardType)) {
                selAwardId = null;
                selAwardType = null;
                return;
            }
            messagePresenter.requestLiveWinners(selAwardId, selAwardType, bundle);
        }
        // Reached for any other request or result as well, so a later result cannot resubmit an
        // old award.
        selAwardId = null;
        selAwardType = null;
    }

    @Override
    public void showAwardTimeType(TimeTypeBo bo) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // isTime 1 opens the page for result; 2 and 3 only toast, and only when toast text is
        // present; any other value just closes the dialog.
        if (bo.isTime() == 1) {
            ACTLaunch.getInstance().openObletoBuyWithUrl(activity, "isForLive=isForLive", 1008);
        } else if (bo.isTime() == 2 && !TextUtils.isEmpty(bo.getToastContent())) {
            CommonTools.showGlobalToastMessage(bo.getToastContent());
        } else if (bo.isTime() == 3 && !TextUtils.isEmpty(bo.getToastContent())) {
            CommonTools.showGlobalToastMessage(bo.getToastContent());
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // The adapter parameter shadows the field, so this.adapter is used to fetch the row.
        final MessageBo.MessageInfo message = this.adapter.getItem(position);
        //需要复制文案的弹框
        ContentOperPopWindow contentOperPopWindow = new ContentOperPopWindow(ACT_PlainMessageList.this);
        contentOperPopWindow.setTitleText("复制文案");
        contentOperPopWindow.setOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message != null) {
                    String messageDesc = message.getMessageDesc();
                    // Keeps the raw text if stripping throws; for example "<p>Hi <a
                    // href=x>go</a></p>" becomes "Hi ".
                    try {
                        /** 过滤html标签 */
                        messageDesc = message.getMessageDesc().replaceAll("</?p>", "")
                                .replaceAll("<a[^>]+>.+?</a>", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        /** 复制文案 */
                        StringUtils.copyTextWithMessage(context, messageDesc, "文案已复制");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        CommonTools.showToastNow(context, "复制失败");
                    }
                }
                // The popup closes whether or not copying worked.
                contentOperPopWindow.dismiss();
            }
        });
        if (!contentOperPopWindow.isShowing()) {
            View itemView = ACT_PlainMessageList.this.adapter.getViewByPosition(position, R.id.item_message_content);
            if (itemView != null) {
                int offsetX = CommonTools.dpToPxWithContext(context, 29);
                // The 29 dp value feeds the vertical offset; with a 100 px view and density 2 it
                // gives -(50 + 58 + 32) = -140 px, placing the popup above the view's middle.
                int offsetY = -(itemView.getHeight() / 2 + offsetX + CommonTools.dpToPxWithContext(context, 16));
                contentOperPopWindow.showAsDropDown(itemView, 0, offsetY, Gravity.CENTER_HORIZONTAL);
            }
        }
        return true;
    }

    @Override
    public void pageLoad(String remark, String pageId, Map<String, Object> map){
        // For invites a point name is added and pageId becomes "1172"; in every case getPageId()
        // is passed as the remark.
        if (130 == msgType){
            map.put("point_name","邀请消息");
            pageId = "1172";
        }
        super.pageLoad(getPageId(), pageId, map);
    }

    @Override
    public void showLiveWinners(boolean success, int code, String msg) {
        if (success) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.live_submit_success);
            // After a successful submit the list reloads from the first page through resetPage.
            loadMessagesByType(loadMoreHelper.resetPage());
        } else {
            // Code -1 shows the generic failure text; any other code shows the message from the
            // reply.
            if (code == -1) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.live_submit_fail);
            } else {
                CommonTools.showGlobalToastMessage("" + msg);
            }
        }
    }
}
