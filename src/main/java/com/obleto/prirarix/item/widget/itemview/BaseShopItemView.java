/*
 * Base class for product rows on a store page. The constructor stores the row's inputs, including
 * the store code and the span count taken from infoFlowType. It then calls initView, and calls
 * loadData only when an item is present. Unlike BaseItemView, it catches nothing, so an exception
 * from a subclass hook reaches whoever constructs the row.
 */
package com.obleto.prirarix.item.widget.itemview;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.model.sku.DiamondModel;

public abstract class BaseShopItemView {

    private static final String TAG = "BaseShopItemView";
    protected ViewHolder holder;
    // Bo
    protected ItemBo itemBo;
    protected int position;
    protected int layoutStyle;
    protected boolean isSearch;
    protected boolean isTime;
    /**
     * Typed as BaseItemView.CallBack, not the nested CallBack interface declared further down.
     */
    protected BaseItemView.CallBack callBack;

    /**
     * Static, so a single value is shared by every instance and every list.
     */
    public static String orderTypeName = "综合";

    protected int spanCount;
    protected String storeCode;
    protected boolean isAddEmptyItem;

    public void setCallBack(BaseItemView.CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 商品view的基类，所有商品view都需要继承此view
     *
     * @param holder
     * @param itemBo
     */
    public BaseShopItemView(ViewHolder holder, ItemBo itemBo, int position, int layoutStyle, boolean isSearch, boolean isTime, int infoFlowType, String orderType, String storeCode,boolean isAddEmptyItem) {
        this.holder = holder;
        this.itemBo = itemBo;
        this.position = position;
        this.layoutStyle = layoutStyle;
        this.isSearch = isSearch;
        this.isTime = isTime;
        // The infoFlowType argument is kept as the span count.
        this.spanCount = infoFlowType;
        this.storeCode = storeCode;
        this.isAddEmptyItem = isAddEmptyItem;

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
     * Only forwards the item to DiamondModel.trackStorePage with -1 as the second argument; it
     * opens no screen itself.
     */
    public void toSku(ItemBo itemBo) {
        DiamondModel.getInstance().trackStorePage(itemBo, -1);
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
