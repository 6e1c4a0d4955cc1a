/*
 * Wires the activity's shared back area to a BackInterface so that a tap on it calls onBack. The
 * activity's content view must already be set, since the layout is looked up in the constructor.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.obleto.R;

public class NewBackView {
    private BackInterface backInterface;
    private LinearLayout backLayout;

    public interface BackInterface {
        public void onBack();
    }

    public NewBackView(Activity activity, BackInterface backInterface) {
        this.backInterface = backInterface;
        backLayout = (LinearLayout) activity.findViewById(R.id.public_back_layout);
        backLayout.setOnClickListener(new BackOnClicklistener());
    }

    class BackOnClicklistener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (backInterface != null) {
                backInterface.onBack();
            }
        }
    }


}
