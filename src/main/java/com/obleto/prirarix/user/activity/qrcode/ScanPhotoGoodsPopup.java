/*
 * Shows a bottom popup from a BaseActivity and links it to the web fragment that the activity
 * hosts in its webFragmentContainer. initView picks up that fragment, if it is a WebFragment, so
 * that dispatchStart and sendStopToWeb can later tell the page to start or stop. Tapping the root
 * view closes the popup. Because the constructor registers with EventBus, a ScanDialogControlBo
 * event posted on the main thread can also close it.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.eventbusbo.ScanDialogControlBo;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.WebFragment;
import com.obleto.prirarix.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanPhotoGoodsPopup extends BasePopupWindow {
    public WebFragment webFragment;
    public ViewGroup rootView;



    public ScanPhotoGoodsPopup(BaseActivity context) {
        super(context, CommonTools.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        // Registering here lets onJsCallDismiss receive ScanDialogControlBo events for as long as
        // this instance stays registered.
        EventBus.getDefault().register(this);
    }

    public void sendStopToWeb()
    {
        // Both the fragment and its WebView can be null, for example before initView has found a
        // WebFragment, and then no "onStop" call is made.
        if (webFragment != null && webFragment.getWebView() != null) {
            WebViewUtils.callJsFunction(webFragment.getWebView(), "onStop");
        }
    }

    public ScanPhotoGoodsPopup showAtBottom(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // The background drawable is cleared after showAtLocation, so the popup is already on
        // screen when this runs.
        setBackgroundDrawable(null);
        return this;
    }

    @Override
    public void initView(GenericViewHolder baseViewHolder) {
        rootView = (ViewGroup) baseViewHolder.rootView;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The lookup goes through the host activity's fragment manager, not a child manager, so it
        // finds whatever fragment the activity currently holds in that container.
        Fragment lastFragment = ((BaseActivity) mActivity).getSupportFragmentManager().findFragmentById(R.id.webFragmentContainer);
        // Any other fragment type, or an empty container, leaves webFragment null, and the page
        // hooks below then do nothing.
        if (lastFragment instanceof WebFragment) {
            webFragment = (WebFragment) lastFragment;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_dialog_scan_photo_result_layout;
    }

    /**
     * When the fragment is a ScanPhotoResultFrag, reloadPage2 reloads the page and then calls the
     * page's "onStart" function.
     */
    public void dispatchStart() {
       if(webFragment != null){
           webFragment.reloadPage2();
       }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsCallDismiss(ScanDialogControlBo bo) {
        try {
            // An event with isShow true is ignored here, and a hide event is ignored if the popup
            // is not showing; any exception from dismiss is only printed.
            if (!bo.isShow && isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
