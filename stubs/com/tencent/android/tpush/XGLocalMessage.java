// Stand-in for Tencent XG push's XGLocalMessage (a push service, not on Maven Central): a notification the app posts itself.
package com.tencent.android.tpush;

public class XGLocalMessage {
    private String title = "";
    private String content = "";
    private int iconType;
    private String date = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIcon_type() {
        return iconType;
    }

    public void setIcon_type(int iconType) {
        this.iconType = iconType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
