/*
 * Shows one vlayout card with a ViewPager banner of up to three FoundBo entries from the
 * presenter, a loading or error text, and dot indicators. Each bind caches the views in fields and
 * computes per-page heights through initItemHeights. It then installs a fresh MyPagerAdapter,
 * sizes the pager to the first page and rebuilds the dots. It also attaches a listener that blends
 * the pager height between neighbouring pages while scrolling and moves the selected dot.
 * itemHeights, firstItemHeight and indicatorViews are shared between binding and that listener.
 * context, presenter, background, indicatorResIds, itemHeights and indicatorViews are only read or
 * mutated here, never assigned, so they must be set before the first bind.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IMaterilEnterPresenter;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.ui.materialcenter.MaterialCenterActivity;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MineSubscriberAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    /**
     * Static metadata for the method-execution join point of initItemHeights, filled once by
     * ajc$preClinit.
     */
    public static JoinPoint.StaticPart initItemHeightsPoint;
    public static Annotation initItemHeightsAnnotation;
    public Context context;
    public Drawable background;
    public ConstraintLayout rootLayout;
    public TextView loadingText;
    public LinearLayout pointLayout;
    /**
     * Left and right padding, in pixels, given to every indicator dot.
     */
    public int indicatorPadding;
    public View allView;
    public View titleView;
    public ArrayList<ImageView> indicatorViews;
    /**
     * Index 0 is drawn on unselected dots and index 1 on the selected dot.
     */
    public int[] indicatorResIds;
    public IMaterilEnterPresenter presenter;
    public ViewPager bannerPager;
    /**
     * Pixel height of page 0, or 0 when there is no data; 0 disables scroll resizing and also
     * replaces zero entries in itemHeights.
     */
    public int firstItemHeight;
    /**
     * One pixel height per banner page, in page order, so its size always equals
     * MyPagerAdapter.getCount() after computeItemHeights runs.
     */
    public List<Integer> itemHeights;

    static {
        // Builds the join point metadata when the class loads, before any instance can call
        // initItemHeights.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("MineSubscriberAdapter.java", MineSubscriberAdapter.class);
        initItemHeightsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initItemHeights",
                "com.prirarix.obleto.activity.main.adapter.MineSubscriberAdapter", "", "", "", "void"), 160);
    }

    @Override
    public int getItemCount() {
        // The whole card is a single item; paging between entries happens inside the ViewPager,
        // not in the outer list.
        return 1;
    }

    /**
     * Hides the text when the list has entries. A null list shows the loading string and an empty
     * list shows the reload prompt. A tap always asks the presenter to load again.
     */
    public final void bindLoadingView(@NonNull ViewHolder holder) {
        this.loadingText = (TextView)holder.getView(R.id.loading_text);
        CommonTools.setClickListener(this.loadingText, new Consumer() {
            @Override
            public void accept(Object o) {
                MineSubscriberAdapter.this.presenter.loadMaterialEnter();
            }
        });
        if (this.presenter.getFoundList() != null && this.presenter.getFoundList().size() > 0) {
            this.loadingText.setVisibility(View.GONE);
        } else {
            this.loadingText.setVisibility(View.VISIBLE);
            this.loadingText.setText(this.presenter.getFoundList() == null ? this.context.getString(R.string.loading) : this.context.getString(R.string.load_error_click_reload));
        }

    }

    /**
     * Rebuilds the dots from scratch, only when there are at least two entries, capped at three to
     * match the page count.
     */
    public final void addIndicators() {
        // Clearing both the layout and the list keeps indicatorViews indices equal to pointLayout
        // children and page positions after a rebind.
        this.pointLayout.removeAllViews();
        this.indicatorViews.clear();
        if (this.presenter.getFoundList() != null && this.presenter.getFoundList().size() >= 2) {
            int pointSize = Math.min(3, this.presenter.getFoundList().size());

            for(int i = 0; i < pointSize; ++i) {
                ImageView imageView = new ImageView(this.context);
                imageView.setPadding(this.indicatorPadding, 0, this.indicatorPadding, 0);
                // Only the first dot added gets the selected drawable, because a newly set adapter
                // starts on page 0.
                if (this.indicatorViews.isEmpty()) {
                    imageView.setImageResource(this.indicatorResIds[1]);
                } else {
                    imageView.setImageResource(this.indicatorResIds[0]);
                }

                this.indicatorViews.add(imageView);
                this.pointLayout.addView(imageView);
            }
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Views are looked up on every bind and kept in fields so the page listener below can
        // reach the current ones.
        this.bannerPager = (ViewPager)holder.getView(R.id.banner_layout);
        this.rootLayout = (ConstraintLayout)holder.getView(R.id.cl_mine_subscriber);
        this.allView = holder.getView(R.id.tv_subscriber_all);
        this.titleView = holder.getView(R.id.tv_subscriber_title);
        this.pointLayout = (LinearLayout)holder.getView(R.id.ll_point);
        this.rootLayout.setBackground(this.background);
        // Must run before the pager height is set and before the listener reads itemHeights, since
        // both depend on it.
        this.initItemHeights();
        this.bindLoadingView(holder);
        // A new adapter on each bind makes the pager reflect the presenter's current list and
        // restart at page 0.
        MineSubscriberAdapter.MyPagerAdapter myPagerAdapter = new MineSubscriberAdapter.MyPagerAdapter();
        this.bannerPager.setAdapter(myPagerAdapter);
        // A limit of 3 equals the largest page count, so every page stays instantiated.
        this.bannerPager.setOffscreenPageLimit(3);
        ViewGroup.LayoutParams params = this.bannerPager.getLayoutParams();
        // With no entries firstItemHeight is 0, so the pager is laid out at zero height.
        params.height = this.firstItemHeight;
        this.bannerPager.setLayoutParams(params);
        CommonTools.setClickListener(this.titleView, new Consumer() {
            @Override
            public void accept(Object o) {
                MaterialCenterActivity.start(MineSubscriberAdapter.this.context);
            }
        });
        this.addIndicators();
        // Removes the listener added by an earlier bind of the same pager, so listeners do not
        // pile up.
        this.bannerPager.clearOnPageChangeListeners();
        this.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static JoinPoint.StaticPart exceptionPoint;

            static {
                ajc$preClinit();
            }

            public static void ajc$preClinit() {
                // lookupClass() is this anonymous listener class
                Factory factory = new Factory("MineSubscriberAdapter.java", MethodHandles.lookup().lookupClass());
                exceptionPoint = factory.makeSJP("exception-handler",
                        factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.adapter.MineSubscriberAdapter$2",
                        "java.lang.Exception", "e"), 128);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // No blending on the last page, where position + 1 has no height, or when there is
                // no data. Example: heights 600 and 350 at position 0 with offset 0.4 give 600 ×
                // 0.6 + 350 × 0.4 = 360 + 140 = 500 pixels.
                if (position != MineSubscriberAdapter.this.itemHeights.size() - 1 && MineSubscriberAdapter.this.firstItemHeight != 0) {
                    float v1 = (float)((Integer)MineSubscriberAdapter.this.itemHeights.get(position) == 0 ? MineSubscriberAdapter.this.firstItemHeight : (Integer)MineSubscriberAdapter.this.itemHeights.get(position));
                    int currentY = (int)(v1 * (1.0F - positionOffset) + (float)(((Integer)MineSubscriberAdapter.this.itemHeights.get(position + 1) == 0 ? MineSubscriberAdapter.this.firstItemHeight : (Integer)MineSubscriberAdapter.this.itemHeights.get(position + 1)) * positionOffset));
                    ViewGroup.LayoutParams params = MineSubscriberAdapter.this.bannerPager.getLayoutParams();
                    params.height = currentY;
                    MineSubscriberAdapter.this.bannerPager.setLayoutParams(params);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the chosen dot and clears the rest. With fewer than two entries
                // indicatorViews is empty, so get throws and the catch handles it.
                try {
                    ((ImageView)MineSubscriberAdapter.this.indicatorViews.get(position)).setImageResource(MineSubscriberAdapter.this.indicatorResIds[1]);

                    for(int i = 0; i < MineSubscriberAdapter.this.indicatorViews.size(); ++i) {
                        if (position != i) {
                            ((ImageView)MineSubscriberAdapter.this.indicatorViews.get(i)).setImageResource(MineSubscriberAdapter.this.indicatorResIds[0]);
                        }
                    }
                } catch (Exception e) {
                    // Hands the exception to TryCatchAspect as an exception-handler join point,
                    // then prints the stack trace.
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(this.context, parent, R.layout.item_mine_subscriber);
    }

    @CatchException
    private void initItemHeights() {
        try {
            JoinPoint point = Factory.makeJP(initItemHeightsPoint, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new MineSubscriberAdapter$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = MineSubscriberAdapter.initItemHeightsAnnotation;
            // The reflective lookup runs only while the static cache is empty.
            if (annotation == null) {
                annotation = MineSubscriberAdapter.class.getDeclaredMethod("initItemHeights").getAnnotation(CatchException.class);
                MineSubscriberAdapter.initItemHeightsAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable undeclared$) {
            // Rethrows any failure unchanged, checked or not, without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Gives each of the first three entries 232 dp or 136 dp, converted to pixels with the
     * application context from Cxt.get(). Results go into itemHeights, and page 0's height goes
     * into firstItemHeight.
     */
    public static final void computeItemHeights(MineSubscriberAdapter adapter, JoinPoint point) {
        if (adapter.presenter.getFoundList() != null && adapter.presenter.getFoundList().size() != 0) {
            List<Integer> list = new ArrayList();
            int pointSize = Math.min(3, adapter.presenter.getFoundList().size());

            for(int i = 0; i < pointSize; ++i) {
                FoundBo foundBo = (FoundBo)adapter.presenter.getFoundList().get(i);
                int height;
                // && binds tighter than ||, so the bizId > 0 test applies only to type 9; types 1,
                // 2, 4, 6 and 8 are tall regardless of bizId.
                if (foundBo.getDiscoverType() == 1 || foundBo.getDiscoverType() == 2 || foundBo.getDiscoverType() == 6 || foundBo.getDiscoverType() == 9 && foundBo.getBizId() > 0
                        || foundBo.getDiscoverType() == 4
                        || foundBo.getDiscoverType() == 8) {
                    height = PhoneUtils.dpToPx(Cxt.get(), 232.0F);
                } else {
                    height = PhoneUtils.dpToPx(Cxt.get(), 136.0F);
                }
                list.add(height);
            }

            // Replaces the contents in place, which requires itemHeights to be a non-null, mutable
            // list.
            adapter.itemHeights.clear();
            adapter.itemHeights.addAll(list);
            // Safe to read index 0 because this branch has at least one entry.
            adapter.firstItemHeight = (Integer)adapter.itemHeights.get(0);
        } else {
            // Resetting to 0 drops stale heights from earlier data and switches off scroll
            // resizing.
            adapter.firstItemHeight = 0;
            adapter.itemHeights.clear();
        }
    }

    /**
     * The unchecked cast to T does nothing at runtime, so the original Throwable propagates as is.
     * The return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Creates one MineSubscriberView per page, bound to the FoundBo at the same position.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private static JoinPoint.StaticPart ajc$tjp_0;

        static {
            ajc$preClinit();
        }

        private MyPagerAdapter() {
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("MineSubscriberAdapter.java", MyPagerAdapter.class);
            ajc$tjp_0 = factory.makeSJP("exception-handler",
                    factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.adapter.MineSubscriberAdapter$MyPagerAdapter",
                    "java.lang.Exception", "e"), 242);
        }

        @Override
        public int getCount() {
            // The same cap of three used by computeItemHeights and addIndicators, so page
            // positions index heights and dots in step.
            return MineSubscriberAdapter.this.presenter.getFoundList() == null ? 0 : Math.min(3, MineSubscriberAdapter.this.presenter.getFoundList().size());
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's view is its own key object, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page's view when the pager drops it; with the offscreen limit of 3 this
            // does not happen while there are at most three pages.
            container.removeView((View)object);
        }


        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // If binding or adding fails, the error is reported and the view is still returned,
            // possibly never attached to the container.
            MineSubscriberView subscriberView = new MineSubscriberView(MineSubscriberAdapter.this.context);

            try {
                if (MineSubscriberAdapter.this.presenter.getFoundList() != null) {
                    subscriberView.bind(MineSubscriberAdapter.this.context, position, (FoundBo)MineSubscriberAdapter.this.presenter.getFoundList().get(position));
                }

                container.addView(subscriberView);
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_0, this, null, e));
                e.printStackTrace();
            }

            return subscriberView;
        }
    }
}
