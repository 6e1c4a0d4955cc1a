/*
 * Reports the matter type and the resulting UserTextBo to a listener after an upload.
 */
package com.obleto.found.callback;

import com.obleto.prirarix.personalized.bo.UserTextBo;

public interface MatterUploadCallback {
    void onMatterUploaded(int matterType,UserTextBo result);
}
