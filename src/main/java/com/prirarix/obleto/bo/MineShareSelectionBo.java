/*
 * A response whose non-static inner DataBean holds a list of MineRecItemBo items.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * @分享好物
 */
public class MineShareSelectionBo extends BaseYJBo{

    public DataBean data;


    public class DataBean{

        public List<MineRecItemBo> itemList;
    }



}
