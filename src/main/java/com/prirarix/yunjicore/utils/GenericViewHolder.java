/*
 * Wraps a root view and caches findViewById results by id in a SparseArray, so repeated lookups of
 * the same id skip the view tree search. The typed finders differ only in the cast they apply.
 * setText, setTextRes and setOnClickListener build on those finders. tag and extras are free slots
 * that callers can use to attach their own data.
 */
package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;

import java.util.HashMap;
import java.util.Map;

public class GenericViewHolder {
    public Object   tag;
    public SparseArray<View> views;
    public Map<String, Object> extras;
    public View    rootView;

    public GenericViewHolder(Context context, int resource) {
        views= new SparseArray<>();
        extras= new HashMap<>();
        // Inflates with a null parent, so the layout's root layout params are not resolved against
        // any parent.
        rootView= LayoutInflater.from(context).inflate(resource, null);
    }

    // for example when existing inflated root-view is assigned to viewHolder
    public GenericViewHolder(View rootView) {
        views= new SparseArray<View>();
        extras= new HashMap<String, Object>();
        this.rootView= rootView;
    }

    public <T extends View> T findView(int id) {
        View view= views.get(id);
        if (view == null) {
            view= rootView.findViewById(id);
            // A null result is also stored, but get returns null for it, so a missing id is
            // searched again on every call.
            views.put(id, view);
        }
        // Unchecked cast: if the wrong T is requested, the ClassCastException is thrown at the
        // caller's assignment.
        return (T)view;
    }

    public ImageView findImageView(int id) {
        // The cached View is cast here, so an id that belongs to a view of another type throws
        // ClassCastException.
        ImageView view= (ImageView)views.get(id);
        if (view == null) {
            view= (ImageView)rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public TextView findTextView(int id) {
        TextView view= (TextView)views.get(id);
        if(view == null) {
            view = (TextView) rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View findRawView(int id) {
        View view= views.get(id);
        if (view == null) {
            view= rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * Behaves the same as findTextView.
     */
    public TextView findLabel(int id) {
        TextView view= (TextView)views.get(id);
        if (view == null) {
            view= (TextView)rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getRootView() {
        return rootView;
    }

    public View setOnClickListener(int id, View.OnClickListener listener) {
        // The id must exist under rootView; otherwise findView returns null and the next call
        // throws NullPointerException.
        View view= findView(id);
        view.setOnClickListener(listener);
        return view;
    }

    public TextView setTextRes(int id, int res) {
        CharSequence chars= Cxt.getStr(res);
        return setText(id, chars);
    }

    public TextView setText(int id, CharSequence chars) {
        TextView view= findTextView(id);
        // A missing view is skipped and null is returned, and a null text clears the view to an
        // empty string.
        if (view != null) {
            if (chars != null) {
                view.setText(chars);
            } else {
                view.setText("");
            }
        }
        return view;
    }


}
