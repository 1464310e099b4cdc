/**
 * Stand-in for AndroidEventBus (org.simple.eventbus, not served): register() finds the object's
 * @Subscriber methods (its own and its superclasses', any visibility) that take one parameter;
 * post(event, tag) calls each registered method whose tag equals tag and whose parameter type
 * (primitives boxed) accepts the event, on the main thread: at once when posted there, otherwise
 * through the main looper. Subscribers belong to the running application: once it changes (each
 * Robolectric test has its own), those of the old one are dropped.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class EventBus {

    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<>();

    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(byte.class, Byte.class);
        BOXES.put(char.class, Character.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(double.class, Double.class);
    }

    /** Registered subscribers and their @Subscriber methods, in registration order. */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private final List<Object> order = new ArrayList<>();
    /** The application the subscribers belong to; a new one (each Robolectric test) starts empty. */
    private Object application;

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        followApplication();
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(subscriber, methods);
        order.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        if (subscribers.remove(subscriber) != null) {
            order.remove(subscriber);
        }
    }

    public void post(final Object event, final String tag) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event, tag);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> dispatch(event, tag));
        }
    }

    private void dispatch(Object event, String tag) {
        List<Object> targets = new ArrayList<>();
        List<Method> calls = new ArrayList<>();
        synchronized (this) {
            followApplication();
            for (Object subscriber : order) {
                for (Method method : subscribers.get(subscriber)) {
                    if (method.getAnnotation(Subscriber.class).tag().equals(tag) && accepts(method, event)) {
                        targets.add(subscriber);
                        calls.add(method);
                    }
                }
            }
        }
        for (int i = 0; i < calls.size(); i++) {
            Object subscriber = targets.get(i);
            synchronized (this) {
                // an earlier call in this dispatch may have unregistered it
                if (!subscribers.containsKey(subscriber)) {
                    continue;
                }
            }
            try {
                calls.get(i).invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                Log.e("EventBus", "cannot call " + calls.get(i), e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }

    private void followApplication() {
        Object current = currentApplication();
        if (current != application) {
            subscribers.clear();
            order.clear();
            application = current;
        }
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static boolean accepts(Method method, Object event) {
        Class<?> type = method.getParameterTypes()[0];
        Class<?> boxed = BOXES.get(type);
        return (boxed != null ? boxed : type).isInstance(event);
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
