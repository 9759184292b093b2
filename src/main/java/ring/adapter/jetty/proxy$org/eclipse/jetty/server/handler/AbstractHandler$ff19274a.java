/*
 * Subclasses Jetty's AbstractHandler so that each overridden method can be redirected to a Clojure
 * function, looked up by the method's name in a shared persistent map. Every override reads the
 * volatile map and calls the function it finds with this instance first, followed by the Java
 * arguments. It then converts the result back to the Java return type. When no entry exists, the
 * override falls back to the superclass implementation, except handle, which throws instead. The
 * map is installed with __initClojureFnMappings and merged with __updateClojureFnMappings, and
 * because the lookup runs on every call, a change takes effect on the next invocation.
 */
package ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.util.component.Container;
import org.eclipse.jetty.util.component.LifeCycle;

public class AbstractHandler$ff19274a
extends AbstractHandler
implements IProxy {
    /**
     * Keyed by method-name strings. It is volatile so that a map replaced on one thread is seen by
     * other threads on their next lookup. Until it is set, RT.get returns null for every key, so
     * every method except handle falls back to the superclass.
     */
    private volatile IPersistentMap __clojureFnMap;

    /**
     * Replaces the whole map, so entries from any earlier map are dropped rather than merged.
     */
    public void __initClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = map;
    }

    /**
     * Merges the argument into the current map through cons. Keys in the argument replace
     * same-named entries and all other entries are kept; for example, a map holding "handle" and
     * "doStart", updated with a new "handle", keeps the old "doStart". Calling this before
     * __initClojureFnMappings means cons is invoked on a null field and throws
     * NullPointerException.
     */
    public void __updateClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
    }

    @Override
    public IPersistentMap __getClojureFnMappings() {
        // Returns the current persistent map itself; callers cannot alter it in place because
        // persistent maps are immutable.
        return this.__clojureFnMap;
    }

    @Override
    public void removeLifeCycleListener(LifeCycle.Listener listener) {
        // A found function replaces the superclass call entirely; it receives this handler and the
        // listener, and the superclass runs only if the function itself calls it.
        Object object = RT.get(this.__clojureFnMap, (Object)"removeLifeCycleListener");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)listener);
        } else {
            super.removeLifeCycleListener(listener);
        }
    }

    @Override
    public boolean isStopping() {
        Object object = RT.get(this.__clojureFnMap, (Object)"isStopping");
        // The function's result is cast to Boolean, so a non-Boolean result throws
        // ClassCastException and a nil result throws NullPointerException when unboxed.
        return object != null ? ((Boolean)((IFn)object).invoke((Object)this)).booleanValue() : super.isStopping();
    }

    @Override
    public String getState() {
        Object object = RT.get(this.__clojureFnMap, (Object)"getState");
        // A nil result comes back as a null String, while any non-String result throws
        // ClassCastException.
        return object != null ? (String)((IFn)object).invoke((Object)this) : super.getState();
    }

    @Override
    public void unmanage(Object object) {
        Object object2 = RT.get(this.__clojureFnMap, (Object)"unmanage");
        if (object2 != null) {
            ((IFn)object2).invoke((Object)this, object);
        } else {
            super.unmanage(object);
        }
    }

    @Override
    public void destroy() {
        Object object = RT.get(this.__clojureFnMap, (Object)"destroy");
        if (object != null) {
            ((IFn)object).invoke((Object)this);
        } else {
            super.destroy();
        }
    }

    @Override
    public void removeEventListener(Container.Listener listener) {
        Object object = RT.get(this.__clojureFnMap, (Object)"removeEventListener");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)listener);
        } else {
            super.removeEventListener(listener);
        }
    }

    @Override
    public boolean equals(Object object) {
        Object object2 = RT.get(this.__clojureFnMap, (Object)"equals");
        // If equals is supplied through the map without a matching hashCode entry, hash-based
        // collections holding this handler can no longer rely on equal objects having equal
        // hashes.
        return object2 != null ? ((Boolean)((IFn)object2).invoke((Object)this, object)).booleanValue() : super.equals(object);
    }

    @Override
    public boolean addBean(Object object, boolean managed) {
        Object object2 = RT.get(this.__clojureFnMap, (Object)"addBean");
        // Shares the "addBean" key with the one-argument overload, so a single function must
        // accept both two and three arguments. Here the managed flag arrives boxed as Boolean.TRUE
        // or Boolean.FALSE.
        return object2 != null ? ((Boolean)((IFn)object2).invoke(this, object, managed ? Boolean.TRUE : Boolean.FALSE)).booleanValue() : super.addBean(object, managed);
    }

    @Override
    public int hashCode() {
        Object object = RT.get(this.__clojureFnMap, (Object)"hashCode");
        // Any Number result is accepted and narrowed with intValue, so a Long of 4294967297 yields
        // 1.
        return object != null ? ((Number)((IFn)object).invoke((Object)this)).intValue() : super.hashCode();
    }

    @Override
    public void addLifeCycleListener(LifeCycle.Listener listener) {
        Object object = RT.get(this.__clojureFnMap, (Object)"addLifeCycleListener");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)listener);
        } else {
            super.addLifeCycleListener(listener);
        }
    }

    @Override
    public void doStop() throws Exception {
        // With a function present the superclass doStop is skipped, so whatever stopping work it
        // performs happens only if the function calls it.
        Object object = RT.get(this.__clojureFnMap, (Object)"doStop");
        if (object != null) {
            ((IFn)object).invoke((Object)this);
        } else {
            super.doStop();
        }
    }

    @Override
    public void doError(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // The function receives this handler plus all four request arguments, five parameters in
        // all, and its return value is discarded.
        Object object = RT.get(this.__clojureFnMap, (Object)"doError");
        if (object != null) {
            ((IFn)object).invoke(this, target, baseRequest, request, response);
        } else {
            super.doError(target, baseRequest, request, response);
        }
    }

    @Override
    public boolean removeBean(Object object) {
        Object object2 = RT.get(this.__clojureFnMap, (Object)"removeBean");
        return object2 != null ? ((Boolean)((IFn)object2).invoke((Object)this, object)).booleanValue() : super.removeBean(object);
    }

    @Override
    public void manage(Object object) {
        Object object2 = RT.get(this.__clojureFnMap, (Object)"manage");
        if (object2 != null) {
            ((IFn)object2).invoke((Object)this, object);
        } else {
            super.manage(object);
        }
    }

    @Override
    public void setStopTimeout(long stopTimeout) {
        Object object = RT.get(this.__clojureFnMap, (Object)"setStopTimeout");
        if (object != null) {
            ((IFn)object).invoke(this, Numbers.num(stopTimeout));
        } else {
            super.setStopTimeout(stopTimeout);
        }
    }

    @Override
    public void stop(LifeCycle lifeCycle) throws Exception {
        Object object = RT.get(this.__clojureFnMap, (Object)"stop");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)lifeCycle);
        } else {
            super.stop(lifeCycle);
        }
    }

    @Override
    public void setBeans(Collection collection) {
        Object object = RT.get(this.__clojureFnMap, (Object)"setBeans");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)collection);
        } else {
            super.setBeans(collection);
        }
    }

    @Override
    public Collection getContainedBeans(Class clazz) {
        Object object = RT.get(this.__clojureFnMap, (Object)"getContainedBeans");
        // Shares the "getContainedBeans" key with the two-argument overload, which returns
        // nothing. One function must therefore handle both arities, and its result is cast to
        // Collection only on this path.
        return object != null ? (Collection)((IFn)object).invoke((Object)this, (Object)clazz) : super.getContainedBeans(clazz);
    }

    @Override
    public boolean isManaged(Object object) {
        Object object2 = RT.get(this.__clojureFnMap, (Object)"isManaged");
        return object2 != null ? ((Boolean)((IFn)object2).invoke((Object)this, object)).booleanValue() : super.isManaged(object);
    }

    @Override
    public Collection getBeans(Class clazz) {
        Object object = RT.get(this.__clojureFnMap, (Object)"getBeans");
        // The zero-argument getBeans uses the same "getBeans" key, so the function must also
        // accept being called with this handler alone.
        return object != null ? (Collection)((IFn)object).invoke((Object)this, (Object)clazz) : super.getBeans(clazz);
    }

    @Override
    public void addEventListener(Container.Listener listener) {
        Object object = RT.get(this.__clojureFnMap, (Object)"addEventListener");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)listener);
        } else {
            super.addEventListener(listener);
        }
    }

    @Override
    public void doStart() throws Exception {
        // As with doStop, a found function fully replaces the superclass start logic for this
        // handler.
        Object object = RT.get(this.__clojureFnMap, (Object)"doStart");
        if (object != null) {
            ((IFn)object).invoke((Object)this);
        } else {
            super.doStart();
        }
    }

    @Override
    public void dump(Appendable appendable) throws IOException {
        // One "dump" key serves dump(), dump(Appendable) and dump(Appendable, String). The
        // function is therefore called with one, two or three arguments, and only the no-argument
        // form uses its result, casting it to String.
        Object object = RT.get(this.__clojureFnMap, (Object)"dump");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)appendable);
        } else {
            super.dump(appendable);
        }
    }

    @Override
    public void removeBeans() {
        Object object = RT.get(this.__clojureFnMap, (Object)"removeBeans");
        if (object != null) {
            ((IFn)object).invoke((Object)this);
        } else {
            super.removeBeans();
        }
    }

    @Override
    public void dumpBeans(Appendable appendable, String indent, Collection[] collections) throws IOException {
        // The Collection array is passed as a single argument rather than spread, so the function
        // receives four arguments: this, the appendable, the indent and the array.
        Object object = RT.get(this.__clojureFnMap, (Object)"dumpBeans");
        if (object != null) {
            ((IFn)object).invoke(this, appendable, indent, collections);
        } else {
            super.dumpBeans(appendable, indent, collections);
        }
    }

    @Override
    public void updateBean(Object oldBean, Object newBean) {
        // The three-argument updateBean shares this key, so the function must accept three and
        // four arguments. The return value is ignored here.
        Object object = RT.get(this.__clojureFnMap, "updateBean");
        if (object != null) {
            ((IFn)object).invoke(this, oldBean, newBean);
        } else {
            super.updateBean(oldBean, newBean);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Object object = RT.get(this.__clojureFnMap, (Object)"clone");
        // Whatever the function returns is handed back as the clone without any type check.
        return object != null ? ((IFn)object).invoke((Object)this) : super.clone();
    }

    @Override
    public String dump() {
        Object object = RT.get(this.__clojureFnMap, (Object)"dump");
        return object != null ? (String)((IFn)object).invoke((Object)this) : super.dump();
    }

    @Override
    public boolean isStarted() {
        Object object = RT.get(this.__clojureFnMap, (Object)"isStarted");
        return object != null ? ((Boolean)((IFn)object).invoke((Object)this)).booleanValue() : super.isStarted();
    }

    @Override
    public boolean addBean(Object object) {
        Object object2 = RT.get(this.__clojureFnMap, (Object)"addBean");
        // Same "addBean" key as the two-argument overload; this path calls the function with this
        // handler and the bean only.
        return object2 != null ? ((Boolean)((IFn)object2).invoke((Object)this, object)).booleanValue() : super.addBean(object);
    }

    @Override
    public void dumpThis(Appendable appendable) throws IOException {
        Object object = RT.get(this.__clojureFnMap, (Object)"dumpThis");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)appendable);
        } else {
            super.dumpThis(appendable);
        }
    }

    @Override
    public void start(LifeCycle lifeCycle) throws Exception {
        Object object = RT.get(this.__clojureFnMap, (Object)"start");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)lifeCycle);
        } else {
            super.start(lifeCycle);
        }
    }

    @Override
    public boolean isStarting() {
        Object object = RT.get(this.__clojureFnMap, (Object)"isStarting");
        return object != null ? ((Boolean)((IFn)object).invoke((Object)this)).booleanValue() : super.isStarting();
    }

    @Override
    public void getContainedBeans(Class clazz, Collection collection) {
        Object object = RT.get(this.__clojureFnMap, (Object)"getContainedBeans");
        // This void overload discards the function's result, unlike the one-argument form, which
        // casts it to Collection.
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)clazz, (Object)collection);
        } else {
            super.getContainedBeans(clazz, collection);
        }
    }

    @Override
    public void dumpStdErr() {
        Object object = RT.get(this.__clojureFnMap, (Object)"dumpStdErr");
        if (object != null) {
            ((IFn)object).invoke((Object)this);
        } else {
            super.dumpStdErr();
        }
    }

    @Override
    public Object getBean(Class clazz) {
        Object object = RT.get(this.__clojureFnMap, (Object)"getBean");
        // The result is returned unchecked as Object, so callers expecting an instance of the
        // requested class may fail on their own cast.
        return object != null ? ((IFn)object).invoke((Object)this, (Object)clazz) : super.getBean(clazz);
    }

    @Override
    public long getStopTimeout() {
        Object object = RT.get(this.__clojureFnMap, (Object)"getStopTimeout");
        // Any Number result is accepted and converted with longValue, so an Integer or Double
        // works here, the latter truncated.
        return object != null ? ((Number)((IFn)object).invoke((Object)this)).longValue() : super.getStopTimeout();
    }

    @Override
    public Server getServer() {
        Object object = RT.get(this.__clojureFnMap, (Object)"getServer");
        // A nil result is returned as a null Server; anything that is not a Server throws
        // ClassCastException.
        return object != null ? (Server)((IFn)object).invoke((Object)this) : super.getServer();
    }

    @Override
    public void updateBean(Object oldBean, Object newBean, boolean managed) {
        Object object = RT.get(this.__clojureFnMap, "updateBean");
        if (object != null) {
            ((IFn)object).invoke(this, oldBean, newBean, managed ? Boolean.TRUE : Boolean.FALSE);
        } else {
            super.updateBean(oldBean, newBean, managed);
        }
    }

    @Override
    public void setServer(Server server) {
        Object object = RT.get(this.__clojureFnMap, (Object)"setServer");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)server);
        } else {
            super.setServer(server);
        }
    }

    @Override
    public void updateBeans(Object[] oldBeans, Object[] newBeans) {
        Object object = RT.get(this.__clojureFnMap, (Object)"updateBeans");
        if (object != null) {
            ((IFn)object).invoke(this, oldBeans, newBeans);
        } else {
            super.updateBeans(oldBeans, newBeans);
        }
    }

    @Override
    public String toString() {
        Object object = RT.get(this.__clojureFnMap, (Object)"toString");
        // The result is cast to String, so a nil result makes toString return null.
        return object != null ? (String)((IFn)object).invoke((Object)this) : super.toString();
    }

    @Override
    public boolean isFailed() {
        Object object = RT.get(this.__clojureFnMap, (Object)"isFailed");
        return object != null ? ((Boolean)((IFn)object).invoke((Object)this)).booleanValue() : super.isFailed();
    }

    @Override
    public boolean isStopped() {
        Object object = RT.get(this.__clojureFnMap, (Object)"isStopped");
        // Like the other state queries, the function must return a Boolean; a nil result throws
        // NullPointerException on unboxing.
        return object != null ? ((Boolean)((IFn)object).invoke((Object)this)).booleanValue() : super.isStopped();
    }

    @Override
    public void addManaged(LifeCycle lifeCycle) {
        Object object = RT.get(this.__clojureFnMap, (Object)"addManaged");
        if (object != null) {
            ((IFn)object).invoke((Object)this, (Object)lifeCycle);
        } else {
            super.addManaged(lifeCycle);
        }
    }

    @Override
    public Collection getBeans() {
        Object object = RT.get(this.__clojureFnMap, (Object)"getBeans");
        // The result is cast to Collection, and nil comes back as null.
        return object != null ? (Collection)((IFn)object).invoke((Object)this) : super.getBeans();
    }

    @Override
    public void dump(Appendable appendable, String indent) throws IOException {
        Object object = RT.get(this.__clojureFnMap, (Object)"dump");
        if (object != null) {
            ((IFn)object).invoke(this, appendable, indent);
        } else {
            super.dump(appendable, indent);
        }
    }

    @Override
    public boolean isRunning() {
        Object object = RT.get(this.__clojureFnMap, (Object)"isRunning");
        return object != null ? ((Boolean)((IFn)object).invoke((Object)this)).booleanValue() : super.isRunning();
    }

    @Override
    public boolean contains(Object object) {
        Object object2 = RT.get(this.__clojureFnMap, (Object)"contains");
        // Its result follows the same Boolean rule as the other predicates: a non-Boolean result
        // throws ClassCastException.
        return object2 != null ? ((Boolean)((IFn)object2).invoke((Object)this, object)).booleanValue() : super.contains(object);
    }

    @Override
    public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
        // No superclass implementation is called on this path, so without a "handle" entry every
        // request dispatched here throws UnsupportedOperationException carrying the method name.
        // When the entry exists, the function gets this handler and all four request arguments,
        // and its return value is discarded.
        Object object = RT.get(this.__clojureFnMap, (Object)"handle");
        if (object != null) {
            ((IFn)object).invoke(this, target, baseRequest, request, response);
        } else {
            throw new UnsupportedOperationException("handle");
        }
    }
}
