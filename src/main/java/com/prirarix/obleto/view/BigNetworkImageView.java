/*
 * A Volley NetworkImageView that resizes its own layout params whenever a bitmap drawable is set,
 * so the image spans the view's width and keeps its aspect ratio. When the view is not yet wider
 * than two density units, the screen width is used instead.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;

public class BigNetworkImageView extends NetworkImageView {
  private Bitmap bitmap;
  private int screenWidth;
  private int dpi;
  private int width;

  public BigNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs);
  }

  public BigNetworkImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    // Integer division: 160 dpi gives 1, 240 gives 1, 480 gives 3, and anything below 160 gives 0.
    this.dpi = (densityDpi / 160);
    setAdjustViewBounds(true);
    setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  public BigNetworkImageView(Context context) {
    this(context, null);
  }


  public void setImageDrawable(Drawable drawable) {
    // Every drawable passed in must be a BitmapDrawable; any other type throws ClassCastException
    // here.
    this.bitmap = ((BitmapDrawable) drawable).getBitmap();
    if (this.bitmap == null) {
      super.setImageDrawable(drawable);
    } else {
      super.setImageDrawable(new BitmapDrawable(this.bitmap));
      setLayout();
    }
  }

  /** Resizes the view so the bitmap fills its width while keeping the bitmap's aspect ratio. */
  private void setLayout() {
    if (this.bitmap != null) {
      getPaddingRight();
      // getWidth is 0 before layout; any width up to 2*dpi pixels (for example 6 on a 480 dpi
      // screen) is replaced by the screen width.
      int viewWidth = getWidth();

      // view not laid out yet: fall back to the screen width
      if (viewWidth <= 2 * this.dpi)
        viewWidth = this.screenWidth;

      double bitmapWidth = this.bitmap.getWidth();
      int bitmapHeight = this.bitmap.getHeight();
      double proportion = bitmapWidth / bitmapHeight;
      // The view must already have layout params, which it gets from a parent, or the assignments
      // below fail.
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      layoutParams.width = viewWidth;
      // Example: a width of 1080 and a 400x200 bitmap give a proportion of 2.0 and a height of
      // 540.
      layoutParams.height = ((int) (viewWidth / proportion));
      setLayoutParams(layoutParams);
    }
  }
}
