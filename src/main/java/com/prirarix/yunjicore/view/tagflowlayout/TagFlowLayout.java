/*
 * Fills the flow with one TagView for each adapter item, wrapping the adapter's view, and keeps
 * the positions of checked tags. A click, selectTag and pre-checked positions all go through
 * onTagClick, which applies the single-select and max-count rules. onTagClick changes state only
 * through setChecked, which updates the TagView, the selected set and the adapter callbacks
 * together. Setting the adapter or any adapter change clears the selection and rebuilds every tag.
 */
package com.prirarix.yunjicore.view.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A flow of checkable tags made by a {@link TagAdapter}. A click toggles the tag; with a max select
 * count of 1 a click moves the check, with more a click past the count is refused (-1: no limit).
 * With keep-single-selected a checked tag is not unchecked by clicking it again.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private boolean keepSingleSelected;
    /**
     * Positions of checked tags in the order they were checked; cleared whenever the tags are
     * rebuilt.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setKeepSingleSelected(boolean keep) {
        keepSingleSelected = keep;
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // The layout registers itself, so notifyDataChanged and setSelectedList on the adapter
        // rebuild these tags.
        adapter.setOnDataChangedListener(this);
        selected.clear();
        changeAdapter();
    }

    @Override
    public void onChanged() {
        selected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView holder = new TagView(getContext());
            // The tag mirrors the wrapper's drawable state, so a checked state set on the TagView
            // can drive the tag's own drawables.
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                // The tag's params are converted to MarginLayoutParams for the wrapper, and the
                // tag itself then fills the wrapper.
                holder.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            } else {
                holder.setLayoutParams(generateDefaultLayoutParams());
            }
            tag.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            holder.addView(tag);
            addView(holder);
            final int position = i;
            holder.setOnClickListener(v -> {
                // Internal checking runs before the user's click listener, so that listener
                // already sees the new selection.
                onTagClick(holder, position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(holder, position, TagFlowLayout.this);
                }
            });
        }
        // Pre-checked positions are applied like clicks. Positions out of range are skipped, each
        // applied position fires the select listener, and the max-count and single-select rules
        // still hold, so with a max of 1 only the last one applied stays checked.
        for (Object position : tagAdapter.getPreCheckedList()) {
            if ((Integer) position < getChildCount()) {
                selectTag((Integer) position);
            }
        }
    }

    /** Checks the tag at position as a click would. */
    public void selectTag(int position) {
        View child = getChildAt(position);
        // An already checked tag is left alone, so this never unchecks a tag.
        if (child instanceof TagView && !((TagView) child).isChecked()) {
            onTagClick((TagView) child, position);
        }
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    private void onTagClick(TagView view, int position) {
        // A checked tag is unchecked unless single selection is kept. In single mode every other
        // checked tag is cleared first. Past the max count the click is refused with no callback;
        // otherwise the tag is added. With a max of 2 and tags 0 and 3 checked, clicking 5 changes
        // nothing.
        if (view.isChecked()) {
            if (keepSingleSelected) return;
            setChecked(position, false);
        } else if (maxSelectCount == 1 || keepSingleSelected) {
            for (int i = 0; i < getChildCount(); i++) {
                View other = getChildAt(i);
                if (other instanceof TagView && ((TagView) other).isChecked()) {
                    setChecked(i, false);
                }
            }
            setChecked(position, true);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        } else {
            setChecked(position, true);
        }
        // The listener gets a copy of the selection, so changes it makes to the set do not reach
        // this layout.
        if (onSelectListener != null) {
            onSelectListener.onSelected(getSelectedList());
        }
    }

    private void setChecked(int position, boolean checked) {
        View child = getChildAt(position);
        if (!(child instanceof TagView)) return;
        ((TagView) child).setChecked(checked);
        // The adapter's view is the wrapper's only child, so index 0 is the view the adapter gets
        // back in its callbacks.
        View tag = ((TagView) child).getChildAt(0);
        if (checked) {
            selected.add(position);
            tagAdapter.onSelected(position, tag);
        } else {
            selected.remove(position);
            tagAdapter.unSelected(position, tag);
        }
    }
}
