package com.alnonia.module_member.tuidan.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The tui-dan view model that buycp.TuiDanViewModelInitializer builds. No first-commit code calls a member of it,
 * so it holds none (the tui-dan tab's own view model is main3.viewmodel.TuiDanTabViewModel).
 */
class TuiDanViewModel : ViewModel()
