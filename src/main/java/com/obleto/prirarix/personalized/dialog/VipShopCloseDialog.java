/*
 * Shows a dialog fragment with a close icon and two action buttons, and forwards each tap to an
 * optional listener set by the caller. newInstance stores the given message in the arguments under
 * the key "message". onCreateView sets up the window with no title, a custom animation and a
 * transparent background.
 */
package com.obleto.prirarix.personalized.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obleto.prirarix.personalized.R;

public class VipShopCloseDialog extends DialogFragment implements View.OnClickListener {
    public static String TAG = "VipShopCloseDialog";
    public Window window;
    public ShopDialogFragmentClickImpl clickListener;

    public static VipShopCloseDialog newInstance(String message) {
        VipShopCloseDialog fragment = new VipShopCloseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setClickListener(ShopDialogFragmentClickImpl clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Close notifies the listener and then the fragment dismisses itself. The code and shop
        // buttons only notify the listener and leave the dialog open. With no listener set, only
        // close has any effect.
        if (viewId == R.id.img_close) {
            if (clickListener != null) {
                clickListener.dismiss();
            }
            dismiss();

        } else if (viewId == R.id.btn_code) {
            if (clickListener != null) {
                clickListener.onCodeClick();
            }
        } else if (viewId == R.id.btn_shop) {
            if (clickListener != null) {
                clickListener.onShopClick();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        window = getDialog().getWindow();
        View view=inflater.inflate(R.layout.shop_close_dialog_vip, container);
        view.findViewById(R.id.btn_code).setOnClickListener(this);
        view.findViewById(R.id.btn_shop).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);

        if(window!=null){
            // requestFeature must be called before the dialog's content is set, and DialogFragment
            // sets it after onCreateView returns, so the call is made here.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(R.style.popuwindow_style);
            // Color 0 is fully transparent, so only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        setCancelable(true);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface ShopDialogFragmentClickImpl {
        void onCodeClick();

        void dismiss();

        void onShopClick();
    }

}
