/*
 * Write-only request body: the caller sets the course, the track, the play position and duration,
 * the status and the ticket, then posts it. There are no getters, so nothing in this class reads
 * the values back.
 */
package com.obleto.prirarix.order.entity;

/** The play record XmlyPlayActivity posts when a track starts (1), pauses (2) or stops (3). */
public class XmlySaveReqBody {
    private String courseId;
    private String courseName;
    private String coverUrlSmall;
    private String trackId;
    private String trackName;
    /**
     * Play position, duration and status are all strings, so the caller converts its numbers to
     * text before setting them.
     */
    private String playTime;
    private String playDuration;
    private String playStatus;
    /**
     * Ticket sent along with the play record; it is set through its setter like every other field.
     */
    private String ticket;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPlayDuration(String playDuration) {
        this.playDuration = playDuration;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
