package com.taltator.flitrack.vts.reports

import androidx.appcompat.app.AppCompatActivity

/** The alert report screen, opened from the drawer and from alert notifications. */
class AlertReport : AppCompatActivity()
