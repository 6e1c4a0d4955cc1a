/*
 * Hosts the controller's shared view for the filter type passed in the intent, or 1 when it is
 * absent. It forwards the back key to the manager and detaches the view whenever the activity
 * finishes.
 */
package com.obleto.prirarix.item.view.search.widget.filter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

public class FilterPickDialog extends AppCompatActivity {

    public int filterType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterType = getIntent().getIntExtra("filterType", 1);
        View view = FilterPickManager.getInstance().createView(filterType, this);
        setContentView(view);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2F)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FilterPickManager.getInstance().handleBack(filterType);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the reused view is unparented and dialogOpened is cleared.
        FilterPickManager.getInstance().detachView(filterType);
    }
}
