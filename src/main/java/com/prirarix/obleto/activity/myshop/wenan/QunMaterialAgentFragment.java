/*
 * Lets the user pick files for a web page's file input through the Matisse picker, once storage
 * permissions are granted. openFileChooserActivity asks for read and write storage access with
 * RxPermissions. If access is denied, it shows a toast and answers the pending callback with null.
 * The picker's result comes back through onActivityResult with request code 10000. It goes to
 * uploadMessageArray if that is set, otherwise to uploadMessage, and each callback is cleared
 * after one answer so it is never answered twice.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.prirarix.obleto.R;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.obleto.prirarix.market.activity.web.SubAgentFragment;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class QunMaterialAgentFragment extends SubAgentFragment {

    @Override
    public void openFileChooserActivity() {
        // Posting to the WebView's queue runs the permission request on the UI thread after any
        // pending work, with the fragment attached.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(QunMaterialAgentFragment.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        // Both permissions must be granted for aBoolean to be true.
                        if (aBoolean) {
                            Matisse.from(QunMaterialAgentFragment.this.activity).choose(MimeType.ofAll(), false).a(true)
                                    .captureStrategy(new CaptureStrategy(QunMaterialAgentFragment.this.activity
                                            .getApplicationInfo().packageName + ".fileProvider")).c(true).h(3).f(50).g(-1)
                                    .thumbnailScale(0.8f).i(R.style.Matisse_Dracula).imageEngine(new GlideEngine()).d(10000);
                        } else {
                            Toast.makeText(QunMaterialAgentFragment.this.activity,
                                    R.string.basic_miss_storage_permissions_please_agree_permissions,
                                    Toast.LENGTH_SHORT).show();
                            // A denied request must still answer the page's waiting callback, or
                            // the file input would stay pending. The array callback takes
                            // priority, so at most one of the two is answered.
                            if (uploadMessageArray != null) {
                                uploadMessageArray.onReceiveValue(null);
                                uploadMessageArray = null;
                            } else if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(null);
                                uploadMessage = null;
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matisse 选择文件的返回结果
        if(requestCode == 10000) {
            // A cancelled picker (any code other than RESULT_OK) gives a null result, which is
            // then handled the same as an empty selection.
            List<Uri> result = null;
            if (resultCode != Activity.RESULT_OK) {
                result = null;
            } else {
                result =  Matisse.obtainResult(data);
            }
            // For example, picking 3 files hands all 3 Uris to uploadMessageArray, but only the
            // first one to uploadMessage.
            if(result != null && result.size() >0) {
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(result.toArray(new Uri[]{}));
                    uploadMessageArray = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result.get(0));
                    uploadMessage = null;
                }
            } else {
                // An empty or missing selection answers with null, so the page sees a cancel.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
            return;
        }
        // Other request codes fall through to the parent fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
