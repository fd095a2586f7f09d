/*
 * Runs the app's own HTTP client against an in-process ShopServer for the whole class, starting
 * the server once and stopping it after the last test. The server listens on a free port, and the
 * client finds it through the obnoria.server system property. A handler on the "shop-server"
 * logger copies every log message into a shared list. sendCode reads verification codes from that
 * list instead of an SMS. The tests share one server and its data, so each test uses its own
 * mobile number, and lookups such as single() only ever see that test's customer.
 */
package com.obnoria.app.http

import com.obnoria.app.bean.AddressToServerBean
import com.obnoria.app.bean.OrderBean
import com.obnoria.app.mvp.presenter.EnsureOrderPresenter.ComputeFreightBean
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import server.ShopServer

/** The app's own client, HttpHelp.build() pointed by obnoria.server, against the stand-in backend. */
class ShopBackendTest {
    companion object {
        private lateinit var server: ShopServer
        /**
         * Filled by the handler and kept across all tests, so older codes stay in it; sendCode
         * searches from the end.
         */
        private val log = mutableListOf<String>()
        private val logged = object : Handler() {
            override fun publish(record: LogRecord) { log += record.message }
            override fun flush() {}
            override fun close() {}
        }

        @BeforeClass @JvmStatic
        fun start() {
            // Port 0 lets the server pick a free port, which port() reads back below.
            server = ShopServer.start(0)
            // After the start: the server holds its logger, which the log manager alone would hold only weakly.
            Logger.getLogger("shop-server").addHandler(logged)
            System.setProperty("obnoria.server", "http://127.0.0.1:${server.port()}")
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("obnoria.server")
            Logger.getLogger("shop-server").removeHandler(logged)
            server.stop()
        }
    }

    private val api = HttpHelp.build()

    /** Asks for a code and reads it from the server's log, where it stands in for the SMS. */
    private fun sendCode(mobile: String): String {
        assertTrue(api.sendVerificationCode(mobile, "YOUR_VERIFY_CODE_MD5").blockingFirst().data)
        // The newest message for this number wins, so an earlier request's code is never used. Its
        // last six characters are taken as the code.
        return log.last { it.startsWith("verify code for $mobile") }.takeLast(6)
    }

    private fun login(mobile: String, code: String) =
        api.login(mutableMapOf("mobile" to mobile, "verifyCode" to code, "deviceSn" to ""))!!.blockingFirst()

    @Test
    fun loginTakesOnlyTheLoggedCode() {
        val code = sendCode("13900000001")
        // Adds one and wraps within six digits, so the result always differs from the real code.
        // For example, "999999" becomes "000000" and "004211" becomes "004212".
        val wrong = login("13900000001", ((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0'))
        assertEquals(1, wrong.result)
        assertEquals("验证码错误", wrong.errorData)
        val user = login("13900000001", code).data
        assertEquals("13900000001", user.mMOBILE)
        assertTrue(!user.mTOKEN.isNullOrEmpty())
    }

    @Test
    fun addressIsListedUntilDeleted() {
        val user = login("13900000002", sendCode("13900000002")).data
        val token = user.mTOKEN!!
        assertTrue(api.createAddress(token, AddressToServerBean(RECIPIENTS = "王五", conId = user.mID))!!.blockingFirst().data)
        // single() also fails the test if the new customer has anything but exactly one address.
        val listed = api.getAddress(token, user.mID!!).blockingFirst().data.single()
        assertEquals("王五", listed.mRECIPIENTS)
        assertTrue(api.deleteAddress(listed.mID!!, token).blockingFirst().data)
        assertTrue(api.getAddress(token, user.mID!!).blockingFirst().data.isEmpty())
    }

    @Test
    fun orderOfTwoItemsListsBothWithTheTotal() {
        val user = login("13900000003", sendCode("13900000003")).data
        val token = user.mTOKEN!!
        val conId = user.mID!!
        api.createAddress(token, AddressToServerBean(conId = conId))!!.blockingFirst()
        val address = api.getAddress(token, conId).blockingFirst().data[0]
        val serum = api.getProductDetails("1").blockingFirst().data.mSkuList[0]
        val lipstick = api.getProductDetails("3").blockingFirst().data.mSkuList[0]
        val lines = mutableListOf(ComputeFreightBean("1", address.mPROVINCE!!), ComputeFreightBean("3", address.mPROVINCE!!))
        val freight = api.getFreight(lines, token).blockingFirst().data
        // Each line is product id, SKU id and quantity joined by '&' and ended by '|'. Here that
        // is one item of product 1 and two of product 3.
        val order = OrderBean(1, "1&${serum.mID}&1|3&${lipstick.mID}&2|", "3", freight.toString(), "0.00", "", CON_ID = conId)
        order.setAddress(address)
        val pay = api.startPayBean(order, token)!!.blockingFirst().data
        val listed = api.getAllMyOrder(conId, 1, 10, null).blockingFirst().data.mListItem.single()
        assertEquals(pay.mOrderId, listed.mID)
        assertEquals(listOf(1, 2), listed.mITEMS.map { it.mQUANTITY })
        // The expected total is serum + 2 × lipstick + freight, for example 100 + 2×50 + 10 = 210,
        // within a 0.001 float tolerance.
        assertEquals(serum.mSALPRICE + 2 * lipstick.mSALPRICE + freight, listed.mORDERTOTAL, 0.001f)
        // Status 1 is unpaid: the app's own payment leaves an order unpaid, and only test code
        // moves it on.
        assertEquals(1, listed.mSTATUS)
    }
}
