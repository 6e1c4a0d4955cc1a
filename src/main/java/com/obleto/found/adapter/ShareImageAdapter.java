/*
 * Shows a list of image URLs as square cells sized so that three fit across the screen, and lets
 * the user tick or untick each one. The ticked images live in selectedImages, which convert reads
 * to choose each cell's tick background. A tap on a cell's tick view adds or removes that image
 * from the list, hands the list to the callback, then redraws every cell.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShareImageAdapter extends CommonAdapter<String> {

    /**
     * Membership is tested with indexOf, so images match by string equality, and a URL listed
     * twice in the data is ticked or unticked in both cells together.
     */
    public List<String> selectedImages = new ArrayList<>();//已选中的图片
    public ImageClickCallBack callBack;

    public void setCallBack(ImageClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the contents rather than the reference, so a list taken earlier from
     * getSelectedImages stays current. Nothing is redrawn here, so the caller must refresh the
     * adapter itself.
     */
    public void setSelectedImages(List<String> images){
        selectedImages.clear();
        selectedImages.addAll(images);
    }

    /**
     * Returns the live list that taps change, not a copy.
     */
    public List<String> getSelectedImages(){
        return selectedImages;
    }

    public ShareImageAdapter(Context context, List<String> images) {
        super(context, R.layout.yjmarket_share_image_item, images);
    }

    @Override
    public void convert(ViewHolder holder, final String image, final int position) {
        // For example, a 1080 px screen at density 3 gives (1080 - 126) / 3 = 318 px per side,
        // with integer division dropping any remainder.
        int size = (PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dpToPx(mContext, 42.0F)) / 3;
        ViewGroup.LayoutParams params = holder.getConvertView().getLayoutParams();
        params.width = size;
        params.height = size;
        ImageLoaderUtils.setImageExactlySize(image, (ImageView) holder.getView(R.id.iv_image), size, size, R.drawable.placeholde_square);

        View chooseView = holder.getView(R.id.tv_choose);
        if (!CollectionUtils.isEmpty(selectedImages)) {
            if (selectedImages.indexOf(image) >= 0) {
                chooseView.setBackgroundResource(R.drawable.image_choose);
            }else {
                chooseView.setBackgroundResource(R.drawable.image_not_chose);
            }
        }else {
            chooseView.setBackgroundResource(R.drawable.image_not_chose);
        }

        CommonTools.setClickListener(chooseView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The position was captured when the cell was bound, so the size check keeps a tap
                // from reading past the end of a list that has since shrunk.
                if (!CollectionUtils.isEmpty(mDatas) && mDatas.size() > position) {
                    String image = mDatas.get(position);
                    if (selectedImages.indexOf(image) >= 0) {
                        selectedImages.remove(image);
                    }else{
                        selectedImages.add(image);
                    }
                }

                if (callBack != null) {
                    // The callback receives the live selection list itself.
                    callBack.onImagesChanged(selectedImages);
                }
                // A full refresh is used so that every cell re-reads selectedImages, including any
                // cell holding a duplicate URL.
                notifyDataSetChanged();
            }
        });
    }

    public interface ImageClickCallBack{
        void onImagesChanged(List<String> selectedImages);
    }
}
