/*
 * Exposes an RxBus instance as the result holder to whoever asks for it.
 */
package com.evnovel.evnovel.callback;

import com.evnovel.evnovel.bus.RxBus;

public interface ResultHolderProvider {
    public RxBus getResultHolder();
}
