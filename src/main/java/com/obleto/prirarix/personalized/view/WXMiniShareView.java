/*
 * Fills a share card from a ShareBo with a background image, an optional item image, the item name
 * and two price texts, then reports completion through a caller-supplied Action. Texts are set
 * first, and when the bo has no item image the name and price views are hidden instead. Image
 * loading is chained: the item image is requested only inside the background load's Action.
 * loadedAction runs after the item image succeeds or fails, or straight after the background when
 * there is no item image.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ShareBo;

import io.reactivex.rxjava3.functions.Action;

public class WXMiniShareView extends RelativeLayout {
    private RelativeLayout shareRootView;
    private ImageView backgroundView;
    private ImageView itemImageView;
    private TextView tipsView;
    private TextView itemPriceView;
    private TextView vipPriceView;
    /**
     * Used by initViews to inflate the layout, so each constructor sets it before calling
     * initViews.
     */
    private Context context;
    private ShareBo shareBo;
    private Action loadedAction;

    public WXMiniShareView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public WXMiniShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WXMiniShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void bind(final ShareBo shareBo, Action loadedAction) {
        this.shareBo = shareBo;
        this.loadedAction = loadedAction;
        // The item image URL decides the card's form: with it, name and prices are filled; without
        // it, all three text views are hidden. bind only sets GONE here and never sets them back
        // to VISIBLE.
        if (!TextUtils.isEmpty(shareBo.getAppletItemImg())) {
            if (!TextUtils.isEmpty(shareBo.getItemPrice())) {
                itemPriceView.setText("¥" + shareBo.getItemPrice());
            }

            if (!TextUtils.isEmpty(shareBo.getItemVipPrice())) {
                vipPriceView.setText("¥" + shareBo.getItemVipPrice());
            }
            tipsView.setText(shareBo.getItemName());
            // OR-ing the strike-through flag into the existing paint flags crosses out the VIP
            // price while keeping its other paint settings.
            vipPriceView.getPaint().setFlags(vipPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tipsView.setVisibility(GONE);
            itemPriceView.setVisibility(GONE);
            vipPriceView.setVisibility(GONE);
        }
        // Hides the struck-through VIP price unless it is higher than the item price: VIP "99"
        // against price "129" hides it, VIP "150" keeps it. A value that fails to parse leaves
        // visibility unchanged.
        if (!TextUtils.isEmpty(shareBo.getItemPrice())
                && !TextUtils.isEmpty(shareBo.getItemVipPrice())) {
            try {
                if (Double.parseDouble(shareBo.getItemVipPrice()) <= Double.parseDouble(shareBo.getItemPrice())) {
                    vipPriceView.setVisibility(GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The background is requested at 212 by 170 dp in pixels; everything after it runs inside
        // this Action, so the item image load starts only when the loader invokes it.
        ImageLoaderUtils.loadImg(shareBo.getAppletImg(), backgroundView, CommonTools.dpToPx(212), CommonTools.dpToPx(170), R.drawable.transparent, new Action() {
            @Override
            public void run() throws Throwable {
                if (!TextUtils.isEmpty(shareBo.getAppletItemImg())) {
                    ImageLoaderUtils.setImageRound(4.0f, shareBo.getAppletItemImg(), itemImageView, R.drawable.transparent, CommonTools.dpToPx(36), CommonTools.dpToPx(36), new RequestListener() {
                        // Both failure and success run loadedAction, so the card reports
                        // completion even when the item image cannot be loaded; the listener
                        // methods cannot throw Throwable, hence the catch.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            try {
                                WXMiniShareView.this.loadedAction.run();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            // Returning false leaves Glide's normal handling of the failure or
                            // resource in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                WXMiniShareView.this.loadedAction.run();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            return false;
                        }
                    });
                } else {
                    // Without an item image the action runs straight after the background, and a
                    // Throwable from it is not caught but passes out of this Action.
                    WXMiniShareView.this.loadedAction.run();
                }
            }
        });
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.screen_shot_market_share_layout, this);
        shareRootView = root.findViewById(R.id.rl_share_root);
        backgroundView = root.findViewById(R.id.iv_share_bg);
        tipsView = root.findViewById(R.id.tv_item_tips);
        itemImageView = root.findViewById(R.id.iv_item_share);
        itemPriceView = root.findViewById(R.id.tv_item_price);
        vipPriceView = root.findViewById(R.id.tv_item_price_vip);
    }
}
