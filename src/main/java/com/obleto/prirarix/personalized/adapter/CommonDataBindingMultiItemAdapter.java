/*
 * Multi-type list adapter that inflates each row through data binding and pushes the row's item
 * into that binding. The item's getItemType gives the view type, which is mapped to a layout
 * registered with addItemType. getItemView inflates that layout and stores the binding in the
 * row's tag, where CommonDataBindingHolder.getBinding reads it back. Removing a row also removes
 * the expanded children under it and detaches the item from its expandable parent's sub-item list.
 */
package com.obleto.prirarix.personalized.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 带多类型数据实体的列表类
 */
public abstract class CommonDataBindingMultiItemAdapter<T extends MultiItemEntity> extends FooterHeaderQuickAdapter<T, CommonDataBindingMultiItemAdapter.CommonDataBindingHolder> {
    /**
     * Id of the binding variable that convert sets to the item. The data-only constructor uses -1.
     */
    public final int variableId;
    /**
     * Created lazily by addItemType. It must be filled before any row is created, because
     * getLayoutId reads it without a null check.
     */
    public SparseIntArray layoutIdMap;

    public CommonDataBindingMultiItemAdapter(List<T> data, int variableId) {
        super(data);
        this.variableId = variableId;
    }

    public CommonDataBindingMultiItemAdapter(List<T> data) {
        super(data);
        this.variableId = -1;
    }

    @LayoutRes
    private int getLayoutId(int viewType) {
        // A type that was never registered falls back to -404, and that value is passed on as the
        // layout id.
        return layoutIdMap.get(viewType, -404);
    }

    /**
     * Registers the item layout for a view type.
     *
     * @param type    viewType
     * @param layoutResId The layout resource id of each item.
     */
    public void addItemType(int type, @LayoutRes int layoutResId) {
        if (layoutIdMap == null) {
            layoutIdMap = new SparseIntArray();
        }
        layoutIdMap.put(type, layoutResId);
    }

    @Override
    public CommonDataBindingHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    @Override
    public int getDefItemViewType(int position) {
        T item = mData.get(position);
        // Null items map to type -255. They only get a layout if that type is registered.
        return item != null ? item.getItemType() : -255;
    }

    @Override
    public View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // If the layout has no data binding, the row falls back to the base adapter's plain
        // inflation and no binding is tagged. For such rows getBinding returns null, and convert's
        // exception is caught.
        if (binding == null) return super.getItemView(layoutResId, parent);
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    @Override
    public void remove(@IntRange(from = 0L) int position) {
        // A null list or an out-of-range position is ignored rather than thrown.
        if(mData == null || position < 0 || position >= mData.size()) return;

        T item = mData.get(position);
        if (item instanceof IExpandable) {
            // Children are removed first, while position still points at the parent. Each child
            // removal goes back through remove, so nested expanded children are cleared as well.
            removeAllChild((IExpandable) item, position);
        }
        removeDataFromParent(item);
        super.remove(position);
    }

    public void removeAllChild(IExpandable item, int position) {
        // A collapsed item has no child rows in the list, so there is nothing to remove.
        if (!item.isExpanded()) return;
        List list = item.getSubItems();
        if (list == null || list.size() == 0) return;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Because every time the first item is deleted, the next item will go to behind the first.
            remove(position + 1);// So here you can always remove that location
        }
    }

    public void removeDataFromParent(T item) {
        // A negative index means no parent was found. In that case the item is not listed in any
        // parent's sub-items and nothing is detached.
        int index = getParentPosition(item);
        if (index >= 0) {
            IExpandable entity = (IExpandable) mData.get(index); //Parent
            List list = entity.getSubItems();
            list.remove(item);
        }
    }

    @Override
    public void convert(CommonDataBindingHolder helper, T item) {
        try {
            ViewDataBinding binding = helper.getBinding();
            // setVariable only sets the value if the layout declares this variable id. With -1
            // nothing is set, and only convertBinding shapes the row.
            binding.setVariable(variableId, item);
            binding.executePendingBindings();

            // Runs after pending bindings have executed, so view changes made here overwrite the
            // bound values. Exceptions from either step are printed and swallowed.
            convertBinding(helper,item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void convertBinding(CommonDataBindingHolder helper, T item);

    @Keep
    public static class CommonDataBindingHolder extends BaseViewHolder {

        public CommonDataBindingHolder(View view) {
            super(view);
        }

        public ViewDataBinding getBinding() {
            // Returns null for rows that were inflated without data binding.
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }
}
