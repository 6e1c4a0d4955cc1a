/*
 * BaseYJBo subclass exposing one public AwardEventBo field named data.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.eventbusbo.AwardEventBo;

public class PrizeInfoBo extends BaseYJBo {
    //中奖信息
    public AwardEventBo data;
}
