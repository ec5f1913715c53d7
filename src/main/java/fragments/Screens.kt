package fragments

import androidx.fragment.app.Fragment

// Screens that the main screen opens; their content is not part of this app's code yet.
class DashboardFragment : Fragment()
class CardDashboardFragment : Fragment()
class ChartDashboardFragment : Fragment()
class ClassicDashboardFragment : Fragment()
class CompactDashboardFragment : Fragment()
class GridDashboardFragment : Fragment()
class ListDashboardFragment : Fragment()
class ModernDashboardFragment : Fragment()
class SimpleDashboardFragment : Fragment()
class StandardDashboardFragment : Fragment()
class StatusDashboardFragment : Fragment()
class SummaryDashboardFragment : Fragment()
class TileDashboardFragment : Fragment()
class GpsDeviceFragment : Fragment()
class LiveTrackingFragment : Fragment()
class NearbyVehicleFragment : Fragment()
class ReportsFragment : Fragment()
class VehicleStatusFragment : Fragment()
class WeaponTrackingFragment : Fragment()
