// Stand-in for the LiteAV SDK's list of recorded parts (the SDK is not served): with no camera no part is ever recorded, so there is nothing to delete.
package com.tencent.ugc;

public class TXUGCPartsManager {

    public void deleteLastPart() {
    }

    public void deleteAllParts() {
    }
}
