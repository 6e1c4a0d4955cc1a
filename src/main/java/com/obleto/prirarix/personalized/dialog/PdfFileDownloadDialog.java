/*
 * Downloads a PDF behind a progress dialog, then moves it into the public Downloads collection.
 * downloadFile checks the URL and storage space, appends the session ticket, shows the dialog and
 * starts PdfDownloadUtil. The listener callbacks update or close the dialog through GoHandler
 * posts, and cancelling the dialog cancels the calls for the same URL.
 */
package com.obleto.prirarix.personalized.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.PdfDownloadUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

public class PdfFileDownloadDialog {

    public void downloadFile(@NonNull final Context context, @NonNull String url){
        // A null or empty URL returns with no dialog and no message.
        if (StringUtils.isNullOrEmpty(url)){
            return;
        }

        // Any non-zero result from the storage check stops the download silently.
        if (CommonTools.checkStorageSpace(FileUtils.getFilesDirectory().getAbsolutePath()) != 0){
            return;
        }

        //拼接参数
        try{
            // The ticket is URL-encoded as UTF-8 before it is appended; if this throws, the URL
            // stays as given and the download runs without the ticket.
            String ticket = URLEncoder.encode(BoHelp.getInstance().getTicket(), "utf-8");
            url = BaseYJConstants.appendAppContVersion(url, "0") + "&ticket=" + ticket;
        } catch (Exception e){
            e.printStackTrace();
        }

        //显示下载框
        final YJDialog yjDialog = new YJDialog(context);
        yjDialog.showWithStyle(YJDialog.Style.Style7);

        // The anonymous listener needs a final copy of the finished URL, and this copy matches the
        // URL handed to downloadPdf, so cancelCalls targets that download.
        final String downloadUrl = url;
        yjDialog.setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
            }

            @Override
            public void onCancelClick() {
                PdfDownloadUtil.getInstance().cancelCalls(downloadUrl);
            }
        });

        //下载文件
        PdfDownloadUtil.getInstance().downloadPdf(url, Environment.DIRECTORY_DOWNLOADS, new PdfDownloadUtil.DownloadListener(){
            @Override
            public void onProgress(final float progress) {
                //下载进度
                GoHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress that arrives after the dialog has closed, for example after a
                        // cancel, is dropped.
                        if (yjDialog != null && yjDialog.isShowing()) {
                            yjDialog.setDownloadProgress(progress);
                        }
                    }
                });
            }
            @Override
            public void onSuccess(String filePath) {
                if (yjDialog != null) {
                    File file = new File(filePath);
                    try {
                        // The file is copied into Downloads and the temporary file removed before
                        // the media scan; a failed copy takes the failure path and still deletes
                        // the temporary file.
                        Uri uri = FileUtils.copyToDownloads(Uri.fromFile(file), "");
                        file.delete();
                        CommonTools.scanMediaFile(context, uri);

                        //下载成功
                        GoHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                CommonTools.showToastMessage(context, "下载成功，请在手机文件中查看");
                                yjDialog.dismiss();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailure2();
                        file.delete();
                    }
                }
            }
            @Override
            public void onFailure2() {
                //下载失败
                GoHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure toast appears only while the dialog is still showing, so a
                        // download the user cancelled ends without it.
                        if (yjDialog != null && yjDialog.isShowing()) {
                            yjDialog.dismiss();
                            CommonTools.showToastFromResource(context, R.string.download_failed);
                        }
                    }
                });
            }
        });
    }
}
