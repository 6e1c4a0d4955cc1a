/*
 * Wraps one LabelBo in the public data field, with no accessors.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SimpleLabelBo extends BaseYJBo {
    public LabelBo data;
}
