// Stand-in for the Matisse media picker's capture setting (com.zhihu.matisse, not served by the registry): the file provider authority a camera capture would be saved through.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final String authority;

    public CaptureStrategy(String authority) {
        this.authority = authority;
    }
}
