package com.obleto.record.videoeditor.bgm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The recorder's music panel: the chosen music's name, its volume, and changing, deleting or
 * closing it.
 */
public class TCBGMPannel2 extends LinearLayout implements View.OnClickListener {

    public interface BGMChangeListener {
        void onBgmTimeChanged(long startTime, long endTime);

        void onBgmVolumeChanged(float volume);

        void onBgmPannelClosed();

        void onChooseBgm();

        void onDeleteBgm();
    }

    private final TextView musicName;
    private final TextView chooseText;
    private final TextView deleteText;
    private final TextView closeText;
    private BGMChangeListener listener;

    public TCBGMPannel2(Context context) {
        this(context, null);
    }

    public TCBGMPannel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        musicName = text(context, "");
        row.addView(musicName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        chooseText = text(context, "换音乐");
        deleteText = text(context, "删除");
        closeText = text(context, "完成");
        row.addView(chooseText);
        row.addView(deleteText);
        row.addView(closeText);
        addView(row);
        SeekBar volume = new SeekBar(context);
        volume.setMax(100);
        volume.setProgress(100);
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onBgmVolumeChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(volume);
        chooseText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        closeText.setOnClickListener(this);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setOnBGMChangeListener(BGMChangeListener listener) {
        this.listener = listener;
    }

    public void setMusicName(String name) {
        musicName.setText(name);
    }

    /** Its own buttons, and any click on the screen outside it, which closes it. */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == chooseText) {
            listener.onChooseBgm();
        } else if (v == deleteText) {
            listener.onDeleteBgm();
        } else {
            listener.onBgmPannelClosed();
        }
    }
}
