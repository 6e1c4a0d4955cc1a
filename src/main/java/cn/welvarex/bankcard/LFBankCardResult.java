/*
 * Parsed bank card reply built by LFBankcardParser; the presenter reads only the status and the
 * card, and the card stays null when the reply has no result object.
 */
package cn.welvarex.bankcard;

public class LFBankCardResult {
    private String requestId;
    private String status;
    private String imageId;
    private LFBankCard card;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public LFBankCard getCard() {
        return card;
    }

    public void setCard(LFBankCard card) {
        this.card = card;
    }
}
