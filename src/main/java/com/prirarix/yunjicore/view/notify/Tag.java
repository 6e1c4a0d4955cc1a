package com.prirarix.yunjicore.view.notify;

import java.util.Arrays;
import java.util.List;

/**
 * The screens a notify message may show on, by activity class name.
 */
public final class Tag {
    private final List<String> names;

    private Tag(List<String> names) {
        this.names = names;
    }

    public static Tag of(String... names) {
        return new Tag(Arrays.asList(names));
    }

    /** A tag naming no screen: its message shows on whichever screen is on top. */
    public static Tag create() {
        return new Tag(null);
    }

    /** True when one of the showing screen's tags is one of this tag's names. */
    public boolean matches(List<String> tags) {
        if (names == null) {
            return true;
        }
        if (tags == null) {
            return false;
        }
        for (String tag : tags) {
            if (names.contains(tag)) {
                return true;
            }
        }
        return false;
    }
}
