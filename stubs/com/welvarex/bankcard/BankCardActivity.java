// Stand-in for the SDK's camera screen BankCardActivity (vendor SDK, not served): no camera here, so it returns at once as cancelled.
package com.welvarex.bankcard;

import android.app.Activity;
import android.os.Bundle;

public class BankCardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
