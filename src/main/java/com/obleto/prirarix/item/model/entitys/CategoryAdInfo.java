package com.obleto.prirarix.item.model.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The advertisement shown at the top of a category.
 */
public class CategoryAdInfo extends BaseYJBo {
}
