/* Stand-in for Anko (org.jetbrains.anko:anko-commons, not served by Maven Central): only the members this app calls. */
@file:JvmName("CustomViewPropertiesKt")

package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.view.View

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }
