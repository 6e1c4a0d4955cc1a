/*
 * Shows one purchase record in a horizontal, vertically centred row: its time, item description,
 * an optional "+count" and an avatar. Every constructor runs initViews, so setData can be called
 * at any point after construction. Avatar loading is handed to ImageLoaderUtils along with a
 * default head drawable, and nothing reports back when the load finishes.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.BuyRecord;

public class QrcodeLoveTuanBuyRecordItemView extends LinearLayout {

    public ImageView avatarView;
    public TextView timeView;
    public TextView itemNameView;
    public TextView numView;

    public QrcodeLoveTuanBuyRecordItemView(Context context) {
        this(context, null);
    }

    public QrcodeLoveTuanBuyRecordItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrcodeLoveTuanBuyRecordItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflation uses attachToRoot true, so the layout's views join this row and can be found by id
     * on this view right after.
     */
    public final void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.item_qrcode_tuan_buy_record_item_view, this, true);
        avatarView = (ImageView) findViewById(R.id.ivIcon);
        timeView = (TextView) findViewById(R.id.tvTime);
        itemNameView = (TextView) findViewById(R.id.tvItemName);
        numView = (TextView) findViewById(R.id.tvNum);
    }

    /**
     * The count view is written only for a non-empty count, so "2" becomes "+2", while an empty
     * count keeps any text from an earlier call.
     */
    public void setData(BuyRecord data) {
        timeView.setText(data.getBuyTime());
        itemNameView.setText(data.getItemDesc());
        if(!TextUtils.isEmpty(data.getBuyCount())) {
            numView.setText("+" + data.getBuyCount());
        }
        ImageLoaderUtils.setImageDefault(data.getAvatar(), avatarView, R.drawable.ic_home_default_head);
    }
}
