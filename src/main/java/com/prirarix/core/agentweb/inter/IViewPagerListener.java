package com.prirarix.core.agentweb.inter;

/**
 * Told whether the pager around a web view may take the swipe: false when a touch starts on the
 * page, true once the page scrolls.
 */
public interface IViewPagerListener {

    void priorSlide(boolean isCanSlide);
}
