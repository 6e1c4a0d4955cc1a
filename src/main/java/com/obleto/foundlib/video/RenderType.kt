/*
 * Selects which texture view CustomGRenderView builds in its texture branch.
 */
package com.obleto.foundlib.video

enum class RenderType {
    CUSTOM_TEXTURE,
    BANNER_TEXTURE
}
