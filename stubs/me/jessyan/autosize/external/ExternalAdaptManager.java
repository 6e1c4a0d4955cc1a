// Stand-in for AndroidAutoSize's ExternalAdaptManager (me.jessyan.autosize is not on Maven Central): pages whose adaptation is cancelled or set from outside.
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records pages by canonical class name, which is null for local or anonymous classes, so all of
 * those share one entry; each add also sets isRun.
 */
public class ExternalAdaptManager {
    private final List<String> cancelAdaptList = new ArrayList<>();
    private final Map<String, ExternalAdaptInfo> externalAdaptInfos = new HashMap<>();
    private boolean isRun;

    public ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        cancelAdaptList.add(targetClass.getCanonicalName());
        isRun = true;
        return this;
    }

    public ExternalAdaptManager addExternalAdaptInfoOfActivity(Class<?> targetClass, ExternalAdaptInfo info) {
        externalAdaptInfos.put(targetClass.getCanonicalName(), info);
        isRun = true;
        return this;
    }

    public boolean isCancelAdapt(Class<?> targetClass) {
        return cancelAdaptList.contains(targetClass.getCanonicalName());
    }

    public ExternalAdaptInfo getExternalAdaptInfoOfActivity(Class<?> targetClass) {
        return externalAdaptInfos.get(targetClass.getCanonicalName());
    }

    public boolean isRun() {
        return isRun;
    }

    public ExternalAdaptManager setRun(boolean run) {
        isRun = run;
        return this;
    }
}
