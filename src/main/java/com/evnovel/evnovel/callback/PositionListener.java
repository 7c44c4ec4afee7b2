/*
 * Callback receiving a new int position.
 */
package com.evnovel.evnovel.callback;

public interface PositionListener {
    public void onPositionChanged(int position);
}
