/*
 * Each part has its own LiveData pairing a flag with a notice. Live's notice is non-null; the
 * other two allow a null notice.
 */
package com.cv.impl.constant

import androidx.lifecycle.MutableLiveData

/** Which parts of the app are under maintenance: first is the flag, second the server's notice. */
object AppWeihuLiveData {
    val isInMaintenanceTuiDan = MutableLiveData<Pair<Boolean, String?>>()
    val isInMaintenanceXinShui = MutableLiveData<Pair<Boolean, String?>>()
    val isInMaintenanceLive = MutableLiveData<Pair<Boolean, String>>()
}
