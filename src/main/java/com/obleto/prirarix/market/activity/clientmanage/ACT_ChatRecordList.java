/*
 * Shows a merchant's list of chat conversations by merging records fetched page by page from the
 * server with records held in a local database through ChatRecordListDAO. When a network is
 * present, initView loads the local records and asks ChatListPresenter for page 0. Each non-empty
 * page calls back into showChatRecords, which drops and deletes local duplicates, stores the page
 * in loadedChats and requests the next page. An empty page ends the loop, and the list is then
 * built as the server chats followed by the local ones. Returning from the chat screen or from the
 * member list patches or rebuilds that same list.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.clientmanage.contract.ChatListContract;
import com.obleto.prirarix.market.activity.clientmanage.dao.ChatRecordListDAO;
import com.obleto.prirarix.market.activity.clientmanage.presenter.ChatListPresenter;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ChatRecordListBo;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached by its route path; the right-hand top text starts the member list for result 3001, which
 * onActivityResult uses to rebuild the list.
 */
@Route(path = "/market/chat_record")
public class ACT_ChatRecordList extends YJSwipeBackActivity
        implements View.OnClickListener, ChatListContract.ChatListView {

    @BindView(R.id.new_topnav_back)
    ImageView mNewTopnavBack;
    @BindView(R.id.new_topnav_ivright_tv)
    TextView mNewTopnavIvrightTv;
    @BindView(R.id.new_topnav_ivright_layout)
    LinearLayout mNewTopnavIvrightLayout;
    @BindView(R.id.new_topnav_title)
    TextView mNewTopnavTitle;
    @BindView(R.id.chat_record_recyclerview)
    RecyclerView mChatRecordRecyclerview;
    @BindView(R.id.chat_record_swipe_refresh)
    SmartRefreshLayout mChatRecordRefresh;
    @BindView(R.id.rl_empty_layout)
    RelativeLayout mRlEmptyLayout;

    public ChatListPresenter chatListPresenter;//聊天列表Presenter
    /**
     * Backing list handed to chatAdapter; later code clears and refills it in place instead of
     * reassigning it, so each notifyDataSetChanged shows the new content.
     */
    public List<ChatRecordListBo.DataBean> chatRecords;
    public CommonAdapter<ChatRecordListBo.DataBean> chatAdapter;
    public ChatRecordListDAO chatRecordDao;
    /**
     * Records read from the local database; entries that the server also returns are removed from
     * it while pages arrive.
     */
    public List<ChatRecordListBo.DataBean> localChatRecords;
    public LoadViewHelper loadViewHelper;
    /**
     * Next server page to request; set back to 0 on pull-to-refresh and raised by one for each
     * non-empty page.
     */
    public int pageIndex = 0;
    public int pageSize = 50;
    /**
     * Server records gathered across every page of the current load, placed ahead of the local
     * records when the list is assembled.
     */
    public List<ChatRecordListBo.DataBean> loadedChats = new ArrayList<>();

    @Override
    public void initView() {
        // The same helper is passed to every fetch so the presenter can drive the loading view
        // over the refresh layout.
        if(loadViewHelper == null){
            loadViewHelper = new LoadViewHelper(this.mChatRecordRefresh);
        }

        mNewTopnavIvrightLayout.setVisibility(View.VISIBLE);
        mNewTopnavIvrightTv.setVisibility(View.VISIBLE);
        mNewTopnavIvrightTv.setText(R.string.yj_market_chat_list_send_private_msg);
        mNewTopnavTitle.setText(R.string.yj_market_chat_list_title);

        // Presenter and view are registered under the same key 20001; putView has to run before
        // the first fetch so results have a view to reach.
        addPresenter(20001,new ChatListPresenter(this.context,20001));
        this.chatListPresenter = getPresenter(20001,ChatListPresenter.class);
        this.chatListPresenter.putView(20001,this);
        chatRecords = new ArrayList<>();
        chatRecordDao = new ChatRecordListDAO();
        // Online, local records are held back until the server pages have been compared with them;
        // offline, the local records themselves become the displayed list before the adapter is
        // built from chatRecords.
        if(NetworkUtils.isConnected()){
            localChatRecords = chatRecordDao.getChatRecords();
            this.chatListPresenter.fetchChatRecords(loadViewHelper,this.pageIndex,this.pageSize);
        }else{
            this.chatRecords = this.chatRecordDao.getChatRecords();
        }
        mChatRecordRefresh.setHeaderMaxDragRate(1.5f);
        mChatRecordRefresh.setHeaderHeight(100f);
        // Only pull-down refresh is used; later pages are requested automatically by
        // showChatRecords rather than by a load-more footer.
        mChatRecordRefresh.setEnableLoadMore(false);//开启false使其尾部加载不显示
        mChatRecordRefresh.setFooterHeight(0f);//设置尾部加载高度为0
        YJRefreshHeader header = new YJRefreshHeader(mChatRecordRecyclerview.getContext());
        mChatRecordRefresh.setRefreshHeader(header);//设置header
        mChatRecordRecyclerview.setLayoutManager(new LinearLayoutManager(mChatRecordRecyclerview.getContext()));
        this.chatAdapter = new CommonAdapter<ChatRecordListBo.DataBean>(this,R.layout.yj_market_chat_record_list_item, this.chatRecords) {
            @Override
            public void convert(ViewHolder holder, ChatRecordListBo.DataBean chatRecordListBo, int position) {
                new ChatRecordListItemView(ACT_ChatRecordList.this,holder).bindData(chatRecordListBo);
            }
        };

        mChatRecordRecyclerview.setAdapter(chatAdapter);
        //刷新事件
        mChatRecordRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 0 with both lists empty, so old server pages
                // are not merged twice; the header is closed at once rather than when the fetch
                // returns.
                pageIndex = 0;
                ACT_ChatRecordList.this.chatRecords.clear();
                ACT_ChatRecordList.this.loadedChats.clear();
                chatListPresenter.fetchChatRecords(loadViewHelper, pageIndex, pageSize);
                mChatRecordRefresh.finishRefresh(0);
            }
        });
    }


    @Override
    public int setLayoutId() {
        return R.layout.yj_market_activity_chat_record_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新会话列表
        if (requestCode == 10001) {
            // 消息界面刷新提示语
            String string = MarketPreference.getInstance8().get("last_message_contetn", "");
            if(!TextUtils.isEmpty(string)){
                // Fields are read by position: id, head URL, nickname, create time, message
                // content, sender id. For example "7,h,n,1000,hi,42" updates every row whose
                // sender id is 42 with time 1000 and content "hi".
                String id = string.split(",")[0];
                String receiverHeadUrl = string.split(",")[1];
                String receiverNickName = string.split(",")[2];
                String createTime = string.split(",")[3];
                String messageContent = string.split(",")[4];
                String senderId = string.split(",")[5];

                if(this.chatAdapter == null || CollectionUtils.isEmpty(this.chatAdapter.getDatas())){
                    return;
                }
                List<ChatRecordListBo.DataBean> beans = this.chatAdapter.getDatas();
                for(int i=0;i < beans.size();i++){
                    ChatRecordListBo.DataBean chatRecordListBo = beans.get(i);
                    // Each row from this sender gets the non-empty fields copied in and is then
                    // marked with read status 1.
                    if(chatRecordListBo.getSenderId() == Integer.valueOf(senderId)){
                        if(!TextUtils.isEmpty(createTime)){
                            chatRecordListBo.setCreateTime(Long.valueOf(createTime));
                        }
                        if(!TextUtils.isEmpty(messageContent)){
                            chatRecordListBo.setMessageContent(messageContent);
                        }
                        if(!TextUtils.isEmpty(receiverHeadUrl)){
                            chatRecordListBo.setReceiverHeadUrl(receiverHeadUrl);
                        }
                        if(!TextUtils.isEmpty(receiverNickName)){
                            chatRecordListBo.setReceiverNickName(receiverNickName);
                        }
                        if(!TextUtils.isEmpty(id)){
                            chatRecordListBo.setId(Integer.valueOf(id));
                        }
                        if(!TextUtils.isEmpty(senderId)){
                            chatRecordListBo.setSenderId(Integer.valueOf(senderId));
                        }

                        chatRecordListBo.setReadStatus(1);
                    }
                }
                this.chatAdapter.notifyDataSetChanged();
                // The local cache is read again so a later rebuild starts from the current
                // database contents.
                if(!CollectionUtils.isEmpty(this.localChatRecords)){
                    this.localChatRecords.clear();
                    this.localChatRecords = this.chatRecordDao.getChatRecords();
                }
            }
        }else if(requestCode == 3001){
            this.chatRecords.clear();
            this.localChatRecords = this.chatRecordDao.getChatRecords();
            if(!CollectionUtils.isEmpty(this.localChatRecords)){
                for(int i =0;i < loadedChats.size();i++){
                    ChatRecordListBo.DataBean dataBean =  loadedChats.get(i);
                    if(localChatRecords.contains(dataBean)){//去重，相同用户聊天记录更新为后者
                        loadedChats.remove(dataBean);
                        // Stepping the index back keeps the element that shifted into slot i from
                        // being skipped after the removal.
                        i--;
                    }
                }
            }
            this.chatRecords.addAll(this.localChatRecords);
            this.chatRecords.addAll(0,loadedChats);
            if(!CollectionUtils.isEmpty(this.chatRecords)){
                mRlEmptyLayout.setVisibility(View.GONE);
                mChatRecordRefresh.setVisibility(View.VISIBLE);
            }
            this.chatAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.new_topnav_back, R.id.new_topnav_ivright_tv})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.new_topnav_back) {
            finish();
        } else if (id == R.id.new_topnav_ivright_tv) {
            // Request code 3001 routes the result back to the rebuild branch in onActivityResult.
            ARouter.getInstance().build("/market/vip_manage").navigation(activity, 3001);
        }
    }

    @Override
    public void showChatRecords(ChatRecordListBo chatRecordListBo) {
        YjLog.appInfoLog("ACT_ChatRecordList", "loadChatListSuccess");
        List<ChatRecordListBo.DataBean> beans  = chatRecordListBo.getData();
        // An empty page ends paging: local records are appended, server records from all earlier
        // pages are put in front, and the empty layout shows only if nothing is left.
        if(CollectionUtils.isEmpty(beans)){
            loadViewHelper.restore();
            if(this.localChatRecords != null){
                this.chatRecords.addAll(this.localChatRecords);
            }
            this.chatRecords.addAll(0,this.loadedChats);
            this.chatAdapter.notifyDataSetChanged();
            if(this.chatRecords.size() <= 0){
                mRlEmptyLayout.setVisibility(View.VISIBLE);
                mChatRecordRefresh.setVisibility(View.GONE);
            }else{
                mRlEmptyLayout.setVisibility(View.GONE);
                mChatRecordRefresh.setVisibility(View.VISIBLE);
            }
            return;
        }
        for (int i =0;i < beans.size();i++){
            ChatRecordListBo.DataBean dataBean = beans.get(i);
            // The sender id is copied into the vip consumer id before the comparison, and that id
            // is also the key used to delete the local row.
            dataBean.setVipConsumerId(dataBean.getSenderId());
            if(CollectionUtils.isEmpty(localChatRecords)){
                continue;
            }
            // A record that arrives from the server is removed from the local list and from the
            // database, so each conversation appears once.
            if(this.localChatRecords.contains(dataBean)){//本地有聊天记录，服务器也有聊天记录，以服务器为准
                this.localChatRecords.remove(dataBean);
                try {
                    this.chatRecordDao.deleteById2(dataBean.getVipConsumerId());
                } catch (SQLException e) {
                    YjLog.appInfoLog("ACT_ChatRecordList", e.getMessage());
                }
            }
        }
        //存放从服务器加载下来的聊天
        this.loadedChats.addAll(beans);
        // Fetching goes on page after page until the server returns an empty page. For example,
        // with pageSize 50, pages of 50 and 20 followed by an empty page leave 70 chats in
        // loadedChats.
        pageIndex += 1;
        this.chatListPresenter.fetchChatRecords(loadViewHelper,pageIndex,pageSize);
    }

    @Override
    public void showLoading() {
        // Called on a failed load; the loading view is restored, and local records are shown only
        // while connected, because the offline case already displays them from initView.
        YjLog.appInfoLog("ACT_ChatRecordList", "loadChatListFaild");
        loadViewHelper.restore();
        if(NetworkUtils.isConnected() && !CollectionUtils.isEmpty(this.localChatRecords)){
            this.chatRecords.addAll(this.localChatRecords);
            this.chatAdapter.notifyDataSetChanged();
        }
    }
}
