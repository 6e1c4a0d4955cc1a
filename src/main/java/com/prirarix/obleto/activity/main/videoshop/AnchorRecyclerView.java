/*
 * A RecyclerView whose nested pre-scroll dispatch always reports true without involving any
 * parent.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class AnchorRecyclerView extends RecyclerView {
    public AnchorRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AnchorRecyclerView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorRecyclerView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 覆写处理滑动的相关事件，不让其下来嵌套滚动
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        // Returns true without passing the pre-scroll to a nested-scrolling parent and leaves
        // consumed untouched, so no parent takes a share of the drag before this list scrolls.
        return true;
    }
}
