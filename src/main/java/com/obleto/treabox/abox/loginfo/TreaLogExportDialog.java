/*
 * Shows a dialog whose list holds fixed Save and Share rows and passes a tap on either to an
 * OnButtonClickListener set by the caller. The item object given to the constructor and to
 * setupItems is never read. initView builds the RecyclerView and adapter that setupItems fills, so
 * initView has to run first.
 */
package com.obleto.treabox.abox.loginfo;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.treabox.R;
import com.obleto.treabox.adapter.TreaSettingItem;
import com.obleto.treabox.adapter.TreaSettingItemAdapter;
import com.obleto.treabox.dialog.TreaDialogListener;
import com.obleto.treabox.dialog.TreaDialogProvider;

public class TreaLogExportDialog extends TreaDialogProvider<Object>{
    public RecyclerView recyclerView;
    public TreaSettingItemAdapter adapter;

    public OnButtonClickListener buttonClickListener;

    public interface OnButtonClickListener{
        void onShareClick(TreaLogExportDialog dialog);

        void onSaveClick(TreaLogExportDialog dialog);
    }

    public TreaLogExportDialog(Object itemList, TreaDialogListener listener) {
        super(itemList, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.trea_dialog_file_explorer_choose;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.choose_list);
        adapter = new TreaSettingItemAdapter(getContext());
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);
    }

    @Override
    public void setupItems(Object items) {
        // Save is appended before Share.
        adapter.append(new TreaSettingItem(R.string.trea_save));
        adapter.append(new TreaSettingItem(R.string.trea_share));
        adapter.setOnSettingItemClickListener(new TreaSettingItemAdapter.OnSettingItemClickListener() {
            @Override
            public void onSettingItemClick(View view, TreaSettingItem item) {
                // Rows are told apart by their title string resource, so changing a row's resource
                // id means changing this comparison too.
                if(item.titleResId == R.string.trea_save){
                    // With no listener set, a tap does nothing.
                    if(buttonClickListener != null){
                        buttonClickListener.onSaveClick(TreaLogExportDialog.this);
                    }
                }else if(item.titleResId == R.string.trea_share){
                    if(buttonClickListener != null){
                        buttonClickListener.onShareClick(TreaLogExportDialog.this);
                    }
                }
            }
        });
    }

    /**
     * The listener is read at tap time, so it can be set before or after the dialog is built.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener){
        buttonClickListener = listener;
    }
}
