/*
 * Text-to-sticker IM message that adds a list of PasterBaseBo items to the ImBaseBo fields.
 */
package com.obleto.prirarix.personalized.bo.im;

import com.obleto.prirarix.personalized.bo.live.PasterBaseBo;

import java.util.List;

/**
 *  文字变贴纸bo
 */
public class ImPasterBo extends ImBaseBo {

    /**
     * Stores the given list reference as it is.
     */
    public ImPasterBo(int customType, int liveId, List<PasterBaseBo> pasterList) {
        super(customType, liveId);
        this.pasterList = pasterList;
    }

    private List<PasterBaseBo> pasterList;

    public List<PasterBaseBo> getPasterList() {
        return pasterList;
    }

    public void setPasterList(List<PasterBaseBo> pasterList) {
        this.pasterList = pasterList;
    }

    /**
     * Leaves every field at its default, pasterList included as null.
     */
    public ImPasterBo() {

    }
}
