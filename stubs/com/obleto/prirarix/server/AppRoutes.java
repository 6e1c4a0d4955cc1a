// Stand-in for the shop's API server, the app package's routes: a shop's diamond service term, the renewal service item, its sales rewards, its video-shop profile, own videos and material channels, and the original music with its sound, kept in memory.
package com.obleto.prirarix.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * getGlobalConfig.json answers the shop's days left of its diamond service (ACT_UserRenewal,
 * V2ModuleServiceImp.handlePayResult), queryUriData.json the item a shop buys to renew it; both keep
 * their fields beside "code", where the app's JSON listeners read them. getRewardList.json pages the
 * shop's sales rewards of one status (2 running, 3 finished) for ACT_ShopkeeperEarnings.
 * getShopCenter.json answers the profile of the shop its "shopId" names, as the video shop's
 * MyShopActivity header shows it, and queryShopCenterMaterialList.json pages that shop's own videos
 * ("pageIndex" from 0, "pageSize"), newest first, as its list shows them; queryMyShopMaterialList.json
 * pages the same videos as {"materialList": [...]}, the one its "firstContentId" names first, for
 * the video list detail (VideoListDetail). queryXiaodianTabList.json answers the video shop's material
 * channels of its "channelType" (the tabs of ACT_Material's follow-sell and video pages), and
 * queryXiaodianTabMaterials.json pages ("pageIndex" from 0, "pageSize") the materials of the channel its
 * "xiaodianTabId" names as {"materialList": [...]}, the one its "firstContentId" names first.
 * queryMusicHead.json answers the original music its "musicId" names, with the shop's collect
 * status of it (1 collected, 2 not), as ACT_OriginalMusic's head shows it; musicCollect.json
 * collects it ("operate" 1) or cancels the collect (any other), its "errorCode" 0 beside "code".
 * music/list.json pages all the music, music/search.json the music whose title holds its "title"
 * word (in any case), each as {"musicBoList": [...]}, and queryMusicCollectList.json pages the shop's
 * collected music as a plain list: each one as the record screen's music chooser reads it (musicId,
 * name, author, url, and musicStatus 1 collected or 2 not). A recorded music's sound is served as it
 * is at its play address ("music/5.mp3"), for the chooser to download.
 */
public class AppRoutes {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ShopApiServer server;
    private final Map<Integer, Long> serviceEnds = new ConcurrentHashMap<>();
    private final Map<String, Object> renewalItem = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> rewards = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, Object>> shopCenters = new ConcurrentHashMap<>();
    /** Each shop's own video-shop materials, newest first. */
    private final Map<Integer, List<Map<String, Object>>> shopMaterials = new ConcurrentHashMap<>();
    /** The video shop's material channels (its tabs), in order, each of a channel type (1 follow-sell, 0 videos). */
    private final List<Map<String, Object>> materialTabs = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Each channel's materials by its tab id, in order. */
    private final Map<String, List<Map<String, Object>>> tabMaterials = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, Object>> musics = new ConcurrentHashMap<>();
    private final Map<Integer, java.util.Set<Integer>> collectedMusics = new ConcurrentHashMap<>();
    /** Each music's sound, served at the address it plays from. */
    private final Map<Integer, byte[]> musicSounds = new ConcurrentHashMap<>();

    AppRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("getGlobalConfig.json", false, (q, shopId) -> {
            Map<String, Object> answer = ShopApiServer.ok(null);
            long left = serviceEnds.getOrDefault(shopId, 0L) - System.currentTimeMillis();
            answer.put("shopSurplusDays", left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY));
            return answer;
        });
        server.addRoute("queryUriData.json", false, (q, shopId) -> {
            Map<String, Object> answer = ShopApiServer.ok(null);
            answer.putAll(renewalItem);
            return answer;
        });
        server.addRoute("getRewardList.json", false, (q, shopId) -> {
            int status = Integer.parseInt(q.get("rewardStatus"));
            int pageIndex = Integer.parseInt(q.get("pageIndex"));
            int pageSize = Integer.parseInt(q.get("pageSize"));
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> reward : rewards.getOrDefault(shopId, List.of())) {
                if (reward.get("rewardStatus").equals(status)) {
                    matching.add(reward);
                }
            }
            int from = Math.min(pageIndex * pageSize, matching.size());
            Map<String, Object> answer = ShopApiServer.ok(new ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size()))));
            answer.put("totalCount", matching.size());
            return answer;
        });
        server.addRoute("getShopCenter.json", false, (q, shopId) -> {
            Map<String, Object> center = shopCenters.get(ShopApiServer.intOf(q.get("shopId"), shopId));
            return center == null ? ShopApiServer.fail(1, "no such shop") : ShopApiServer.ok(new ConcurrentHashMap<>(center));
        });
        server.addRoute("queryShopCenterMaterialList.json", false, (q, shopId) -> {
            List<Map<String, Object>> materials = shopMaterials.getOrDefault(ShopApiServer.intOf(q.get("shopId"), shopId), List.of());
            int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
            int from = Math.min(ShopApiServer.intOf(q.get("pageIndex"), 0) * pageSize, materials.size());
            return ShopApiServer.ok(new ArrayList<>(materials.subList(from, Math.min(from + pageSize, materials.size()))));
        });
        server.addRoute("queryMyShopMaterialList.json", false, (q, shopId) ->
                materialPage(shopMaterials.getOrDefault(ShopApiServer.intOf(q.get("shopId"), shopId), List.of()), q));
        server.addRoute("queryXiaodianTabList.json", false, (q, shopId) -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (Map<String, Object> tab : materialTabs) {
                if (String.valueOf(tab.get("channelType")).equals(q.get("channelType"))) {
                    tabs.add(tab);
                }
            }
            return ShopApiServer.ok(tabs);
        });
        server.addRoute("queryXiaodianTabMaterials.json", false, (q, shopId) ->
                materialPage(tabMaterials.getOrDefault(q.getOrDefault("xiaodianTabId", ""), List.of()), q));
        server.addRoute("queryMusicHead.json", false, (q, shopId) -> {
            int musicId = ShopApiServer.intOf(q.get("musicId"), -1);
            Map<String, Object> music = musics.get(musicId);
            if (music == null) {
                return ShopApiServer.fail(1, "no such music");
            }
            Map<String, Object> head = new ConcurrentHashMap<>(music);
            head.put("musicStatus", collectedMusics(shopId).contains(musicId) ? 1 : 2);
            return ShopApiServer.ok(head);
        });
        server.addRoute("musicCollect.json", false, (q, shopId) -> {
            int musicId = ShopApiServer.intOf(q.get("musicId"), -1);
            if (!musics.containsKey(musicId)) {
                return ShopApiServer.fail(1, "no such music");
            }
            if ("1".equals(q.get("operate"))) {
                collectedMusics(shopId).add(musicId);
            } else {
                collectedMusics(shopId).remove(musicId);
            }
            Map<String, Object> answer = ShopApiServer.ok(null);
            answer.put("errorCode", 0);
            return answer;
        });
        server.addRoute("music/list.json", false, (q, shopId) ->
                ShopApiServer.ok(ShopApiServer.one("musicBoList", bgmPage(q, shopId, ""))));
        server.addRoute("music/search.json", false, (q, shopId) ->
                ShopApiServer.ok(ShopApiServer.one("musicBoList", bgmPage(q, shopId, q.getOrDefault("title", "")))));
        server.addFolder("music", this::musicSound);
        server.addRoute("queryMusicCollectList.json", false, (q, shopId) -> {
            List<Map<String, Object>> collected = new ArrayList<>();
            for (Map<String, Object> bgm : bgmPage(q, shopId, null)) {
                if (bgm.get("musicStatus").equals(1)) {
                    collected.add(bgm);
                }
            }
            return ShopApiServer.ok(collected);
        });
    }

    /**
     * One page ("pageIndex" from 0, "pageSize") of the music, in the order of its ids, as the music
     * chooser lists it: all of it, the music whose title holds the word, or (word null) the shop's
     * collected music.
     */
    private List<Map<String, Object>> bgmPage(Map<String, String> q, int shopId, String word) {
        List<Map<String, Object>> matching = new ArrayList<>();
        for (int musicId : new java.util.TreeSet<>(musics.keySet())) {
            Map<String, Object> music = musics.get(musicId);
            String title = (String) music.get("title");
            boolean collected = collectedMusics(shopId).contains(musicId);
            if (word == null ? collected : title.toLowerCase().contains(word.trim().toLowerCase())) {
                Map<String, Object> bgm = ShopApiServer.one("musicId", musicId);
                bgm.put("name", title);
                bgm.put("author", music.get("author"));
                bgm.put("url", music.get("playUrl"));
                bgm.put("musicStatus", collected ? 1 : 2);
                matching.add(bgm);
            }
        }
        int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
        int from = Math.min(ShopApiServer.intOf(q.get("pageIndex"), 0) * pageSize, matching.size());
        return new ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size())));
    }

    /** The shop of this ticket shows this name and introduction in its video shop. */
    public void describeShop(String ticket, String shopName, String sign) {
        int shopId = server.shopOf(ticket);
        Map<String, Object> center = ShopApiServer.one("shopId", String.valueOf(shopId));
        center.put("shopName", shopName);
        center.put("sign", sign);
        for (String field : new String[]{"customerNum", "openYears", "nickName", "salesNum", "headUrl", "qrCode"}) {
            center.put(field, "");
        }
        shopCenters.put(shopId, center);
    }

    /** The shop of this ticket puts a video of an item in its own video shop. */
    public synchronized void addShopVideo(String ticket, int itemId, String itemName, double itemPrice, String videoUrl) {
        int shopId = server.shopOf(ticket);
        List<Map<String, Object>> materials = shopMaterials.computeIfAbsent(shopId, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
        Map<String, Object> material = itemMaterial(materials.size() + 1, itemId, itemName, itemPrice, videoUrl);
        material.put("shopId", shopId);
        materials.add(0, material);
    }

    /** A video material of an item at a price, as the video lists show it. */
    private static Map<String, Object> itemMaterial(int contentId, int itemId, String itemName, double itemPrice, String videoUrl) {
        Map<String, Object> material = ShopApiServer.one("contentId", contentId);
        material.put("itemId", itemId);
        material.put("itemName", itemName);
        material.put("itemPrice", itemPrice);
        material.put("itemVipPrice", itemPrice);
        material.put("commission", 0.0);
        material.put("itemImg", "http://127.0.0.1:18080/img/" + itemId + ".jpg");
        material.put("itemLabels", List.of());
        material.put("videoUrl", videoUrl);
        material.put("stock", 10);
        return material;
    }

    /** One page ("pageIndex" from 0, "pageSize") of the materials as {"materialList": [...]}, the one "firstContentId" names first. */
    private static Map<String, Object> materialPage(List<Map<String, Object>> all, Map<String, String> q) {
        List<Map<String, Object>> materials = new ArrayList<>(all);
        materials.sort(java.util.Comparator.comparing(m -> !String.valueOf(m.get("contentId")).equals(q.get("firstContentId"))));
        int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
        int from = Math.min(ShopApiServer.intOf(q.get("pageIndex"), 0) * pageSize, materials.size());
        return ShopApiServer.ok(ShopApiServer.one("materialList", new ArrayList<>(materials.subList(from, Math.min(from + pageSize, materials.size())))));
    }

    /** A material channel of the video shop (channelType 1: its follow-sell page, 0: its video page), shown as a tab. */
    public void addMaterialTab(int channelType, int tabId, String name) {
        Map<String, Object> tab = ShopApiServer.one("id", String.valueOf(tabId));
        tab.put("name", name);
        tab.put("channelType", channelType);
        tab.put("tabShareTitle", name);
        tab.put("shareTitle", name);
        materialTabs.add(tab);
    }

    /** A material of a channel: an author's copy about an item at a price, with its video. */
    public synchronized void addTabMaterial(int tabId, String authorNickName, String subtitle, int itemId, String itemName, double itemPrice) {
        List<Map<String, Object>> materials = tabMaterials.computeIfAbsent(String.valueOf(tabId), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        int contentId = tabId * 1000 + materials.size() + 1;
        Map<String, Object> material = itemMaterial(contentId, itemId, itemName, itemPrice, "http://127.0.0.1:18080/video/" + contentId + ".mp4");
        material.put("contentMaterialId", String.valueOf(contentId));
        material.put("authorNickName", authorNickName);
        material.put("nickName", authorNickName);
        material.put("subtitle", subtitle);
        material.put("videoDesc", subtitle);
        material.put("frontTextType", 2);
        materials.add(material);
    }

    /** The shop of this ticket has its diamond service for the given days from now. */
    public void serveShop(String ticket, int days) {
        serviceEnds.put(server.shopOf(ticket), System.currentTimeMillis() + days * DAY);
    }

    /** The whole days left of the shop's diamond service (0 once it has ended). */
    int surplusDays(int shopId) {
        long left = serviceEnds.getOrDefault(shopId, 0L) - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    /** A sales reward for the shop of this ticket: status 2 runs this week, 3 ended last week. */
    public synchronized void offerReward(String ticket, String rewardName, int rewardStatus, String maxReward) {
        List<Map<String, Object>> shopRewards = rewards.computeIfAbsent(server.shopOf(ticket), k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        Map<String, Object> reward = ShopApiServer.one("rewardId", shopRewards.size() + 1);
        reward.put("rewardName", rewardName);
        reward.put("rewardStatus", rewardStatus);
        reward.put("maxReward", maxReward);
        reward.put("startTime", rewardStatus == 2 ? now - 3 * DAY : now - 10 * DAY);
        reward.put("endTime", rewardStatus == 2 ? now + 4 * DAY : now - 3 * DAY);
        shopRewards.add(reward);
    }

    /** An original music that videos are made with: its title, author and the address it plays from. */
    public void addMusic(int musicId, String title, String author, String playUrl) {
        Map<String, Object> music = ShopApiServer.one("musicId", musicId);
        music.put("title", title);
        music.put("author", author);
        music.put("playUrl", playUrl);
        musics.put(musicId, music);
    }

    /** The music's sound, as the chooser downloads it from its play address. */
    public void recordMusic(int musicId, byte[] sound) {
        musicSounds.put(musicId, sound);
    }

    /** The sound of the music whose play address ends with the asked file ("music/5.mp3"), or null. */
    private byte[] musicSound(String file) {
        for (Map<String, Object> music : musics.values()) {
            if (((String) music.get("playUrl")).endsWith("/" + file)) {
                return musicSounds.get((Integer) music.get("musicId"));
            }
        }
        return null;
    }

    /** Whether the shop of this ticket has collected the music. */
    public boolean collected(String ticket, int musicId) {
        return collectedMusics(server.shopOf(ticket)).contains(musicId);
    }

    private java.util.Set<Integer> collectedMusics(int shopId) {
        return collectedMusics.computeIfAbsent(shopId, k -> ConcurrentHashMap.newKeySet());
    }

    /** The item that renews the diamond service. */
    public void sellRenewal(String itemId, String itemName, String itemPrice, String barcode) {
        renewalItem.put("itemId", itemId);
        renewalItem.put("itemName", itemName);
        renewalItem.put("itemPrice", itemPrice);
        renewalItem.put("barcode", barcode);
    }
}
