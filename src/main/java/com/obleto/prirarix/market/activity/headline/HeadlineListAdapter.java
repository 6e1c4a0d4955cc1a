/*
 * Binds each headline entry to a list row, showing a rounded thumbnail, the title, a relative
 * release time and a read count. The adapter is built over the list the presenter's getItems
 * returns, so the presenter fills that list and the adapter renders it. The first newItemCount
 * positions get a "new" icon before the title. Tapping a row opens the article detail screen and
 * raises the entry's click count, so the row redraws with the higher number.
 */
package com.obleto.prirarix.market.activity.headline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.HeadlineListBo;

/**
 * Description 文章列表adapter
 */
class HeadlineListAdapter extends CommonAdapter<HeadlineListBo> {
    /**
     * Rows at positions below this value are marked new; with a value of 3, positions 0, 1 and 2
     * show the icon.
     */
    public int newItemCount;

    public HeadlineListAdapter(Context context, HeadlineListContract.BaseHeadlinePresenter<HeadlineListBo> headlinePresenter, int newItemCount) {
        super(context, R.layout.yj_market_item_headline, headlinePresenter.getItems());
        this.newItemCount = newItemCount;
    }

    @Override
    public void convert(ViewHolder holder, HeadlineListBo headlineListBo, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_headline_img);
        TextView titleView = holder.getView(R.id.tv_headline_title);
        TextView recentLabelView = holder.getView(R.id.tv_headline_classify);
        TextView headlineReadCount = holder.getView(R.id.tv_headline_read_count);
        ImageLoaderUtils.setImageRound(4, headlineListBo.thumbnail,
                imageView, R.drawable.placeholde_square);
        // An empty or null title leaves the view blank and skips the new icon, even within the
        // first newItemCount rows.
        if(TextUtils.isEmpty(headlineListBo.title)){
            titleView.setText("");
        }else{
            boolean isNewText = position < newItemCount;
            if(isNewText){
                titleView.setText(
                        new SpanUtils().
                                appendImage(R.drawable.icon_headline_new, 2)
                                .append(" " + headlineListBo.title)
                                .create());
            }else{
                titleView.setText(headlineListBo.title);
            }
        }
        recentLabelView.setText(DateUtils.formatSmartRecent(headlineListBo.releaseTime));
        headlineReadCount.setText(String.format("%s人已读", StringUtils.formatCountShort(headlineListBo.clicks)));

        // The click handler reads the entry back from this tag rather than from the position
        // argument.
        holder.itemView.setTag(headlineListBo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadlineListBo tag = (HeadlineListBo) v.getTag();
                ACT_ArticleDetail.launch(mContext, tag);
                // The count is raised only in memory, and the row is refreshed at the entry's
                // current index, so the read count updates without a reload.
                tag.clicks++;
                notifyItemChanged(mDatas.indexOf(tag));
            }
        });
    }
}
