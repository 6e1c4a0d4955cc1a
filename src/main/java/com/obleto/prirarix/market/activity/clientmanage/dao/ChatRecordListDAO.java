/*
 * Stores the private-chat conversation list in the local ORMLite database. vipConsumerId is the id
 * column, so there is one row per VIP consumer. saveMessage turns an incoming private message into
 * a row marked read and stamped with the logged-in shop id. getChatRecords reads rows through
 * queryChatRecords, newest first, limited to the current shop and capped by a number from the
 * version info. It then copies each row into a ChatRecordListBo.DataBean. The database helper
 * comes from BoHelp.
 */
package com.obleto.prirarix.market.activity.clientmanage.dao;

import com.prirarix.obleto.aop.TryCatch;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ChatRecordListBo;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.VersionBo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChatRecordListDAO  extends BaseYJDAO<ChatRecordListDaoBo> {

    /**
     * Log tag used when a query or a save throws.
     */
    public final static String TAG = ChatRecordListDAO.class.getSimpleName();

    public ChatRecordListDAO() {
        super(ChatRecordListDaoBo.class);
    }


    /**
     * 功能描述: 查询私聊列表数据
     */
    @TryCatch
    public List<ChatRecordListBo.DataBean> getChatRecords(){

        // Starts as null so that a failed query falls through to the empty check. The returned
        // list is never null: it is empty when nothing is stored or when the query throws.
        List<ChatRecordListDaoBo> chatRecordListDaoBoList = null;
        List<ChatRecordListBo.DataBean> chatRecordBoList = new ArrayList<>();

        try {
            chatRecordListDaoBoList  = queryChatRecords();
        } catch (Exception e) {
            // Query failures are logged, not rethrown, so callers simply get an empty list.
            YjLog.appInfoLog(TAG, e.getMessage());
        }

        if(!CollectionUtils.isEmpty(chatRecordListDaoBoList)){

            // Fields are copied one by one. The row's messageId becomes the DataBean id, and the
            // vipConsumerId key is carried across as well.
            for(ChatRecordListDaoBo chatRecordListDaoBo : chatRecordListDaoBoList){

                ChatRecordListBo.DataBean mChatDeteailBo = new ChatRecordListBo.DataBean();
                mChatDeteailBo.setId(chatRecordListDaoBo.getMessageId());
                mChatDeteailBo.setMessageContent(chatRecordListDaoBo.getMessageContent());
                mChatDeteailBo.setReceiverNickName(chatRecordListDaoBo.getReceiverNickName());
                mChatDeteailBo.setReadStatus(chatRecordListDaoBo.getReadStatus());
                mChatDeteailBo.setCreateTime(chatRecordListDaoBo.getCreateTime());
                mChatDeteailBo.setReceiverHeadUrl(chatRecordListDaoBo.getReceiverHeadUrl());
                mChatDeteailBo.setVipConsumerId(chatRecordListDaoBo.getVipConsumerId());

                mChatDeteailBo.setSenderId(chatRecordListDaoBo.getSenderId());
                mChatDeteailBo.setShopId(chatRecordListDaoBo.getShopId());
                mChatDeteailBo.setReceiverId(chatRecordListDaoBo.getReceiverId());
                chatRecordBoList.add(mChatDeteailBo);
            }
        }
        return chatRecordBoList;
    }

    /**
     * 功能描述: 数据库删除单条数据
     */
    public void deleteById2(int istId) throws SQLException {

        // Deletes by the id column, which is VIPCONSUMER_ID. The argument is therefore a consumer
        // id, not a message id.
        getEntityDao().deleteById(istId);
    }


    /**
     * 功能描述: 查询数据库聊天数据
     */
    public List<ChatRecordListDaoBo> queryChatRecords() throws SQLException {

        // Rows are limited to the shop currently logged in, so another login sees a different
        // list.
        int mShopId = Authentication.getInstance().getShopId();

        QueryBuilder queryBuilder = getEntityDao().queryBuilder();
        // Column names are literal strings that must match the annotations in ChatRecordListDaoBo.
        // Renaming a column there needs the same change here.
        queryBuilder.orderBy("CREATE_TIME", false);   //按时间降序
        queryBuilder.where().eq("SHOP_ID", mShopId);   //查询当前shopId
        VersionBo mVersionBo =  MarketPreference.getInstance8().getVersionInfo();
        // With no stored version info the cap is 50. Otherwise historyChatNumber is used as it
        // stands: a value of 20 returns at most the 20 newest rows.
        long limit = mVersionBo!=null? mVersionBo.getHistoryChatNumber():50 ;
        queryBuilder.limit(limit);   //查询条数上限
        return queryBuilder.query();
    }

    /**
     * 功能描述: 保存到数据库
     */
    @TryCatch
    public void saveMessage(MessageBo.DataBean.UserPrivateMessageBo mUserPrivateMessageBo){

        /**
         * 插入一条已读的记录
         */
        int mShopId = Authentication.getInstance().getShopId();

        // A null message is ignored without logging.
        if(mUserPrivateMessageBo!=null) {
            try {
                ChatRecordListDaoBo mChatMessageDaoBo = new ChatRecordListDaoBo();
                mChatMessageDaoBo.setMessageId(mUserPrivateMessageBo.getId());
                mChatMessageDaoBo.setMessageContent(mUserPrivateMessageBo.getMessageContent());
                // The VIP's display name and portrait go into the receiver name and head URL
                // columns. getChatRecords reads these back as receiver fields.
                mChatMessageDaoBo.setReceiverNickName(mUserPrivateMessageBo.getVipDisplayName());
                mChatMessageDaoBo.setReadStatus(1);   //已读
                mChatMessageDaoBo.setCreateTime(mUserPrivateMessageBo.getCreateTime());
                mChatMessageDaoBo.setReceiverHeadUrl(mUserPrivateMessageBo.getVipPortrait());
                mChatMessageDaoBo.setVipConsumerId(mUserPrivateMessageBo.getVipConsumerId());

                mChatMessageDaoBo.setSenderId(mUserPrivateMessageBo.getSenderId());
                // The shop id comes from the current login, not from the message. queryChatRecords
                // therefore finds this row only while the same shop is logged in.
                mChatMessageDaoBo.setShopId(mShopId);
                mChatMessageDaoBo.setReceiverId(mUserPrivateMessageBo.getReceiverId());
                // Because vipConsumerId is the id column, a later message for the same consumer
                // uses the same key. This keeps one row per consumer in the list.
                this.insertOrUpdate(mChatMessageDaoBo);
            } catch (Exception e) {
                YjLog.appInfoLog(TAG, e.getMessage());
            }
        }

    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        // Uses the shared helper from BoHelp, so this table lives in the same database as other
        // BoHelp data.
        return BoHelp.getInstance().getDbHelper();
    }
}
