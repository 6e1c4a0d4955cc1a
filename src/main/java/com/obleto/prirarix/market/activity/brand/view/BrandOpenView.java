/*
 * Bottom entry view for becoming a shopkeeper, inflated from yj_market_brand_open. bindViewHolder
 * finds the open layout, the image and the benefit text. It also makes a tap on the layout open
 * the gift list web page and log a tracking event. showWithAnimation reveals the view and
 * setViewText sets the benefit text. Both of them use views found in bindViewHolder, so that
 * method must have run first.
 */
package com.obleto.prirarix.market.activity.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * 底部成为掌柜入口的view
 */
public class BrandOpenView extends YJBaseItemView {

    /**
     * 底部开通的布局
     */
    public RelativeLayout layout;

    public ImageView openImage;

    /**
     * 利益点的文本
     */
    public TextView liyiText;
    
    /**
     * Stored by the constructors and later used to load the show animation.
     */
    public Context context;
    
    /**
     * Delegates with defStyleAttr 0, so this path also stores context and calls init.
     */
    public BrandOpenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandOpenView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BrandOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {

    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        layout = (RelativeLayout) viewHolder.findRawView(R.id.layout_open);
        openImage = viewHolder.findImageView(R.id.iv_open);
        liyiText = viewHolder.findTextView(R.id.tv_liyi);
        setChildClickListener(R.id.layout_open, new OnClickListener() {
            @Override
            public void onClick(View view) {
                ACTLaunch.getInstance().openWebUrl(IBaseUrl.BASE_GIFTLIST);
                YJReportTrack.trackOperation("btn_底部成为掌柜",null);
            }
        });
    }

    public void showWithAnimation(){
        // Visibility is read before it is forced to VISIBLE, so a view that is already shown is
        // not animated again and repeated calls don't restart the animation.
        boolean isShow = getVisibility() == View.VISIBLE;
        this.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        if (!isShow) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_list_show);
            layout.startAnimation(animation);
        }
    }
    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_brand_open;
    }

    /**
     * liyiText is null until bindViewHolder has run.
     */
    public void setViewText(String text){
        liyiText.setText(text);
    }
}
