package com.obleto.record.common.widget.beautysetting.utils;

import java.io.File;

/**
 * What a file download tells its caller; onProcessEnd comes last, after success or failure.
 */
public interface HttpFileListener {
    void onProgressUpdate(int percent);

    void onSaveSuccess(File file);

    void onFailed(File file, Exception e);

    void onProcessEnd();
}
