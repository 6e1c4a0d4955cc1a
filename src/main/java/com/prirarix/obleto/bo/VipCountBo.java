/*
 * A BaseYJBo response whose data is a single int, 0 when unset.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipCountBo extends BaseYJBo{
    public int data;
}
