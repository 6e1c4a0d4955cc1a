package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 课程收藏状态: data is true while the lesson is in the user's collection.
 */
public class ClassFavoriteStatusBo extends BaseYJBo {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
