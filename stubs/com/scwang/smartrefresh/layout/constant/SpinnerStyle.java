// Stand-in for SmartRefreshLayout 1.1.x's SpinnerStyle (com.scwang.smartrefresh is not on Maven Central).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header or footer moves with the content. */
    Translate
}
