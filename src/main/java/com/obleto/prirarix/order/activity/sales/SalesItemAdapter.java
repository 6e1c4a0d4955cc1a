/*
 * Adapts a flat list of SalesTreeBo nodes in which type 1 nodes render as order rows and all other
 * nodes render as group rows. expandChildren inserts child nodes directly after a group node, and
 * toggleExpand only flips the node's flag. Binding is delegated to SalesOrderItemNewView or
 * SalesOrderGroupView, each of which receives this adapter.
 */
package com.obleto.prirarix.order.activity.sales;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.yunjicore.base.BaseAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.SalesStatisticsBo;
import com.obleto.prirarix.order.entity.SalesTreeBo;

import java.util.ArrayList;
import java.util.List;

public class SalesItemAdapter extends BaseAdapter<SalesTreeBo, ViewHolder> {
    public final int viewTypeGroup = 0;
    public final int viewTypeItem = 1;
    public Activity activity;

    public SalesItemAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        SalesTreeBo salesTreeBo = getItem(position);
        // Only type 1 maps to an item row; any other type value is treated as a group.
        if (salesTreeBo.getType() == 1) {
            return viewTypeItem;
        }
        return viewTypeGroup;
    }

    /**
     * 展开子项
     *
     * @param position 访问的位置
     * @param list     子项列表数据
     */
    public void expandChildren(int position, List<SalesStatisticsBo> list) {
        // Changes the list the adapter itself holds, so the inserted nodes become visible rows.
        List<SalesTreeBo> items = getItems();
        SalesTreeBo item = items.get(position);
        item.setChildList(list);
        // A group counts as expanded only when it actually received children.
        item.setExpand(list.size() > 0);
        List<SalesTreeBo> temp = new ArrayList<>();
        SalesTreeBo treeNode;
        SalesStatisticsBo statisticsBo;
        for (int i = 0; i < list.size(); i++) {
            statisticsBo = list.get(i);
            treeNode = new SalesTreeBo();
            // pid holds the child's index within the list passed in, counting from 0.
            treeNode.setPid(i);
            treeNode.setCbo(statisticsBo);
            treeNode.setParentNode(item);
            temp.add(treeNode);
        }
        // Children follow their parent. For example, a group at 2 with 3 children puts them at 3,
        // 4 and 5, and the old row 3 moves to 6.
        items.addAll(position + 1, temp);
        notifyDataSetChanged();
    }

    /**
     * 改变节点
     *
     * @param position 数据位置
     */
    public void toggleExpand(int position) {
        // No rows are added or removed here; the full refresh lets the bound views react to the
        // new flag.
        SalesTreeBo node = getItem(position);
        node.setExpand(!node.isExpand());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == viewTypeItem) {
            // A new view wrapper is created on every bind and given the node and this adapter.
            new SalesOrderItemNewView(holder, activity).bindTreeNode(getItem(position), this);
        } else {
            // The group view receives the whole list and the position along with the node.
            new SalesOrderGroupView(holder, activity).bindData(getItems(), getItem(position), position, this);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            ViewHolder holder = new ViewHolder(activity, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.yj_order_item_sales_order_id, parent, false));
            return holder;
        }

        ViewHolder holder = new ViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.yj_order_item_sales_dir, parent, false));
        return holder;
    }

}
