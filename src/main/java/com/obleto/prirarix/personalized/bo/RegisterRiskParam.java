/*
 * An empty serializable type with no fields, so it carries no data.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class RegisterRiskParam implements Serializable {

    public RegisterRiskParam() {
    }
}
