/*
 * Binds DataInfoBo items into rows of a selection list whose look depends on a type code fixed at
 * construction. Types 6001 to 6004 show only the dict name; address types 6005 and 6008 show a
 * province, city and area line with street and address as a subtitle; 6006 adds an icon loaded
 * from the item's URL. Row clicks go, with position, item and type, to the callback set through
 * setItemClickCallBack.
 */
package com.obleto.prirarix.personalized.view.credit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.DataInfoBo;
import com.obleto.prirarix.personalized.impl.ISelectType;

import java.util.List;

public class CommonSelectAdapter extends CommonAdapter<DataInfoBo> implements ISelectType {

    /**
     * Set once and sent back on every click, so a receiver can tell which kind of list produced
     * the selection.
     */
    public int type;
    public OnItemClickCallBack callBack;

    public CommonSelectAdapter(Context context, List<DataInfoBo> datas, int type) {
        super(context, R.layout.common_selector_item, datas);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, final DataInfoBo item, final int position) {
        ImageView ivCommonHead = holder.getView(R.id.ivCommonHead);
        TextView tvCommonName = holder.getView(R.id.tvCommonName);
        TextView tvCommonSubtitle = holder.getView(R.id.tvCommonSubtitle);
        holder.getView(R.id.tvCommonLine);

        // A type outside these codes leaves the row's views as inflated and sets no text.
        if(type == 6001) {
            ivCommonHead.setVisibility(View.GONE);
            tvCommonSubtitle.setVisibility(View.GONE);
            tvCommonName.setText(item.getDictName());
        } else if(type == 6002) {
            ivCommonHead.setVisibility(View.GONE);
            tvCommonSubtitle.setVisibility(View.GONE);
            tvCommonName.setText(item.getDictName());
        } else if(type == 6003) {
            ivCommonHead.setVisibility(View.GONE);
            tvCommonSubtitle.setVisibility(View.GONE);
            tvCommonName.setText(item.getDictName());
        } else if(type == 6004) {
            ivCommonHead.setVisibility(View.GONE);
            tvCommonSubtitle.setVisibility(View.GONE);
            tvCommonName.setText(item.getDictName());
        } else if(type == 6005||type==6008) {
            ivCommonHead.setVisibility(View.GONE);
            tvCommonSubtitle.setVisibility(View.VISIBLE);
            // Example: province A, city B and area C give the name "A B C"; the subtitle joins
            // street and address with no separator.
            tvCommonName.setText(item.getProvince()+" "+item.getCity()+" "+item.getArea());
            tvCommonSubtitle.setText(item.getStreet()+item.getAddress());
        } else if(type == 6006) {
            ivCommonHead.setVisibility(View.VISIBLE);
            tvCommonSubtitle.setVisibility(View.GONE);
            tvCommonName.setText(item.getDictName());
            // Shows the bank icon drawable as the default image for the URL.
            ImageLoaderUtils.setImageDefault(item.getDictUrl(),ivCommonHead, R.drawable.icon_bank);
        }

        // A new listener is set on every bind, so the captured item and position match the row's
        // current data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setItemClickCallBack are ignored.
                if (callBack != null) {
                    callBack.onItemClick(position, item, type);
                }
            }
        });
    }

    public void setItemClickCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }
}
