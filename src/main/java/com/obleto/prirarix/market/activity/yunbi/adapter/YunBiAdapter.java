/*
 * Binds a mixed list in which type 0 entries are NewYunBiBo coin rows shown in a NewYunBiItemView
 * and type 1 entries are ShareMemberResponse.DataBean blocks shown in a ShareMemberView. convert
 * first attaches the optional row click listener, then dispatches on the item type to one of the
 * two bind methods, which read the entry back from mData at the holder's adapter position. Callers
 * fill the public fields (activity, tabStatus, selectable, itemClickListener) directly; activity
 * is the owner passed to the share dialog.
 */
package com.obleto.prirarix.market.activity.yunbi.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBiShare;
import com.obleto.prirarix.market.activity.yunbi.view.NewYunBiItemView;
import com.obleto.prirarix.market.activity.yunbi.view.ShareMemberYunbiDailog;
import com.obleto.prirarix.market.callback.SingleItemClickListener;
import com.obleto.prirarix.market.entitys.NewYunBiBo;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.view.kt.ShareMemberView;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Multi-type adapter whose construction is limited to subclasses and this package, since the only
 * constructor is protected and passes null as the initial data.
 */
public class YunBiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public Activity activity;
    public int tabStatus;

    /**
     * Passed to every coin row on bind to switch it into selection mode.
     */
    public boolean selectable = false;





    /**
     * Optional row listener; it is checked for null both when binding and again when the click
     * fires, so it may be cleared after rows are bound.
     */
    public SingleItemClickListener<MultiItemEntity> itemClickListener;


    protected YunBiAdapter() {
        super(null);
    }



    @Override
    public void convert(final BaseViewHolder holder, MultiItemEntity item) {
        if (itemClickListener != null) {
            CommonTools.setClickListener(holder.itemView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (itemClickListener != null) {
                        // getAdapterPosition() is negative (NO_POSITION) while the holder is
                        // detached or its position is pending, so the position is clamped to 0 in
                        // that case.
                        int currpostion = holder.getAdapterPosition() >= 0 ? holder.getAdapterPosition() : 0;
                        itemClickListener.onItemClick(holder.itemView, item, currpostion);
                    }
                }
            });
        }

        View view = holder.itemView;
        // The position is captured at bind time and used by the bind methods to index mData, so
        // the views' casts there rely on each item type being inflated as the matching view class.
        int position = holder.getAdapterPosition();
        switch (item.getItemType()) {
            case 0:
                if (item instanceof NewYunBiBo) {
                    bindYunBiItemView(view, position);
                }
                break;
            case 1:
                if (item instanceof ShareMemberResponse.DataBean) {
                    bindShareMemberView(view, position);
                }
                break;
            default:
                break;
        }
    }




    public final void bindYunBiItemView(View convertView, int position) {
        // Casting the row itself is only valid when the type 0 layout's root is a
        // NewYunBiItemView.
        NewYunBiItemView holder = (NewYunBiItemView) convertView;
        holder.setTabStatus(tabStatus);
        final NewYunBiBo yunbiBo = (NewYunBiBo) mData.get(position);
        holder.bindData(yunbiBo, false, selectable, position);
        CommonTools.setClickListener(holder, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(convertView, yunbiBo, position);
                }
                //yunbi share enable arrow
                if (yunbiBo.getEnableShare() == 1 && yunbiBo.getSharing()!=1 && Authentication.getInstance().isSeller()) {
                    // The adapter context is cast to Activity, so the adapter must be created with
                    // an Activity context for this launch to work.
                    ACT_YunBiShare.launch((Activity) mContext, yunbiBo.getSeqId());
                    YunBiReportUtil.reportRedPacketClick();
                }
            }
        });
    }

    public final void bindShareMemberView(View convertView, int position) {
        ShareMemberResponse.DataBean shareMemberBean = (ShareMemberResponse.DataBean) mData.get(position);
        ShareMemberView holder = (ShareMemberView) convertView;
        holder.setButtonString(Cxt.getStr(R.string.share_yunbi));
        holder.setSubTitle(shareMemberBean.redPacketTip2);
        holder.setTitle(shareMemberBean.redPacketTip1);
        holder.setData(shareMemberBean.items);
        holder.setOnButtonClickListener(new Function2<ShareMemberResponse.ShareMemberBean, Integer, Unit>() {
            @Override
            public Unit invoke(ShareMemberResponse.ShareMemberBean shareMemberBean, Integer integer) {

                // The hint is the user name alone, or the name followed by the nickname in
                // parentheses; for example userName "abc" with nickName "x" gives "abc( x )".
                String rawName = shareMemberBean.userName;
                String buyMemberNickName = "";
                if (StringUtils.isNullOrEmpty(shareMemberBean.nickName)) {
                    buyMemberNickName = rawName;
                } else {
                    buyMemberNickName = rawName + "( "+shareMemberBean.nickName+" )";
                }
                new ShareMemberYunbiDailog(activity, 5).setShareHint(buyMemberNickName);
                // Function2 must return Unit, and this callback returns null in its place.
                return null;
            }


        });

    }

}
