/*
 * Stand-in for org.simple.eventbus.EventBus, the tag-based event bus of AndroidEventBus
 * (org.simple:androideventbus). Written from its callers:
 *   - getDefault(): one process-wide bus;
 *   - register(Object) / unregister(Object): BaseActivity and BaseFragment call them when
 *     useEventBus() is true; register collects the object's methods annotated with
 *     {@link Subscriber} that take exactly one parameter (its own class and superclasses, up to
 *     the first java./javax./android./androidx. class);
 *   - post(Object event, String tag): delivers the event to every registered method whose
 *     Subscriber tag equals the tag and whose parameter type accepts the event.
 * Delivery is on the main thread: at once (before post returns) when post is called there, else
 * posted to the main looper. A subscriber unregistered before a posted delivery runs does not get
 * it. An exception thrown by a subscriber method is logged and does not reach the poster or the
 * other subscribers.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {

    /** The default of {@link Subscriber#tag()}, and the tag a post with a null tag carries. */
    public static final String DEFAULT_TAG = "default_tag";

    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault;

    /** Registered methods, in registration order. Guarded by {@code this}. */
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    private volatile Handler mMainHandler;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * Adds every {@code @Subscriber} method of the subscriber. Registering an object that is
     * already registered does nothing.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Subscription> found = findSubscriberMethods(subscriber);
        synchronized (this) {
            if (isRegisteredLocked(subscriber)) {
                return;
            }
            mSubscriptions.addAll(found);
        }
    }

    /** Removes every method of the subscriber; unknown objects are ignored. */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
                Subscription s = mSubscriptions.get(i);
                if (s.subscriber == subscriber) {
                    s.active = false;
                    mSubscriptions.remove(i);
                }
            }
        }
    }

    /**
     * Delivers the event to the registered methods with this tag whose parameter accepts it. The
     * receivers are chosen when post is called.
     */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        String wanted = tag == null ? DEFAULT_TAG : tag;
        final List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : mSubscriptions) {
                if (s.tag.equals(wanted) && accepts(s.parameterType, event)) {
                    targets.add(s);
                }
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(targets, event);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(targets, event);
                }
            });
        }
    }

    private Handler mainHandler() {
        if (mMainHandler == null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mMainHandler;
    }

    private static void deliver(List<Subscription> targets, Object event) {
        for (Subscription s : targets) {
            if (!s.active) {
                continue;
            }
            try {
                s.method.invoke(s.subscriber, event);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "subscriber " + s.method + " failed for tag " + s.tag, e.getCause());
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Log.e(TAG, "cannot call subscriber " + s.method, e);
            }
        }
    }

    private boolean isRegisteredLocked(Object subscriber) {
        for (Subscription s : mSubscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    private static List<Subscription> findSubscriberMethods(Object subscriber) {
        List<Subscription> result = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || Modifier.isStatic(m.getModifiers()) || m.isBridge()
                        || m.isSynthetic()) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1) {
                    Log.w(TAG, "ignored @Subscriber " + m + ": it must take exactly one parameter");
                    continue;
                }
                // An override in a subclass wins over the method it overrides.
                String signature = m.getName() + "(" + params[0].getName() + ")";
                if (seen.contains(signature)) {
                    continue;
                }
                seen.add(signature);
                m.setAccessible(true);
                result.add(new Subscription(subscriber, m, annotation.tag(), params[0]));
            }
        }
        return result;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static boolean accepts(Class<?> parameterType, Object event) {
        return box(parameterType).isInstance(event);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> parameterType;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, String tag, Class<?> parameterType) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.parameterType = parameterType;
        }
    }
}
