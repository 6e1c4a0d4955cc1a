/*
 * A base TabsAdapter that inflates a fixed tab layout on each getView call and passes the whole
 * view, with the item at that position, to bindItem for subclasses to fill. With no constructor,
 * activity and items are public fields that must be set before getView; binding errors go to
 * TryCatchAspect and the view is returned anyway.
 */
package com.prirarix.yunjicore.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.R;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class ScrollingTabsAdapterNew<T> implements TabsAdapter {
    private static final JoinPoint.StaticPart exceptionJoinPoint;

    public Activity activity;

    public LayoutInflater inflater;

    public List<T>  items;

    public final LayoutInflater getInflater() {
        // Created on first use and cached, so activity must be set before then; later changes to
        // activity do not reach it.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        return inflater;
    }

    public void bindItem(View view, T data) {

    }

    @Override
    public View getView(int position) {
        View mView = getInflater().inflate(R.layout.itemlist_catorage_item_new, null);
        try {
            if (position < items.size()) {
                bindItem(mView,items.get(position));
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint,this,null,e));
            e.printStackTrace();
        }
        return mView;
    }

    // AspectJ 异常处理切点
    static {
        Factory factory = new Factory("ScrollingTabsAdapterNew.java", ScrollingTabsAdapterNew.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.view.ScrollingTabsAdapterNew", "java.lang.Exception", "e"), 41);
    }
}
