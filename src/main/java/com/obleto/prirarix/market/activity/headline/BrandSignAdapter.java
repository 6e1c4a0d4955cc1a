package com.obleto.prirarix.market.activity.headline;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.headline.HeadlineListContract.BaseHeadlinePresenter;
import com.obleto.prirarix.market.entitys.HeadlineListBo;

/**
 * Headline article rows with a rounded thumbnail and a title, backed by presenter.getItems().
 */
class BrandSignAdapter extends CommonAdapter<HeadlineListBo>{

    public BrandSignAdapter(Context context, BaseHeadlinePresenter<HeadlineListBo> presenter) {
        super(context, R.layout.yj_market_item_brand_sign, presenter.getItems());
    }

    @Override
    public void convert(ViewHolder holder, HeadlineListBo item, int position) {
        ImageView sign = holder.getView(R.id.iv_brand_sign);
        TextView title = holder.getView(R.id.tv_brand_sign);

        // The 4.0F is the corner radius. The placeholder shows until the thumbnail loads.
        ImageLoaderUtils.setImageRound(4.0F, item.thumbnail, sign, R.drawable.placeholde_square);

        title.setText(item.title);

        // The click handler below reads the article from this tag.
        holder.itemView.setTag(item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadlineListBo bean = (HeadlineListBo) v.getTag();
                ACT_ArticleDetail.launch(mContext, bean);
            }
        });
    }
}
