/*
 * Pager adapter that builds one full-screen ImageView per welcome item up front in the
 * constructor, with each image loaded from a disk cache keyed by its URL. The views are kept in a
 * list and reused: `instantiateItem` re-attaches the stored view and `destroyItem` only detaches
 * it. A tap reports the ad with a type code and link derived from the jump type, then asks the
 * owning SplashFragment to open it.
 */
package com.prirarix.obleto.activity.welcome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.cache.DiskCacheUtils;
import com.prirarix.yunjicore.cache.DiskLruCacheHelper;
import com.obleto.prirarix.personalized.bo.WelcomeBo;
import com.obleto.report.behavior.news.YJReportTrack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BFMPageViewAdapter extends PagerAdapter {
    private static final String TAG = "BFMPageViewAdapter";
    /**
     * Holds the prebuilt page views, indexed by pager position; it is empty when the bean list is
     * null or empty, giving a count of 0.
     */
    private List<View> list;
    private DiskLruCacheHelper cacheHelper;
    private SplashFragment mFragment;

    public BFMPageViewAdapter(SplashFragment fragment, List<WelcomeBo> beanList, ViewPager viewPager, DiskLruCacheHelper cacheHelper) {
        list = new ArrayList<>(1);
        mFragment = fragment;
        this.cacheHelper = cacheHelper;
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                final WelcomeBo bean = beanList.get(i);
                final int position = i;
                Context context = mFragment.getContext();
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (viewPager != null)
                    imageView.setNextFocusUpId(viewPager.getId());
                BarrierfreeUtils.setAccessibilityFocusable(imageView, false);
                // Without a cache helper, or on a cache miss for the URL, the view stays blank but
                // still clickable.
                if (cacheHelper != null) {
                    String welcomeUrl = bean.getWelcomeImg();
                    if (!TextUtils.isEmpty(welcomeUrl)) {
                        byte[] bytes = cacheHelper.getAsBytes(welcomeUrl);
                        if (bytes != null) {
                            // The cached bytes are read twice: as a stream to measure the bounds
                            // in `clipAd`, then as bytes to decode the displayed bitmap.
                            InputStream adIs = cacheHelper.getAsStream(welcomeUrl);
                            clipAd(imageView, adIs);
                            if (adIs != null) {
                                try {
                                    adIs.close();
                                } catch (IOException ignored) {
                                }
                            }
                            Bitmap bitmap = DiskCacheUtils.bytesToBitmap(bytes, false);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = null;
                        // Jump type 1 reports type "2", type 2 reports "1", both with the jump id
                        // as link. Type 3 reports "3" with no link, type 5 reports "23" with the
                        // jump URL, and any other type reports null for both.
                        String link = "" + bean.getJumpId();
                        switch (bean.getJumpType()) {
                            case 1:
                                type = "2";
                                break;
                            case 2:
                                type = "1";
                                break;
                            case 3:
                                type = "3";
                                link = null;
                                break;
                            case 5:
                                type = "23";
                                link = bean.getJumpUrl();
                                break;

                            default:
                                link = null;
                                break;
                        }
                        // Position is reported 1-based, so the first page is sent as "1".
                        YJReportTrack.trackWelcomeAdsDefault("" + bean.getWelcomeId(), "" + (position + 1), type, link);
                        getFragment(BFMPageViewAdapter.this).openWelcomeLink(bean);
                    }
                });
                list.add(imageView);
            }
        }
    }

    public static SplashFragment getFragment(BFMPageViewAdapter bfmPageViewAdapter) {
        return bfmPageViewAdapter.mFragment;
    }

    private void clipAd(ImageView ivAdBg, InputStream adIs) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the image dimensions into options, with no pixel allocation, to pick a
        // scale type.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(adIs, null, options);
        int screenWidth = Cxt.getRes().getDisplayMetrics().widthPixels;
        int screenHeight = Cxt.getRes().getDisplayMetrics().heightPixels;
        // The image height scaled to screen width; for example, a 750×1624 image on a 1080×2340
        // screen gives 1080*1624/750 = 2338, which is shorter than the screen, so FIT_CENTER is
        // used.
        int imgHeight = (int) (screenWidth * options.outHeight / options.outWidth + 0.5f);
        ivAdBg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Taller than the screen gives CENTER_CROP, shorter gives FIT_CENTER, and an exact match
        // keeps FIT_XY.
        if (imgHeight > screenHeight)
            ivAdBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else if (imgHeight < screenHeight)
            ivAdBg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The black background fills the bars left around a FIT_CENTER image.
        ivAdBg.setBackgroundColor(Cxt.getColor(R.color.black));
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because `instantiateItem` returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        View view = list.get(position);
        // The view stays in the list, so the same instance is re-added if the page comes back.
        viewGroup.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = list.get(position);
        // Detaches the reused view from any earlier attachment before adding it, since a view
        // cannot be added while it still has a parent.
        viewGroup.removeView(view);

        viewGroup.addView(view, 0);

        return view;
    }

    public View getCurrentItem(int position) {
        return list.get(position);
    }
}
