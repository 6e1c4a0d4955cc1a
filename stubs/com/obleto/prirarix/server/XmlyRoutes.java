// Stand-in for the shop's API server, the audio courses part: the courses and their tracks, each shop's third-party token for the audio service's sign-in, and how far each shop played each course, kept in memory.
package com.obleto.prirarix.server;

import static com.obleto.prirarix.server.ShopApiServer.fail;
import static com.obleto.prirarix.server.ShopApiServer.intOf;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A course (album) is added by the test with its tracks in play order. The detail names the track
 * asked for, or else the one the shop last played, or else the first; the track list is paged
 * (pageIndex from 0); a play record is kept per shop and course, the last one posted.
 */
public class XmlyRoutes {
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final Map<String, Map<String, Object>> courses = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> tracks = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> records = new ConcurrentHashMap<>();
    private final Map<Integer, String> tokens = new ConcurrentHashMap<>();

    XmlyRoutes(ShopApiServer server) {
        server.addRoute("xmly/getThirdToken.json", false, (q, shopId) -> token(shopId));
        server.addRoute("xmly/getTrackDetail.json", false, (q, shopId) -> detail(q.get("albumId"), q.get("trackId"), shopId));
        server.addRoute("xmly/getTrackList.json", false, (q, shopId) -> trackList(q.get("albumId"), intOf(q.get("pageIndex"), 0), intOf(q.get("pageSize"), 0)));
        server.addRoute("xmly/savePlayRecord.json", false, (q, shopId) -> save(q, shopId));
    }

    /** A course; paid: its tracks beyond the free ones need buying. */
    public void addCourse(String albumId, String title, String intro, String announcer, boolean paid) {
        Map<String, Object> course = one("album_id", Long.parseLong(albumId));
        course.put("album_title", title);
        course.put("album_intro", intro);
        course.put("announcerNickName", announcer);
        course.put("is_paid", paid ? "1" : "0");
        courses.put(albumId, course);
        tracks.put(albumId, new ArrayList<>());
    }

    /** A track at the end of the course's list; duration in seconds. */
    public void addTrack(String albumId, long trackId, String title, int duration, boolean free) {
        Map<String, Object> track = one("id", trackId);
        track.put("track_title", title);
        track.put("track_intro", title);
        track.put("duration", duration);
        track.put("is_free", free);
        tracks.get(albumId).add(track);
    }

    /** The shop's last play record of the course (trackId, trackName, playStatus, ...), or null. */
    public Map<String, String> record(int shopId, String albumId) {
        return records.get(shopId + "/" + albumId);
    }

    private Map<String, Object> token(int shopId) {
        Map<String, Object> data = one("thirdUid", String.valueOf(shopId));
        data.put("thirdToken", tokens.computeIfAbsent(shopId, id -> UUID.randomUUID().toString()));
        data.put("ximalayaCallback", "obleto://xmly/auth");
        return ok(data);
    }

    private Map<String, Object> track(String albumId, String trackId) {
        for (Map<String, Object> track : tracks.getOrDefault(albumId, List.of())) {
            if (String.valueOf(track.get("id")).equals(trackId)) {
                return track;
            }
        }
        return null;
    }

    private Map<String, Object> detail(String albumId, String trackId, int shopId) {
        Map<String, Object> course = albumId == null ? null : courses.get(albumId);
        if (course == null) {
            return fail(1, "课程不存在");
        }
        if (trackId == null || trackId.isEmpty()) {
            Map<String, String> last = record(shopId, albumId);
            trackId = last != null ? last.get("trackId") : tracks.get(albumId).isEmpty() ? null : String.valueOf(tracks.get(albumId).get(0).get("id"));
        }
        Map<String, Object> track = track(albumId, trackId);
        if (trackId != null && track == null) {
            return fail(1, "音频不存在");
        }
        Map<String, Object> data = one("playCourseVo", course);
        data.put("playTrackVo", track);
        return ok(data);
    }

    private Map<String, Object> trackList(String albumId, int pageIndex, int pageSize) {
        List<Map<String, Object>> all = albumId == null ? null : tracks.get(albumId);
        if (all == null) {
            return fail(1, "课程不存在");
        }
        int size = pageSize < 1 ? DEFAULT_PAGE_SIZE : pageSize;
        int from = Math.min(all.size(), Math.max(0, pageIndex) * size);
        List<Map<String, Object>> page = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        Map<String, Object> data = one("results", page);
        data.put("rows", page.size());
        data.put("totalRecord", all.size());
        data.put("totalPage", (all.size() + size - 1) / size);
        return ok(data);
    }

    private Map<String, Object> save(Map<String, String> q, int shopId) {
        String albumId = q.get("courseId");
        Map<String, Object> track = track(albumId, q.get("trackId"));
        if (track == null) {
            return fail(1, "音频不存在");
        }
        Map<String, String> record = new ConcurrentHashMap<>();
        for (String key : List.of("trackId", "trackName", "playStatus", "playTime", "playDuration")) {
            record.put(key, q.getOrDefault(key, ""));
        }
        records.put(shopId + "/" + albumId, record);
        Map<String, Object> data = one("playCourseVo", courses.get(albumId));
        data.put("playTrackVo", track);
        return ok(data);
    }
}
