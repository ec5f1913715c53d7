package utils

import androidx.lifecycle.ViewModel

/** State that the main screen shares with its fragments. */
class SharedViewModel : ViewModel()
