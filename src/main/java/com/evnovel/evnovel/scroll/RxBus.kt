package com.evnovel.evnovel.scroll

import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

/** App-wide event bus: post an event, observe the events of one type. */
object RxBus {
    private val bus = SerializedSubject<Any, Any>(PublishSubject.create())

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> observe(eventType: Class<T>): Observable<T> = bus.ofType(eventType)
}
