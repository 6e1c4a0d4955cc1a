package com.obleto.found.vipmarker.found.presenter;

import com.obleto.found.vipmarker.found.contract.VipFoundContract;

/**
 * Adds nothing to AbstractFoundPresenter. The subscriber and callbacks sit in VipFoundPresenter$1
 * to $4.
 */
public class VipFoundPresenter extends VipFoundContract.AbstractFoundPresenter {


}
