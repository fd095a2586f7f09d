/*
 * Test-only: what happens to an order outside the app, on the stand-in backend (see ShopServer): the
 * payment service confirms it paid, the shop ships it, the customer has received it. Only tests mark
 * an order paid; the app's own payments stay unpaid.
 */
package server

/** Moves an order of this backend on to the status; an unpaid order is first paid. */
fun ShopServer.moveOrder(orderId: String, status: Int) = synchronized(store) {
    val order = store.get("orders", orderId, "订单")
    if (Store.i(order, "STATUS") == 1) OrderRoutes.paid(store, order)
    order.addProperty("STATUS", status)
}
