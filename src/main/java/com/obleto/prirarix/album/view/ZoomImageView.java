/*
 * An ImageView that shows one bitmap fitted to the view and lets the user drag it with one finger
 * and pinch-zoom it with two. loadBitmap scales the incoming bitmap to the display width and
 * switches to fit mode. onDraw then picks a drawing routine by displayMode, and each routine
 * rebuilds the shared matrix from the scale, offset and size fields. onTouchEvent turns finger
 * movement into clamped drag steps or scale changes bounded between the fit scale and four times
 * it, then invalidates. onLayout must record the view size before the fit draw, and touches are
 * ignored until that draw sets imageReady.
 */
package com.obleto.prirarix.album.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prirarix.obleto.aop.TryCatchAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("AppCompatCustomView")
public class ZoomImageView extends ImageView {
   public Bitmap bitmap;
   public Matrix matrix = new Matrix();
   /**
    * lastX and lastY hold the previous single-finger position, with -1 on both meaning no anchor
    * yet, so the next move starts from zero movement.
    */
   public float lastX = -1.0F;
   public float lastY = -1.0F;
   /**
    * Finger distance at the last applied pinch step, used as the denominator of the next scale
    * ratio.
    */
   public double lastSpan;
   /**
    * Set on a one-finger down at fit scale and cleared when a second finger lands, so a release
    * can be told apart as a tap.
    */
   public boolean tapCandidate;
   public float downX = -1.0F;
   public float downY = -1.0F;
   public int viewWidth;
   public int viewHeight;
   public float imageWidth;
   public float imageHeight;
   /**
    * offsetX and offsetY are the screen position of the image's top-left corner; once the image is
    * larger than the view they stay at or below zero.
    */
   public float offsetX;
   public float offsetY;
   /**
    * dragDx and dragDy hold the latest clamped drag step, which drawDragged adds to the offset.
    */
   public float dragDx;
   public float dragDy;
   /**
    * focusX and focusY are the midpoint between the two fingers, which stays fixed on screen while
    * zooming.
    */
   public float focusX;
   public float focusY;
   public float scale;
   /**
    * Actual scale change of the last pinch step after clamping, used by drawZoomed to move the
    * offset.
    */
   public float pinchRatio;
   /**
    * Fit scale computed by drawFitImage; scale is kept between it and four times it.
    */
   public float minScale;
   /**
    * Stays false until a fit draw with a bitmap, and until then onTouchEvent consumes nothing.
    */
   public boolean imageReady = false;
   // 1 = fit, 2 = zoom in, 3 = zoom out, 4 = drag
   public int displayMode = 1;
   public Context context;
   /**
    * Static descriptor of the OutOfMemoryError catch in scaleBitmap, passed to TryCatchAspect when
    * that error is caught.
    */
   public static JoinPoint.StaticPart outOfMemoryJoinPoint;

   static {
      initJoinPoints();
   }

   public static void initJoinPoints() {
      Factory factory = new Factory("ZoomImageView.java", ZoomImageView.class);
      outOfMemoryJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.album.view.ZoomImageView", "java.lang.OutOfMemoryError", "e"), 194);
   }

   public ZoomImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
   }

   /**
    * Stores the midpoint of pointers 0 and 1 as the zoom focus; the event must carry at least two
    * pointers.
    */
   public final void updateMidpoint(MotionEvent event) {
      float firstX = event.getX(0);
      float firstY = event.getY(0);
      float secondX = event.getX(1);
      float secondY = event.getY(1);
      this.focusX = (firstX + secondX) / 2.0F;
      this.focusY = (firstY + secondY) / 2.0F;
   }

   /**
    * Euclidean distance between pointers 0 and 1; for example (0,0) and (3,4) give 5.
    */
   public final double calcDistance(MotionEvent event) {
      float diffX = Math.abs(event.getX(0) - event.getX(1));
      float diffY = Math.abs(event.getY(0) - event.getY(1));
      return Math.sqrt((double)(diffX * diffX + diffY * diffY));
   }

   public final void drawFitImage(Canvas canvas) {
      if(this.bitmap != null) {
         this.imageReady = true;
         this.matrix.reset();
         int bitmapWidth = this.bitmap.getWidth();
         int bitmapHeight = this.bitmap.getHeight();
         float scaleToFitWidth;
         // An image that fits on both axes is drawn at its own size and centred; for example
         // 800x600 in 1080x1920 gives offsets 140 and 660.
         if(bitmapWidth <= this.viewWidth && bitmapHeight <= this.viewHeight) {
            scaleToFitWidth = (float)(this.viewWidth - this.bitmap.getWidth()) / 2.0F;
            float deltaY = (float)(this.viewHeight - this.bitmap.getHeight()) / 2.0F;
            this.matrix.postTranslate(scaleToFitWidth, deltaY);
            this.offsetX = scaleToFitWidth;
            this.offsetY = deltaY;
            this.minScale = 1.0F;
            this.scale = 1.0F;
            this.imageWidth = (float)bitmapWidth;
            this.imageHeight = (float)bitmapHeight;
         } else {
            float matrixYOffset;
            // Compares size ratios to the view and fits the axis with the larger ratio. For
            // example, 2000x1000 in 1080x1920 gives scale 0.54, height 540 and offsetY 690.
            if((float)bitmapWidth / (float)this.viewWidth > (float)bitmapHeight / (float)this.viewHeight) {
               scaleToFitWidth = (float)this.viewWidth / ((float)bitmapWidth * 1.0F);
               this.matrix.postScale(scaleToFitWidth, scaleToFitWidth);
               matrixYOffset = ((float)this.viewHeight - scaleToFitWidth * (float)bitmapHeight) / 2.0F;
               this.matrix.postTranslate(0.0F, matrixYOffset);
               this.offsetY = matrixYOffset;
               this.minScale = scaleToFitWidth;
               this.scale = scaleToFitWidth;
            } else {
               scaleToFitWidth = (float)this.viewHeight / ((float)bitmapHeight * 1.0F);
               this.matrix.postScale(scaleToFitWidth, scaleToFitWidth);
               matrixYOffset = ((float)this.viewWidth - scaleToFitWidth * (float)bitmapWidth) / 2.0F;
               this.matrix.postTranslate(matrixYOffset, 0.0F);
               this.offsetX = matrixYOffset;
               this.minScale = scaleToFitWidth;
               this.scale = scaleToFitWidth;
            }

            // The displayed size is what the drag and zoom clamps compare against the view size.
            this.imageWidth = (float)bitmapWidth * this.minScale;
            this.imageHeight = (float)bitmapHeight * this.minScale;
         }

         canvas.drawBitmap(this.bitmap, this.matrix, null);
      }

   }

   /**
    * Redraws at the current scale after adding the last drag step to the stored offset, so the
    * offsets sum up the clamped moves.
    */
   public final void drawDragged(Canvas canvas) {
      this.matrix.reset();
      float newOffsetX = this.offsetX + this.dragDx;
      float newOffsetY = this.offsetY + this.dragDy;
      this.matrix.postScale(this.scale, this.scale);
      this.matrix.postTranslate(newOffsetX, newOffsetY);
      this.offsetX = newOffsetX;
      this.offsetY = newOffsetY;
      if(this.bitmap != null) {
         canvas.drawBitmap(this.bitmap, this.matrix, null);
      }

   }

   // Scales to the given width keeping the aspect ratio; on OutOfMemoryError the source bitmap is returned.
   public Bitmap scaleBitmap(Bitmap bt, int screenWidth, int screenHeight) {
      Bitmap bitmap = bt;
      int width = bt.getWidth();
      int height = bt.getHeight();
      if(width > 0 && height > 0) {
         int newWidth = screenWidth;
         // Integer arithmetic truncates: a 2000x1000 bitmap at width 1080 gives 1080*1000/2000 =
         // 540.
         int newHeight = screenWidth * height / width;
         Matrix matrix = new Matrix();
         float scaleWidth = (float)newWidth / (float)width;
         float scaleHeight = (float)newHeight / (float)height;
         matrix.postScale(scaleWidth, scaleHeight);

         try {
            bitmap = Bitmap.createBitmap(bt, 0, 0, width, height, matrix, true);
         } catch (OutOfMemoryError e) {
            JoinPoint joinPoint = Factory.makeJP(outOfMemoryJoinPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
         }

         return bitmap;
      } else {
         // A zero or negative dimension gives null rather than the source bitmap.
         return null;
      }
   }

   public void loadBitmap(Bitmap bt, Context context) {
      this.bitmap = bt;
      int width1 = ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getWidth();
      int height1 = ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getHeight();
      this.bitmap = this.scaleBitmap(this.bitmap, width1, height1);
      // Fit mode makes the next onDraw recompute minScale, scale and offsets for the new bitmap.
      this.displayMode = 1;
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
      this.invalidate();
   }

   /**
    * Redraws at the scale set by the pinch handler, keeping the focus point under the fingers and
    * keeping the image edges from moving inside the view.
    */
   public final void drawZoomed(Canvas canvas) {
      if(this.bitmap != null) {
         this.matrix.reset();
         this.matrix.postScale(this.scale, this.scale);
         float scaledWidth = (float)this.bitmap.getWidth() * this.scale;
         float scaledHeight = (float)this.bitmap.getHeight() * this.scale;
         float newOffsetX;
         // The test uses the displayed width from the previous draw, and while that is narrower
         // than the view the image is centred horizontally.
         if(this.imageWidth < (float)this.viewWidth) {
            newOffsetX = ((float)this.viewWidth - scaledWidth) / 2.0F;
         } else {
            // Scaling about the focus: offset -100, focus 500 and ratio 1.5 give -150 - 250 =
            // -400.
            newOffsetX = this.offsetX * this.pinchRatio + this.focusX * (1.0F - this.pinchRatio);
            // A positive offset would leave a gap at the left, and a right edge inside the view
            // would leave one at the right, so both are snapped to the edge.
            if(newOffsetX > 0.0F) {
               newOffsetX = 0.0F;
            } else if((float)this.viewWidth - newOffsetX > scaledWidth) {
               newOffsetX = (float)this.viewWidth - scaledWidth;
            }
         }

         float newOffsetY;
         if(this.imageHeight < (float)this.viewHeight) {
            newOffsetY = ((float)this.viewHeight - scaledHeight) / 2.0F;
         } else {
            newOffsetY = this.offsetY * this.pinchRatio + this.focusY * (1.0F - this.pinchRatio);
            if(newOffsetY > 0.0F) {
               newOffsetY = 0.0F;
            } else if((float)this.viewHeight - newOffsetY > scaledHeight) {
               newOffsetY = (float)this.viewHeight - scaledHeight;
            }
         }

         // Offsets and displayed size are saved so later drags and zoom steps start from this
         // frame.
         this.matrix.postTranslate(newOffsetX, newOffsetY);
         this.offsetX = newOffsetX;
         this.offsetY = newOffsetY;
         this.imageWidth = scaledWidth;
         this.imageHeight = scaledHeight;
         canvas.drawBitmap(this.bitmap, this.matrix, null);
      }
   }

   /**
    * Modes 2 and 3 draw the same way; the direction only matters in onTouchEvent, and any other
    * value reuses the last matrix.
    */
   @Override
   public void onDraw(Canvas canvas) {
      switch(this.displayMode) {
      case 1:
         this.drawFitImage(canvas);
         break;
      case 2:
      case 3:
         this.drawZoomed(canvas);
         break;
      case 4:
         this.drawDragged(canvas);
         break;
      default:
         if(this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.matrix, null);
         }
      }

   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      if(changed) {
         this.viewWidth = this.getWidth();
         this.viewHeight = this.getHeight();
      }

   }

   /**
    * Returns true to consume the event, except before the first fit draw and on a short tap at fit
    * scale.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if(!this.imageReady) {
         return false;
      } else {
         // At fit scale the parent may take the gesture, while zoomed this view keeps it.
         if(this.minScale == this.scale) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
         } else {
            this.getParent().requestDisallowInterceptTouchEvent(true);
         }

         switch(event.getActionMasked()) {
         case 0:
            if(event.getPointerCount() == 1 && this.minScale == this.scale) {
               this.tapCandidate = true;
               this.downX = event.getX();
               this.downY = event.getY();
            }
            break;
         case 1:
            // A release within 10 pixels of the down point at fit scale counts as a tap and
            // returns false without resetting the drag anchor.
            if(this.minScale == this.scale && event.getPointerCount() == 1 && this.tapCandidate && Math.abs(event.getX() - this.downX) < 10.0F && Math.abs(event.getY() - this.downY) < 10.0F) {
               return false;
            }

            this.lastX = -1.0F;
            this.lastY = -1.0F;
            break;
         case 2:
         case 3:
            if(event.getPointerCount() == 1) {
               float event_x = event.getX();
               float event_y = event.getY();
               // The first move after the anchor was reset gives zero movement instead of a jump.
               if(this.lastX == -1.0F && this.lastY == -1.0F) {
                  this.lastX = event_x;
                  this.lastY = event_y;
               }

               this.displayMode = 4;
               this.dragDx = event_x - this.lastX;
               this.dragDy = event_y - this.lastY;
               // A step that would pull an edge into the view is dropped whole; for example
               // offsetX -20 with dx 30 gives 10 > 0, so dx becomes 0.
               if(this.offsetX + this.dragDx > 0.0F) {
                  this.dragDx = 0.0F;
               } else if((float)this.viewWidth - (this.offsetX + this.dragDx) > this.imageWidth) {
                  this.dragDx = 0.0F;
               }

               if(this.offsetY + this.dragDy > 0.0F) {
                  this.dragDy = 0.0F;
               } else if((float)this.viewHeight - (this.offsetY + this.dragDy) > this.imageHeight) {
                  this.dragDy = 0.0F;
               }

               this.invalidate();
               this.lastX = event_x;
               this.lastY = event_y;
            } else if(event.getPointerCount() == 2) {
               this.updateMidpoint(event);
               double event_span = this.calcDistance(event);
               // A growing finger distance means zoom in (mode 2), otherwise zoom out (mode 3).
               if(event_span > this.lastSpan) {
                  this.displayMode = 2;
               } else {
                  this.displayMode = 3;
               }

               // Scale only changes while it can still move in the pinch direction, and lastSpan
               // is updated only when it does.
               if(this.displayMode == 2 && this.scale < this.minScale * 4.0F || this.displayMode == 3 && this.scale > this.minScale) {
                  this.pinchRatio = (float)(event_span / this.lastSpan);
                  float prevScale = this.scale;
                  this.scale *= this.pinchRatio;
                  if(this.scale > this.minScale * 4.0F) {
                     this.scale = this.minScale * 4.0F;
                  } else if(this.scale < this.minScale) {
                     this.scale = this.minScale;
                  }
                  // The ratio is recomputed after clamping: with minScale 0.5, scale 1.8 and span
                  // 200 to 240, scale 2.16 is clamped to 2.0, giving a ratio of about 1.11.
                  this.pinchRatio = this.scale / prevScale;

                  this.invalidate();
                  this.lastSpan = event_span;
               }
            }
            break;
         case 5:
            // A second finger landing sets the starting span for the pinch and cancels any tap.
            if(event.getPointerCount() == 2) {
               this.lastSpan = this.calcDistance(event);
               this.tapCandidate = false;
            }
            break;
         case 6:
            // When one of two fingers lifts, the drag anchor is cleared so the remaining finger
            // does not jump the image.
            if(event.getPointerCount() == 2) {
               this.lastX = -1.0F;
               this.lastY = -1.0F;
            }
         case 4:
         }

         return true;
      }
   }
}
