/*
 * A horizontal, vertically centred row that inflates an icon, a sales tag text and an optional
 * suffix text into itself, then fills them from an SgsSpecialTag. The style methods resize and
 * space the three children. They can run before or after bind, since they only touch the views
 * that initViews looked up in the constructor. bind sets the texts at once, but it sets the icon
 * and fires the callback only when the image download answers.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.shop.SgsSpecialTag;

public class SalesItemView extends LinearLayout {
    public ImageView iconView;
    public TextView salesTagView;
    public TextView suffixView;

    public SalesItemView(Context context) {
        this(context, null);
    }

    public SalesItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor calls initViews, and the other two chain here, so every instance has
     * its children before any style or bind call.
     */
    public SalesItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Sizes are given in dp and converted to px. Only whether bgColor is empty matters: empty or
     * null picks R.color.bg_E23C42, and any other value picks R.color.c_ffffff_30. Example:
     * styleIcon(16, 2, 4, 1, null) gives a 16dp square icon with 2dp padding on all sides, a 4dp
     * start margin and 1dp top and bottom margins. The layout params are edited in place and cast
     * to LinearLayout.LayoutParams.
     */
    public void styleIcon(int imageSize, int padding, int marginStart, int marginVertical, String bgColor) {
        iconView.getLayoutParams().width = CommonTools.dpToPx(imageSize);
        iconView.getLayoutParams().height = CommonTools.dpToPx(imageSize);
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        iconView.setBackground(shapeBuilder.solid(TextUtils.isEmpty(bgColor) ? R.color.bg_E23C42 : R.color.c_ffffff_30).shape(1).build());
        iconView.setPadding(CommonTools.dpToPx(padding), CommonTools.dpToPx(padding), CommonTools.dpToPx(padding), CommonTools.dpToPx(padding));
        ((LayoutParams) iconView.getLayoutParams()).setMargins(CommonTools.dpToPx(marginStart), CommonTools.dpToPx(marginVertical), 0, CommonTools.dpToPx(marginVertical));
    }

    /**
     * fontSize is applied in dip units rather than sp, so the text does not follow the system font
     * scale.
     */
    public void styleSalesTag(int marginLeft, int marginRight, int fontSize) {
        salesTagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        ((LayoutParams)salesTagView.getLayoutParams()).setMarginStart(CommonTools.dpToPx(marginLeft));
        ((LayoutParams)salesTagView.getLayoutParams()).setMarginEnd(CommonTools.dpToPx(marginRight));
    }

    public void styleSuffix(int marginStart, int marginTop, int marginEnd, int marginBottom, int mTextSize) {
        // 左右填充固定
        suffixView.setPadding(CommonTools.dpToPx(3), CommonTools.dpToPx(0), CommonTools.dpToPx(3), CommonTools.dpToPx(0));
        // As in styleSalesTag, the size is in dip, so it does not follow the system font scale.
        suffixView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
        ((LayoutParams)suffixView.getLayoutParams()).setMargins(marginStart, CommonTools.dpToPx(marginTop),
                CommonTools.dpToPx(marginEnd), CommonTools.dpToPx(marginBottom));
    }

    public final void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // children that were just added.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.sales_item_view, this, true);

        iconView = itemView.findViewById(R.id.ivIcon);
        salesTagView = itemView.findViewById(R.id.tvSalesTag);
        suffixView = itemView.findViewById(R.id.suffixTv);
    }

    public void bind(final SgsSpecialTag sgsSpecialTag, final OnCommonCallback<SgsSpecialTag> callback) {
        salesTagView.setText(sgsSpecialTag.getText());
        if(!TextUtils.isEmpty(sgsSpecialTag.getSuffixText())){
            suffixView.setVisibility(VISIBLE);
            suffixView.setText(sgsSpecialTag.getSuffixText());
            // The suffix text colour comes from the tag's background colour string;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            suffixView.setTextColor(Color.parseColor(sgsSpecialTag.getBackgroundColor()));
        } else {
            suffixView.setVisibility(GONE);
        }
        // The callback runs inside onLoad, so the caller hears of completion only after the loader
        // answers. A null bitmap leaves the previous icon in place but still fires the callback.
        ImageLoaderUtils.downLoadBitmap(getContext(), sgsSpecialTag.getIcon(), new ImageLoaderUtils.OnLoadBitmapListener() {
            @Override
            public void onLoad(Bitmap bitmap) {
                if(bitmap != null){
                    BitmapDrawable d = new BitmapDrawable(Cxt.get().getResources(), bitmap);
                    iconOf(SalesItemView.this).setImageDrawable(d);
                }

                if(callback != null){
                    callback.onResult(sgsSpecialTag);
                }
            }
        });
    }

    public ImageView getIvIcon() {
        return iconView;
    }

    /**
     * Static form of getIvIcon, used from the anonymous listener in bind.
     */
    public static ImageView iconOf(SalesItemView view) {
        return view.iconView;
    }

    public TextView getSuffixTv(){
        return  suffixView;
    }

    public TextView getTvSalesTag() {
        return salesTagView;
    }
}
