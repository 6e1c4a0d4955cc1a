/*
 * Declares one static method that takes a Context and whose body does nothing.
 */
package com.elsarel.dexoptfix;

import android.content.Context;

public class DexOptFix {

    public static void fix(Context context) {
    }
}
