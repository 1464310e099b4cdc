/**
 * Stand-in for LiveEventBus 1.x (not served for the support library): one MutableLiveData per
 * key. post() may be called from any thread and delivers on the main thread. observe() is not
 * sticky: an observer sees only values posted after it was added, and, like any LiveData
 * observer, receives the latest of them once its owner is at least STARTED (so a screen behind a
 * picker gets the picked value when it comes back). The callers always observe before the value
 * they wait for is posted (requests are sent after observe, pickers post to screens that are
 * already observing), so none of them needs stickiness. A key may carry values of several types
 * (a booking form takes both the airport and the address a picker posts under its one key): an
 * observer gets only the values of the type it asked for in with(). The keys belong to the running
 * application: when it changes (each Robolectric test has a new one) the bus starts empty.
 */
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final LiveEventBus DEFAULT = new LiveEventBus();

    private final Map<String, BusObservable<Object>> bus = new HashMap<>();
    /** The application the keys belong to; a new one (each Robolectric test) starts empty. */
    private Object application;

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return DEFAULT;
    }

    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Object current = currentApplication();
        if (current != application) {
            bus.clear();
            application = current;
        }
        BusObservable<Object> observable = bus.get(key);
        if (observable == null) {
            observable = new BusObservable<>();
            bus.put(key, observable);
        }
        return new Typed<>(observable, type);
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public interface Observable<T> {

        /** Sends value to the key's observers, on the main thread. */
        void post(T value);

        /** Adds an observer bound to owner's lifecycle; it gets values posted from now on. */
        void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);
    }

    private static final class BusObservable<T> implements Observable<T> {

        private final MutableLiveData<T> liveData = new MutableLiveData<>();
        /** Counts values set; read and written on the main thread only. */
        private int version;

        @Override
        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> setValue(value));
            }
        }

        private void setValue(T value) {
            version++;
            liveData.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
            final int startVersion = version;
            liveData.observe(owner, value -> {
                // LiveData hands the current value to every new observer: skip the ones set before.
                if (version > startVersion) {
                    observer.onChanged(value);
                }
            });
        }
    }

    /** A key's observable as seen through one type: observers skip values of other types. */
    private static final class Typed<T> implements Observable<T> {

        private final BusObservable<Object> shared;
        private final Class<T> type;

        Typed(BusObservable<Object> shared, Class<T> type) {
            this.shared = shared;
            this.type = type;
        }

        @Override
        public void post(T value) {
            shared.post(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
            shared.observe(owner, value -> {
                if (value == null || type.isInstance(value)) {
                    observer.onChanged(type.cast(value));
                }
            });
        }
    }
}
