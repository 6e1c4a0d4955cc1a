/*
 * Single title row for the share selection section. It appears only when the presenter's share
 * selection list has entries. Binding just makes the title text bold, and the text itself comes
 * from the layout.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IShareSelectionPresenter;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

public class ShareSelectionTitleAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Context context;
    public IShareSelectionPresenter presenter;

    public ShareSelectionTitleAdapter(Context context, IShareSelectionPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The count is 1 when the list is not empty and 0 otherwise, so the title is hidden along
        // with an empty section.
        return !presenter.getShareSelectionList().isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 10007;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The row is laid out with CompatLayoutHelper, the same helper RecommendTitleAdapter
        // passes to its base class.
        return new CompatLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_share_selection_title);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView title = holder.getView(R.id.title);
        // Bold is applied through the text paint on every bind, and nothing else about the title
        // changes per bind.
        title.getPaint().setFakeBoldText(true);
    }
}
