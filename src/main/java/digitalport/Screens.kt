package digitalport

import androidx.fragment.app.Fragment

// Screens that the main screen opens; their content is not part of this app's code yet.
class DigitalPortSummaryFragment : Fragment()
