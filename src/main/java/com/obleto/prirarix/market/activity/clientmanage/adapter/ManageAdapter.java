/*
 * Binds the rows of the VIP management list. Each row shows a consumer's label, registration date
 * and circular avatar. A row for the logged-in shop's own record shows a shopkeeper badge in place
 * of the date, the message button and the divider. The constructor hands the list to the base
 * adapter and also keeps it in consumerList. newView inflates the row layout and bindView fills
 * it. The message button's listener opens the chat screen for the bound consumer, using the
 * adapter's context.
 */
package com.obleto.prirarix.market.activity.clientmanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.obleto.aop.TryCatch;
import com.prirarix.yunjicore.base.EasyAdapter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.clientmanage.ACT_Chat;
import com.obleto.prirarix.market.entitys.MagngeInfoBo;
import com.obleto.prirarix.personalized.auth.Authentication;

import java.util.List;

/**
 * 类描述:VIP管理
 */

public class ManageAdapter extends EasyAdapter<MagngeInfoBo.DataBean.ConsumerBosBean> {

    /**
     * Placeholder drawable given to the avatar loader. It is public, so callers can replace it
     * before rows are bound.
     */
    public int defaultAvatarRes =  R.drawable.icon_new2018cirle;
    public List<MagngeInfoBo.DataBean.ConsumerBosBean> consumerList;
    public Context context;

    public ManageAdapter(List<MagngeInfoBo.DataBean.ConsumerBosBean> consumerList , Context context) {
        super(consumerList);
        this.consumerList = consumerList;
        this.context = context;
    }

    @Override
    public View newView(int type, ViewGroup parent, GenericViewHolder vh) {
        return inflateView(R.layout.yj_market_item_vipmanage, parent);
    }

    @TryCatch
    @Override
    public void bindView(final MagngeInfoBo.DataBean.ConsumerBosBean bean, int position, GenericViewHolder holder) {
        // Null entries are skipped without touching any view.
        if (bean == null) {
            return;
        }
        // The label is chosen by priority. A non-empty nickname comes first, then a non-empty
        // phone number passed through formatPhone, then a fixed text saying the number is
        // unavailable. TextUtils.isEmpty also treats null as empty.
        if (bean.getNickName() != null && !TextUtils.isEmpty(bean.getNickName())) {
            holder.setText(R.id.tv_username, String.valueOf("微信名: " + bean.getNickName()));
        } else {
            if (bean.getPhone() != null && !TextUtils.isEmpty(bean.getPhone())) {
                holder.setText(R.id.tv_username, String.valueOf("手机号码: " +
                        PhoneUtils.formatPhone(bean.getPhone())));
            } else {
                holder.setText(R.id.tv_username, "手机号码: 暂无法获取");
            }
        }

        //shopId和当前登录的一样就是店家自己
        if (bean.getShopId() == Authentication.getInstance().getShopId()) {
            // Both branches set all four views explicitly. This keeps a recycled row from keeping
            // the visibility left by the other branch.
            holder.findRawView(R.id.rl_shopkeeper).setVisibility(View.VISIBLE);
            holder.findRawView(R.id.tv_time).setVisibility(View.GONE);
            holder.findRawView(R.id.iv_send_private_letter).setVisibility(View.GONE);
            holder.findRawView(R.id.transverse_line).setVisibility(View.GONE);
        } else {
            holder.findRawView(R.id.rl_shopkeeper).setVisibility(View.GONE);
            holder.findRawView(R.id.tv_time).setVisibility(View.VISIBLE);
            holder.findRawView(R.id.iv_send_private_letter).setVisibility(View.VISIBLE);
            holder.findRawView(R.id.transverse_line).setVisibility(View.VISIBLE);
        }
        // A listener is attached on every bind, even when the button is hidden. A click therefore
        // always targets the bean bound most recently.
        holder.findRawView(R.id.iv_send_private_letter).setOnClickListener(new SendPrivateLatterClickLisenter(bean));
        // The registration time is written even on the owner's row, where tv_time is hidden.
        holder.setText(R.id.tv_time, "注册时间：" + DateUtils.formatDateDot(bean.getCreateTime()));
        ImageView imageView = holder.findImageView(R.id.sdv_icon);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //设置图片
        try {
            // Loader exceptions are caught and only printed. A bad avatar URL therefore cannot
            // stop the bind partway.
            ImageLoaderUtils.setImageCircle(bean.getHeadUrl(), imageView, this.defaultAvatarRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static listener that keeps the consumer to open. It reads the adapter's context
     * field when clicked, not when it is created.
     */
    public class SendPrivateLatterClickLisenter implements View.OnClickListener {

        public MagngeInfoBo.DataBean.ConsumerBosBean consumerBean;

        public SendPrivateLatterClickLisenter(MagngeInfoBo.DataBean.ConsumerBosBean consumerBean) {
            this.consumerBean = consumerBean;
        }

        @Override
        public void onClick(View v) {
            ACT_Chat.startWithConsumer(context, consumerBean);
        }
    }
}
