// Stand-in for the LiteAV SDK's list of recorded parts (the SDK is not served): with no camera no part is ever recorded, so there is nothing to delete.
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {

    /** The recorded parts' files, oldest first. */
    private final List<String> partsPaths = new ArrayList<>();

    /** The length of all recorded parts together, in milliseconds. */
    public int getDuration() {
        return 0;
    }

    public List<String> getPartsPathList() {
        return new ArrayList<>(partsPaths);
    }

    public void deleteLastPart() {
        if (!partsPaths.isEmpty()) {
            partsPaths.remove(partsPaths.size() - 1);
        }
    }

    public void deleteAllParts() {
        partsPaths.clear();
    }
}
