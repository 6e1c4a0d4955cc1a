/*
 * A response that carries a single MessageBoxBo in data.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class OfficialStickMessageBo extends BaseYJBo {

    public MessageBoxBo data;
}
