/*
 * Shows a pop-up window built from the popwin_new_image layout, with a close control and an image.
 * Tapping either one dismisses the window. Tapping the image then also calls the listener
 * registered with setListener, if one is set.
 */
package com.prirarix.obleto.view.poupwin;

import android.app.Activity;
import android.view.View;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;

public class NewImagePopWindow extends BasePopupWindow implements View.OnClickListener {
    private NewImgPopWinOnClicklinstener listener ;
    public NewImagePopWindow(Activity context) {
        super(context);
    }
    @Override
    public int setLayoutId() {
        return R.layout.popwin_new_image;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        viewHolder.setOnClickListener(R.id.popwin_close,this);
        viewHolder.setOnClickListener(R.id.popwin_image,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popwin_close:
                this.dismiss();
                break;
            // The window is dismissed before the callback runs, so the listener sees a closed
            // pop-up. With no listener set, a tap on the image only closes it.
            case R.id.popwin_image:
                this.dismiss();
                if(listener != null)listener.onImageClick() ;
                break;
        }
    }

    public void setListener(NewImgPopWinOnClicklinstener listener){
        this.listener = listener ;
    }
    public interface NewImgPopWinOnClicklinstener{
        void onImageClick() ;
    }


}
