// Stand-in for the Weibo SDK's WeiboMultiMessage (not on Maven Central): text, picture and web page card of one Weibo post.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
