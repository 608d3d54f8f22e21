package com.alnonia.module_member.bean.net.b9

/** One entry of the 9B sports feed's hot-match ids. */
class ObHotIdsBean
