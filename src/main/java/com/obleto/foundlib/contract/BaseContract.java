package com.obleto.foundlib.contract;

import com.obleto.prirarix.base.view.BaseYJView;

public class BaseContract {
    /**
     * Generic view callback. T is the payload type passed to onDataLoaded.
     */
    public interface View<T> extends BaseYJView {
        /**
         * 数据加载完成
         * @param data 实体数据
         */
        void onDataLoaded(T data);

        /**
         * 加载完毕（仅作为页面stop标识）
         */
        void onLoadComplete();

        /** No result at all (the whole response missing). */
        void showEmptyView();
    }
}
