package com.evnovel.evnovel.bus;

import k.h0.d.Intrinsics;

import p.d_2;
import p.t.SerializedSubject;
import p.t.b;

public final class RxBus {
  /**
   * Every object passed to emit is pushed into this one subject, and asObservable hands out that
   * same subject to subscribers.
   */
  private final SerializedSubject<Object, Object> subject = new SerializedSubject<>(b.S());

  public final d_2<Object> asObservable() {
    return subject;
  }

  public final void emit(Object o) {
    Intrinsics.g(o, "o");
    subject.onNext(o);
  }
}
