/*
 * Lets a collector store info entries and reach the context.
 */
package com.dalnevel.android.tracking.sdk;

import android.content.Context;

interface IfInfoHolder {
    void putInfo(String labelKey, InfoElement infoElement);

    Context getContext();
}
