/*
 * Shows picked pictures in a recycler grid, where an empty path or the special item "add_picture"
 * is drawn as an add tile with a counter out of four. Tapping the add tile opens the picker for
 * request code 1000. Tapping a picture refills the preview activity's static albumModels list from
 * the same pictures list and opens the preview for request code 2. Sizes are read from pictures at
 * bind and click time, so that list must match the adapter's data.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.RoundAngleImageView;
import com.obleto.found.R;
import com.obleto.prirarix.album.PickBigImagesActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.album.bo.AlbumModel;
import com.obleto.prirarix.album.util.AlbumBitmapCacheHelper;

import java.util.ArrayList;
import java.util.List;

public class WhitleBlowingPictureAdapter extends CommonAdapter<String>{
    public List<String> pictures;
    public WhitleBlowingPictureAdapter(Context context, List<String> dates) {
        super(context, R.layout.yj_market_item_whistle_blowing_picture, dates);
        this.pictures = dates;
    }

    @Override
    public void convert(ViewHolder helper, String item, int position) {
        RoundAngleImageView iv_picture = helper.getView(R.id.iv_picture);
        TextView tv_num =  helper.getView(R.id.tv_num);
        iv_picture.setOnClickListener(new PictureOnClick(item,position));
        if(StringUtils.isNullOrEmpty(item) || TextUtils.equals("add_picture", item)){
            iv_picture.setImageResource(R.drawable.icon_add_picture);
            tv_num.setVisibility(View.VISIBLE);
            // The list also holds the placeholder, so size minus one is the photo count: three
            // photos plus the tile give "3/4".
            tv_num.setText(pictures.size()-1+"/"+4);
        }else{
            ImageLoaderUtils.loadImg(item,iv_picture);
            tv_num.setVisibility(View.GONE);
        }

    }
    public class PictureOnClick implements  View.OnClickListener{
        //图片路径
        public String picturePath;
        //下标号
        public int index;

        public PictureOnClick(String picturePath, int index) {
            this.picturePath = picturePath;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Slots left, with the placeholder counted in the size: one photo plus the tile (size
            // 2) leaves 5 - 2 = 3.
            int total = 5 - pictures.size();
            if(TextUtils.equals("add_picture",picturePath)){
                // mContext must be an Activity, because the picker's result is requested through
                // it with request code 1000.
                Intent intent = new Intent(mContext,PickOrTakeImageActivity.class);
                intent.putExtra("preview",true);
                if (!CollectionUtils.isEmpty(pictures)) {
                    intent.putExtra("extra_nums", total);
                }
                ((Activity)mContext).startActivityForResult(intent,1000);
            }else{
                Intent intent = new Intent();
                intent.setClass(mContext, PickBigImagesActivity.class);
                // albumModels is a shared static list, so it is cleared first and then refilled
                // from the current pictures without the placeholder.
                PickBigImagesActivity.albumModels.clear();
                PickBigImagesActivity.albumModels.addAll(toAlbumModels(pictures));
                // This cast requires pictures to be an ArrayList at run time.
                intent.putExtra("extra_pick_data", (ArrayList<String>) pictures);
                intent.putExtra("extra_current_pic", index);
                int picCount = PickBigImagesActivity.albumModels.size();
                // Counts the pictures from the tapped one to the end: with 3 pictures and index 1
                // this gives 2.
                intent.putExtra("extra_last_pic", picCount-index);
                intent.putExtra("extra_total_pic", picCount);
                intent.putExtra("extra_type_pic", 1);
                ((Activity)mContext).startActivityForResult(intent,2);
                AlbumBitmapCacheHelper.getInstance(Cxt.get()).shrinkCache();
            }
        }
    }
    /**
     * Builds one AlbumModel per real picture path and skips every "add_picture" entry; a null or
     * empty list gives a new empty list.
     */
    public final ArrayList<AlbumModel> toAlbumModels(List<String> list){
        if(CollectionUtils.isEmpty(list)){
            return new ArrayList<>();
        }
        ArrayList<AlbumModel> models = new ArrayList<>();
        for (String picture : list) {
            if(!TextUtils.equals(picture,"add_picture")){
                AlbumModel model = new AlbumModel("",true,0,0);
                model.setPath(picture);
                models.add(model);
            }
        }
        return models;
    }

}
