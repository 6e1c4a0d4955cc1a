package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obleto.foundlib.model.ShoppingAroundModel;

/**
 * Badge on the follow tab with the number of followed anchors that are live now; hidden when there
 * are none or the count cannot be had.
 */
public class FocusAnchorUnreadCountView extends AppCompatTextView {
    public ShoppingAroundModel model;

    public FocusAnchorUnreadCountView(Context context) {
        super(context);
    }

    public FocusAnchorUnreadCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUnreadCount() {
        if (model == null) {
            model = new ShoppingAroundModel();
        }
        model.fetchLivingCount().subscribe(response -> {
            int count = response.noException() ? response.getData() : 0;
            if (count > 0) {
                setText(String.valueOf(count));
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }, throwable -> setVisibility(GONE));
    }
}
