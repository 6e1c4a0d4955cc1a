/*
 * A base TabsAdapter that inflates a fixed tab layout on every getView call and hands its text
 * view, with the item at that position, to bindItem, which subclasses override to fill it in.
 * Positions past the end of items are left unbound, and any exception from binding goes to the
 * TryCatchAspect handler while the view is still returned.
 */
package com.prirarix.yunjicore.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.R;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class ScrollingTabsAdapter<T> implements TabsAdapter {
    private static final JoinPoint.StaticPart exceptionJoinPoint;
    public Activity activity;
    public List<T>  items;

    public ScrollingTabsAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void bindItem(TextView view, T t) {
    }

    @Override
    public View getView(int position) {
        // Inflated with a null parent, so layout params of the layout's root are not applied.
        View convertView = LayoutInflater.from(this.activity).inflate(R.layout.itemlist_catorage_item, null);
        TextView textView = (TextView) convertView.findViewById(R.id.category_name_text);
        try {
            if (position < this.items.size()) {
                bindItem(textView, this.items.get(position));
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint,this,null,e));
            e.printStackTrace();
        }
        return convertView;
    }

    // AspectJ 异常处理切点
    static {
        Factory factory = new Factory("ScrollingTabsAdapter.java", ScrollingTabsAdapter.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.view.ScrollingTabsAdapter", "java.lang.Exception", "e"), 36);
    }
}
