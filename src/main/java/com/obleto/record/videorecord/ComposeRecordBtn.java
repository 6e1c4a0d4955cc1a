/*
 * A compound record button that turns touches into scale animations on two pairs of inflated views
 * and, in mix mode, either into a tap-started recording or into a draggable zoom control.
 * recordMode picks which pair refreshButtonViews shows and how onTouch reacts. Animation ends are
 * reported through IRecordButtonListener, and mix-mode taps are reported through
 * OnMixModeChangedListener. In mix mode a down posts a 100 ms check: if the finger has already
 * lifted, the button expands for touch recording; otherwise the button leaves its bottom-centre
 * rules and follows moves, and its height sets the seek bar. setProgressView and setZoomViews must
 * be called before a mix-mode gesture, because those views are used without null checks.
 */
package com.obleto.record.videorecord;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.obleto.found.R;
import com.obleto.record.common.utils.ScreenUtils;

/**
 * Registers itself as its own touch listener in initView, so all gestures on the button arrive in
 * onTouch.
 */
public class ComposeRecordBtn extends RelativeLayout implements View.OnTouchListener{

    private Context context;
    private Handler handler;
    private SeekBar seekBar;
    private View zoomView,tipView,progressView;
    private View takePhotoBkg, takePhoto, touchShotBkg, touchShot;
    private ViewGroup btnLayout;
    /**
     * touchHeld is cleared on a mix-mode down and set on up, so the delayed check reads whether
     * the finger lifted within 100 ms. tapLocked stays set for 300 ms after a mix-mode down.
     * gestureIgnored copies tapLocked at each down, so the moves and up of a blocked gesture are
     * dropped too, not just its down.
     */
    private boolean touchHeld, tapLocked, gestureIgnored;
    /*record modes: 1 photo, 2 press, 3 touch, 4 mix; in mix mode subMixRecordMode records the current sub mode (2 touch, 3 zoom)*/
    private int recordMode = 4, subMixRecordMode = 2;


    /**
     * Each callback fires when an 80 ms scale animation ends: pressed and released for the photo
     * pair, expanded and reset for the touch-shot pair.
     */
    public interface IRecordButtonListener{
        void onTakePhotoPressed();

        void onTakePhotoReleased();

        void onTouchShotExpanded();

        void onTouchShotReset();
    }
    /**
     * Entered fires only when the delayed check finds the finger already lifted. Exited fires when
     * a mix-mode down arrives while the views are expanded.
     */
    public interface OnMixModeChangedListener{
        void onMixModeEntered();

        void onMixModeExited();
    }

    private IRecordButtonListener recordButtonListener;
    private OnMixModeChangedListener mixModeListener;

    public ComposeRecordBtn(Context context) {
        super(context);
        initView(context);
    }

    public ComposeRecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComposeRecordBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setProgressView(View progressView){
        this.progressView = progressView;
    }

    public void setZoomViews(SeekBar seekBar, View refZoomView, View tipView){
        this.seekBar = seekBar;
        this.zoomView = refZoomView;
        this.tipView = tipView;
    }
    public void setOnMixModeChangedListener(OnMixModeChangedListener listener){
        this.mixModeListener = listener;
    }

    public void setOnRecordButtonListener(IRecordButtonListener listener){
        this.recordButtonListener = listener;
    }

    /**
     * Shows the touch-shot pair and hides the photo pair, which matches the default recordMode of
     * 4. The handler uses the main looper, so the delayed runnables run on the same thread as the
     * touch callbacks that read and write the same flags.
     */
    public final void initView(Context context) {
        this.context = context;
        handler = new Handler(context.getMainLooper());
        LayoutInflater.from(context).inflate(R.layout.compose_record_btn,this);
        btnLayout = (ViewGroup) findViewById(R.id.layout_compose_record_btn);
        takePhotoBkg = findViewById(R.id.view_take_photo_bkg);
        takePhoto = findViewById(R.id.view_take_photo);

        touchShotBkg = findViewById(R.id.view_record_touch_shot_bkg);
        touchShot = findViewById(R.id.view_record_touch_shot);
        takePhotoBkg.setVisibility(View.GONE);
        takePhoto.setVisibility(View.GONE);

        touchShotBkg.setVisibility(View.VISIBLE);
        touchShot.setVisibility(View.VISIBLE);
        setOnTouchListener(this);
    }
    /**
     * True while the touch-shot views are expanded; a mode 2 or mode 4 down reads it to choose
     * between expanding and resetting. Animation end callbacks, a mode 3 down and the zoom path
     * set or clear it.
     */
    private boolean zoomed = false;

    /**
     * Screen coordinates of the previous zoom-drag event; each move offsets the button by the
     * difference from them and then stores the new position.
     */
    private int lastRawX, lastRawY;
    /**
     * 46 dp in pixels, recomputed on each down. It is the bottom margin restored when a zoom drag
     * ends, and setZoom subtracts it from the travel range.
     */
    private int bottomOffset;

    public int getRecordMode() {
        return recordMode;
    }

    public int getSubMixRecordMode() {
        return subMixRecordMode;
    }

    /**
     * Always returns true, so this view keeps receiving the moves and up of every gesture it sees.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The lock is sampled only at the down, so a gesture that started while locked stays
        // ignored until its up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gestureIgnored = tapLocked;
        }
        if (gestureIgnored) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bottomOffset = (int) ScreenUtils.dp2px(context,46);
                // Mode 1 plays the press animation on down and restores it on up.
                if (recordMode == 1) {
                    shrinkTakePhoto();
                } else if (recordMode == 2){
                    // Mode 2 toggles: one down expands, the next down resets, and up does nothing.
                    if (zoomed){
                        resetTouchShotScale();
                    }else{
                        expandTouchShot();
                    }
                }else if(recordMode == 3){
                    // Mode 3 is press-and-hold: expand on down, reset on up.
                    expandTouchShot();
                    zoomed = true;
                }else if(recordMode == 4){
                    // Cleared here so the 100 ms runnable can tell whether an up arrived in
                    // between.
                    touchHeld = false;
                    tapLocked = true;//avoid handling a second tap too soon
                    // Ignores gestures that start within 300 ms of this down.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tapLocked = false;
                        }
                    },300);
                    if (zoomed){
                        /*already expanded, a second tap exits mix mode*/
                        if (mixModeListener != null){
                            mixModeListener.onMixModeExited();
                        }
                        resetTouchShotScale();
                    }else {
                        // Captured now because the event object is not used later; if zoom mode is
                        // chosen these become the start point of the drag.
                        final int downRawX = (int) event.getRawX();
                        final int downRawY = (int) event.getRawY();
                        // After 100 ms, a finger still down means zoom drag and a finger already
                        // up means touch recording.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The up came first, so this was a quick tap: start touch
                                // recording in sub mode 2.
                                if (touchHeld){
                                    subMixRecordMode = 2;
                                    if (mixModeListener != null){
                                        mixModeListener.onMixModeEntered();
                                    }
                                    expandTouchShot();//open touch mode
                                }else{
                                    /*enter zoom mode*/
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                                    // A rule value of 0 removes the bottom-centre anchoring. The
                                    // margins are set to the current left and top, so the button
                                    // stays in place but is now positioned by margins that moves
                                    // can change. The progress view sits 5 dp up and left of the
                                    // button, and the tip sits 30 dp above it.
                                    params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
                                    params.addRule(ALIGN_PARENT_BOTTOM, 0);
                                    params.leftMargin = getLeft();
                                    params.topMargin = getTop();
                                    params.bottomMargin = 0;
                                    setLayoutParams(params);
                                    RelativeLayout.LayoutParams progressLP = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
                                    progressLP.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
                                    progressLP.addRule(ALIGN_PARENT_BOTTOM, 0);
                                    progressLP.leftMargin = getLeft() - (int)ScreenUtils.dp2px(context,5);
                                    progressLP.topMargin = getTop() - (int)ScreenUtils.dp2px(context,5);
                                    progressLP.bottomMargin = 0;
                                    progressView.setLayoutParams(progressLP);
                                    RelativeLayout.LayoutParams tipLP = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                                    tipLP.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
                                    tipLP.addRule(ALIGN_PARENT_BOTTOM, 0);
                                    tipLP.leftMargin = getLeft() - (int)ScreenUtils.dp2px(context,5);
                                    tipLP.topMargin = getTop() - (int)ScreenUtils.dp2px(context,30);
                                    tipLP.bottomMargin = 0;
                                    tipView.setLayoutParams(tipLP);
                                    // Shows the zoom view and sets the seek bar from the button's
                                    // current height before any move.
                                    setZoom(true);
                                    lastRawX = downRawX;
                                    lastRawY = downRawY;
                                    // Sub mode 3 enables dragging in ACTION_MOVE.
                                    subMixRecordMode = 3;
                                    expandTouchShot();
                                    zoomed = true;
                                }
                            }
                        },100);

                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a mix-mode zoom drag moves the button; moves in every other case are
                // ignored.
                if (recordMode == 4 && subMixRecordMode == 3 ) {
                    int x = (int) event.getRawX() - lastRawX;
                    int y = (int) event.getRawY() - lastRawY;
                    int side = (int)ScreenUtils.dp2px(context,5);
                    // Keeps the button inside the parent, inset by side on each edge. For example,
                    // with a 1080 px parent, a 200 px button and side of 15 px, left is clamped to
                    // the range 15 to 865.
                    int left = view.getLeft() + x;
                    if (left >= ((ViewGroup)getParent()).getWidth() - getWidth() - side){
                        left = ((ViewGroup)getParent()).getWidth() - getWidth() - side;
                    }
                    if (left <= side){
                        left = side;
                    }
                    int top = view.getTop() + y;
                    if (top >= ((ViewGroup)getParent()).getHeight() - getHeight() - side){
                        top = ((ViewGroup)getParent()).getHeight() - getHeight() - side;
                    }
                    if (top <= side){
                        top = side;
                    }
                    // The progress view follows at side pixels up and left, and the tip follows 30
                    // dp above, matching the offsets set when zoom mode began.
                    MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                    params.leftMargin = left;
                    params.topMargin = top;
                    params.bottomMargin = 0;
                    setLayoutParams(params);
                    MarginLayoutParams progressLP = (MarginLayoutParams) progressView.getLayoutParams();
                    progressLP.leftMargin = left - side;
                    progressLP.topMargin = top - side;
                    progressLP.bottomMargin = 0;
                    progressView.setLayoutParams(progressLP);
                    MarginLayoutParams tipLP = (MarginLayoutParams) tipView.getLayoutParams();
                    tipLP.leftMargin = left - side;
                    tipLP.topMargin = top - (int)ScreenUtils.dp2px(context,30);
                    tipLP.bottomMargin = 0;
                    tipView.setLayoutParams(tipLP);
                    // Recomputes the seek bar progress from the new top.
                    setZoom(true);
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recordMode == 1) {
                    resetTakePhotoScale();
                } else if (recordMode == 2){

                }else if(recordMode == 3){
                    resetTouchShotScale();
                }else if(recordMode == 4){
                    // Marks the lift for the pending 100 ms check, if it has not run yet.
                    touchHeld = true;
                    if (subMixRecordMode == 3 ){
                        /*exit zoom mode, move the views back to the bottom center*/
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                        // A rule value of -1 (RelativeLayout.TRUE) restores the bottom-centre
                        // anchoring with bottom margin bottomOffset. The progress view is placed 5
                        // dp lower, and the tip 90 dp higher.
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                        params.addRule(ALIGN_PARENT_BOTTOM, -1);
                        params.leftMargin = 0;
                        params.topMargin = 0;
                        params.bottomMargin = bottomOffset;
                        setLayoutParams(params);
                        RelativeLayout.LayoutParams progressLP = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
                        progressLP.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                        progressLP.addRule(ALIGN_PARENT_BOTTOM, -1);
                        progressLP.leftMargin = 0;
                        progressLP.topMargin = 0;
                        progressLP.bottomMargin = bottomOffset - (int)ScreenUtils.dp2px(context,5);
                        progressView.setLayoutParams(progressLP);
                        RelativeLayout.LayoutParams tipLP = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                        tipLP.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                        tipLP.addRule(ALIGN_PARENT_BOTTOM, -1);
                        tipLP.leftMargin = 0;
                        tipLP.topMargin = 0;
                        tipLP.bottomMargin = bottomOffset + (int)ScreenUtils.dp2px(context,90);
                        tipView.setLayoutParams(tipLP);
                        // Sets the seek bar to 0 and hides the zoom view.
                        setZoom(false);
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        resetTouchShotScale();
                    }

                }
                break;
        }
        return true;
    }

    /**
     * totalHeight is the button's vertical travel range, and zoom starts as (top - totalHeight) /
     * totalHeight, which is 0 when top equals totalHeight and -1 when top is 0. Ratios from -0.1
     * upward snap to 0, ratios at or below -0.9 snap to 1, and ratios in between become -zoom /
     * 0.8. Example: parent 2000, bottomOffset 138, height 200, side 15 gives totalHeight 1647; a
     * top of 823 gives -0.5003, then 0.625, so a max of 100 yields progress 62.
     */
    private void setZoom(boolean show){
        int side = (int)ScreenUtils.dp2px(context, 5);
        int totalHeight = ((ViewGroup)getParent()).getHeight() - bottomOffset - getHeight() - side;
        float zoom = (getTop() - totalHeight) * 1.0f / totalHeight;
        if (zoom >= -0.1){
            zoom = 0;
        }else if(zoom <= -0.9){
            zoom = 1;
        }else{
            zoom = -zoom / 0.8f;
        }
        zoom = show ? zoom : 0;
        seekBar.setProgress((int) (seekBar.getMax() * zoom));
        if (show){
            zoomView.setVisibility(VISIBLE);
        }else{
            zoomView.setVisibility(GONE);
        }
    }

    /**
     * Hides all four views and then shows one pair: the photo pair for mode 1, the touch-shot pair
     * for any other value.
     */
    public final void refreshButtonViews() {
        takePhotoBkg.setVisibility(GONE);
        takePhoto.setVisibility(GONE);

        touchShotBkg.setVisibility(GONE);
        touchShot.setVisibility(GONE);

        if (recordMode == 1) {
            takePhotoBkg.setVisibility(VISIBLE);
            takePhoto.setVisibility(VISIBLE);
        } else {
            touchShotBkg.setVisibility(VISIBLE);
            touchShot.setVisibility(VISIBLE);
        }
    }

    /**
     * Grows the background to the button layout's size; for example, a 200 px layout over a 120 px
     * background gives a scale of about 1.67. The inner view shrinks to 0.95. Both ratios use
     * laid-out sizes, so this should run after layout.
     */
    public void expandTouchShot(){
        ObjectAnimator scaleXBkg = ObjectAnimator.ofFloat(touchShotBkg, "scaleX", btnLayout.getWidth() * 1.0f / touchShotBkg.getWidth());
        ObjectAnimator scaleYBkg = ObjectAnimator.ofFloat(touchShotBkg, "scaleY", btnLayout.getHeight() * 1.0f / touchShotBkg.getHeight());

        ObjectAnimator scaleXTouch = ObjectAnimator.ofFloat(touchShot, "scaleX",0.95f);
        ObjectAnimator scaleYTouch = ObjectAnimator.ofFloat(touchShot, "scaleY",0.95f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(80);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXBkg).with(scaleYBkg).with(scaleXTouch).with(scaleYTouch);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // zoomed is set only after the 80 ms animation ends, not at the down that started
                // it.
                if (recordButtonListener != null){
                    recordButtonListener.onTouchShotExpanded();
                    zoomed = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Animates both touch-shot views back to scale 1, then reports the reset and clears zoomed.
     */
    public void resetTouchShotScale(){
        ObjectAnimator scaleXBkg = ObjectAnimator.ofFloat(touchShotBkg, "scaleX", 1);
        ObjectAnimator scaleYBkg = ObjectAnimator.ofFloat(touchShotBkg, "scaleY", 1);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(touchShot, "scaleX",1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(touchShot, "scaleY", 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(80);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXBkg).with(scaleYBkg).with(scaleX).with(scaleY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (recordButtonListener != null){
                    recordButtonListener.onTouchShotReset();
                    zoomed = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Same animation as expandTouchShot but on the photo pair: the background grows to fill the
     * layout while the inner view shrinks to 0.95, and pressed is reported at the end.
     */
    public void shrinkTakePhoto(){
        ObjectAnimator scaleXPhotoBkg = ObjectAnimator.ofFloat(takePhotoBkg, "scaleX", btnLayout.getWidth() * 1.0f / takePhotoBkg.getWidth());
        ObjectAnimator scaleYPhotoBkg = ObjectAnimator.ofFloat(takePhotoBkg, "scaleY", btnLayout.getHeight() * 1.0f / takePhotoBkg.getHeight());

        ObjectAnimator scaleXPhoto = ObjectAnimator.ofFloat(takePhoto, "scaleX",0.95f);
        ObjectAnimator scaleYPhoto = ObjectAnimator.ofFloat(takePhoto, "scaleY",0.95f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(80);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXPhotoBkg).with(scaleYPhotoBkg).with(scaleXPhoto).with(scaleYPhoto);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (recordButtonListener != null){
                    recordButtonListener.onTakePhotoPressed();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Returns the photo pair to scale 1 and reports the release when done.
     */
    public void resetTakePhotoScale(){
        ObjectAnimator scaleXPhotoBkg = ObjectAnimator.ofFloat(takePhotoBkg, "scaleX", 1);
        ObjectAnimator scaleYPhotoBkg = ObjectAnimator.ofFloat(takePhotoBkg, "scaleY", 1);

        ObjectAnimator scaleXPhoto = ObjectAnimator.ofFloat(takePhoto, "scaleX",1);
        ObjectAnimator scaleYPhoto = ObjectAnimator.ofFloat(takePhoto, "scaleY", 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(80);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXPhotoBkg).with(scaleYPhotoBkg).with(scaleXPhoto).with(scaleYPhoto);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (recordButtonListener != null){
                    recordButtonListener.onTakePhotoReleased();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Only swaps the visible pair; zoomed, the sub mode and any layout moved by a zoom drag are
     * left as they are.
     */
    public void setRecordMode(int mode){
        this.recordMode = mode;
        refreshButtonViews();
    }

}
