/*
 * Parsed ID card reply built by LFIDCardParser. The presenter reads status, side, type and image64
 * and combines them with the card and validity; side is the raw reply string that the presenter
 * compares with "front" and "back". Request id, image id and rotate have setters only.
 */
package cn.welvarex.idcard;

public class LFIDCardResult {
    private String requestId;
    private String status;
    private String imageId;
    private String side;
    private String rotate;
    private String type;
    private String image64;

    private LFIDCard card;
    private LFIDCardValidity validity;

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

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    public LFIDCard getCard() {
        return card;
    }

    public void setCard(LFIDCard card) {
        this.card = card;
    }

    public LFIDCardValidity getValidity() {
        return validity;
    }

    public void setValidity(LFIDCardValidity validity) {
        this.validity = validity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returned as stored and handed to onSuccess as the full image, with no decoding here.
     */
    public String getImage64() {
        return image64;
    }

    public void setImage64(String image64) {
        this.image64 = image64;
    }
}
