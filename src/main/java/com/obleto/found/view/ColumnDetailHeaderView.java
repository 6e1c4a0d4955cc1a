/*
 * Inflates the column header layout through data binding and hands out its root for use as a
 * header. bindData pushes a ColumnDetailBo into the binding.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.databinding.ColumnHeadBinding;
import com.obleto.foundlib.bo.ColumnDetailBo;

public class ColumnDetailHeaderView {

    public Context context;
    public ColumnHeadBinding binding;

    public ColumnDetailHeaderView(Context context) {
        this.context = context;
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.yj_market_column_head_layout, null, false);
        // Inflating with a null parent leaves no layout params, so a square box is set: full width
        // and a height equal to the screen width. A 1080 px wide screen gives a 1080 px tall
        // header. The context must be an Activity for this cast.
        if(this.binding.getRoot().getLayoutParams() == null){
            int screenWidth=CommonTools.getScreenWidth((Activity) context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenWidth);
            this.binding.getRoot().setLayoutParams(lp);
        }
    }

    public View getView() {
        return this.binding.getRoot();
    }


    public void bindData(ColumnDetailBo bo) {
        binding.setDetail(bo);
    }
}
