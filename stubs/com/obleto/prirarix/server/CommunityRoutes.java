// Stand-in for the community part of the shop's API server (performance, team income, promotion contest, invite tips): state in memory, answers computed from each request.
package com.obleto.prirarix.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A shop owner's team: the people a user recommended, each with the income they brought. The
 * performance page reads its owner's profile, the team's total and the promotion contest; the
 * dealers page pages through the team.
 */
public class CommunityRoutes {
    private final Map<String, List<Map<String, Object>>> teams = new ConcurrentHashMap<>();
    private final Map<Integer, String> applyActions = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> inviteLabels = new ArrayList<>();

    CommunityRoutes(ShopApiServer server) {
        server.addRoute("getPerformanceBaseInfoNew.json", false, (q, shopId) -> baseInfo(shopId));
        server.addRoute("entrance.json", false, (q, shopId) -> competeEntrance(shopId));
        server.addRoute("apply.json", false, (q, shopId) -> {
            applyActions.put(shopId, q.get("applyAction"));
            return ShopApiServer.ok(null);
        });
        // No shop here asks its owner to close, so there is never a new application; the page reads errorCode.
        server.addRoute("getRefundApplyInfo.json", false, (q, shopId) -> {
            Map<String, Object> answer = ShopApiServer.ok(ShopApiServer.one("hasNewApply", 0));
            answer.put("errorCode", 0);
            return answer;
        });
        server.addRoute("queryBossTeam.json", false, (q, shopId) -> bossTeam(q.get("userId")));
        server.addRoute("queryRecList.json", false, (q, shopId) -> recList(q.get("userId"),
                Integer.parseInt(q.get("pageIndex")), Integer.parseInt(q.get("pageSize"))));
        // the invite tips: every label the operators put online, in the order they were added
        server.addRoute("getRecruitInviteLabelList.json", false, (q, shopId) -> {
            synchronized (inviteLabels) {
                return ShopApiServer.ok(ShopApiServer.one("list", new ArrayList<>(inviteLabels)));
            }
        });
    }

    /** Puts an invite tip online: a label with its name and description. */
    public void addInviteLabel(int labelId, String name, String desc) {
        Map<String, Object> label = ShopApiServer.one("labelId", labelId);
        label.put("labelName", name);
        label.put("labelDesc", desc);
        label.put("labelImgSmall", "");
        label.put("labelStatus", 1);
        synchronized (inviteLabels) {
            inviteLabels.add(label);
        }
    }

    /** Adds a member recommended by the user, who brought that income. */
    public void addTeamMember(int userId, int memberId, String name, double income) {
        Map<String, Object> member = ShopApiServer.one("userId", memberId);
        member.put("name", name);
        member.put("money", income);
        member.put("orgName", "member");
        member.put("recCount", team(String.valueOf(memberId)).size());
        team(String.valueOf(userId)).add(member);
    }

    private List<Map<String, Object>> team(String userId) {
        return teams.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private static double income(List<Map<String, Object>> team) {
        double sum = 0;
        for (Map<String, Object> member : team) {
            sum += (Double) member.get("money");
        }
        return sum;
    }

    private Map<String, Object> baseInfo(int shopId) {
        Map<String, Object> answer = ShopApiServer.ok(null);
        answer.put("userName", "shop " + shopId);
        answer.put("roleName", "shop owner");
        answer.put("imgUrl", "");
        answer.put("partnerOrgId", 0);
        return answer;
    }

    /** The contest is open to every shop, which may apply for promotion (status 3) until it applies or gives up. */
    private Map<String, Object> competeEntrance(int shopId) {
        String action = applyActions.get(shopId);
        Map<String, Object> data = ShopApiServer.one("isOpen", 1);
        data.put("percentage", "100");
        data.put("status", 3);
        data.put("version", 0);
        data.put("recommendComplete", 0);
        if ("1".equals(action)) {
            data.put("status", 5);
            data.put("showText", "applied");
        } else if ("0".equals(action)) {
            data.put("status", 2);
            data.put("showText", "given up");
        }
        return ShopApiServer.ok(data);
    }

    private Map<String, Object> bossTeam(String userId) {
        List<Map<String, Object>> team = team(userId);
        Map<String, Object> boss = ShopApiServer.one("userId", userId);
        boss.put("userName", "user " + userId);
        boss.put("teamIncome", income(team));
        boss.put("totalMember", team.size());
        boss.put("orgType", 1);
        List<Map<String, Object>> teamList = new ArrayList<>();
        teamList.add(boss);
        Map<String, Object> answer = ShopApiServer.ok(null);
        answer.put("teamList", teamList);
        return answer;
    }

    private Map<String, Object> recList(String userId, int pageIndex, int pageSize) {
        List<Map<String, Object>> team = team(userId);
        int from = Math.min(team.size(), pageIndex * pageSize);
        int to = Math.min(team.size(), from + pageSize);
        Map<String, Object> answer = ShopApiServer.ok(null);
        answer.put("recIncomeBoList", new ArrayList<>(team.subList(from, to)));
        answer.put("teamIncome", income(team));
        answer.put("totalCount", team.size());
        return answer;
    }
}
