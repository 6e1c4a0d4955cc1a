/*
 * Praise toggle for one post: bindData stores the post, and refresh draws its icon and count from
 * isPraise and praise. A tap runs togglePraise, which flips the post at once through flip, blocks
 * further taps and sends the click through a ShoppingAroundModel created on first use. The answer
 * enables taps again and either calls the praise listener or flips the post back.
 */
package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obleto.found.R;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.UserTextBo;

/**
 * The praise button of a shop-circle post: icon and count. A tap likes or unlikes at once and
 * sends the praise click (type 5); a failed request puts the count and state back.
 */
public class YJShopCirleLikeView extends LinearLayout {

    public interface OnPraiseListener {
        void onPraise(UserTextBo item);
    }

    public ImageView iconView;
    public TextView countView;
    public UserTextBo bo;
    public OnPraiseListener praiseListener;
    public ShoppingAroundModel model;
    public boolean isFoundAttention;
    public boolean isUserCenter;
    public String tabName;
    public int position;

    public YJShopCirleLikeView(Context context) {
        this(context, null);
    }

    public YJShopCirleLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.yj_found_shop_circle_like_view, this, true);
        iconView = findViewById(R.id.iv_praise);
        countView = findViewById(R.id.tv_praise);
        setOnClickListener(v -> togglePraise());
    }

    public void bindData(UserTextBo bo) {
        this.bo = bo;
        // refresh reads the post at once, so bindData needs a non-null post.
        refresh();
    }

    public void setOnPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setIsFoundAttention(boolean isFoundAttention) {
        this.isFoundAttention = isFoundAttention;
    }

    public void setIsUserCenter(boolean isUserCenter) {
        this.isUserCenter = isUserCenter;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public final void refresh() {
        iconView.setImageResource(bo.getIsPraise() == 1 ? R.drawable.yj_found_praised_icon : R.drawable.yj_found_praise_icon);
        // A count of 0 or less shows blank text instead of a number.
        countView.setText(bo.getPraise() > 0 ? String.valueOf(bo.getPraise()) : "");
    }

    /**
     * The post changes before the request answers: a like adds one and an unlike takes one away.
     */
    public final void togglePraise() {
        if (bo == null || !isEnabled()) {
            return;
        }
        // The post is held locally because the view may be bound to another post before the answer
        // arrives; the callbacks act on the post that was tapped.
        final UserTextBo item = bo;
        // Taps stay blocked until the request answers, so at most one praise request per view is
        // out at a time.
        setClickable(false);
        flip(item);
        if (model == null) {
            model = new ShoppingAroundModel();
        }
        model.addClicks(item.getRecId(), 5).subscribe(new BaseYJSubscriber<AddClicksBo>() {
            @Override
            public void doNext(AddClicksBo responseBo) {
                setClickable(true);
                if (praiseListener != null) {
                    praiseListener.onPraise(item);
                }
            }

            @Override
            public void doNextError(int code, String message) {
                setClickable(true);
                flip(item);
            }
        });
    }

    public final void flip(UserTextBo item) {
        // Example with isPraise 0 or 1: isPraise 0 and praise 7 become isPraise 1 and praise 8.
        // Flipping again gives 0 and 7, which is how a failed request is undone.
        item.setPraise(item.getIsPraise() == 0 ? item.getPraise() + 1 : item.getPraise() - 1);
        item.setIsPraise(item.getIsPraise() ^ 1);
        // The view is redrawn only if it still shows this post.
        if (item == bo) {
            refresh();
        }
    }
}
