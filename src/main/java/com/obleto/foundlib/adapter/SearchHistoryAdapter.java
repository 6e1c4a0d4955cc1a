/*
 * Binds a list of search-history entries to rows of yj_market_new_search_hisory_item_view, showing
 * each entry's content text. Clicks on the row and on its delete icon are forwarded to two
 * listeners, which identify the entry by its content string rather than by position alone.
 */
package com.obleto.foundlib.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.foundlib.R;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.SearchBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 搜索历史列表适配器
 */
public class SearchHistoryAdapter extends CommonBaseQuickAdapter<SearchBo.DataBean, BaseViewHolder> {

    /**
     * Both listeners must be set before a row or delete icon is clicked.
     */
    public DeleteHistoryItemListener deleteHistoryItemListener;
    public HistoryItemClickListener historyItemClickListener;

    public SearchHistoryAdapter(List<SearchBo.DataBean> data){
        super(R.layout.yj_market_new_search_hisory_item_view, data);
    }

    @Override
    public void convertItem(final BaseViewHolder holder, final SearchBo.DataBean item) {

        ((TextView)holder.getView(R.id.tv_history)).setText(item.getContent());
        CommonTools.setClickListener(holder.getView(R.id.iv_delete_history),new Consumer(){
             @Override
             public void accept(Object o) throws Exception{
                 // The check passes whenever the list is nonempty and the holder's position is not
                 // past its size. For example, with 3 items and position 2, 3 >= 2 holds, so the
                 // delete goes ahead.
                 if(mData.size()>0&&mData.size()>=holder.getAdapterPosition()){
                     deleteHistoryItemListener.onDelete(item.getContent());
                 }
             }
        });

        CommonTools.setClickListener(holder.getConvertView(),new Consumer(){
             @Override
             public void accept(Object o) throws Exception{
                 // The position is read at click time, so it reflects moves made after binding.
                 historyItemClickListener.onItemClick(item.getContent(), holder.getAdapterPosition());
             }
        });
    }

    public void setDeleteHistoryItemListener(DeleteHistoryItemListener listener){
        this.deleteHistoryItemListener = listener;
    }

    public void setHistoryItemClickListener(HistoryItemClickListener listener){
        this.historyItemClickListener = listener;
    }

    /**
     * 删除历史的回调接口
     */
    public interface DeleteHistoryItemListener {
        void onDelete(String historyKey);
    }

    /**
     * 历史item点击的回调接口
     */
    public interface HistoryItemClickListener{
        void onItemClick(String historyKey,int historyPosition);
    }
}
