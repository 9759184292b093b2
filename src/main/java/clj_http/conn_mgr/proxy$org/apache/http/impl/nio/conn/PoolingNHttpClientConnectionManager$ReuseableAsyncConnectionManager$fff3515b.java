/*
 * Extends the HttpCore NIO pooling connection manager so that each overridden method can be
 * replaced at run time by a Clojure function. A persistent map in one volatile field links method
 * names to IFn values. Each override looks up its own name there and invokes the function it
 * finds, with this instance as the first argument; otherwise it runs the inherited behaviour. The
 * map is supplied through the init call after construction and can later be merged with more
 * entries. Primitive arguments are boxed before the call, and numeric results are narrowed on
 * return.
 */
package clj_http.conn_mgr.proxy$org.apache.http.impl.nio.conn;

import clj_http.conn_mgr.ReuseableAsyncConnectionManager;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.concurrent.FutureCallback;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.conn.DnsResolver;
import org.apache.http.conn.SchemePortResolver;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager;
import org.apache.http.nio.NHttpClientConnection;
import org.apache.http.nio.conn.NHttpConnectionFactory;
import org.apache.http.nio.pool.SocketAddressResolver;
import org.apache.http.nio.reactor.ConnectingIOReactor;
import org.apache.http.nio.reactor.IOEventDispatch;
import org.apache.http.pool.PoolStats;
import org.apache.http.protocol.HttpContext;

/**
 * Implementing IProxy is what requires the three mapping methods below; every method after them
 * follows the same lookup-then-fallback pattern.
 */
public class PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b extends PoolingNHttpClientConnectionManager implements IProxy, ReuseableAsyncConnectionManager {
  /**
   * Keys are method-name strings such as "startRoute", and values are IFn. The field is volatile,
   * so a map installed on one thread is seen by other threads. Until it is set the field is null,
   * RT.get returns null for it, and every method falls back to the superclass.
   */
  private volatile IPersistentMap __clojureFnMap;
  
  /**
   * Each constructor only forwards its arguments to the matching superclass constructor. None sets
   * the function map, so a new instance behaves exactly like the plain pooling manager until
   * __initClojureFnMappings is called.
   */
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory connFactory, DnsResolver dnsResolver) {
    super(reactor, connFactory, dnsResolver);
  }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory connFactory, SocketAddressResolver addressResolver) {
    super(reactor, connFactory, addressResolver);
  }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, Registry registry) {
    super(reactor, registry);
  }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory connFactory, Registry registry) {
    super(reactor, connFactory, registry);
  }
  
  /**
   * The time-to-live and its unit go straight to the superclass pool; this class never reads them.
   */
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory connFactory, Registry registry, SchemePortResolver schemePortResolver, DnsResolver dnsResolver, long timeToLive, TimeUnit timeUnit) {
    super(reactor, connFactory, registry, schemePortResolver, dnsResolver, timeToLive, timeUnit);
  }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory connFactory, Registry registry, DnsResolver dnsResolver) {
    super(reactor, connFactory, registry, dnsResolver);
  }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory connFactory, Registry registry, SocketAddressResolver addressResolver, long timeToLive, TimeUnit timeUnit) {
    super(reactor, connFactory, registry, addressResolver, timeToLive, timeUnit);
  }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory connFactory, Registry registry, SocketAddressResolver addressResolver) {
    super(reactor, connFactory, registry, addressResolver);
  }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory connFactory) {
    super(reactor, connFactory);
  }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor) {
    super(reactor);
  }
  
  /**
   * Replaces the whole mapping, dropping any functions installed before.
   */
  public void __initClojureFnMappings(IPersistentMap map) {
    this.__clojureFnMap = map;
  }
  
  /**
   * Merges the given map into the current one with cons, so a key already present is overwritten
   * by the new function and other keys are kept. For example, adding only "shutdown" leaves an
   * earlier "getMaxTotal" override active. The field must already hold a map, because cons is
   * called on it.
   */
  public void __updateClojureFnMappings(IPersistentMap map) {
    this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
  }
  
  /**
   * Returns the live map itself, so callers can see exactly which names are currently overridden.
   */
  public IPersistentMap __getClojureFnMappings() {
    return this.__clojureFnMap;
  }
  
  /**
   * The replacement function receives this manager, the connection, the route and the context in
   * that order, which is the Java signature with the receiver first.
   */
  public void startRoute(NHttpClientConnection connection, HttpRoute route, HttpContext context) throws IOException {
    // The lookup happens on every call rather than once, so changes made through the mapping
    // methods take effect on the next invocation.
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "startRoute");
    if (iFn != null) {
      iFn.invoke(this, connection, route, context);
    } else {
      super.startRoute(connection, route, context);
    }
  }
  
  public void routeComplete(NHttpClientConnection connection, HttpRoute route, HttpContext context) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "routeComplete");
    if (iFn != null) {
      iFn.invoke(this, connection, route, context);
    } else {
      super.routeComplete(connection, route, context);
    } 
  }
  
  /**
   * A mapped function replaces expiry cleanup entirely; the superclass version is not also run.
   */
  public void closeExpiredConnections() {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "closeExpiredConnections");
    if (iFn != null) {
      iFn.invoke(this);
    } else {
      super.closeExpiredConnections();
    } 
  }
  
  public void validatePendingRequests() {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "validatePendingRequests");
    if (iFn != null) {
      iFn.invoke(this);
    } else {
      super.validatePendingRequests();
    } 
  }
  
  /**
   * The function must return a Boolean, since its result is cast before unboxing; any other type
   * fails with ClassCastException.
   */
  public boolean equals(Object other) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "equals");
    return (iFn != null) ? ((Boolean)iFn.invoke(this, other)).booleanValue() : super.equals(other);
  }
  
  /**
   * The result is narrowed through Number.intValue, so a function returning a Clojure Long such as
   * 42 yields the int 42.
   */
  public int hashCode() {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "hashCode");
    return (iFn != null) ? ((Number)iFn.invoke(this)).intValue() : super.hashCode();
  }
  
  /**
   * The long idle time is boxed with Numbers.num before the call. For example, 30 with
   * TimeUnit.SECONDS arrives as the Long 30 plus the unit object.
   */
  public void closeIdleConnections(long idleTime, TimeUnit timeUnit) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "closeIdleConnections");
    if (iFn != null) {
      iFn.invoke(this, Numbers.num(idleTime), timeUnit);
    } else {
      super.closeIdleConnections(idleTime, timeUnit);
    } 
  }
  
  public void setDefaultConnectionConfig(ConnectionConfig config) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "setDefaultConnectionConfig");
    if (iFn != null) {
      iFn.invoke(this, config);
    } else {
      super.setDefaultConnectionConfig(config);
    } 
  }
  
  /**
   * The int limit is passed as an Integer, unlike the long arguments elsewhere, which arrive as
   * Long.
   */
  public void setDefaultMaxPerRoute(int max) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "setDefaultMaxPerRoute");
    if (iFn != null) {
      iFn.invoke(this, Integer.valueOf(max));
    } else {
      super.setDefaultMaxPerRoute(max);
    } 
  }
  
  /**
   * The dispatch object is handed through unchanged. When a function is mapped, whether the
   * dispatch is run depends entirely on that function.
   */
  public void execute(IOEventDispatch eventDispatch) throws IOException {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "execute");
    if (iFn != null) {
      iFn.invoke(this, eventDispatch);
    } else {
      super.execute(eventDispatch);
    } 
  }
  
  public int getMaxPerRoute(HttpRoute route) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "getMaxPerRoute");
    return (iFn != null) ? ((Number)iFn.invoke(this, route)).intValue() : super.getMaxPerRoute(route);
  }
  
  /**
   * The same Boolean rule as in equals applies to the function's result here.
   */
  public boolean isRouteComplete(NHttpClientConnection connection) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "isRouteComplete");
    return (iFn != null) ? ((Boolean)iFn.invoke(this, connection)).booleanValue() : super.isRouteComplete(connection);
  }
  
  /**
   * A mapped function may return any object, and it is passed back without a cast.
   */
  public Object clone() throws CloneNotSupportedException {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "clone");
    return (iFn != null) ? iFn.invoke(this) : super.clone();
  }
  
  /**
   * This overload and shutdown(long) below share the key "shutdown", so one function serves both.
   * It must accept either one argument (the manager) or two (the manager and a Long wait in
   * milliseconds).
   */
  public void shutdown() throws IOException {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "shutdown");
    if (iFn != null) {
      iFn.invoke(this);
    } else {
      super.shutdown();
    } 
  }
  
  /**
   * The route comes before the boxed Integer limit, matching the Java parameter order.
   */
  public void setMaxPerRoute(HttpRoute route, int max) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "setMaxPerRoute");
    if (iFn != null) {
      iFn.invoke(this, route, Integer.valueOf(max));
    } else {
      super.setMaxPerRoute(route, max);
    } 
  }
  
  /**
   * The function's result is cast to PoolStats, so returning nil gives a null result rather than
   * an error.
   */
  public PoolStats getStats(HttpRoute route) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "getStats");
    return (iFn != null) ? (PoolStats)iFn.invoke(this, route) : super.getStats(route);
  }
  
  public ConnectionConfig getDefaultConnectionConfig() {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "getDefaultConnectionConfig");
    return (iFn != null) ? (ConnectionConfig)iFn.invoke(this) : super.getDefaultConnectionConfig();
  }
  
  public ConnectionConfig getConnectionConfig(HttpHost host) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "getConnectionConfig");
    return (iFn != null) ? (ConnectionConfig)iFn.invoke(this, host) : super.getConnectionConfig(host);
  }
  
  /**
   * waitMs is boxed as a Long, so a 2000 ms wait arrives as 2000.
   */
  public void shutdown(long waitMs) throws IOException {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "shutdown");
    if (iFn != null) {
      iFn.invoke(this, Numbers.num(waitMs));
    } else {
      super.shutdown(waitMs);
    } 
  }
  
  /**
   * The replacement takes over the upgrade step with the same three arguments as startRoute.
   */
  public void upgrade(NHttpClientConnection connection, HttpRoute route, HttpContext context) throws IOException {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "upgrade");
    if (iFn != null) {
      iFn.invoke(this, connection, route, context);
    } else {
      super.upgrade(connection, route, context);
    } 
  }
  
  /**
   * The result is cast to java.util.Set. A Clojure set passes because persistent sets implement
   * that interface, while a vector fails the cast.
   */
  public Set getRoutes() {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "getRoutes");
    return (iFn != null) ? (Set)iFn.invoke(this) : super.getRoutes();
  }
  
  public int getDefaultMaxPerRoute() {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "getDefaultMaxPerRoute");
    return (iFn != null) ? ((Number)iFn.invoke(this)).intValue() : super.getDefaultMaxPerRoute();
  }
  
  /**
   * A function mapped here must return a String or nil.
   */
  public String toString() {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "toString");
    return (iFn != null) ? (String)iFn.invoke(this) : super.toString();
  }
  
  /**
   * Of the six arguments, the two timeouts are boxed as Long values and the rest are passed as
   * they are. The function must return a Future or nil, which the caller receives as null.
   */
  public Future requestConnection(HttpRoute route, Object state, long connectTimeout, long leaseTimeout, TimeUnit timeUnit, FutureCallback callback) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "requestConnection");
    return (iFn != null) ? (Future)iFn.invoke(this, route, state, Numbers.num(connectTimeout), Numbers.num(leaseTimeout), timeUnit, callback) : super.requestConnection(route, state, connectTimeout, leaseTimeout, timeUnit, callback);
  }
  
  public void setMaxTotal(int max) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "setMaxTotal");
    if (iFn != null) {
      iFn.invoke(this, Integer.valueOf(max));
    } else {
      super.setMaxTotal(max);
    } 
  }
  
  public void setConnectionConfig(HttpHost host, ConnectionConfig config) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "setConnectionConfig");
    if (iFn != null) {
      iFn.invoke(this, host, config);
    } else {
      super.setConnectionConfig(host, config);
    } 
  }
  
  /**
   * keepAlive is boxed as a Long, and the connection and its state object are passed unchanged. A
   * mapped function therefore takes over returning the connection to the pool.
   */
  public void releaseConnection(NHttpClientConnection connection, Object state, long keepAlive, TimeUnit timeUnit) {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "releaseConnection");
    if (iFn != null) {
      iFn.invoke(this, connection, state, Numbers.num(keepAlive), timeUnit);
    } else {
      super.releaseConnection(connection, state, keepAlive, timeUnit);
    } 
  }
  
  public PoolStats getTotalStats() {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "getTotalStats");
    return (iFn != null) ? (PoolStats)iFn.invoke(this) : super.getTotalStats();
  }
  
  /**
   * As with the other int getters, any Number result is accepted and converted by intValue.
   */
  public int getMaxTotal() {
    IFn iFn = (IFn)RT.get(this.__clojureFnMap, "getMaxTotal");
    return (iFn != null) ? ((Number)iFn.invoke(this)).intValue() : super.getMaxTotal();
  }
}
