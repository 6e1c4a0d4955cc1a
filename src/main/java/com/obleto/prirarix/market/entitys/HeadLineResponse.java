/*
 * Wraps a public list of HeadLineItemBo as a BaseYJBo's data field.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class HeadLineResponse extends BaseYJBo {

    public List<HeadLineItemBo> data;

}
