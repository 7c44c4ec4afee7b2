/*
 * Broadcasts non-null objects to current subscribers; late subscribers miss earlier emits, and the
 * serialized subject keeps emits from several threads in sequence.
 */
package com.evnovel.evnovel.bus;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public final class RxBus {
  private final SerializedSubject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

  public final Observable<Object> asObservable() {
    return subject;
  }

  public final void emit(Object o) {
    Intrinsics.checkParameterIsNotNull(o, "o");
    subject.onNext(o);
  }
}
