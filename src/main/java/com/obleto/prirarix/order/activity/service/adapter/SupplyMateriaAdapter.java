/*
 * Shows picked images for supplementary material. An entry with a path shows its image and a
 * delete button, and an entry without one shows an add icon. Clicks are forwarded to the one
 * OnItemClickListener set through setOnItemClickListener; until it is set, clicks do nothing.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.CommentSelectBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class SupplyMateriaAdapter extends CommonBaseQuickAdapter<CommentSelectBo, BaseViewHolder> {

    /**
     * Null until setOnItemClickListener is called. Each click handler checks it at click time, so
     * setting it after binding still works.
     */
    public OnItemClickListener itemClickListener;

    public SupplyMateriaAdapter(Activity activity, List<CommentSelectBo> commentSelectList) {
        super(R.layout.yj_order_item_supply_materia, commentSelectList);
    }

    @Override
    public void convertItem(BaseViewHolder baseViewHolder, final CommentSelectBo commentSelectBo) {
        final ImageView imageView = baseViewHolder.getView(R.id.iv_image);
        final ImageView deleteIv = baseViewHolder.getView(R.id.iv_delete);

        if(StringUtils.isNotEmptyObject(commentSelectBo.getPath())){
            ImageLoaderUtils.setImageRound(4,commentSelectBo.getPath(),imageView);
            UIUtil.setViewVisibility(deleteIv, UIUtil.ViewState.VISIBLE);
        }else {
            ImageLoaderUtils.setLocalImage(R.drawable.icon_add,imageView);
            UIUtil.setViewVisibility(deleteIv, UIUtil.ViewState.GONE);
        }

        CommonTools.setClickListener(imageView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // An image tap is forwarded only when the entry's status is "addImages"; taps on
                // other entries are ignored.
                if("addImages".equals(commentSelectBo.getStatus())){
                    if(itemClickListener != null){
                        itemClickListener.onImageClick(imageView);
                    }
                }
            }
        });

        CommonTools.setClickListener(deleteIv, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(itemClickListener != null){
                    // The position is read when the tap happens rather than at bind time, so it
                    // stays right after earlier items are removed.
                    itemClickListener.onDeleteClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 点击图片接口
     */
    public interface OnItemClickListener{
        /**点击删除图片*/
        void onDeleteClick(int position);

        /**点击图片*/
        void onImageClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
