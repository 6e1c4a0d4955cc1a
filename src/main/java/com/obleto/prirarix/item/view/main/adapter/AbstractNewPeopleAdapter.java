/*
 * Base for adapters that show a NewPeopleBo through BaseLinearAdapter, passing the context, layout
 * helper, data and item count straight to it. Its constructor is package-private, so only
 * subclasses in this package can call it.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.bo.NewPeopleBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;

public abstract class AbstractNewPeopleAdapter extends BaseLinearAdapter<NewPeopleBo> {
    public ViewHolder viewHolder;

    private Bitmap bitmap = null;

    AbstractNewPeopleAdapter(@NonNull Context context, @NonNull LayoutHelper layoutHelper, NewPeopleBo o, int itemCount) {
        super(context, layoutHelper, o, itemCount);
    }

    void recycleBitmap() {
        // Recycles only a live bitmap, then drops the reference so a repeated call does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
