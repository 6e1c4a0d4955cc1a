package com.prirarix.yunjicore.nineimg;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.nineimg.base.AbstractRender;
import com.prirarix.yunjicore.nineimg.base.AbstractRenderAdapter;
import com.prirarix.yunjicore.nineimg.base.AbstractViewHolder;
import com.obleto.prirarix.album.util.AlbumBitmapCacheHelper;

public class ImagePickerRender extends AbstractRender {

    public AbstractRenderAdapter adapter;
    public ViewHolder viewHolder;

    public ImagePickerRender(ViewGroup parent, AbstractRenderAdapter adapter) {
        this.adapter = adapter;
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, parent, false);
        viewHolder = new ViewHolder(convertView, adapter);
    }

    @Override
    public void bind(int position) {
        final String model = (String) adapter.getItem(position);
        if (model.startsWith("http://") || model.startsWith("https://")) {
            ImageLoaderUtils.setImage(model, viewHolder.pickImageView);
        } else {
            AlbumBitmapCacheHelper albumBitmapCacheHelper = AlbumBitmapCacheHelper.getInstance(Cxt.get());
            // The view's current width and height are passed, and both are 0 if it has not been
            // laid out yet.
            Bitmap bt = albumBitmapCacheHelper.loadImage(model, 0, viewHolder.pickImageView.getWidth(), viewHolder.pickImageView.getHeight(), new AlbumBitmapCacheHelper.ILoadImageCallback() {

                @Override
                public void onImageLoaded(Bitmap bitmap, String path, Object... objects) {
                    viewHolder.pickImageView.setImageBitmap(bitmap);
                }
            }, position);
            showImage(model, bt);
        }
    }

    public final void showImage(String path, Bitmap bt) {
        if (bt != null) {
            viewHolder.pickImageView.setImageBitmap(bt);
        } else {
            // This check is looser than the one in bind: a local path such as "http_cache/a.jpg"
            // with no bitmap returned is sent to ImageLoaderUtils.
            if (path.startsWith("http")) {
                ImageLoaderUtils.setImage(path, viewHolder.pickImageView);

            } else {
                viewHolder.pickImageView.setImageURI(Uri.parse(path));
            }
        }
    }


    public AbstractViewHolder getItemViewHolder() {
        return viewHolder;
    }

    public class ViewHolder extends AbstractViewHolder {
        public ImageView pickImageView;
        public ImageView deleteImageView;

        public ViewHolder(View itemView, final AbstractRenderAdapter adapter) {
            super(itemView);
            pickImageView = itemView.findViewById(R.id.aftersales_pickimg_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // adapter.itemClickListener is dereferenced at tap time, so it must be set
                    // before the first tap.
                    adapter.itemClickListener.onItemClick(v, getLayoutPosition());
                }
            });

            deleteImageView = itemView.findViewById(R.id.aftersales_delimg_iv);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete taps are reported through onItemLongClick; getAdapterPosition
                    // includes pending adapter updates and can be RecyclerView.NO_POSITION when
                    // the item's position is unknown, e.g. after removal.
                    adapter.itemClickListener.onItemLongClick(v, getAdapterPosition());
                }
            });
        }
    }
}
