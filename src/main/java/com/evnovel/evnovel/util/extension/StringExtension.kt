/*
 * Lets this package use the format package's nullable-string emptiness check.
 */
package com.evnovel.evnovel.util.extension

import com.evnovel.evnovel.util.format.isNotNullOrEmpty as isNotNullOrEmptyText

fun String?.isNotNullOrEmpty(): Boolean = isNotNullOrEmptyText()
