// Stand-in for the Weibo SDK's TextObject (not on Maven Central): the text of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
