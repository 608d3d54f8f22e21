/*
 * Adds only a factory that puts the channel JSON under KEY_CHANNEL; every behaviour is inherited
 * from LiveHotChannelFragment.
 */
package com.alnonia.module_member.live.page

import androidx.core.os.bundleOf

/** Any other channel: its categories and rooms, laid out as the hot channel. */
class LiveNotHotChannelFragment : LiveHotChannelFragment() {
    companion object {
        fun newInstance(channelJson: String) = LiveNotHotChannelFragment().apply { arguments = bundleOf(KEY_CHANNEL to channelJson) }
    }
}
