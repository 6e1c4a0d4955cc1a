/*
 * Inflates one row that holds a label and a SmilingFaceBar, and sets the bar's mode once from the
 * canEdit flag given at construction. The constructor and bindRating both pass the score through
 * showScore, so a row built with a score and a row rebound later with the same score draw the same
 * faces. Taps reach only the listener handed to setOnRatingChangeListener.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.view.ratingbar.SmilingFaceBar;
import com.obleto.prirarix.order.R;

/**
 * One comment label with its row of faces: three faces to tap while editing, or the given score's
 * faces when only shown.
 */
public class SmilingFaceItemView {

    private final View rootView;
    private final TextView labelText;
    private final SmilingFaceBar faceBar;
    /**
     * Final, so a row cannot switch between editable and shown-only after it is built; a different
     * mode needs a new instance.
     */
    private final boolean canEdit;

    public SmilingFaceItemView(Context context, boolean canEdit, int score) {
        this.canEdit = canEdit;
        // Inflated with no parent, so the row is attached nowhere until the caller adds
        // getRootView() to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_order_item_smiling_face, null, false);
        labelText = rootView.findViewById(R.id.tv_label);
        faceBar = rootView.findViewById(R.id.smiling_face_bar);
        showScore(score);
    }

    public void bindRating(String labelName, int index, int score) {
        labelText.setText(labelName);
        showScore(score);
    }

    /**
     * In edit mode the bar is made editable and preselects score faces; otherwise the score goes
     * through resetRating with false.
     */
    private void showScore(int score) {
        if (canEdit) {
            faceBar.setCanEdit(true);
            faceBar.setCountSelected(score);
        } else {
            faceBar.resetRating(false, score);
        }
    }

    public void setOnRatingChangeListener(SmilingFaceBar.OnRatingChangeListener listener) {
        faceBar.setOnRatingChangeListener(listener);
    }

    public View getRootView() {
        return rootView;
    }
}
