// Stand-in for AndroidAutoSize's ExternalAdaptInfo (me.jessyan.autosize is not on Maven Central): the design size set for a page from outside it.
package me.jessyan.autosize.external;

public class ExternalAdaptInfo {
    private boolean isBaseOnWidth;
    private float sizeInDp;

    public ExternalAdaptInfo(boolean isBaseOnWidth) {
        this.isBaseOnWidth = isBaseOnWidth;
    }

    public ExternalAdaptInfo(boolean isBaseOnWidth, float sizeInDp) {
        this.isBaseOnWidth = isBaseOnWidth;
        this.sizeInDp = sizeInDp;
    }

    public boolean isBaseOnWidth() {
        return isBaseOnWidth;
    }

    public float getSizeInDp() {
        return sizeInDp;
    }
}
