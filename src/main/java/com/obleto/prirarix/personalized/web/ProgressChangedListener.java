/*
 * Groups a callback that receives a page's load progress value.
 */
package com.obleto.prirarix.personalized.web;

public interface ProgressChangedListener {

    interface WebProgressChangedListener {
        void onProgress(int progress);
    }
}
