/*
 * Lays out a horizontal row of channel pit entries. Each column is a TwoColumnBo holding one or
 * two stacked cells, each an icon with a caption, and a tap on either cell is reported through
 * OnItemClickLitener. Column width comes from getItemWidth using the total column count, and image
 * height is three quarters of that width. The first and last columns get a 10dp outer margin, so
 * the row is inset at both ends.
 */
package com.obleto.prirarix.item.view.main.pitposition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.base.BaseAdapter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo.PitPositionBo;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo.TwoColumnBo;

import java.util.List;

class CTACategoryAdapter extends BaseAdapter<TwoColumnBo, CTACategoryAdapter.CategoryViewHolder> {
    public Context context;
    public OnItemClickLitener onItemClickListener;
    /**
     * Items are added through BaseAdapter.addItems. The context is kept for dp conversion and
     * screen width.
     */
    public CTACategoryAdapter(Context context, List<TwoColumnBo> list) {
        this.context = context;
        addItems(list);
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, PitPositionBo pitPositionBo);
    }

    public void setOnItemClickListener(OnItemClickLitener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yj_item_item_pit_position, viewGroup, false);
        return new CategoryViewHolder(context,view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        View commonLayout = holder.getView(R.id.ll_content);
        // Width is recomputed from the current item count on every bind, so all columns stay the
        // same width as the list changes.
        int width = getItemWidth(context, CTACategoryAdapter.this.getItemCount());
        // For example, a width of 190 gives 190 / 4 * 3 = 142.5, truncated to 142.
        int height = (int) (width / 4f * 3f);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) commonLayout.getLayoutParams();
        layoutParams.width = width;
        //设置左右间距10

        int margin = PhoneUtils.dpToPx(context, 10);
        // With a single column, position 0 is also the last, so this branch wins and only the
        // right margin is set.
        if (getItems().size() - 1 == position) {
            layoutParams.setMargins(0, 0, margin, 0);
        } else if(position == 0) {
            layoutParams.setMargins(margin,0, 0, 0);
        } else {
            // Reset explicitly because a recycled holder may still carry the margin from a first
            // or last position.
            layoutParams.setMargins(0, 0, 0, 0);
        }

        commonLayout.setLayoutParams(layoutParams);

        ImageView iv1 = (ImageView) holder.getView(R.id.iv_icon_one);
        TextView tv1 = (TextView) holder.getView(R.id.tv_icon_one);
        TwoColumnBo twoColumnBo = getItem(position);

        PitPositionBo one = twoColumnBo.getOne();
        if(one != null){
            tv1.setText("" + one.getChannelpitConfigName());
            tv1.requestLayout();
            iv1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            ImageLoaderUtils.loadImg("" + one.getChannelpitConfigIco(), iv1, R.drawable.ic_banner_bitmap);
            ColorUtils.setTextRgba(tv1, one.getCaptionColor(), "#666666");
        } else {
            tv1.setText("");
            iv1.setImageDrawable(null);
        }

        // Registered even when getOne() is null, so the listener may receive null.
        holder.getView(R.id.btn_one_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener(CTACategoryAdapter.this) != null) {
                    // Resolves the entry from the bound position when tapped, rather than using
                    // the object captured above.
                    getOnItemClickListener(CTACategoryAdapter.this).onItemClick(v, CTACategoryAdapter.this.getItem(position).getOne());
                }
            }
        });

        PitPositionBo two = twoColumnBo.getTwo();
        // The second cell appears only when the column is marked as two rows and actually has a
        // second entry. Otherwise its container is hidden, which also clears recycled holders.
        if(twoColumnBo.getRow() == 2 && two != null){
            ImageView iv2 = (ImageView) holder.getView(R.id.iv_icon_two);
            TextView tv2 = (TextView) holder.getView(R.id.tv_icon_two);

            tv2.setText("" + two.getChannelpitConfigName());
            tv2.requestLayout();
            iv2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            ImageLoaderUtils.loadImg("" + two.getChannelpitConfigIco(), iv2, R.drawable.ic_banner_bitmap);
            ColorUtils.setTextRgba(tv2, two.getCaptionColor(), "#666666");

            holder.getView(R.id.btn_two_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemClickListener(CTACategoryAdapter.this) != null) {
                        getOnItemClickListener(CTACategoryAdapter.this).onItemClick(v, CTACategoryAdapter.this.getItem(position).getTwo());
                    }
                }
            });

            CommonTools.showView(holder.getView(R.id.btn_two_layout));
        }else{
            CommonTools.hideView(holder.getView(R.id.btn_two_layout));
        }
    }

    /**
     * Subtracts the padding from the screen width, divides by the visible column count and
     * truncates to int. On a 1080px screen at 3px per dp, 6 columns give (1080 - 30) / 5.5 =
     * 190.9, so 190, and 5 columns give (1080 - 60) / 5 = 204.
     */
    public static int getItemWidth(Context context, int itemCount) {
        // 超过 5 项时按 5.5 列计算宽度，否则按 5 列
        float count = itemCount > 5 ? 5.5f : 5f;
        // Less padding is subtracted when a fractional column is shown.
        float pad = itemCount > 5 ? 10 : 20;
        int width = (int) ((PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, pad)) / count);
        return width;
    }

    /**
     * Static accessor used by the click handlers. It returns null until setOnItemClickListener is
     * called.
     */
    public static OnItemClickLitener getOnItemClickListener(CTACategoryAdapter adapter){
        return adapter.onItemClickListener;
    }

    /**
     * Only forwards the context to the shared ViewHolder base, whose getView lookups the bind
     * method relies on.
     */
    public class CategoryViewHolder extends ViewHolder {
        public CategoryViewHolder(Context context,View itemView) {
            super(context,itemView);
        }
    }
}
