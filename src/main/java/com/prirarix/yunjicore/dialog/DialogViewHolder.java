/*
 * Inflates a dialog layout once and looks up its views by id through a cache, with chainable
 * helpers for click listeners and text.
 */
package com.prirarix.yunjicore.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DialogViewHolder {

  public View rootView;
  public final SparseArray<View> views = new SparseArray<>();

  public DialogViewHolder(Context context, int layoutResId) {
    // Inflated without a parent, so the root stays detached until a dialog uses it as content.
    rootView = LayoutInflater.from(context).inflate(layoutResId, null);
  }

  public static DialogViewHolder create(Context context, int layoutResId) {
    return new DialogViewHolder(context, layoutResId);
  }

  public View getRootView() {
    return rootView;
  }

  /**
   * The cast is unchecked: T must match the view's real type, or the caller gets a
   * ClassCastException.
   */
  public <T extends View> T findView(int viewId) {
    // Found views are cached by id. A null result is stored but reads as absent, so a missing id
    // is searched again next time.
    View view = views.get(viewId);
    if (view == null) {
      view = rootView.findViewById(viewId);
      views.put(viewId, view);
    }
    //noinspection unchecked
    return (T) view;
  }

  public DialogViewHolder setOnClick(int viewId, View.OnClickListener onClickListener) {
    // The id must exist in the layout, since the found view is used directly.
    findView(viewId).setOnClickListener(onClickListener);
    return this;
  }

  public DialogViewHolder setText2(int txtId, CharSequence text) {
    // Same rule as setOnClick, and the view must be a TextView.
    TextView textView = findView(txtId);
    textView.setText(text);
    return this;
  }
}
