// Stand-in for RxBus (com.blankj.rxbus): delivers posted events on the main thread to the callbacks subscribed for their type.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final Object subscriber;
        final Class<?> eventType;
        final Callback<Object> callback;

        Subscription(Object subscriber, Class<?> eventType, Callback<Object> callback) {
            this.subscriber = subscriber;
            this.eventType = eventType;
            this.callback = callback;
        }
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscriptions.add(new Subscription(subscriber, eventType(callback), (Callback<Object>) callback));
    }

    public void post(final Object event) {
        for (final Subscription s : subscriptions) {
            if (s.eventType.isInstance(event)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (subscriptions.contains(s)) {
                            s.callback.onEvent(event);
                        }
                    }
                });
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    private static Class<?> eventType(Callback<?> callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Callback.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == Callback.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return Object.class;
    }
}
