/*
 * Fills a share card with a live anchor's avatar and nickname, an item's name and image, and two
 * price lines, then reports through a caller-supplied Action once both images are in. bind stores
 * the data and the action, resets the two loaded flags, sets the texts, then starts the avatar
 * load and the item image load. Whichever of the two success callbacks runs second finds the other
 * flag already set and runs the action. The views it writes into are looked up by initViews, which
 * each constructor calls.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.LiveSliceShareBo;

import io.reactivex.rxjava3.functions.Action;

public class WXMiniLiveSliceShareView extends ConstraintLayout {
    /**
     * Kept so initViews can inflate the layout, so each constructor assigns it before calling
     * initViews.
     */
    private Context context;
    private ImageView anchorHeadView;
    private TextView nicknameView;
    private ImageView itemImageView;
    private TextView itemTitleView;
    private TextView itemPriceView;
    private TextView itemEarnPriceView;
    private TextView buyView;
    private LiveSliceShareBo liveSliceShareBo;
    private Action loadedAction;
    /**
     * Set by the avatar load callback and cleared at the start of each bind; the item image
     * callback reads it to tell whether it is the last to finish.
     */
    private boolean headLoaded;
    /**
     * Raised only when the item image arrives with a non-null drawable, so a failed item load
     * leaves it false.
     */
    private boolean itemImageLoaded;

    public WXMiniLiveSliceShareView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public WXMiniLiveSliceShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WXMiniLiveSliceShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void bind(LiveSliceShareBo liveSliceInfoBo, Action loadedAction) {
        liveSliceShareBo = liveSliceInfoBo;
        this.loadedAction = loadedAction;
        // Both flags are reset so a rebind waits for its own two images rather than counting loads
        // from an earlier bind.
        headLoaded = false;
        itemImageLoaded = false;
        nicknameView.setText(liveSliceInfoBo.getAnchorNickName());
        itemTitleView.setText(liveSliceInfoBo.getItemName());
        bindPrice();
        // Action.run declares Throwable, so an exception from loadedAction is not caught in this
        // callback but passes to the loader, unlike in the item image listener below.
        ImageLoaderUtils.setImageCircle(liveSliceShareBo.getHeadUrl(), anchorHeadView, R.drawable.icon_new2018cirle, 1.0f, Cxt.getColor(R.color.white), new Action() {
            @Override
            public void run() throws Throwable {
                headLoaded = true;
                if (itemImageLoaded) {
                    WXMiniLiveSliceShareView.this.loadedAction.run();
                }
            }
        });
        // The item image is requested at 114 dp square, converted to pixels; onLoadFailed only
        // returns false, so a failed item image never runs loadedAction.
        ImageLoaderUtils.setImageRandomRound(liveSliceShareBo.getAppletItemImg(), itemImageView, 4, R.drawable.transparent, DpUtil.dp2px(114.0f), DpUtil.dp2px(114.0f), 5, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    itemImageView.setImageDrawable(resource);
                    itemImageLoaded = true;
                    if (headLoaded) {
                        // RequestListener methods cannot throw a checked Throwable, so the call is
                        // wrapped and any error is only printed.
                        try {
                            WXMiniLiveSliceShareView.this.loadedAction.run();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
                // Returning false leaves Glide's normal handling of the resource in place.
                return false;
            }
        });
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.yj_found_layout_live_item_share_view, this);
        anchorHeadView = root.findViewById(R.id.iv_anchor_head);
        nicknameView = root.findViewById(R.id.tv_nickname);
        itemImageView = root.findViewById(R.id.iv_item);
        itemTitleView = root.findViewById(R.id.tv_item_title);
        itemPriceView = root.findViewById(R.id.tv_item_price);
        itemEarnPriceView = root.findViewById(R.id.tv_item_price_earn);
        buyView = root.findViewById(R.id.tv_buy);
    }

    /**
     * Reads prices from the bound bo, so it must run after liveSliceShareBo is assigned in bind.
     * The main price is a currency sign at a smaller font size followed by the formatted item
     * price.
     */
    private void bindPrice() {
        itemPriceView.setText(new SpanUtils().append("￥").setFontSize(10, true)
                .append(CommonTools.formatDecimal(liveSliceShareBo.getItemPrice()))
                .create());
        SpanUtils priceUtils = new SpanUtils();
        // Compared as formatted text: when formatDecimal gives "0", a fixed live-price label is
        // shown; any other result, such as "3.5", follows the earn string from resources.
        if ("0".equals(CommonTools.formatDecimal(liveSliceShareBo.getItemVipPrice()))) {
            priceUtils.append(" 直播专属价");
        } else {
            priceUtils.append(Cxt.getStr(R.string.earn_str)).append(CommonTools.formatDecimal(liveSliceShareBo.getItemVipPrice()));
        }
        SpannableStringBuilder priceSpan = priceUtils.create();
        itemEarnPriceView.setText(priceSpan);
    }
}
