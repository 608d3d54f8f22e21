/*
 * activityTimeType is a nullable string; a null counts as "any other" value, so the event is shown
 * once.
 */
package com.alnonia.module_member.bean.net

/** An event (activity); [activityTimeType] "2" is shown once a day, any other once. */
class EventBean {
    var id: String? = null
    var activityTitle: String? = null
    /** HTML text */
    var activityContent: String? = null
    var activityTimeType: String? = null
}
