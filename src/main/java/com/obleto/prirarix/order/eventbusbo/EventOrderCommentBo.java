/*
 * Carries one comment id, set at construction and readable through the public field or the getter.
 */
package com.obleto.prirarix.order.eventbusbo;

public class EventOrderCommentBo {
    public int commentId;

    public EventOrderCommentBo(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentId() {
        return commentId;
    }
}
