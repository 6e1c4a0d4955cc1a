/*
 * Rewrites share links for attribution. The query loses its link_consumer_id and
 * actualSharerConsumerId parameters, and optionally its ticket, cookie, token and access_token
 * keys, and the normalized consumer id is appended as the last link_consumer_id. The id comes from
 * the logged-in user, an Intent extra or a Uri parameter, and each of these sources passes through
 * normalizeConsumerId. appendLinkConsumerId walks the Context to its Activity and reads the id
 * from the Intent. It then goes through buildDetailQuery and appendConsumerId into
 * appendConsumerIdFiltered, which does all URL splitting and rebuilding. The class holds no state;
 * each method works only on its arguments and the current login.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obleto.prirarix.personalized.auth.Authentication;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享归因工具：在 H5 地址上追加 link_consumer_id，并剔除地址中已有的 link_consumer_id / actualSharerConsumerId。
 * 带 hash 路由（#/ 或 #!/）的地址，consumerId 追加在 hash 内的 query 上。
 */
public final class TouchpointUtils {
    /**
     * Fake prefix ending in '?', so buildDetailQuery can run a bare query string through the URL
     * logic and then cut everything up to the '?'.
     */
    private static final String DETAIL_MARKER = "detail?";
    private static final String LINK_CONSUMER_ID = "link_consumer_id";
    private static final String ACTUAL_SHARER_CONSUMER_ID = "actualSharerConsumerId";
    /**
     * Used with String.matches, so the whole decoded key must equal one alternative, ignoring
     * case: 'Token' is stripped, 'mytoken' is kept.
     */
    private static final String SENSITIVE_PARAM_EXACT_PATTERN = "(?i)ticket|cookie|token|access_token";
    private static final String PARAM_SEPARATOR = "&";
    private static final String EMPTY_QUERY = "";
    private static final String NUMERIC_PATTERN = "[0-9]+";
    private static final String LEADING_ZEROS_PATTERN = "^0+";

    /**
     * 当前登录用户的 consumerId（已归一化），游客返回空串。
     */
    public static String getConsumerId() {
        Authentication auth = Authentication.getInstance();
        if (auth.isGuest()) {
            return EMPTY_QUERY;
        }
        // A non-numeric or all-zero id also ends up as an empty string after normalization.
        return normalizeConsumerId(String.valueOf(auth.getConsumerId()));
    }

    /**
     * Intent 含 link_consumer_id 或 actualSharerConsumerId 任一时，返回由 {@link #buildDetailQuery} 生成的 query；
     * 否则原样返回 url。
     */
    public static String appendLinkConsumerId(String url, android.content.Context context) {
        Intent intent = getIntentFromContext(context);
        boolean contextHasBoundExtra = intent != null
                && (intent.hasExtra(LINK_CONSUMER_ID) || intent.hasExtra(ACTUAL_SHARER_CONSUMER_ID));
        // When either extra is present, url is replaced by a bare query string, not a full URL;
        // e.g. url 'a=1&link_consumer_id=9' with extra '0042' gives 'a=1&link_consumer_id=42'.
        if (contextHasBoundExtra) {
            url = buildDetailQuery(url, getConsumerIdFromIntent(context));
        }
        return url;
    }

    /**
     * 以 "detail?" + base 追加 link_consumer_id 后，返回 '?' 之后的 query 部分（无 '?' 时返回空串）。
     *
     * @param base       query 基础部分，null 视为空串
     * @param consumerId 在 {@link #appendConsumerId} 内归一化
     */
    public static String buildDetailQuery(String base, String consumerId) {
        String safeBase = base == null ? "" : base;
        String targetUrl = appendConsumerId(DETAIL_MARKER + safeBase, consumerId);
        int queryStart = targetUrl.indexOf('?');
        // No '?' means the rebuilt URL lost its whole query, e.g. an empty base and an empty id
        // give 'detail', so the result is an empty string.
        return queryStart < 0 ? EMPTY_QUERY : targetUrl.substring(queryStart + 1);
    }

    public static String getConsumerIdFromUri(Uri uri) {
        if (uri == null) {
            return EMPTY_QUERY;
        }
        // link_consumer_id wins whenever the key exists, even with an empty value, which then
        // normalizes to an empty string.
        String raw = uri.getQueryParameterNames().contains(LINK_CONSUMER_ID)
                ? uri.getQueryParameter(LINK_CONSUMER_ID)
                : uri.getQueryParameter(ACTUAL_SHARER_CONSUMER_ID);
        return normalizeConsumerId(raw);
    }

    /**
     * 从 context 所属 Activity 的 Intent 读取 consumerId（{@code link_consumer_id} 优先，兜底 {@code actualSharerConsumerId}），
     * 并经 {@link #normalizeConsumerId} 归一化。
     */
    public static String getConsumerIdFromIntent(android.content.Context context) {
        Intent intent = getIntentFromContext(context);
        if (intent == null) {
            return EMPTY_QUERY;
        }
        // With neither extra present, getStringExtra returns null and the result is an empty
        // string.
        String rawConsumerId = intent.getStringExtra(intent.hasExtra(LINK_CONSUMER_ID)
                ? LINK_CONSUMER_ID
                : ACTUAL_SHARER_CONSUMER_ID);
        return normalizeConsumerId(rawConsumerId);
    }

    /**
     * 逐层 unwrap ContextWrapper 直到 Activity 并返回其 Intent；
     * 链条断开或 base 指向自身时返回 null。
     */
    public static Intent getIntentFromContext(android.content.Context context) {
        android.content.Context current = context;
        while (current instanceof android.content.ContextWrapper && !(current instanceof Activity)) {
            android.content.Context next = ((android.content.ContextWrapper) current).getBaseContext();
            // A wrapper whose base is itself would loop forever, so the walk stops here instead.
            if (next == current) {
                return null;
            }
            current = next;
        }
        // A null base, or a context that is neither a wrapper nor an Activity, ends the loop and
        // yields null.
        return current instanceof Activity ? ((Activity) current).getIntent() : null;
    }

    /**
     * consumerId 归一化：纯数字返回去掉前导零的串（全零为空串）；null 或非数字返回空串。
     */
    public static String normalizeConsumerId(String value) {
        if (value == null) {
            return EMPTY_QUERY;
        }
        // The whole string must be digits, so '', '-5', ' 7' and '12a' all give an empty string;
        // '0070' gives '70' and '000' gives ''.
        if (!value.matches(NUMERIC_PATTERN)) {
            return EMPTY_QUERY;
        }
        return value.replaceFirst(LEADING_ZEROS_PATTERN, EMPTY_QUERY);
    }

    /**
     * 追加 consumerId，同时剥离 ticket/cookie/token/access_token 参数。
     */
    public static String appendConsumerIdSafe(String url, String consumerId) {
        return appendConsumerIdFiltered(url, consumerId, true);
    }

    public static String appendConsumerId(String url, String consumerId) {
        return appendConsumerIdFiltered(url, consumerId, false);
    }

    /**
     * Other parameters keep their original order and encoding; a null or empty url comes back
     * unchanged.
     */
    public static String appendConsumerIdFiltered(String url, String consumerId, boolean stripSensitive) {
        if (url == null || url.isEmpty()) {
            return url;
        }

        int hashStart = url.indexOf('#');
        String fragment = hashStart < 0 ? EMPTY_QUERY : url.substring(hashStart);
        String baseUrl = hashStart < 0 ? url : url.substring(0, hashStart);
        // Only the first '#' splits; a fragment that is not a hash route is copied back verbatim
        // after the rebuilt query.
        if (fragment.startsWith("#/") || fragment.startsWith("#!/")) {
            // hash 路由：外层只清理归因参数，consumerId 追加到 hash 内
            String innerFragment = fragment.substring(1);
            String innerAppended = appendConsumerIdFiltered(innerFragment, consumerId, stripSensitive);
            return appendConsumerIdFiltered(baseUrl, "", stripSensitive) + "#" + innerAppended;
        }

        int queryStart = baseUrl.indexOf('?');
        String targetBase = queryStart < 0 ? baseUrl : baseUrl.substring(0, queryStart);
        List<String> params = new ArrayList<>();
        if (queryStart >= 0) {
            // split drops trailing empty pieces and the loop skips inner ones, so 'a=1&&b=2&'
            // keeps a=1 and b=2.
            String[] segments = baseUrl.substring(queryStart + 1).split(PARAM_SEPARATOR);
            for (String segment : segments) {
                if (segment.isEmpty()) {
                    continue;
                }
                String key = segment.split("=", 2)[0];
                String decodedKey;
                try {
                    // Only the key is decoded, for comparison, so 'link%5Fconsumer%5Fid' is
                    // removed too; a malformed escape falls back to the raw key, and kept segments
                    // are added exactly as given.
                    decodedKey = URLDecoder.decode(key, "UTF-8");
                } catch (Exception e) {
                    decodedKey = key;
                }
                // Every copy of either attribution key is removed, so this query never keeps an
                // old id next to the new one.
                if (LINK_CONSUMER_ID.equals(decodedKey) || ACTUAL_SHARER_CONSUMER_ID.equals(decodedKey)) {
                    continue;
                }
                // 敏感参数：整键匹配，忽略大小写
                if (stripSensitive && decodedKey.matches(SENSITIVE_PARAM_EXACT_PATTERN)) {
                    continue;
                }
                params.add(segment);
            }
        }

        String normalizedConsumerId = normalizeConsumerId(consumerId);
        // An empty normalized id adds nothing, so the call then only strips parameters.
        if (!normalizedConsumerId.isEmpty()) {
            params.add(LINK_CONSUMER_ID + "=" + normalizedConsumerId);
        }
        String queryString = params.isEmpty() ? EMPTY_QUERY : "?" + joinQueryParams(params);
        return targetBase + queryString + fragment;
    }

    /**
     * Joins with '&' and applies no encoding; an empty list gives an empty string.
     */
    public static String joinQueryParams(List<String> params) {
        StringBuilder builder = new StringBuilder();
        for (String param : params) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(param);
        }
        return builder.toString();
    }

    private TouchpointUtils() {
    }
}
