/*
 * Builds an entity-carrying Apache HttpClient request whose public methods can each be overridden
 * at run time by a Clojure function. Every call looks up the method's name in the volatile
 * `__clojureFnMap` and, if a function is found, invokes it with `this` followed by the call's
 * arguments. Otherwise it runs the inherited `HttpEntityEnclosingRequestBase` behaviour. Overloads
 * share one key, so one function serves every arity of that name. `getMethod` has no inherited
 * fallback and throws when unmapped.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

public class HttpEntityEnclosingRequestBase$ff19274a extends HttpEntityEnclosingRequestBase implements IProxy {

	/**
	 * Holds method name to `IFn` entries and is read once per call; being volatile, a replaced map
	 * is seen by the next call on any thread.
	 */
	private volatile IPersistentMap __clojureFnMap;

	/**
	 * Replaces the whole table; `RT.get` on a null map yields null, so before this runs every
	 * method except `getMethod` uses the superclass.
	 */
	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	/**
	 * Call this only after `__initClojureFnMappings`, because `cons` is invoked on the current
	 * map. Merging gives entries in `m` priority: {"abort" g} updated with {"abort" h, "reset" r}
	 * routes `abort` to h and adds `reset`. The result is written back as a new map.
	 */
	public void __updateClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public void removeHeader(Header hdr) {
		// A missing key and a key mapped to nil both give null and so both take the superclass
		// path.
		Object f = RT.get(__clojureFnMap, "removeHeader");
		if (f != null) {
			((IFn) f).invoke(this, hdr);
		} else {
			// Inherited removal runs only when no function is mapped; a mapped function fully
			// replaces it and must call back into the request itself if it wants the default.
			super.removeHeader(hdr);
		}
	}

	public void setEntity(HttpEntity entity) {
		// Any function mapped here decides whether the body is stored at all, since `getEntity`
		// reads the inherited field only when it is not overridden too.
		Object f = RT.get(__clojureFnMap, "setEntity");
		if (f != null) {
			((IFn) f).invoke(this, entity);
		} else {
			super.setEntity(entity);
		}
	}

	public void setConnectionRequest(ClientConnectionRequest connRequest) {
		Object f = RT.get(__clojureFnMap, "setConnectionRequest");
		if (f != null) {
			((IFn) f).invoke(this, connRequest);
		} else {
			super.setConnectionRequest(connRequest);
		}
	}

	public void setReleaseTrigger(ConnectionReleaseTrigger releaseTrigger) {
		Object f = RT.get(__clojureFnMap, "setReleaseTrigger");
		if (f != null) {
			((IFn) f).invoke(this, releaseTrigger);
		} else {
			super.setReleaseTrigger(releaseTrigger);
		}
	}

	public void setParams(HttpParams params) {
		Object f = RT.get(__clojureFnMap, "setParams");
		if (f != null) {
			((IFn) f).invoke(this, params);
		} else {
			super.setParams(params);
		}
	}

	public void started() {
		Object f = RT.get(__clojureFnMap, "started");
		if (f != null) {
			((IFn) f).invoke(this);
		} else {
			super.started();
		}
	}

	public Header getFirstHeader(String name) {
		Object f = RT.get(__clojureFnMap, "getFirstHeader");
		// The function's result is cast to `Header`, so returning another type throws
		// `ClassCastException` here, not inside the function.
		return (Header) ((f != null) ? ((IFn) f).invoke(this, name) : super.getFirstHeader(name));
	}

	public URI getURI() {
		Object f = RT.get(__clojureFnMap, "getURI");
		return (URI) ((f != null) ? ((IFn) f).invoke(this) : super.getURI());
	}

	public boolean equals(Object obj) {
		Object f = RT.get(__clojureFnMap, "equals");
		// The function must return a `Boolean`; a nil result fails when unboxed and any other type
		// fails the cast.
		return (f != null) ? ((Boolean) ((IFn) f).invoke(this, obj)).booleanValue() : super.equals(obj);
	}

	public boolean containsHeader(String name) {
		Object f = RT.get(__clojureFnMap, "containsHeader");
		return (f != null) ? ((Boolean) ((IFn) f).invoke(this, name)).booleanValue() : super.containsHeader(name);
	}

	public int hashCode() {
		Object f = RT.get(__clojureFnMap, "hashCode");
		// Any `Number` is accepted and narrowed with `intValue`: a `Long` of 4294967301 (2^32 + 5)
		// becomes 5.
		return (f != null) ? ((Number) ((IFn) f).invoke(this)).intValue() : super.hashCode();
	}

	public void setHeader(String name, String value) {
		// The key "setHeader" is shared with the `Header` overload below, so the mapped function
		// receives either (this, name, value) or (this, header) and must accept both arities.
		Object f = RT.get(__clojureFnMap, "setHeader");
		if (f != null) {
			((IFn) f).invoke(this, name, value);
		} else {
			super.setHeader(name, value);
		}
	}

	public void reset() {
		Object f = RT.get(__clojureFnMap, "reset");
		if (f != null) {
			((IFn) f).invoke(this);
		} else {
			super.reset();
		}
	}

	public void setHeader(Header header) {
		// Same lookup as the two-string overload; a function written for only three arguments
		// throws an arity error when this one-argument form is called.
		Object f = RT.get(__clojureFnMap, "setHeader");
		if (f != null) {
			((IFn) f).invoke(this, header);
		} else {
			super.setHeader(header);
		}
	}

	public void addHeader(String name, String value) {
		Object f = RT.get(__clojureFnMap, "addHeader");
		if (f != null) {
			((IFn) f).invoke(this, name, value);
		} else {
			super.addHeader(name, value);
		}
	}

	public RequestLine getRequestLine() {
		Object f = RT.get(__clojureFnMap, "getRequestLine");
		return (RequestLine) ((f != null) ? ((IFn) f).invoke(this) : super.getRequestLine());
	}

	public Header[] getHeaders(String name) {
		Object f = RT.get(__clojureFnMap, "getHeaders");
		return (Header[]) ((f != null) ? ((IFn) f).invoke(this, name) : super.getHeaders(name));
	}

	public Header[] getAllHeaders() {
		Object f = RT.get(__clojureFnMap, "getAllHeaders");
		return (Header[]) ((f != null) ? ((IFn) f).invoke(this) : super.getAllHeaders());
	}

	public Object clone() throws CloneNotSupportedException {
		Object f = RT.get(__clojureFnMap, "clone");
		// The function's result is returned uncast, so a mapped `clone` may return any object, not
		// only a request.
		return (f != null) ? ((IFn) f).invoke(this) : super.clone();
	}

	public void setCancellable(Cancellable cancellable) {
		Object f = RT.get(__clojureFnMap, "setCancellable");
		if (f != null) {
			((IFn) f).invoke(this, cancellable);
		} else {
			super.setCancellable(cancellable);
		}
	}

	public void setProtocolVersion(ProtocolVersion version) {
		Object f = RT.get(__clojureFnMap, "setProtocolVersion");
		if (f != null) {
			((IFn) f).invoke(this, version);
		} else {
			super.setProtocolVersion(version);
		}
	}

	public HeaderIterator headerIterator(String name) {
		// "headerIterator" also serves the no-argument overload; the function is called with
		// (this, name) here and (this) below.
		Object f = RT.get(__clojureFnMap, "headerIterator");
		return (HeaderIterator) ((f != null) ? ((IFn) f).invoke(this, name) : super.headerIterator(name));
	}

	public HeaderIterator headerIterator() {
		Object f = RT.get(__clojureFnMap, "headerIterator");
		return (HeaderIterator) ((f != null) ? ((IFn) f).invoke(this) : super.headerIterator());
	}

	public boolean expectContinue() {
		Object f = RT.get(__clojureFnMap, "expectContinue");
		// Overriding this changes the outcome without touching the stored headers, so
		// `getFirstHeader` and this method can disagree.
		return (f != null) ? ((Boolean) ((IFn) f).invoke(this)).booleanValue() : super.expectContinue();
	}

	public RequestConfig getConfig() {
		Object f = RT.get(__clojureFnMap, "getConfig");
		return (RequestConfig) ((f != null) ? ((IFn) f).invoke(this) : super.getConfig());
	}

	public void releaseConnection() {
		Object f = RT.get(__clojureFnMap, "releaseConnection");
		if (f != null) {
			((IFn) f).invoke(this);
		} else {
			super.releaseConnection();
		}
	}

	public HttpParams getParams() {
		Object f = RT.get(__clojureFnMap, "getParams");
		return (HttpParams) ((f != null) ? ((IFn) f).invoke(this) : super.getParams());
	}

	public boolean isAborted() {
		Object f = RT.get(__clojureFnMap, "isAborted");
		return (f != null) ? ((Boolean) ((IFn) f).invoke(this)).booleanValue() : super.isAborted();
	}

	public void setConfig(RequestConfig config) {
		Object f = RT.get(__clojureFnMap, "setConfig");
		if (f != null) {
			((IFn) f).invoke(this, config);
		} else {
			super.setConfig(config);
		}
	}

	public void abort() {
		Object f = RT.get(__clojureFnMap, "abort");
		if (f != null) {
			((IFn) f).invoke(this);
		} else {
			super.abort();
		}
	}

	public void removeHeaders(String name) {
		Object f = RT.get(__clojureFnMap, "removeHeaders");
		if (f != null) {
			((IFn) f).invoke(this, name);
		} else {
			super.removeHeaders(name);
		}
	}

	public ProtocolVersion getProtocolVersion() {
		Object f = RT.get(__clojureFnMap, "getProtocolVersion");
		return (ProtocolVersion) ((f != null) ? ((IFn) f).invoke(this) : super.getProtocolVersion());
	}

	public String toString() {
		Object f = RT.get(__clojureFnMap, "toString");
		return (String) ((f != null) ? ((IFn) f).invoke(this) : super.toString());
	}

	public void setHeaders(Header[] hdrs) {
		Object f = RT.get(__clojureFnMap, "setHeaders");
		if (f != null) {
			((IFn) f).invoke(this, hdrs);
		} else {
			super.setHeaders(hdrs);
		}
	}

	public Header getLastHeader(String name) {
		Object f = RT.get(__clojureFnMap, "getLastHeader");
		return (Header) ((f != null) ? ((IFn) f).invoke(this, name) : super.getLastHeader(name));
	}

	public void completed() {
		Object f = RT.get(__clojureFnMap, "completed");
		if (f != null) {
			((IFn) f).invoke(this);
		} else {
			super.completed();
		}
	}

	public HttpEntity getEntity() {
		Object f = RT.get(__clojureFnMap, "getEntity");
		// Returns the function's value cast to `HttpEntity`; a nil result is returned as null.
		return (HttpEntity) ((f != null) ? ((IFn) f).invoke(this) : super.getEntity());
	}

	public void addHeader(Header header) {
		Object f = RT.get(__clojureFnMap, "addHeader");
		if (f != null) {
			((IFn) f).invoke(this, header);
		} else {
			super.addHeader(header);
		}
	}

	public void setURI(URI uri) {
		Object f = RT.get(__clojureFnMap, "setURI");
		if (f != null) {
			((IFn) f).invoke(this, uri);
		} else {
			super.setURI(uri);
		}
	}

	public String getMethod() {
		Object f = RT.get(__clojureFnMap, "getMethod");
		// The request method name is supplied only by a mapped function, and its result is cast to
		// `String`.
		if (f != null) {
			return (String) ((IFn) f).invoke(this);
		}
		// Reached whenever "getMethod" is unmapped, including before `__initClojureFnMappings`,
		// because there is no inherited implementation to call.
		throw new UnsupportedOperationException("getMethod");
	}
}
