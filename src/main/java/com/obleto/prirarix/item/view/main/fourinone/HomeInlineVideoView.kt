/*
 * Plays a muted, looping video from a URL inside a TextureView, and keeps the view transparent
 * until a frame has actually been drawn. Callers set the URL and switch playback on or off.
 * startPlayback creates a MediaPlayer only once the URL is set, playback is active and the texture
 * is available; the callbacks from prepareAsync then start the player and show the view. When the
 * texture is destroyed it is kept in pendingTexture and put back when the view is attached again.
 * Every player callback first checks that its player is still mediaPlayer.
 */
package com.obleto.prirarix.item.view.main.fourinone

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import kotlin.math.max

class HomeInlineVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), TextureView.SurfaceTextureListener {
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    private var currentTexture: SurfaceTexture? = null
    private var pendingTexture: SurfaceTexture? = null
    private var videoUrl = ""
    /**
     * This flag gates every start. While it is false, the player is paused or not yet created, and
     * alpha stays at 0.
     */
    private var playbackActive = false
    private var prepared = false
    /**
     * alpha becomes 1 only after a frame has been rendered and while playback is active.
     */
    private var frameRendered = false
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        surfaceTextureListener = this
        // Turning opacity off together with alpha 0 lets what is behind the view show through
        // until the first frame arrives.
        isOpaque = false
        alpha = 0f
    }

    fun setVideoUrl(url: String) {
        // A URL that starts with "//" gets "https:" put in front of it. Any other URL is used as
        // it is.
        val normalized = url.let { if (it.startsWith("//")) "https:$it" else it }
        // If the URL is the same, the current player is kept and only resumed instead of being
        // rebuilt.
        if (videoUrl == normalized) {
            startPlayback()
            return
        }
        // For a new URL, the old player and surface are torn down before the switch.
        releasePlayer()
        videoUrl = normalized
        alpha = 0f
        startPlayback()
    }

    fun setPlaybackActive(active: Boolean) {
        if (playbackActive == active) return
        playbackActive = active
        if (active) {
            // A prepared player that has a surface can resume at once. Otherwise startPlayback
            // builds a new player or waits for the current one.
            if (prepared && surface != null) {
                try {
                    mediaPlayer?.start()
                } catch (_: Exception) {
                }
                // The view stays hidden if no frame has been drawn yet. The info listener or
                // onSurfaceTextureUpdated shows it later.
                alpha = if (frameRendered) 1f else 0f
            } else {
                startPlayback()
            }
        } else {
            alpha = 0f
            try {
                mediaPlayer?.pause()
            } catch (_: Exception) {
            }
        }
    }

    private fun startPlayback() {
        // Each missing condition is met later by setVideoUrl, setPlaybackActive or
        // onSurfaceTextureAvailable, and each of these calls this method again.
        if (!playbackActive || videoUrl.isEmpty() || !isAvailable) return
        val texture = surfaceTexture ?: return
        if (surface == null) bindSurface(texture)
        // An existing player is started here only if it is prepared. A player that is not yet
        // prepared starts itself in the prepared listener.
        mediaPlayer?.let {
            if (prepared) {
                try {
                    it.start()
                } catch (_: Exception) {
                }
                alpha = if (frameRendered) 1f else 0f
            }
            return
        }

        val newPlayer = MediaPlayer()
        // The field is assigned before any listener can run, so the identity checks match this
        // player.
        mediaPlayer = newPlayer
        newPlayer.apply {
            try {
                setDataSource(context.applicationContext, Uri.parse(videoUrl))
                setSurface(surface)
                isLooping = true
                setVolume(0f, 0f)
                // prepareAsync returns at once. Playback begins here, and only if playback is
                // still active and a surface exists at this moment.
                setOnPreparedListener { player ->
                    if (mediaPlayer === player) {
                        prepared = true
                        if (playbackActive && surface != null) {
                            player.start()
                        }
                    }
                }
                // The transform can only be worked out after the player reports the video size.
                setOnVideoSizeChangedListener { player, width, height ->
                    if (mediaPlayer === player) {
                        this@HomeInlineVideoView.videoWidth = width
                        this@HomeInlineVideoView.videoHeight = height
                        updateTransform()
                    }
                }
                setOnInfoListener { player, what, _ ->
                    if (mediaPlayer === player && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        frameRendered = true
                        alpha = if (playbackActive) 1f else 0f
                    }
                    false
                }
                setOnErrorListener { player, _, _ ->
                    if (mediaPlayer === player) {
                        alpha = 0f
                        // The release is posted to run later on the main thread, not inside the
                        // error callback. The identity check runs again at that point, so a player
                        // that has been replaced in the meantime is left alone.
                        post { releasePlayerIfCurrent(player) }
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    true
                }
                prepareAsync()
            } catch (_: Exception) {
                alpha = 0f
                releasePlayer()
            }
        }
    }

    private fun bindSurface(texture: SurfaceTexture) {
        surface?.release()
        surface = Surface(texture)
        currentTexture = texture
        // A new surface has not shown a frame yet, so the view hides until one is drawn.
        frameRendered = false
        alpha = 0f
        try {
            mediaPlayer?.setSurface(surface)
        } catch (_: Exception) {
        }
    }

    private fun releaseSurface() {
        try {
            mediaPlayer?.setSurface(null)
        } catch (_: Exception) {
        }
        surface?.release()
        surface = null
        currentTexture = null
    }

    private fun releasePlayerIfCurrent(player: MediaPlayer) {
        if (mediaPlayer === player) releasePlayer()
    }

    private fun releasePlayer() {
        mediaPlayer?.apply {
            // The listeners are cleared first, so no callback from this player reaches the view
            // after it is released.
            setOnPreparedListener(null)
            setOnVideoSizeChangedListener(null)
            setOnInfoListener(null)
            setOnErrorListener(null)
            try {
                stop()
            } catch (_: Exception) {
            }
            release()
        }
        mediaPlayer = null
        releaseSurface()
        // A texture kept from an earlier detach is released here too. The video size is cleared so
        // the next video sets its own.
        pendingTexture?.release()
        pendingTexture = null
        prepared = false
        frameRendered = false
        videoWidth = 0
        videoHeight = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The texture kept in onSurfaceTextureDestroyed is handed back, but only when the view has
        // none, so the existing player can draw into it again.
        pendingTexture?.let { texture ->
            if (!isAvailable) {
                try {
                    surfaceTexture = texture
                    pendingTexture = null
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The player is paused, not released, so it stays prepared while the view is detached.
        alpha = 0f
        try {
            mediaPlayer?.pause()
        } catch (_: Exception) {
        }
        super.onDetachedFromWindow()
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        // A different new texture replaces the kept one, so the kept one is released. If the same
        // texture comes back, it is simply reused.
        if (pendingTexture != texture) pendingTexture?.release()
        pendingTexture = null
        if (currentTexture != texture) {
            releaseSurface()
            bindSurface(texture)
        }
        startPlayback()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        updateTransform()
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        alpha = 0f
        try {
            mediaPlayer?.pause()
        } catch (_: Exception) {
        }
        // Returning false keeps the SurfaceTexture alive. It is stored so that onAttachedToWindow
        // can put it back or releasePlayer can release it.
        pendingTexture = texture
        return false
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
        // This is a second way to show the view: any frame drawn while the player is prepared and
        // playback is active makes the view visible.
        if (playbackActive && prepared) {
            frameRendered = true
            alpha = 1f
        }
    }

    // Scales the video around the view's center so it fills the view without distortion.
    private fun updateTransform() {
        // Example: a 200x100 view (ratio 2) showing a 100x100 video (ratio 1) gives scaleX = 1 and
        // scaleY = 2, applied around the point (100, 50). The stretched video becomes square
        // again, and half of its height falls outside the view.
        if (width <= 0 || height <= 0 || videoWidth <= 0 || videoHeight <= 0) return
        val viewRatio = width.toFloat() / height
        val videoRatio = videoWidth.toFloat() / videoHeight
        val scaleX = if (videoRatio > viewRatio) videoRatio / viewRatio else 1f
        val scaleY = if (videoRatio < viewRatio) viewRatio / videoRatio else 1f
        setTransform(Matrix().apply {
            setScale(max(1f, scaleX), max(1f, scaleY), width / 2f, height / 2f)
        })
    }
}
