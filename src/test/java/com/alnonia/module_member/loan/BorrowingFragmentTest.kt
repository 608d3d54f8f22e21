/*
 * Opens the borrowing page from the mine menu and takes one loan through it. The amount box caps
 * the entry, and the confirm button sends the amount to the borrowing endpoint. The notice dialog
 * that follows leads to the order's details page and closes the borrowing page.
 */
package com.alnonia.module_member.loan

import android.widget.EditText
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.user.openFromMine
import com.cv.impl.api.ApiUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BorrowingFragmentTest {

    @Test
    fun borrowingCapsTheAmountSendsItAndOpensTheOrder() {
        val backend = TestBackend.start()
        val page = openFromMine("马上借款")
        assertEquals("3倍打码", page.findViewById<TextView>(R.id.multipleView).text.toString())

        // An entry above the limit is reset to the limit.
        val amount = page.findViewById<EditText>(R.id.amountView)
        amount.setText("6000")
        // 6000 is over the 5000 limit, so the box reads 5000 and the confirm button stays enabled.
        assertEquals("5000", amount.text.toString())
        val confirm = page.findViewById<TextView>(R.id.confirmView)
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        // The dialog is shown in the current fragment's child fragment manager under the tag
        // NoticeDialog, so the wait looks there.
        val fragment = (page as FragmentParentActivity).getCurrentFragment()!!
        TestBackend.waitFor { fragment.childFragmentManager.findFragmentByTag("NoticeDialog") != null }
        // The request body carries the capped amount as a JSON string value.
        assertTrue(backend.received.last { it.path == ApiUrl.Loan.borrowing }.body.contains("\"amount\":\"5000\""))
        val dialog = fragment.childFragmentManager.findFragmentByTag("NoticeDialog") as NoticeDialog
        val view = dialog.requireView()
        assertEquals("您借款的5000元在审核中，请耐心等待", view.findViewById<TextView>(R.id.tvContent).text.toString())
        // The dialog's cancel button opens the loan details page for order L20260101 and finishes
        // the borrowing page.
        view.findViewById<TextView>(R.id.tvCancel).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(LoanDetailsFragment::class.java.name, next.getStringExtra("fragment_name"))
        assertEquals("L20260101", next.getBundleExtra("fragment_args")!!.getString(LoanDetailsFragment.KEY_ORDER_NO))
        assertTrue(page.isFinishing)
    }
}
