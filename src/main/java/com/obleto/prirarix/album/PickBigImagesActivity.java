/*
 * Pages through pictures with a ViewPager, keeping parallel lists of paths and picked flags that
 * all start true. onCreate fills them from the intent's path list, or from the shared albumModels
 * when no list was passed, and clamps the start page. showState redraws the counter, checkbox and
 * finish label whenever the page or a pick changes. Back, the back icon and the finish button all
 * end in finishWithPicks, which writes the picks back into albumModels and returns them with
 * RESULT_OK.
 */
package com.obleto.prirarix.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obleto.prirarix.album.bo.AlbumModel;

import java.util.ArrayList;

/**
 * 大图预览: the picked pictures one a page; each can be unpicked. The paths still picked come back
 * under "pick_data". Callers fill {@link #albumModels} and hand the paths in "extra_pick_data", the
 * first page in "extra_current_pic".
 */
public class PickBigImagesActivity extends Activity implements View.OnClickListener {
    /** The pictures shown, shared with the screen that opens this one. */
    public static final ArrayList<AlbumModel> albumModels = new ArrayList<>();
    /** The same list under the name some callers use. */
    public static final ArrayList<AlbumModel> pickedModels = albumModels;

    public final ArrayList<String> paths = new ArrayList<>();
    public final ArrayList<Boolean> picked = new ArrayList<>();
    public int current;

    private TextView titleView;
    private CheckBox pickBox;
    private Button finishButton;

    /**
     * Every other launcher forwards here unchanged; a null path list sends a total of 0 and makes
     * onCreate fall back to albumModels.
     */
    public static void startForResult(Activity activity, ArrayList<String> paths, int position, int type, int requestCode) {
        Intent intent = new Intent(activity, PickBigImagesActivity.class);
        intent.putExtra("extra_pick_data", paths);
        intent.putExtra("extra_current_pic", position);
        intent.putExtra("extra_total_pic", paths == null ? 0 : paths.size());
        intent.putExtra("extra_type_pic", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPreview(Activity activity, ArrayList<String> paths, int position, int type, int requestCode) {
        startForResult(activity, paths, position, type, requestCode);
    }

    public static void launch(Activity activity, ArrayList<String> paths, int position, int type, int requestCode) {
        startForResult(activity, paths, position, type, requestCode);
    }

    public static void launchForResult(Activity activity, ArrayList<String> paths, int position, int type, int requestCode) {
        startForResult(activity, paths, position, type, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_big_images);
        ArrayList<String> given = getIntent().getStringArrayListExtra("extra_pick_data");
        if (given != null) {
            for (String path : given) {
                // A null entry or the "add_picture" placeholder is skipped, so positions here can
                // differ from those in the caller's list.
                if (path != null && !"add_picture".equals(path)) {
                    paths.add(path);
                    picked.add(true);
                }
            }
        } else {
            for (AlbumModel model : albumModels) {
                paths.add(model.getPath());
                picked.add(true);
            }
        }
        // Clamps the start page into range. With no paths, size - 1 is -1 and max brings it to 0;
        // with 5 pictures and an extra of 7 it becomes 4.
        current = Math.max(0, Math.min(getIntent().getIntExtra("extra_current_pic", 0), paths.size() - 1));

        titleView = findViewById(R.id.tv_title);
        pickBox = findViewById(R.id.cb_album_pick);
        finishButton = findViewById(R.id.btn_choose_finish);
        findViewById(R.id.iv_back).setOnClickListener(this);
        finishButton.setOnClickListener(this);
        pickBox.setOnClickListener(this);

        ViewPager pager = findViewById(R.id.vp_album_images);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showState();
            }
        });
        pager.setCurrentItem(current);
        showState();
    }

    private void showState() {
        // The counter is 1-based. With no pictures the title is blank and the checkbox stays
        // unchecked, which avoids calling get(current) on an empty list.
        titleView.setText(paths.isEmpty() ? "" : (current + 1) + "/" + paths.size());
        pickBox.setChecked(!picked.isEmpty() && picked.get(current));
        finishButton.setText(getString(R.string.album_choose_finish, pickedPaths().size(), paths.size()));
    }

    /**
     * Walks the parallel lists by index; they stay the same length because onCreate adds to both
     * together and onClick only sets values.
     */
    public ArrayList<String> pickedPaths() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (picked.get(i)) result.add(paths.get(i));
        }
        return result;
    }

    private void finishWithPicks() {
        // Marks each shared model checked only if its path is still picked, so the caller's list
        // reflects any unpicks.
        for (AlbumModel model : albumModels) {
            model.setChecked(pickedPaths().contains(model.getPath()));
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("pick_data", pickedPaths());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithPicks();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checkbox toggles itself before the click arrives, so isChecked already holds the new
        // state to store for this page.
        if (id == R.id.cb_album_pick && !paths.isEmpty()) {
            picked.set(current, pickBox.isChecked());
            showState();
        } else if (id == R.id.iv_back || id == R.id.btn_choose_finish) {
            finishWithPicks();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, since instantiateItem returns the view
            // itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a fresh full-size view that Glide loads into; destroyItem removes it
            // when the pager drops the page.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(PickBigImagesActivity.this).load(paths.get(position)).into(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
