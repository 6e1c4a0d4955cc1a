/*
 * Checks that UrlBinder.bind writes a map's entries into AppUrlConfig's static fields by key,
 * taking only non-empty text values. The fields capture the originals when the test object is
 * built, and the @After hook writes them back, because the statics outlive each test.
 */
package com.obleto.prirarix.personalized;

import static org.junit.Assert.assertEquals;

import com.yunjiglobal.binder.UrlBinder;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class AppUrlConfigTest {

    private final String serverUrl = AppUrlConfig.BASE_SERVER_URL;
    private final String orderUrl = AppUrlConfig.ORDER_URL;
    private final String qqAppId = AppUrlConfig.QQAPPID;

    @After
    public void restore() {
        AppUrlConfig.BASE_SERVER_URL = serverUrl;
        AppUrlConfig.ORDER_URL = orderUrl;
        AppUrlConfig.QQAPPID = qqAppId;
    }

    @Test
    public void configMapOverridesOnlyTheNonEmptyTextValues() {
        Map<String, Object> config = new HashMap<>();
        config.put("BASE_SERVER_URL", "http://localhost:8080/");
        config.put("ORDER_URL", "");
        config.put("QQAPPID", 42);

        // The empty string and the Integer 42 are skipped, so ORDER_URL and QQAPPID keep their
        // captured values.
        UrlBinder.bind(AppUrlConfig.class, config);

        assertEquals("http://localhost:8080/", AppUrlConfig.BASE_SERVER_URL);
        assertEquals("http://localhost:8080/yunjiapp/app/", AppUrlConfig.getNewAppUrl());
        assertEquals(orderUrl, AppUrlConfig.getOrderUrl());
        assertEquals(qqAppId, AppUrlConfig.QQAPPID);
    }
}
