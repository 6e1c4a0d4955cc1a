// Stand-in for the passport OCR SDK's developer licence code (vendor SDK, not served): no licence here, so the code is empty.
package com.kernal.passport.sdk.utils;

public class Devcode {
    public static final String a = "";
}
