/*
 * Holds a list of File objects in a BaseYJBo subclass; the constructor and setter store the given
 * reference as is, and the getter returns it.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.File;
import java.util.List;

public class PicListBo extends BaseYJBo {
    private List<File> mDatas;

    public PicListBo(List<File> mDatas) {
        this.mDatas = mDatas;
    }

    public List<File> getDatas() {
        return mDatas;
    }

    public void setDatas(List<File> mDatas) {
        this.mDatas = mDatas;
    }
}
