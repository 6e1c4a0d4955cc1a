/*
 * Static help screen with a navigation bar titled paid_to_guide whose back action closes the
 * activity, and a packaged drawable shown in the image view.
 */
package com.prirarix.obleto.activity.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.prirarix.obleto.view.PublicNavigationView;

public class ACT_Guide extends ACT_Base {

    private CustomNewNetworkImageView guideImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);

        new PublicNavigationView(ACT_Guide.this, R.string.paid_to_guide, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                ACT_Guide.this.finish();
            }
        });

        guideImg = (CustomNewNetworkImageView) findViewById(R.id.guide_img);
        // The bitmap is decoded from a packaged resource and set with setLocalImageBitmap, not
        // loaded by URL.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide);
        guideImg.setLocalImageBitmap(bitmap);
    }
}
