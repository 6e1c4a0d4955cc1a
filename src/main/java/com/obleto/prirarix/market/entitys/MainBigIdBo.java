/*
 * Response model of seven public numbers: six int ids and one long logisticsTime.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class MainBigIdBo extends BaseYJBo {

    public int messageBoxBigId;
    public int itemBigId;
    public int orderBigId;
    public int materialId;
    public int trianMessageBigId;
    public int randomfreeBigId;
    public long logisticsTime;
}
