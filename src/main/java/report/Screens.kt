package report

import androidx.fragment.app.Fragment

// Screens that the main screen opens; their content is not part of this app's code yet.
class DailyTravelDetailFragment : Fragment()
class FuelGraphFragment : Fragment()
class RfidReportFragment : Fragment()
