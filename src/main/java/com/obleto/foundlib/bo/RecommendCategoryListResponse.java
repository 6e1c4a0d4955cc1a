package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The recommended categories of the discover page; its requests read only the error code.
 */
public class RecommendCategoryListResponse extends BaseYJBo {
}
