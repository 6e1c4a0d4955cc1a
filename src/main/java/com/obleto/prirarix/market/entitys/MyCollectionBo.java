package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 我收藏的课程 response.
 */
public class MyCollectionBo extends BaseYJBo {
}
