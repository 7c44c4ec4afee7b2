/* Stand-in for Anko (org.jetbrains.anko:anko-sdk27, not served by Maven Central): only the members this app calls. */
@file:JvmName("Sdk27PropertiesKt")

package org.jetbrains.anko

import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
