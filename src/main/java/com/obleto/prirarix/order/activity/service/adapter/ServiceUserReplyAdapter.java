/*
 * Renders user replies to a service step: who replied, when, what they wrote and an optional strip
 * of thumbnails. The image field is one comma-separated string of URLs. It is split and turned
 * into fixed-size rounded ImageViews, which are added to a LinearLayout on each bind.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ServiceGoodsBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

public class ServiceUserReplyAdapter extends CommonBaseQuickAdapter<ServiceGoodsBo.ReplyBo, BaseViewHolder> {
    public List<ServiceGoodsBo.ReplyBo> replyList;

    public ServiceUserReplyAdapter(List<ServiceGoodsBo.ReplyBo> replyList) {
        super(R.layout.yj_order_user_reply_item,replyList);
        this.replyList = replyList;
    }

    @Override
    public void convertItem(BaseViewHolder baseViewHolder, final ServiceGoodsBo.ReplyBo replyBo) {
        TextView replyUserTv = baseViewHolder.getView(R.id.tv_user_reply);
        TextView replyTimeTv = baseViewHolder.getView(R.id.tv_reply_time);
        TextView replyDescTv = baseViewHolder.getView(R.id.tv_reply_desc);
        LinearLayout imgsLi = baseViewHolder.getView(R.id.ll_imgs);

        if(replyBo !=  null){
            replyUserTv.setText(replyBo.getReplyUser());
            replyTimeTv.setText(DateUtils.formatDateDotMinute(replyBo.getReplyTime()));
            replyDescTv.setText(replyBo.getReplyDesc());
            // Only a non-empty URL string shows the image strip. Otherwise the strip is hidden, so
            // a recycled row drops the images of an earlier reply.
            if(StringUtils.isNotEmptyObject(replyBo.getReplyImgUrl())){
                UIUtil.setViewVisibility(imgsLi, UIUtil.ViewState.VISIBLE);
                // Clearing first is needed because rows are recycled; without it, each rebind
                // would append another copy of the thumbnails.
                imgsLi.removeAllViews();
                addImageViews(imgsLi, replyBo.getReplyImgUrl());
            }else {
                UIUtil.setViewVisibility(imgsLi, UIUtil.ViewState.GONE);
            }
        }
    }

    public final void addImageViews(LinearLayout llImgs, String imgs){
        // split drops trailing empty strings but keeps inner ones, so "a,,b" gives three entries
        // and the blank middle one is skipped below.
        String[] imgArrays = imgs.split(",");
        if (imgArrays != null && imgArrays.length > 0) {
            // Every thumbnail is 50dp square with a 5dp right margin, and all of them share the
            // same LayoutParams object.
            int imgSize = CommonTools.dpToPx(50);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(imgSize, imgSize);
            int imgRightMargin = PhoneUtils.dpToPx(mContext, 5);
            llp.setMargins(0, 0, imgRightMargin, 0);
            for (int i = 0; i < imgArrays.length; i++) {
                String imgUrl =  imgArrays[i];
                if(!StringUtils.isNullOrEmpty(imgUrl)){
                    ImageView imgView = new ImageView(mContext);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgView.setLayoutParams(llp);
                    // Rounds the corners by 2 and shows the square placeholder until the URL
                    // loads.
                    ImageLoaderUtils.setImageRound(2, imgUrl,imgView, R.drawable.placeholde_square);
                    llImgs.addView(imgView);
                }
            }
        }
    }
}
