/*
 * Response type extending BaseYJBo, with a public list of AwardEventBo entries in data that is
 * null until assigned.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.eventbusbo.AwardEventBo;

import java.util.List;

public class UnRealTimeMsgBo extends BaseYJBo {
    public List<AwardEventBo> data;
}
