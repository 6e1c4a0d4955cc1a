/*
 * Renders each store category as a white card row holding the category name and a two-column grid
 * of its sub-categories, inside a vlayout linear section. For every row, convert sizes and styles
 * the views, rounds the card's top corners on the first row and its bottom corners on the last,
 * and builds a fresh nested ClassifyAdapter for the sub-category list. One SpacesItemDecoration
 * instance is shared by every nested grid and spaces its cells. Taps on a category name and taps
 * on a sub-category both reach the single OnClassifyClickListener held here, which the nested
 * adapter receives at bind time.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.StoreClassifyBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.List;

public class SelfShopClassifyAdapter extends BaseLinearAdapter<StoreClassifyBo.DataBean> {
    /**
     * The name click reads this field when the tap happens, but each nested adapter copies it at
     * bind time, so rows bound before it is set pass null on to their grid.
     */
    private OnClassifyClickListener classifyClickListener;
    /**
     * Created once in the constructor and shared by all nested grids; the remove-then-add in
     * convert only works because it is always the same object.
     */
    private SpacesItemDecoration spacesItemDecoration;

    public SelfShopClassifyAdapter(@NonNull Context context, @NonNull List<StoreClassifyBo.DataBean> dataList) {
        super(context, new LinearLayoutHelper(), dataList, R.layout.yj_item_self_shop_classify);
        spacesItemDecoration = new SpacesItemDecoration(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so any row's holder can be recycled for any other
        // row of this adapter.
        return 2;
    }

    public void setOnClickListener(OnClassifyClickListener classifyClickListener) {
        this.classifyClickListener = classifyClickListener;
    }

    @Override
    public void convert(ViewHolder holder, StoreClassifyBo.DataBean item, int position) {
        TextView tvClassifyName = holder.getView(R.id.tv_classify_name);
        RecyclerView recyclerView = holder.getView(R.id.rv_classify_list);
        View rootLayout = holder.getView(R.id.root_layout);

        // Margins are set again on every bind because holders are recycled; without this, a holder
        // that last showed the final row would keep its 12 bottom margin.
        UIUtils.setMargins2(rootLayout, 12, 0, 12, 0);
        UIUtils.setSize(tvClassifyName, 0, 50);
        UIUtils.setPaddingScaled(tvClassifyName, 12, 0, 12, 0);
        UIUtils.setSize(recyclerView, 327, 0);
        UIUtils.setMargins2(recyclerView, 12, 0, 12, 0);

        // With a single item this branch matches first, so the lone card gets only its top corners
        // rounded and no bottom margin.
        if (position == 0) {  //top
            rootLayout.setBackground(new ShapeBuilder()
                    .setCornerRadii(4, 4, 0, 0)
                    .setSolidColor(R.color.bg_ffffff)
                    .build());
        } else if (position == (getItemCount() - 1)) {//bottom
            // Only the last card gets a 12 bottom margin, separating the whole card stack from
            // what follows.
            UIUtils.setMargins2(rootLayout, 12, 0, 12, 12);
            rootLayout.setBackground(new ShapeBuilder()
                    .setCornerRadii(0, 0, 4, 4)
                    .setSolidColor(R.color.bg_ffffff)
                    .build());
        } else {
            // Middle rows keep square corners so that consecutive rows join into one continuous
            // card.
            rootLayout.setBackgroundResource(R.color.bg_ffffff);
        }

        tvClassifyName.setText(item.getCategoryName());
        tvClassifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classifyClickListener != null) {
                    // The callback gets a new bean carrying only the category id and name, not the
                    // sub-category list of the bound item.
                    StoreClassifyBo.DataBean bean = new StoreClassifyBo.DataBean();
                    bean.categoryId = item.categoryId;
                    bean.categoryName = item.categoryName;
                    classifyClickListener.onClassifyClick(v, bean);
                }
            }
        });

        // A new two-column grid manager is set on each bind; the spacing decoration assumes this
        // span of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        // Removing first stops the shared decoration from being added a second time when a
        // recycled holder is bound again, which would double every offset.
        recyclerView.removeItemDecoration(spacesItemDecoration);
        recyclerView.addItemDecoration(spacesItemDecoration);
        // A fresh adapter per bind wraps this item's sub-category list; if that list is null, the
        // nested adapter simply reports zero items.
        ClassifyAdapter adapter = new ClassifyAdapter(recyclerView.getContext(), item.getSubCategoryBos());
        // Forwards the outer listener so sub-category taps reach the same callback as name taps.
        adapter.setOnClickListener(classifyClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 内容分类列表布局
     */
    private static final class ClassifyAdapter extends RecyclerView.Adapter<ViewHolder> {
        private Context context;
        private List<StoreClassifyBo.DataBean> dataList;
        private OnClassifyClickListener classifyClickListener;

        ClassifyAdapter(Context context, List<StoreClassifyBo.DataBean> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than failing.
            if (dataList != null) {
                return dataList.size();
            }
            return 0;
        }

        public void setOnClickListener(OnClassifyClickListener classifyClickListener) {
            this.classifyClickListener = classifyClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tvClassifyName = holder.getView(R.id.tv_child_classify_name);

            UIUtils.setSize(tvClassifyName, 160, 36);
            UIUtils.setPaddingScaled(tvClassifyName, 12, 0, 12, 0);

            if (tvClassifyName != null) {
                tvClassifyName.setBackground(new ShapeBuilder()
                        .setCornerRadius(4)
                        .setSolidColor(R.color.bg_eeeeee)
                        .build());
                tvClassifyName.setText(dataList.get(position).getCategoryName());
                tvClassifyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (classifyClickListener != null) {
                            // Passes the sub-category element itself, not a copy, unlike the name
                            // click in the outer adapter.
                            classifyClickListener.onClassifyClick(v, dataList.get(position));
                        }
                    }
                });
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the context given at construction, which is the nested RecyclerView's
            // context.
            return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.yj_item_self_shop_classify_item, parent, false));
        }
    }

    private static final class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpacesItemDecoration(Context context) {
            // Spacing is 7 multiplied by UIUtils.getScale and truncated to int; with a scale of
            // 2.0 it is 14 pixels.
            spacing = (int) (7 * UIUtils.getScale(context));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildLayoutPosition(view);
            // Shifted to 1-based, so the first row holds positions 1 and 2 and odd numbers fall in
            // the left column.
            itemPosition = itemPosition + 1;
            // Every cell after the first row gets the full spacing as its top gap.
            if (itemPosition > 2) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
            // Left-column cells take half the spacing on their right and right-column cells half
            // on their left, so the gap between the columns totals the full spacing. For example,
            // with spacing 14, layout position 3 becomes 4, giving top 14, left 7 and right 0.
            if (itemPosition % 2 > 0) {
                outRect.left = 0;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = 0;
            }
            outRect.bottom = 0;
        }
    }

    /**
     * 分类点击回调接口
     */
    public interface OnClassifyClickListener {
        /**
         * Receives the tapped view and either a copy holding only id and name (from a category
         * name) or the sub-category element itself (from a grid cell).
         */
        void onClassifyClick(View view, StoreClassifyBo.DataBean bean);
    }
}
