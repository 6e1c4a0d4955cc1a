// Stand-in for the Matisse media picker's selection builder (com.zhihu.matisse, not served by the registry): takes the caller's settings and starts the system's document picker for a result.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * The caller sets its options by one-letter names (the library it was built with came shrunk):
 * a and c take switches, h, f and g numbers, i the picker's theme; d starts the picker with its
 * request code. Only the number set through h decides something here: more than one allows several
 * picks. The other settings are for the library's own screen, which the system picker replaces.
 */
public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxPicks = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator a(boolean on) {
        return this;
    }

    public SelectionCreator c(boolean on) {
        return this;
    }

    public SelectionCreator h(int max) {
        maxPicks = max;
        return this;
    }

    public SelectionCreator f(int value) {
        return this;
    }

    public SelectionCreator g(int value) {
        return this;
    }

    public SelectionCreator i(int themeId) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    /** Opens the system picker on the chosen kinds; its result comes back under requestCode. */
    public void d(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int n = 0;
        for (MimeType type : mimeTypes) {
            types[n++] = type.toString();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPicks > 1);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
