/*
 * Builds its whole UI in code: a close label, a microphone volume slider, and two scrolling radio
 * rows, one for the voice changer and one for reverb. Each user change goes to the single listener
 * that is set. With no listener, changes are dropped. The panel only reports choices and applies
 * no effect itself.
 */
package com.obleto.record.videoeditor.bgm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.ugc.TXRecordCommon;

/**
 * The recorder's sound panel: microphone volume, voice changer and reverb.
 */
public class SoundEffectsSettingPannel extends LinearLayout {

    public interface SoundEffectsSettingPannelListener {
        void onSoundEffectsPannelClosed();

        /**
         * rate runs from 0.0 to 1.0.
         */
        void onMicVolumeChanged(float rate);

        void onVoiceChangerChanged(int voiceChangerType);

        void onReverbChanged(int reverbType);
    }

    /**
     * The names and types pair by index: button i shows name i and reports type i. Both arrays of
     * a pair must keep the same length and order (11 voices, 8 reverbs).
     */
    private static final String[] VOICE_NAMES = {"原声", "熊孩子", "萝莉", "大叔", "重金属", "外国人", "困兽", "死肥仔", "强电流", "重机械", "空灵"};
    private static final int[] VOICE_TYPES = {TXRecordCommon.VIDOE_VOICECHANGER_TYPE_0, TXRecordCommon.VIDOE_VOICECHANGER_TYPE_1,
            TXRecordCommon.VIDOE_VOICECHANGER_TYPE_2, TXRecordCommon.VIDOE_VOICECHANGER_TYPE_3, TXRecordCommon.VIDOE_VOICECHANGER_TYPE_4,
            TXRecordCommon.VIDOE_VOICECHANGER_TYPE_6, TXRecordCommon.VIDOE_VOICECHANGER_TYPE_7, TXRecordCommon.VIDOE_VOICECHANGER_TYPE_8,
            TXRecordCommon.VIDOE_VOICECHANGER_TYPE_9, TXRecordCommon.VIDOE_VOICECHANGER_TYPE_10, TXRecordCommon.VIDOE_VOICECHANGER_TYPE_11};
    private static final String[] REVERB_NAMES = {"无", "KTV", "小房间", "大会堂", "低沉", "洪亮", "金属声", "磁性"};
    private static final int[] REVERB_TYPES = {TXRecordCommon.VIDOE_REVERB_TYPE_0, TXRecordCommon.VIDOE_REVERB_TYPE_1,
            TXRecordCommon.VIDOE_REVERB_TYPE_2, TXRecordCommon.VIDOE_REVERB_TYPE_3, TXRecordCommon.VIDOE_REVERB_TYPE_4,
            TXRecordCommon.VIDOE_REVERB_TYPE_5, TXRecordCommon.VIDOE_REVERB_TYPE_6, TXRecordCommon.VIDOE_REVERB_TYPE_7};

    /**
     * Null until the setter is called; every callback checks it when the event fires.
     */
    private SoundEffectsSettingPannelListener listener;

    public SoundEffectsSettingPannel(Context context) {
        this(context, null);
    }

    public SoundEffectsSettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Black with alpha 0xCC, which is about 80% opaque.
        setBackgroundColor(Color.parseColor("#CC000000"));
        TextView close = new TextView(context);
        close.setText("完成");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSoundEffectsPannelClosed();
            }
        });
        addView(close);
        SeekBar micVolume = new SeekBar(context);
        micVolume.setMax(100);
        // The slider starts at full volume. The panel sends no callback for this starting value.
        micVolume.setProgress(100);
        micVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Progress 35 becomes 0.35. This fires on every step while dragging, and also
                    // for changes made in code.
                    listener.onMicVolumeChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(micVolume);
        // The flag decides which listener method this row calls: true means voice changer, false
        // means reverb.
        addView(choices(context, VOICE_NAMES, VOICE_TYPES, true));
        addView(choices(context, REVERB_NAMES, REVERB_TYPES, false));
    }

    private HorizontalScrollView choices(Context context, String[] names, final int[] types, final boolean voice) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(HORIZONTAL);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids start at 1, so checkedId - 1 is the array index. A checkedId below 1, as after
            // clearCheck, is ignored below.
            button.setId(i + 1);
            button.setText(names[i]);
            button.setTextColor(Color.WHITE);
            group.addView(button);
        }
        // The first option is checked before the change listener is attached, so the default
        // choice raises no callback.
        group.check(1);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            if (listener == null || checkedId < 1) {
                return;
            }
            if (voice) {
                // The third button, for example, has id 3, which gives types[2].
                listener.onVoiceChangerChanged(types[checkedId - 1]);
            } else {
                listener.onReverbChanged(types[checkedId - 1]);
            }
        });
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(group);
        return scroll;
    }

    /**
     * The listener can be replaced or cleared at any time, since each callback reads this field
     * when the event fires.
     */
    public void setSoundEffectsSettingPannelListener(SoundEffectsSettingPannelListener listener) {
        this.listener = listener;
    }
}
