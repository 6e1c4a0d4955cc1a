/*
 * TextView that claims a touch only when the touch hits a link. onTouchEvent clears linkClicked
 * and lets super run the movement method. When LocalLinkMovementMethod is that method, it sets the
 * flag on a link hit. With consumeLinkTouch true, the flag becomes the return value, so touches
 * off links fall through to the parent. Long presses are reported as handled and go no further.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewFixTouchConsume extends AppCompatTextView implements View.OnLongClickListener {

    /**
     * Defaults to true. When false, onTouchEvent returns the normal TextView result.
     */
    public boolean consumeLinkTouch = true;
    public boolean linkClicked;

    public TextViewFixTouchConsume(Context context) {
        super(context);
        this.setOnLongClickListener(this);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnLongClickListener(this);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnLongClickListener(this);
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag is reset before super runs so it reflects only this event.
        this.linkClicked = false;
        boolean res = super.onTouchEvent(event);
        return this.consumeLinkTouch?this.linkClicked:res;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks every long press as handled, so no default long-press action
        // follows.
        return true;
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        /**
         * One shared instance, created on the first getInstance call.
         */
        public static TextViewFixTouchConsume.LocalLinkMovementMethod instance;

        public LocalLinkMovementMethod() {
        }

        public static TextViewFixTouchConsume.LocalLinkMovementMethod getInstance() {
            if(instance == null) {
                instance = new TextViewFixTouchConsume.LocalLinkMovementMethod();
            }

            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Action 1 is up and 0 is down; move, cancel and the rest go straight to Touch for
            // scrolling.
            if(action != 1 && action != 0) {
                return Touch.onTouchEvent(widget, buffer, event);
            } else {
                int x = (int)event.getX();
                int y = (int)event.getY();
                // The touch point is moved into layout coordinates by removing padding and adding
                // scroll. For x=120, padding 16 and scrollX 0, the result is 104.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, (float)x);
                // A zero-length range at off returns the clickable spans covering that character.
                // When several overlap, only the first is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if(link.length != 0) {
                    if(action == 1) {
                        link[0].onClick(widget);
                    } else if(action == 0) {
                        // Down selects the link's text range as a highlight; up fires its onClick.
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }

                    if(widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume)widget).linkClicked = true;
                    }

                    return true;
                } else {
                    // A miss clears any highlight and returns false even after Touch has scrolled,
                    // so the outer onTouchEvent keeps linkClicked false.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
        }
    }
}
