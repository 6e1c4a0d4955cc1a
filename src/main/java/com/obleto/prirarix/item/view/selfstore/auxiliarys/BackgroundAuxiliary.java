/*
 * Sizes a header container to the screen width and fills its ImageView with a background image
 * that is center-cropped to the header's aspect ratio. It also zooms that image as a list is
 * pulled down. The constructor fixes headerHeight, and both loadBackgroundImage and fitBitmap rely
 * on it. After the image loads, the view's drawn content is captured into a bitmap, cropped, and
 * set back as the image. The RecyclerView attach and detach callbacks feed the list's Y position
 * into updateHeaderScale, and currentScale carries the last applied zoom from one call to the
 * next.
 */
package com.obleto.prirarix.item.view.selfstore.auxiliarys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.listener.shop.ShopPurposeListener;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Action;

/**
 * 背景图辅助类
 *
 */
public class BackgroundAuxiliary implements ShopPurposeListener
{
	private View container;
	private ImageView backgroundImage;
	private Activity activity;
	/**
	 * Last scale applied to backgroundImage, so each new ScaleAnimation starts where the previous
	 * one ended.
	 */
	private float currentScale = 1;
	private View headerView;
	private int headerHeight;
	public BackgroundAuxiliary(View container, View headerView,Activity activity)
	{
		this.container = container;
		this.headerView = headerView;
		this.activity = activity;
		
		this.backgroundImage = (ImageView) container.findViewById(R.id.iv_background_img);
		
		int screenWidth = PhoneUtils.getScreenWidth(this.container.getContext());
		// Height is 300/375 of the width; for example, a 1080 px screen gives 864 px, which is
		// also stored as headerHeight.
		int height = (int) (screenWidth * 300 / 375);
		ViewGroup.LayoutParams lp = this.container.getLayoutParams();
		lp.width = screenWidth;
		lp.height = height;
		headerHeight = height;
		this.container.setLayoutParams(lp);
	}
	@CatchException
	private Bitmap getViewBitmap(View view)
	{
		int viewWidth = view.getWidth();
		int viewHeight = view.getHeight();
		YjLog.appInfoLog("BackgroundAuxiliary","getViewBitmap width = "+viewWidth+" height = "+viewHeight);
		// A view that has not been laid out yet reports zero size, and null is returned so the
		// caller can retry later.
		if(viewWidth > 0 && viewHeight > 0)
		{
			Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Captures what the view currently draws, not the source image, so the later crop
			// works on the already-displayed pixels.
			view.draw(canvas);
			return bitmap;
		}

		return null;
	}
	@Override
	public void recyclerViewAttached(RecyclerView recyclerView) {
		// Only a list pushed below its top edge triggers a rescale, so the computed scale is
		// always above 1.
		if (recyclerView != null && recyclerView.getY() > 0) {
			updateHeaderScale(recyclerView);
		}
	}

	@Override
	public void recyclerViewDetached(RecyclerView recyclerView) {
		if (recyclerView != null && recyclerView.getY() > 0) {
			updateHeaderScale(recyclerView);
		}
	}

	public void setContainerOffset(int translationY) {
		if (container != null) {
			container.setTranslationY(translationY);
		}
	}

	/**
	 * 如果bitmap的宽高比例 和 所需要的宽高比例不相符  那么要经行裁剪bitmap(从中线点经行)
	 * @param bitmap
	 */
	private void fitBitmap (Bitmap bitmap)
	{
		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();

		int screenWidth = PhoneUtils.getScreenWidth(activity);

		// Width that gives the bitmap the header's aspect ratio at its current height. For a
		// 1080x600 bitmap on a 1080 screen with headerHeight 864: 600*1080/864 = 750.
		int newBitmapWidth = bHeight * screenWidth / headerHeight;

		Matrix matrix = new Matrix();
		Bitmap newBitmap;

		// Left edge for a centered crop; in the example, (1080-750)/2 = 165, so columns 165 to 914
		// are kept.
		int x = (bWidth - newBitmapWidth) / 2;

		if(x < 0)
		{
			x = 0;
		}

		// When the bitmap is narrower than the target width, x is clamped to 0 and this test
		// fails, so the whole bitmap is used uncropped.
		if (x + newBitmapWidth <= bWidth)
		{
			// The Matrix is identity, so this only crops and does not resize.
			newBitmap = Bitmap.createBitmap(bitmap, x,0, newBitmapWidth, bHeight, matrix, true);
		}
		else
		{
			newBitmap = Bitmap.createBitmap(bitmap, 0,0, bWidth, bHeight, matrix, true);
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = headerHeight;
		backgroundImage.setLayoutParams(layoutParams);
		backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		backgroundImage.setImageBitmap(newBitmap);
	}

	/**
	 * 加载背景图片
	 * @param url 图片url
	 */
	public void loadBackgroundImage (String url)
	{
		int screenWidth = CommonTools.getScreenWidth(activity);

		float w = 750;
		float h = 230;
		// Requested load size is 230/750 of the width; for example, a 1080 px screen asks for 331
		// px.
		int backgroundHeight = (int) (screenWidth * h * 1f / w);

		ImageLoaderUtils.loadImg(url, backgroundImage, screenWidth, backgroundHeight, R.drawable.bg_pop_shop_head, new Action() {
			@Override
			public void run() throws Exception {
				// Posting waits for the image to be drawn before capturing. If the view still has
				// no size, one retry runs 300 ms later, and after that nothing more is tried.
				backgroundImage.post(new Runnable() {
					@Override
					public void run() {
						Bitmap viewBitmap = getViewBitmap(backgroundImage);
						if (viewBitmap != null && !viewBitmap.isRecycled())
						{
							fitBitmap(viewBitmap);
						}
						else
						{
							backgroundImage.postDelayed(new Runnable() {
								@Override
								public void run() {
									Bitmap viewBitmap = getViewBitmap(backgroundImage);
									if (viewBitmap != null && !viewBitmap.isRecycled())
									{
										fitBitmap(viewBitmap);
									}
								}
							},300);
						}
					}
				});
			}
		});
	}

	private void updateHeaderScale(RecyclerView recyclerView) {
		int screenWidth = PhoneUtils.getScreenWidth(recyclerView.getContext());
		float curScale;
		float scale;

		float currentY = recyclerView.getY();
		// For example, a list at y = 108 on a 1080 px screen gives scale 1.1. The header view is
		// also moved down by the same y.
		curScale = (currentY / screenWidth) + 1;
		headerView.setTranslationY(recyclerView.getY());

		scale = curScale;
		Animation animation = new ScaleAnimation(this.currentScale, scale, this.currentScale, scale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// A 1 ms animation kept by fillAfter applies the new scale almost at once, pivoting on the
		// image's center.
		animation.setDuration(1);
		animation.setFillAfter(true);
		backgroundImage.startAnimation(animation);

		this.currentScale = scale;
	}
}
