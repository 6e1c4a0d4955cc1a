// Stand-in for the shop's discover (found), material and live endpoints: the feed's posts and their comments, the member discover's posts and ads, its users found by name, the banned words a copy is checked against, live rooms' viewer groups, supply videos and the shops allowed longer videos, kept in memory.
package com.obleto.prirarix.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.obleto.prirarix.server.ShopApiServer.fail;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

/** The discover part's routes, answered in the JSON of com.obleto.foundlib.bo. */
public class FoundRoutes {
    private final List<Map<String, Object>> posts = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> supplyVideos = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
    /** The groups a live room can be limited to (visibleStatus, visibleValue). */
    private final List<Map<String, Object>> liveGroups = new CopyOnWriteArrayList<>();
    private final List<String> bannedWords = new CopyOnWriteArrayList<>();
    /** Shops that may record the longer (90 s) videos. */
    private final Set<Integer> longVideoShops = ConcurrentHashMap.newKeySet();
    private final List<Map<String, Object>> reprints = new CopyOnWriteArrayList<>();
    /** The posts (recIds) of each album. */
    private final Map<Integer, List<Integer>> albums = new ConcurrentHashMap<>();
    /** Fans by "focusType:consumerId" (0) or "focusType:labelId" (1). */
    private final Map<String, List<Map<String, Object>>> fans = new ConcurrentHashMap<>();
    /** The anchor tasks of the task centre, in the order they were added. */
    private final List<Map<String, Object>> anchorTasks = new CopyOnWriteArrayList<>();
    /** The discover feed's users that a search by name finds. */
    private final List<Map<String, Object>> users = new CopyOnWriteArrayList<>();
    /** The communities of each consumer, and the albums of each community, in the order they were added. */
    private final Map<Integer, List<Map<String, Object>>> communities = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> communityAlbums = new ConcurrentHashMap<>();
    /** The discover's activity labels, in the order they were added. */
    private final List<Map<String, Object>> activityLabels = new CopyOnWriteArrayList<>();
    /** The member discover's posts (viewType 0 list, 1 choice, 2 headline) and its ads, in the order they were added. */
    private final List<Map<String, Object>> vipDiscovers = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> discoverAds = new CopyOnWriteArrayList<>();
    private final ShopApiServer server;
    private int nextCommentId = 1;
    private int nextRecId = 100;

    FoundRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("canPublishSixtySecondVideo.json", false, (q, shopId) -> ok(one("allowSixtySecondVideo", longVideoShops.contains(shopId) ? 1 : 0)));
        server.addRoute("queryDarenRecommendData.json", true, (q, shopId) -> recommendPage(q));
        server.addRoute("querySuperSupplyVideoList.json", false, (q, shopId) -> supplyVideoPage(q));
        server.addRoute("getlist.json", false, (q, shopId) -> ok(new ArrayList<>(liveGroups)));
        server.addRoute("getTextCommentList.json", true, (q, shopId) -> commentPage(q));
        server.addRoute("publishComments.json", false, this::publishComment);
        server.addRoute("queryMatchedMaterialKeyWords.json", false, (q, shopId) -> matchKeyWords(q.get("sourceStr")));
        server.addRoute("addTextReprint.json", false, this::reprint);
        server.addRoute("getAlbumDetail.json", true, (q, shopId) -> albumPage(q));
        server.addRoute("getTextCommentListByRecIds.json", true, (q, shopId) -> commentsOf(q.getOrDefault("recIds", "")));
        server.addRoute("queryUserFansList.json", true, (q, shopId) -> fansPage(q));
        server.addRoute("list.json", false, (q, shopId) -> anchorTaskPage(q));
        server.addRoute("searchConsumerByName.json", true, (q, shopId) -> usersNamed(q));
        server.addRoute("queryLongTextByItemNameV2.json", true, (q, shopId) -> postsHolding(q));
        server.addRoute("getTextCommentListByRecIdsV1.json", true, (q, shopId) -> commentsOf(q.getOrDefault("recIds", "")));
        server.addRoute("getActivityLabelList.json", true, (q, shopId) -> activityLabelPage(q));
        server.addRoute("getVipDiscoverList.json", true, (q, shopId) -> vipDiscoverPage(q));
        server.addRoute("getHeadLineAndChoice.json", true, (q, shopId) -> headLineOrChoice(ShopApiServer.intOf(q.get("type"), 0)));
        server.addRoute("queryDiscoverAdListV1.json", true, (q, shopId) -> ok(new ArrayList<>(discoverAds)));
        server.addRoute("getCommunityList.json", false, (q, shopId) -> communitiesOf(q));
        server.addRoute("getCommunityAlbums.json", false, (q, shopId) -> communityAlbumPage(ShopApiServer.intOf(q.get("communityId"), 0),
                ShopApiServer.intOf(q.get("pageIndex"), 0), ShopApiServer.intOf(q.get("pageSize"), 10)));
    }

    /** A community of the consumer consumerId. */
    public void addCommunity(int consumerId, int communityId, String communityName) {
        Map<String, Object> community = one("communityId", communityId);
        community.put("communityName", communityName);
        communities.computeIfAbsent(consumerId, id -> new CopyOnWriteArrayList<>()).add(community);
    }

    /** An album of the community communityId. */
    public void addCommunityAlbum(int communityId, int albumId, String albumName) {
        Map<String, Object> album = one("albumId", albumId);
        album.put("albumName", albumName);
        album.put("communityId", communityId);
        album.put("imgs", new ArrayList<>());
        communityAlbums.computeIfAbsent(communityId, id -> new CopyOnWriteArrayList<>()).add(album);
    }

    /** The consumer's communities, each with its first page (10) of albums; a community with more says how many more. */
    private Map<String, Object> communitiesOf(Map<String, String> q) {
        List<Map<String, Object>> circles = new ArrayList<>();
        for (Map<String, Object> community : communities.getOrDefault(ShopApiServer.intOf(q.get("consumerId"), 0), List.of())) {
            Map<String, Object> circle = new java.util.HashMap<>(community);
            List<Map<String, Object>> albums = communityAlbums.getOrDefault((Integer) community.get("communityId"), List.of());
            circle.put("mSubItems", new ArrayList<>(albums.subList(0, Math.min(10, albums.size()))));
            circle.put("albumMoreCount", Math.max(0, albums.size() - 10));
            circles.add(circle);
        }
        return ok(one("communityCircleBos", circles));
    }

    /** A page (pageIndex from 0) of a community's albums, with how many more follow it. */
    private Map<String, Object> communityAlbumPage(int communityId, int pageIndex, int pageSize) {
        List<Map<String, Object>> albums = communityAlbums.getOrDefault(communityId, List.of());
        int from = Math.min(pageIndex * pageSize, albums.size());
        int to = Math.min(from + pageSize, albums.size());
        Map<String, Object> data = one("communityId", communityId);
        data.put("communityAlbums", new ArrayList<>(albums.subList(from, to)));
        data.put("albumMoreCount", albums.size() - to);
        return ok(data);
    }

    /** An activity label of the discover with followCount people taking part. */
    public void addActivityLabel(int labelId, String labelName, int followCount) {
        Map<String, Object> label = one("labelId", labelId);
        label.put("labelName", labelName);
        label.put("followCount", followCount);
        label.put("labelType", 1);
        activityLabels.add(label);
    }

    /** A post of the member discover: viewType 0 in its list, 1 a choice, 2 a headline. */
    public synchronized void addVipDiscover(int viewType, String tagName, String discoverTitle) {
        Map<String, Object> post = one("discoverId", nextRecId++);
        post.put("tagName", tagName);
        post.put("discoverTitle", discoverTitle);
        post.put("kind", viewType);
        post.put("sendTime", System.currentTimeMillis());
        vipDiscovers.add(post);
    }

    /** An ad of the discover's banner. */
    public void addDiscoverAd(String adTitle, String adImg) {
        Map<String, Object> ad = one("adTitle", adTitle);
        ad.put("adImg", adImg);
        discoverAds.add(ad);
    }

    private List<Map<String, Object>> vipDiscovers(int viewType) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> post : vipDiscovers) {
            if ((Integer) post.get("kind") == viewType) {
                posts.add(post);
            }
        }
        return posts;
    }

    /** The member discover's list posts, a page (pageIndex from 0) at a time. */
    private Map<String, Object> vipDiscoverPage(Map<String, String> q) {
        List<Map<String, Object>> list = vipDiscovers(0);
        int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
        int from = Math.min(ShopApiServer.intOf(q.get("pageIndex"), 0) * pageSize, list.size());
        return ok(new ArrayList<>(list.subList(from, Math.min(from + pageSize, list.size()))));
    }

    /** The headline (2) or choice (1) posts, at the top level of the answer as HeadLineAndChoiceBo reads them. */
    private Map<String, Object> headLineOrChoice(int type) {
        Map<String, Object> answer = ok(null);
        answer.put("discoverList", vipDiscovers(type));
        answer.put("discoverCount", vipDiscovers(type).size());
        return answer;
    }

    /** The activity labels, a page (pageIndex from 0) at a time. */
    private Map<String, Object> activityLabelPage(Map<String, String> q) {
        int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
        int from = Math.min(ShopApiServer.intOf(q.get("pageIndex"), 0) * pageSize, activityLabels.size());
        return ok(new ArrayList<>(activityLabels.subList(from, Math.min(from + pageSize, activityLabels.size()))));
    }

    /** A task anchors may apply for: a brand's goal (count of targetDesc) for lives between startTime and endTime, and its reward. */
    public void addAnchorTask(int taskId, String description, String brandName, long startTime, long endTime,
            String targetDesc, int count, String reward) {
        Map<String, Object> task = one("taskid", taskId);
        task.put("description", description);
        task.put("brandName", brandName);
        task.put("startTime", startTime);
        task.put("endTime", endTime);
        task.put("applyEndTime", startTime);
        task.put("targetNum", 10);
        Map<String, Object> target = one("desc", targetDesc);
        target.put("finishType", 1);
        target.put("count", count);
        Map<String, Object> aggregate = one("taskFinishTargets", List.of(target));
        aggregate.put("taskFinishRewards", List.of(one("desc", reward)));
        aggregate.put("taskBusinessSupportList", new ArrayList<>());
        aggregate.put("taskExternalInfo", one("taskPic", ""));
        task.put("anchorTaskExternalAggregate", aggregate);
        anchorTasks.add(one("basicAnchorTask", task));
    }

    /** A user of the discover feed with fansCount fans. */
    public void addUser(int consumerId, String nickName, int fansCount) {
        Map<String, Object> user = one("consumerId", consumerId);
        user.put("nickName", nickName);
        user.put("headUrl", "");
        user.put("fansCount", fansCount);
        user.put("isFocused", 0);
        users.add(user);
    }

    /** The users whose nickName holds the keyword (any case), a page (pageIndex from 0) at a time. */
    private Map<String, Object> usersNamed(Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").toLowerCase();
        List<Map<String, Object>> named = new ArrayList<>();
        for (Map<String, Object> user : users) {
            if (String.valueOf(user.get("nickName")).toLowerCase().contains(keyword)) {
                named.add(user);
            }
        }
        int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
        int from = Math.min(ShopApiServer.intOf(q.get("pageIndex"), 0) * pageSize, named.size());
        int to = Math.min(from + pageSize, named.size());
        Map<String, Object> data = one("searchConsumerList", new ArrayList<>(named.subList(from, to)));
        data.put("showTalant", 0);
        data.put("needShowMore", to < named.size() ? 1 : 0);
        return ok(data);
    }

    /** The posts whose text holds the keyword (any case), a page (pageIndex from 0) at a time. */
    private Map<String, Object> postsHolding(Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").toLowerCase();
        List<Map<String, Object>> holding = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            if (String.valueOf(post.get("recDesc")).toLowerCase().contains(keyword)) {
                holding.add(post);
            }
        }
        int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
        int from = Math.min(ShopApiServer.intOf(q.get("pageIndex"), 0) * pageSize, holding.size());
        return ok(new ArrayList<>(holding.subList(from, Math.min(from + pageSize, holding.size()))));
    }

    /** Puts the post recId into the album albumId of a community. */
    public void addToAlbum(int albumId, int recId) {
        albums.computeIfAbsent(albumId, id -> new CopyOnWriteArrayList<>()).add(recId);
    }

    /** A user nickName following the consumer consumerId (focusType 0), or taking part in the label labelId (focusType 1). */
    public void addFan(int focusType, int consumerOrLabelId, int fanId, String nickName) {
        Map<String, Object> fan = one("consumerId", fanId);
        fan.put("nickName", nickName);
        fan.put("headImg", "");
        fan.put("followTime", System.currentTimeMillis());
        fans.computeIfAbsent(focusType + ":" + consumerOrLabelId, key -> new CopyOnWriteArrayList<>()).add(fan);
    }

    /** The reprints shops made: the post reprinted (recId), the shop and its caption. */
    public List<Map<String, Object>> reprints() {
        return new ArrayList<>(reprints);
    }

    /** A post of the discover feed (a picture post of the author nickName); returns its recId. */
    public synchronized int addPost(String nickName, String desc) {
        Map<String, Object> post = one("recId", nextRecId++);
        post.put("nickName", nickName);
        post.put("recDesc", desc);
        post.put("textType", 1);
        posts.add(0, post);
        return (Integer) post.get("recId");
    }

    /** A video of the supply channel selling an item at a price. */
    public synchronized void addSupplyVideo(String title, String itemName, double price) {
        Map<String, Object> video = one("contentMaterialId", String.valueOf(nextRecId++));
        video.put("videoDesc", title);
        video.put("itemName", itemName);
        video.put("itemImg", "");
        video.put("itemLabels", new ArrayList<>());
        video.put("itemPrice", price);
        video.put("itemVipPrice", price);
        video.put("commission", 0.0);
        video.put("videoUrl", "http://127.0.0.1:18080/video/" + video.get("contentMaterialId") + ".mp4");
        supplyVideos.add(video);
    }

    /** A group of viewers a live room may be opened to. */
    public void addLiveGroup(int visibleStatus, String visibleValue) {
        Map<String, Object> group = one("visibleStatus", visibleStatus);
        group.put("visibleValue", visibleValue);
        group.put("isCanLook", false);
        liveGroups.add(group);
    }

    /** A first-level comment on the post recId, newest first in its list. */
    private synchronized int addComment(int recId, String nickName, String content) {
        Map<String, Object> comment = one("commentId", nextCommentId++);
        comment.put("recId", recId);
        comment.put("commentType", 0);
        comment.put("nickName", nickName);
        comment.put("commentContent", content);
        comment.put("createTime", System.currentTimeMillis());
        comments.add(0, comment);
        return (Integer) comment.get("commentId");
    }

    /** Lets the shop of this ticket record longer videos. */
    public void allowLongVideos(String ticket) {
        longVideoShops.add(server.shopOf(ticket));
    }

    public void banWord(String word) {
        bannedWords.add(word);
    }

    /** The feed, newest first, a page (pageIndex from 0) at a time. */
    private Map<String, Object> recommendPage(Map<String, String> q) {
        int pageIndex = Integer.parseInt(q.getOrDefault("pageIndex", "0"));
        int pageSize = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = pageIndex * pageSize; i < Math.min(posts.size(), (pageIndex + 1) * pageSize); i++) {
            Map<String, Object> item = one("recommendType", 0);
            item.put("userTextBo", posts.get(i));
            item.put("userTextOperationResponse", one("praise", 0));
            page.add(item);
        }
        return ok(one("recommendTextList", page));
    }

    /** The supply videos, a page (pageIndex from 1) of pageSize at a time. */
    private Map<String, Object> supplyVideoPage(Map<String, String> q) {
        int pageIndex = Integer.parseInt(q.getOrDefault("pageIndex", "1"));
        int pageSize = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        int from = Math.min((pageIndex - 1) * pageSize, supplyVideos.size());
        Map<String, Object> data = one("materialList", new ArrayList<>(supplyVideos.subList(from, Math.min(from + pageSize, supplyVideos.size()))));
        data.put("abTestId", "");
        return ok(data);
    }

    private Map<String, Object> commentPage(Map<String, String> q) {
        int recId = Integer.parseInt(q.getOrDefault("recId", "0"));
        int pageIndex = Integer.parseInt(q.getOrDefault("pageIndex", "0"));
        int pageSize = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        // Comments published on the page already (commentIds) are not listed again.
        List<String> shown = List.of(q.getOrDefault("commentIds", "").split(","));
        List<Map<String, Object>> ofPost = new ArrayList<>();
        for (Map<String, Object> comment : comments) {
            if (comment.get("recId").equals(recId) && !shown.contains(String.valueOf(comment.get("commentId")))) {
                ofPost.add(comment);
            }
        }
        int from = Math.min(pageIndex * pageSize, ofPost.size());
        Map<String, Object> data = one("textCommentList", new ArrayList<>(ofPost.subList(from, Math.min(from + pageSize, ofPost.size()))));
        data.put("totalCount", ofPost.size());
        data.put("commentTotalCount", ofPost.size());
        return ok(data);
    }

    private synchronized Map<String, Object> publishComment(Map<String, String> q, Integer shopId) {
        String content = q.getOrDefault("commentContent", "").trim();
        if (content.isEmpty()) {
            return fail(1, "empty comment");
        }
        addComment(Integer.parseInt(q.get("recId")), "shop " + shopId, content);
        Map<String, Object> comment = comments.get(0);
        comment.put("commentType", Integer.parseInt(q.getOrDefault("commentType", "0")));
        comment.put("consumerId", shopId);
        comment.put("parentId", Integer.parseInt(q.getOrDefault("commentId", "0")));
        return ok(new java.util.LinkedHashMap<>(comment));
    }

    private Map<String, Object> matchKeyWords(String text) {
        List<String> matched = new ArrayList<>();
        for (String word : bannedWords) {
            if (text != null && text.contains(word)) {
                matched.add(word);
            }
        }
        Map<String, Object> data = one("existKeyWordsFlag", matched.isEmpty() ? 0 : 1);
        data.put("matchResultList", matched);
        data.put("tipsMsg", matched.isEmpty() ? "" : "banned words: " + String.join(",", matched));
        return ok(data);
    }

    /** A shop reprints the post recId with its caption (commentContent): a new post of the shop's in the feed. */
    private synchronized Map<String, Object> reprint(Map<String, String> q, Integer shopId) {
        int recId = ShopApiServer.intOf(q.get("recId"), 0);
        Map<String, Object> original = null;
        for (Map<String, Object> post : posts) {
            if (post.get("recId").equals(recId)) {
                original = post;
            }
        }
        if (original == null) {
            return fail(1, "no such post");
        }
        Map<String, Object> reprint = one("recId", recId);
        reprint.put("shopId", shopId);
        reprint.put("commentContent", q.getOrDefault("commentContent", ""));
        reprint.put("albumId", q.getOrDefault("albumId", ""));
        reprints.add(reprint);
        int newRecId = addPost("shop " + shopId, String.valueOf(original.get("recDesc")));
        return ok(one("recId", newRecId));
    }

    /** The posts of an album, a page (pageIndex from 0) at a time. */
    private Map<String, Object> albumPage(Map<String, String> q) {
        List<Integer> recIds = albums.getOrDefault(ShopApiServer.intOf(q.get("albumId"), 0), new ArrayList<>());
        int pageIndex = ShopApiServer.intOf(q.get("pageIndex"), 0);
        int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = pageIndex * pageSize; i < Math.min(recIds.size(), (pageIndex + 1) * pageSize); i++) {
            for (Map<String, Object> post : posts) {
                if (post.get("recId").equals(recIds.get(i))) {
                    page.add(post);
                }
            }
        }
        Map<String, Object> data = one("list", page);
        data.put("totalCount", recIds.size());
        data.put("isDelete", 0);
        return ok(data);
    }

    /** The comments of the posts recIds (joined by commas). */
    private Map<String, Object> commentsOf(String recIds) {
        List<String> ids = List.of(recIds.split(","));
        List<Map<String, Object>> of = new ArrayList<>();
        for (Map<String, Object> comment : comments) {
            if (ids.contains(String.valueOf(comment.get("recId")))) {
                of.add(comment);
            }
        }
        return ok(of);
    }

    /** Fans ten at a time; rowKey is where the next page starts. */
    private Map<String, Object> fansPage(Map<String, String> q) {
        int focusType = ShopApiServer.intOf(q.get("focusType"), 0);
        int id = focusType == 1 ? ShopApiServer.intOf(q.get("labelId"), 0) : ShopApiServer.intOf(q.get("consumerId"), 0);
        List<Map<String, Object>> all = fans.getOrDefault(focusType + ":" + id, new ArrayList<>());
        int from = Math.min(ShopApiServer.intOf(q.get("rowKey"), 0), all.size());
        int to = Math.min(from + 10, all.size());
        Map<String, Object> answer = ok(null);
        answer.put("rowKey", to < all.size() ? String.valueOf(to) : "");
        answer.put("totalCount", all.size());
        answer.put("userLabelList", new ArrayList<>(all.subList(from, to)));
        return answer;
    }

    /** The task centre's tasks, a page (pageIndex from 0) of pageSize at a time. */
    private Map<String, Object> anchorTaskPage(Map<String, String> q) {
        int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
        int from = Math.min(Math.max(ShopApiServer.intOf(q.get("pageIndex"), 0), 0) * pageSize, anchorTasks.size());
        Map<String, Object> data = one("list", new ArrayList<>(anchorTasks.subList(from, Math.min(from + pageSize, anchorTasks.size()))));
        data.put("bannerUrl", "");
        return ok(data);
    }
}
