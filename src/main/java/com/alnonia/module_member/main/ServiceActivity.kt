/*
 * Shows the member customer-service screen, with a list of contact channels built from the shared
 * service configuration and a common-questions fragment below it. onCreate binds the layout, init
 * wires the clicks and the adapter, and addObserve listens for service data before
 * MainRepository.refreshService is called. Each data update rebuilds the whole channel list, and
 * tapping a row routes by its type to a native screen, a Telegram link or a web page. Tapping the
 * title ten times shows a hidden block of start-up and service diagnostics.
 */
package com.alnonia.module_member.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppBaseConstants
import com.cv.impl.ext.openOutLink
import com.cv.impl.ext.xmlToast
import com.cv.impl.R
import com.drakeet.multitype.MultiTypeAdapter
import com.gyf.immersionbar.ImmersionBar
import com.alnonia.module_member.MemberApplication
import com.alnonia.module_member.bean.local.SimpleServiceBean
import com.alnonia.module_member.constants.AppConstants
import com.alnonia.module_member.databinding.ActivityMemberServiceBinding
import com.alnonia.module_member.item.service.SimpleServiceItem
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.alnonia.module_member.support.ExclusiveServiceFragment
import com.alnonia.module_member.user.DeviceFragment
import rdc.live.common.base.BaseActivity
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone
import rdc.live.common.live.MyObserver
import rdc.live.common.util.H5Utils
import rdc.live.coremodel.datamodel.http.entities.member.AddressBean
import rdc.live.coremodel.livedata.AppLiveData
import viewutil.ViewVisibility

@Route(path = "/member/aty/service")
class ServiceActivity : BaseActivity() {
    /**
     * Assigned in onCreate before init and addObserve run, since both read views from it.
     */
    private lateinit var binding: ActivityMemberServiceBinding
    private val multiTypeAdapter = MultiTypeAdapter()
    /**
     * Holds the last non-null service data, so the diagnostics text can report each channel's
     * switch and address; it stays null until the first data arrives.
     */
    private var addressBean: AddressBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true).init()
        binding = DataBindingUtil.setContentView(this, com.alnonia.module_member.R.layout.activity_member_service)
        init()
        // The observer is attached before the refresh is requested on the next line.
        addObserve()
        AppConfig.logE("Service", "维护时客服地址=${AppConfig.getWeiHuService(false)}")
        MainRepository.refreshService(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {
        AppLiveData.serviceLiveData.observe(this, MyObserver {
            // Updates arriving while the activity is closing are dropped so no views of a dying
            // screen are touched.
            if (isFinishing || isDestroyed) return@MyObserver
            if (it != null) {
                addressBean = it
                // Rows are added in a fixed order: native, online 1, online 2, Telegram, 1V1. For
                // example, with only serviceShow and telegramShow equal to "1", the list is the
                // native row followed by the Telegram row.
                val temList = arrayListOf<SimpleServiceBean>()
                if (it.serviceShow == "1") {
                    val customer = it.appServiceName
                    val customerUrl = it.appServiceAvatar
                    temList.add(SimpleServiceBean(type = 1, avatar = customerUrl, name = customer))
                }
                if (it.onLineServiceShow1() == "1") {
                    val service11 = it.onLineService1()
                    temList.add(SimpleServiceBean(0, R.drawable.icon_service_online, name = "在线客服", url = service11))
                }
                if (it.onLineServiceShow2() == "1") {
                    val service22 = it.onLineService2()
                    temList.add(SimpleServiceBean(0, R.drawable.icon_service_online, name = "在线客服2", url = service22))
                }
                if (it.telegramShow == "1") {
                    val telegram = it.telegram
                    temList.add(SimpleServiceBean(2, R.drawable.icon_service_telegram, name = "Telegram客服", url = telegram))
                }
                if (it.service3Show == "1") {
                    // A null or blank service3Name falls back to the default label, so the row
                    // never shows an empty name.
                    val service3Name = (it.service3Name ?: "").ifBlank { "1V1客服" }
                    val service3 = it.service3
                    temList.add(SimpleServiceBean(0, R.drawable.icon_service_online, name = service3Name, url = service3))
                }
                multiTypeAdapter.items = temList
                multiTypeAdapter.notifyDataSetChanged()
                // The whole service block is hidden when every switch is off and the list is
                // empty.
                binding.llService.visibleGone(temList.isNotEmpty())
            } else {
                // A null update only fills in the single maintenance-address row when nothing is
                // shown yet; if real data came earlier, the earlier list is kept.
                if (multiTypeAdapter.items.isEmpty()) {
                    val temList = arrayListOf<SimpleServiceBean>()
                    val service22 = AppConfig.getWeiHuService(false)
                    temList.add(SimpleServiceBean(0, R.drawable.icon_service_online, name = "在线客服", url = service22))
                    multiTypeAdapter.items = temList
                    multiTypeAdapter.notifyDataSetChanged()
                    binding.llService.visibleGone(temList.isNotEmpty())
                }
            }
        })
    }

    /**
     * Never reset, so the diagnostics are built only on exactly the tenth tap, and later taps do
     * nothing.
     */
    private var clickCountShowInit = 0
    private fun init() {
        binding.titleName.setOnClickListener {
            clickCountShowInit++
            if (clickCountShowInit == 10) {
                val msg = StringBuilder()
                msg.append(AppConstants.mInitInfo).append("\n\n")
                msg.append(AppConstants.mPreHostInfo)
                msg.append("\nSocket域名").append(AppConfig.getWsOpenCp())
                msg.append("\nSocket状态").append(AppConstants.mSocketStatus)
                if (AppConstants.mSocketError.isNotBlank()) {
                    msg.append("\nSocket异常").append(AppConstants.mSocketError)
                }
                msg.append("\n百度key=").append(MemberApplication.sBdKey)
                    .append(",channel=").append(MemberApplication.sBdChannel)
                msg.append("\n\n预加载域名:").append(AppConstants.mPreUrl)
                msg.append("\n预加载币种状态:").append(AppConstants.mPreCoinRateInfo)
                msg.append("\n预加载滚球Token状态:").append(AppConstants.mPrePmTokenInfo)
                msg.append("\n预加载全量版本状态:").append(AppConstants.mPreFVInfo)
                if (AppConstants.mPreFDInfo.isNotBlank()) {
                    msg.append("\n预加载全量状态:").append(AppConstants.mPreFDInfo)
                }
                if (AppConstants.mPreStatusInfo.isNotBlank()) {
                    msg.append("\n预加载全量开关:").append(AppConstants.mPreStatusInfo)
                }
                if (AppBaseConstants.mDecodeError.isNotBlank()) {
                    msg.append("\n解密失败:").append(AppBaseConstants.mDecodeError)
                }
                msg.append("\n")
                // Channel lines appear only once service data has been received.
                addressBean?.let {
                    msg.append("\n客服原生[serviceShow=${it.serviceShow}]:").append(if (it.serviceShow == "1") "开放" else "关闭").append("\n")
                    msg.append("曾道人客服1[liuheShow=${it.zdrServiceShow}]:").append((it.zdrService ?: "").ifBlank { "未配置地址" }).append("\n")
                    msg.append("在线客服1[threeShow=${it.service11Show}]:").append((it.service11 ?: "").ifBlank { "未配置地址" }).append("\n")
                    msg.append("在线客服2[whatappShow=${it.service22Show}]").append((it.service22 ?: "").ifBlank { "未配置地址" }).append("\n")
                    msg.append("Telegram客服[qqShow=${it.telegramShow}]:").append((it.telegram ?: "").ifBlank { "未配置地址" }).append("\n")
                    msg.append("在线客服1V1[thirdShow=${it.service3Show}]:").append((it.service3 ?: "").ifBlank { "未配置地址" })
                }
                binding.tvInitInfo.text = msg.toString().trim()
                ViewVisibility.show(binding.tvInitInfo)
            }
        }
        binding.ivBack.pressEffectAlpha(0.7F)
        binding.tvDevice.pressEffectAlpha(0.7F)
        binding.ivBack.click {
            finish()
        }
        binding.tvDevice.click {
            DeviceFragment.startFragment(it.context)
        }
        // Row type decides the action: 1 opens the native service screen, 2 opens a Telegram link,
        // and any other type (0 in this file) opens a web or external link.
        multiTypeAdapter.register(SimpleServiceBean::class.java, SimpleServiceItem {
            when (it.type) {
                //原生客服
                1 -> {
                    ExclusiveServiceFragment.startFragment(mContext, null)
                }
                //Telegram客服
                2 -> {
                    try {
                        val telegramUrl = it.url?.replace("https://t.me/@", "https://t.me/") ?: ""
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl))
                        mContext.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        R.string.Telegram客服未配置.xmlToast()
                    }
                }
                else -> {
                    // An online row without an address falls back to the maintenance service
                    // address and opens it outside the app.
                    if (it.url.isNullOrBlank()) {
                        AppConfig.getWeiHuService(false).openOutLink()
                    } else {
                        // A blank row name is replaced by the default online-service title.
                        H5Utils.openWebByService(it.url ?: "", (it.name ?: "").ifBlank { "在线客服" })
                    }
                }
            }
        })
        binding.recyclerView.adapter = multiTypeAdapter
        // The common-questions list is placed into the fragment1 container under a fixed tag.
        val fragmentList = CommonQAListFragment()
        supportFragmentManager
            .beginTransaction()
            .add(binding.fragment1.id, fragmentList, "CommonQAListFragment")
            .commit()
    }

    companion object {
        @JvmStatic
        fun startActivity() {
            val topActivity = ActivityUtils.getTopActivity()
            // Returns at once when this screen is already in front, so taps do not stack
            // duplicates.
            if (topActivity is ServiceActivity) return
            // Any other instance further down the stack is finished first, so only the new one
            // remains; if there is no top activity, nothing is started.
            ActivityUtils.finishActivity(ServiceActivity::class.java)
            topActivity?.startActivity(Intent(topActivity, ServiceActivity::class.java))
        }
    }
}
