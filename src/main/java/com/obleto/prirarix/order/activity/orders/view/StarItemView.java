/*
 * Inflates one row holding a type label and an editable GitRatingBar, and reports each pick to the
 * StarSelectBack given at construction. The listener reads typeId at tap time, not when it is
 * created. So bindGoods can run after construction, or again when the row is reused, and later
 * picks carry the new id; a pick made before any bindGoods reports 0.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.view.ratingbar.GitRatingBar;
import com.obleto.prirarix.order.R;

/**
 * One comment type with its row of five stars to tap; each pick reports the star count and the
 * type it was given for.
 */
public class StarItemView {

    private final View rootView;
    private final TextView typeText;
    private final GitRatingBar ratingBar;
    /**
     * Not final because bindGoods replaces it; the rating listener reads this field on every tap.
     */
    private int typeId;

    public StarItemView(Context context, final StarSelectBack selectBack) {
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_order_item_comment_star, null, false);
        typeText = rootView.findViewById(R.id.tv_star_type);
        ratingBar = rootView.findViewById(R.id.star_rating_bar);
        ratingBar.setCanEdit(true);
        ratingBar.setOnRatingChangeListener(new GitRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int countSelected) {
                // A null callback is allowed; picks are then dropped.
                if (selectBack != null) {
                    selectBack.onSelected(countSelected, typeId);
                }
            }
        });
    }

    public void bindGoods(String typeName, int typeId) {
        this.typeId = typeId;
        typeText.setText(typeName);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * starParentId receives whatever typeId the row was last bound with through bindGoods.
     */
    public interface StarSelectBack {
        void onSelected(int star, int starParentId);
    }
}
