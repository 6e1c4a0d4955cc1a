/*
 * Shows a list of modules as a two-level expandable list. Each module becomes a group header that
 * displays the module's name. Its item list is split into rows of two items, and a
 * DiamondMainItemView draws each row. That row view is kept in the recycled view's tag, so a
 * reused row is only re-bound and not rebuilt.
 */
package com.prirarix.obleto.activity.diamond;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.MsonryMainResponse;

import java.util.List;

/**
 * The diamond page's modules: each module is a group headed by its name, whose children are rows
 * of two of its items (the third row of a module that has more shows the "more" entry).
 */
public class DiamondExpandableListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final List<MsonryMainResponse.TData.CommonGoodModule> modules;

    public DiamondExpandableListAdapter(Activity activity, List<MsonryMainResponse.TData.CommonGoodModule> modules) {
        this.activity = activity;
        this.modules = modules;
    }

    @Override
    public int getGroupCount() {
        // A null module list counts as zero groups. The other methods index modules directly, so
        // the list only calls them for positions below this count.
        return modules == null ? 0 : modules.size();
    }

    /** Rows of two: 5 items give 3 rows. */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<ItemBo> items = modules.get(groupPosition).getItemList();
        int size = items == null ? 0 : items.size();
        // Rounds up so that an odd last item still gets a row: 4 items give 2 rows, 1 item gives 1
        // row, and a null item list counts as 0 rows.
        return (size + 1) / 2;
    }

    @Override
    public MsonryMainResponse.TData.CommonGoodModule getGroup(int groupPosition) {
        return modules.get(groupPosition);
    }

    @Override
    public ItemBo getChild(int groupPosition, int childPosition) {
        // A row's child object is its left item, at index childPosition * 2, so row 2 maps to item
        // 4.
        return modules.get(groupPosition).getItemList().get(childPosition * 2);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as unstable and the list does not keep
        // rows matched by id across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent for its layout params but does not attach the view,
            // because the list attaches the returned view itself.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_diamond_module_title, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.diamond_module_name)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DiamondMainItemView itemView;
        if (convertView == null) {
            // A fresh row builds its item view once and stores it in the tag; a recycled row reads
            // it back from the tag on the next branch.
            itemView = new DiamondMainItemView(parent, activity);
            convertView = itemView.getView();
            convertView.setTag(itemView);
        } else {
            itemView = (DiamondMainItemView) convertView.getTag();
        }
        MsonryMainResponse.TData.CommonGoodModule module = getGroup(groupPosition);
        List<ItemBo> items = module.getItemList();
        ItemBo infoLeft = items.get(childPosition * 2);
        // The right slot is null when the row has only one item: with 5 items, row 2 has its left
        // item at index 4, index 5 does not exist, so it gets null.
        ItemBo infoRight = items.size() > childPosition * 2 + 1 ? items.get(childPosition * 2 + 1) : null;
        // Passes the row index and the module's total row count so the item view knows where the
        // row sits within the module.
        itemView.setData(infoLeft, infoRight, childPosition, getChildrenCount(groupPosition), 0, module);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
