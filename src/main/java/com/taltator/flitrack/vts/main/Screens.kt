package com.taltator.flitrack.vts.main

import androidx.appcompat.app.AppCompatActivity

// Screens that the main screen opens; their content is not part of this app's code yet.
class PrivacyPolicy : AppCompatActivity()
class DistanceSummary : AppCompatActivity()
class MachineSummary : AppCompatActivity()
