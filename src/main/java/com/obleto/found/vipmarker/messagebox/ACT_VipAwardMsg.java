/*
 * Shows the VIP prize-message list, loading pages from a server URL into the inherited dataList.
 * Taps open web pages, a buy batch, or a live-prize claim flow. That claim flow spans several
 * calls: onItemClick stores liveId and awardId, checkLiveAward asks the model whether claiming is
 * open and launches a page with request code 1008, onActivityResult sends the returned bundle
 * through MsgPersenter, and showLiveWinners reloads the list on success. onDestroy is routed
 * through RenderAspect as a closure, whose body marks the newest message as read before calling
 * the superclass.
 */
package com.obleto.found.vipmarker.messagebox;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.HtmlFilterUtil;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.poupwin.ContentOperPopWindow;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.vipmarker.messagebox.contract.MsgContract;
import com.obleto.found.vipmarker.messagebox.model.MessageModel;
import com.obleto.found.vipmarker.messagebox.presenter.MsgPersenter;
import com.obleto.foundlib.bo.NewAwardBo;
import com.prirarix.obleto.bo.NewMessageInfo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.ACT_BaseListView;
import com.prirarix.obleto.bo.BaseListResponse;
import com.obleto.prirarix.personalized.bo.TimeTypeBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseModel;
import com.obleto.prirarix.personalized.listener.LoadCallback4;
import com.obleto.prirarix.personalized.listener.LoadResponseCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ACT_VipAwardMsg extends ACT_BaseListView<NewMessageInfo> implements MsgContract.LiveWinnersView {
    /**
     * Static join point descriptions built once in ajc$preClinit: one for the catch clause in
     * saveAwardOnDestroy and one for the execution of onDestroy.
     */
    public static JoinPoint.StaticPart onDestroyCatchPart;
    public static JoinPoint.StaticPart onDestroyPart;
    /**
     * Newest message id from the first page of the latest refresh. A value of 0 means nothing was
     * loaded, and saving on destroy is skipped.
     */
    public int maxId = 0;
    public LoadViewHelper loadHelper;
    public ContentOperPopWindow popWindow;
    public LoadingDialog loadingDialog;
    /**
     * Set after opening a buy batch, so that onResume reloads the list from the first page once.
     */
    public boolean needRefresh = false;
    /**
     * Together with liveId, kept from checkLiveAward until onActivityResult so the returned result
     * can be tied to the prize. Both are cleared there on every path.
     */
    public String awardId;
    public String liveId;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_VipAwardMsg.java", ACT_VipAwardMsg.class);
        onDestroyCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.found.vipmarker.messagebox.ACT_VipAwardMsg",
                "java.lang.Exception", "e"), 302);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.found.vipmarker.messagebox.ACT_VipAwardMsg", "", "",
                "", "void"), 298);
    }

    // Body of onDestroy, run through the render aspect
    public static final void saveAwardOnDestroy(ACT_VipAwardMsg msg, JoinPoint point) {
        // Failures while saving are passed to TryCatchAspect and printed, but they never stop the
        // destroy; the superclass onDestroy below runs either way.
        try {
            // A list that never loaded its first page leaves maxId at 0, so nothing is marked read
            // or stored.
            if (msg.maxId != 0) {
                MessageModel.getInstance().saveReadStatus(msg.maxId, 8);
                YJPersonalizedPreference.getInstance().saveInt("last_message_award", msg.maxId);
            }
        } catch (Exception e) {
            JoinPoint catchPoint = Factory.makeJP(onDestroyCatchPart, msg, null, e);
            TryCatchAspect.aspectOf().handleException(catchPoint);
            e.printStackTrace();
        }
        msg.super$onDestroy();
    }

    @Override
    public void initAdapter() {
        initLayoutManager();
    }

    @Override
    public void loadData() {
        // The loading overlay is created and shown only on the first load; later loads reuse it
        // without showing it again.
        if (loadHelper == null) {
            loadHelper = new LoadViewHelper(listContainer);
            loadHelper.showLoadingByResId(R.string.new_loading);
        }
        footView.showLoading();
        // getApiUrl reads pageIndex, so the page requested is the one before the increment in
        // onResponse.
        model.loadObject(getApiUrl(), NewAwardBo.class, new LoadResponseCallback() {
            @Override
            public void onBegin() {
                // Clears the full-screen loading overlay as soon as the request starts. The footer
                // shows retry until a response replaces that state.
                loadHelper.restore();
                footView.showRetry();
            }

            @Override
            public void onResponse(BaseYJBo baseBo) {
                // A null response or null data only clears the overlay and leaves pageIndex
                // unchanged, so a retry requests the same page.
                if (baseBo == null){
                    loadHelper.restore();
                    return;
                }
                try {
                    NewAwardBo newAwardBo = (NewAwardBo) baseBo;
                    if (newAwardBo.getData() == null) {
                        loadHelper.restore();
                        return;
                    }
                    // Page 0 replaces the list and records maxId. Later pages append and keep the
                    // maxId from page 0.
                    if (pageIndex == 0) {
                        loadHelper.restore();
                        dataList.clear();
                        dataList.addAll(newAwardBo.getData().getMessageList());
                        maxId = newAwardBo.getData().getMaxId();
                    } else {
                        dataList.addAll(newAwardBo.getData().getMessageList());
                    }
                    pageIndex++;
                    // For example, with a totalCount of 25 and pages of 20 and 5: after the first
                    // page, 20 < 25 shows load-more; after the second, 25 <= 25 marks the end and
                    // stops paging.
                    if (newAwardBo.getData().getTotalCount() <= dataList.size()) {
                        allDataLoaded = true;
                        footView.showTheEnd();
                    } else {
                        footView.showLoadMore();
                    }
                    loadMoreWrapper.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    footView.showLoadMore();
                }
            }
        });
    }

    @Override
    public void onDataLoaded(int what, BaseListResponse<NewMessageInfo> response) {

    }

    @Override
    public void convertItem(ViewHolder holder, NewMessageInfo bo, int position) {
        new MsgAwardItemView(holder,this).bindInfo(bo,position);
    }

    @Override
    public String getApiUrl() {
        // Non-VIP users get an empty URL instead of the list endpoint.
        return Authentication.getInstance().isVip() ? Constants.getBuyerRandomfreeMessageListUrl(pageIndex) : "";
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NewMessageInfo newMessageInfo, int position) {
        // The link is extracted from the message text, and messageExit decides what to do with it:
        // 1 opens it as a web page, 2 routes to a buy batch or a live prize, and other values only
        // mark the item read.
        String url = MessageModel.getInstance().extractUrl(newMessageInfo.getMessageDesc());
        if (newMessageInfo.getMessageExit() == 1) {  //查看
            if (!TextUtils.isEmpty(url)) {
                int shopId = Authentication.getInstance().getShopId();
                String openUrl;
                // Appends shopId and appCont as extra query parameters, starting with & when the
                // URL already has a query and with ? otherwise.
                if (url.contains("?")) {
                    openUrl = url + "&shopId=" + shopId + "&appCont=" + Authentication.getInstance().getVipAppCont();
                } else {
                    openUrl = url + "?shopId=" + shopId + "&appCont=" + Authentication.getInstance().getVipAppCont();
                }
                ACTLaunch.getInstance().openWebUrl(openUrl);
            }
        } else if (newMessageInfo.getMessageExit() == 2) { //跳转到专场或者跳到直播页面
            // The branches match on the raw URL text and check batchId before liveId, so a URL
            // containing both goes to the batch.
            Uri uri = Uri.parse(url);
            if (url.contains("batchId")) {
                String batchId = uri.getQueryParameter("batchId");
                ACTLaunch.getInstance().openObletoBuyBatch(batchId);
                needRefresh = true;
            } else if (url.contains("liveId")) {
                // Stored in fields rather than locals because onActivityResult needs them after
                // the claim page returns.
                liveId = uri.getQueryParameter("liveId");
                awardId = uri.getQueryParameter("awardId");
                checkLiveAward(liveId, awardId);
            }

        }
        // The tapped item is marked read locally on every branch, whether or not anything was
        // opened.
        dataList.get(position).setReadStatue(false);
        loadMoreWrapper.notifyDataSetChanged();
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, NewMessageInfo messageInfo, int position) {
        popWindow.setTitleText(getString(R.string.copy_content));
        // The listener is replaced on each long press, so it copies the message that was pressed
        // most recently.
        popWindow.setOnClickLister(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (messageInfo != null){
                        // HTML is stripped before copying so the clipboard receives plain text.
                        StringUtils.copyText(ACT_VipAwardMsg.this, HtmlFilterUtil.stripHtml(messageInfo.getMessageDesc()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastMessage(ACT_VipAwardMsg.this, "复制失败");
                }
                popWindow.dismiss();
            }
        });
        if (!popWindow.isShowing())
            popWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, view.getTop() + view.getHeight() / 2);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void initBeforeViews() {
        setTitleAndItemLayout(R.string.yj_market_message_title_award, R.layout.yj_market_itemlist_messagebox);
        // popWindow and loadingDialog are created here; onItemLongClick relies on popWindow
        // already existing.
        popWindow = new ContentOperPopWindow(this);
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code that checkLiveAward uses when it opens the claim page.
        if (requestCode == 1008 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle resultBundle = data.getBundleExtra("data");
                // Without a result bundle or either id, the claim is abandoned. Both ids are
                // cleared on this early return as well as after the request below.
                if (resultBundle == null || TextUtils.isEmpty(liveId) || TextUtils.isEmpty(awardId)) {
                    liveId = null;
                    awardId = null;
                    return;
                }
                // The presenter reports back to this activity through showLiveWinners.
                MsgPersenter msgPersenter = new MsgPersenter(this, 1);
                msgPersenter.putView(1, this);
                msgPersenter.requestLiveWinners(liveId, awardId, resultBundle);
            }
        }
        liveId = null;
        awardId = null;
    }

    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        // RenderAspect receives the destroy as a closure; the closure's run method executes
        // saveAwardOnDestroy with the activity and join point packed here.
        aspect.aspectOnDestroy(new ACT_VipAwardMsg$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset after the reload starts, so returning from a buy batch triggers one
        // refresh from page 0.
        if (needRefresh) {
            pageIndex = 0;
            loadData();
            needRefresh = false;
        }
    }

    @Override
    public void showLiveWinners(boolean isSuccess, int code, String errorMsg) {
        if (isSuccess) {
            CommonTools.showGlobalToastFromResourceId(R.string.live_submit_success);
            // A successful claim restarts loading from page 0 so the list shows the new state.
            pageIndex = 0;
            loadData();
        } else {
            // Code -1 shows a generic failure text; any other code shows the server's message.
            if (code == -1) {
                CommonTools.showGlobalToastFromResourceId(R.string.live_submit_fail);
            } else {
                CommonTools.showGlobalToastMessage("" + errorMsg);
            }

        }
    }

    /**
     * The parameters shadow the fields of the same name; onItemClick passes the values it has just
     * stored there.
     */
    public final void checkLiveAward(String liveId, String awardId) {
        if (activity == null) {
            return;
        }
        // The model is created here if none exists yet.
        if (model == null) {
            model = new BaseModel(activity);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        model.loadWinPrizeTime(liveId, awardId, new LoadCallback4() {
            @Override
            public void onTimeTypeLoaded(TimeTypeBo timeTypeBo) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int isTime = timeTypeBo.isTime();
                // isTime 1 opens the claim page for a result with request code 1008. Values 2 and
                // 3 only show the server's toast text when it is present, and any other value just
                // closes the dialog.
                if (isTime == 1) {
                    ACTLaunch.getInstance().openObletoBuyWithUrl(activity, "isForLive=isForLive", 1008);
                } else if (isTime == 2 || isTime == 3) {
                    if (!TextUtils.isEmpty(timeTypeBo.getToastContent())) {
                        CommonTools.showGlobalToastMessage(timeTypeBo.getToastContent());
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // The loading dialog is closed in both callbacks. A failure falls back to a retry
                // string when the server gives no message.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    CommonTools.showGlobalToastMessage(errorMsg);
                } else {
                    CommonTools.showGlobalToastFromResourceId(R.string.load_error_retry);
                }
            }
        });
    }

    /**
     * Lets the static saveAwardOnDestroy call the superclass onDestroy, which a static method
     * cannot reach with super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
