/*
 * Checks the GET path of YJApiNetTools against a local MockWebServer. After init with an
 * IUrlRequest that supplies the ticket t-1 and one extra header, the request must carry the ticket
 * both as a query parameter and as the cookie, along with the header. A JSON body with a non-zero
 * code must arrive as a parsed BaseYJBo rather than as an error. An HTTP 503 must surface as a
 * ServiceException carrying 503. The two responses are queued in order, so the first call gets the
 * JSON and the second gets the 503.
 */
package com.obleto.prirarix.bsnet;

import static org.junit.Assert.assertEquals;

import com.obleto.prirarix.bsnet.Exception.ServiceException;
import com.obleto.prirarix.bsnet.inter.IUrlRequest;
import com.prirarix.utils.Cxt;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.Map;

import okhttp3.Dns;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YJApiNetToolsTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        // Shutting the server down after each test frees its port and its queued responses.
        server.shutdown();
    }

    @Test
    public void getCarriesTheTicketAndHandsOnTheServersAnswer() throws Exception {
        Cxt.set(RuntimeEnvironment.getApplication());
        YJApiNetTools.getInstance().init(new NetToolConfig.Builder().setUrlRequest(new IUrlRequest() {
            @Override
            public String getTicket() {
                return "t-1";
            }

            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("appVersion", "5.2");
            }

            @Override
            public void onError(int errorCode, String message) {
            }

            @Override
            public Dns resolveDns(String hostname) {
                return null;
            }
        }));
        server.enqueue(new MockResponse().setBody("{\"code\":\"7\",\"msg\":\"sold out\"}"));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.start();
        final String url = server.url("/item/detail").toString();

        // getAsync emits into the Observable's emitter, and blockingFirst waits for that first
        // item. The string code "7" must therefore come back parsed as the int 7.
        BaseYJBo bo = Observable.<BaseYJBo>create(e -> YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class)).blockingFirst();
        assertEquals(7, bo.getErrorCode());
        assertEquals("sold out", bo.getErrorMessage());
        // takeRequest returns the first recorded request, the one made by the call above.
        RecordedRequest request = server.takeRequest();
        assertEquals("/item/detail?ticket=t-1", request.getPath());
        assertEquals("t-1", request.getHeader("cookie"));
        assertEquals("5.2", request.getHeader("appVersion"));

        // test() subscribes and records the error instead of throwing it. The predicate then
        // checks both the exception type and its code.
        Observable.<BaseYJBo>create(e -> YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class)).test()
                .assertError(t -> t instanceof ServiceException && ((ServiceException) t).getCode() == 503);
    }
}
