/*
 * Shows a grid whose first cell is a camera and whose other cells are MediaStore pictures and
 * videos, newest first, and returns the picked paths under "data". onCreate reads the extras into
 * fields, and loadMedia queries the media tables into models. Taps go through onCellClick, which
 * keeps each model's checked flag in step with pickedPaths and then refreshes the finish button
 * and grid. done either returns the picks at once or, with preview set, hands them to
 * PickBigImagesActivity and returns what that screen keeps. A photo taken from the camera cell
 * comes back alone, and its file path is saved across recreation.
 */
package com.obleto.prirarix.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.obleto.prirarix.album.bo.AlbumModel;
import com.obleto.prirarix.album.util.AlbumUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图/拍照页面: a grid of the device's pictures (and videos when asked), newest first, with a
 * camera cell in front. The picked paths come back under "data".
 * Extras: "extra_nums" most pictures to pick, "addVideo"/"addImage"/"isOnlyVideo" which media to
 * list (1 yes, 0 no), "FILESIZE" largest file in MB, "preview" shows a picked picture big before
 * it comes back, "captureNoStore" 1 keeps a photo taken out of the gallery, "isWhite" 1 a light bar.
 */
public class PickOrTakeImageActivity extends Activity implements View.OnClickListener {
    /**
     * Request code that launch uses when the caller gives none.
     */
    public static final int DEFAULT_REQUEST_CODE = 1000;
    private static final int REQUEST_TAKE_PHOTO = 2001;
    private static final int REQUEST_PREVIEW = 2002;

    public int maxCount;
    public boolean withImage;
    public boolean withVideo;
    public long maxFileBytes;
    public boolean preview;
    public boolean captureNoStore;

    public final List<AlbumModel> models = new ArrayList<>();
    /**
     * Picked paths in tap order, kept in step with the checked flags on models by onCellClick.
     */
    public final ArrayList<String> pickedPaths = new ArrayList<>();
    /**
     * Target file of the current camera capture, read back in onActivityResult, possibly after the
     * activity was recreated.
     */
    public File photoFile;

    private Button finishButton;
    private BaseAdapter adapter;

    public static void startForResult(Activity activity, int isWhite, boolean withVideo, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, PickOrTakeImageActivity.class);
        intent.putExtra("isWhite", isWhite);
        intent.putExtra("addVideo", withVideo ? 1 : 0);
        intent.putExtra("extra_nums", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchForResult(Activity activity, int isWhite, boolean withVideo, int maxCount, int requestCode) {
        startForResult(activity, isWhite, withVideo, maxCount, requestCode);
    }

    public static void launch(Activity activity, int isWhite, boolean withVideo, int maxCount) {
        startForResult(activity, isWhite, withVideo, maxCount, DEFAULT_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture target saved by onSaveInstanceState, because the activity can be
        // recreated while the camera app is in front.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_pick_or_take_image);
        Intent intent = getIntent();
        // At least 1, default 9; a value of 1 makes a tap return that picture at once instead of
        // toggling it.
        maxCount = Math.max(1, intent.getIntExtra("extra_nums", 9));
        boolean onlyVideo = intent.getIntExtra("isOnlyVideo", 0) == 1;
        // Only-video turns videos on and pictures off; otherwise pictures default to on and videos
        // to off.
        withVideo = onlyVideo || intent.getIntExtra("addVideo", 0) == 1;
        withImage = !onlyVideo && intent.getIntExtra("addImage", 1) == 1;
        // Converts MB to bytes in long arithmetic, e.g. 5 gives 5 * 1024 * 1024 = 5242880. A
        // missing extra gives 0, which query treats as no limit.
        maxFileBytes = intent.getIntExtra("FILESIZE", 0) * 1024L * 1024L;
        preview = intent.getBooleanExtra("preview", false);
        captureNoStore = intent.getIntExtra("captureNoStore", 0) == 1;

        if (intent.getIntExtra("isWhite", 0) == 1) {
            findViewById(R.id.rl_album_title).setBackgroundColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.BLACK);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.album_all_pictures);
        findViewById(R.id.iv_back).setOnClickListener(this);
        finishButton = findViewById(R.id.btn_choose_finish);
        finishButton.setOnClickListener(this);
        // Runs before loading, so the button starts disabled with a count of 0.
        updateFinishButton();

        loadMedia();
        GridView gridView = findViewById(R.id.gv_album_images);
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
    }

    private void loadMedia() {
        models.clear();
        if (withImage) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (withVideo) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        // Pictures and videos are merged, then sorted by timeAdded descending so the newest come
        // first across both tables.
        models.sort((a, b) -> Long.compare(b.timeAdded, a.timeAdded));
    }

    private void query(Uri uri) {
        // The column order fixes the indexes used below: 0 path, 1 name, 2 added, 3 modified, 4
        // size.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE};
        // try-with-resources closes the cursor even when a row throws; a null cursor adds nothing.
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (AlbumUtil.isEmptyString(path)) continue;
                if (maxFileBytes > 0 && cursor.getLong(4) > maxFileBytes) continue;
                AlbumModel model = new AlbumModel(cursor.getString(1), false, cursor.getLong(2), cursor.getLong(3));
                model.setPath(path);
                models.add(model);
            }
        } catch (RuntimeException e) {
            AlbumUtil.showMessage(this, e.getMessage());
        }
    }

    /** Position 0 is the camera; the pictures follow. */
    private void onCellClick(int position) {
        if (position == 0) {
            takePhoto();
            return;
        }
        // Grid positions are shifted by one for the camera cell, so position 3 is models index 2.
        AlbumModel model = models.get(position - 1);
        if (model.isChecked()) {
            model.setChecked(false);
            pickedPaths.remove(model.getPath());
        } else if (maxCount == 1) {
            pickedPaths.clear();
            pickedPaths.add(model.getPath());
            done();
            return;
        } else if (pickedPaths.size() >= maxCount) {
            AlbumUtil.showToast(this, getString(R.string.album_max_count, maxCount));
            return;
        } else {
            model.setChecked(true);
            pickedPaths.add(model.getPath());
        }
        updateFinishButton();
        adapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        // With captureNoStore the photo goes to the album cache dir; otherwise it goes to
        // app-specific pictures, with the cache dir as fallback when external storage is
        // unavailable.
        File dir = captureNoStore ? AlbumUtil.getAlbumCacheDir(this) : getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = getCacheDir();
        if (!dir.exists()) dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws unless a FileProvider with this authority is registered for the
        // app.
        Uri output = FileProvider.getUriForFile(this, "com.prirarix.obleto.fileProvider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write to the content URI so it can save the full-size image there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (RuntimeException e) {
            AlbumUtil.showMessage(this, e.getMessage());
        }
    }

    private void updateFinishButton() {
        finishButton.setText(getString(R.string.album_choose_finish, pickedPaths.size(), maxCount));
        // Disabled while nothing is picked; onClick also checks for an empty list before calling
        // done.
        finishButton.setEnabled(!pickedPaths.isEmpty());
    }

    /** With "preview" the picks are shown big first; what stays picked there comes back. */
    private void done() {
        if (preview) {
            // The shared list is rebuilt from the picks, all checked; the preview screen unchecks
            // each path there that was unpicked when it closes.
            PickBigImagesActivity.albumModels.clear();
            for (String path : pickedPaths) {
                AlbumModel model = new AlbumModel();
                model.setPath(path);
                model.setChecked(true);
                PickBigImagesActivity.albumModels.add(model);
            }
            // The preview starts at page 0, and its answer arrives in onActivityResult under
            // REQUEST_PREVIEW.
            PickBigImagesActivity.startForResult(this, pickedPaths, 0, 1, REQUEST_PREVIEW);
            return;
        }
        finishWith(pickedPaths);
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra("data", paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set only after the camera cell was tapped; onCreate restores it.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the file to exist as well as RESULT_OK; the photo then comes back as the only
        // path, regardless of any picks in the grid.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
            if (!captureNoStore) {
                // A photo saved in the cache dir is not scanned, so it stays out of the gallery.
                AlbumUtil.scanFileToMedia(this, photoFile.getAbsolutePath());
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photoFile.getAbsolutePath());
            finishWith(paths);
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            ArrayList<String> kept = data.getStringArrayListExtra("pick_data");
            // If everything was unpicked in the preview, this screen stays open and its grid picks
            // are unchanged.
            if (kept != null && !kept.isEmpty()) {
                finishWith(kept);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // The back icon returns RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btn_choose_finish && !pickedPaths.isEmpty()) {
            done();
        }
    }

    private class ImageGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the camera at position 0.
            return models.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : models.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are a third of the grid width, or a third of the screen width before the grid
            // has been laid out.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : AlbumUtil.getScreenWidth(PickOrTakeImageActivity.this) / 3;
            // A new cell is built on every call; convertView is not reused.
            FrameLayout cell = new FrameLayout(PickOrTakeImageActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            if (position == 0) {
                TextView camera = new TextView(PickOrTakeImageActivity.this);
                camera.setText(R.string.album_take_photo);
                camera.setTextColor(Color.WHITE);
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(getResources().getColor(R.color.album_cell_camera));
                cell.addView(camera, new FrameLayout.LayoutParams(size, size));
                return cell;
            }
            AlbumModel model = models.get(position - 1);
            ImageView image = new ImageView(PickOrTakeImageActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            Glide.with(PickOrTakeImageActivity.this).load(model.getPath()).into(image);
            if (model.isChecked()) {
                // Checked cells get a translucent overlay. Alpha 110 of 255 leaves the picture
                // visible, and mutate keeps that alpha from reaching other users of the drawable.
                cell.setForeground(getResources().getDrawable(R.color.album_cell_checked).mutate());
                cell.getForeground().setAlpha(110);
            }
            return cell;
        }
    }
}
