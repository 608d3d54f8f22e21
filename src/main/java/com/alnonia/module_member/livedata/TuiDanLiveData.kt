package com.alnonia.module_member.livedata

import androidx.lifecycle.MutableLiveData
import com.alnonia.module_member.bean.net.tuidan.TuiDanFollowUserResultBean

/** Tui-dan state that several screens observe. */
object TuiDanLiveData {
    /** Each follow request's outcome (TuiDanRepository.followTuiDanUser). */
    val tuiDanFollowUserLiveData = MutableLiveData<TuiDanFollowUserResultBean>()
}
