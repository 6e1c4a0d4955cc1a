package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * All first-level categories of the category screen.
 */
public class AllCategoryLevelBo extends BaseYJBo {
}
