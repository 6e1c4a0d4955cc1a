/*
 * Builds one tab view per entry for a TabsAdapter. Each tab is a single-line, centred TextView
 * with a scaled 16 text size and a fixed width that TabHomeUtils computes from the tab name. Names
 * longer than four characters are cut to four before the text and width are set. The text colour
 * is read once in the constructor and shared by all tabs.
 */
package com.obleto.prirarix.item.view.classifytwostage;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.view.TabsAdapter;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.ClassifyTaBo;
import com.obleto.prirarix.item.utils.TabHomeUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.List;

public class ClassifyTabViewAdapter implements TabsAdapter {
    public List<ClassifyTaBo.TabBo> tabs;
    public Context context;
    public int tabTextColor;

    public ClassifyTabViewAdapter(Context context, List<ClassifyTaBo.TabBo> tabs) {
        this.context = context;
        this.tabs = tabs;
        this.tabTextColor = Cxt.getColor(R.color.c_ffffff_60);
    }

    @Override
    public View getView(int position) {
        // The position must be a valid index into tabs, or get throws.
        ClassifyTaBo.TabBo tab = tabs.get(position);
        // The shortened name is written back into the TabBo, so the list keeps it and later calls
        // see at most four characters. For example, "ABCDEF" becomes "ABCD".
        if(!TextUtils.isEmpty(tab.getTabName()) && tab.getTabName().length() > 4){
            tab.setTabName(tab.getTabName().substring(0, 4));
        }
        TextView textView = new TextView(context);
        textView.setText(tab.getTabName());
        // The size is given in pixels, after scaling 16.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.scaleDp(context,16));
        textView.setTextColor(tabTextColor);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        // The width is computed from the already-shortened name, so it matches the displayed text.
        // The height fills the parent.
        textView.setLayoutParams(new LinearLayout.LayoutParams((int) UIUtils.scaleDp(context,TabHomeUtils.getTabWidth(tab.getTabName())), ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setPadding(0,(int)UIUtils.scaleDp(context,2),0,0);
        return textView;
    }
}
