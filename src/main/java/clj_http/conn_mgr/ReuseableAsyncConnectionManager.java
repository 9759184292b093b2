package clj_http.conn_mgr;

/** Marks a connection manager that one client may reuse across requests (clj-http's definterface). */
public interface ReuseableAsyncConnectionManager {
}
