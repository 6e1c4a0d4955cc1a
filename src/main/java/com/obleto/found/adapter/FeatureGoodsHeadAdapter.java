/*
 * Binds the single header row of a vlayout list: the owner's nickname, round avatar, optional
 * certification text and optional badge from a SinpleFeatureGoodsBo, plus a right-side entry shown
 * only when BoHelp reports memberId as the current user. setGoods stores the data and rebinds.
 * setMemberId and setClickAction only store their values, so they must be set before the row is
 * bound to take effect. convert never reads its string item.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.activity.classroom.adapter.BaseLinearAdapter;
import com.obleto.found.R;
import com.obleto.foundlib.bo.SinpleFeatureGoodsBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FeatureGoodsHeadAdapter extends BaseLinearAdapter<String> {

    /**
     * Null until setGoods is called; while it is null, convert leaves the avatar, name,
     * description and badge views as inflated.
     */
    public SinpleFeatureGoodsBo goods;

    /**
     * BoHelp.isFoundSelf compares this to decide whether the right-side entry appears, and it is
     * sent as the report parameter when that entry is clicked.
     */
    public int memberId;

    public Action clickAction;

    public FeatureGoodsHeadAdapter(Activity activity, List<String> list) {
        super(activity,new SingleLayoutHelper(),list, R.layout.yj_found_fg_feture_goods_head);
    }

    public void setClickAction(Action clickAction) {
        this.clickAction = clickAction;
    }

    public void setGoods(SinpleFeatureGoodsBo goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }



    @Override
    public void convert(ViewHolder holder, String item, int position) {
        ImageView iv_head = (ImageView) holder.itemView.findViewById(R.id.iv_head);
        ImageView iv_vip = (ImageView) holder.itemView.findViewById(R.id.iv_vip);
        TextView tv_head = (TextView) holder.itemView.findViewById(R.id.tv_head);
        TextView tv_desc = (TextView) holder.itemView.findViewById(R.id.tv_desc);
        ImageView iv_right = (ImageView) holder.itemView.findViewById(R.id.iv_right);
        // Only the current user sees the right-side entry; everyone else gets it removed from
        // layout with GONE.
        if(BoHelp.getInstance().isFoundSelf(memberId)){
            iv_right.setVisibility(View.VISIBLE);
        }else{
            iv_right.setVisibility(View.GONE);
        }
        if(goods!=null){
            tv_head.setText(goods.getNickName());
            ImageLoaderUtils.setImageCircle(goods.getHeadUrl(),iv_head, R.drawable.icon_new2018cirle);
            // The description view is made visible and filled only when certification text is
            // present.
            if(!EmptyUtils.isEmpty(goods.getCertificationDesc())){
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(goods.getCertificationDesc());
            }
            if(!EmptyUtils.isEmpty(goods.getVImgUrl())){
                iv_vip.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImageCircle(goods.getVImgUrl(),iv_vip, R.drawable.icon_new2018cirle);
            }else{
                // Without a badge image the name is pushed down to a 44dp top margin, which is
                // 132px at a density of 3.
                RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)tv_head.getLayoutParams();
                params.topMargin = CommonTools.dpToPx(44);
                tv_head.setLayoutParams(params);
            }
        }
        // On click the caller's clickAction runs first, then navigation to the /found/robgoods
        // route, then the behaviour report keyed with memberId.
        CommonTools.setClickListenerWithId(iv_right, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                if (clickAction!=null){
                    clickAction.run();
                }
                ARouter.getInstance().build("/found/robgoods").navigation();
                YJReportTrack.trackOthersWithPageId("21360",String.valueOf(memberId),"精选好货-选好货");
            }
        });
    }
}
