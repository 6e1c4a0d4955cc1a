/*
 * Binds comment-message rows: avatar, optional badge, a description with the highlighted nickname,
 * a material thumbnail, the time and optional comment text. A row tap opens the comment detail
 * page only for message type 5, while an avatar tap opens the sender's user center.
 */
package com.obleto.found.ui.foundmessage.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_MainCommentDetail;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.FoundMessageListDataBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FoundCommentMessageAdapter extends CommonAdapter<FoundMessageListDataBean> {
    public FoundCommentMessageAdapter(Context context, List<FoundMessageListDataBean> list) {
        super(context, R.layout.yj_market_found_comment_message_item, list);
    }

    @Override
    public void convert(ViewHolder holder, final FoundMessageListDataBean bean, final int position) {
        ImageLoaderUtils.setImageCircle(bean.getHeadUrl(), (ImageView) holder.getView(R.id.iv_user_icon), R.drawable.icon_new2018cirle);

        // Visibility is set on both branches, so a reused row does not keep the previous item's
        // badge.
        if (!StringUtils.isNullOrEmpty(bean.getvImgUrl())) {
            holder.setVisible(R.id.iv_v_icon, true);
            ImageLoaderUtils.setImage(bean.getvImgUrl(), (ImageView) holder.getView(R.id.iv_v_icon));
        } else {
            holder.setVisible(R.id.iv_v_icon, false);
        }

        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        if (!StringUtils.isNullOrEmpty(bean.getNickName())) {
            String nick = bean.getNickName();
            // The highlight keyword is at most six characters long. A ten-character nickname is
            // cut to its first six; shorter names pass through unchanged.
            if (nick.length() > 6) {
                nick = bean.getNickName().substring(0, 6);
            }
            tvDesc.setText(ShoppingCircleUtil.highlightKeyword(bean.getMaterialContent(), nick, ShoppingCircleUtil.mediumTextColor,
                    ShoppingCircleUtil.darkTextColor));
        } else {
            tvDesc.setText(bean.getMaterialContent());
        }

        ImageLoaderUtils.setImgDefault(bean.getMaterialImg(), (ImageView) holder.getView(R.id.iv_matter_icon), R.drawable.image_load_default1);
        holder.setText(R.id.tv_time, DateUtils.formatTime(bean.getCreateTime()));

        // The comment line is hidden when the comment text is null or empty, and shown and filled
        // otherwise.
        if (!StringUtils.isNullOrEmpty(bean.getCommentContent())) {
            holder.setVisible(R.id.tv_comment, true);
            holder.setText(R.id.tv_comment, bean.getCommentContent());
        } else {
            holder.setVisible(R.id.tv_comment, false);
        }

        CommonTools.setClickListener(holder.getConvertView(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Rows with any other message type ignore taps. The context is cast to Activity,
                // so this adapter must be built with an Activity context, or a tap throws
                // ClassCastException.
                if (bean.getMessageType() == 5) {
                    ACT_MainCommentDetail.launchWithTypes((Activity) mContext, bean.getNickName(), bean.getCommentId(), bean.getRecId()
                            , -1, false, 1, bean.getTextType(),bean.getRecommendationType());
                }
            }
        });

        // The avatar has its own listener, so a tap on it opens the user center instead of running
        // the row's comment-detail handler.
        CommonTools.setClickListener(holder.getView(R.id.iv_user_icon), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(mContext, bean.getSourceConsumerId());
            }
        });


    }
}
