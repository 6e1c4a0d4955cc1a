// Stand-in for the FIDO UAF client SDK's discovery result (vendor SDK, not served): the authenticators found on the device.
package cn.com.dalrevex.fido.bean.uafclient;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryData {
    private List<AuthenticatorInfo> availableAuthenticators = new ArrayList<>();

    public List<AuthenticatorInfo> getAvailableAuthenticators() {
        return availableAuthenticators;
    }
}
