/*
 * Shows a block of text that toggles between a height capped at a line limit and its full height,
 * with a toggle label and an optional mask image. measureLines lays the text out with StaticLayout
 * at the shared static contentWidth and returns the cut-off offset and the pixel height.
 * expandText and collapseText write that height straight into the text view's layout height.
 * expandState records which of the two ran last, and onClick on the toggle switches between them
 * and notifies the listener. bindViewHolder must run before any method that touches the views. A
 * separate view shows text limited to two lines.
 */
package com.prirarix.yunjicore.view;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.GenericViewHolder;

/**
 * 可折叠的TextView
 */
public class YJExpandTextView extends YJBaseItemView implements View.OnClickListener {
    public TextView matterText;
    public TextView fullTextView;
    public TextView maxLineTextView;
    public String fullTextLabel = "显示全文";
    /**
     * Static, so every instance measures with the width computed by the most recently constructed
     * one.
     */
    public static int contentWidth;
    /**
     * Used whenever lineDefault is 0.
     */
    public static int defaultMaxLines = 6;
    public boolean showMaskLayer = true; // 初始状态显示阴影

    /**
     * 0 before either method runs, 1 after expandText (capped height), 2 after collapseText (full
     * height). onClick ignores 0.
     */
    public int expandState = 0;
    public int lineDefault = 0;
    public ImageView maskLayer; // 蒙版层
    public OnExpandTextListener expandListener;

    public boolean canHint = true;

    public YJExpandTextView(Context context) {
        this(context, null);
    }

    public YJExpandTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJExpandTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            return;
        }

        // Screen width minus 28dp on each side. For example, a 1080px screen at density 3 gives
        // 1080 − 168 = 912px. The context must be an Activity or the cast throws.
        contentWidth = CommonTools.getScreenWidth(((Activity)context)) - CommonTools.dpToPxWithContext(context, 28 * 2);
    }


    /**
     * Returns {offset, height}. The offset is -1 when the text fits within contentMaxline lines;
     * otherwise it marks the end of the shown prefix.
     */
    public int[] measureLines(TextView matterText, String text, int width, int contentMaxline) {
        int t[] = new int[2];
        TextPaint paint = matterText.getPaint();
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                matterText.getLineSpacingMultiplier(), matterText.getLineSpacingExtra(), false);
        if (layout.getLineCount() > contentMaxline) {
            // getLineStart(contentMaxline) is where the first hidden line begins, and one less
            // drops the character just before it. For example, a limit of 6 with the seventh line
            // starting at 240 gives 239, and only text[0..239) is measured again.
            int charCount = layout.getLineStart(contentMaxline) - 1;
            t[0] = charCount;
            StaticLayout layout2 = new StaticLayout(text.substring(0, charCount), paint, width, Layout.Alignment.ALIGN_NORMAL,
                    matterText.getLineSpacingMultiplier(), matterText.getLineSpacingExtra(), false);
            // Both branches add multiplier × extra spacing; for example, 1.0 × 4px adds 4px to the
            // layout height.
            t[1] = layout2.getHeight() + (int) (matterText.getLineSpacingMultiplier() * matterText.getLineSpacingExtra());
        } else {
            t[0] = -1;
            t[1] = layout.getHeight() + (int) (matterText.getLineSpacingMultiplier() * matterText.getLineSpacingExtra()) ;
        }
        return t;
    }



    /**
     * 按最大行数显示文本，按钮显示“显示全文”
     */
    public final void expandText() {
        ViewGroup.LayoutParams lp = matterText.getLayoutParams();
        // Caps the height at the line limit whether or not the text exceeds it. A short text keeps
        // its own height, since measureLines then returns the full height.
        int t[] = measureLines(matterText, matterText.getText().toString(), contentWidth, lineDefault == 0 ? defaultMaxLines : lineDefault);
        lp.height = t[1];
        matterText.requestLayout();

        fullTextView.setVisibility(VISIBLE);
        // The mask is shown only when showMaskLayer is true and is never hidden here.
        this.updateMaskLayer();

        fullTextView.setText(fullTextLabel);
        expandState = 1;
    }

    public void setCopyText(final String text) {
        matterText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed. The view's context must be an
                // Activity for the cast.
                new CopyPopWindowsUtil().show2((Activity) context,v,text);
                return false;
            }
        });
    }


    public void setCopyPopup(final String msg,final String title) {
        matterText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new CopyPopWindowsUtil().setContent(title).show2((Activity) context,v,msg);
                return false;
            }
        });
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        matterText = holder.findTextView(R.id.tv_matter_text);
        fullTextView = holder.findTextView(R.id.tv_full_text);
        maxLineTextView = holder.findTextView(R.id.tv_maxline_text);
        // The toggle label is the only view wired to onClick.
        fullTextView.setOnClickListener(this);
        maskLayer = holder.findImageView(R.id.iv_mask_layer);
    }

    /**
     * 设置折叠文本
     */
    public void setExpandText(CharSequence text, final boolean isCollapsed) {
        maxLineTextView.setVisibility(GONE);
        matterText.setVisibility(VISIBLE);
        matterText.setText(text);
        // Measurement is posted to the UI thread to run later, so expandState stays unchanged
        // until after this method returns.
        matterText.post(new Runnable() {
            @Override
            public void run() {
                // 获取行数
                int t[] = measureLines(matterText, matterText.getText().toString(), contentWidth, lineDefault == 0 ? defaultMaxLines : lineDefault);
                if (t[0] != -1) { // 需要折叠
                    // isCollapsed true ends in collapseText, which shows the whole text at full
                    // height; false caps it through expandText.
                    if (isCollapsed) {
                        collapseText();
                    } else {
                        expandText();
                    }
                } else {
                    // Text within the limit is shown in full and the toggle is hidden, whatever
                    // canHint is.
                    collapseText();
                    fullTextView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 设置最多显示两行的文本
     */
    public void setMaxLineText(CharSequence maxLineText) {
        maxLineTextView.setVisibility(VISIBLE);
        matterText.setVisibility(GONE);
        fullTextView.setVisibility(GONE);
        maxLineTextView.setText(maxLineText);
        maxLineTextView.post(new Runnable() {
            @Override
            public void run() {
                // Uses a fixed limit of two lines, independent of lineDefault; text shorter than
                // two lines keeps its own height.
                int t[] = measureLines(maxLineTextView, maxLineTextView.getText().toString(), contentWidth, 2);
                ViewGroup.LayoutParams params = maxLineTextView.getLayoutParams();
                params.height = t[1];
                maxLineTextView.requestLayout();
            }
        });
    }


    /**
     * 显示全部文本，按钮显示“收起”
     */
    public final void collapseText() {
        ViewGroup.LayoutParams lp = matterText.getLayoutParams();
        // With Integer.MAX_VALUE the line count can never exceed the limit, so this always yields
        // the full text height.
        int t[] = measureLines(matterText, matterText.getText().toString(), contentWidth, Integer.MAX_VALUE);
        lp.height = t[1];
        // 隐藏蒙版
        maskLayer.setVisibility(GONE);


        matterText.requestLayout();
        // When canHint is false the toggle is hidden, leaving no click that returns the text to
        // the capped height.
        if (canHint) {
            fullTextView.setText("收起");
            fullTextView.setVisibility(VISIBLE);
        } else {
            fullTextView.setVisibility(GONE);
        }

        expandState = 2;
    }

    /**
     * 设置展示全文的文字
     */
    public void setFullText(String fullText) {
        // Read only by expandText, so the change appears on the next capped display.
        fullTextLabel = fullText;
    }

    /**
     * 设置是否显示蒙版
     */
    public void setShowMaskLayer(boolean showMaskLayer) {
        // Applied only by the next expandText call; collapseText hides the mask regardless.
        this.showMaskLayer = showMaskLayer;
    }

    @Override
    public void onClick(View v) {
        if (v == fullTextView) {
            // 展开状态变化时触发事件
            if (expandState == 2) {
                // From full height (state 2) this caps the text and reports false. From the capped
                // state 1 it shows everything and reports true.
                expandText();
                if (expandListener != null) {
                    expandListener.a(false); // 按最大行数显示
                }
            } else if (expandState == 1) {
                collapseText();
                if (expandListener != null) {
                    expandListener.a(true); // 显示全部文本
                }
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_expand_textview;
    }

    /**
     * 更新蒙版可见性
     */
    public final void updateMaskLayer() {
        if (showMaskLayer) {
            maskLayer.setVisibility(VISIBLE);
        }
    }

    /**
     * 展开监听接口
     */
    public interface OnExpandTextListener {
        void a(boolean isCollapsed);
    }

    /**
     * 设置展开/收起监听器
     */
    public void setOnExpandTextListener(OnExpandTextListener listener) {
        this.expandListener = listener;
    }

    /**
     * These static accessors expose fields and the two state switches to callers that hold an
     * instance.
     */
    public static int getDefaultMaxLines() {
        return defaultMaxLines;
    }

    public static TextView getMatterText(YJExpandTextView expandText) {
        return expandText.matterText;
    }

    public static int getContentWidth() {
        return contentWidth;
    }

    public static void collapse(YJExpandTextView expandText) {
        expandText.collapseText();
    }

    public static void expand(YJExpandTextView expandText) {
        expandText.expandText();
    }

    public static TextView getFullTextView(YJExpandTextView expandText) {
        return expandText.fullTextView;
    }

    public static TextView getMaxLineTextView(YJExpandTextView expandText) {
        return expandText.maxLineTextView;
    }

    public static int getLineDefault(YJExpandTextView expandText) {
        return expandText.lineDefault;
    }


    public void setTextColor(int color) {
        matterText.setTextColor(color);
    }

    public void setCanHint(boolean canHint) {
        this.canHint = canHint;
    }

    public void setTextSize(float size) {
        matterText.setTextSize(size);
    }


    /**
     * 0 restores defaultMaxLines. The value takes effect on the next measurement, not on the
     * current height.
     */
    public void setLineDefult(int lineDefault) {
        this.lineDefault = lineDefault;
    }

    /**
     * 设置文本的移动方法（链接等交互）
     */
    public void setMovementMethod(MovementMethod movementMethod) {
        // matterText is null until bindViewHolder runs, and until then this call does nothing.
        if (matterText != null) {
            matterText.setMovementMethod(movementMethod);
        }
    }
}
