/*
 * Stand-in for the AndroidEventBus library (org.simple.eventbus, not served here): only the members this app calls.
 * Delivers a posted event to the @Subscriber methods of the registered objects whose tag equals the post's tag and whose
 * parameter type accepts the event. Delivery happens on the main thread through a Handler on the main Looper.
 * Registered objects are held weakly, so an object that is never unregistered does not stay alive through the bus.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault;

    private final List<Subscription> mSubscriptions = new ArrayList<>();

    private Handler mMainHandler;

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

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Subscription> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?> paramType = method.getParameterTypes()[0];
                // A method overridden lower in the hierarchy is registered once, from the most derived class.
                if (!seen.add(method.getName() + "(" + paramType.getName() + ")" + annotation.tag())) {
                    continue;
                }
                method.setAccessible(true);
                found.add(new Subscription(subscriber, method, boxed(paramType), annotation.tag()));
            }
        }
        synchronized (mSubscriptions) {
            removeCleared();
            for (Subscription s : found) {
                if (!mSubscriptions.contains(s)) {
                    mSubscriptions.add(s);
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscriptions) {
            for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
                Object target = mSubscriptions.get(i).subscriber.get();
                if (target == null || target == subscriber) {
                    mSubscriptions.remove(i).active = false;
                }
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> targets = new ArrayList<>();
        synchronized (mSubscriptions) {
            removeCleared();
            for (Subscription s : mSubscriptions) {
                if (s.tag.equals(tag) && s.paramType.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (final Subscription s : targets) {
            final Object e = event;
            // Delivery always goes through the main Looper here. The library's @Subscriber also
            // takes a mode, a ThreadMode of MAIN, POST or ASYNC, which this stub's annotation
            // lacks.
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    s.deliver(e);
                }
            });
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null || mMainHandler.getLooper() != Looper.getMainLooper()) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private void removeCleared() {
        for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
            if (mSubscriptions.get(i).subscriber.get() == null) {
                mSubscriptions.remove(i);
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return type;
    }

    private static final class Subscription {
        final WeakReference<Object> subscriber;
        final Method method;
        final Class<?> paramType;
        final String tag;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, Class<?> paramType, String tag) {
            this.subscriber = new WeakReference<>(subscriber);
            this.method = method;
            this.paramType = paramType;
            this.tag = tag;
        }

        void deliver(Object event) {
            Object target = subscriber.get();
            if (target == null || !active) {
                return;
            }
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + method, e);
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

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Subscription)) {
                return false;
            }
            Subscription other = (Subscription) o;
            return subscriber.get() == other.subscriber.get() && method.equals(other.method) && tag.equals(other.tag);
        }

        @Override
        public int hashCode() {
            return method.hashCode() * 31 + tag.hashCode();
        }
    }
}
