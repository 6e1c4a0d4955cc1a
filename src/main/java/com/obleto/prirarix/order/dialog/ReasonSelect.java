/*
 * Shows a bottom-anchored dialog where the user picks a reason from a Selector fed by the given
 * item values, and reports the picked names. The constructor builds the Selector and a ReasonModel
 * and sizes the window; show() attaches a DataProvider that forwards each data request to that
 * ReasonModel before displaying. A result listener is installed either through
 * setReasonSelectedListener, which dismisses and joins the picked names with "/", or through
 * create, which hands a raw SelectedListener straight to the selector and shows the dialog at
 * once.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ApplyCompensateDataBo;
import com.obleto.prirarix.personalized.view.addrselect.DataProvider;
import com.obleto.prirarix.personalized.view.addrselect.ISelectAble;
import com.obleto.prirarix.personalized.view.addrselect.SelectedListener;
import com.obleto.prirarix.personalized.view.addrselect.Selector;

import java.util.ArrayList;
import java.util.List;

public class ReasonSelect extends BaseDialog {


    public Context context;
    public Selector selector;
    public ReasonModel reasonModel;

    public interface ReasonSelectedListener {
        public void onComplete(String reason);
    }

    public ReasonSelect(Context context, List<ApplyCompensateDataBo.ItemObjectValue> itemObjectValues) {
        super(context, R.style.bottom_dialog);
        setup(context, itemObjectValues);
    }

    /**
     * The selector is created before setContentView because its root view becomes the dialog
     * content; window size and gravity are only adjusted when getWindow returns a window.
     */
    public void setup(Context context, List<ApplyCompensateDataBo.ItemObjectValue> itemObjectValues) {
        selector = new Selector(context, 3);
        this.context = context;
        reasonModel = new ReasonModel(itemObjectValues);
        setContentView(selector.getRootView());

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = computeHeight(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

        selector.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        selector.setTitle("原因选择");
    }

    // Screen height minus 198dp, rounded to pixels
    public final int computeHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        float density = dm.density;

        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 198dp is
        // 544.5, plus 0.5 gives 545, so a 1920px screen yields 1375.
        int height = dm.heightPixels - (int) (density * 198.0f + 0.5f);
        return height;
    }

    public void setReasonSelectedListener(final ReasonSelectedListener listener) {
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onSelected(ArrayList<ISelectAble> selectedItems) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closed.
                dismiss();
                StringBuffer buffer = new StringBuffer();
                // Names are joined with "/" only between entries: picks "A" and "B" give "A/B",
                // one pick gives just its name, and an empty list gives an empty string.
                for (int i = 0; i < selectedItems.size(); i++) {
                    buffer.append(selectedItems.get(i).getName());
                    if (i != selectedItems.size() - 1) {
                        buffer.append("/");
                    }
                }

                listener.onComplete(buffer.toString());
            }
        });
    }

    @Override
    public void show() {
        // The provider is attached on every show, so each display replaces the previous one and
        // reads from the current reasonModel.
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int tab, int num, DataReceiver receiver) {
                reasonModel.loadOptions(tab, num, receiver);
            }
        });
        super.show();
    }

    public static ReasonSelect create(Context context,List<ApplyCompensateDataBo.ItemObjectValue> itemObjectValues, SelectedListener listener) {
        ReasonSelect dialog = new ReasonSelect(context, itemObjectValues);
        // This replaces any listener set through setReasonSelectedListener, so the caller gets the
        // raw selected items, and nothing here dismisses the dialog or joins the names.
        dialog.selector.setSelectedListener(listener);
        dialog.show();
        return dialog;
    }

}
