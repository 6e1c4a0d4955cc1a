/*
 * A fragment pager adapter that also builds the custom tab views for a YjSlidingTabLayout, taking
 * titles and images from a ChoicenessBo list that parallels the pages. Each tab view is tagged
 * with its ChoicenessBo, so the select and unselect callbacks can read the name and image URLs
 * back from the view. There are two tab styles. Flow tabs are rounded white title chips that are
 * only restyled on selection. Header tabs carry an image and a title, both filled in by tabSelect
 * or tabUnselect.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.slidingtab.YjSlidingTabLayout;
import com.obleto.prirarix.personalized.bo.ChoicenessBo;

import java.util.List;

public class FollowSellMaterialFragAdapter<T> extends FragmentAdapter<T> implements YjSlidingTabLayout.CustomTabProvider {
    /**
     * Indexed by the same position as the pages. It needs an entry for every tab position,
     * otherwise get(position) throws IndexOutOfBoundsException.
     */
    List<ChoicenessBo> bos;


    public FollowSellMaterialFragAdapter(FragmentManager fm, List<T> list,
                                         List<ChoicenessBo> choicenessBos) {
        super(fm, list, 1);
        bos = choicenessBos;
    }


    @Override
    public View getCustomFlowTabView(ViewGroup container, int position) {
       // A flow tab's title is set here, because tabFlowSelect and tabFlowUnselect change only
       // typeface and colour.
       View view=LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_flow_tab_view,container,false);
       TextView tvTitle=view.findViewById(R.id.tv_title);
       tvTitle.setText(bos.get(position).getName());
       tvTitle.setBackground(new ShapeBuilder().cornerRadius(13.0F).solidColorRes(R.color.white).build());
       view.setTag(bos.get(position));
       return view;
    }

    @Override
    public View getCustomTabView(ViewGroup container, int position) {
        // The header tab is inflated without text or image. Its title and picture appear only once
        // tabSelect or tabUnselect reads the tag set here.
        View view=LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_follow_header_tab_view,container,false);
        view.setTag(bos.get(position));
        return view;
    }

    @Override
    public void tabFlowSelect(View tabView) {
        TextView tvTitle=tabView.findViewById(R.id.tv_title);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setTextColor(Cxt.getColor(R.color.text_262626));
    }

    @Override
    public void tabFlowUnselect(View tabView) {
        TextView tvTitle=tabView.findViewById(R.id.tv_title);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle.setTextColor(Cxt.getColor(R.color.c_777777));
    }

    @Override
    public void tabSelect(View tabView) {
        TextView tvTitle=tabView.findViewById(R.id.tv_title);
        tvTitle.setTextColor(Cxt.getColor(R.color.color_EE2532));
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ImageView imageView=tabView.findViewById(R.id.iv_image);
        // The instanceof check skips views without a ChoicenessBo tag. Those views still get the
        // colour and typeface change, but keep their text and image.
        Object o = (Object) tabView.getTag();
        if (o instanceof ChoicenessBo) {
            ChoicenessBo bo = (ChoicenessBo) o;
            ImageLoaderUtils.loadImg(bo.getClickImg(), imageView, R.drawable.placeholde_square);
            tvTitle.setText(bo.getName());
        }
    }

    @Override
    public void tabUnselect(View tabView) {
        TextView tvTitle=tabView.findViewById(R.id.tv_title);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle.setTextColor(Cxt.getColor(R.color.text_999999));
        ImageView imageView=tabView.findViewById(R.id.iv_image);
        Object o = (Object) tabView.getTag();
        // Same tag lookup as tabSelect, loading the unclicked image instead.
        if (o instanceof ChoicenessBo) {
            ChoicenessBo bo = (ChoicenessBo) o;
            //tab使用未点击的图片
            ImageLoaderUtils.loadImg(bo.getUnClickImg(), imageView, R.drawable.placeholde_square);
            tvTitle.setText(bo.getName());
        }
    }



}
