/*
 * Builds the header that lists message categories above the history list. The constructor inflates
 * the header layout and immediately requests category messages. Only on success is the header
 * added to the parent list, isLoadSuccess set and the listener notified, so the activity then
 * fetches history. Tapping a category opens its screen with request code 10011, which the hosting
 * activity uses to refresh.
 */
package com.prirarix.obleto.activity.messagebox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.messagebox.meseageactivity.ACT_MessageActivity;
import com.prirarix.obleto.activity.messagebox.messagetrain.ACT_MessageTrain;
import com.prirarix.obleto.activity.messagebox.orderhelper.ACT_MessageOrderHelper;
import com.prirarix.obleto.activity.messagebox.yunjihelper.ACT_MessageObletoHelper;
import com.prirarix.obleto.activity.messagebox.yunjinotice.ACT_MessageBox;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.listener.LoadLitener;

import java.util.List;

public class MessageDirHeadView {
    private ListView mListView;
    /**
     * The outer history list this header is inserted into, separate from mListView, which is the
     * inner list of categories.
     */
    private ListView mParentListView;
    private MessageListAdapter mAdapter;
    //区值专门显示历史记录标题的textView
    private TextView mBottomTitle;
    private View view;
    private Activity activity;
    private boolean isLoadSuccess = false;
    private LoadLitener onLoadLitener;

    public MessageDirHeadView(Activity activiy,ListView listView){
        // With a null activity nothing is inflated and no request is made, so every view field
        // stays null.
        if(activiy != null) {
            activity = activiy;
            mParentListView = listView;
            view = activiy.getLayoutInflater().inflate(R.layout.itemlist_messagebox_head, null);
            mListView = (ListView) view.findViewById(R.id.listview_message_head);
            mBottomTitle = (TextView) view.findViewById(R.id.item_message_history_title);
            isLoadSuccess = false;
            initData();
        }
    }

    public void setOnLoadLitener(LoadLitener onLoadLitener) {
        this.onLoadLitener = onLoadLitener;
    }

    /**
     * 获取整个自定义的View视图
     */
    public View getView(){
        return view;
    }

    public boolean getLoadStatu(){
        return isLoadSuccess;
    }

    /**
     * Before the first success this repeats the whole request. Afterwards it only redraws the
     * existing rows, for example to update unread colours.
     */
    public void reloadHeadData(){
        if(!isLoadSuccess){
            initData();
        }else if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }

    }

    private void initData() {
        // Each request builds a fresh adapter; type 0 gives category rows.
        mAdapter = new MessageListAdapter(activity);
        //0:目录消息 1:消息记录
        mAdapter.setType(0);
        mListView.setAdapter(mAdapter);
        MessageModel.getInstance(activity).getMessageDirMessage(new MessageModel.MessageBoxCallback() {
            @Override
            public void onSuccess(List<MessageInfo> datas, int count, int maxId) {
                isLoadSuccess = true;
                mAdapter.setItems(datas);
                mAdapter.notifyDataSetChanged();
                //listview高度设置，不然会出现listview 只能显示一行的高度
                mAdapter.setListViewHeightBasedOnChildren(mListView);
                // The header is added only after data arrives, so a failed request leaves the
                // parent list with no header.
                mParentListView.addHeaderView(view);
                if(onLoadLitener != null){
                    onLoadLitener.onLoadSuccess();
                }
            }

            @Override
            public void onFailed() {
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The inner list has no header rows, so position indexes the adapter directly.
                MessageInfo info = (MessageInfo) mAdapter.getItem(position);
                if(info != null){
                    // messageExit codes 1, 3, 4, 5 and 6 each open their own category screen; any
                    // other code opens nothing.
                    if(1 == info.getMessageExit()){//公告
                        activity.startActivityForResult(new Intent(activity, ACT_MessageBox.class),10011);
                    }

                    if(3 == info.getMessageExit()){//培训消息
                        activity.startActivityForResult(new Intent(activity, ACT_MessageTrain.class),10011);
                    }
                    if(4 == info.getMessageExit()){//订单助手
                        activity.startActivityForResult(new Intent(activity, ACT_MessageOrderHelper.class),10011);
                    }
                    if(5 == info.getMessageExit()){//助手
                        activity.startActivityForResult(new Intent(activity, ACT_MessageObletoHelper.class),10011);
                    }
                    if(6 == info.getMessageExit()){//活动消息
                        activity.startActivityForResult(new Intent(activity, ACT_MessageActivity.class),10011);
                    }
                }
            }
        });

    }
}
