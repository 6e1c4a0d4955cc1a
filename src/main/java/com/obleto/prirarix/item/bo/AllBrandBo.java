package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * All brands of the category screen.
 */
public class AllBrandBo extends BaseYJBo {
}
