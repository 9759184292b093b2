/*
 * Tests the classes that Clojure's proxy creates for clj-http and Ring. It builds each proxy by
 * evaluating a Clojure form inside the matching namespace, so the proxy's class name falls under
 * that namespace's package, and then checks the exact class. A Jetty server whose handler is an
 * echo proxy starts once before all tests and stops after them. The tests send real HTTP requests
 * to it through Apache HttpClient, using blocking clients and a pooled async client, and compare
 * the status and echoed body. Other tests change proxy fns at run time or leave them out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import clj_http.conn_mgr.ReuseableAsyncConnectionManager;
import clj_http.conn_mgr.proxy$org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b;
import clj_http.core.proxy$org.apache.http.client.methods.HttpEntityEnclosingRequestBase$ff19274a;
import clj_http.core.proxy$org.apache.http.client.methods.HttpRequestBase$ff19274a;
import clojure.java.api.Clojure;
import clojure.lang.IFn;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.Map;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager;
import org.apache.http.pool.PoolStats;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a;

/** Creates each proxy as clj-http and Ring do: Clojure's proxy, evaluated in their namespaces. */
public class ProxiesTest {
    /**
     * A Clojure fn that binds *ns* to the named namespace, creating it if needed, refers
     * clojure.core into it, then reads and evaluates the form there, so a proxy built by the form
     * is named under that namespace.
     */
    private static final IFn EVAL_IN = (IFn) Clojure.var("clojure.core", "eval").invoke(Clojure.read(
            "(fn [ns form] (binding [*ns* (create-ns (symbol ns))] (refer-clojure) (eval (read-string form))))"));
    /**
     * Writes the request method, a space, then the request body, so a DELETE with no body echoes
     * "DELETE ". It marks the base request handled so Jetty sends this reply.
     */
    private static final String ECHO = "(proxy [org.eclipse.jetty.server.handler.AbstractHandler] []"
            + " (handle [target base-request request response]"
            + "  (.print (.getWriter response) (str (.getMethod request) \" \" (slurp (.getReader request))))"
            + "  (.setHandled base-request true)))";
    /**
     * Extends the pooling manager, implements the marker interface, and passes a new connecting
     * I/O reactor as the only constructor argument.
     */
    private static final String MANAGER = "(proxy [org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager"
            + " clj_http.conn_mgr.ReuseableAsyncConnectionManager] [(org.apache.http.impl.nio.reactor.DefaultConnectingIOReactor.)])";
    private static Server server;
    private static URI uri;

    private static Object eval(String ns, String form) {
        return EVAL_IN.invoke(ns, form);
    }

    private static Server start(Handler handler) throws Exception {
        // Port 0 lets the system pick a free port, and getURI later reports the one actually
        // bound.
        Server started = new Server(new InetSocketAddress("localhost", 0));
        started.setHandler(handler);
        started.start();
        return started;
    }

    /**
     * Uses a fresh minimal client per call and closes it afterwards. Returns status and body
     * joined by a space, for example "200 PROPFIND ".
     */
    private static String send(HttpUriRequest request) throws Exception {
        try (CloseableHttpClient client = HttpClients.createMinimal()) {
            HttpResponse response = client.execute(request);
            return response.getStatusLine().getStatusCode() + " " + EntityUtils.toString(response.getEntity());
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Built in ring.adapter.jetty so its class matches the one checked in
        // serverAnswersThroughHandleFnAnd500WithoutOne.
        server = start((Handler) eval("ring.adapter.jetty", ECHO));
        uri = server.getURI();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void requestWithoutBodyIsSentUnderItsFnsMethod() throws Exception {
        // Only getMethod is given a fn, and the method sent on the wire comes from it.
        HttpRequestBase request = (HttpRequestBase) eval("clj-http.core",
                "(proxy [org.apache.http.client.methods.HttpRequestBase] [] (getMethod [] \"PROPFIND\"))");
        assertSame(HttpRequestBase$ff19274a.class, request.getClass());
        request.setURI(uri);
        // The request has no body, so the echo ends in a space.
        assertEquals("200 PROPFIND ", send(request));
    }

    @Test
    public void requestWithBodyIsSentUnderItsFnsMethod() throws Exception {
        HttpEntityEnclosingRequestBase request = (HttpEntityEnclosingRequestBase) eval("clj-http.core",
                "(proxy [org.apache.http.client.methods.HttpEntityEnclosingRequestBase] [] (getMethod [] \"GET\"))");
        assertSame(HttpEntityEnclosingRequestBase$ff19274a.class, request.getClass());
        request.setURI(uri);
        request.setEntity(new StringEntity("a body"));
        assertEquals("200 GET a body", send(request));
    }

    @Test
    public void reusableManagerPoolsOneConnectionForTwoRequests() throws Exception {
        PoolingNHttpClientConnectionManager manager = (PoolingNHttpClientConnectionManager) eval("clj-http.conn-mgr", MANAGER);
        assertSame(PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b.class, manager.getClass());
        assertTrue(manager instanceof ReuseableAsyncConnectionManager);
        // The client draws its connections from the proxied manager, so the pool statistics below
        // show what the two requests did.
        try (CloseableHttpAsyncClient client = HttpAsyncClients.createMinimal(manager)) {
            client.start();
            for (int i = 0; i < 2; i++) {
                // A null callback means the future alone reports the result, and get blocks until
                // each response arrives.
                assertEquals(200, client.execute(new HttpGet(uri), null).get().getStatusLine().getStatusCode());
            }
            PoolStats stats = manager.getTotalStats();
            // One idle connection and none leased means both requests used the same pooled
            // connection.
            assertEquals(1, stats.getAvailable());
            assertEquals(0, stats.getLeased());
        }
    }

    @Test
    public void serverAnswersThroughHandleFnAnd500WithoutOne() throws Exception {
        assertSame(AbstractHandler$ff19274a.class, server.getHandler().getClass());
        assertEquals("200 DELETE ", send(new HttpDelete(uri)));
        // This proxy has no handle fn, so every request fails inside the handler. Two rounds show
        // the server still answers with 500 after a failure.
        Server bare = start((AbstractHandler) eval("ring.adapter.jetty", "(proxy [org.eclipse.jetty.server.handler.AbstractHandler] [])"));
        try {
            for (int i = 0; i < 2; i++) {
                assertTrue(send(new HttpGet(bare.getURI())).startsWith("500 "));
            }
        } finally {
            bare.stop();
        }
    }

    @Test
    public void fnsChangeAtRunTimeAndMissingOnesFallBack() throws Exception {
        HttpRequestBase request = (HttpRequestBase) eval("clj-http.core",
                "(proxy [org.apache.http.client.methods.HttpRequestBase] [] (getMethod [] \"PROPFIND\"))");
        // update-proxy changes the fn map of this object, and the next getMethod call uses the new
        // fn.
        Clojure.var("clojure.core", "update-proxy").invoke(request, eval("clj-http.core", "{\"getMethod\" (fn [this] \"REPORT\")}"));
        assertEquals("REPORT", request.getMethod());
        // The mappings hold only the fns that were given, so just getMethod appears.
        assertEquals(Collections.singleton("getMethod"), ((Map<?, ?>) Clojure.var("clojure.core", "proxy-mappings").invoke(request)).keySet());

        PoolingNHttpClientConnectionManager manager = (PoolingNHttpClientConnectionManager) eval("clj-http.conn-mgr", MANAGER);
        // The proxy passes only the reactor, so the pool keeps the superclass default limit, which
        // the test expects to be 20.
        assertEquals(20, manager.getMaxTotal());

        HttpRequestBase bare = (HttpRequestBase) eval("clj-http.core", "(proxy [org.apache.http.client.methods.HttpRequestBase] [])");
        try {
            // With no fn for getMethod, the proxy throws UnsupportedOperationException whose
            // message is the method name.
            bare.getMethod();
            // Reached only if getMethod returned instead of throwing.
            throw new AssertionError("getMethod with no fn returned");
        } catch (UnsupportedOperationException e) {
            assertEquals("getMethod", e.getMessage());
        }
    }
}
