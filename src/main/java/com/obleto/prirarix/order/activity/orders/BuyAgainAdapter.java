/*
 * Binds purchase-again rows. Every row shows an image, name, a "¥"-prefixed price, a spec and
 * price labels, while rows whose cart status is 1 get a gray background and the first of them also
 * shows the goods_rl header. The header row is found by scanning the adapter's data for the first
 * status-1 item and comparing by reference. editMode and selectPosition are stored by their
 * setters, but convert does not read them.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.BuyAgainBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;

import java.util.List;

/**
 * 再次购买列表适配器
 */
public class BuyAgainAdapter extends CommonAdapter<BuyAgainBo.DataBean> {

    public boolean editMode;
    public int selectPosition = 0;
    /**
     * True until the first row with cart status 1 is bound; that row shows goods_rl as a header.
     * This class sets it false once and never resets it; the header row itself is found from the
     * data list on every bind.
     */
    public boolean firstRow = true;

    public BuyAgainAdapter(Context mContext, int layoutId, List<BuyAgainBo.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
    }

    /**
     * Returns the first non-null entry of mDatas with cart status 1, or null when there is none or
     * the list is null. It scans from the start on every call, so each status-1 bind costs one
     * pass over the data.
     */
    private BuyAgainBo.DataBean firstStatusOneItem() {
        if (mDatas != null) {
            for (BuyAgainBo.DataBean item : mDatas) {
                if (item != null && item.getCartItemStatus() == 1) {
                    return item;
                }
            }
        }
        return null;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void convert(ViewHolder holder, final BuyAgainBo.DataBean data, final int position) {
        ImageView imageView = holder.getView(R.id.img);
        TextView name = holder.getView(R.id.name);
        TextView price = holder.getView(R.id.price);
        TextView standard = holder.getView(R.id.standard);
        TextView taxTV = holder.getView(R.id.tv_tax);
        TextView activitieTV = holder.getView(R.id.tv_activite);
        TextView goodTV = holder.getView(R.id.tv_product);
        LinearLayout layoutMark = holder.getView(R.id.layout_markt);
        ImageView ivActivity = holder.getView(R.id.iv_activity);
        LinearLayout goodsRl = holder.getView(R.id.goods_rl);
        LinearLayout goodsLl = holder.getView(R.id.goods_ll);

        // data is dereferenced here, so convert needs a non-null item.
        boolean flag = data.getCartItemStatus() == 1;
        if (flag) {
            goodsLl.setBackgroundColor(mContext.getResources().getColor(R.color.bg_F2F2F2));
            // This is a reference comparison: only the exact object returned by the scan gets the
            // header. Example: statuses [0, 1, 1] show the header on index 1 only.
            if (data == firstStatusOneItem()) {
                firstRow = false;
                goodsRl.setVisibility(View.VISIBLE);
            } else {
                goodsRl.setVisibility(View.GONE);
            }
        } else {
            goodsLl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            goodsRl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getItemImg())) {
            ImageLoaderUtils.loadImg(data.getItemImg(), imageView);
        }
        name.setText(data.getItemName());
        price.setText("¥" + data.getPrice());
        standard.setText(data.getSpecLevelVal());

        // A throwaway ItemBo carrying only category and channel is enough input for MarkFlagUtil
        // to set the activity, tax and product labels and the activity icon.
        ItemBo itemBo = new ItemBo();
        itemBo.setItemCategory(data.getItemCategory());
        itemBo.setItemChannel(data.getItemChannel());
        MarkFlagUtil.bindPriceLabels(itemBo, activitieTV, taxTV, goodTV, ivActivity);
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }
}
