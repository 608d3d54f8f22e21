package com.alnonia.module_member.live.bean

/** An anchor's live room in a room list. */
class AnchorRoomBean
