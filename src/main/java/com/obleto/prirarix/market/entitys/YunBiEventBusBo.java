/*
 * Holds a single public boolean flag, defaulting to false, and no methods.
 */
package com.obleto.prirarix.market.entitys;

public class YunBiEventBusBo {
    public boolean iSrefreshYunBiListData;

}
