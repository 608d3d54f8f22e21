package com.alnonia.module_member.comm

import androidx.lifecycle.ViewModel

/** The base of the app's view models. */
open class CommViewModel : ViewModel()
