package com.prirarix.obleto.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * createView builds the page view, and UpdateUI then fills it with the item for a given position.
 */
public interface Holder<T> {
    /**
     * 创建View
     */
    View createView(Context context);

    /**
     * 更新View的内容
     * @param context context
     * @param position 位置
     * @param data 数据
     */
    void UpdateUI(Context context, int position, T data);
}
