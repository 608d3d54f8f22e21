package com.alnonia.module_member.bean.net.ob

/** One count of the recommendations menu. */
class RecommendCountBean
