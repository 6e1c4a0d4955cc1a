/*
 * Renders the single footer cell at the end of the goods strip. A tap on it opens the shop URL as
 * a web page. expand and collapse flip the expanded flag and call notifyDataSetChanged, so convert
 * swaps the hint text and the arrow drawable to match.
 */
package com.obleto.prirarix.community.activity.invitediamond;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.common.BaseDelegateAdapter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class InviteGoodsBottomAdapter extends BaseDelegateAdapter<String>
{
    public TextView hintText;
    public ImageView arrowView;

    public View animatorLayout;

    /**
     * False until expand is called; convert reads it on every bind.
     */
    public boolean expanded;

    public String shopUrl;
    public InviteGoodsBottomAdapter(Activity context, List<String> mDatas, String shopUrl) {
        super(context, new SingleLayoutHelper(), mDatas, R.layout.yj_community_invite_item_goods_footer);
        this.shopUrl = shopUrl;
    }

    /**
     * The notifyDataSetChanged call makes convert run again and show the expanded hint and arrow.
     */
    public void expand(){
        expanded = true;
        notifyDataSetChanged();
    }

    public void collapse(){
        expanded = false;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        hintText = holder.getView(R.id.animator_text);
        arrowView = holder.getView(R.id.animator_arrow);
        animatorLayout = holder.getView(R.id.animator_ll);
        // The listener is attached again on each bind, and it opens whatever shopUrl the
        // constructor received.
        CommonTools.setClickListener(animatorLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ACTLaunch.getInstance().openSubjectWebView(0, shopUrl);
            }
        });
        // When expanded, one hint text is shown with the right-arrow drawable; otherwise the other
        // hint is shown with the left-arrow drawable.
        if(expanded){
            hintText.setText("松开查看更多");
            arrowView.setBackgroundResource(R.drawable.yj_user_gray_arrow_right);
        }else {
            hintText.setText("左滑查看更多");
            arrowView.setBackgroundResource(R.drawable.yj_user_gray_arrow_left);
        }
    }
}
