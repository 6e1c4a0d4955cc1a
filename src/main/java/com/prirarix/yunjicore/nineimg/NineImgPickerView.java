/*
 * Shows picked images in a vertical staggered grid inside this FrameLayout, with an add button as
 * the adapter's footer. The constructors read the column count, spacing, cell size and add icon
 * from XML attributes where present, then call setupViews. setupViews builds the RecyclerView once
 * from those values and routes add taps and cell taps to the OnPickListener. The adapter reads the
 * same imagePaths list that getImagePathes returns, so callers change the grid by editing that
 * list and notifying the adapter.
 */
package com.prirarix.yunjicore.nineimg;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.nineimg.base.AbstractRender;
import com.prirarix.yunjicore.nineimg.base.AbstractRenderAdapter;
import com.prirarix.yunjicore.nineimg.base.AbstractViewHolder;
import com.prirarix.yunjicore.nineimg.base.SpaceItemDecoration;
import com.obleto.prirarix.album.util.AlbumBitmapCacheHelper;

import java.util.ArrayList;
import java.util.List;

public class NineImgPickerView extends FrameLayout {

    /**
     * Single list shared by reference with the adapter; it starts empty.
     */
    public List<String> imagePaths = new ArrayList<>();

    public NineImagePickerAdapter adapter;
    public View addButton;
    public OnPickListener pickListener;

    public int column = 3;
    public int maxCount = 9;
    public int spacing = 0;
    /**
     * Edge length in pixels of each cell and of the add button, applied directly to layout params;
     * 255 when no attribute sets it.
     */
    public int imageSize = 255;
    public int addIconRes = R.drawable.icon_add;

    public NineImgPickerView(Context context) {
        super(context);
        setupViews(context);
    }

    public NineImgPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before setupViews, which uses column, spacing, imageSize and
        // addIconRes once; setting these fields later does not rebuild the grid.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineImgPickerView, 0,
                0);
        column = a.getInt(R.styleable.NineImgPickerView_ninephoto_column, column);
        maxCount = a.getInt(R.styleable.NineImgPickerView_ninephoto_max, maxCount);
        spacing = a.getDimensionPixelSize(R.styleable.NineImgPickerView_ninephoto_space, spacing);
        imageSize = a.getDimensionPixelSize(R.styleable.NineImgPickerView_ninephoto_size, imageSize);
        addIconRes = a.getResourceId(R.styleable.NineImgPickerView_ninephoto_add_resid, addIconRes);
        a.recycle();
        setupViews(context);
    }

    public NineImgPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineImgPickerView, 0,
                0);
        column = a.getInt(R.styleable.NineImgPickerView_ninephoto_column, column);
        maxCount = a.getInt(R.styleable.NineImgPickerView_ninephoto_max, maxCount);
        spacing = a.getDimensionPixelSize(R.styleable.NineImgPickerView_ninephoto_space, spacing);
        imageSize = a.getDimensionPixelSize(R.styleable.NineImgPickerView_ninephoto_size, imageSize);
        addIconRes = a.getResourceId(R.styleable.NineImgPickerView_ninephoto_add_resid, addIconRes);
        a.recycle();
        setupViews(context);
    }


    public void setupViews(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        adapter = new NineImagePickerAdapter(imagePaths);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(column,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing, 5, 0));
        recyclerView.setAdapter(adapter);


        addButton = createImageView(context);
        ImageView ib = (ImageView) addButton;
        // The add button is a plain ImageView built like a cell, so it has the same square size;
        // the adapter shows it as its footer.
        adapter.setFooterView(ib);

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pickListener != null) {
                    pickListener.onAddClick();
                }
            }
        });

        // Only onItemClick is forwarded; child clicks and long clicks are ignored, and the cells
        // built in this file report taps through onItemClick only.
        adapter.setOnItemClickListener(new AbstractRenderAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (pickListener != null) {
                    pickListener.onItemClick(view, position);
                }
            }
            @Override
            public void onItemChildClick(View view, int position, int viewType) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        addView(recyclerView);

    }

    /**
     * Used for both the add button and every grid cell, so each gets imageSize, centre-crop
     * scaling and the add icon as its first image.
     */
    public final ImageView createImageView(final Context context) {
        ImageView imageView = new ImageView(context);
        applyImageSize(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(addIconRes);
        return imageView;

    }

    public final void applyImageSize(ImageView imageView) {
        // The MATCH_PARENT values are overwritten at once; with the default of 255 the view is 255
        // × 255 px.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = lp.height = imageSize;
        imageView.setLayoutParams(lp);
    }


    public class NineImagePickerAdapter extends AbstractRenderAdapter<String> {


        public NineImagePickerAdapter(List<String> items) {
            // Keeps the given list itself, not a copy, so edits to imagePaths are what the adapter
            // shows.
            this.items = items;
        }

        @Override
        public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // If the base class supplies a holder, that holder is used as is; only a null result
            // builds an image cell.
            AbstractViewHolder abstractViewHolder = super.onCreateViewHolder(parent, viewType);
            if (abstractViewHolder != null) {
                return abstractViewHolder;
            }

            // This ImagePickerRender is the nested class below, which shadows the package-level
            // class of the same name, so cells are bare ImageViews rather than the inflated item
            // layout.
            ImagePickerRender render = new ImagePickerRender(parent, NineImagePickerAdapter.this);
            final AbstractViewHolder itemViewHolder = render.getItemViewHolder();
            itemViewHolder.itemView.setTag(AbstractRenderAdapter.viewTagKey, render);

            return itemViewHolder;
        }

        @TargetApi(Build.VERSION_CODES.DONUT)
        @Override
        public void onBindViewHolder(AbstractViewHolder holder, int position) {
            AbstractRender render = (AbstractRender) holder.itemView.getTag(AbstractRenderAdapter.viewTagKey);
            render.bind(position);
        }

    }


    //Render for Image

    public class ImagePickerRender extends AbstractRender {

        public AbstractRenderAdapter adapter;
        public ViewHolder viewHolder;

        public ImagePickerRender(ViewGroup parent, AbstractRenderAdapter adapter) {
            this.adapter = adapter;
            ImageView imageView = createImageView(parent.getContext());
            viewHolder = new ViewHolder(imageView, adapter);
        }

        @Override
        public void bind(int position) {
            String model = (String) adapter.getItem(position);
            // A null or empty path leaves the view with whatever image it already shows, such as
            // one from a recycled cell.
            if (TextUtils.isEmpty(model)){
                return;
            }
            AlbumBitmapCacheHelper albumBitmapCacheHelper = AlbumBitmapCacheHelper.getInstance(Cxt.get());
            // Requests a bitmap of imageSize × imageSize; if none is ready now, the callback sets
            // it later.
            Bitmap bt = albumBitmapCacheHelper.loadImage(model, 0, imageSize, imageSize, new AlbumBitmapCacheHelper.ILoadImageCallback() {

                @Override
                public void onImageLoaded(Bitmap bitmap, String path, Object... objects) {
                    viewHolder.imageView.setImageBitmap(bitmap);
                }
            }, position);
            showImage(model, bt);
        }

        public final void showImage(String path, Bitmap bt) {
            if (bt != null) {
                viewHolder.imageView.setImageBitmap(bt);
            } else {
                // Unlike the package-level render there is no http branch here; every string is
                // parsed and passed to setImageURI.
                viewHolder.imageView.setImageURI(Uri.parse(path));
            }
        }

        public AbstractViewHolder getItemViewHolder() {
            return viewHolder;
        }

        public class ViewHolder extends AbstractViewHolder {
            public ImageView imageView;
            public ViewHolder(View itemView, final AbstractRenderAdapter adapter) {
                super(itemView);
                // The render builds this holder with the ImageView from createImageView, so the
                // cast holds there.
                this.imageView = (ImageView) itemView;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // adapter.itemClickListener is read at tap time, and the position passed
                        // is the layout position, which matches what the user currently sees.
                        adapter.itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                });
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getImagePathes() {
        return imagePaths;
    }

    public void setOnPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    /**
     * Click Event interface
     */
    public interface OnPickListener {

        void onAddClick();

        void onItemClick(View itemView, int position);

    }


}
