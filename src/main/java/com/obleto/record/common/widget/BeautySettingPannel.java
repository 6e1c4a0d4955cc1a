/*
 * Builds its own layout in code: a slider running 0..100 on top, then three horizontally scrolling
 * rows of radio buttons for beauty settings, filters and motion templates. Picking a beauty button
 * or a filter chooses what the slider edits. Moving the slider converts its position to a level,
 * stores that level both in a public field and in the shared BeautyParams, and calls the listener
 * with that setting's key. Filters become colour lookup bitmaps on first use and are cached.
 * Motion templates are downloaded and unpacked on a background thread once, then reused from disk.
 */
package com.obleto.record.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.obleto.record.common.widget.beautysetting.utils.HttpFileListener;
import com.obleto.record.common.widget.beautysetting.utils.HttpFileUtil;
import com.obleto.record.common.widget.beautysetting.utils.VideoDeviceUtil;
import com.obleto.record.videorecord.MotionListBo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The recorder's beauty panel: one slider for the picked beauty setting, the colour filters and
 * the motion templates. Every change goes to the listener with the key of what changed:
 * 1 smoothing, 2 whitening, 3 face slim, 4 big eyes, 5 filter, 6 filter strength, 7 motion,
 * 10 ruddy, 11 nose slim, 12 chin, 13 V face, 14 short face.
 */
public class BeautySettingPannel extends LinearLayout {

    public static final int BEAUTYPARAM_BEAUTY = 1;
    public static final int BEAUTYPARAM_WHITE = 2;
    public static final int BEAUTYPARAM_FACESLIM = 3;
    public static final int BEAUTYPARAM_BIGEYE = 4;
    public static final int BEAUTYPARAM_FILTER = 5;
    public static final int BEAUTYPARAM_FILTER_MIX_LEVEL = 6;
    public static final int BEAUTYPARAM_MOTION_TMPL = 7;
    public static final int BEAUTYPARAM_RUDDY = 10;
    public static final int BEAUTYPARAM_NOSESCALE = 11;
    public static final int BEAUTYPARAM_CHINSLIME = 12;
    public static final int BEAUTYPARAM_FACEV = 13;
    public static final int BEAUTYPARAM_FACESHORT = 14;

    /** The SDK's beauty levels run 0..9; the chin level runs -9..9. */
    private static final int MAX_LEVEL = 9;

    /**
     * One object, params, is reused for every change, so a listener that keeps it also sees later
     * changes. beautyStyle and greenFile are never set by the panel and stay at their defaults.
     */
    public static class BeautyParams {
        public int beautyStyle;
        public int beautyLevel;
        public int whiteLevel;
        public int ruddyLevel;
        public int faceSlimLevel;
        public int bigEyeLevel;
        public int chinSlimLevel;
        public int noseSlimLevel;
        public int faceVLevel;
        public int faceShortLevel;
        public int filterIndex;
        public Bitmap filterBitmap;
        public int filterMixLevel;
        public String motionTmplPath;
        public String greenFile;
    }

    public interface IOnBeautyParamsChangeListener {
        void onBeautyParamsChange(BeautyParams params, int key);
    }

    private static final String[] BEAUTY_NAMES = {"磨皮", "美白", "红润", "瘦脸", "大眼", "下巴", "瘦鼻", "V脸", "短脸", "滤镜强度"};
    /**
     * Follows BEAUTY_NAMES position by position: button id n maps to BEAUTY_KEYS[n - 1], so the
     * third button edits BEAUTYPARAM_RUDDY.
     */
    private static final int[] BEAUTY_KEYS = {BEAUTYPARAM_BEAUTY, BEAUTYPARAM_WHITE, BEAUTYPARAM_RUDDY, BEAUTYPARAM_FACESLIM,
            BEAUTYPARAM_BIGEYE, BEAUTYPARAM_CHINSLIME, BEAUTYPARAM_NOSESCALE, BEAUTYPARAM_FACEV, BEAUTYPARAM_FACESHORT,
            BEAUTYPARAM_FILTER_MIX_LEVEL};
    private static final String[] FILTER_NAMES = {"原图", "标准", "樱红", "云裳", "纯真", "白兰", "元气", "超脱", "香氛", "怀旧", "蓝调", "清凉", "日系"};
    /** The colour each filter leans to; the first one leaves the picture as it is. */
    private static final int[] FILTER_TINTS = {0, 0xFFFFF0E0, 0xFFFF8080, 0xFFE0C0FF, 0xFFFFE0F0, 0xFFFFFFFF, 0xFFFFC040,
            0xFFC0E0FF, 0xFFFFD0A0, 0xFFD0B080, 0xFF6080FF, 0xFF80FFFF, 0xFFE0FFE0};

    /**
     * Levels per setting, readable and settable from outside. Writing them directly does not
     * change params; only a slider move updates both.
     */
    public int beautyLevel;
    public int whiteLevel;
    public int ruddyLevel;
    public int faceSlimLevel;
    public int bigEyeLevel;
    public int chinSlimLevel;
    public int noseSlimLevel;
    public int faceVLevel;
    public int faceShortLevel;

    private final BeautyParams params = new BeautyParams();
    /**
     * Strength 0..10 kept per filter, so switching to another filter and back restores each
     * filter's own strength.
     */
    private final int[] filterMixLevels = new int[FILTER_NAMES.length];
    private final Bitmap[] filterBitmaps = new Bitmap[FILTER_NAMES.length];
    private final SeekBar seekBar;
    private final RadioGroup filterGroup;
    private final RadioGroup motionGroup;
    private final List<MotionListBo.MotionBo> motions = new ArrayList<>();
    /**
     * Folder names of templates being downloaded. The set is only touched on the UI thread,
     * because the download thread posts its removals.
     */
    private final Set<String> loading = new HashSet<>();
    private IOnBeautyParamsChangeListener listener;
    private int currentKey = BEAUTYPARAM_BEAUTY;
    private int currentFilterIndex;

    public BeautySettingPannel(Context context) {
        this(context, null);
    }

    public BeautySettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        // Every filter starts at strength 5 of 10, which is slider position 50.
        Arrays.fill(filterMixLevels, 5);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are applied, so setProgress from refreshBeautyLevels never
                // writes a level or calls the listener.
                if (fromUser) {
                    onLevelChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Children are added in build order: the slider, then the beauty, filter and motion rows,
        // each wrapped in its own scroll view by group.
        addView(seekBar);
        RadioGroup beautyGroup = group(context, Arrays.asList(BEAUTY_NAMES));
        beautyGroup.setOnCheckedChangeListener((g, checkedId) -> {
            // RadioGroup reports -1 when the check is cleared; ids start at 1, so that case is
            // skipped.
            if (checkedId > 0) {
                currentKey = BEAUTY_KEYS[checkedId - 1];
                refreshBeautyLevels();
            }
        });
        // Checked after the listener is attached, so the first setting is picked and the slider is
        // moved to its level at start-up.
        beautyGroup.check(1);
        filterGroup = group(context, Arrays.asList(FILTER_NAMES));
        // Checked before the listener is attached. currentFilterIndex is already 0, which matches
        // button 1, so start-up sends no filter change.
        filterGroup.check(1);
        filterGroup.setOnCheckedChangeListener((g, checkedId) -> {
            // Checking the current filter again is ignored. A new filter loads its own strength
            // and lookup bitmap into params before the listener hears BEAUTYPARAM_FILTER.
            if (checkedId > 0 && checkedId - 1 != currentFilterIndex) {
                currentFilterIndex = checkedId - 1;
                params.filterIndex = currentFilterIndex;
                params.filterMixLevel = filterMixLevels[currentFilterIndex];
                params.filterBitmap = getFilterBitmap(currentFilterIndex);
                notifyChange(BEAUTYPARAM_FILTER);
                refreshBeautyLevels();
            }
        });
        motionGroup = group(context, new ArrayList<>());
        motionGroup.setOnCheckedChangeListener((g, checkedId) -> {
            // Id 1 is the leading "无" entry and clears the template. An id n above 1 is motions[n
            // - 2], so id 3 loads the second template.
            if (checkedId == 1) {
                params.motionTmplPath = null;
                notifyChange(BEAUTYPARAM_MOTION_TMPL);
            } else if (checkedId > 1) {
                loadMotion(motions.get(checkedId - 2));
            }
        });
        // Fills the motion row with only the "无" entry until templates are supplied.
        setMotionData(null);
    }

    private RadioGroup group(Context context, List<String> names) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(HORIZONTAL);
        fill(group, names);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(group);
        addView(scroll);
        return group;
    }

    private static void fill(RadioGroup group, List<String> names) {
        group.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            RadioButton button = new RadioButton(group.getContext());
            // Ids run 1..size in list order; the listeners above rely on this to find entries by
            // position.
            button.setId(i + 1);
            button.setText(names.get(i));
            button.setTextColor(Color.WHITE);
            group.addView(button);
        }
    }

    /** A slider position (0..100) as an SDK level (0..9). */
    public static int convertLevel(int progress) {
        // The product is taken in ints before the division, and Math.round rounds halves up: 50
        // gives round(4.5) = 5, and 56 gives round(5.04) = 5.
        return Math.round(progress * MAX_LEVEL / 100f);
    }

    /** A slider position (0..100) as a chin level (-9..9); the middle leaves the chin as it is. */
    public static int convertChinLevel(int progress) {
        // Progress 0 gives -9 and 100 gives 9. Halves round toward positive, so 75 gives
        // round(4.5) = 5 but 25 gives round(-4.5) = -4.
        return Math.round((progress - 50) * MAX_LEVEL / 50f);
    }

    public void setBeautyParamsChangeListener(IOnBeautyParamsChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the slider to the level of the picked setting, after the levels were set from outside. */
    public void refreshBeautyLevels() {
        int level;
        switch (currentKey) {
            case BEAUTYPARAM_CHINSLIME:
                // Inverse of convertChinLevel: level 5 gives round(27.78 + 50) = 78, and level -9
                // gives 0.
                seekBar.setProgress(Math.round(chinSlimLevel * 50f / MAX_LEVEL + 50));
                return;
            case BEAUTYPARAM_FILTER_MIX_LEVEL:
                seekBar.setProgress(filterMixLevels[currentFilterIndex] * 10);
                return;
            case BEAUTYPARAM_WHITE:
                level = whiteLevel;
                break;
            case BEAUTYPARAM_RUDDY:
                level = ruddyLevel;
                break;
            case BEAUTYPARAM_FACESLIM:
                level = faceSlimLevel;
                break;
            case BEAUTYPARAM_BIGEYE:
                level = bigEyeLevel;
                break;
            case BEAUTYPARAM_NOSESCALE:
                level = noseSlimLevel;
                break;
            case BEAUTYPARAM_FACEV:
                level = faceVLevel;
                break;
            case BEAUTYPARAM_FACESHORT:
                level = faceShortLevel;
                break;
            default:
                level = beautyLevel;
                break;
        }
        // Level 5 gives round(55.56) = 56, which convertLevel maps back to 5, so a round trip
        // keeps the level.
        seekBar.setProgress(Math.round(level * 100f / MAX_LEVEL));
    }

    private void onLevelChanged(int progress) {
        int level = convertLevel(progress);
        switch (currentKey) {
            case BEAUTYPARAM_BEAUTY:
                beautyLevel = params.beautyLevel = level;
                break;
            case BEAUTYPARAM_WHITE:
                whiteLevel = params.whiteLevel = level;
                break;
            case BEAUTYPARAM_RUDDY:
                ruddyLevel = params.ruddyLevel = level;
                break;
            case BEAUTYPARAM_FACESLIM:
                faceSlimLevel = params.faceSlimLevel = level;
                break;
            case BEAUTYPARAM_BIGEYE:
                bigEyeLevel = params.bigEyeLevel = level;
                break;
            case BEAUTYPARAM_CHINSLIME:
                chinSlimLevel = params.chinSlimLevel = convertChinLevel(progress);
                break;
            case BEAUTYPARAM_NOSESCALE:
                noseSlimLevel = params.noseSlimLevel = level;
                break;
            case BEAUTYPARAM_FACEV:
                faceVLevel = params.faceVLevel = level;
                break;
            case BEAUTYPARAM_FACESHORT:
                faceShortLevel = params.faceShortLevel = level;
                break;
            case BEAUTYPARAM_FILTER_MIX_LEVEL:
                // Progress is rounded to tenths of the slider, so 56 gives strength 6; it is
                // stored for the current filter only.
                filterMixLevels[currentFilterIndex] = params.filterMixLevel = Math.round(progress / 10f);
                break;
            default:
                return;
        }
        notifyChange(currentKey);
    }

    private void notifyChange(int key) {
        if (listener != null) {
            // The same params object goes out every time, with key naming the field that just
            // changed.
            listener.onBeautyParamsChange(params, key);
        }
    }

    public String[] getBeautyFilterArr() {
        return FILTER_NAMES;
    }

    /** Strength 0..10 of that filter. */
    public int getFilterMixLevel(int index) {
        // An index out of range gives 0 rather than throwing.
        return index >= 0 && index < filterMixLevels.length ? filterMixLevels[index] : 0;
    }

    /** The filter picked by swiping over the preview. */
    public void setCurrentFilterIndex(int index) {
        if (index < 0 || index >= FILTER_NAMES.length) {
            return;
        }
        // Set before check, so the filter listener sees no change and skips its update. Only
        // filterIndex changes in params, the listener is not called, and filterMixLevel and
        // filterBitmap in params stay as they were.
        currentFilterIndex = index;
        params.filterIndex = index;
        filterGroup.check(index + 1);
        refreshBeautyLevels();
    }

    /**
     * The filter as the SDK's colour lookup table (8 x 8 tiles of 64 x 64, blue by tile, red across,
     * green down), each colour drawn a fifth of the way to the filter's tint; null for no filter.
     */
    public Bitmap getFilterBitmap(int index) {
        // Index 0, the unfiltered entry, and indexes out of range give null, and no bitmap is
        // built for them.
        if (index <= 0 || index >= FILTER_NAMES.length) {
            return null;
        }
        if (filterBitmaps[index] == null) {
            int tint = FILTER_TINTS[index];
            int[] pixels = new int[512 * 512];
            for (int b = 0; b < 64; b++) {
                // Blue picks the tile: b = 9 gives tile column 1 and row 1, so that tile starts at
                // pixel (64, 64).
                int tileX = (b % 8) * 64;
                int tileY = (b / 8) * 64;
                for (int g = 0; g < 64; g++) {
                    for (int r = 0; r < 64; r++) {
                        pixels[(tileY + g) * 512 + tileX + r] = Color.rgb(mix(r * 4, Color.red(tint)),
                                mix(g * 4, Color.green(tint)), mix(b * 4, Color.blue(tint)));
                    }
                }
            }
            filterBitmaps[index] = Bitmap.createBitmap(pixels, 512, 512, Bitmap.Config.ARGB_8888);
        }
        return filterBitmaps[index];
    }

    private static int mix(int value, int tint) {
        // Integer division truncates toward zero: value 100 with tint 200 gives 120, and value 252
        // with tint 0 gives 252 - 50 = 202.
        return value + (tint - value) / 5;
    }

    /** The motion templates offered, after "none"; null offers none. */
    public void setMotionData(List<MotionListBo.MotionBo> data) {
        // Ids are rebuilt from this list, so the motion ids seen later match the new list order.
        motions.clear();
        if (data != null) {
            motions.addAll(data);
        }
        List<String> names = new ArrayList<>();
        names.add("无");
        for (MotionListBo.MotionBo motion : motions) {
            names.add(motion.getName());
        }
        fill(motionGroup, names);
    }

    /** Downloads and unpacks the template once; the recorder gets the unpacked folder. */
    private void loadMotion(final MotionListBo.MotionBo motion) {
        File root = VideoDeviceUtil.getExternalFilesDir(getContext(), "motion");
        // The folder is named after the template; if such a folder already exists, it is used at
        // once with no download.
        final File folder = new File(root, String.valueOf(motion.getName()));
        if (folder.isDirectory()) {
            useMotion(folder);
            return;
        }
        // A pick made while the same name is still downloading returns at once, so one template is
        // never fetched twice in parallel.
        if (!loading.add(folder.getName())) {
            return;
        }
        root.mkdirs();
        // The zip is saved into root as the folder name plus ".zip", and the download runs on a
        // new thread.
        new Thread(new HttpFileUtil(motion.getUrl(), root.getPath(), folder.getName() + ".zip", new HttpFileListener() {
            @Override
            public void onProgressUpdate(int percent) {
            }

            @Override
            public void onSaveSuccess(File file) {
                // Unpacking goes into a ".tmp" folder that is renamed to the final folder only
                // when complete, so the isDirectory check above never sees a half-unpacked
                // template.
                File temp = new File(root, folder.getName() + ".tmp");
                try {
                    // Clears whatever an earlier failed attempt may have left in the temp folder.
                    deleteAll(temp);
                    unzip(file, temp);
                    if (!temp.renameTo(folder)) {
                        throw new IOException("cannot rename " + temp.getPath());
                    }
                    post(() -> {
                        loading.remove(folder.getName());
                        // Applied only if this template is still the checked button, that is, when
                        // the checked id minus 2 equals its index. If another entry was picked
                        // meanwhile, the folder stays on disk for the next pick.
                        if (motions.indexOf(motion) == motionGroup.getCheckedRadioButtonId() - 2) {
                            useMotion(folder);
                        }
                    });
                } catch (IOException e) {
                    // On any unpack or rename error, the partial folder is removed and the name
                    // freed, so a later pick downloads again.
                    deleteAll(temp);
                    post(() -> loading.remove(folder.getName()));
                }
                file.delete();
            }

            @Override
            public void onFailed(File file, Exception e) {
                // A failed download only frees the name, so a later pick can try again.
                post(() -> loading.remove(folder.getName()));
            }

            @Override
            public void onProcessEnd() {
            }
        }, false, getContext())).start();
    }

    private void useMotion(File folder) {
        params.motionTmplPath = folder.getPath();
        notifyChange(BEAUTYPARAM_MOTION_TMPL);
    }

    private static void unzip(File zip, File folder) throws IOException {
        // The separator is appended so that a sibling such as "x.tmp2" does not pass the prefix
        // check for "x.tmp".
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                // An entry whose name resolves outside the folder, such as "../a", stops the
                // unpack with an IOException.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made for every file, because a zip need not list directory
                // entries before their files.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read on a ZipInputStream returns -1 at the end of the current entry, so this
                    // loop copies one entry.
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static void deleteAll(File file) {
        // listFiles gives null for a plain file or a missing path, so both cases are handled;
        // children are removed before their folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
