/*
 * Binds follow-message rows: formatted time, a circular avatar, a description with the sender's
 * nickname highlighted, and an optional badge image. Tapping anywhere on the row opens the
 * sender's user center.
 */
package com.obleto.found.ui.foundmessage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.FoundMessageListDataBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FoundAttentionMessageAdapter extends CommonAdapter<FoundMessageListDataBean> {
    public FoundAttentionMessageAdapter(Context context, List<FoundMessageListDataBean> list) {
        super(context, R.layout.yj_market_found_attention_message_item, list);
    }

    @Override
    public void convert(ViewHolder holder, final FoundMessageListDataBean bean, final int position) {
        holder.setText(R.id.tv_time, DateUtils.formatTime(bean.getCreateTime()));
        ImageLoaderUtils.setImageCircle(bean.getHeadUrl(), (ImageView) holder.getView(R.id.iv_user_icon), R.drawable.image_load_default1);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        if (!StringUtils.isNullOrEmpty(bean.getNickName())) {
            String nick = bean.getNickName();
            // Nicknames longer than six characters are cut to their first six before being passed
            // as the highlight keyword. For example, "abcdefgh" becomes "abcdef". Shorter names
            // are used whole.
            if (nick.length() > 6) {
                nick = bean.getNickName().substring(0, 6);
            }
            tvDesc.setText(ShoppingCircleUtil.highlightKeyword(bean.getMaterialContent(), nick, ShoppingCircleUtil.mediumTextColor,
                    ShoppingCircleUtil.darkTextColor));
        } else {
            // Without a nickname there is nothing to highlight, so the material content is shown
            // as plain text.
            tvDesc.setText(bean.getMaterialContent());
        }

        CommonTools.setClickListener(holder.getConvertView(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(mContext, bean.getSourceConsumerId());
            }
        });

        final ImageView vIconView = (ImageView) holder.getView(R.id.iv_v_icon);
        // Each bind either loads the badge and shows it, or sets it to GONE. This way a recycled
        // row neither shows an earlier badge nor reserves space for a missing one.
        if (!StringUtils.isNullOrEmpty(bean.getvImgUrl())) {
            ImageLoaderUtils.setImage(bean.getvImgUrl(), vIconView);
            vIconView.setVisibility(View.VISIBLE);
        } else {
            vIconView.setVisibility(View.GONE);
        }
    }
}
