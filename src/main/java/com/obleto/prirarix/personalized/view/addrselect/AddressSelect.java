/*
 * Shows the address picker as a full-width dialog pinned to the bottom of the screen. A Selector
 * view presents the levels, and AddressModel supplies each level's data once show attaches a
 * DataProvider. The finished choice comes back as one space-joined string. Both constructors call
 * init, which builds the Selector and the model, sizes the window and makes the close view dismiss
 * the dialog.
 */
package com.obleto.prirarix.personalized.view.addrselect;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.prirarix.personalized.R;

import java.util.ArrayList;

public class AddressSelect extends BaseDialog {
    public Selector selector;
    public Context context;
    public AddressModel addressModel;

    public AddressSelect(Context context) {
        super(context, R.style.bottom_dialog);
        init(context, false);
    }

    public AddressSelect(Context context, boolean showTitle) {
        super(context, R.style.bottom_dialog);
        init(context, showTitle);
    }

    public void init(Context context, boolean hasTitle) {
        this.selector = new Selector(context, 3);//3表示 provice,city,state
        this.context = context;
        this.addressModel = new AddressModel(context);

        setContentView(selector.getRootView());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window fills the width and takes its height from getDialogHeight, and gravity
            // anchors it to the bottom.
            lp.height = getDialogHeight(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

        if (hasTitle) {
            this.selector.setTitle("新地址");
        }

        this.selector.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static int getDialogHeight(Context context) {
        // Half the screen height in pixels plus 66 pixels: a height of 1920 gives 960 + 66 = 1026.
        return context.getResources().getDisplayMetrics().heightPixels / 2 + 66;
    }

    public void setOnAddressSelectedListener(final AddreSelectedL listener) {
        this.selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onSelected(ArrayList<ISelectAble> result) {
                // Dismisses first, then joins the names with single spaces and no trailing space:
                // [A, B, C] gives "A B C".
                dismiss();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < result.size(); i++) {
                    stringBuffer.append(result.get(i).getName());
                    if (i != result.size() - 1) {
                        stringBuffer.append(" ");
                    }
                }

                listener.onComplete(stringBuffer.toString());
            }
        });
    }

    @Override
    public void show() {
        // Attached on each show, before the dialog appears, so every level request goes to the
        // same AddressModel and its saved selections.
        this.selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int type, int selectedIndex, DataReceiver receiver) {
                addressModel.onSelect(type, selectedIndex, receiver);
            }
        });
        super.show();
    }

    public interface AddreSelectedL {

        /**
         * 当点击地址后返回地址
         *
         * @param address
         */
        void onComplete(String address);
    }
}
