/*
 * Lists pages as rows. Each entry of rows pairs a title string with a lambda that receives this
 * fragment and opens the page. onCreateView adds one padded TextView per entry to llRows, in list
 * order, and wires its click to the lambda. The lambdas call requireContext only when clicked,
 * which happens only while the fragment is attached. Most rows use the page's own startFragment.
 * Some call FragmentParentActivity directly with the fragment class and a Bundle, one starts an
 * activity with an Intent, and the fixed arguments in some rows are passed exactly as written.
 */
package com.alnonia.module_member.main3

import com.alnonia.module_member.european.EuroContestFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnonia.module_member.personal.page.WalletManagerFragment
import com.alnonia.module_member.R
import com.alnonia.module_member.buycp.CPAnimalFragment
import com.alnonia.module_member.buycp.CPBaseFragment
import com.alnonia.module_member.databinding.FragmentMainMineBinding
import com.alnonia.module_member.user.AboutUsFragment
import com.alnonia.module_member.personal.page.CoinAddFragment
import com.alnonia.module_member.personal.page.MyWalletActivity
import com.alnonia.module_member.referralbonus.fragment.CommissionDetailFragment
import com.alnonia.module_member.referralbonus.fragment.MemberListFragment
import com.alnonia.module_member.user.MyInfoFragment
import com.alnonia.module_member.zdr.TuKuSeriesGridFragment
import com.alnonia.module_member.zdr.TuKuSidebarActivity
import rdc.live.common.util.cp.CpEnumType
import com.alnonia.module_member.user.SportRuleFragment
import com.alnonia.module_member.agent.AgentRegisterFragment
import com.alnonia.module_member.agent.AgentSubordinateFragment
import com.alnonia.module_member.agent.MyAgentFragment
import com.alnonia.module_member.loan.BorrowingFragment
import com.alnonia.module_member.heartwater.page.ChatRoomListFragment
import com.alnonia.module_member.heartwater.page.GenDanMainFragment
import com.alnonia.module_member.heartwater.HeartWaterMainFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.game.ob.ObSportNewsFragment
import com.alnonia.module_member.live.page.LiveMainFragment
import com.alnonia.module_member.lottery.fragment.LotteryRuleFragment
import rdc.live.coremodel.datamodel.http.entities.agent.AgentInfoBean

/**
 * MainActivity3's "mine" page: one row for each page that nothing else in the app opens, calling the page's own start.
 */
class MainMineFragment : Fragment() {

    /** Title and opener of each row. */
    private val rows: List<Pair<Int, (Fragment) -> Unit>> = listOf(
        R.string.关于我们 to { AboutUsFragment.startFragment(it.requireContext()) },
        R.string.我的代理 to { MyAgentFragment.startFragment(it.requireContext()) },
        R.string.我的下级 to { AgentSubordinateFragment.startFragment(it.requireContext(), AgentInfoBean(0L, ""), "") },
        R.string.下级注册 to { AgentRegisterFragment.startFragment(it.requireContext(), 1, 1, 0L) },
        R.string.马上借款 to { BorrowingFragment.startFragment(it.requireContext(), "5000", 3) },
        R.string.互动大厅 to { ChatRoomListFragment.startFragment(it.requireContext()) },
        R.string.计划大神 to { FragmentParentActivity.startFragment(it.requireContext(), GenDanMainFragment::class.java, Bundle()) },
        R.string.玩法规则 to { SportRuleFragment.startFragment(it.requireContext()) },
        R.string.我的信息 to { MyInfoFragment.startFragment(it.requireContext()) },
        R.string.添加币种 to { CoinAddFragment.startFragment(it.requireContext()) },
        R.string.会员列表 to { MemberListFragment.startFragment(it.requireContext()) },
        R.string.佣金明细 to { CommissionDetailFragment.startFragment(it.requireContext()) },
        R.string.赛事资讯 to { ObSportNewsFragment.startFragment(it.requireContext()) },
        R.string.彩票投注 to { CPBaseFragment.startFragment(it.requireContext(), "1101", CPBaseFragment.SERIES_SSC) },
        R.string.动物会 to { CPAnimalFragment.startFragment(it.requireContext(), "1304") },
        R.string.直播 to { LiveMainFragment.startFragment(it.requireContext()) },
        R.string.图库分类 to { TuKuSeriesGridFragment.startFragment(it.requireContext(), CpEnumType._新澳门6H.id, "") },
        R.string.图库侧边导航 to { TuKuSidebarActivity.startActivity(it.requireContext(), CpEnumType._新澳门6H.id, 2024) },
        R.string.彩种规则 to { LotteryRuleFragment.startFragment(it.requireContext()) },
        R.string.欧洲杯 to { FragmentParentActivity.startFragment(it.requireContext(), EuroContestFragment::class.java, Bundle()) },
        R.string.心水推荐 to {
            // The Bundle is taken from a fresh HeartWaterMainFragment built by newInstance(true),
            // so the opened page gets the arguments that factory sets; requireArguments throws if
            // it set none.
            FragmentParentActivity.startFragment(it.requireContext(), HeartWaterMainFragment::class.java,
                HeartWaterMainFragment.newInstance(true).requireArguments())
        },
        R.string.虚拟钱包管理 to { WalletManagerFragment.startFragment(it.requireContext()) },
        R.string.我的钱包 to { it.startActivity(Intent(it.requireContext(), MyWalletActivity::class.java)) }
    )

    /**
     * The rows are added again each time the view is created, so they reappear when returning from
     * the back stack.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMainMineBinding.inflate(inflater, container, false)
        // 16 dp in pixels, by screen density. Example: at density 3 it is 48 px on every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        rows.forEach { (title, open) ->
            binding.llRows.addView(TextView(requireContext()).apply {
                setText(title)
                textSize = 16f
                setPadding(padding, padding, padding, padding)
                // this@MainMineFragment is passed because inside apply, this refers to the
                // TextView.
                setOnClickListener { open(this@MainMineFragment) }
            })
        }
        // The binding is not kept in a field because nothing reads the rows after they are built.
        return binding.root
    }
}
