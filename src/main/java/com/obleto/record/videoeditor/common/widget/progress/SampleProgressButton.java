package com.obleto.record.videoeditor.common.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "use" button of a music row.
 */
public class SampleProgressButton extends AppCompatTextView {

    public SampleProgressButton(Context context) {
        super(context);
    }

    public SampleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
