/*
 * Has no fields; an instance carries only its type and is still Serializable.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class FeedbackBo implements Serializable {

    public FeedbackBo() {
    }
}
