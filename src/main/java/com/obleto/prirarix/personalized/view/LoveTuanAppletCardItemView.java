/*
 * Shows one order record in a horizontal, vertically centred row: its time, item text, an optional
 * "+count" and a circular user avatar. Every constructor ends in initViews, which inflates the
 * row's layout and stores its child views in fields. bindData writes into those fields, so it
 * relies on construction having finished. The avatar comes back through a load listener, and the
 * optional callback is told only after the icon has been set.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.MiniAppletSupplyResponse;

public class LoveTuanAppletCardItemView extends LinearLayout {

    public TextView sortView;
    public ImageView iconView;
    public TextView timeView;
    public TextView itemNameView;
    public TextView numView;

    public LoveTuanAppletCardItemView(Context context) {
        this(context, null);
    }

    public LoveTuanAppletCardItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveTuanAppletCardItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflation uses attachToRoot true, so the layout's views become children of this row. The
     * lookups below then find them by id, and bindData needs these fields to be non-null.
     */
    public final void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.love_tuan_applet_card_item_view, this, true);
        sortView = (TextView) findViewById(R.id.tvSort);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        timeView = (TextView) findViewById(R.id.tvTime);
        itemNameView = (TextView) findViewById(R.id.tvItemName);
        numView = (TextView) findViewById(R.id.tvNum);
    }

    /**
     * The time and item text are always overwritten. The count view is written only for a
     * non-empty count, so "3" shows "+3", while an empty count leaves whatever text the view
     * already had.
     */
    public void bindData(MiniAppletSupplyResponse.OrderItemRecordRO data, OnCommonCallback<MiniAppletSupplyResponse.OrderItemRecordRO> callback) {
        timeView.setText(data.getTimeNote());
        itemNameView.setText(data.getItemInfo());
        if(!TextUtils.isEmpty(data.getItemCount())) {
            numView.setText("+" + data.getItemCount());
        }
        // When onLoad runs, the icon is always replaced: a null bitmap falls back to the bundled
        // circle drawable, and any other bitmap is wrapped with the application resources.
        ImageLoaderUtils.downLoadCircleBitmap(getContext(), data.getUserImg(), new ImageLoaderUtils.OnLoadBitmapListener() {
            @Override
            public void onLoad(Bitmap bitmap) {
                Drawable drawable;
                if(bitmap == null) {
                    drawable = ResUtils.getDrawable(R.drawable.icon_new2018cirle);
                } else {
                    drawable = new BitmapDrawable(Cxt.get().getResources(), bitmap);
                }
                iconView.setImageDrawable(drawable);
                // The callback is optional. When given, it receives the same record that was
                // bound, and only after the icon drawable is in place.
                if(callback != null) {
                    callback.onResult(data);
                }
            }
        });
    }
}
