/*
 * Declares the binding contract for a brand or subject row: one call fills the row's views from a
 * TimesBizInfo at a given list position.
 */
package com.obleto.prirarix.item.widget.itemview;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;

public interface BaseItemBrandView {

    /**
     * 显示品牌项
     * @param timesBizInfo 品牌，专题信息
     * @param position 品牌项位置
     */
    void setbrand(ViewHolder viewHolder, int position, @NonNull TimesBizInfo timesBizInfo, int listNum,
                    int questLen, boolean isFromServer);
}
