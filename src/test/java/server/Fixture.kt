package server

import com.google.gson.JsonObject

/** Test data that no route gives a fresh customer (withdrawable points, a tax rate, rebates): the running stand-in server's records. */
object Fixture {
    fun customer(server: ShopServer, mobile: String): JsonObject = server.store.find("customers", "MOBILE", mobile)

    fun add(server: ShopServer, table: String, row: JsonObject): JsonObject = server.store.add(table, row)

    fun dict(server: ShopServer): JsonObject = server.store.dict
}
