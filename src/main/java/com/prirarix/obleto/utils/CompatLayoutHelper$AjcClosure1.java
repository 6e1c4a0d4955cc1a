/*
 * Holds the arguments of one CompatLayoutHelper.layoutViews call so the around advice can run its
 * body later. The state array must follow the order that layoutViews builds: the helper, the five
 * layout arguments, then the join point.
 */
package com.prirarix.obleto.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompatLayoutHelper$AjcClosure1 extends AroundClosure {
    public CompatLayoutHelper$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        CompatLayoutHelper.layoutViewsBody((CompatLayoutHelper) this.state[0], (RecyclerView.Recycler) this.state[1], (RecyclerView.State) this.state[2], (VirtualLayoutManager.LayoutStateWrapper) this.state[3], (LayoutChunkResult) this.state[4], (LayoutManagerHelper) this.state[5], (JoinPoint) this.state[6]);
        // Returns null because the wrapped method is void.
        return null;
    }
}
