// Stand-in for the item part of the shop's API server (it can't be had): items, brand-house categories, brands and their counters, goods categories (the mall's and the self-run stores'), trending goods and each shop's followed goods, visits and shares kept in memory, answering the home's tabs and modules, item detail, search, similar goods, the followed-goods list, the browsing track, my shares, the trending page, the brand house, brand counters, the categories' goods and the self-run stores' pages (head, modules, goods, new goods).
package com.obleto.prirarix.server;

import static com.obleto.prirarix.server.ShopApiServer.fail;
import static com.obleto.prirarix.server.ShopApiServer.intOf;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Item answers: the detail (queryItemBoV1.json) is an ItemBo at the top of the envelope; search
 * (searchItem.json) and the followed goods (queryFavoriteItemByPage) list ItemBos under "data".
 */
public class ItemRoutes {
    /** The code the server gives for an item it does not hold. */
    public static final int CODE_NO_ITEM = 404;

    private final Map<Integer, Map<String, Object>> items = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> followedByShop = new ConcurrentHashMap<>();
    /** The brand house's categories (id to name) and brands (id to name and category id). */
    private final Map<Integer, String> brandCategories = new LinkedHashMap<>();
    private final Map<Integer, Object[]> brands = new LinkedHashMap<>();
    /** The brands' counters (a counter's id is its brand's) with their slogans. */
    private final Map<Integer, String> counters = new LinkedHashMap<>();
    /** The goods recommended to shop owners as trending, in the order they were recommended. */
    private final List<Integer> trending = new ArrayList<>();
    /** Each shop's item visits, newest last: {itemId, time}; the detail requests record them. */
    private final Map<Integer, List<long[]>> visitsByShop = new ConcurrentHashMap<>();
    /** Each shop's shares, newest last: {itemId, time}. */
    private final Map<Integer, List<long[]>> sharesByShop = new ConcurrentHashMap<>();
    /** The home's top tabs (their names, in order) and the goods its hot-sale module ranks, in order. */
    private final List<String> homeTabs = new ArrayList<>();
    private final List<Integer> hotSale = new ArrayList<>();
    /** The goods each category tab (of the classify pages) lists, in order. */
    private final Map<Integer, List<Integer>> tabGoods = new LinkedHashMap<>();
    /** The self-run stores (store code to name and search hint). */
    private final Map<String, String[]> stores = new LinkedHashMap<>();
    /** The goods categories (id to name, parent id, 0 at the top, and the self-run store's code, null for the mall's). */
    private final Map<Integer, Object[]> categories = new LinkedHashMap<>();
    private final ShopApiServer server;

    public ItemRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("queryItemBoV1.json", true, (q, shopId) -> itemDetail(q, shopId));
        server.addRoute("searchItem.json", true, (q, shopId) -> search(q));
        server.addRoute("queryFavoriteStatusById.json", false, (q, shopId) -> ok(followed(shopId).contains(intOf(q.get("itemId"), -1)) ? 1 : 0));
        server.addRoute("queryFavoriteItemByPage", false, (q, shopId) -> followedPage(q, shopId));
        server.addRoute("updateFavoriteStatus.json", false, (q, shopId) -> unfollow(q, shopId));
        server.addRoute("queryMyShareItemList.json", false, (q, shopId) -> myShares(q, shopId));
        server.addRoute("recommendSimilarItem.json", true, (q, shopId) -> similar(q));
        server.addRoute("listFootPrint.json", false, (q, shopId) -> footprints(q, shopId));
        server.addRoute("removeFootPrint.json", false, (q, shopId) -> removeFootprints(q, shopId));
        server.addRoute("getBrandHouseCategoryList.json", true, (q, shopId) -> brandCategories());
        server.addRoute("getAllBrandList.json", true, (q, shopId) -> brandsOf(q));
        server.addRoute("getBrandInfo.json", true, (q, shopId) -> brandInfo(q));
        server.addRoute("getBrandItem.json", true, (q, shopId) -> brandItems(q));
        // A brand counter (the market's brand page) is the brand of the same id.
        server.addRoute("counter/getBrandCounter.json", true, (q, shopId) -> brandCounter(q));
        server.addRoute("counter/getBrandCounterItemListPage.json", true, (q, shopId) -> brandCounterItems(q));
        server.addRoute("recommendHead.json", false, (q, shopId) -> trendingHead());
        server.addRoute("pageSaleRecommend.json", false, (q, shopId) -> trendingPage(q));
        server.addRoute("batchItemByIds.json", false, (q, shopId) -> itemsByIds(q));
        server.addRoute("getHomePageTopTabList.json", false, (q, shopId) -> homeTabs());
        server.addRoute("queryPageModuleDataV2.json", false, (q, shopId) -> homeModules(q));
        server.addRoute("queryPageModuleTabItempolymer.json", true, (q, shopId) -> tabGoods(q));
        server.addRoute("getStoreInfo.json", true, (q, shopId) -> storeInfo(q));
        server.addRoute("getPopCategoryInfo.json", true, (q, shopId) -> storeCategories(q));
        server.addRoute("getModuleData.json", true, (q, shopId) -> storeModules(q));
        server.addRoute("getStoreItem.json", true, (q, shopId) -> sortedPage(storeGoods(q.getOrDefault("storeCode", "")), q, "list"));
        server.addRoute("getStoreOnlineItems.json", true, (q, shopId) -> storeNewGoods(q));
        server.addRoute("getPopCategoryItemInfo.json", false, (q, shopId) -> categoryGoods(q, "categoryId", "list"));
        server.addRoute("getPopCategoryItemInfoNotLogin.json", true, (q, shopId) -> categoryGoods(q, "categoryId", "list"));
        server.addRoute("getSubCategoryAddBrand.json", true, (q, shopId) -> subCategories(q));
        server.addRoute("categoryguide/getListItemByCategoryId.json", true, (q, shopId) -> categoryGoods(q, "categoryLevelId3", "itemList"));
    }

    /** Puts an item on sale. */
    public synchronized void addItem(int itemId, String itemName, double itemPrice) {
        Map<String, Object> item = one("itemId", itemId);
        item.put("itemName", itemName);
        item.put("itemPrice", itemPrice);
        item.put("itemVipPrice", itemPrice);
        item.put("stock", 10);
        String img = "http://127.0.0.1:18080/img/" + itemId + ".jpg";
        item.put("itemImg", img);
        item.put("itemImgSmall", img);
        item.put("itemImgBig", img);
        item.put("bigImgList", List.of(img));
        item.put("onsaleTime", System.currentTimeMillis());
        items.put(itemId, item);
    }

    /** Adds a native top tab to the home page. */
    public synchronized void addHomeTab(String name) {
        homeTabs.add(name);
    }

    /** Ranks an item on sale in the home's hot-sale module. */
    public synchronized void hotSale(int itemId) {
        hotSale.add(itemId);
    }

    /** The shop of the ticket follows the item (as its detail page's follow button does). */
    public void follow(String ticket, int itemId) {
        followed(server.shopOf(ticket)).add(itemId);
    }

    /** Opens a brand-house category. */
    public synchronized void addBrandCategory(int categoryId, String name) {
        brandCategories.put(categoryId, name);
    }

    /** Adds a brand to a category of the brand house. */
    public synchronized void addBrand(int brandId, String name, int categoryId) {
        brands.put(brandId, new Object[]{name, categoryId});
    }

    /** Opens the brand's counter, with its slogan. */
    public synchronized void openBrandCounter(int brandId, String slogan) {
        counters.put(brandId, slogan);
    }

    /** Sells an item under a brand. */
    public synchronized void brandItem(int itemId, int brandId) {
        items.get(itemId).put("brandId", brandId);
    }

    /** Opens a self-run store under its code, with the hint its search box shows. */
    public synchronized void addStore(String storeCode, String storeName, String searchTitle) {
        stores.put(storeCode, new String[]{storeName, searchTitle});
    }

    /** Opens a goods category under a parent (0: a top one), the mall's (storeCode null) or a self-run store's. */
    public synchronized void addCategory(int categoryId, String name, int parentId, String storeCode) {
        categories.put(categoryId, new Object[]{name, parentId, storeCode});
    }

    /** Sells an item under a goods category. */
    public synchronized void categoryItem(int itemId, int categoryId) {
        items.get(itemId).put("categoryId", categoryId);
    }

    /** Lists an item on sale under a category tab. */
    public synchronized void tabItem(int tabId, int itemId) {
        tabGoods.computeIfAbsent(tabId, k -> new ArrayList<>()).add(itemId);
    }

    /** Recommends an item on sale to shop owners as trending. */
    public synchronized void recommend(int itemId) {
        trending.add(itemId);
    }

    /** The shop of the ticket shared the item at the given time (as the share board reports it). */
    public void share(String ticket, int itemId, long time) {
        sharesByShop.computeIfAbsent(server.shopOf(ticket), k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(new long[]{itemId, time});
    }

    private synchronized Map<String, Object> itemDetail(Map<String, String> q, Integer shopId) {
        Map<String, Object> item = items.get(intOf(q.get("itemId"), -1));
        if (item == null) {
            return fail(CODE_NO_ITEM, "no such item");
        }
        if (shopId != null) {
            List<long[]> visits = visitsByShop.computeIfAbsent(shopId, k -> new ArrayList<>());
            visits.removeIf(v -> v[0] == (Integer) item.get("itemId"));
            visits.add(new long[]{(Integer) item.get("itemId"), System.currentTimeMillis()});
        }
        Map<String, Object> answer = ok(null);
        answer.putAll(item);
        return answer;
    }

    /** The home's tabs, each a native page (jumpType 0) of the goods feed. */
    private synchronized Map<String, Object> homeTabs() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : homeTabs) {
            Map<String, Object> tab = one("tabText", name);
            tab.put("jumpType", 0);
            tab.put("tabType", 0);
            tab.put("pageType", 0);
            list.add(tab);
        }
        return ok(list);
    }

    /**
     * The modules of a home tab ("tabType"): a hot-sale module (type 24) ranking the hot-sale goods
     * on sale two to a row (its rows show only full pairs, so an odd last one is paired with the
     * first); none while fewer than two such goods are on sale.
     */
    private synchronized Map<String, Object> homeModules(Map<String, String> q) {
        List<Map<String, Object>> cells = new ArrayList<>();
        for (Integer itemId : hotSale) {
            Map<String, Object> item = items.get(itemId);
            if (item != null) {
                Map<String, Object> cell = one("contentId", itemId);
                cell.put("jumpType", 2);
                cell.put("jumpValue", String.valueOf(itemId));
                cell.put("title", item.get("itemName"));
                cell.put("img", item.get("itemImgSmall"));
                cells.add(cell);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; cells.size() > 1 && i < cells.size(); i += 2) {
            Map<String, Object> row = one("first", cells.get(i));
            row.put("second", cells.get((i + 1) % cells.size()));
            row.put("contentId", i / 2 + 1);
            row.put("sort", i / 2 + 1);
            row.put("timeTitle", "TOP" + (i / 2 + 1));
            rows.add(row);
        }
        List<Map<String, Object>> modules = new ArrayList<>();
        if (!rows.isEmpty()) {
            Map<String, Object> resource = one("saleV2List", rows);
            resource.put("pvText", cells.size() + " hot goods");
            resource.put("tabType", intOf(q.get("tabType"), 0));
            Map<String, Object> module = one("moduleId", 1);
            module.put("moduleName", "hot sale");
            module.put("moduleType", 24);
            module.put("serialNumber", 1);
            module.put("showType", 1);
            module.put("resourceData", resource);
            modules.add(module);
        }
        Map<String, Object> data = one("lastTime", System.currentTimeMillis());
        data.put("pageModuleList", modules);
        return ok(data);
    }

    /** A self-run store's page ("storeCode"): its name, search hint and goods on sale; an unknown code is an error. */
    private synchronized Map<String, Object> storeInfo(Map<String, String> q) {
        String[] store = stores.get(q.getOrDefault("storeCode", ""));
        if (store == null) {
            return fail(CODE_NO_ITEM, "no such store");
        }
        Map<String, Object> data = one("storeCode", q.get("storeCode"));
        data.put("storeName", store[0]);
        data.put("searchTitle", store[1]);
        data.put("storeStatus", 1);
        data.put("onlineItemNum", storeGoods(q.get("storeCode")).size());
        return ok(data);
    }

    /** A self-run store's goods: those sold under one of its goods categories. */
    private synchronized List<Map<String, Object>> storeGoods(String storeCode) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> item : items.values()) {
            Object[] category = categories.get(item.get("categoryId"));
            if (category != null && storeCode.equals(category[2])) {
                goods.add(item);
            }
        }
        return goods;
    }

    /** A self-run store's home modules ("storeCode"): its page head; an unknown code is an error. */
    private synchronized Map<String, Object> storeModules(Map<String, String> q) {
        Map<String, Object> info = storeInfo(q);
        return info.containsKey("data") ? ok(one("storeInfo", info.get("data"))) : info;
    }

    /**
     * A self-run store's new goods ("storeCode"), newest first, grouped under the day they went on
     * sale, 20 goods a page ("pageIndex" from 0) with the count of pages.
     */
    private synchronized Map<String, Object> storeNewGoods(Map<String, String> q) {
        List<Map<String, Object>> goods = storeGoods(q.getOrDefault("storeCode", ""));
        goods.sort((a, b) -> Long.compare((Long) b.get("onsaleTime"), (Long) a.get("onsaleTime")));
        Map<String, String> paging = new LinkedHashMap<>(q);
        paging.put("pageSize", "20");
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> item : page(goods, paging)) {
            String day = java.time.Instant.ofEpochMilli((Long) item.get("onsaleTime")).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
            byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(item);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        byDay.forEach((day, dayGoods) -> {
            Map<String, Object> group = one("title", day);
            group.put("itemBos", dayGoods);
            groups.add(group);
        });
        Map<String, Object> data = one("list", groups);
        data.put("totalPage", Math.max(1, (goods.size() + 19) / 20));
        return ok(data);
    }

    /** A self-run store's ("storeCode") top categories, each with its sub-categories. */
    private synchronized Map<String, Object> storeCategories(Map<String, String> q) {
        List<Map<String, Object>> tops = new ArrayList<>();
        for (Map.Entry<Integer, Object[]> top : categories.entrySet()) {
            if ((Integer) top.getValue()[1] == 0 && q.getOrDefault("storeCode", "").equals(top.getValue()[2])) {
                Map<String, Object> row = category(top.getKey(), 1);
                List<Map<String, Object>> subs = new ArrayList<>();
                for (Integer subId : childCategories(top.getKey())) {
                    subs.add(category(subId, 2));
                }
                row.put("subCategoryBos", subs);
                tops.add(row);
            }
        }
        return ok(tops);
    }

    private Map<String, Object> category(int categoryId, int level) {
        Object[] category = categories.get(categoryId);
        Map<String, Object> row = one("categoryId", categoryId);
        row.put("categoryName", category[0]);
        row.put("parentId", category[1]);
        row.put("categoryLevel", level);
        return row;
    }

    /**
     * The mall's categories under "parentId", each with its own sub-categories (plain categories:
     * type 0, no brand), as the v2 service opens a category's goods list.
     */
    private synchronized Map<String, Object> subCategories(Map<String, String> q) {
        int parentId = intOf(q.get("parentId"), -1);
        if (!categories.containsKey(parentId)) {
            return fail(CODE_NO_ITEM, "no such category");
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Integer groupId : childCategories(parentId)) {
            Map<String, Object> group = one("categoryLevelId", groupId);
            group.put("categoryLevelName", categories.get(groupId)[0]);
            group.put("parentLevelId", parentId);
            group.put("categoryLevel", 2);
            List<Map<String, Object>> children = new ArrayList<>();
            for (Integer childId : childCategories(groupId)) {
                Map<String, Object> child = one("categoryLevelId", childId);
                child.put("categoryLevelName", categories.get(childId)[0]);
                child.put("parentLevelId", groupId);
                child.put("categoryLevel", 3);
                child.put("type", 0);
                child.put("brandId", 0);
                children.add(child);
            }
            group.put("childList", children);
            groups.add(group);
        }
        Map<String, Object> data = one("title", categories.get(parentId)[0]);
        data.put("categoryData", groups);
        return ok(data);
    }

    private List<Integer> childCategories(int parentId) {
        List<Integer> children = new ArrayList<>();
        for (Map.Entry<Integer, Object[]> category : categories.entrySet()) {
            if ((Integer) category.getValue()[1] == parentId) {
                children.add(category.getKey());
            }
        }
        return children;
    }

    /** The goods on sale in the category the request names (under idParam) or its sub-categories, a sorted page of them. */
    private synchronized Map<String, Object> categoryGoods(Map<String, String> q, String idParam, String listName) {
        int categoryId = intOf(q.get(idParam), -1);
        List<Integer> wanted = childCategories(categoryId);
        wanted.add(categoryId);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> item : items.values()) {
            if (wanted.contains(item.get("categoryId"))) {
                goods.add(item);
            }
        }
        return sortedPage(goods, q, listName);
    }

    /** The goods of a category tab ("tabId"), a page ("page" from 0, "pageSize") at a time. */
    private synchronized Map<String, Object> tabGoods(Map<String, String> q) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Integer itemId : tabGoods.getOrDefault(intOf(q.get("tabId"), -1), List.of())) {
            if (items.containsKey(itemId)) {
                found.add(items.get(itemId));
            }
        }
        Map<String, String> paging = new LinkedHashMap<>(q);
        paging.put("pageIndex", q.get("page"));
        return ok(page(found, paging));
    }

    /** Items whose name holds the word ("name"), a page ("pageIndex" from 0, "pageSize") at a time. */
    private synchronized Map<String, Object> search(Map<String, String> q) {
        String word = decode(q.getOrDefault("name", "")).trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items.values()) {
            if (!word.isEmpty() && ((String) item.get("itemName")).toLowerCase(Locale.ROOT).contains(word)) {
                found.add(item);
            }
        }
        Map<String, Object> itemSearch = one("totalCount", found.size());
        itemSearch.put("itemList", page(found, q));
        return ok(one("itemSearchResp", itemSearch));
    }

    /** Other items sharing a word of the item's name ("itemId"), a page ("pageIndex" from 0, "pageSize") at a time. */
    private synchronized Map<String, Object> similar(Map<String, String> q) {
        Map<String, Object> source = items.get(intOf(q.get("itemId"), -1));
        if (source == null) {
            return fail(CODE_NO_ITEM, "no such item");
        }
        Set<String> words = new LinkedHashSet<>(List.of(((String) source.get("itemName")).toLowerCase(Locale.ROOT).split("\\s+")));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items.values()) {
            if (item != source) {
                for (String word : ((String) item.get("itemName")).toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (words.contains(word)) {
                        found.add(item);
                        break;
                    }
                }
            }
        }
        Map<String, Object> data = one("total", found.size());
        data.put("list", page(found, q));
        return ok(data);
    }

    /** The shop's visited goods grouped by day (the group id is the day), newest first; "cursor" 0 is the only page. */
    private synchronized Map<String, Object> footprints(Map<String, String> q, int shopId) {
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd");
        Map<String, List<Map<String, Object>>> byDay = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        List<long[]> visits = new ArrayList<>(visitsByShop.getOrDefault(shopId, List.of()));
        java.util.Collections.reverse(visits);
        int total = 0;
        for (long[] visit : intOf(q.get("cursor"), -1) > 0 ? List.<long[]>of() : visits) {
            Map<String, Object> item = items.get((int) visit[0]);
            if (item != null) {
                String day = java.time.Instant.ofEpochMilli(visit[1]).atZone(java.time.ZoneId.systemDefault()).toLocalDate().format(format);
                Map<String, Object> row = new LinkedHashMap<>(item);
                row.put("groupId", Integer.parseInt(day.replace("-", "")));
                row.put("visitDate", day);
                byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(row);
                total++;
            }
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> day : byDay.entrySet()) {
            Map<String, Object> group = one("groupId", Integer.parseInt(day.getKey().replace("-", "")));
            group.put("visitDate", day.getKey());
            group.put("visitList", day.getValue());
            groups.add(group);
        }
        Map<String, Object> data = one("total", total);
        data.put("todayStr", java.time.LocalDate.now().format(format));
        data.put("list", groups);
        return ok(data);
    }

    /** Drops the visits named in "param" ({groupId: [itemId, ...]}), or all of them when "deleteAll" is 1. */
    private synchronized Map<String, Object> removeFootprints(Map<String, String> q, int shopId) {
        List<long[]> visits = visitsByShop.getOrDefault(shopId, new ArrayList<>());
        if ("1".equals(q.get("deleteAll"))) {
            visits.clear();
            return ok(null);
        }
        Set<Long> drop = new java.util.HashSet<>();
        java.util.regex.Matcher ids = java.util.regex.Pattern.compile("\\[([^\\]]*)\\]").matcher(q.getOrDefault("param", ""));
        while (ids.find()) {
            for (String id : ids.group(1).split(",")) {
                if (intOf(id, -1) > 0) {
                    drop.add((long) intOf(id, -1));
                }
            }
        }
        visits.removeIf(v -> drop.contains(v[0]));
        return ok(null);
    }

    private synchronized Map<String, Object> brandCategories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> category : brandCategories.entrySet()) {
            Map<String, Object> row = one("categoryLevelId", category.getKey());
            row.put("categoryLevelName", category.getValue());
            list.add(row);
        }
        return ok(list);
    }

    /** The brands of "categoryId" (all without it) grouped by the first letter of their names, with their goods on sale. */
    private synchronized Map<String, Object> brandsOf(Map<String, String> q) {
        int categoryId = intOf(q.get("categoryId"), -1);
        Map<String, List<Map<String, Object>>> byLetter = new java.util.TreeMap<>();
        for (Map.Entry<Integer, Object[]> brand : brands.entrySet()) {
            String name = (String) brand.getValue()[0];
            if (categoryId >= 0 && (Integer) brand.getValue()[1] != categoryId) {
                continue;
            }
            int onSale = 0;
            for (Map<String, Object> item : items.values()) {
                onSale += brand.getKey().equals(item.get("brandId")) ? 1 : 0;
            }
            Map<String, Object> row = one("brandId", brand.getKey());
            row.put("brandName", name);
            row.put("onlineItemNum", onSale);
            row.put("weekOnlineNum", 0);
            byLetter.computeIfAbsent(name.substring(0, 1).toUpperCase(Locale.ROOT), k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> letter : byLetter.entrySet()) {
            Map<String, Object> group = one("letter", letter.getKey());
            group.put("brandData", letter.getValue());
            groups.add(group);
        }
        return ok(groups);
    }

    /** A brand's page head ("brandId"): its name and its goods on sale; an unknown brand is no such brand. */
    private synchronized Map<String, Object> brandInfo(Map<String, String> q) {
        int brandId = intOf(q.get("brandId"), -1);
        Object[] brand = brands.get(brandId);
        if (brand == null) {
            return fail(CODE_NO_ITEM, "no such brand");
        }
        Map<String, Object> info = one("brandId", brandId);
        info.put("brandName", brand[0]);
        info.put("onlineItemNum", brandGoods(brandId).size());
        info.put("weekOnlineNum", 0);
        info.put("contractButton", 0);
        Map<String, Object> data = one("brandInfo", info);
        data.put("shareDesc", brand[0]);
        return ok(data);
    }

    /** A brand counter's page ("brandCounterId"): its brand's name, slogan and goods on sale; an unknown counter is no such counter. */
    private synchronized Map<String, Object> brandCounter(Map<String, String> q) {
        int counterId = intOf(q.get("brandCounterId"), -1);
        if (!counters.containsKey(counterId)) {
            return fail(CODE_NO_ITEM, "no such brand counter");
        }
        List<Map<String, Object>> goods = brandGoods(counterId);
        Map<String, Object> data = one("brandCounterId", counterId);
        data.put("brandName", brands.get(counterId)[0]);
        data.put("brandSlogan", counters.get(counterId));
        data.put("onlineNum", goods.size());
        data.put("haveStock", goods.stream().anyMatch(item -> (Integer) item.get("stock") > 0));
        data.put("currentServerTime", System.currentTimeMillis());
        return ok(data);
    }

    /** A brand's goods on sale ("brandId"), by price when "orderType" is priceup or pricedown, a page ("pageIndex" from 0, "pageSize") at a time. */
    private synchronized Map<String, Object> brandItems(Map<String, String> q) {
        return sortedPage(brandGoods(intOf(q.get("brandId"), -1)), q, "list");
    }

    /** Goods by price when "orderType" is priceup or pricedown, a page ("pageIndex" from 0, "pageSize") listed under listName, with their count. */
    private static Map<String, Object> sortedPage(List<Map<String, Object>> goods, Map<String, String> q, String listName) {
        String order = q.getOrDefault("orderType", "");
        if (order.startsWith("price")) {
            goods.sort((a, b) -> Double.compare((Double) a.get("itemPrice"), (Double) b.get("itemPrice")) * ("pricedown".equals(order) ? -1 : 1));
        } else if ("onlinetimedown".equals(order)) {
            goods.sort((a, b) -> Long.compare((Long) b.get("onsaleTime"), (Long) a.get("onsaleTime")));
        }
        Map<String, Object> data = one("totalCount", goods.size());
        data.put(listName, page(goods, q));
        return ok(data);
    }

    /** A brand counter's goods ("brandCounterId"), by "sortField" price or commission in "sortWay" asc or desc (else as added), a page at a time. */
    private synchronized Map<String, Object> brandCounterItems(Map<String, String> q) {
        List<Map<String, Object>> goods = brandGoods(intOf(q.get("brandCounterId"), -1));
        String field = "price".equals(q.get("sortField")) ? "itemPrice" : "commission".equals(q.get("sortField")) ? "mathCommission" : null;
        if (field != null) {
            int way = "asc".equals(q.get("sortWay")) ? 1 : -1;
            goods.sort((a, b) -> Double.compare(((Number) a.getOrDefault(field, 0.0)).doubleValue(), ((Number) b.getOrDefault(field, 0.0)).doubleValue()) * way);
        }
        Map<String, Object> data = one("totalCount", goods.size());
        data.put("list", page(goods, q));
        return ok(data);
    }

    private List<Map<String, Object>> brandGoods(int brandId) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> item : items.values()) {
            if (Integer.valueOf(brandId).equals(item.get("brandId"))) {
                goods.add(item);
            }
        }
        return goods;
    }

    private synchronized Map<String, Object> trendingHead() {
        return ok(one("bottomText", trending.size() + " trending goods"));
    }

    /** The trending goods' ids with their recommendation state, a page ("pageIndex" from 0, "pageSize") at a time. */
    private synchronized Map<String, Object> trendingPage(Map<String, String> q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer itemId : trending) {
            Map<String, Object> row = one("itemId", itemId);
            row.put("recommendStatus", 1);
            list.add(row);
        }
        return ok(one("recommendBOList", page(list, q)));
    }

    /** The items of the comma-separated "itemIdStr" that are on sale, in that order. */
    private synchronized Map<String, Object> itemsByIds(Map<String, String> q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : q.getOrDefault("itemIdStr", "").split(",")) {
            Map<String, Object> item = items.get(intOf(id, -1));
            if (item != null) {
                list.add(item);
            }
        }
        return ok(list);
    }

    private synchronized Map<String, Object> followedPage(Map<String, String> q, int shopId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer itemId : followed(shopId)) {
            if (items.containsKey(itemId)) {
                list.add(items.get(itemId));
            }
        }
        Map<String, Object> data = one("count", list.size());
        data.put("itemList", page(list, q));
        return ok(data);
    }

    /**
     * The shop's shares grouped by day, newest day first, one day a page ("pageIndex" from 0), with
     * the counts of today and of the last 30 days.
     */
    private synchronized Map<String, Object> myShares(Map<String, String> q, int shopId) {
        long now = System.currentTimeMillis();
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Long, List<Map<String, Object>>> byDay = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        int todayCount = 0;
        int monthCount = 0;
        for (long[] share : sharesByShop.getOrDefault(shopId, List.of())) {
            Map<String, Object> item = items.get((int) share[0]);
            if (item == null) {
                continue;
            }
            long day = java.time.Instant.ofEpochMilli(share[1]).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                    .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            todayCount += day == today ? 1 : 0;
            monthCount += now - share[1] <= 30 * 24L * 60 * 60 * 1000 ? 1 : 0;
            Map<String, Object> row = new LinkedHashMap<>(item);
            row.put("buyCount", 0);
            row.put("showCount", 0);
            byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> day : byDay.entrySet()) {
            Map<String, Object> group = one("date", day.getKey());
            group.put("itemBoList", day.getValue());
            days.add(group);
        }
        int pageIndex = Math.max(0, intOf(q.get("pageIndex"), -1));
        Map<String, Object> counts = one("todayShareCount", todayCount);
        counts.put("monthShareCount", monthCount);
        counts.put("todayVisitor", 0);
        counts.put("monthVisitor", 0);
        counts.put("todayOrder", 0);
        counts.put("monthOrder", 0);
        Map<String, Object> data = one("isOver", pageIndex + 1 >= days.size() ? 1 : 0);
        data.put("myShareListVoList", pageIndex < days.size() ? List.of(days.get(pageIndex)) : List.of());
        data.put("shareCountVo", counts);
        return ok(data);
    }

    /** Drops the comma-separated "itemIds" from the shop's followed goods. */
    private Map<String, Object> unfollow(Map<String, String> q, int shopId) {
        for (String id : q.getOrDefault("itemIds", "").split(",")) {
            followed(shopId).remove(intOf(id, -1));
        }
        return ok(null);
    }

    private Set<Integer> followed(Integer shopId) {
        return followedByShop.computeIfAbsent(shopId == null ? 0 : shopId, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> q) {
        int size = intOf(q.get("pageSize"), -1);
        if (size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), Math.max(0, intOf(q.get("pageIndex"), -1)) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The app encodes the search word once more before the query string encodes it. */
    private static String decode(String value) {
        return value.contains("%") ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value;
    }

    /** A copy of an item on sale, or null (TomorrowRoutes lists them). */
    synchronized Map<String, Object> item(int itemId) {
        Map<String, Object> item = items.get(itemId);
        return item == null ? null : new LinkedHashMap<>(item);
    }

    /** A goods category's name, or null. */
    synchronized String categoryName(int categoryId) {
        Object[] category = categories.get(categoryId);
        return category == null ? null : (String) category[0];
    }

    /** A brand's name, or null. */
    synchronized String brandName(int brandId) {
        Object[] brand = brands.get(brandId);
        return brand == null ? null : (String) brand[0];
    }

    /** The goods the hot-sale module ranks that are on sale, in their order. */
    synchronized List<Map<String, Object>> hotSaleGoods() {
        List<Map<String, Object>> goods = new ArrayList<>();
        hotSale.stream().map(this::item).filter(item -> item != null).forEach(goods::add);
        return goods;
    }
}
