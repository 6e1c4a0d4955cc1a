/*
 * Shows a list of image URLs as a full-screen swipeable gallery inside a popup, with page dots, a
 * save button and, when a discover record is given, a link button that opens the related page. The
 * constructors store the inputs and inflate the layout, then init wires up the window settings,
 * the pager adapter, the dots and the listeners. currentIndex follows the page on screen and tells
 * the save action which URL to download; index keeps the opening position and is what the report
 * calls send. The download runs on a worker thread and posts its result to handler, which closes
 * the loading dialog and shows a toast.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.found.ACT_Found;
import com.prirarix.obleto.activity.myshop.wenan.ACT_WenAn;
import com.prirarix.obleto.activity.myshop.wenan.Fragment_WenAn;
import com.prirarix.obleto.activity.spellgroup.ACT_SpellGroup;
import com.prirarix.obleto.bo.FoundBo;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ImageUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePopuWindow extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private LinearLayout indicatorLayout;
    private List<String> imgUrls;
    private int currentIndex;
    private int index;
    private TextView saveLayout;
    private View view;
    private ViewPager imgViewPager;
    private FoundBo mInfo;
    private TextView mLinkView;
    private int type;
    private ImageView mLineMiddle;
    private String itemId;
    private String recId;

    public ImagePopuWindow(Activity context, List<String> imgUrls, int index) {
        this(context, imgUrls, index, null);
    }

    /**
     * A null URL list is replaced by an empty one, so the adapter and the save path never see
     * null. The view is inflated before init because init looks up all its children from it.
     */
    public ImagePopuWindow(Activity context, List<String> imgUrls, int index, FoundBo vo) {
        this.context = context;
        this.imgUrls = imgUrls;
        mInfo = vo;
        if (imgUrls == null) {
            this.imgUrls = new ArrayList<>();
        }
        this.index = index;
        view = LayoutInflater.from(context).inflate(R.layout.image_popuwindow, null);
        init();
    }

    /**
     * The extra type, itemId and recId values are only read by the save-click report when the host
     * is ACT_WenAn.
     */
    public ImagePopuWindow(Activity context, List<String> imgUrls, int index, FoundBo vo, int type, String itemId, String recId) {
        this(context, imgUrls, index, vo);
        this.type = type;
        this.recId = recId;
        this.itemId = itemId;
        init();
    }


    private LoadingDialog dialog;

    /**
     * Configures the popup to fill the screen and take focus, then binds the pager and controls.
     * The transparent ColorDrawable gives the window a background without tinting the full-screen
     * image area.
     */
    private void init() {

        this.setContentView(view);
        this.setFocusable(true);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.wenan_style);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        this.setBackgroundDrawable(dw);
        this.update();

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PhoneUtils.setFullScreen(context, false);
            }
        });
        imgViewPager = (ViewPager) view.findViewById(R.id.img_viewpager);
        saveLayout = (TextView) view.findViewById(R.id.img_saveimg_layout);
        saveLayout.setOnClickListener(this);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.img_indicator_layout);
        mLinkView = (TextView) view.findViewById(R.id.img_tv_linkgoto);
        mLineMiddle = (ImageView) view.findViewById(R.id.img_line_middle);
        imgViewPager.setAdapter(new PageViewAdapter(context, imgUrls));
        // With a discover record the link button is shown and the middle divider is made
        // invisible, which keeps its space. Without one, both are removed and the save button's
        // margins are cleared so it sits alone.
        if (mInfo != null) {
            mLinkView.setVisibility(View.VISIBLE);
            mLineMiddle.setVisibility(View.INVISIBLE);
            mLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Discover types 1 and 2 open item detail and type 5 opens the spell-group
                    // page. For type 6, status 1 or 2 opens item detail, and status 3 or 4 also
                    // passes the limit-activity id. Any other type falls through the switch and
                    // leaves the popup open.
                    switch (mInfo.getDiscoverType()) {
                        case 1:
                        case 2:
                            // Click reports are sent only when the host activity is ACT_Found. The
                            // popup still navigates from any other host.
                            if (context instanceof ACT_Found) {
                                report(mInfo, "10002.2.1", "10019", "10001", "10002", "10002.2");
                            }
                            ACT_ItemDetail.launch(context, mInfo.getBizId(), mInfo.getDiscoverId(), false);
                            dismiss();
                            break;
                        case 5:
                            if (context instanceof ACT_Found) {
                                report(mInfo, "10002.2.1", "10023", "10001", "10002", "10002.2");
                            }
                            ACT_SpellGroup.lanch(context, mInfo.getContentUrl(), 2, index, mInfo);
                            dismiss();
                            break;
                        case 6:
                           /*限时购*/
                            if (mInfo.getStatus() == 1 || mInfo.getStatus() == 2) {
                                ACT_ItemDetail.launch(context, mInfo.getBizId(), mInfo.getDiscoverId(), true);
                            } else if (mInfo.getStatus() == 3||mInfo.getStatus()==4) {
                                ACT_ItemDetail.launch(context, mInfo.getBizId(), mInfo.getDiscoverId(), mInfo.getLimitActivityId(), true);
                            }
                            // A type-6 record whose status is not 1 to 4 launches nothing but
                            // still closes the popup.
                            dismiss();
                            break;
                    }
                }
            });
        } else {
            mLinkView.setVisibility(View.GONE);
            mLineMiddle.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) saveLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        // currentIndex starts at the opening page because onPageSelected may not fire for the
        // first page, and the save button needs a valid position before any swipe.
        imgViewPager.setCurrentItem(index);
        currentIndex = index;
        // Dots are built only for two or more images, so a single image shows no indicator.
        if (imgUrls != null && imgUrls.size() > 1) {
            initIndicator(imgViewPager, index);
        }
        // Treats a press that moves at most 10 px on both axes as a tap and closes the gallery.
        // For example, down at (100,200) and up at (105,208) closes it, while up at (130,200)
        // counts as a swipe. Returning false lets the ViewPager still receive every event and
        // scroll.
        imgViewPager.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0;
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();
                        if (Math.abs(downX - upX) <= 10 && Math.abs(downY - upY) <= 10) {
                            dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resets the host window alpha to fully opaque and turns off full-screen mode when
                // the gallery closes.
                WindowManager.LayoutParams lp = context.getWindow()
                        .getAttributes();
                lp.alpha = 1f;

                context.getWindow().setAttributes(lp);
                PhoneUtils.setFullScreen(context, false);
                dismiss();
            }
        });
    }


    /**
     * 显示popuwindow
     *
     * @param parent
     */
    public void show(View parent) {
        // Acts as a toggle: if the popup is already showing, the call closes it instead. The
        // parent's screen position is passed as the x/y offset from the centre gravity.
        if (!isShowing()) {
            WindowManager.LayoutParams lp = context.getWindow()
                    .getAttributes();
            lp.alpha = 1f;
            lp.dimAmount = 1f;
            context.getWindow().setAttributes(lp);
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            showAtLocation(parent, Gravity.CENTER, location[0], location[1]);
            PhoneUtils.setFullScreen(context, false);
        } else {
            dismiss();
        }
    }

    /**
     * Same toggle as show, but centred with no offset and with the host switched to full-screen
     * while the gallery is up.
     */
    public void showScreen(View rootView) {
        if (!isShowing()) {
            WindowManager.LayoutParams lp = context.getWindow()
                    .getAttributes();
            lp.alpha = 1f;
            lp.dimAmount = 1f;
            context.getWindow().setAttributes(lp);


            showAtLocation(rootView, Gravity.CENTER, 0, 0);
            PhoneUtils.setFullScreen(context, true);
        } else {
            dismiss();
        }
    }

    /**
     * Builds one NetworkImageView per URL up front and keeps them all, so pages are reused rather
     * than recreated. An empty or null list gives zero pages.
     */
    class PageViewAdapter extends PagerAdapter {

        private List<View> list;

        public PageViewAdapter(Context context, List<String> mUrls) {
            list = new ArrayList<View>();
            if (mUrls != null && mUrls.size() > 0) {
                for (int i = 0; i < mUrls.size(); i++) {
                    NetworkImageView imageView = new NetworkImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    CommonTools.showImage(context, mUrls.get(i), imageView);
                    list.add(imageView);
                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        /**
         * The page is removed before it is added back, so addView never gets a view that is still
         * a child of the container. Inserting at index 0 does not affect paging, because the
         * ViewPager places children by position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.removeView(list.get(position));
            container.addView(list.get(position), 0);
            return list.get(position);
        }

    }


    /**
     * Adds one unchecked dot per adapter page with 10 px side margins, then marks the dot at
     * index. index must be below the page count, or getChildAt returns null and the cast call
     * fails. removeAllViews keeps dots from piling up if this runs again.
     */
    private void initIndicator(ViewPager pager, int index) {
        int count = pager.getAdapter().getCount();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imgview = new ImageView(context);
            imgview.setImageResource(R.drawable.indicator_uncheck_bg);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.leftMargin = 10;
            params.rightMargin = 10;
            indicatorLayout.addView(imgview, params);
        }

        ((ImageView) indicatorLayout.getChildAt(index)).setImageResource(R.drawable.indicator_select_bg);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Records the new page for the save action and repaints every dot. Only the one
            // matching position gets the selected drawable.
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    ImageView img = (ImageView) indicatorLayout.getChildAt(i);
                    img.setImageResource(i == position ? R.drawable.indicator_select_bg : R.drawable.indicator_uncheck_bg);
                }
            }
        });
    }

    /**
     * Created on the thread that builds the popup, so the save result posted from the worker
     * thread is handled on that thread. The loading dialog is closed for any message. Only codes 2
     * (saved) and -1 (failed) show a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null) dialog.dismiss();
            switch (msg.what) {
                case 2:
                    CommonTools.showShortToast(context, context.getString(R.string.save_success));
                    break;

                case -1:
                    CommonTools.showShortToast(context, context.getString(R.string.save_filed));
                    break;

            }
        }

        ;
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_saveimg_layout:
                // The save click is reported as an ACT_Found event or, for ACT_WenAn, as a WenAn
                // event. The area id depends on type 1 or 2, and other types send nothing.
                if (context instanceof ACT_Found) {
                    report(mInfo, "10002.2.2", null, "10001", "10002", "10002.2");
                }
                if (context instanceof ACT_WenAn) {
                    if (type == 1) {
                        reportWenAn("10020.5.1", "10020.5");
                    } else if (type == 2) {
                        reportWenAn("10020.7.1", "10020.7");
                    }
                }
                // The dialog is shown before the thread starts, and handler closes it when
                // saveImage posts its result.
                dialog = new LoadingDialog(context);
                dialog.show();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // currentIndex is read when the worker runs, so the saved image is the
                        // page on screen at that moment.
                        String imgUrl = imgUrls.get(currentIndex);
                        ImageUtils.saveImage(context, imgUrl, 0, handler);
                    }
                }).start();
                break;
            default:
                break;
        }
    }


    /**
     * Sends a find-page click event with the opening index as both position fields. Any exception
     * from building or sending the report is caught and printed, so a reporting error never breaks
     * the click.
     */
    private void report(FoundBo foundBo, String event_id, String skip_page_id, String source_page_id, String present_page_id, String discover_location) {
        try {
            if (foundBo != null && context != null) {
                ReportRequest.requestFindReport(ReportEventType.CLICK_EVENT, event_id, skip_page_id, source_page_id, present_page_id,
                        discover_location, String.valueOf(index), String.valueOf(foundBo.getBizId()), String.valueOf(index),
                        String.valueOf(foundBo.getDiscoverId()), null, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a WenAn click event carrying the itemId and recId given to the seven-argument
     * constructor. Any exception is caught and printed.
     */
    private void reportWenAn(String event_id, String operation_area_id) {
        try {
            if (context != null) {
                ReportRequest.requestWenanReport(event_id, null, Fragment_WenAn.WENAN_SOURCE_PAGE_ID, "10020", operation_area_id, itemId, recId, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
