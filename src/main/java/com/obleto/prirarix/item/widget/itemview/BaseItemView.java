/*
 * Base class for product rows. Every constructor except the no-arg one funnels into onInit. onInit
 * stores the display flags and page type, then runs initView, and runs loadData only when an item
 * is given. Because onInit is public, a view made with the no-arg constructor can be bound later
 * or rebound. Any exception thrown by the subclass hooks is caught and printed, so a failing row
 * stays partly bound and the list does not crash.
 */
package com.obleto.prirarix.item.widget.itemview;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.widget.itemlist.ItemPageType;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.ItemBo;

public abstract class BaseItemView {

    private static final String TAG = "BaseItemView";
    protected ViewHolder holder;
    // Bo
    protected ItemBo itemBo;
    protected int position;
    protected int layoutStyle;
    protected boolean isSearch;
    protected boolean isMarkType = false;
    protected boolean isTime;
    protected boolean isAttention = false;
    /**
     * Stays NONE until onInit assigns the page type passed by the caller.
     */
    protected ItemPageType mItemPageType = ItemPageType.NONE;
    /**
     * When binding runs from a constructor, this is still null during initView and loadData,
     * because setCallBack can only be called afterwards.
     */
    protected CallBack callBack;

    /**
     *  商品view的基类，所有商品view都需要继承此view
     * @param holder
     * @param itemBo
     */
    public void onInit(ViewHolder holder, ItemBo itemBo, int position, int layoutStyle, boolean isSearch, boolean isTime, boolean isMarkType,boolean isAttention, ItemPageType mItemPageType) {
        // Every field is assigned before the null checks, so the fields hold the new values even
        // when binding is skipped.
        this.isMarkType = isMarkType;
        this.holder = holder;
        this.itemBo = itemBo;
        this.position = position;
        this.layoutStyle = layoutStyle;
        this.isSearch = isSearch;
        this.isTime = isTime;
        this.mItemPageType = mItemPageType;
        this.isAttention = isAttention;

        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Leaves all fields at their defaults; onInit must be called before the row shows anything.
     */
    public BaseItemView() {

    }

    /**
     * The shorter constructors default layoutStyle to 0 and isSearch to false, and default isTime
     * to false when it is not given.
     */
    public BaseItemView(ViewHolder holder, ItemBo itemBo, int position,  ItemPageType mItemPageType) {
        this(holder, itemBo, position, 0, false, false,mItemPageType);
    }

    public BaseItemView(ViewHolder holder, ItemBo itemBo, int position, boolean isTime , ItemPageType mItemPageType) {
        this(holder, itemBo, position, 0, false, isTime,mItemPageType);
    }

    public BaseItemView(ViewHolder holder, ItemBo itemBo, int position, int layoutStyle, boolean isSearch, boolean isTime,  ItemPageType mItemPageType) {
        this(holder, itemBo, position, layoutStyle, isSearch, isTime, false, mItemPageType);
    }

    /**
     * isAttention is always false along this chain; only a direct onInit call can set it to true.
     */
    public BaseItemView(ViewHolder holder, ItemBo itemBo, int position, int layoutStyle, boolean isSearch, boolean isTime, boolean isMarkType, ItemPageType mItemPageType) {
        onInit(holder, itemBo, position, layoutStyle, isSearch, isTime, isMarkType, false, mItemPageType);
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    /* 加载数据的方法*/
    public abstract void loadData();

    public interface CallBack {
        void onItemClick(int position, int type);//0:商品的详情；1：赚；2：素材；3：卖
        void onShareType(int position, int type);
    }

}
