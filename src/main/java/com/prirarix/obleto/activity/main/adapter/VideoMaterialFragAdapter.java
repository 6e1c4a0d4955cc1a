/*
 * Builds the tab views for a sliding tab strip of fragment pages, with one ChoicenessBo per tab
 * position. getCustomTabView inflates each tab, stores its ChoicenessBo as the view tag and sizes
 * the image to the item's aspect ratio. tabSelect and tabUnselect later read that tag back to
 * switch the tab between a bold or normal title and the item's selected or unselected image.
 * Exceptions while sizing are reported to TryCatchAspect through a join point set up once in the
 * static initializer.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.slidingtab.YjSlidingTabLayout;
import com.obleto.prirarix.personalized.bo.ChoicenessBo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoMaterialFragAdapter<T> extends FragmentAdapter<T> implements YjSlidingTabLayout.CustomTabProvider {

    /**
     * Tab data read by position; its order must match the fragment list so each tab shows the item
     * for its own page.
     */
    List<ChoicenessBo> bos;

    public VideoMaterialFragAdapter(FragmentManager fm, List<T> mFragments, List<ChoicenessBo> bos) {
        super(fm, mFragments, 1);
        this.bos = bos;
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_view, parent, false);
        // The tag is how tabSelect and tabUnselect find this tab's item. This get runs outside the
        // try, so a position past the end of bos throws to the caller instead of being reported.
        view.setTag(bos.get(position));
        try {
            // Image aspect ratio, falling back to 1.8 when the size is unknown
            double Ratio = bos.get(position).getImgWidth() > 0 && bos.get(position).getImgHeight() > 0 ? bos.get(position).getImgWidth() / bos.get(position).getImgHeight() : 1.8;
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            ViewGroup.LayoutParams params = iv_image.getLayoutParams();
            // Height is fixed at 26dp and width follows the ratio. If dpToPx(26) returned 78, the
            // fallback ratio 1.8 gives 140.4, which the cast truncates to a width of 140.
            params.height = CommonTools.dpToPx(26);
            params.width = (int) (params.height * Ratio);
            iv_image.setLayoutParams(params);
        } catch (Exception e) {
            // Reports the failure to TryCatchAspect with the catch-clause join point built in
            // initJoinPoints, then still returns the inflated view, so the tab appears with its
            // image unsized.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(tryCatchJoinPoint, this, null, e));
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public View getCustomFlowTabView(ViewGroup parent, int position) {
        return null;
    }

    @Override
    public void tabSelect(View view) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        // Selected and unselected states use the same rounded background; only text colour, weight
        // and the image differ.
        tv_title.setBackground(new ShapeBuilder().radius(13).solidColorRes(R.color.bg_f2f2f2).build());
        ImageView iv_image = view.findViewById(R.id.iv_image);
        tv_title.setTextColor(Cxt.getColor(R.color.dark_default_text_color));
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        Object object = view.getTag();
        if (object instanceof ChoicenessBo) {
            ChoicenessBo bo = (ChoicenessBo) object;
            // An empty selected-state image URL falls back to showing the name as text; otherwise
            // the image replaces the title.
            if (TextUtils.isEmpty(bo.getClickImg())) {
                iv_image.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(bo.getName());
            } else {
                iv_image.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                ImageLoaderUtils.loadImg(bo.getClickImg(), iv_image);
            }
        }
    }

    @Override
    public void tabUnselect(View view) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_title.setTextColor(Cxt.getColor(R.color.dark_fourth_text_color));
        tv_title.setBackground(new ShapeBuilder().radius(13).solidColorRes(R.color.bg_f2f2f2).build());
        ImageView iv_image = view.findViewById(R.id.iv_image);
        Object object = view.getTag();
        if (object instanceof ChoicenessBo) {
            ChoicenessBo bo = (ChoicenessBo) object;
            // Mirrors tabSelect but checks the unselected-state image, so a tab can show text in
            // one state and an image in the other.
            if (TextUtils.isEmpty(bo.getUnClickImg())) {
                iv_image.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(bo.getName());
            } else {
                iv_image.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                ImageLoaderUtils.loadImg(bo.getUnClickImg(), iv_image);
            }
        }
    }

    @Override
    public void tabFlowSelect(View view) {

    }

    @Override
    public void tabFlowUnselect(View view) {

    }
    /**
     * Static description of the catch clause in getCustomTabView, combined with the instance and
     * the exception each time one is handled.
     */
    private static JoinPoint.StaticPart tryCatchJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoMaterialFragAdapter.java", VideoMaterialFragAdapter.class);
        // Runs from the static initializer below, so the join point exists before any instance can
        // reach the catch block.
        tryCatchJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.adapter.VideoMaterialFragAdapter", "java.lang.Exception", "e"), 51);
    }

    static {
        initJoinPoints();
    }
}
