/*
 * Holds a content type and content id pair, both set only by its constructor.
 */
package com.obleto.prirarix.personalized.bo;

public class LongTextLabelKVbo {
    private String content_type;
    private String content_id;

    public LongTextLabelKVbo(String content_type, String content_id) {
        this.content_type = content_type;
        this.content_id = content_id;
    }
}
