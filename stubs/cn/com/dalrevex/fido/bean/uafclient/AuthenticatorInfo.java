// Stand-in for the FIDO UAF client SDK's authenticator description (vendor SDK, not served): its AAID.
package cn.com.dalrevex.fido.bean.uafclient;

import java.io.Serializable;

public class AuthenticatorInfo implements Serializable {
    private String aaid;

    public String getAaid() {
        return aaid;
    }
}
