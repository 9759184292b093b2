;; Does clj-http's and Ring's part: evaluates their `proxy` forms in their namespaces, which loads this
;; library's classes. Serves METHOD and BODY back from Jetty and sends them twice through one pool.
;; Usage: example.clj [METHOD [BODY]]
(ns ring.adapter.jetty
  (:import [org.eclipse.jetty.server Server]
           [org.eclipse.jetty.server.handler AbstractHandler]))

(defn serve []
  (doto (Server. (java.net.InetSocketAddress. "localhost" 0))
    (.setHandler (proxy [AbstractHandler] []
                   (handle [target base-request request response]
                     (doto response (.setStatus 200) (.setContentType "text/plain"))
                     (.print (.getWriter response) (str (.getMethod request) " " (slurp (.getReader request))))
                     (.setHandled base-request true))))
    (.start)))

(ns clj-http.conn-mgr
  (:import [clj_http.conn_mgr ReuseableAsyncConnectionManager]
           [org.apache.http.impl.nio.client HttpAsyncClients]
           [org.apache.http.impl.nio.conn PoolingNHttpClientConnectionManager]
           [org.apache.http.impl.nio.reactor DefaultConnectingIOReactor]))

(def manager (proxy [PoolingNHttpClientConnectionManager ReuseableAsyncConnectionManager] [(DefaultConnectingIOReactor.)]))
(def client (doto (HttpAsyncClients/createMinimal manager) (.start)))

(ns clj-http.core
  (:import [org.apache.http.client.methods HttpEntityEnclosingRequestBase HttpRequestBase]
           [org.apache.http.entity StringEntity]
           [org.apache.http.util EntityUtils]))

(let [[method body] *command-line-args*
      method (or method "PROPFIND")
      server (ring.adapter.jetty/serve)
      request (if body
                (doto (proxy [HttpEntityEnclosingRequestBase] [] (getMethod [] method)) (.setEntity (StringEntity. body)))
                (proxy [HttpRequestBase] [] (getMethod [] method)))]
  (.setURI request (.getURI server))
  (dotimes [_ 2]
    (let [response (.get (.execute clj-http.conn-mgr/client request nil))]
      (println (.getStatusCode (.getStatusLine response)) (EntityUtils/toString (.getEntity response))
               (.getName (class request)) (str (.getTotalStats clj-http.conn-mgr/manager)))))
  (.close clj-http.conn-mgr/client)
  (.stop server))
