/*
 * Three-valued marker for the sign of a change: plus, minus or nothing.
 */
package com.evnovel.evnovel.view;

public enum ChangeDirection {
    PLUS,
    MINUS,
    NOTHING
}
