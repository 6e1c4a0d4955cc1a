// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): how a header or footer moves while the content is dragged.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** It moves along with the content. */
    Translate
}
