/*
 * Gson type token used to parse JSON into a ChannelListBean.
 */
package com.alnonia.module_member.live.page

import com.google.gson.reflect.TypeToken
import com.alnonia.module_member.live.bean.ChannelListBean

class LiveHotChannelChannelBeanToken :
    TypeToken<ChannelListBean>()
