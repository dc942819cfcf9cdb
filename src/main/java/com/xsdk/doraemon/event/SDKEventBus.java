/*
 * A single process-wide bus keeps a list of subscriber objects. post copies that list under the
 * lock and then, outside the lock, scans each subscriber's methods by reflection and calls every
 * one that matches with the posted arguments. An exception thrown by a subscriber reaches the
 * poster wrapped in a RuntimeException and stops delivery to the remaining methods and
 * subscribers.
 */
package com.xsdk.doraemon.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers the account SDK's numbered events, on the posting thread, to each registered method
 * annotated with that event whose parameters fit the event's values. Events: 3 login, 5 payment,
 * 6 logout, 7 exit, 9 real-name bind, 16 certification info.
 */
public class SDKEventBus {

    private static final SDKEventBus defaultBus = new SDKEventBus();
    private final List<Object> subscribers = new ArrayList<>();

    public static SDKEventBus getDefault() {
        return defaultBus;
    }

    public synchronized void register(Object subscriber) {
        // Duplicates are found by equals, so registering the same object again does not make its
        // methods run twice.
        if (!subscribers.contains(subscriber))
            subscribers.add(subscriber);
    }

    public void post(int event, Object... args) {
        List<Object> targets;
        synchronized (this) {
            // Copying the list lets a subscriber register others during delivery without a
            // ConcurrentModificationException.
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            // getMethods sees only public methods, inherited ones included, and its order is
            // unspecified, so the call order of several matches is not fixed.
            for (Method method : subscriber.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event && fits(method.getParameterTypes(), args)) {
                    try {
                        method.invoke(subscriber, args);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Uses the cause of an InvocationTargetException, so the subscriber's own
                        // exception is wrapped.
                        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            // Only int is boxed. A long or boolean parameter never matches a non-null argument,
            // and a null argument passes any position; for example, post(16, 1, "{}") fits (int,
            // String).
            Class<?> type = types[i] == int.class ? Integer.class : types[i];
            if (args[i] != null && !type.isInstance(args[i]))
                return false;
        }
        return true;
    }
}
