package com.prirarix.yunjicore.widget.suspension;

/**
 * An entry of a list that SuspensionDecoration groups under section titles: entries with the same
 * tag in a row share one title.
 */
public interface ISuspensionInterface {

    /** Whether the entry shows under a section title at all. */
    boolean isShowSuspension();

    /** The section title the entry shows under. */
    String getSuspensionTag();
}
