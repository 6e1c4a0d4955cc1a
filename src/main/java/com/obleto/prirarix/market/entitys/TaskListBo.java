/*
 * A response whose data is a plain list of TaskCenterBo entries.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

import java.util.List;

public class TaskListBo extends BaseYJBo {
    public List<TaskCenterBo> data;
}
