package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 我收藏的课程 response: one page of favourite lessons.
 */
public class MyCollectionBo extends BaseYJBo {
    private List<ClassManageBo> classManageList;

    public List<ClassManageBo> getClassManageList() {
        return classManageList;
    }
}
