/*
 * Presenter for a message-box screen. It holds order notices, recent messages, messages older than
 * two weeks, service notices and a paged list of recommended goods, and fills them from
 * MessageModel through subscribe2. After each change it tells IMessageBoxView which section
 * changed by passing an int code to showType. refreshAll, updateBigId and setBigId each add one to
 * pendingRequests, and each of their callbacks calls updateViewState once, so the screen state
 * (content, empty or error) is chosen when the last of them answers. A deleted conversation is
 * remembered in MarketPreference as a time, keyed by shop code or type, and later loads drop
 * messages whose latest time is not newer than that.
 */
package com.obleto.prirarix.market.activity.messagebox.presenter;

import android.content.Context;

import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.activity.messagebox.contract.ChatNumView;
import com.obleto.prirarix.market.activity.messagebox.contract.IMessageBoxPresenter;
import com.obleto.prirarix.market.activity.messagebox.contract.IMessageBoxView;
import com.obleto.prirarix.market.activity.messagebox.model.MessageModel;
import com.obleto.prirarix.market.entitys.ChatNumInfoBo;
import com.obleto.prirarix.market.entitys.MessageBoxMainServerBo;
import com.obleto.prirarix.market.entitys.MessageBoxOrderBo;
import com.obleto.prirarix.market.entitys.MessageBoxOrderServerBo;
import com.obleto.prirarix.market.entitys.RecruitGoodsListBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LatestMessageBo;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.bo.MessageBoxMainBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class MessageBoxPresenter extends BasePresenter implements IMessageBoxPresenter {
    /**
     * Replaced by refreshAll only when its contents or the total count change; after a replace,
     * the first entry is flagged with setRefresh(true).
     */
    private final List<MessageBoxOrderBo> orderList = new ArrayList();
    /**
     * Filled by setBigId or updateBigId after locally deleted messages are filtered out;
     * removeMessage searches this list first.
     */
    private final List<MessageBoxMainBo> messageList = new ArrayList();
    /**
     * Returned by getMainList; only setBigId fills it, using the same delete filter as
     * messageList.
     */
    private final List<MessageBoxMainBo> twoWeeksAgoList = new ArrayList();
    /**
     * Returned by getRecentList; setBigId copies it unfiltered.
     */
    private final List<MessageBoxMainBo> serviceNoticeList = new ArrayList();
    /**
     * Goods collected across pages; cleared by a successful refresh, a failed refresh and
     * detachView.
     */
    private final List<ItemBo> recruitGoodsList = new ArrayList();
    /**
     * Next page to ask for when loading more. Example: a refresh loads page 0 and sets this to 1;
     * the next load-more asks for page 1, and success raises it to 2.
     */
    private int page;
    private final int pageSize = 10;
    /**
     * Returned by getUnreadCount; refreshAll also compares it to decide whether orders changed.
     */
    private int orderTotalCount;
    /**
     * Number of answers still awaited from refreshAll, updateBigId and setBigId; updateViewState
     * acts only when it falls back to zero.
     */
    private int pendingRequests;
    /**
     * Last error text from updateBigId or setBigId; it is shown only if all checked lists are
     * empty, and it is reset once the counter reaches zero.
     */
    private String errorMessage;
    /**
     * Becomes true when a page returns fewer than pageSize items; a successful refresh resets it.
     */
    private boolean reachedEnd;

    /**
     * Registers a MessageModel under presenterId; every getModel2 call in this class looks that
     * model up.
     */
    public MessageBoxPresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId, new MessageModel());
    }

    @Override
    @NotNull
    public List<MessageBoxMainBo> getMessageList() {
        return this.messageList;
    }

    @Override
    public void onItemClick(@NotNull final MessageBoxMainBo messageBo) {
        // The server delete runs first, and the local list changes only on success. A failure
        // leaves the list as it was and shows a toast.
        subscribe2(getModel2(presenterId, MessageModel.class).removeCustomerServiceMessage(messageBo.messageId, messageBo.type), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                MessageBoxPresenter.this.removeMessage(messageBo);
            }

            @Override
            public void doNextError(int code, String message) {
                CommonTools.showGlobalToastMessage("删除会话失败，请检查网络连接");
            }
        });
    }

    @Override
    public void detachView() {
        this.recruitGoodsList.clear();
        // Clears the goods and sends the same section code 4 that loadData uses for goods.
        getView(presenterId, IMessageBoxView.class).showType(4);
    }

    @Override
    public void start() {
        // Copies each latest id from the answer into a MessageBoxBigIdBo, saves it in
        // MarketPreference and posts it on the default EventBus; errors are ignored.
        subscribe2(getModel2(presenterId, MessageModel.class).getLatestMessage(), new BaseYJSubscriber<LatestMessageBo>() {
            @Override
            public void doNext(LatestMessageBo bo) {
                MessageBoxBigIdBo bigIdBo = new MessageBoxBigIdBo(true);
                bigIdBo.itemBigId = bo.itemMessage;
                bigIdBo.logisticsTime = bo.logisticsMessage;
                bigIdBo.trianMessageBigId = bo.trianMessage;
                bigIdBo.randomfreeBigId = bo.randomfreeMessage;
                bigIdBo.orderBigId = bo.helperMessage;
                bigIdBo.messageBoxBigId = bo.messageBoxMessage;
                bigIdBo.popupBigId = bo.popupMessage;
                MarketPreference.getInstance8().saveMessageBoxBigId(bigIdBo);
                EventBus.getDefault().post(bigIdBo);
            }

            @Override
            public void doNextError(int code, String message) {
            }
        });
    }

    @Override
    public boolean isLoading() {
        // Reports reachedEnd, that is, whether the last goods page came back short.
        return this.reachedEnd;
    }

    @Override
    public void loadData(final boolean refresh) {
        // With the switch off, no request is made; only the refreshing flag is passed to the view.
        if (!AppPreference.getInstance().getCustomRecommendSwitcher()) {
            getView(presenterId, IMessageBoxView.class).setRefreshing(refresh);
        } else {
            // A refresh always asks for page 0, whatever page holds.
            int requestPage = refresh ? 0 : this.page;
            subscribe2(getModel2(presenterId, MessageModel.class).getRecruitGoodsList(requestPage, this.pageSize), new BaseYJSubscriber<RecruitGoodsListBo>() {
                @Override
                public void doNext(RecruitGoodsListBo bo) {
                    MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, IMessageBoxView.class).setRefreshing(refresh);
                    List<ItemBo> data = bo.getData();
                    // Page bookkeeping happens before the null check, so a successful answer with
                    // null data still advances page.
                    if (refresh) {
                        MessageBoxPresenter.this.page = 1;
                        MessageBoxPresenter.this.reachedEnd = false;
                        if (CollectionUtils.isNotEmpty(MessageBoxPresenter.this.recruitGoodsList)) {
                            MessageBoxPresenter.this.recruitGoodsList.clear();
                        }
                    } else {
                        ++MessageBoxPresenter.this.page;
                    }

                    if (data != null) {
                        // Labels arrive later, and fetchLabelMarks finds this batch by its first
                        // item's index in recruitGoodsList, so the batch must also be appended to
                        // that list.
                        MessageBoxPresenter.this.fetchLabelMarks(data);
                        MessageBoxPresenter.this.recruitGoodsList.addAll(data);
                        // Example: 7 items against a pageSize of 10 marks the end; exactly 10
                        // items does not.
                        if (data.size() < MessageBoxPresenter.this.pageSize) {
                            MessageBoxPresenter.this.reachedEnd = true;
                        }

                        // Runs after page has been updated, so page - 1 is the index of the page
                        // just loaded.
                        MessageBoxPresenter.this.reportPageExposure(data);
                    }

                    MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, IMessageBoxView.class).showType(4);
                }

                @Override
                public void doNextError(int code, String message) {
                    MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, IMessageBoxView.class).setRefreshing(refresh);
                    // A failed load-more changes nothing; page is not raised, so the next call
                    // asks for the same page again.
                    if (refresh) {
                        MessageBoxPresenter.this.recruitGoodsList.clear();
                        MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, IMessageBoxView.class).showType(4);
                    }

                }
            });
        }
    }

    @Override
    public void refreshAll() {
        subscribe2(getModel2(presenterId, MessageModel.class).getMessageBoxOrder(), new BaseYJSubscriber<MessageBoxOrderServerBo>() {
            @Override
            public void doNext(MessageBoxOrderServerBo bo) {
                List<MessageBoxOrderBo> boList = bo.getData();
                // Orders count as unchanged only if ExtensionsKt.containsSameElements holds and
                // the total count is equal; then the view is not told, but the counter is still
                // lowered.
                boolean sameList = ExtensionsKt.containsSameElements(boList, MessageBoxPresenter.this.orderList) && MessageBoxPresenter.this.orderTotalCount == bo.getTotalCount();
                if (!sameList) {
                    MessageBoxPresenter.this.orderTotalCount = bo.getTotalCount();
                    MessageBoxPresenter.this.orderList.clear();
                    if (boList != null) {
                        MessageBoxPresenter.this.orderList.addAll(boList);
                        if (MessageBoxPresenter.this.orderList.size() > 0) {
                            MessageBoxPresenter.this.orderList.get(0).setRefresh(true);
                        }
                    }

                    MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, IMessageBoxView.class).showType(1);
                }

                // Called on both paths so that pendingRequests stays balanced.
                MessageBoxPresenter.this.updateViewState();
            }

            @Override
            public void doNextError(int code, String message) {
                MessageBoxPresenter.this.updateViewState();
            }
        });
        // Raised once per call to match the single updateViewState in its callbacks.
        this.pendingRequests++;
    }

    @Override
    public void clearUnread() {
        // Fetches chat count info and hands it to the ChatNumView registered under this presenter;
        // errors are ignored.
        subscribe2(getModel2(presenterId, MessageModel.class).getChatNumInfo(), new BaseYJSubscriber<ChatNumInfoBo>() {
            @Override
            public void doNext(ChatNumInfoBo bo) {
                MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, ChatNumView.class).showChatNumInfo(bo);
            }

            @Override
            public void doNextError(int code, String message) {
            }
        });
    }

    /**
     * Reloads only the recent-message list, using the given ids and the fixed arguments 1, 0 and
     * 20, then applies the same delete filter as setBigId.
     */
    @Override
    public void updateBigId(@NotNull MessageBoxBigIdBo bigIdBo) {
        // As in setBigId, delete times are looked up by shop code for self-operated messages, else by type.
        subscribe2(getModel2(presenterId, MessageModel.class).getMessageBoxServer(bigIdBo, 1, 0, 20), new BaseYJSubscriber<MessageBoxMainBo.ServerBo>() {
            @Override
            public void doNext(MessageBoxMainBo.ServerBo bo) {
                List<MessageBoxMainBo> moreList = bo.data;
                long deleteTime;
                MessageBoxMainBo msgBo;
                boolean deleted;
                if (moreList != null) {
                    // The loop walks backwards so that remove(i) never shifts an entry that has
                    // not been checked yet.
                    for(int i = moreList.size() - 1; i >= 0; --i) {
                        msgBo = moreList.get(i);
                        // drop messages deleted locally at or after their latest message time
                        if ("selfOperated".equals(msgBo.type)) {
                            deleteTime = MarketPreference.getInstance8().getMessageDeleteTime(msgBo.selfShopCode, 0L);
                        } else {
                            deleteTime = MarketPreference.getInstance8().getMessageDeleteTime(msgBo.type, 0L);
                        }
                        // A stored time of 0 means nothing was deleted. Example: a stored 1000
                        // removes a message with nowMsgTime 900 but keeps one at 1100, because a
                        // newer message arrived after the delete.
                        deleted = deleteTime > 0L && deleteTime >= msgBo.nowMsgTime;
                        if (deleted) {
                            moreList.remove(i);
                        }
                    }

                    // When data is null the old messageList is kept, but the view is still told
                    // about section 2.
                    MessageBoxPresenter.this.messageList.clear();
                    MessageBoxPresenter.this.messageList.addAll(moreList);
                }

                MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, IMessageBoxView.class).showType(2);
                MessageBoxPresenter.this.updateViewState();
            }

            @Override
            public void doNextError(int code, String message) {
                MessageBoxPresenter.this.errorMessage = message;
                // Only the error text is kept; the lists stay as they were.
                MessageBoxPresenter.this.updateViewState();
            }
        });
        // Same counting rule as in refreshAll.
        this.pendingRequests++;
    }

    @Override
    public void onItemDelete(@NotNull final MessageBoxMainBo messageBo) {
        // The message leaves the screen at once. The delete time is fetched afterwards from
        // getBaseData and stored under the same key that the load filters read. If that request
        // fails or its data does not parse as a long, no time is saved.
        this.removeMessage(messageBo);
        subscribe2(getModel2(presenterId, MessageModel.class).getBaseData(), new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int code, String message) {
            }

            @Override
            public void doNext(BaseDataBo bo) {
                try {
                    // Throws NumberFormatException on non-numeric data; the catch below then skips
                    // the save.
                    long mill = Long.parseLong(bo.getData());
                    if ("selfOperated".equals(messageBo.type)) {
                        MarketPreference.getInstance8().saveMessageDeleteTime(messageBo.selfShopCode, mill);
                    } else {
                        MarketPreference.getInstance8().saveMessageDeleteTime(messageBo.type, mill);
                    }
                } catch (Exception e) {
                    // reported through the TryCatchAspect exception-handler advice
                }

            }
        });
    }

    @Override
    @NotNull
    public List<ItemBo> getItems() {
        return this.recruitGoodsList;
    }

    @Override
    public void setBigId(@NotNull MessageBoxBigIdBo bigIdBo) {
        // Filters messageList and twoWeeksAgoList with the same delete rule and copies service
        // notices unchanged. Each list is replaced only from its own part of the answer.
        subscribe2(getModel2(presenterId, MessageModel.class).getMessageBoxMain(bigIdBo), new BaseYJSubscriber<MessageBoxMainServerBo>() {
            @Override
            public void doNext(MessageBoxMainServerBo bo) {

                List<MessageBoxMainBo> moreList;
                int i;
                MessageBoxMainBo msgBo;
                long deleteTime;
                boolean deleted;


                moreList = bo.getData();
                if (moreList != null) {
                    // The loop runs backwards for the same reason as in updateBigId.
                    for(i = moreList.size() - 1; i >= 0; --i) {
                        msgBo = moreList.get(i);
                        if ("selfOperated".equals(msgBo.type)) {
                            deleteTime = MarketPreference.getInstance8().getMessageDeleteTime(msgBo.selfShopCode, 0L);
                        } else {
                            deleteTime = MarketPreference.getInstance8().getMessageDeleteTime(msgBo.type, 0L);
                        }

                        deleted = deleteTime > 0L && deleteTime >= msgBo.nowMsgTime;
                        if (deleted) {
                            moreList.remove(i);
                        }
                    }

                    // A null main list leaves messageList unchanged.
                    MessageBoxPresenter.this.messageList.clear();
                    MessageBoxPresenter.this.messageList.addAll(moreList);
                }


                // 两周前的消息
                moreList = bo.getTwoWeeksAgoList();
                if (moreList != null) {
                    for(i = moreList.size() - 1; i >= 0; --i) {
                        msgBo = moreList.get(i);
                        if ("selfOperated".equals(msgBo.type)) {
                            deleteTime = MarketPreference.getInstance8().getMessageDeleteTime(msgBo.selfShopCode, 0L);
                        } else {
                            deleteTime = MarketPreference.getInstance8().getMessageDeleteTime(msgBo.type, 0L);
                        }

                        deleted = deleteTime > 0L && deleteTime >= msgBo.nowMsgTime;
                        if (deleted) {
                            moreList.remove(i);
                        }
                    }

                    MessageBoxPresenter.this.twoWeeksAgoList.clear();
                    MessageBoxPresenter.this.twoWeeksAgoList.addAll(moreList);

                }

                moreList = bo.getServiceNoticeList();
                // Unlike the other lists, this one is emptied even when the answer has no notices.
                MessageBoxPresenter.this.serviceNoticeList.clear();
                if (moreList != null) {
                    MessageBoxPresenter.this.serviceNoticeList.addAll(moreList);
                }

                // Both message sections, codes 2 and 3, are told to redraw.
                MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, IMessageBoxView.class).showType(2);
                MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, IMessageBoxView.class).showType(3);
                MessageBoxPresenter.this.updateViewState();
            }

            @Override
            public void doNextError(int code, String message) {
                MessageBoxPresenter.this.errorMessage = message;
                MessageBoxPresenter.this.updateViewState();
            }
        });
        // Counted like the other two loads.
        ++this.pendingRequests;
    }

    @Override
    @NotNull
    public List<MessageBoxMainBo> getMainList() {
        return this.twoWeeksAgoList;
    }

    @Override
    public int getUnreadCount() {
        return this.orderTotalCount;
    }

    @Override
    @NotNull
    public List<MessageBoxOrderBo> getOrders() {
        return this.orderList;
    }

    @Override
    @NotNull
    public List<MessageBoxMainBo> getRecentList() {
        return this.serviceNoticeList;
    }

    /**
     * Uses indexOf, so it matches by equals. It looks in messageList first (section code 2), then
     * in twoWeeksAgoList (code 3), and reports the removed position to showTypeAt. Service notices
     * are not searched, and a message found nowhere changes nothing.
     */
    private void removeMessage(MessageBoxMainBo messageBo) {
        int msgType = -1;
        int idx = this.messageList.indexOf(messageBo);
        if (idx >= 0) {
            msgType = 2;
            this.messageList.remove(idx);
        } else {
            idx = this.twoWeeksAgoList.indexOf(messageBo);
            if (idx >= 0) {
                msgType = 3;
                this.twoWeeksAgoList.remove(idx);
            }
        }

        if (idx >= 0) {
            this.getView(this.presenterId, IMessageBoxView.class).showTypeAt(msgType, idx);
        }
    }

    /**
     * Joins the item ids with commas (ids 5, 8, 13 give "5,8,13"), asks for their label marks and
     * copies each mark's label list onto the item with an equal id. An empty batch sends no
     * request.
     */
    private void fetchLabelMarks(final List<ItemBo> items) {
        if (items.isEmpty()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < items.size(); ++i) {
            builder.append(items.get(i).getItemId());
            if (i < items.size() - 1) {
                builder.append(",");
            }
        }

        subscribe2(this.getModel2(this.presenterId, MessageModel.class).getMarkAnalysis(builder.toString()), new BaseYJSubscriber<MarkAnalysis>() {
            @Override
            public void doNext(MarkAnalysis analysis) {
                if (analysis != null && analysis.getData() != null) {
                    for (MarkAnalysis.MarkBo markBo : analysis.getData()) {
                        for (ItemBo bo : items) {
                            if (markBo.getItemId() == bo.getItemId()) {
                                bo.setLabelRuleBoList(markBo.getItemLabelMarkingResponses());
                            }
                        }
                    }

                    // The batch is assumed to sit in one run inside recruitGoodsList, as addAll
                    // appends it. If the list was cleared before the answer came, the index is -1
                    // and no update is sent.
                    int index = MessageBoxPresenter.this.recruitGoodsList.indexOf(items.get(0));
                    if (index >= 0) {
                        MessageBoxPresenter.this.getView(MessageBoxPresenter.this.presenterId, IMessageBoxView.class).notifyItemRangeChanged(index, items.size());
                    }
                }
            }

            @Override
            public void doNextError(int code, String message) {
            }
        });
    }

    /**
     * Every id is followed by a comma, and the last comma is cut off: [5, 8] gives "5,8," and then
     * "5,8". An empty list gives an empty string, and nothing is reported.
     */
    private void reportPageExposure(List<ItemBo> boList) {
        StringBuilder builder = new StringBuilder();

        String itemId;
        for(int i = 0; i < boList.size(); ++i) {
            itemId = String.valueOf((boList.get(i)).getItemId());
            builder.append(itemId).append(",");
        }

        itemId = builder.toString();
        if (!itemId.isEmpty()) {
            itemId = itemId.substring(0, itemId.length() - 1);
            YjReportEvent.exposure().withPointId("22209").withIndex(this.page - 1).withContentType("分页曝光").withItemId(itemId).send();
        }

    }

    /**
     * Lowers the counter and decides only at zero. Any orders, recent messages or service notices
     * give state 1. Otherwise state 2 is shown, or state 3 with the text if an error was kept.
     * twoWeeksAgoList is not checked.
     */
    private void updateViewState() {
        --pendingRequests;
        if (this.pendingRequests == 0) {
            if (!this.orderList.isEmpty() || !this.messageList.isEmpty() || !this.serviceNoticeList.isEmpty()) {
                this.getView(this.presenterId, IMessageBoxView.class).showState(1, null);
            } else {
                if (this.errorMessage == null) {
                    this.getView(this.presenterId, IMessageBoxView.class).showState(2, null);
                } else {
                    this.getView(this.presenterId, IMessageBoxView.class).showState(3, this.errorMessage);
                }
            }

            // Cleared so that an old error cannot affect the next round of loads.
            this.errorMessage = null;
        }
    }
}
