/*
 * Serves a three-level tree of compensation reasons to a cascading selector, one level at a time.
 * loadOptions is the entry point: level 0 gives the root items and level 1 the children of the
 * chosen reason. Level 2 gives the children of the chosen sub-reason, found through the reason
 * code stored by the previous level-1 call, so calls must come in level order. Results reach the
 * receiver as a new list, or as null when the matched entry has no children.
 */
package com.obleto.prirarix.order.dialog;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.order.entity.ApplyCompensateDataBo;
import com.obleto.prirarix.personalized.view.addrselect.DataProvider;
import com.obleto.prirarix.personalized.view.addrselect.ISelectAble;

import java.util.ArrayList;
import java.util.List;

public class ReasonModel {

    public final List<ApplyCompensateDataBo.ItemObjectValue> items;
    public final int levelCategory = 0;
    public final int levelReason = 1;
    public final int levelSubReason = 2;

    /**
     * Written by a level-1 call and read by the next level-2 call to locate the parent reason.
     */
    public int selectedReasonCode;

    public int selectedSubReasonCode;

    public ReasonModel(List<ApplyCompensateDataBo.ItemObjectValue> items) {
        this.items = items;
    }

    /**
     * A level other than 0, 1 or 2 does nothing and never calls the receiver.
     */
    public void loadOptions(int level, int itemCode, DataProvider.DataReceiver dataReceiver) {
        if (level == levelCategory) {
            loadRootOptions(dataReceiver);
        } else if (level == levelReason) {
            selectedReasonCode = itemCode;
            loadSubReasons(itemCode, dataReceiver);
        } else if (level == levelSubReason) {
            selectedSubReasonCode = itemCode;
            loadThirdLevelOptions(selectedReasonCode, itemCode, dataReceiver);
        }
    }

    public void loadRootOptions(DataProvider.DataReceiver dataReceiver) {
        // The items are copied into a new list typed as ISelectAble, so the receiver never holds
        // the model's own list.
        List<ISelectAble> list = new ArrayList<>(items.size());
        list.addAll(items);
        dataReceiver.onDataReceived(list);
    }

    public final void loadSubReasons(int reasonCode, DataProvider.DataReceiver dataReceiver) {
        // Each item whose code matches triggers a delivery, so duplicate codes deliver more than
        // once and an unknown code delivers nothing.
        for (ApplyCompensateDataBo.ItemObjectValue itemObjectValue : items) {
            if (itemObjectValue.getReasonCode() == reasonCode) {
                if (!CollectionUtils.isEmpty(itemObjectValue.getSubReasonList())) {
                    List<ISelectAble> list = new ArrayList<>(itemObjectValue.getSubReasonList().size());
                    list.addAll(itemObjectValue.getSubReasonList());
                    dataReceiver.onDataReceived(list);
                } else {
                    dataReceiver.onDataReceived(null);
                }
            }
        }
    }

    /**
     * Example: codes 3 then 7 find the root item with code 3, then its child with code 7, and
     * deliver that child's children. Null is delivered when the root item or that child has no
     * children; nothing is delivered when no code matches.
     */
    public final void loadThirdLevelOptions(int firstLevelCode, int secondLevelCode, DataProvider.DataReceiver dataReceiver) {
        for (ApplyCompensateDataBo.ItemObjectValue firstLevelItem : items) {
            if (firstLevelItem.getReasonCode() == firstLevelCode) {
                if (!CollectionUtils.isEmpty(firstLevelItem.getSubReasonList())) {
                    for (ApplyCompensateDataBo.ItemObjectValue secondLevelItem : firstLevelItem.getSubReasonList()) {
                        if (secondLevelItem.getReasonCode() == secondLevelCode) {
                            if (!CollectionUtils.isEmpty(secondLevelItem.getSubReasonList())) {
                                List<ISelectAble> list = new ArrayList<>(secondLevelItem.getSubReasonList().size());
                                list.addAll(secondLevelItem.getSubReasonList());
                                dataReceiver.onDataReceived(list);
                            } else {
                                dataReceiver.onDataReceived(null);
                            }
                        }
                    }
                } else {
                    dataReceiver.onDataReceived(null);
                }
            }
        }
    }
}
