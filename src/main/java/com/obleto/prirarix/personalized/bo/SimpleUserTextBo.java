/*
 * Wraps one UserTextBo in the public data field, with no accessors.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SimpleUserTextBo extends BaseYJBo {
    public UserTextBo data;
}
