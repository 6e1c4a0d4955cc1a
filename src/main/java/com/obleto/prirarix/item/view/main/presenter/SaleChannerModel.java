/*
 * Declares no members of its own; all of its behaviour comes from BaseYJModel.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.model.BaseYJModel;

public class SaleChannerModel extends BaseYJModel {
}
