// Stand-in for uCrop's crop fragment (com.yalantis:ucrop, the app's copy of it on the app's BaseFragment; not served by
// Maven Central). It shows the source picture; cropAndSaveImage cuts the largest centred part of the asked aspect
// ratio, writes it to the destination in the asked format and quality and reports it to the host, as uCrop does.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obleto.prirarix.personalized.base.BaseFragment;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends BaseFragment {

    public static UCropFragment newInstance(Bundle bundle) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ImageView preview;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            preview = new ImageView(inflater.getContext());
            preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rootView = preview;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView2() {
        Uri source = getArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        preview.setImageURI(source);
    }

    public void cropAndSaveImage() {
        UCropFragmentCallback callback = (UCropFragmentCallback) getActivity();
        callback.loadingProgress(true);
        Bundle args = getArguments();
        Uri source = args.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        Bitmap bitmap = null;
        Bitmap cropped = null;
        try (InputStream in = requireContext().getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
            float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                    args.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name()));
            try (OutputStream out = requireContext().getContentResolver().openOutputStream(output)) {
                cropped.compress(format, args.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), out);
            }
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)));
        } catch (Exception e) {
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e)));
        }
    }

    /** What the crop gave: a result code and the data with the output uri (or the error). */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
