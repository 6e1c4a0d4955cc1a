package com.obleto.prirarix.item.widget.refresh;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Its return value goes to startTwoLevel when the second floor is released.
 */
public interface OnTwoLevelListener {
    /**
     * 二楼状态打开时触发。
     *
     * @param refreshLayout RefreshLayout对象
     * @return true or false 表示是否展开二楼状态
     */
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
