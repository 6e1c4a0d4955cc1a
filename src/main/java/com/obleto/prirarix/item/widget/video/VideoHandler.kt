/*
 * Handler on the constructing thread's looper; HomeVideoPlayer uses it to post and cancel cover
 * hiding.
 */
package com.obleto.prirarix.item.widget.video

import android.os.Handler

class VideoHandler : Handler()
