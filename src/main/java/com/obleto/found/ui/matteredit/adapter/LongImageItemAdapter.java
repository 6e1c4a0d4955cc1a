/*
 * Lists the goods items attached to a material; each row shows the name, a 40dp square icon and a
 * remove button. A click on remove deletes the item by id through EditMatterItemDAO and removes it
 * from the adapter's data list. It then reports the old index to the RemoveItemOnCallback, if one
 * is set. inVideo is fixed at construction and switches every row to the video-screen styling.
 */
package com.obleto.found.ui.matteredit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.matteredit.dao.EditMatterItemDAO;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LongImageItemAdapter extends CommonAdapter<ShopItemBo> {

    public boolean inVideo;

    public RemoveItemOnCallback removeCallback;

    public void setRemoveCallback(RemoveItemOnCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    public LongImageItemAdapter(Context context, List<ShopItemBo> datas, boolean inVideo) {
        super(context, R.layout.yj_market_item_long_iamge_item, datas);
        this.inVideo = inVideo;
    }

    /**
     * 删除商品回调接口
     */
    public interface RemoveItemOnCallback {
        /**
         * Receives the index the item had before it was removed from the list.
         */
        void onItemRemoved(int position);
    }

    @Override
    public void convert(final ViewHolder holder, final ShopItemBo item, final int position) {
        TextView nameText = holder.getView(R.id.tv_item_name);
        View removeButton = holder.getView(R.id.iv_remove_item);
        nameText.setText(item.getItemName());
        int imgWidth = PhoneUtils.dpToPx(mContext, 40.0F);
        String iconUrl = null;
        // The small image is used when present, otherwise the main image; both load into the same
        // exactly sized 40dp square.
        if (!StringUtils.isNullOrEmpty(item.getItemImgSmall())) {//使用小图
            iconUrl = item.getItemImgSmall();
            ImageLoaderUtils.setImageExactlySize(iconUrl, (ImageView) holder.getView(R.id.iv_item_icon), imgWidth, imgWidth, R.drawable.placeholde_square);
        } else {//主图
            iconUrl = item.getItemMainImg();
            ImageLoaderUtils.setImageExactlySize(iconUrl, (ImageView) holder.getView(R.id.iv_item_icon), imgWidth, imgWidth, R.drawable.placeholde_square);
        }
        CommonTools.setClickListener(removeButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Order on remove: notify the view, delete the stored item, drop it from the list,
                // then call back. The index is looked up in the current list at click time.
                // remove(item) matches by equals, not by index.
                int index = getItems(LongImageItemAdapter.this).indexOf(item);
                // An item no longer in the list, such as after a quick second tap on the same row,
                // is ignored so it is not deleted twice.
                if (index < 0) {
                    return;
                }
                notifyItemRemoved(index);
                new EditMatterItemDAO().deleteItem(item.getItemId());
                getItems(LongImageItemAdapter.this).remove(item);
                if (getRemoveCallback(LongImageItemAdapter.this) != null) {
                    getRemoveCallback(LongImageItemAdapter.this).onItemRemoved(index);
                }
            }
        });
        // Only the true case changes styling; since inVideo is set once per adapter, every row
        // gets the same look.
        if (inVideo) {
            removeButton.setBackgroundResource(R.drawable.icon_remove_item_in_video);
            nameText.setTextColor(Cxt.getColor(R.color.text_D9D9D9));
        }
    }

    /**
     * Returns the adapter's own data list, not a copy, so removals through it change what the
     * adapter shows.
     */
    public static List getItems(LongImageItemAdapter adapter) {
        return adapter.mDatas;
    }

    public static RemoveItemOnCallback getRemoveCallback(LongImageItemAdapter adapter) {
        return adapter.removeCallback;
    }
}
