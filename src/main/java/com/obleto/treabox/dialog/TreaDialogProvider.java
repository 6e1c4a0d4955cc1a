package com.obleto.treabox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A debug-toolbox dialog (in no file of the first commit; written from TreaLogExportDialog): its
 * layout, the views it looks up and the items it lists from its data. show builds it on a context,
 * which getContext then gives.
 */
public abstract class TreaDialogProvider<T> {
    public final T data;
    public final TreaDialogListener listener;
    public Dialog dialog;

    public TreaDialogProvider(T data, TreaDialogListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void setupItems(T data);

    public Context getContext() {
        return dialog == null ? null : dialog.getContext();
    }

    public void show(Context context) {
        dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        dialog.setContentView(view);
        initView(view);
        setupItems(data);
        dialog.show();
    }
}
