/*
 * Lets DiffUtil rebind only rows whose countdown condition holds, using one list as both old and
 * new: both sizes report listSize, every position pair counts as the same item, and contents
 * differ when countDownTime minus baseTime exceeds sysTime. baseTime starts at 0.
 */
package com.obleto.prirarix.order.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.obleto.prirarix.order.entity.AfterSalesBo;

import java.util.List;

/**
 * 功能描述:售后列表倒计时刷新使用的DiffCallback类
 */
public class CountdownDiffCallback extends DiffUtil.Callback {

    public List<AfterSalesBo> items;

    public long baseTime = 0;
    public int listSize = 0;

    public CountdownDiffCallback(List<AfterSalesBo> list) {
        setItems(list);
    }

    public void setItems(List<AfterSalesBo> items) {
        this.items = items;
        if(items != null){
            // A null list keeps the previous listSize, while items becomes null.
            this.listSize = items.size();
        }
    }

    /**
     * 判断两个item是否是同一个item
     *
     * @param oldItemPosition 旧的集合的item下标
     * @param newItemPosition 新的集合的item下标
     * @return 如果是同一个Item,返回true,否则返回false
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Every pair matches, so with equal sizes DiffUtil reports only in-place changes and never
        // moves, inserts or removes rows.
        return true;
    }

    /**
     * 当areItemsTheSame返回true时,会调用这个方法,用来判断两个Item是否都相同。
     *
     * @param oldItemPosition 旧的集合的item下标
     * @param newItemPosition 新的集合的item下标
     * @return 如果两个item内容相同返回 true，否则返回false
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        boolean isFlag = false;

        AfterSalesBo newMultiTypeEntity = items.get(oldItemPosition);
        if (newMultiTypeEntity != null
                && newMultiTypeEntity.getBottomLayout() != null
                && newMultiTypeEntity.getBottomLayout().getData() != null) {

            AfterSalesBo.BottomLayoutData bottomLayoutData = newMultiTypeEntity.getBottomLayout().getData();

            // Example: countDownTime 5000, baseTime 1000, sysTime 3000 gives 4000 > 3000, so
            // contents differ and the row is rebound; an item without bottom-layout data counts as
            // unchanged.
            isFlag = (bottomLayoutData.getCountDownTime() - baseTime) > bottomLayoutData.getSysTime();
        }

        return !isFlag;
    }

    @Override
    public int getOldListSize() {
        return listSize;
    }

    @Override
    public int getNewListSize() {
        return listSize;
    }
}
