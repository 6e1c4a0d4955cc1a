// Stand-in for ijkplayer's IjkMediaPlayer (not on Maven Central): only the native log levels that the player manager is given and the option category of the format options the video pages set.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    /** The category of demuxer (format) options, such as "rtsp_transport". */
    public static final int OPT_CATEGORY_FORMAT = 1;
}
