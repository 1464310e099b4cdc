package com.melbenix.client.application.utils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus on an RxJava 1 PublishSubject: post hands an event to every current subscriber of its
 * type, on the posting thread. Nothing is replayed to later subscribers.
 */
public class RxBus {
    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Every later event of the given type.
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Takes the next event of the given type only, then unsubscribes itself.
     */
    public <T> Subscription toSingleObserverable(Class<T> eventType, Action1<T> onNext) {
        return toObserverable(eventType).take(1).subscribe(onNext, Throwable::printStackTrace);
    }
}
