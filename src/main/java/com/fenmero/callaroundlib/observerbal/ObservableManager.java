/*
 * Process-wide registry mapping string keys to sets of handlers. notify calls each handler of a
 * key with the same arguments and returns what the last one returned, or null when none is
 * registered.
 */
package com.fenmero.callaroundlib.observerbal;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 观察者管理：全进程共用一个实例，串门儿页面与宿主通过它按 key 互相通知。
 */
public class ObservableManager implements ObservableInterface<Function, Object, Object> {
    private static final ObservableManager INSTANCE = new ObservableManager();
    private final Map<String, Set<Function>> observers = new ConcurrentHashMap<>();

    private ObservableManager() {
    }

    /**
     * Despite the name, returns the same shared instance on every call.
     */
    public static ObservableManager newInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void registerObserver(String key, Function handler) {
        Set<Function> set = observers.get(key);
        if (set == null) {
            // The set ignores a handler registered twice for the same key. notify iterates a
            // snapshot, so handlers may remove themselves while being called.
            set = new CopyOnWriteArraySet<>();
            observers.put(key, set);
        }
        set.add(handler);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object notify(String key, Object... params) {
        Object result = null;
        for (Function handler : getObserver(key)) {
            result = handler.function(params);
        }
        return result;
    }

    @Override
    public void removeObserver(String key, Function handler) {
        Set<Function> set = observers.get(key);
        if (set != null) {
            set.remove(handler);
        }
    }

    @Override
    public void removeObserver(String key) {
        observers.remove(key);
    }

    @Override
    public void removeObserver(Function handler) {
        for (Set<Function> set : observers.values()) {
            // Sets left empty stay in the map.
            set.remove(handler);
        }
    }

    @Override
    public void clear() {
        observers.clear();
    }

    @Override
    public Set<Function> getObserver(String key) {
        Set<Function> set = observers.get(key);
        // An unknown key yields an empty set, never null.
        return set == null ? Collections.<Function>emptySet() : set;
    }
}
