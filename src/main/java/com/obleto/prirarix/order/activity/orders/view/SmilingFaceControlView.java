/*
 * Shows one SmilingFaceItemView per label. bindLabels rebuilds the rows, and each row's rating
 * listener stores its score in checkMap under the row's index. getData walks the labels in order
 * and turns the scored ones into JSON through ArrayUtils.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.view.ratingbar.SmilingFaceBar;
import com.obleto.prirarix.order.entity.CommentSelectLabelBo;
import com.obleto.prirarix.order.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The labels of an experience comment, one face row each. checkMap holds, by label index, the
 * score picked for every label tapped so far.
 */
public class SmilingFaceControlView extends LinearLayout {

    private final List<String> labelList = new ArrayList<>();
    private final List<SmilingFaceItemView> itemViews = new ArrayList<>();
    /**
     * A label that was never tapped has no key; a later tap on the same row overwrites its score.
     */
    private final HashMap<Integer, Integer> checkMap = new HashMap<>();

    public SmilingFaceControlView(Context context) {
        this(context, null);
    }

    public SmilingFaceControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindLabels(List<String> labels) {
        // All four collections are emptied so scores from earlier labels cannot carry over to the
        // new ones.
        removeAllViews();
        labelList.clear();
        itemViews.clear();
        checkMap.clear();
        labelList.addAll(labels);
        for (int i = 0; i < labels.size(); i++) {
            // The final copy gives each listener the index of its own row.
            final int index = i;
            SmilingFaceItemView itemView = new SmilingFaceItemView(getContext(), true, 0);
            itemView.bindRating(labels.get(i), i, 0);
            itemView.setOnRatingChangeListener(new SmilingFaceBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(int countSelected) {
                    checkMap.put(index, countSelected);
                }
            });
            itemViews.add(itemView);
            addView(itemView.getRootView());
        }
    }

    public int getItemViewCount() {
        return itemViews.size();
    }

    /**
     * Returns the live map, so a caller's changes also show up in getData.
     */
    public HashMap<Integer, Integer> getCheckMap() {
        return checkMap;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    /**
     * The scored labels, in label order, as the JSON the comment submit sends.
     */
    public String getData() {
        List<CommentSelectLabelBo> selected = new ArrayList<>();
        for (int i = 0; i < labelList.size(); i++) {
            // For example, with labels A, B and C and only B rated 4, the list holds just (B, 4).
            if (checkMap.containsKey(i)) {
                selected.add(new CommentSelectLabelBo(labelList.get(i), checkMap.get(i)));
            }
        }
        return ArrayUtils.toLabelJson(selected);
    }
}
