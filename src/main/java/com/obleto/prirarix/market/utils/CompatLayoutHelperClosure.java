/*
 * Holds the receiver, layout arguments and join point captured by CompatLayoutHelper.layoutViews,
 * and replays them into CompatLayoutHelper.layoutViewsBody when the advice proceeds.
 */
package com.obleto.prirarix.market.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompatLayoutHelperClosure extends AroundClosure {
    public CompatLayoutHelperClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the captured state array rather than args. The casts assume the order 0 helper, 1
        // to 5 arguments, 6 join point, and the layout's void result is returned as null.
        CompatLayoutHelper.layoutViewsBody((CompatLayoutHelper)state[0], (RecyclerView.Recycler)state[1], (RecyclerView.State)state[2], (VirtualLayoutManager.LayoutStateWrapper)state[3], (LayoutChunkResult)state[4], (LayoutManagerHelper)state[5], (JoinPoint)state[6]);
        return null;
    }
}
