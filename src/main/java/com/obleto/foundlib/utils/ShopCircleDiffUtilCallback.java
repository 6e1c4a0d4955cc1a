/*
 * Tells a list diff whether two UserTextBo entries are the same post and whether what the row
 * shows changed. Identity is the recId. Content compares praise state and count, download, save,
 * share and follow flags, and item and consumer ids, then the image and label lists.
 */
package com.obleto.foundlib.utils;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.DiffUtilBaseCallback;

import java.util.List;

public class ShopCircleDiffUtilCallback extends DiffUtilBaseCallback<UserTextBo> {

    public ShopCircleDiffUtilCallback(List<UserTextBo> oldDatas, List<UserTextBo> newDatas) {
        super(oldDatas, newDatas);
    }

    @Override
    public boolean isItemSame(UserTextBo oldUserText, UserTextBo newUserText) {
        return oldUserText.getRecId() == newUserText.getRecId();
    }

    @Override
    public boolean isContentSame(UserTextBo oldUserTextBo, UserTextBo newUserTextBo) {
        // Any differing scalar field ends the check with false before the lists are compared.
        if (oldUserTextBo.getIsPraise() != newUserTextBo.getIsPraise()) {
            return false;
        }

        if (oldUserTextBo.getPraise() != newUserTextBo.getPraise()) {
            return false;
        }

        if (oldUserTextBo.getDownloadVideo() != newUserTextBo.getDownloadVideo()) {
            return false;
        }

        if (oldUserTextBo.getSaveImg() != newUserTextBo.getSaveImg()) {
            return false;
        }

        if (oldUserTextBo.getShare() != newUserTextBo.getShare()) {
            return false;
        }

        if (oldUserTextBo.getIsFocused() != newUserTextBo.getIsFocused()) {
            return false;
        }

        if (oldUserTextBo.getItemId() != newUserTextBo.getItemId()) {
            return false;
        }

        if (oldUserTextBo.getConsumerId() != newUserTextBo.getConsumerId()) {
            return false;
        }

        List oldImgList = oldUserTextBo.getImgList();
        List newImgList = newUserTextBo.getImgList();
        // Image lists are compared only when both are non-empty; if either is null or empty this
        // check passes, so three images versus none still counts as the same.
        if (!CollectionUtils.isEmpty(oldImgList) && !CollectionUtils.isEmpty(newImgList)) {
            if (oldImgList.size() != newImgList.size()) {
                return false;
            }else {
                if (!oldImgList.equals(newImgList)) {
                    return false;
                }
            }
        }

        List<LabelBo> oldLabelList = oldUserTextBo.getLabelList();
        List<LabelBo> newLabelList = newUserTextBo.getLabelList();
        // Labels follow the same rule, and when both are present their equals result is the final
        // answer.
        if (!CollectionUtils.isEmpty(oldLabelList) && !CollectionUtils.isEmpty(newLabelList)) {
            if (oldLabelList.size() != newLabelList.size()) {
                return false;
            }else {
                return oldLabelList.equals(newLabelList);
            }
        }else {
            return true;
        }
    }

    @Override
    public Object buildChangePayload(UserTextBo oldUserTextBo, UserTextBo newUserTextBo) {
        // No payload object is built for changed rows.
        return null;
    }
}
