/*
 * Only its factory differs: it stores the channel JSON under KEY_CHANNEL, and all loading and
 * layout come from LiveHotChannelFragment.
 */
package com.alnonia.module_member.live.page

import androidx.core.os.bundleOf

/** The lottery channel (dataSource "10"): its categories' lottery rooms, laid out as the hot channel. */
class LiveLotteryChannelFragment : LiveHotChannelFragment() {
    companion object {
        fun newInstance(channelJson: String) = LiveLotteryChannelFragment().apply { arguments = bundleOf(KEY_CHANNEL to channelJson) }
    }
}
