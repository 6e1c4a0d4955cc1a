package com.obleto.prirarix.market.activity.web.navigation;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

public final class PickupSuccessWebNavigationHandler {
    private static final String GO_BACK_PATH = "/goBack";
    private static final String GO_PICKUP_ORDER_CENTER_PATH = "/goPickupOrderCenter";
    private static final String OPEN_PICKUP_SUCCESS_PATH = "/openPickupSuccess";
    private static final String PICKUP_SUCCESS_PATH = "/yjinvitevip/pickupSuccess";
    private static final String INVITE_V3_PATH = "/yjinvitevip/inviteV3";
    private static final String PARAM_HIDE_NAV_BAR = "hideNavBar";
    private static final String PARAM_HIDE_GO_BACK_BTN = "hideGoBackBtn";
    private static final String PARAM_SUCCESS_URL = "successUrl";
    private static final String PARAM_HOME_URL = "homeUrl";
    private static final String RIGHT_TEXT_COMPLETED = "\u5B8C\u6210";
    private static final String OBLETO_URL_PREFIX = "obleto://common/goOrderCenter";

    public final Activity activity;
    public final NewTitleView titleView;
    public final Host host;
    /**
     * Set while an order-center open is in progress; cleared only when openUrl fails, because
     * success closes the host.
     */
    public boolean isOrderCenterOpening;

    /**
     * Callbacks into the embedding page: close dismisses it, and openUrl reports whether the
     * target URL was handled.
     */
    public interface Host {
        void close();

        boolean openUrl(String url);
    }

    public static final class OpenRequest {
        public final String successUrl;
        public final String homeUrl;

        public OpenRequest(String successUrl, String homeUrl) {
            this.successUrl = successUrl;
            this.homeUrl = homeUrl;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getHomeUrl() {
            return homeUrl;
        }
    }

    public PickupSuccessWebNavigationHandler(Activity activity, NewTitleView titleView, Host host) {
        this.activity = activity;
        this.titleView = titleView;
        this.host = host;
    }

    public static boolean isOpenPickupSuccessUrl(String url) {
        Uri uri = parseObletoUri(url);
        return uri != null && OPEN_PICKUP_SUCCESS_PATH.equalsIgnoreCase(uri.getPath());
    }

    /**
     * Matches any scheme or host; only the exact, case-sensitive path counts.
     */
    public static boolean isPickupSuccessUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            return PICKUP_SUCCESS_PATH.equals(Uri.parse(url).getPath());
        } catch (Exception ignored) {
            return false;
        }
    }

    public static OpenRequest parseOpenRequest(String url) {
        Uri uri = parseObletoUri(url);
        // The obleto path check ignores case, while the http paths below must match exactly.
        if (uri == null || !OPEN_PICKUP_SUCCESS_PATH.equalsIgnoreCase(uri.getPath())) {
            return null;
        }

        try {
            // A missing parameter yields null, which Uri.parse rejects by throwing; the catch
            // turns that into a null result.
            Uri successUri = Uri.parse(uri.getQueryParameter(PARAM_SUCCESS_URL));
            Uri homeUri = Uri.parse(uri.getQueryParameter(PARAM_HOME_URL));
            // Rejects unless both are http(s), successUrl has a host, homeUrl has the same host
            // ignoring case, and the paths are pickupSuccess and inviteV3 respectively.
            if (!isHttpUri(successUri) || !isHttpUri(homeUri)
                    || TextUtils.isEmpty(successUri.getHost())
                    || !successUri.getHost().equalsIgnoreCase(homeUri.getHost())
                    || !PICKUP_SUCCESS_PATH.equals(successUri.getPath())
                    || !INVITE_V3_PATH.equals(homeUri.getPath())) {
                return null;
            }
            // A homeUrl with query hideNavBar=1&a=2 is returned with query a=2; successUrl passes
            // through unchanged.
            return new OpenRequest(successUri.toString(), removeNavParams(homeUri).toString());
        } catch (Exception ignored) {
            return null;
        }
    }

    public void setupTitleBar() {
        titleView.showBar();
        // Back, close and right items are hidden, and the right label is set while that item stays
        // hidden.
        titleView.setBackVisible(false);
        titleView.setCloseIconVisible(false);
        titleView.setRightVisible(false);
        titleView.setRightTextLabel(RIGHT_TEXT_COMPLETED);
        setSwipeBackEnabled(false);
    }

    public boolean handleBackPressed() {
        // Always reports the back press as handled after closing the host.
        return finishHost();
    }

    public boolean handleUrl(String url) {
        Uri uri = parseObletoUri(url);
        if (uri == null) {
            return false;
        }

        String path = uri.getPath();
        if (GO_BACK_PATH.equalsIgnoreCase(path)) {
            return finishHost();
        }
        if (GO_PICKUP_ORDER_CENTER_PATH.equalsIgnoreCase(path)) {
            openOrderCenter(uri);
            return true;
        }
        return false;
    }

    public boolean finishHost() {
        host.close();
        return true;
    }

    private void openOrderCenter(Uri uri) {
        // Ignore repeated requests while one is already being opened
        if (isOrderCenterOpening) {
            return;
        }
        isOrderCenterOpening = true;

        String query = uri.getEncodedQuery();
        final String targetUrl = OBLETO_URL_PREFIX
                + (TextUtils.isEmpty(query) ? "" : "?" + query);
        if (host.openUrl(targetUrl)) {
            host.close();
        } else {
            isOrderCenterOpening = false;
        }
    }

    public final void setSwipeBackEnabled(boolean enabled) {
        if (activity instanceof YJSwipeBackActivity) {
            ((YJSwipeBackActivity) activity).setSwipeBackEnable(enabled);
        }
    }

    public static boolean isHttpUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static Uri parseObletoUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            // Scheme and host are compared ignoring case; an empty string, a parse exception or
            // any other scheme or host gives null.
            if ("obleto".equalsIgnoreCase(uri.getScheme()) && "common".equalsIgnoreCase(uri.getHost())) {
                return uri;
            }
        } catch (Exception ignored) {
            return null;
        }
        return null;
    }

    public static Uri removeNavParams(Uri uri) {
        // The query is cleared and rebuilt from decoded values, keeping every value of repeated
        // names and dropping only the two nav-hiding params.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (PARAM_HIDE_NAV_BAR.equals(name) || PARAM_HIDE_GO_BACK_BTN.equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build();
    }
}
