package com.taltator.flitrack.vts.models

/** One drawer row: a screen title and its icon. */
class DrawerItem(val title: String?, val icon: Int)
