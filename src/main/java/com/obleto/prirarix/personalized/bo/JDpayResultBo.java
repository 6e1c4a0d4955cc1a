/*
 * Holds a JD pay result's status string, which no method here sets.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class JDpayResultBo implements Serializable {
    private String payStatus;

    public JDpayResultBo() {
    }

    public String getPayStatus() {
        return payStatus;
    }
}
