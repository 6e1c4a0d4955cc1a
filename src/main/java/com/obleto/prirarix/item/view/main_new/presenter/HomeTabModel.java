/*
 * Adds nothing to BaseYJModel; the tab presenter registers it to issue its request.
 */
package com.obleto.prirarix.item.view.main_new.presenter;

import com.obleto.prirarix.base.model.BaseYJModel;

public class HomeTabModel extends BaseYJModel {
}
