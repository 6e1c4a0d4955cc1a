/*
 * Shows a row of CheckBoxes rated with faces, configured through the same GitRatingBar XML
 * attributes. In the row built by rebuildStars, all selected boxes share one face picked from the
 * count (1 bad, 2 mid, 3 or more good), and the rest show the unscored drawable. Clicks go through
 * MyClickListener, which repaints the row and notifies the listener. resetRating instead calls
 * rebuildFaces, which builds a fixed row of identical checked faces, while setCanEdit, setCountNum
 * and setCountSelected go back to rebuildStars.
 */
package com.prirarix.yunjicore.view.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;

public class SmilingFaceBar extends LinearLayout {

    public int countNum;//星星数量
    public int countSelected;//选中数量
    public float starSize;//星星宽高
    public int stateResId;//星星状态
    public float dividerWidth;//左右星星间隔
    public boolean canEdit;//是否可以编辑
    public boolean differentSize;
    public OnRatingChangeListener ratingListener;

    /**
     * Defaults match GitRatingBar's: 5 boxes, none selected, not editable, uniform size,
     * stateResId -1.
     */
    public SmilingFaceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GitRatingBar);
        countNum = typedArray.getInt(R.styleable.GitRatingBar_starCount, 5);
        countSelected = typedArray.getInt(R.styleable.GitRatingBar_countSelected, 0);
        canEdit = typedArray.getBoolean(R.styleable.GitRatingBar_canEdit, false);
        differentSize = typedArray.getBoolean(R.styleable.GitRatingBar_differentSize, false);
        starSize = typedArray.getDimension(R.styleable.GitRatingBar_widthAndHeight, PhoneUtils.dpToPx(context, 0.0F));
        dividerWidth = typedArray.getDimension(R.styleable.GitRatingBar_dividerWidth, PhoneUtils.dpToPx(context, 0.0F));
        stateResId = typedArray.getResourceId(R.styleable.GitRatingBar_stateResId, -1);
        typedArray.recycle();
        rebuildStars();
    }

    public final void rebuildStars() {
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            CheckBox box = new CheckBox(getContext());
            LayoutParams params;
            if (starSize == 0) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                params = new LayoutParams((int) starSize, (int) starSize);
            }
            // For an odd count, boxes shrink away from the centre: with countNum 3 the divisor is
            // 2, giving 1/2, 1, 1/2 of starSize.
            if (differentSize && countNum % 2 != 0) {
                YjLog.appInfoLog("SmilingFaceBar",params.width+ "");
                int s= i> countNum /2? countNum -1-i:i;
                float  r= (float)(s+1)/((countNum /2+1));
                params.width=(int)(params.width*r);
                params.height=params.width;
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            // The first box takes only a right margin, the last only a left one, and inner boxes
            // take both, giving 2 × dividerWidth between neighbours.
            if (i == 0 || i == countNum - 1) {
                if (i == 0) {
                    params.rightMargin = (int) dividerWidth;
                } else if (i == countNum - 1) {
                    params.leftMargin = (int) dividerWidth;
                }
            } else {
                params.leftMargin = (int) dividerWidth;
                params.rightMargin = (int) dividerWidth;
            }
            addView(box, params);
            // Hides the check mark so the background drawable is the only visible state.
            box.setButtonDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            // -1 is replaced by the unscored drawable and kept in the field for later builds.
            if (stateResId == -1) {
                stateResId = R.drawable.comment_unscored;
            }
            box.setBackgroundResource(stateResId);
            // Checked boxes override that background with the face for the whole count, so with
            // countSelected 2 the first two boxes both show the mid face.
            if (i + 1 <= countSelected) {
                box.setChecked(true);
                box.setBackgroundResource(countSelected == 1 ? R.drawable.comment_bad_scored : (countSelected == 2 ? R.drawable.comment_mid_scored : R.drawable.comment_good_scored));
            }
            box.setEnabled(canEdit);
            box.setOnClickListener(new MyClickListener(i));
        }
    }

    /**
     * Makes the row exactly countSelected faces long and builds it with rebuildFaces rather than
     * rebuildStars.
     */
    public void resetRating(boolean canEdit, int countSelected) {
        this.canEdit = canEdit;
        this.countNum= countSelected;
        this.countSelected = countSelected;
        rebuildFaces();
    }

    /**
     * The face is chosen once from countSelected, and any count other than 1 or 2, including 0,
     * picks the good face. Every box is checked and given that face, stateResId is not used, and a
     * count of 0 leaves the row empty.
     */
    public final void rebuildFaces() {
        removeAllViews();
        int i = countSelected == 1 ? R.drawable.comment_bad_scored : (countSelected == 2 ? R.drawable.comment_mid_scored : R.drawable.comment_good_scored);
        for (int j = 0; j < countNum; j++) {
            CheckBox box = new CheckBox(getContext());
            LayoutParams params;
            if (starSize == 0) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                params = new LayoutParams((int) starSize, (int) starSize);
            }
            if (differentSize && countNum % 2 != 0) {
                YjLog.appInfoLog("SmilingFaceBar",params.width+ "");
                int s= j> countNum /2? countNum -1-j:j;
                float  r= (float)(s+1)/((countNum /2+1));
                params.width=(int)(params.width*r);
                params.height=params.width;
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            if (j == 0 || j == countNum - 1) {
                if (j == 0) {
                    params.rightMargin = (int) dividerWidth;
                } else if (j == countNum - 1) {
                    params.leftMargin = (int) dividerWidth;
                }
            } else {
                params.leftMargin = (int) dividerWidth;
                params.rightMargin = (int) dividerWidth;
            }
            addView(box, params);
            box.setChecked(true);
            box.setButtonDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            box.setBackgroundResource(i);
            // No click listener is attached here, so even with canEdit true a tap never updates
            // countSelected or notifies anyone.
            box.setEnabled(canEdit);
        }
    }

    public int getCountNum() {
        return countNum;
    }

    public int getCountSelected() {
        return countSelected;
    }

    public OnRatingChangeListener getOnRatingChangeListener() {
        return ratingListener;
    }

    /**
     * This and the next two setters rebuild with rebuildStars, replacing any row built by
     * rebuildFaces.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        rebuildStars();
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        rebuildStars();
    }

    public void setCountSelected(int countSelected) {
        if (countSelected > countNum) {
            return;
        }
        this.countSelected = countSelected;
        rebuildStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(int countSelected);
    }

    /**
     * position is the box index fixed when rebuildStars attached this listener.
     */
    public class MyClickListener implements OnClickListener {

        public int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking index 1 sets the count to 2, picks the mid face, paints boxes 0 and 1 with
            // it and resets the rest to the unscored drawable regardless of stateResId. Each box
            // is set explicitly since the CheckBox has already toggled itself on the click.
            countSelected = position + 1;
            int i = countSelected == 1 ? R.drawable.comment_bad_scored : (countSelected == 2 ? R.drawable.comment_mid_scored : R.drawable.comment_good_scored);
            for (int j = 0; j < countNum; j++) {
                CheckBox box = (CheckBox) getChildAt(j);
                if (j <= position) {
                    box.setChecked(true);
                    box.setBackgroundResource(i);
                } else if (j > position) {
                    box.setChecked(false);
                    box.setBackgroundResource(R.drawable.comment_unscored);
                }
            }
            // The listener hears the count only after the row has been repainted.
            if (ratingListener != null) {
                ratingListener.onRatingChanged(countSelected);
            }
        }
    }
}
