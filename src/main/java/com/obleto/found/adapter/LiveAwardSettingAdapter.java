/*
 * Drives a list of prize tiers for a ranking, where each row is drawn and edited by an
 * AwardSettingView that is handed this adapter. New tiers are added only through addAwardItem,
 * which chains each tier's begin index to the previous tier's end index and caps the list at 10
 * tiers. An observer registered in the constructor relays whole-list and range change
 * notifications to an optional ItemChangedListener, so a host can react after any tier is added or
 * edited.
 */
package com.obleto.found.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.view.AwardSettingView;
import com.obleto.foundlib.bo.AwardDetailBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

/**
 * 奖励设置adapter
 */
public class LiveAwardSettingAdapter extends CommonBaseQuickAdapter<AwardDetailBo, BaseViewHolder> {

    /**
     * Optional callback, also settable through setItemChangedListener; while it is null the change
     * notifications below are simply dropped.
     */
    public ItemChangedListener itemChangedListener;

    public LiveAwardSettingAdapter(List<AwardDetailBo> data) {
        super(R.layout.yj_found_layout_set_award_item, data);
        // Only onChanged and onItemRangeChanged are relayed, so inserts or removals announced with
        // notifyItemInserted or notifyItemRemoved would not reach the listener; addAwardItem uses
        // notifyDataSetChanged, which does arrive through onChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (itemChangedListener != null){
                    itemChangedListener.onChanged2();
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (itemChangedListener != null){
                    itemChangedListener.onChanged2();
                }
            }
        });
    }

    public void addAwardItem(){
        // The first tier starts at rank 1 and in mode 0, which this method treats as still being
        // edited.
        if(mData == null || mData.size() == 0){// 初始化
            AwardDetailBo awardDetailBo = new AwardDetailBo();
            awardDetailBo.setMode(0); //can edit
            awardDetailBo.setBeginIndex(1);
            mData.add(awardDetailBo);
            notifyDataSetChanged();
        }else if(mData.size() < 10){ //点击新增档位
            int lastPos = mData.size() - 1;
            // A last tier still in mode 0 counts as unsaved, and no new tier is added until it has
            // been saved.
            if(mData.get(lastPos).getMode() == 0){
                CommonTools.showGlobalToastMessage("上一个奖品还未保存哦~");
                return;
            }
            // Every existing tier is switched to mode 2 so that only the new last tier stays open.
            for(AwardDetailBo item: mData){
                item.setMode(2); //can't edit
            }


            AwardDetailBo awardDetailBo = new AwardDetailBo();
            // The new tier continues the ranking, for example a previous tier ending at rank 3
            // gives a new tier beginning at rank 4.
            awardDetailBo.setBeginIndex(mData.get(lastPos).getEndIndex() + 1);
            mData.add(awardDetailBo);

            notifyDataSetChanged();
        }else{
            CommonTools.showGlobalToastMessage("提示只能设置榜单前10名哦~");
        }
    }

    @Override
    public void convertItem(BaseViewHolder helper, AwardDetailBo item) {
        // A new AwardSettingView is built on every bind, and the current adapter position is
        // passed so the view can address its own row.
        AwardSettingView awardSettingView = new AwardSettingView(mContext, helper);
        awardSettingView.setAdapter(this);
        awardSettingView.bind(item, helper.getAdapterPosition());
    }

    public void setItemChangedListener(ItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    public interface ItemChangedListener{
        void onChanged2();
    }
}
