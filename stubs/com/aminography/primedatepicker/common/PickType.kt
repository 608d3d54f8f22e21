// Stand-in for PrimeDatePicker's PickType (com.aminography.primedatepicker.common; not served): which end of a
// range the next picked day sets.
package com.aminography.primedatepicker.common

/**
 * The library also has NOTHING, SINGLE and MULTIPLE.
 */
enum class PickType { RANGE_START, RANGE_END }
