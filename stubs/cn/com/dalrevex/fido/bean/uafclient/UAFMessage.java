// Stand-in for the FIDO UAF client SDK's message bean (vendor SDK, not served): carries one UAF protocol message.
package cn.com.dalrevex.fido.bean.uafclient;

public class UAFMessage {
    private String uafProtocolMessage;

    public String getUafProtocolMessage() {
        return uafProtocolMessage;
    }

    public void setUafProtocolMessage(String uafProtocolMessage) {
        this.uafProtocolMessage = uafProtocolMessage;
    }
}
