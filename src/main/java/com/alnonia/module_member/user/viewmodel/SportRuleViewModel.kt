package com.alnonia.module_member.user.viewmodel

import androidx.lifecycle.ViewModel

/** The sports-rules page's model: the page reads the rules from AppLiveData.htmlLiveData. */
class SportRuleViewModel : ViewModel()
