/*
 * Abstract parcelable card base holding a fixed-size pixel array and a text value, reporting no
 * special parcel contents.
 */
package cn.welvarex.ocr;

import android.os.Parcelable;

public abstract class LFCard implements Parcelable {
    public enum Side {
        FRONT,BACK
    }

    protected int[] pixels = new int[1024*1000];
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
