/*
 * Builds a five-step fan level picker from an inflated layout. Tapping one of the five icons
 * stores a level from 1 to 5 in level and calls refreshLevel, which repaints the progress bar, the
 * five labels and the five selector backgrounds, then reports the level to the listener. The level
 * field is the only state the handlers and refreshLevel share. It starts at 0, meaning nothing is
 * picked, and code that writes it directly must call refreshLevel for the views to follow. The
 * first refresh is posted from initViews, so the initial look is applied after construction rather
 * than inside it.
 */
package com.obleto.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 功能描述:粉丝等级选择器
 */
public class FansLevelChooseView extends ConstraintLayout {

    /**
     * Only refreshLevel sets its progress, in steps of 25 that fall as the chosen level rises.
     */
    public ProgressBar progressBar;//进度条
    /**
     * Every refresh gives each of the five selector views a freshly built rounded background: the
     * chosen one is coloured, those on higher levels turn transparent and those on lower levels
     * stay grey.
     */
    public View jinSelector;//金
    public View yinSelector;//银
    public View tongSelector;//铜
    public View tieSelector;//铁
    public View newSelector;//新人

    /**
     * These icons are the tap targets, and each one's click handler in initViews writes a fixed
     * level.
     */
    public ImageView jinIcon;
    public ImageView yinIcon;
    public ImageView tongIcon;
    public ImageView tieIcon;
    public ImageView newIcon;

    /**
     * Labels of the chosen level and all higher levels use the darker text colour, and lower
     * levels use the lighter one.
     */
    public TextView jinLabel;
    public TextView yinLabel;
    public TextView tongLabel;
    public TextView tieLabel;
    public TextView newLabel;

    //当前选择的等级1新人2铁3铜4银5金
    public int level = 0;

    /**
     * Holds at most one listener; refreshLevel calls it after every repaint, and a null value
     * simply skips the call.
     */
    public ChoosedListener listener;

    /**
     * Passes null attributes along so that all three constructors end in initViews.
     */
    public FansLevelChooseView(Context context) {
        this(context, null);
    }

    public FansLevelChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors arrive here, so the layout is inflated and every view bound before the
     * constructor returns.
     */
    public FansLevelChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Being final, it cannot be overridden, so the constructor never runs subclass code while
     * subclass fields are still unset.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children to this view, so the ids
        // below are looked up inside it.
        View rootView = View.inflate(context, R.layout.layout_fans_level_chooser, this);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bg_view);

        jinSelector = rootView.findViewById(R.id.jin_selector_view);
        yinSelector = rootView.findViewById(R.id.yin_selector_view);
        tongSelector = rootView.findViewById(R.id.tong_selector_view);
        tieSelector = rootView.findViewById(R.id.tie_selector_view);
        newSelector = rootView.findViewById(R.id.new_selector_view);

        jinIcon = (ImageView) rootView.findViewById(R.id.iv_jin_selector);
        yinIcon = (ImageView) rootView.findViewById(R.id.iv_yin_selector);
        tongIcon = (ImageView) rootView.findViewById(R.id.iv_tong_selector);
        tieIcon = (ImageView) rootView.findViewById(R.id.iv_tie_selector);
        newIcon = (ImageView) rootView.findViewById(R.id.iv_new_selector);

        jinLabel = (TextView) rootView.findViewById(R.id.tv_fans_level_jin);
        yinLabel = (TextView) rootView.findViewById(R.id.tv_fans_level_yin);
        tongLabel = (TextView) rootView.findViewById(R.id.tv_fans_level_tong);
        tieLabel = (TextView) rootView.findViewById(R.id.tv_fans_level_tie);
        newLabel = (TextView) rootView.findViewById(R.id.tv_fans_level_new);

        // The first refresh is queued rather than run here. A listener set right after
        // construction therefore still receives that call, with whatever level holds by then,
        // which is 0 unless a caller changed it.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLevel();
            }
        });

        // Icon to level mapping: jinIcon 5, yinIcon 4, tongIcon 3, tieIcon 2, newIcon 1; each
        // handler stores its level and repaints at once.
        CommonTools.setClickListener(jinIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                level = 5;
                refreshLevel();
            }
        });

        CommonTools.setClickListener(yinIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                level = 4;
                refreshLevel();
            }
        });

        CommonTools.setClickListener(tongIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                level = 3;
                refreshLevel();
            }
        });

        CommonTools.setClickListener(tieIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                level = 2;
                refreshLevel();
            }
        });
        CommonTools.setClickListener(newIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                level = 1;
                refreshLevel();
            }
        });
    }

    /**
     * Repaints every view for the current level, with one branch per value from 0 to 5; any other
     * value changes no view but is still sent to the listener. For levels 1 to 5 the progress is
     * (5 - level) * 25, so level 3 gives 50 and level 1 gives 100. Level 0 shows 0 progress, with
     * every label light and every selector grey.
     */
    public final void refreshLevel() {
        if (level == 0) {
            progressBar.setProgress(0);
            jinLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            yinLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            tongLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            tieLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            newLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));

            jinSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            yinSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            tongSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            tieSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            newSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
        } else if (level == 1) {
            progressBar.setProgress(100);
            jinLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            yinLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            tongLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            tieLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            newLabel.setTextColor(Cxt.getColor(R.color.text_808080));

            jinSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            yinSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            tongSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            tieSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            newSelector.setBackground(new ShapeBuilder().colorRes(R.color.color_FDA16F).type(1).corner(5f).build());
        } else if (level == 2) {
            progressBar.setProgress(75);
            jinLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            yinLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            tongLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            tieLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            newLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));

            jinSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            yinSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            tongSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            tieSelector.setBackground(new ShapeBuilder().colorRes(R.color.color_FDA16F).type(1).corner(5f).build());
            newSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
        } else if (level == 3) {
            progressBar.setProgress(50);
            jinLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            yinLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            tongLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            tieLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            newLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));

            jinSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            yinSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            tongSelector.setBackground(new ShapeBuilder().colorRes(R.color.color_FDA16F).type(1).corner(5f).build());
            tieSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            newSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
        } else if (level == 4) {
            progressBar.setProgress(25);
            jinLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            yinLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            tongLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            tieLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            newLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));

            jinSelector.setBackground(new ShapeBuilder().colorRes(R.color.transparent).type(1).corner(5f).build());
            yinSelector.setBackground(new ShapeBuilder().colorRes(R.color.color_FDA16F).type(1).corner(5f).build());
            tongSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            tieSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            newSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
        } else if (level == 5) {
            progressBar.setProgress(0);
            jinLabel.setTextColor(Cxt.getColor(R.color.text_808080));
            yinLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            tongLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            tieLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));
            newLabel.setTextColor(Cxt.getColor(R.color.text_cccccc));

            jinSelector.setBackground(new ShapeBuilder().colorRes(R.color.bg_FA3C3C).type(1).corner(5f).build());
            yinSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            tongSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            tieSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
            newSelector.setBackground(new ShapeBuilder().colorRes(R.color.text_D3D3D3).type(1).corner(5f).build());
        }

        // The listener hears every refresh, including the posted first one and repeated taps on
        // the same icon, so it can receive the same level twice in a row.
        if (this.listener != null) {
            this.listener.onLevelChosen(level);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setChooedListener(ChoosedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the level value that refreshLevel has just applied, which is 0 to 5 in normal use.
     */
    public interface ChoosedListener {
        void onLevelChosen(int level);
    }

}
