package api

/** The report filter's current selection, shared by the report screens. */
object FilterState {
    var companyId: String? = null
    var branchId: String? = null
    var groupId: String? = null
    var vehicleId: String? = null

    fun reset() {
        companyId = null
        branchId = null
        groupId = null
        vehicleId = null
    }
}
