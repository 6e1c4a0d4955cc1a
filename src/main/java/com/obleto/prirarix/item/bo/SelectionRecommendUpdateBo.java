package com.obleto.prirarix.item.bo;

/**
 * 更新推荐了文描
 */
public class SelectionRecommendUpdateBo {
}
