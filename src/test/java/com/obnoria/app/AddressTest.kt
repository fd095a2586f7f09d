/*
 * Drives MyAddressListActivity under Robolectric and checks its list against the addresses the
 * server returns for the signed-in customer. Helpers open the screen, read the list adapter's
 * rows, read the stored addresses through HttpHelp, and reach the edit form hosted in the
 * comment_inset container. The form must be open before form() or save() is called, or the !!
 * throws. Each test signs in before it opens the screen.
 */
package com.obnoria.app

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obnoria.app.activity.MyAddressListActivity
import com.obnoria.app.bean.AddressBean
import com.obnoria.app.bean.AddressToServerBean
import com.obnoria.app.http.HttpHelp
import com.qmuiteam.qmui.widget.QMUITopBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The customer's addresses: listed, created, edited, deleted and picked. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {
    /**
     * Runs after every test, pass or fail, so the next test does not start signed in.
     */
    @After
    fun signOut() {
        Robo.signOut()
    }

    private fun open() = Robolectric.buildActivity(MyAddressListActivity::class.java).setup().get()

    private fun rows(screen: MyAddressListActivity) =
        (screen.findViewById<RecyclerView>(R.id.rv_common).adapter as BaseQuickAdapter<*, *>).data.map { it as AddressBean }

    /**
     * Blocks on the first emission, so it returns the server's list at call time, whatever the
     * screen has loaded.
     */
    private fun stored() = HttpHelp.build().getAddress().blockingFirst().data

    private fun form(screen: MyAddressListActivity) = screen.supportFragmentManager.findFragmentById(R.id.comment_inset)!!.requireView()

    /**
     * Saving goes through a view found by id inside the form's top bar, not through a button in
     * the form body.
     */
    private fun save(screen: MyAddressListActivity) = form(screen).findViewById<QMUITopBar>(R.id.Address_Top).findViewById<View>(2).performClick()

    /** Taps the edit icon of a row, or the row itself. */
    private fun tap(screen: MyAddressListActivity, row: Int, icon: Boolean = true) {
        // The clock is advanced first so pending list updates settle. If the row is not laid out,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        Robo.advance(100)
        val item = screen.findViewById<RecyclerView>(R.id.rv_common).findViewHolderForAdapterPosition(row)!!.itemView
        (if (icon) item.findViewById(R.id.iv_addressList_edit) else item).performClick()
        // Only the edit icon opens the form. A plain row tap picks the address instead, so nothing
        // is awaited then.
        if (icon) Robo.waitUntil { screen.supportFragmentManager.findFragmentById(R.id.comment_inset)?.view != null }
    }

    /** Opens a new address and fills it in, the region chosen with the city picker. */
    private fun fillNew(screen: MyAddressListActivity, mobile: String) {
        screen.findViewById<View>(R.id.btn_comment).performClick()
        Robo.waitUntil { screen.supportFragmentManager.findFragmentById(R.id.comment_inset)?.view != null }
        form(screen).findViewById<EditText>(R.id.et_Consignee).setText("王小明")
        form(screen).findViewById<EditText>(R.id.et_Phone_number).setText(mobile)
        form(screen).findViewById<EditText>(R.id.et_StreetAddress).setText("长安街1号")
        form(screen).findViewById<View>(R.id.tv_Location).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The region text is set after the picker closes, so it is polled until it appears.
        Robo.waitUntil { form(screen).findViewById<TextView>(R.id.tv_Location).text.startsWith("北京市") }
    }

    @Test
    fun addressesAreCreatedEditedPickedAndDeleted() {
        Robo.signIn("13914000010")
        var screen = open()
        fillNew(screen, "13914000010")
        save(screen)
        // waitUntil returns whether the condition came true in time, which assertTrue checks.
        assertTrue(Robo.waitUntil { rows(screen).size == 1 })
        // The first saved address is expected to be the default (mISDEFAULT 1), though the default
        // switch was never pressed.
        rows(screen)[0].run { assertEquals(listOf("王小明", "13914000010", "北京市", "北京市", "东城区", "长安街1号", 1),
            listOf(mRECIPIENTS, mMOBILE, mPROVINCE, mCITY, mDISTRICT, mADDRESS, mISDEFAULT)) }

        tap(screen, 0)
        form(screen).findViewById<EditText>(R.id.et_StreetAddress).setText("长安街2号")
        save(screen)
        assertTrue(Robo.waitUntil { rows(screen)[0].mADDRESS == "长安街2号" })

        // A plain row tap returns the chosen address to the caller: RESULT_OK, the bean under
        // RESULT_ADDRESS_BEAN with the stored id, and a finishing screen.
        tap(screen, 0, icon = false)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(stored()[0].mID, shadowOf(screen).resultIntent.getParcelableExtra<AddressBean>(MyAddressListActivity.RESULT_ADDRESS_BEAN)!!.mID)
        assertTrue(screen.isFinishing)

        // The picked screen has finished, so a fresh one is opened to delete the address.
        screen = open()
        assertTrue(Robo.waitUntil { rows(screen).size == 1 })
        tap(screen, 0)
        form(screen).findViewById<View>(R.id.btn_deleteAddress).performClick()
        // Both the shown list and the server must be empty.
        assertTrue(Robo.waitUntil { rows(screen).isEmpty() && stored().isEmpty() })
    }

    @Test
    fun theMobileNeedsElevenDigitsInANewOrEditedAddressAndTheDefaultMovesButCannotBeDropped() {
        Robo.signIn("13914000011")
        // Both addresses are created on the server with IS_DEFAULT 0, yet the test then expects
        // one of them to be listed as the default.
        repeat(2) { HttpHelp.build().createAddress(addressBean = AddressToServerBean(IS_DEFAULT = 0, conId = UserInfo.conId)).blockingFirst() }
        val screen = open()
        assertTrue(Robo.waitUntil { rows(screen).size == 2 })
        // Ten digits, one short, so saving must be refused with the incomplete-info toast while
        // the server keeps its two addresses.
        fillNew(screen, "1391400001")
        save(screen)
        assertEquals("请检查信息是否填写完整", ShadowToast.getTextOfLatestToast())
        assertEquals(2, stored().size)
        // Back leaves the refused form before the next row is tapped.
        screen.onBackPressed()

        // With two rows, first is 0 or 1, so 1 - first is the other row.
        val first = rows(screen).indexOfFirst { it.mISDEFAULT == 1 }
        tap(screen, first)
        // Pressing default on the current default is refused with a toast, and the address stays
        // default.
        form(screen).findViewById<View>(R.id.btn_set_default).performClick()
        assertEquals("默认地址不允许取消！", ShadowToast.getTextOfLatestToast())
        // Marking it offline leaves cb_set_default unchecked, yet after saving the row keeps
        // mISDEFAULT 1 beside mISOFFLINE 1.
        form(screen).findViewById<View>(R.id.btn_set_office).performClick()
        assertEquals(false, form(screen).findViewById<CheckBox>(R.id.cb_set_default).isChecked)
        save(screen)
        assertTrue(Robo.waitUntil { rows(screen)[first].mISOFFLINE == 1 })
        assertEquals(1, rows(screen)[first].mISDEFAULT)

        tap(screen, 1 - first)
        // Making the other row default moves the flag: the server then holds exactly one default,
        // this row.
        form(screen).findViewById<View>(R.id.btn_set_default).performClick()
        save(screen)
        assertTrue(Robo.waitUntil { rows(screen)[1 - first].mISDEFAULT == 1 })
        assertEquals(rows(screen)[1 - first].mID, stored().single { it.mISDEFAULT == 1 }.mID)

        // An edit is checked as a new address is: nothing is sent.
        tap(screen, first)
        form(screen).findViewById<EditText>(R.id.et_Phone_number).setText("1391400001")
        // The earlier refusal left the same toast text, so it is cleared to make the next assert
        // prove a new toast.
        ShadowToast.reset()
        save(screen)
        assertEquals("请检查信息是否填写完整", ShadowToast.getTextOfLatestToast())
        assertTrue(stored().none { it.mMOBILE == "1391400001" })
        screen.onBackPressed()

        // A new address can be made the default.
        fillNew(screen, "13914000011")
        // A new address can take the default from the existing one. Afterwards the only default on
        // the server is the new 王小明 entry.
        form(screen).findViewById<View>(R.id.btn_set_default).performClick()
        save(screen)
        assertTrue(Robo.waitUntil { rows(screen).size == 3 })
        assertEquals("王小明", stored().single { it.mISDEFAULT == 1 }.mRECIPIENTS)
    }
}
