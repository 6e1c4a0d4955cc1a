/*
 * Binds recommendation cards in a two-column staggered grid with 5dp gaps, each either a goods
 * item (recommendType 1) or a video (recommendType 2). convert picks a cover URL and derives a
 * width/height ratio from the first image dimension. loadImageWithRatio then sizes the cover to a
 * fixed column width before loading it and places tv_apply over its lower edge. Tapping the cover
 * or the bottom area runs clickAction and then opens goods detail or the video page. The delete
 * label, shown only for the current user's memberId, hands off to RecommendRemoveConsumer, whose
 * dialog ends in a recommendListener call.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.activity.classroom.adapter.BaseLinearAdapter;
import com.obleto.found.R;
import com.obleto.foundlib.bo.FetureGoodsRecommendBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FeatureGoodsNormalAdapter extends BaseLinearAdapter<FetureGoodsRecommendBo.itemBo> {
    /**
     * Checked with BoHelp.isFoundSelf to show the delete label, and used as the report parameter
     * on clicks; set it before binding, because the setter does not rebind.
     */
    public int memberId;

    /**
     * After the removal dialog is confirmed, this receives (recommendId, 0) for goods or
     * (recommendId, recId) for videos.
     */
    public BiConsumer<Integer,Integer> recommendListener;

    public Action clickAction;

    /**
     * Column width in pixels, computed on the first bind and then reused for every cover; 0 means
     * it has not been computed yet.
     */
    public int itemWidth = 0;

    public FeatureGoodsNormalAdapter(Activity activity, List<FetureGoodsRecommendBo.itemBo> list) {
        super(activity,new StaggeredGridLayoutHelper(2, CommonTools.dpToPx(5)),list, R.layout.yj_found_fg_feture_goods_normal_item);
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setClickAction(Action clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * The cover height comes from ImageUtils.scaleDimension, given itemWidth, the ratio and its
     * max and min bounds. The image is then loaded at that exact size with a top-rounding value of
     * 6. A null or empty URL leaves the views untouched.
     */
    public final void loadCoverImage(String url,ImageView iv_home,double ratio,double maxImgRatio,double minImgRatio,TextView tv_apply){
        if(StringUtils.isNullOrEmpty(url)){
            return;
        }
        int errorImg = R.drawable.image_load_default1;
        int finalImageHeight = ImageUtils.scaleDimension(itemWidth, ratio, maxImgRatio, minImgRatio);
        RelativeLayout.LayoutParams params_apply =  (RelativeLayout.LayoutParams)tv_apply.getLayoutParams();
        // tv_apply starts 8dp above the cover's bottom edge so it overlaps the image; a 600px
        // cover at density 3 gives a top margin of 576px.
        params_apply.topMargin = finalImageHeight - CommonTools.dpToPx(8);
        tv_apply.setLayoutParams(params_apply);

        iv_home.getLayoutParams().width = itemWidth;
        iv_home.getLayoutParams().height = finalImageHeight;
        // The layout params are changed in place, so requestLayout is needed for the new size to
        // be applied.
        iv_home.requestLayout();
        ImageLoaderUtils.loadWenanViewRoundTop(url,itemWidth,finalImageHeight,6, iv_home, errorImg);
    }

    public void setRecommendListener(BiConsumer<Integer, Integer> recommendListener) {
        this.recommendListener = recommendListener;
    }

    /**
     * There are three ways through: a positive ratio loads the cover at once, 0 is treated as 1.0,
     * and a negative ratio first fetches the image size asynchronously. An empty URL shows the
     * local placeholder instead.
     */
    public final void loadImageWithRatio(final String url,final ImageView iv_home,double ratio,final double imgMaxRatio,final double imgMinRatio,TextView tv_apply){
        if(!StringUtils.isNullOrEmpty(url)){
            // convert passes 0 when the item carries no dimensions, and this falls back to a 1:1
            // ratio.
            if(ratio==0){
                ratio = 1.0;
            }
            if(ratio>0){
                loadCoverImage(url,iv_home, ratio,imgMaxRatio, imgMinRatio,tv_apply);
            }else{
                // ratio unknown: ask for the image size first
                ImageUtils.getImageInfo(url, new ImageInfoCallBack() {
                    @Override
                    public void onImageInfo(ImageSizeBo imageSizeBo) {
                        if (imageSizeBo != null) {
                            // Width over height in floating point, so 800 by 1000 gives 0.8; a
                            // null size falls back to ratio 1 below.
                            double ratio = imageSizeBo.getWidth()/ (imageSizeBo.getHeight() * 1.0);
                            loadItemImage(FeatureGoodsNormalAdapter.this,url,iv_home, ratio,imgMaxRatio, imgMinRatio,tv_apply);
                        } else {
                            loadItemImage(FeatureGoodsNormalAdapter.this,url, iv_home, 1, imgMaxRatio, imgMinRatio,tv_apply);
                        }
                    }
                });
            }
        }else{
            // The placeholder is drawn at itemWidth by 182dp, and tv_apply is placed at 176dp, 6dp
            // above its bottom.
            if(iv_home!=null){
                ImageLoaderUtils.loadLocalTopRound(iv_home,R.drawable.image_load_default1,6,itemWidth, CommonTools.dpToPx(182));
                RelativeLayout.LayoutParams params_apply =  (RelativeLayout.LayoutParams)tv_apply.getLayoutParams();
                params_apply.topMargin = CommonTools.dpToPx(176);
                tv_apply.setLayoutParams(params_apply);
            }
        }
    }

    /**
     * Static bridge used from the anonymous size callback; it only forwards to loadCoverImage on
     * the given adapter.
     */
    public static void loadItemImage(FeatureGoodsNormalAdapter adapter,String url,ImageView iv_home,double ratio,double imgMaxRatio,double imgMinRatio,TextView tv_apply){
        adapter.loadCoverImage(url,iv_home, ratio,imgMaxRatio, imgMinRatio,tv_apply);
    }

    @Override
    public void convert(ViewHolder holder, FetureGoodsRecommendBo.itemBo item, int position) {
        // Computed once from the activity's screen as (screen width - 31dp) / 2 with integer
        // division; at 1080px and density 3 this is (1080 - 93) / 2 = 493px.
        if(itemWidth==0){
            itemWidth = (PhoneUtils.getScreenWidth(activity) - PhoneUtils.dpToPx(activity,31))/2;
        }
        ImageView iv_head = (ImageView) holder.itemView.findViewById(R.id.iv_head);
        ImageView iv_item = (ImageView) holder.itemView.findViewById(R.id.iv_item);
        ImageView iv_item_mask = (ImageView) holder.itemView.findViewById(R.id.iv_item_mask);
        ImageView iv_top_sale_off = (ImageView) holder.itemView.findViewById(R.id.iv_top_sale_off);
        TextView tv_price = (TextView) holder.itemView.findViewById(R.id.tv_price);
        TextView tv_item = (TextView) holder.itemView.findViewById(R.id.tv_item);
        ImageView iv_video = (ImageView) holder.itemView.findViewById(R.id.iv_video);
        TextView tv_apply = (TextView) holder.itemView.findViewById(R.id.tv_apply);
        TextView tv_delete = (TextView) holder.itemView.findViewById(R.id.tv_delete);
        RelativeLayout rl_bottom = (RelativeLayout) holder.itemView.findViewById(R.id.rl_bottom);
        if(!BoHelp.getInstance().isFoundSelf(memberId)){
            tv_delete.setVisibility(View.GONE);
        }else {
            tv_delete.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns the price into text, whatever its numeric type.
        tv_price.setText(item.getItemPrice()+"");
        tv_item.setText(item.getItemName());
        final int recommendType = item.getRecommendType();
        // The small item image is a separate thumbnail from the cover and is hidden when its URL
        // is empty.
        if (EmptyUtils.isEmpty(item.getItemImgSmall())){
            iv_item.setVisibility(View.GONE);
        }else{
            iv_item.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImageRandomRound2(4,item.getItemImgSmall(),iv_item, R.drawable.image_load_default1);
        }
        // A getDisabled() value of 1 shows the mask overlay with the sale-off drawable, and shows
        // the top badge only for goods.
        if (1== item.getDisabled()) {
            //不可售
            if(1==recommendType){
                iv_top_sale_off.setVisibility(View.VISIBLE);
            }else{
                iv_top_sale_off.setVisibility(View.GONE);
            }
            iv_item_mask.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadLocalAllRound(iv_item_mask, R.drawable.icon_goods_rank_bottom_sale_off, 4);
        }else{
            iv_item_mask.setVisibility(View.GONE);
            iv_top_sale_off.setVisibility(View.GONE);
        }
        // This runs after the availability block and overrides it. Goods hide the thumbnail and
        // mask and show tv_apply, while videos show the thumbnail, mask and play icon. Any other
        // type keeps the visibilities set above.
        if(1==recommendType){
            iv_item.setVisibility(View.GONE);
            iv_item_mask.setVisibility(View.GONE);
            tv_apply.setVisibility(View.VISIBLE);
            iv_video.setVisibility(View.GONE);
        }else if(2==recommendType){
            iv_item.setVisibility(View.VISIBLE);
            iv_item_mask.setVisibility(View.VISIBLE);
            tv_apply.setVisibility(View.GONE);
            iv_video.setVisibility(View.VISIBLE);
        }
        // Removal goes through a confirmation dialog; RecommendRemoveConsumer keeps this adapter,
        // the type and the item for the confirm callback.
        CommonTools.setClickListenerWithId(tv_delete, 1, new RecommendRemoveConsumer(this,recommendType,item));
        // On a cover tap clickAction runs first, then goods open item detail with the item's page
        // type. Videos report first, then build a detail request from recId, itemId, consumerId,
        // cover and play URL, with -1 for label, reprint, hot, community and album. They route to
        // the video page with play type 20.
        CommonTools.setClickListenerWithId(iv_head, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                if (clickAction!=null){
                    clickAction.run();
                }
                if(1==recommendType){
                    ACTLaunch.getInstance().openItemDetailWithNoteId(item.getItemId(),item.getPageType());
                    YJReportTrack.trackItemOthers("21362",String.valueOf(memberId),"推荐商品详情",String.valueOf(item.getItemId()));
                }else if(2==recommendType){
                    YJReportTrack.trackContentOthers("21363",String.valueOf(memberId),"视频二级详情",String.valueOf(item.getRecId()));
                    VideoDetailRequestBo videoDetailRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                            .setQueryChannel(37)
                            .setRecId(item.getRecId())
                            .setItemId(item.getItemId())
                            .setVersion(6)
                            .setLabelId(-1)
                            .setConsumerId(item.getConsumerId())
                            .setReprintId(-1)
                            .setVideoCoverImg(item.getVideoCoverImg())
                            .setIsShowHot(-1)
                            .setCommunityId(-1)
                            .setAlbumId(-1)
                            .setPlayUrl(item.getVideoUrl())
                            .create();
                    VideoPlayEntity entity = VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(videoDetailRequestBo).build();
                    VideoPageRouter.route(activity,entity);
                }
            }
        });
        // A bottom-area tap repeats the cover-tap behaviour exactly, so a change to one handler
        // needs the same change here.
        CommonTools.setClickListenerWithId(rl_bottom, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                if (clickAction!=null){
                    clickAction.run();
                }
                if(1==recommendType){
                    ACTLaunch.getInstance().openItemDetailWithNoteId(item.getItemId(),item.getPageType());
                    YJReportTrack.trackItemOthers("21362",String.valueOf(memberId),"推荐商品详情",String.valueOf(item.getItemId()));
                }else if(2==recommendType){
                    YJReportTrack.trackContentOthers("21363",String.valueOf(memberId),"视频二级详情",String.valueOf(item.getRecId()));
                    VideoDetailRequestBo videoDetailRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                            .setQueryChannel(37)
                            .setRecId(item.getRecId())
                            .setItemId(item.getItemId())
                            .setVersion(6)
                            .setLabelId(-1)
                            .setConsumerId(item.getConsumerId())
                            .setReprintId(-1)
                            .setVideoCoverImg(item.getVideoCoverImg())
                            .setIsShowHot(-1)
                            .setCommunityId(-1)
                            .setAlbumId(-1)
                            .setPlayUrl(item.getVideoUrl())
                            .create();
                    VideoPlayEntity entity = VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(videoDetailRequestBo).build();
                    VideoPageRouter.route(activity,entity);
                }
            }
        });
        List<FetureGoodsRecommendBo.ImgDimensionList> imgDimensionList = item.getImgDimensionList();
        double ratio = 0;
        // Only the first dimension entry is used, so 750 wide by 1000 high gives 0.75; with no
        // entries the ratio stays 0.
        if (imgDimensionList != null && imgDimensionList.size() > 0) {
            ratio = imgDimensionList.get(0).getWidth() * 1.0 / imgDimensionList.get(0).getHeight();
        }
        // Goods use the small item image as cover and videos use the video cover, whether or not a
        // GIF URL is set. The cover height is bounded by ratios 2.2 and 0.7142857142857143.
        if(!StringUtils.isNullOrEmpty(item.getGifUrl())){
            if(1==recommendType){
                loadImageWithRatio(item.getItemImgSmall(),iv_head, ratio,2.2,0.7142857142857143,tv_apply);
            }else{
                loadImageWithRatio(item.getVideoCoverImg(),iv_head, ratio,2.2,0.7142857142857143,tv_apply);
            }
        }else{
            if(1==recommendType){
                loadImageWithRatio(item.getItemImgSmall(),iv_head, ratio,2.2,0.7142857142857143,tv_apply);
            }else{
                loadImageWithRatio(item.getVideoCoverImg(),iv_head, ratio,2.2,0.7142857142857143,tv_apply);
            }
        }
    }
}
