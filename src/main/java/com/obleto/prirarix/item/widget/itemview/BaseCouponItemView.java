/*
 * Base class for coupon rows bound through the BaseViewHolder adapter library. The constructor
 * stores the holder, coupon and position, then calls initView, and calls loadData only when the
 * coupon is present. Because these hooks run inside super(), subclass fields assigned in initView
 * must have no initializers of their own. Those initializers run after this constructor returns
 * and would overwrite the assigned values.
 */
package com.obleto.prirarix.item.widget.itemview;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.prirarix.item.bo.ShopCouponBo;
import com.obleto.prirarix.log.YjLog;

public abstract class BaseCouponItemView {

    private static final String TAG = "BaseCouponItemView";
    protected BaseViewHolder holder;
    // Bo
    protected ShopCouponBo.DataBean itemBo;
    protected int position;

    /**
     *  商品view的基类，所有商品view都需要继承此view
     * @param holder
     * @param itemBo
     */
    public BaseCouponItemView(BaseViewHolder holder, ShopCouponBo.DataBean itemBo , int position) {
        this.holder = holder;
        this.itemBo = itemBo;
        this.position = position;

        // A null holder or item view stops binding before initView, leaving only the three fields
        // set.
        if (holder == null || holder.itemView == null) {
            YjLog.appInfoLog(TAG, "itemView NULL异常");
            return;
        }

        initView();
        if (itemBo != null) {
            loadData();
        } else {
            YjLog.appInfoLog(TAG, "itemView itemBo NULL异常");
        }
    }


    /**
     * 初始化view
     */
    public abstract void initView();

    /* 加载数据的方法*/
    public abstract void loadData();

}
