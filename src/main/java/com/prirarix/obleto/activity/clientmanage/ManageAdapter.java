/*
 * Binds one VIP customer per row from the list the activity fills: a name label, a shop-owner
 * marker or the registration time, and an oval avatar. createNewView inflates the row layout and
 * applyData fills it for one bean. The name comes from the nick name, then the masked phone
 * number, then a fixed placeholder.
 */
package com.prirarix.obleto.activity.clientmanage;

import com.obleto.prirarix.market.entitys.MagngeInfoBo;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.adapter.EasyAdapter;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.view.SelectableRoundedImageView;

import java.util.List;

public class ManageAdapter extends EasyAdapter<MagngeInfoBo.DataBean.ConsumerBosBean> {
    /**
     * Holds the same list passed to the superclass, which is the one the activity appends pages
     * to.
     */
    List<MagngeInfoBo.DataBean.ConsumerBosBean> itemList;
    private Context context;
    public ManageAdapter(List<MagngeInfoBo.DataBean.ConsumerBosBean> list, Context context) {
        super(list);
        itemList=list;
        this.context=context;
    }

    @Override
    public View createNewView(int i, ViewGroup viewGroup, GenericViewHolder holder) {
        return createViewFromXml(R.layout.itemlist_vipmanage, viewGroup);
    }

    @Override
    public void applyData(MagngeInfoBo.DataBean.ConsumerBosBean dataBean, int i, GenericViewHolder holder) {
        if(dataBean!=null) {
            // The nick name is used when present. Otherwise the phone number is shown through
            // PhoneUtil.hiddenPhone, and if that is also empty a fixed unavailable message is
            // shown.
            if (dataBean.getNickName()!=null &&!TextUtils.isEmpty(dataBean.getNickName())) {
                holder.showText(R.id.tv_username,String.valueOf("微信名: "+dataBean.getNickName()));
            } else {//名字为空时取手机号
                if (dataBean.getPhone()!=null &&!TextUtils.isEmpty(dataBean.getPhone())) {
                    holder.showText(R.id.tv_username,String.valueOf("手机号码: "+PhoneUtil.hiddenPhone(dataBean.getPhone())));
                } else {
                    holder.showText(R.id.tv_username,"手机号码: 暂无法获取");
                }
            }
            // Customers whose shop id equals the current shop's id show the shopkeeper block and
            // hide the time. The time text is still set below in both cases.
            if (dataBean.getShopId()== ObleToApp.getInstance().getShopSummaryBo().getShopId()){
                holder.getChildView(R.id.rl_shopkeeper).setVisibility(View.VISIBLE);
                holder.getChildView(R.id.tv_time).setVisibility(View.GONE);
            } else {
                holder.getChildView(R.id.rl_shopkeeper).setVisibility(View.GONE);
                holder.getChildView(R.id.tv_time).setVisibility(View.VISIBLE);
            }
            holder.showText(R.id.tv_time, "注册时间："+ DateUtils.formatTime7(dataBean.getCreateTime()));
            //头像，没有时显示默认图标
            SelectableRoundedImageView selectableRoundedImageView = (SelectableRoundedImageView) holder.getChildView(R.id.sdv_icon);
            selectableRoundedImageView.setOval(true);
            selectableRoundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CommonTools.showImgDefault(context, dataBean.getHeadUrl(), R.drawable.vip_manage_noticon, selectableRoundedImageView);

        }
    }
}
