package com.obleto.prirarix.order.views;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.order.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A description editor with its picked pictures, built into the activity's
 * {@code layout_editor_pics} container: the text with its length count, the pictures as
 * thumbnails (a tap drops one) and an add cell that opens the album for the pictures still free.
 * Pictures already uploaded (an application being modified) stand beside the picked ones by their
 * web addresses; only the picked ones are uploaded.
 */
public class EditorWithPicsLayout {
    /**
     * Hard cap on description length, enforced by the input filter and shown as the counter's
     * second number.
     */
    private static final int MAX_LENGTH = 200;

    private final Activity activity;
    private final int requestCode;
    private final LinearLayout root;
    private final EditText editText;
    private final TextView countView;
    private final LinearLayout picsRow;
    private final TextView addView;
    /**
     * Mixed list of web addresses and local paths. Its order is the thumbnail order, and adds
     * through setImages or onActivityResult stop at maxImages.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Holds at most one address, since setVideo clears the list before adding.
     */
    private final List<String> videos = new ArrayList<>();
    private final TextView picHintView;
    /**
     * Picture limit. Lowering it later does not drop pictures already held; it only hides the add
     * cell and blocks further adds.
     */
    private int maxImages = 5;
    /**
     * Pattern that receives the current length and then MAX_LENGTH; for example, 12 characters
     * give "12/200".
     */
    private String countFormat = "%1$d/%2$d";
    /**
     * Right margin of each cell in pixels; it is 0 until setSpacing is called.
     */
    private int spacing;
    private View.OnClickListener onAddClickListener;
    private View.OnClickListener onDeleteClickListener;

    /**
     * Builds every view and attaches the root straight away, so the activity must already have set
     * a layout that holds layout_editor_pics. Otherwise findViewById returns null and the addView
     * call below throws.
     */
    public EditorWithPicsLayout(Activity activity, int requestCode, boolean withVideo) {
        this.activity = activity;
        this.requestCode = requestCode;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(activity);
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(3);
        // Caps typed, pasted or set text at MAX_LENGTH, so the counter never goes past 200/200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        countView = new TextView(activity);
        countView.setGravity(Gravity.END);
        picsRow = new LinearLayout(activity);
        picHintView = new TextView(activity);
        picHintView.setVisibility(View.GONE);
        addView = new TextView(activity);
        addView.setGravity(Gravity.CENTER);
        addView.setText("+");
        addView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // The add cell calls the optional listener first, then opens the album asking only for the
        // free slots. For example, with 5 allowed and 2 held it asks for 3. The picks come back to
        // the activity under requestCode.
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) {
                    onAddClickListener.onClick(v);
                }
                Intent intent = new Intent(EditorWithPicsLayout.this.activity, PickOrTakeImageActivity.class);
                intent.putExtra("extra_nums", maxImages - images.size());
                intent.putExtra("preview", true);
                EditorWithPicsLayout.this.activity.startActivityForResult(intent, EditorWithPicsLayout.this.requestCode);
            }
        });
        // Children stack as text, counter, hint, then pictures, so the hint sits just above the
        // row it describes.
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(countView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(picHintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(picsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        ViewGroup container = activity.findViewById(R.id.layout_editor_pics);
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Initial draw: with the default pattern the counter shows 0/200, and the row holds only
        // the add cell.
        showCount();
        showImages();
    }

    public EditorWithPicsLayout setBackgroundColor(int colorRes) {
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public EditorWithPicsLayout setBackgroundRes(int drawableRes) {
        root.setBackgroundResource(drawableRes);
        return this;
    }

    public EditorWithPicsLayout setPadding(int left, int top, int right, int bottom) {
        root.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return this;
    }

    public EditorWithPicsLayout setTextStyle(int color, float sizeSp) {
        editText.setTextColor(color);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public EditorWithPicsLayout setHintColor(int color) {
        editText.setHintTextColor(color);
        return this;
    }

    public EditorWithPicsLayout setSpacing(int spacingDp) {
        // Takes dp and stores pixels, then redraws so the existing cells pick up the new margin.
        spacing = dp(spacingDp);
        showImages();
        return this;
    }

    public EditorWithPicsLayout setCountStyle(int color, float sizeSp) {
        countView.setTextColor(color);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public EditorWithPicsLayout setCountFormat(String countFormat) {
        // The pattern must take the length and the limit as its first and second arguments; a
        // pattern that cannot format ints throws in showCount.
        this.countFormat = countFormat;
        showCount();
        return this;
    }

    public EditorWithPicsLayout setHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    /** The line above the pictures telling how many may be added and whether they must. */
    public EditorWithPicsLayout setPicHint(String hint) {
        picHintView.setText(hint);
        // A null hint hides the line; an empty string keeps the line visible but blank.
        picHintView.setVisibility(hint == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public EditorWithPicsLayout setMaxPicCount(int maxCount) {
        maxImages = maxCount;
        // Redraws so the add cell appears or disappears at once under the new limit.
        showImages();
        return this;
    }

    public EditorWithPicsLayout setOnEditClickListener(View.OnClickListener listener) {
        editText.setOnClickListener(listener);
        return this;
    }

    /** The description given before (an application being modified). */
    public EditorWithPicsLayout setContent(String content) {
        editText.setText(content);
        return this;
    }

    /** The pictures uploaded before (an application being modified), by their web addresses. */
    public EditorWithPicsLayout setImages(List<String> urls) {
        // Null is ignored, and addresses beyond the free slots are dropped; for example, 7
        // addresses with a limit of 5 keep the first 5. Calling it twice appends to the list
        // rather than replacing it.
        if (urls != null) {
            for (String url : urls) {
                if (images.size() < maxImages) {
                    images.add(url);
                }
            }
        }
        showImages();
        return this;
    }

    /** The video uploaded before, by its cover and address. */
    public EditorWithPicsLayout setVideo(String cover, String url) {
        // Replaces any earlier video, and only its address is kept.
        videos.clear();
        videos.add(url);
        return this;
    }

    public List<String> getVideos() {
        // Returns a copy, so callers cannot change the list held here.
        return new ArrayList<>(videos);
    }

    public void hideSoftInput() {
        CommonTools.hideKeyboard(activity, editText);
    }

    public EditorWithPicsLayout setOnAddClickListener(View.OnClickListener listener) {
        onAddClickListener = listener;
        return this;
    }

    public EditorWithPicsLayout setOnDeleteClickListener(View.OnClickListener listener) {
        onDeleteClickListener = listener;
        return this;
    }

    /** Takes the pictures the album hands back for this editor's request. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, cancellations and empty results, so the activity can
        // forward every result here.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The album returns its picks under the key "data"; if that list is missing, nothing
        // changes.
        ArrayList<String> paths = data.getStringArrayListExtra("data");
        if (paths == null) {
            return;
        }
        // Adds only up to maxImages, so any picks beyond the free slots are dropped.
        for (String path : paths) {
            if (images.size() < maxImages) {
                images.add(path);
            }
        }
        showImages();
    }

    /** Whether every picked picture is still there to upload; tells the user when one is gone. */
    public boolean validateFiles() {
        // Only local paths are checked. A picture removed from storage after it was picked fails
        // here, before any upload starts.
        for (String path : getLocalImages()) {
            if (!new File(path).exists()) {
                CommonTools.showToastMessage(activity, "图片已失效，请重新选择");
                return false;
            }
        }
        return true;
    }

    public String getDescription() {
        // Trimmed, so input made only of whitespace reads as empty.
        return editText.getText().toString().trim();
    }

    /** The picked pictures, to be uploaded. */
    public List<String> getRemoteUrls() {
        return getLocalImages();
    }

    /** Every picture, picked or uploaded before. */
    public List<String> getImages() {
        return new ArrayList<>(images);
    }

    /** The picked pictures still on this device, to be uploaded. */
    public List<String> getLocalImages() {
        // Keeps the order of images, so uploads follow the thumbnail order.
        List<String> local = new ArrayList<>();
        for (String path : images) {
            if (!isWebUrl(path)) {
                local.add(path);
            }
        }
        return local;
    }

    /** The pictures uploaded before and those just uploaded (comma-joined), comma-joined for the request. */
    public String buildImageUrls(String uploaded) {
        // Old web addresses come first in their held order, then the uploaded string as given. For
        // example, old addresses A and B with uploaded "C,D" give "A,B,C,D". A null or empty
        // uploaded string leaves only the old addresses, and no comma goes before the first entry.
        StringBuilder urls = new StringBuilder();
        for (String path : images) {
            if (isWebUrl(path)) {
                urls.append(urls.length() == 0 ? "" : ",").append(path);
            }
        }
        if (uploaded != null && !uploaded.isEmpty()) {
            urls.append(urls.length() == 0 ? "" : ",").append(uploaded);
        }
        return urls.toString();
    }

    private static boolean isWebUrl(String path) {
        // A case-sensitive prefix test; it decides which entries count as uploaded before.
        return path.startsWith("http://") || path.startsWith("https://");
    }

    /** The uploaded pictures' addresses, comma-joined as the upload hands them back, for the request. */
    public String buildImageParam(String uploaded) {
        // Null becomes the empty string. Unlike buildImageUrls, the old web addresses are not
        // added.
        return uploaded == null ? "" : uploaded;
    }

    public void release() {
        // Drops the pictures and listeners but leaves the views in the container, so the old
        // thumbnails stay on screen until the next redraw.
        images.clear();
        videos.clear();
        onAddClickListener = null;
        onDeleteClickListener = null;
    }

    private void showCount() {
        // Counts every character of the current text, including the spaces that getDescription
        // trims away.
        countView.setText(String.format(countFormat, editText.getText().length(), MAX_LENGTH));
    }

    private void showImages() {
        // Rebuilds the whole row from images each time, so every change to the list must be
        // followed by this call.
        picsRow.removeAllViews();
        // Every cell is a fixed 64dp square, thumbnails and add cell alike.
        int size = dp(64);
        for (int i = 0; i < images.size(); i++) {
            final String path = images.get(i);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads a web address and a local path the same way, with rounded corners and the
            // square placeholder until the image arrives.
            ImageLoaderUtils.setImageRound(4f, path, image, R.drawable.placeholde_square);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, so when two entries are equal the first one goes. The
                    // listener runs only after the row has been redrawn.
                    images.remove(path);
                    showImages();
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onClick(v);
                    }
                }
            });
            picsRow.addView(image, cellParams(size));
        }
        // Reuses the same addView every time. removeAllViews above detaches it first, so adding it
        // again does not fail because the view already has a parent.
        if (images.size() < maxImages) {
            picsRow.addView(addView, cellParams(size));
        }
    }

    private LinearLayout.LayoutParams cellParams(int size) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Only a right margin is set, so the last cell carries one too.
        params.setMargins(0, 0, spacing, 0);
        return params;
    }

    private int dp(float value) {
        // Converts dp to pixels for this activity's screen density.
        return PhoneUtils.dpToPx(activity, value);
    }
}
