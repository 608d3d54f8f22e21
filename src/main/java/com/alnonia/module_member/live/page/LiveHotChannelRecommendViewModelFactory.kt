/*
 * Factory function object that returns a new RecommendViewModel on each call.
 */
package com.alnonia.module_member.live.page

import com.alnonia.module_member.main2.viewmodel.RecommendViewModel

object LiveHotChannelRecommendViewModelFactory : () -> RecommendViewModel {
    override fun invoke(): RecommendViewModel = RecommendViewModel()
}
