/*
 * Factory function object that returns a new LiveViewModel on each call.
 */
package com.alnonia.module_member.live.page

import com.alnonia.module_member.live.viewmodel.LiveViewModel

object LiveHotChannelViewModelFactory : () -> LiveViewModel {
    override fun invoke(): LiveViewModel = LiveViewModel()
}
