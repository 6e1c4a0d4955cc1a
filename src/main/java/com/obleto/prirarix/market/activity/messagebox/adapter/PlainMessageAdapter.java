/*
 * Binds message-list rows and routes their clicks, with the behaviour picked by the box type fixed
 * at construction. Each bind fills the time, an optional title and the description converted from
 * HTML. It then shows or hides an action button and sends an exposure report. Every row's click
 * comes back to this adapter's onClick, which finds the item from the position stored in the view
 * tag. onClick then dispatches to jumpToItemDetail, jumpByMessageType, openLink or handleLinkClick
 * before reporting the click. For box type 127, links carrying a liveId are not opened here but
 * handed to the optional OnLiveAwardClick listener.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.MessageBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.urlfilter.CommonUrlImpl;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

/**
 * 功能描述：平铺消息显示
 */
public class PlainMessageAdapter extends CommonBaseQuickAdapter<MessageBo.MessageInfo, BaseViewHolder> implements View.OnClickListener {
    public Context context;
    /**
     * Set once and read by convertItem, bindActionButton and onClick; any value other than 127 to
     * 130 gives rows with no button and clicks that do nothing.
     */
    public final int boxType;

    public PlainMessageAdapter(Context context, int boxType, @Nullable List<MessageBo.MessageInfo> data) {
        super(R.layout.yj_market_item_message_plain, data);
        this.context = context;
        this.boxType = boxType;
    }


    @Override
    public void convertItem(BaseViewHolder helper, MessageBo.MessageInfo item) {
        // This position is stored as the row's tag below, and is the only way onClick can find the
        // item again.
        int position = helper.getAdapterPosition();
        TextView itemTime = helper.getView(R.id.item_message_time);
        TextView itemTitle = helper.getView(R.id.item_message_title);
        TextView itemContent = helper.getView(R.id.item_message_content);

        // Box types 129 and 130 show the send date; every other type shows the creation time.
        if (boxType == 129 || boxType == 130) {
            itemTime.setText(DateUtils.formatDateTimeMinuteRaw(item.getSendDate()));
        } else {
            itemTime.setText(DateUtils.formatDateTimeMinuteRaw(item.getCreateTime()));
        }

        if(!StringUtils.isNullOrEmpty(item.getMessageTitle())) {
            itemTitle.setVisibility(View.VISIBLE);
            itemTitle.setText(item.getMessageTitle());
        } else {
            // GONE rather than INVISIBLE, so an empty title takes no space.
            itemTitle.setVisibility(View.GONE);
        }
        // The description may carry HTML markup, so it is reduced to text before display.
        itemContent.setText(StringUtils.htmlToText(item.getMessageDesc()));

        bindActionButton(helper, item, position);

        helper.itemView.setTag(position);
        // One listener, this adapter, serves every row; the tag set just above tells rows apart.
        helper.itemView.setOnClickListener(this);
    }

    /**
     * The button and its divider line are always shown or hidden together. Each call also sends an
     * exposure report, so a row that is bound again reports again.
     */
    public final void bindActionButton(BaseViewHolder helper, MessageBo.MessageInfo item, int position) {
        TextView itemButton = helper.getView(R.id.item_message_button);
        View buttonSplit = helper.getView(R.id.item_message_button_line);
        String actionText = null;
        boolean showActionButton = false;

        switch (boxType) {
            case 128:
                actionText = "查看详情";
                // Button only for messageExit 1 or 2, the two values jumpToItemDetail acts on.
                showActionButton = item.getMessageExit() == 1 || item.getMessageExit() == 2;
                YJReportTrack.trackExposureWithScene("80258", "22545", "我的资产", item.getMessageId()+"", "资产类消息曝光", item.getSceneId());
                break;
            case 129:
                actionText = "查看详情";
                // Types 1 to 6 get a button; jumpByMessageType also handles type 8, but such rows
                // show no button.
                showActionButton = item.getMessageType() == 1 || item.getMessageType() == 2 || item.getMessageType() == 3
                        || item.getMessageType() == 4 || item.getMessageType() == 5 || item.getMessageType() == 6;
                YJReportTrack.trackExposureWithScene("10217", "23818", "交易助手", item.getMessageId()+"", "交易助手-曝光", item.getSceneId());
                break;
            case 130:
                // openLink can also fall back to a link found in the description, so a row here
                // may react to a click even without the button.
                showActionButton = !StringUtils.isNullOrEmpty(item.getLinkValue());
                actionText = "查看详情";
                YJReportTrack.trackExposureWithScene("80258", "22547", "我的邀请", item.getMessageId()+"", "邀请类消息曝光", item.getSceneId());
                break;
            case 127:
                // Exit 1 needs a non-empty link value, while exit 2 shows the button regardless;
                // the label is the item's own audit-address value, not the fixed text.
                showActionButton = (item.getMessageExit() == 1 && !StringUtils.isNullOrEmpty(item.getLinkValue()))
                        || item.getMessageExit() == 2;
                actionText = item.getAuditAddressValue();
                YJReportTrack.trackExposureWithScene("80258", "22549", "中奖消息", item.getMessageId()+"", "中奖类消息曝光", item.getSceneId());
                break;
            default:
                break;
        }
        if(showActionButton) {
            itemButton.setText(actionText);
            itemButton.setVisibility(View.VISIBLE);
            buttonSplit.setVisibility(View.VISIBLE);

        } else {
            itemButton.setVisibility(View.GONE);
            buttonSplit.setVisibility(View.GONE);
        }

    }
    /**
     * Types 1 and 2 open the order only when an order id exists. Type 3 goes to a fixed route and
     * type 4 opens account details. Types 5 and 6 pass the order id to after-sale details after
     * converting it to int. Type 8 opens the order comment with no empty check, and any other type
     * does nothing.
     */
    public final void jumpByMessageType(MessageBo.MessageInfo item){
       if(item.getMessageType()==1||item.getMessageType()==2){
           String orderId=item.getOrderId();
           if(!StringUtils.isNullOrEmpty(orderId)){
               ACTLaunch.getInstance().openOrderByAuth(orderId);
           }
       }else{
            if(item.getMessageType()==3){
                ARouter.getInstance().build("/market/yunbi").navigation();
            }else if(item.getMessageType()==4){
                ACTLaunch.getInstance().openAccountDetailsRoute();
            }else if(item.getMessageType()==5){
                if(!StringUtils.isNullOrEmpty(item.getOrderId())){
                    ACTOrderLaunch.getInstance().openAfterSaleDetails(StringUtils.parseIntOrZero(item.getOrderId()));
                }
            }else if(item.getMessageType()==6){
                if(!StringUtils.isNullOrEmpty(item.getOrderId())){
                    ACTOrderLaunch.getInstance().openAfterSaleDetails(StringUtils.parseIntOrZero(item.getOrderId()));
                }
            }else if(item.getMessageType()==8){
                ACTLaunch.getInstance().openOrderComment(item.getOrderId());
            }
       }
    }

    @Override
    public void onClick(View v) {
        // Relies on convertItem having stored an Integer tag on this view.
        int position = (int) v.getTag();
        MessageBo.MessageInfo item = getItem(position);
        if(item == null) {
            return;
        }

        // For a message id of 42 this is the prefix key followed by "42".
        String contentId = YJPID.PREFIX_MSG.getKey() + item.getMessageId();

        switch (boxType) {
            case 128:
                jumpToItemDetail(item);
                // The list index is reported one-based, so the first row (position 0) is sent as
                // "1".
                YJReportTrack.trackClickScrollByKey("", (position + 1) + "", contentId, contentId);
                YJReportTrack.trackClickListEvent("80258", "22546", "我的资产", item.getMessageId()+"", "资产类消息点击", item.getSceneId());
                break;
            case 129://跳转到相应页面
                jumpByMessageType(item);
                YJReportTrack.trackClickScrollByKey("", (position + 1) + "", contentId, contentId);
                YJReportTrack.trackClickListEvent("10217", "23819", "交易助手", item.getMessageId()+"", "交易助手-多点点击", item.getSceneId());
                break;
            case 130://公告详情
                openLink(item);
                // This box type reports through the event builder instead of
                // trackClickScrollByKey, with its own point id and name.
                YjReportEvent.clickList()
                      .withListIndex((position + 1) + "")
                      .withContentId(contentId)
                      .withPointId("1184")
                      .withPointName("邀请记录").
                      withParam(contentId)
                      .send();
                YJReportTrack.trackClickListEvent("80258", "22548", "我的邀请", item.getMessageId()+"", "邀请类消息点击", item.getSceneId());
                break;
            case 127:
                handleLinkClick(item);
                YJReportTrack.trackClickScrollByKey("", (position + 1) + "", contentId, contentId);
                YJReportTrack.trackClickListEvent("80258", "22550", "中奖消息", item.getMessageId()+"", "中奖类消息点击", item.getSceneId());
                break;
            default:
                break;
        }
    }

    /**
     * For exit 2, message types 5, 11 and 12 open the market page and all other types open the
     * share detail for the item's object id. Exit 1 opens the search result page with the item
     * name and search type 3. Other exit values do nothing.
     */
    public final void jumpToItemDetail(MessageBo.MessageInfo item) {
        if (2 == item.getMessageExit()) {
            if(5 == item.getMessageType() || 11 == item.getMessageType() ||
                    12 == item.getMessageType()) {
                ACTLaunch.getInstance().openYunbiMarket();
            }else{
                ACTLaunch.getInstance().openYunbiShareDetailDefault(item.getObjectId());
            }
        } else if(1 == item.getMessageExit()) {
            //跳转搜索结果页
            ARouter.getInstance().build("/v2/itemlist/itemlistsearch")
                    .withString("searchContent", item.getItemName()).withInt("searchType", 3).navigation();
        }
    }

    /**
     * The URL is the link value or, if that is empty, the first link extracted from the
     * description; without one the click is ignored.
     */
    public final void handleLinkClick(MessageBo.MessageInfo item) {
        String url = null;
        if(!StringUtils.isNullOrEmpty(item.getLinkValue())) {
            url = item.getLinkValue();
        } else {
            url = StringUtils.extractFirstLink(item.getMessageDesc());
        }
        if(StringUtils.isNullOrEmpty(url)) {
            return;
        }
        if(1 == item.getMessageExit()) {
            int shopId = Authentication.getInstance().getShopId();
            String linkUrl;
            // The extra query is joined with "&" when the URL already has a "?", otherwise it
            // starts one. With shop id 7, "p?a=1" becomes "p?a=1&shopId=7&appCont=…" and "p"
            // becomes "p?shopId=7&appCont=…".
            if (url.contains("?")) {
                linkUrl = url + "&shopId=" + shopId + "&appCont=" + Authentication.getInstance().getVipAppCont();
            } else {
                linkUrl = url + "?shopId=" + shopId + "&appCont=" + Authentication.getInstance().getVipAppCont();
            }
            ACTLaunch.getInstance().openWebUrl(linkUrl);
        } else if (2 == item.getMessageExit()) {
            Uri uri = Uri.parse(url);
            // contains searches the whole string and batchId is tested first, so a URL mentioning
            // both names takes the batch route. getQueryParameter returns null when the name is
            // only in the path.
            if(url.contains("batchId")) {
                String batchId = uri.getQueryParameter("batchId");
                ACTLaunch.getInstance().openObletoBuyBatch(batchId);
            } else if(url.contains("liveId")) {
                String liveId = uri.getQueryParameter("liveId");
                String awardId = uri.getQueryParameter("awardId");
                // Without a registered listener, liveId links do nothing.
                if(liveAwardClickListener != null) {
                    liveAwardClickListener.onAwardClick(liveId, awardId);
                }
            }
        }
    }

    /**
     * Used for box type 130. Subject URLs open the topic by its parsed id. Competition-exam URLs
     * open a web view with mode 4 and a title built from the customer-manager value plus a fixed
     * suffix. Any other URL opens with a fixed title and mode 2.
     */
    public final void openLink(MessageBo.MessageInfo item) {
        String url = null;
        if (!StringUtils.isNullOrEmpty(item.getLinkValue())) {
            url = item.getLinkValue();
        } else {
            url = StringUtils.extractFirstLink(item.getMessageDesc());
        }
        //提取链接失败就不处理
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        // 专题地址处理
        if(Constants.isSubjectUrl(url)) {
            String subjectId = CommonUrlImpl.parseSubjectId(url);
            ACTLaunch.getInstance().openSpecialTopicById(subjectId);
        } else if(BaseYJConstants.isCompetitionExam(url)) {
            String title =YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager() +"认证考试";
            ACTLaunch.getInstance().openWebViewTitle(url, title, 4);
        } else {
            String webViewTitle = "公告详情";
            ACTLaunch.getInstance().openWebViewTitle(url, webViewTitle, 2);
        }
    }

    /**
     * Stays null until setOnLiveAwardClick is called.
     */
    public OnLiveAwardClick liveAwardClickListener;

    public void setOnLiveAwardClick(OnLiveAwardClick onLiveAwardClick) {
        liveAwardClickListener = onLiveAwardClick;
    }

    public interface OnLiveAwardClick {
        void onAwardClick(String liveId, String awardId);
    }
}
