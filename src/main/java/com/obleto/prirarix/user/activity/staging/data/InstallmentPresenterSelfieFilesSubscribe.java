/*
 * Supplies the subscribe body for a file-based face comparison: it builds a parameter map with the
 * two api credentials and a list of the selfie file followed by the historical selfie file, then
 * passes the emitter, map, files and two field names to uploadFilesString, the only place that can
 * emit.
 */
package com.obleto.prirarix.user.activity.staging.data;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传自拍与历史自拍文件进行比对
 * */
class InstallmentPresenterSelfieFilesSubscribe implements ObservableOnSubscribe<String> {
    public File selfieFile;
    public File historicalSelfieFile;
    public String apiPath;

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        Map<String, String> param = new HashMap<>();
        param.put("api_id", "YOUR_API_ID");
        param.put("api_secret", "YOUR_API_SECRET");

        // Files are added in the same order as the two field names passed below; a null field is
        // added to the list as it stands.
        List<File> fileList = new ArrayList<>();
        fileList.add(selfieFile);
        fileList.add(historicalSelfieFile);

        YJApiNetTools.getInstance().uploadFilesString(apiPath, emitter, param, fileList,
                "selfie_file", "historical_selfie_file");
    }
}
