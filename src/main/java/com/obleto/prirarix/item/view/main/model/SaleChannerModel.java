package com.obleto.prirarix.item.view.main.model;

import com.obleto.prirarix.base.model.BaseYJModel;

/**
 * 特价频道 数据请求
 */
public class SaleChannerModel extends BaseYJModel {

}
