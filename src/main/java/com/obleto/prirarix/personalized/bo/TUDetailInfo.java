/*
 * An empty Serializable type with no fields and only a no-argument constructor.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class TUDetailInfo implements Serializable {

    public TUDetailInfo() {
    }
}
