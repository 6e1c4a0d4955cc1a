/*
 * Copies label-marking results onto goods by matching item ids. Each mark's label list, and for
 * ItemBo goods also its image mark, is written onto every item in the list whose id equals the
 * mark's. applyLabelRules and applyLabelRulesToItems do the matching. loadLabels wraps a bare mark
 * list in a MarkAnalysis and runs applyLabelRulesToItems once per row.
 */
package com.obleto.prirarix.item.utils.label;

import com.obleto.prirarix.item.bo.ItemListBean;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LabelLoadUtils {

    /**
     * Nested loop over marks and items, so cost grows as marks times items. An item matched by
     * several marks ends with the last mark's labels. Items with no matching mark keep their
     * existing label list. Nothing happens when any argument or the mark data is null.
     */
    public static void applyLabelRules(@NotNull MarkAnalysis it, @NotNull List<ItemListBean> data) {
        if (it != null && it.getData() != null && data != null) {
            List<MarkAnalysis.MarkBo> rules = it.data;
            for (MarkAnalysis.MarkBo ruleBo : rules) {
                for (ItemListBean itemListBo : data) {
                    if (ruleBo.getItemId() == itemListBo.getItemId()) {
                        itemListBo.setLabelRuleBoList(ruleBo.getItemLabelMarkingResponses());
                    }
                }
            }
        }
    }

    /**
     * Same matching as applyLabelRules, but it also copies the image mark. It is generic so a list
     * of any ItemBo subtype can be passed.
     */
    public static <T extends ItemBo> void applyLabelRulesToItems(@NotNull MarkAnalysis it, @NotNull List<T> itemBoList) {
        if (it != null && it.getData() != null && itemBoList != null) {
            List<MarkAnalysis.MarkBo> rules = it.getData();
            for (MarkAnalysis.MarkBo ruleBo : rules) {
                for (T item : itemBoList) {
                    if (ruleBo.getItemId() == item.getItemId()) {
                        item.setLabelRuleBoList(ruleBo.getItemLabelMarkingResponses());
                        item.setImageMark(ruleBo.getImageMark());
                    }
                }
            }
        }
    }

    /**
     * Labels (and marks, as applyLabelRulesToItems does) the goods of a tomorrow list's rows; type 7 (topics) also
     * each row's topic goods.
     */
    public static void loadLabels(List<TableTimeInfo> rows, List<MarkAnalysis.MarkBo> marks, int type) {
        MarkAnalysis analysis = new MarkAnalysis();
        analysis.data = marks;
        for (TableTimeInfo row : rows) {
            // A fresh list per row, so each row's goods are matched on their own; a type 7 row
            // with one item and three topic goods gives a four-element list.
            List<ItemBo> goods = new java.util.ArrayList<>();
            if (row.getItemBo() != null) goods.add(row.getItemBo());
            if (type == 7 && row.getBizInfo() != null) goods.addAll(row.getBizInfo().getBrandItemList());
            applyLabelRulesToItems(analysis, goods);
        }
    }
}
