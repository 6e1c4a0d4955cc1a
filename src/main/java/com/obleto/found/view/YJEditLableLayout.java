/*
 * Flow layout that shows a list of labels as removable "#name#" chips, followed by an add button
 * kept at the end. setLabels rebuilds the chips from the given list. Touching a chip's right-hand
 * icon removes it from both the list and the layout. Each of these changes calls updateAddButton,
 * which moves the button to the end and switches its icon once three or more labels exist.
 */
package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.XCFlowLayout;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.LabelBo;

import java.util.List;

public class YJEditLableLayout extends XCFlowLayout{
    public List<LabelBo> labels;
    public TextView addLabelView;

    public YJEditLableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setLabels(List<LabelBo> labels){
        // The caller's list itself is stored, so removals by touch change that same list.
        this.labels = labels;
        // A null or empty list returns early, keeping whatever chips are already shown.
        if(CollectionUtils.isEmpty(labels)){
            return;
        }

        if(getChildCount() > 0){
            // This also removes the add button; updateAddButton puts it back at the end.
            removeAllViews();
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with 10dp right and bottom margins is shared by every chip.
        marginLayoutParams.bottomMargin = marginLayoutParams.rightMargin = CommonTools.dpToPxWithContext(getContext(), 10);
        for(LabelBo label : this.labels){
            TextView labelView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.yj_market_item_textview_lable, null);
            labelView.setText("#" + label.getLabelName() + "#");
            addView(labelView, marginLayoutParams);
            setRemoveListener(labelView, label);
        }

        updateAddButton();
    }

    public final void updateAddButton(){
        if(!CollectionUtils.isEmpty(this.labels)){
            // Three or more labels switch to the other add icon.
            if(this.labels.size() >= 3){
                addLabelView.setBackgroundResource(R.drawable.icon_add_label1);
            }else {
                addLabelView.setBackgroundResource(R.drawable.icon_add_label);
            }
        }else {
            addLabelView.setBackgroundResource(R.drawable.icon_add_label);
        }
        // Removing and re-adding moves the button to the last position; removeView does nothing
        // when the button is not yet a child, as on first setup.
        removeView(addLabelView);
        addView(addLabelView);
    }

    public final void initViews() {
        addLabelView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.yj_market_item_textview_add_lable, null);
        updateAddButton();
    }

    /**
     * 移除标签
     * @param label
     *
     */
    public final void setRemoveListener(final TextView labelView, final LabelBo label){
        labelView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                    // Any action except ACTION_UP triggers the check, so a chip is removed as soon
                    // as it is touched.
                    if (event.getAction() != MotionEvent.ACTION_UP) {// 手指抬起时不处理
                        // Index 2 is the right compound drawable, so the hit area is a strip of
                        // its width at the chip's right edge; for example, a 120px chip with a
                        // 30px icon reacts to x above 90.
                        if (event.getX() > labelView.getWidth() - labelView.getCompoundDrawables()[2].getBounds().width()) {
                            //选中图片进,清除标签
                            if(!CollectionUtils.isEmpty(labels) && labels.contains(label)){
                                labels.remove(label);
                            }
                            YJEditLableLayout.this.removeView(labelView);
                            updateAddButton();
                        }
                    }

                // Returning false leaves the event unconsumed.
                return false;
            }
        });
    }

    public void setOnAddLableClickListener(OnClickListener onClickListener){
        if(addLabelView != null){
            addLabelView.setOnClickListener(onClickListener);
        }
    }
}
