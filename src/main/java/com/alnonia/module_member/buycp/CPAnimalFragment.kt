package com.alnonia.module_member.buycp

import androidx.fragment.app.Fragment

/**
 * The 2025 zodiac-lottery page (its binding `Fr2025CpAnimalBinding` is still pending); only its type is used so far:
 * a [CpChatRoomListFragment] nested in it pads its list and lets the page's background show.
 */
class CPAnimalFragment : Fragment()
