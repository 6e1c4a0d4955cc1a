/*
 * Shows download and like messages with two row layouts, picking the delegate by each item's view
 * type: 0 for the plain layout and 1 for the comment layout. Both delegates call bindMessage to
 * fill the shared views and attach the avatar and row click handlers. The comment delegate also
 * fills the comment text. A row tap is routed by message type and redirect type to an attention
 * detail page, a long-text page or a video player.
 */
package com.obleto.found.ui.foundmessage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_AttentionDetai;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.FoundMessageListDataBean;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FoundDownloadLikeMessageAdapter extends MultiItemTypeAdapter<FoundMessageListDataBean> {

    public FoundDownloadLikeMessageAdapter(Context context, List<FoundMessageListDataBean> foldMessageList) {
        super(context, foldMessageList);
        // The two delegates cover view types 0 and 1 only. An item with any other view type
        // matches neither delegate.
        this.addItemViewDelegate(new WenanViewDelegate());
        this.addItemViewDelegate(new CommentViewDelegate());
    }

    /**
     * Both layouts must contain tv_time, iv_user_icon, iv_matter_icon, tv_desc and iv_v_icon,
     * because this method looks up all of them regardless of which delegate calls it.
     */
    public final void bindMessage(ViewHolder holder, final FoundMessageListDataBean bean) {
        holder.setText(R.id.tv_time, DateUtils.formatTime(bean.getCreateTime()));
        ImageLoaderUtils.setImageCircle(bean.getHeadUrl(), (ImageView) holder.getView(R.id.iv_user_icon), R.drawable.icon_new2018cirle);
        ImageLoaderUtils.setImgDefault(bean.getMaterialImg(), (ImageView) holder.getView(R.id.iv_matter_icon), R.drawable.image_load_default1);

        TextView tvDesc = holder.getView(R.id.tv_desc);
        if (!StringUtils.isNullOrEmpty(bean.getNickName())) {
            String nick = bean.getNickName();
            // Nicknames longer than six characters are cut to their first six before highlighting.
            // For example, "abcdefghij" becomes "abcdef".
            if (nick.length() > 6) {
                nick = bean.getNickName().substring(0, 6);
            }
            tvDesc.setText(ShoppingCircleUtil.highlightKeyword(bean.getMaterialContent(), nick, ShoppingCircleUtil.mediumTextColor,
                    ShoppingCircleUtil.darkTextColor));
        } else {
            tvDesc.setText(bean.getMaterialContent());
        }

        CommonTools.setClickListener(holder.getView(R.id.iv_user_icon), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(mContext, bean.getSourceConsumerId());
            }
        });

        CommonTools.setClickListener(holder.getConvertView(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // For message type 2, redirect type 1 opens the attention detail page, 2 opens the
                // long-text page and 3 opens the video player. Other redirect types do nothing.
                if (bean.getMessageType() == 2) {
                    if (bean.getRedirectType() == 1) {
                        // Text types 2 and 4 never open the attention detail page, so tapping such
                        // rows does nothing. The same check is applied in the non-type-2 branch
                        // below.
                        if (bean.getTextType() != 2 && bean.getTextType() != 4) {
                            ACT_AttentionDetai.launch(mContext, bean.getRecId(), bean.getRecommendationType());
                        }
                    } else if (bean.getRedirectType() == 2) {//长文
                        // The cast requires the adapter to be created with an Activity context;
                        // any other context throws ClassCastException on tap.
                        ACT_LongTextDetail.onlyDetail(( Activity ) mContext, bean.getRecId());
                    } else if (bean.getRedirectType() == 3) {
                        // The video request carries the recommendation id, query channel 18 and
                        // the material image as its cover, so the player has a cover image to
                        // show.
                        VideoDetailRequestBo detailRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null).setRecId(bean.getRecId())
                                .setQueryChannel(18).setVideoCoverImg(bean.getMaterialImg())
                                .create();
                        VideoPageRouter.route(mContext, VideoPlayEntity.Builder.create().setPlayType(20)
                                .setDetailRequest(detailRequestBo).build());
                    }
                } else {
                    // Every message type other than 2 goes straight to the attention detail page,
                    // with the same text-type exclusion.
                    if (bean.getTextType() != 2 && bean.getTextType() != 4) {
                        ACT_AttentionDetai.launch(mContext, bean.getRecId(), bean.getRecommendationType());
                    }
                }


            }
        });

        ImageView vIconView = (ImageView) holder.getView(R.id.iv_v_icon);
        // The badge is loaded and shown, or set to GONE, on every bind, so a recycled row never
        // shows another item's badge.
        if (!StringUtils.isNullOrEmpty(bean.getvImgUrl())) {
            ImageLoaderUtils.setImage(bean.getvImgUrl(), vIconView);
            vIconView.setVisibility(View.VISIBLE);
        } else {
            vIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles view-type 0 items with the download message layout, using only the shared binding.
     */
    public class WenanViewDelegate implements ItemViewDelegate<FoundMessageListDataBean> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_found_download_message_item;
        }

        @Override
        public boolean isForViewType(FoundMessageListDataBean item, int position) {
            return item.getViewType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, final FoundMessageListDataBean bean, int position) {
            FoundDownloadLikeMessageAdapter.this.bindMessage(holder, bean);
        }
    }


    /**
     * Handles view-type 1 items with the comment message layout, which also contains tv_comment.
     */
    public class CommentViewDelegate implements ItemViewDelegate<FoundMessageListDataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_found_comment_message_item;
        }

        @Override
        public boolean isForViewType(FoundMessageListDataBean item, int position) {
            return item.getViewType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, FoundMessageListDataBean bean, int position) {
            FoundDownloadLikeMessageAdapter.this.bindMessage(holder, bean);

            ImageView vIconView = (ImageView) holder.getView(R.id.iv_v_icon);
            if (!StringUtils.isNullOrEmpty(bean.getvImgUrl())) {
                ImageLoaderUtils.setImage(bean.getvImgUrl(), vIconView);
                vIconView.setVisibility(View.VISIBLE);
            } else {
                vIconView.setVisibility(View.GONE);
            }

            // The comment line is shown only when the comment text is non-empty. It is hidden
            // otherwise, so a reused row does not show an earlier comment.
            if (!StringUtils.isNullOrEmpty(bean.getCommentContent())) {
                holder.setVisible(R.id.tv_comment, true);
                holder.setText(R.id.tv_comment, bean.getCommentContent());
            } else {
                holder.setVisible(R.id.tv_comment, false);
            }


        }
    }

}
