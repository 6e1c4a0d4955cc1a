/*
 * Serves as a base for item views that inflate a layout through a GenericViewHolder. The
 * constructor builds the holder from the subclass's getLayoutRes, adds its root as this frame's
 * child, then calls bindViewHolder. Both subclass methods therefore run inside the superclass
 * constructor, before the subclass's own fields are initialised. position is a plain index for
 * callers to set and read.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;

import io.reactivex.rxjava3.functions.Consumer;

public abstract class YJBaseItemView extends FrameLayout {
    public GenericViewHolder viewHolder;
    public Context context;
    public int position;

    public YJBaseItemView(@NonNull Context context) {
        this(context,null);
    }

    public YJBaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YJBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViewHolder(context);
    }

    private void initViewHolder(Context context) {
        viewHolder = new GenericViewHolder(context,getLayoutRes());
        addView(viewHolder.getRootView());
        bindViewHolder(viewHolder);
    }

    public int getPosition() {
        return position;
    }

    public void setChildClickListener(int id, View.OnClickListener clickListener) {
        // The id is looked up in the holder's inflated layout.
        bindClickListener(viewHolder.findRawView(id), clickListener);
    }

    public void bindClickListener(final View view, final View.OnClickListener clickListener) {
        // The listener is checked at click time, so a null listener binds without error and clicks
        // on that view do nothing.
        CommonTools.setClickListener(view, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(clickListener != null)
                    clickListener.onClick(view);
            }
        });
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindViewHolder(GenericViewHolder holder);

    public void setPosition(int position) {
        this.position = position;
    }
}
