/*
 * Builds one standalone row for a buy-one-get-one gift item, inflating its layout with no parent
 * and keeping direct references to its text, image, price and divider views. The constructor fixes
 * price visibility once, and setData fills the row from plain values, so callers read itemView and
 * attach it themselves.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;

public class BoGofItemView {

    public View itemView;
    public Context context;
    public TextView desView;
    public TextView numView;
    public TextView specView;
    public ImageView imageView;
    public View bottomLine;
    public TextView priceView;

    public BoGofItemView(Context context, boolean isSuit, int isPutaway) {
        this.context = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.yj_order_listitem_bogof_view, null);
        desView = itemView.findViewById(R.id.bogof_des_tv);
        numView = itemView.findViewById(R.id.bogof_num_tv);
        specView = itemView.findViewById(R.id.tv_guige);
        imageView = itemView.findViewById(R.id.imgae);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        priceView = itemView.findViewById(R.id.price_tv);
        // A putaway value of exactly 1 hides the price; every other value, including 0, shows it.
        priceView.setVisibility(isPutaway == 1 ? View.GONE: View.VISIBLE);
    }

    public void setData(String des, int num, String guige, String imageUrl, boolean isShowBottomLine) {
        desView.setText(des);
        // The count is formatted into a string resource, so the resource decides how the number
        // reads, for example 2 becoming a localized "x2"-style label.
        numView.setText(Cxt.getStr(R.string.yj_order_bogof_num, num));
        if(specView != null) {
            specView.setText(guige);
        }
        // An empty or null URL skips loading entirely, so the image view keeps whatever it already
        // shows rather than falling back to the placeholder.
        if(imageView != null && !StringUtils.isNullOrEmpty(imageUrl)) {
            ImageLoaderUtils.setImageRound(4f, imageUrl, imageView, R.drawable.placeholde_square);
        }
        if(bottomLine != null) {
            bottomLine.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);
        }
    }
}
