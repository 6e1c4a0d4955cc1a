// Stand-in for the Ximalaya open SDK's playable item (not served by Maven Central): one sound, told apart by its id.
package com.ximalaya.ting.android.opensdk.model;

import com.google.gson.annotations.SerializedName;

public class PlayableModel {

    @SerializedName("id")
    private long dataId;

    public long getDataId() {
        return dataId;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((PlayableModel) o).dataId == dataId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(dataId);
    }
}
