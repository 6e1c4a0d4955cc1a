/*
 * Shows a horizontal time line of TimeLineAbstractBo tabs and, on top of it, a floating copy of
 * the selected tab that pins to the left or right edge once the selected tab moves far enough from
 * its centred position. The time line's scroll callback drives updateFloatingPosition, which
 * either calls updateShadowLayout to re-side and reveal the float or hides it. The selected index
 * and item are captured by setTimeLineDataList and reused by the scroll callback and the float's
 * click handler. Selection and tab click events from the time line are forwarded to the listeners
 * set on this view.
 */
package com.obleto.prirarix.market.view.time;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.view.time.base.BaseTimeLineScrollView;
import com.obleto.prirarix.market.view.time.base.BaseTimeLineScrollView.OnScrollChangedListener;
import com.obleto.prirarix.market.view.time.base.BaseTimeLineScrollView.OnScrollTabClickListener;
import com.obleto.prirarix.market.view.time.base.IBaseTimeLineScrollView;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.TimeLineAbstractBo;

import java.util.List;

/**
 * 时间轴的浮层
 */
public class FloatingTimeScrollView extends FrameLayout implements IBaseTimeLineScrollView {

    /**
     * Transparent wrapper holding the floating text block and its shadow image; its visibility and
     * FrameLayout gravity are what move and hide the float.
     */
    private ConstraintLayout container;
    private LinearLayout textContainer;
    private ImageView maskView;
    private TextView typeTitleView,typeContentView;

    /**
     * Side the float is currently pinned to; starts true and is overwritten by every
     * updateShadowLayout call that gets past its null checks.
     */
    private boolean leftAligned;
    /**
     * True only until the first updateShadowLayout call, so the layout done during construction
     * does not reveal the float.
     */
    private boolean firstLayout =true;

    private BaseTimeLineScrollView timeLineScrollView;
    /**
     * Instance initializers, so both drawables are loaded before the constructor body runs and
     * before initViews needs them.
     */
    private Drawable  leftShadow =Cxt.getRes().getDrawable(R.drawable.ic_supend_shadow_left);
    private Drawable  rightShadow =Cxt.getRes().getDrawable(R.drawable.ic_supend_shadow_right);


    public FloatingTimeScrollView(Context context) {
        this(context,null);
    }

    public FloatingTimeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FloatingTimeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If the font asset cannot be loaded the exception is printed and typeface stays null, so
        // the title keeps the default typeface.
        try {
            typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: the time line is added to the frame first, so the float container added
        // by initViews is drawn above it.
        this.initTimeLineView();
        this.initViews();
    }

    private void initTimeLineView(){
        timeLineScrollView =new BaseTimeLineScrollView(getContext(),floatWidth,floatHeight);
        timeLineScrollView.setBackgroundColor(Cxt.getColor(R.color.bg_ffffff));
        // Half the screen width minus half a tab width; for example, with a screenWidth of 1080
        // and a floatWidth of 240 it is 540 - 120 = 420.
        centerOffset = BaseTimeLineScrollView.screenWidth/2 - floatWidth/2;

        timeLineScrollView.setScrollChangedListener(new OnScrollChangedListener() {

            @Override
            public void onScrolled(final int currentX) {
                // Each scroll step re-evaluates the float against the tab position selectIndex *
                // floatWidth, using the index last stored by setTimeLineDataList.
                updateFloatingPosition(currentX,selectIndex*floatWidth,centerOffset);
            }

            @Override
            public void onIndexSelected(int index) {
                // Selection changes are only forwarded; selectIndex and selectedBo are not updated
                // by them.
                if(scrollChangedListener!=null){
                    scrollChangedListener.onIndexSelected(index);
                }
            }
        });

        timeLineScrollView.setScrollTabClickListener(new OnScrollTabClickListener() {

            @Override
            public void onTabClick(TimeLineAbstractBo selectedBo, int selectIndex) {
                if(scrollTabClickListener !=null){
                    scrollTabClickListener.onTabClick(selectedBo,selectIndex);
                }
            }
        });

        addView(timeLineScrollView);
    }

    private OnScrollChangedListener scrollChangedListener;
    private OnScrollTabClickListener scrollTabClickListener;
    /**
     * Set once in initTimeLineView and used as the same distance threshold for both sides in
     * updateFloatingPosition.
     */
    private int centerOffset;
    /**
     * Index of the tab the float represents; copied from the time line in setTimeLineDataList.
     */
    private int selectIndex;

    @Override
    public void setScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    public void setScrollTabClickListener(OnScrollTabClickListener listener) {
        this.scrollTabClickListener = listener;
    }

    /**
     * Turns time line scrolling on or off through its setCanScroll; the float's own click handling
     * is unaffected.
     */
    public void setTimeLineEnabled(boolean enabled) {
        if(timeLineScrollView!=null){
            timeLineScrollView.setCanScroll(enabled);
        }
    }

    /**
     * All sizes are converted from dp once at class load; the float text block is 80 by 52 dp
     * inside a container 52 dp high.
     */
    private final static int frameHeight = DpUtil.dp2px(52);
    private final static int floatWidth = DpUtil.dp2px(80);
    private final static int floatHeight = DpUtil.dp2px(52);
    private final static int bottomPadding = DpUtil.dp2px(10);
    private final static int  textPadding= DpUtil.dp2px(4);

    private Typeface typeface;
    /**
     * Builds the float: a transparent ConstraintLayout holding the white, clickable text block and
     * the shadow image, added to the frame hidden. The ids set here are needed because
     * ConstraintSet constraints are keyed by view id.
     */
    private void initViews(){
        container =new ConstraintLayout(getContext());
        container.setId(R.id.clFloatTimeLine);
        textContainer =new LinearLayout(getContext());
        maskView =new ImageView(getContext());
        typeTitleView = new TextView(getContext());
        typeContentView = new TextView(getContext());

        maskView.setId(R.id.ivFloatMask);
        typeTitleView.setId(R.id.tvFloatTitle);
        typeContentView.setId(R.id.tvFloatContent);


        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        textContainer.setId(R.id.llFloatTextContainer);
        textContainer.setBackgroundColor(Cxt.getColor(R.color.bg_ffffff));
        // The 10 dp bottom padding keeps the title and content lines off the lower edge of the 52
        // dp block.
        textContainer.setPadding(0,0,0, bottomPadding);

        container.addView(textContainer, new ConstraintLayout.LayoutParams(
                floatWidth, floatHeight));

        container.setBackgroundColor(Cxt.getColor(R.color.transparent));

        // Tapping the float re-selects the stored tab in the time line and reports it to the tab
        // click listener with the stored item, which is still null if no valid data has been set.
        textContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeLineScrollView!=null){
                    timeLineScrollView.setSelectIndex(selectIndex);
                }

                if(scrollTabClickListener!=null){
                    scrollTabClickListener.onTabClick(selectedBo,selectIndex);
                }

            }
        });

        LayoutParams parentParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, frameHeight);
        parentParams.gravity = Gravity.START;
        addView(container,parentParams);
        // Hidden until a scroll moves the selected tab out of range; updateShadowLayout is what
        // makes it visible again.
        container.setVisibility(GONE);
        setupTextViews(getContext(),textContainer);
        leftAligned = true;
        // Must come after setupTextViews and the leftAligned assignment, since it runs the first
        // updateShadowLayout, which consumes firstLayout and keeps the container hidden.
        addMaskView(getContext(), container);
    }


    // Pins the float to the side the selected item scrolled out on; hides it while the item is in view.
    private void updateFloatingPosition(int alignedPostion, int leftThreshold, int rightThreshold) {
        // With leftThreshold 480 (index 2, tab width 240) and rightThreshold 420: currentX 900
        // gives 900 - 480 = 420, so the float pins left; currentX 60 gives 480 - 60 = 420, so it
        // pins right; currentX 700 gives 220 and -220, neither reaches 420, so the float is
        // hidden. Equality counts as out of range.
        boolean atLeft = (alignedPostion - leftThreshold) >= rightThreshold;
        boolean atRight = (leftThreshold - alignedPostion) >= rightThreshold;
        if (atLeft) {
            updateShadowLayout(true,container,maskView, textContainer);
        } else if (atRight) {
            updateShadowLayout(false, container,maskView, textContainer);
        } else {
            if (container != null && container.getVisibility() == VISIBLE) {
                container.setVisibility(GONE);
            }
        }
    }


    private void setupTextViews(Context context, LinearLayout layout){
        if (context == null || layout == null) {
            return;
        }

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these sizes are in dp and ignore the user's
        // font scale.
        typeTitleView.setTextSize(1, 15);
        typeTitleView.setTextColor(Cxt.getColor(R.color.c_262626));
        typeTitleView.getPaint().setFakeBoldText(true);
        setupTextView(typeTitleView);


        typeContentView.setTextSize(1, 10);
        typeContentView.setTextColor(Cxt.getColor(R.color.color_808080));
        typeContentView.setPadding(textPadding,0,textPadding,0);
        setupTextView(typeContentView);
        // Only the title gets the custom font; the content line keeps the default typeface.
        if(typeface!=null) {
            typeTitleView.setTypeface(typeface);

        }


        // The title has a fixed 20 dp height and the content wraps; each sits 5 dp below what
        // precedes it.
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DpUtil.dp2px(20));

        paramsTitle.topMargin = DpUtil.dp2px(5);
        LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsContent.topMargin = DpUtil.dp2px(5);
        layout.addView(typeTitleView,paramsTitle);
        layout.addView(typeContentView,paramsContent);

    }

    private void setupTextView(TextView view){
        if (view == null) {
            return;
        }
        // Single-line text with an end ellipsis, so long titles or contents cannot grow the
        // fixed-size block.
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setIncludeFontPadding(false);
        view.setGravity(Gravity.CENTER);
    }

    private void addMaskView(Context context, ConstraintLayout parent){
        if (context == null || parent == null) {
            return;
        }
        // Height 0 means match-constraint: with the top and bottom constraints from
        // applyChainConstraints, the shadow stretches to the container's height while its width
        // follows the drawable.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);

        parent.addView(maskView, params);
        updateShadowLayout(leftAligned, parent, maskView, textContainer);
    }


    /**
     * Switches the float to one side: it picks the matching shadow drawable, rebuilds the chain
     * constraints and then shows the container, except on the very first call.
     */
    private void updateShadowLayout(boolean leftAligned, ConstraintLayout parent,
                                    ImageView maskView, LinearLayout textLay){
        if (maskView == null || parent == null || textLay == null) {
            return;
        }
        this.leftAligned = leftAligned;
        ConstraintSet set = new ConstraintSet();
        set.clone(parent);
        if (leftAligned && leftShadow!=null) {
            maskView.setImageDrawable(leftShadow);
        }
        if (!leftAligned && rightShadow!=null) {
            maskView.setImageDrawable(rightShadow);
        }

        applyChainConstraints(leftAligned, parent, maskView, textLay);


        // The first call happens during construction from addMaskView; skipping the visibility
        // change there keeps the float hidden until a scroll needs it.
        if(firstLayout){
            firstLayout =false;
        }else{
            if(parent.getVisibility()==GONE&&!firstLayout) {
                parent.setVisibility(VISIBLE);

            }
        }

    }

    /**
     * Forms a horizontal chain of the text block and the shadow, ordered text then shadow when
     * left-aligned and shadow then text otherwise, and moves the container to that side of the
     * frame through its FrameLayout gravity.
     */
    private void applyChainConstraints(boolean leftAligned, ConstraintLayout parent,
                                       ImageView maskView, LinearLayout textLay) {

        if (parent == null || maskView == null || textLay == null) {
            return;
        }
        ConstraintSet set = new ConstraintSet();
        set.clone(parent);

        if (leftAligned) {
            // Text container at start, mask image at its end.
            set.connect(textLay.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
                    ConstraintSet.START);
            set.connect(textLay.getId(), ConstraintSet.END, maskView.getId(), ConstraintSet.START);
            set.connect(maskView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
                    ConstraintSet.END);
            set.connect(maskView.getId(), ConstraintSet.START, textLay.getId(), ConstraintSet.END);
            // The cast holds because the container was added with FrameLayout.LayoutParams; the
            // gravity is changed in place on those params.
            LayoutParams params = (LayoutParams) parent.getLayoutParams();
            params.gravity = Gravity.START;
        } else {
             // Text container at end, mask image at its start.
            set.connect(textLay.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
                    ConstraintSet.END);
            set.connect(textLay.getId(), ConstraintSet.START, maskView.getId(), ConstraintSet.END);
            set.connect(maskView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
                    ConstraintSet.START);
            set.connect(maskView.getId(), ConstraintSet.END, textLay.getId(), ConstraintSet.START);
            LayoutParams params = (LayoutParams) parent.getLayoutParams();
            params.gravity = Gravity.END;
        }

        // On both sides the shadow is pinned to the top and bottom of the container.
        set.connect(maskView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        set.connect(maskView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);

        // Packed style keeps the two chained views next to each other, with the shadow on the text
        // block's inner edge.
        set.setHorizontalChainStyle(textLay.getId(), ConstraintSet.CHAIN_PACKED);
        set.setHorizontalChainStyle(maskView.getId(), ConstraintSet.CHAIN_PACKED);
        set.applyTo(parent);
    }

    /**
     * Item shown in the float; set only when setTimeLineDataList finds a valid selected index.
     */
    private TimeLineAbstractBo selectedBo;

    /**
     * Null or empty lists are ignored, leaving the old data, index and text. Otherwise the list
     * goes to the time line first, and the index it reports afterwards selects the item whose
     * title and content fill the float.
     */
    public void setTimeLineDataList(List<TimeLineAbstractBo> timeLineBoList){
        if(CollectionUtils.isNotEmpty(timeLineBoList)) {
            if (timeLineScrollView != null) {
                timeLineScrollView.setTimeLineDataList(timeLineBoList);
               selectIndex = timeLineScrollView.getSelectIndex();
                if(CollectionUtils.isValidIndex(timeLineBoList, selectIndex)){
                    selectedBo =timeLineBoList.get(selectIndex);
                    updateTitleContent(selectedBo);
                }
            }
        }
    }

    /**
     * An empty title or content leaves the previous text of that line in place rather than
     * clearing it.
     */
    private void updateTitleContent(TimeLineAbstractBo selectedBo) {
        if(selectedBo==null){
            return;
        }

        if(StringUtils.hasLength(selectedBo.getTimeLineTitle())){
            if(typeTitleView!=null) {
                typeTitleView.setText(selectedBo.getTimeLineTitle());
            }
        }

        if(StringUtils.hasLength(selectedBo.getTimeLineContent())){
            if(typeContentView!=null) {
                typeContentView.setText(selectedBo.getTimeLineContent());
            }
        }

    }

    /**
     * Only moves the time line's selection; selectIndex and the float text keep their values from
     * setTimeLineDataList.
     */
    public void scrollToPosition(int index){
        if(timeLineScrollView!=null){
            timeLineScrollView.setSelectIndex(index);
        }
    }
}
