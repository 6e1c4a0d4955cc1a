/*
 * Message record with public fields and no accessors. linkValue keeps a JSON array as a raw
 * string, as in the sample, so readers must parse it themselves.
 */
package com.obleto.prirarix.personalized.bo;

public class InsideMessageBo {
    /**
     * messageId : 7840
     * title : 中饭用老兰州乱炖羊肉粉吧~颗粒分明、面香入魂，真的绝了！
     * linkType : 23
     * linkValue : [{"value":"productDetail.html?productId=8237592","type":"0"}]
     * openValue : 0
     * effectiveTime : 1591630800000
     * fadeTime : 3000
     */

    public int messageId;
    public String title;
    public String content;
    public String messageImg;
    public int linkType;
    public String linkValue;
    public String openValue;
    public long effectiveTime;
    public long fadeTime;
}
