/*
 * One page of novice lessons as a ClassManageBo list sent at the top level, not under data.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 新手学院: one page of lessons.
 */
public class NoobCollegeBo extends BaseYJBo {
    private List<ClassManageBo> classManageList;

    public List<ClassManageBo> getClassManageList() {
        return classManageList;
    }
}
