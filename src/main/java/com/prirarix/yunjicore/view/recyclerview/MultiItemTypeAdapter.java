/*
 * Each row kind is an ItemViewDelegate kept by the delegate manager under a view type.
 * getItemViewType asks the manager which kind takes the item. onCreateViewHolder inflates that
 * kind's layout into a ViewHolder and wires its clicks, and onBindViewHolder hands the item back
 * to the manager to fill. mRecyclerView is kept between attach and detach so that a click can
 * subtract the header rows of a HeaderAndFooterWrapper, turning the holder's position into an
 * index into mDatas. Delegates must be added before rows are created, since a view type without a
 * delegate has no layout.
 */
package com.prirarix.yunjicore.view.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegateManager;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.view.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

/**
 * A list adapter whose rows come in several kinds, each an ItemViewDelegate; a tap or long press
 * on a row goes to the item click listener.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected ItemViewDelegateManager<T> mItemViewDelegateManager;
    protected OnItemClickListener mOnItemClickListener;
    /** The list this adapter shows in, directly or inside a wrapper; null until attached. */
    protected RecyclerView mRecyclerView;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    /** Without a context, the adapter takes the list's when it is attached. */
    public MultiItemTypeAdapter(List<T> datas) {
        this(null, datas);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // onCreateViewHolder inflates with mContext, so an adapter built without one takes the
        // list's here, before any row is made.
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once detached, getHeadCount reports 0.
        mRecyclerView = null;
    }

    /** Shows this adapter in the list. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    /** The header rows shown above this adapter's rows: those of the wrapper it is shown in. */
    public int getHeadCount() {
        RecyclerView.Adapter<?> shown = mRecyclerView == null ? null : mRecyclerView.getAdapter();
        // Only a HeaderAndFooterWrapper adds rows; any other adapter, this one included, gives 0.
        return shown instanceof HeaderAndFooterWrapper ? ((HeaderAndFooterWrapper<?>) shown).getHeadersCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (mItemViewDelegateManager.getItemViewDelegateCount() <= 0) {
            return super.getItemViewType(position);
        }
        // Returns the view type of the first delegate that accepts the item; the manager throws if
        // none does.
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = mItemViewDelegateManager.getItemViewLayoutId(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
        // Listeners are set once per holder. The position is read at tap time, so it stays right
        // after the holder is rebound or rows move.
        setListener(holder);
        return holder;
    }

    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapter position 3 in a wrapper with 1 header gives index 2. A holder no longer
                // in the list reports -1, which the bounds check drops.
                int position = viewHolder.getAdapterPosition() - getHeadCount();
                if (mOnItemClickListener != null && position >= 0 && position < getItemCount()) {
                    mOnItemClickListener.onItemClick(v, viewHolder, mDatas.get(position), position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition() - getHeadCount();
                if (mOnItemClickListener != null && position >= 0 && position < getItemCount()) {
                    // Returning false leaves the long press unhandled.
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, mDatas.get(position), position);
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The delegate gets the holder's adapter position, read at bind time, not this position
        // argument.
        convert(holder, mDatas.get(position));
    }

    public void convert(ViewHolder holder, T t) {
        mItemViewDelegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        // The list is replaced without any notify call; the caller has to refresh the list.
        mDatas = datas;
    }

    /**
     * The manager picks a free view type.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    /**
     * Throws if this view type already has a delegate.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The position handed over is the item's index in mDatas, with wrapper headers already
     * subtracted.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position);
    }
}
