/*
 * Response wrapper whose data field carries the VersionBo; getData returns it, possibly null.
 */
package com.obleto.prirarix.personalized.bo;

public class VersionResponse {

    private VersionBo data;

    public VersionBo getData() {
        return data;
    }
}
