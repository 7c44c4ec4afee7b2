package com.evnovel.evnovel.goal

/** The rows of the model-portfolio footer list are asset rows. */
typealias ListItem = AssetItem
