/*
 * Carries one content string that the constructor sets and the only getter reads back.
 */
package com.obleto.prirarix.personalized.bo.shop;

public class GoSearchEvent {
    String content;

    public GoSearchEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
