/*
 * Stand-in for the shop's backend, for local runs and tests (see ShopServer): orders made from the
 * posted items (prices, points, freight, totals), their statuses, logistics and returns, the VIP
 * package purchase, and the payment calls. Payment is a billing stand-in: it answers a prepay and the
 * order stays unpaid; only an order whose total is zero is paid at once.
 */
package server;

import static server.ShopServer.fail;
import static server.Store.PAID;
import static server.Store.d;
import static server.Store.i;
import static server.Store.inc;
import static server.Store.now;
import static server.Store.obj;
import static server.Store.round2;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

final class OrderRoutes {
    private OrderRoutes() {}

    /** One posted order line: product, SKU and quantity. */
    record Line(JsonObject product, JsonObject sku, int qty) {}

    /** The post-payment lottery's prizes, in consume points, drawn with equal chance. */
    private static final double[] PRIZES = {0, 1, 2, 5, 10};
    private static final List<String> ADDRESS_KEYS =
            List.of("RECIPIENTS", "MOBILE", "PROVINCE", "CITY", "DISTRICT", "ADDRESS", "COUNTRY", "POSTAL_CODE");

    static void register(ShopServer s, Store st) {
        // Seed orders name their lines as the app does ("pntId&skuId&count|"); items and sums follow.
        for (JsonObject o : st.t("orders")) {
            JsonObject c = st.customer(s(o, "CON_ID"));
            head(o, c, st.get("addresses", s(o, "ADDRID"), "地址"));
            double goods = items(st, o, c, lines(st, s(o, "ITEMS_SPEC")), false);
            o.addProperty("ORDER_TOTAL", round2(goods + d(o, "FREIGHT")));
            o.remove("ITEMS_SPEC");
        }

        s.post("order/computeFreight", r -> {
            r.me();
            List<JsonObject> products = new ArrayList<>();
            String province = "";
            for (JsonElement e : r.body().getAsJsonArray()) {
                products.add(st.get("products", s(e.getAsJsonObject(), "PNT_ID"), "商品"));
                province = s(e.getAsJsonObject(), "PROVINCE");
            }
            return freight(st, products, province);
        });
        s.get("order/getReConsumeRate", r -> {
            st.customer(r.q("conId"));
            return s(st.settings, "RECONSUME_RATE");
        });
        s.post("order/newOrder", r -> {
            JsonObject me = r.me(), b = r.json();
            List<Line> lines = lines(st, s(b, "ITEMS"));
            JsonObject vipSku = i(b, "VIP_ORDER") == 1 ? first(CatalogRoutes.skus(st, CatalogRoutes.vipProduct(st, "VIP"))) : null;
            boolean vipPrice = vipSku != null || i(me, "LEVEL_NO") >= 1 || i(me, "IS_PLUS") == 1;
            double freight = freight(st, lines.stream().map(Line::product).collect(Collectors.toList()), s(b, "PROVINCE"))
                    + lines.stream().filter(l -> i(l.product(), "FREE_PNT") == 1).mapToDouble(l -> d(l.sku(), "EXPRESS_PRICE")).sum();
            JsonObject o = create(st, me, b, lines, vipPrice, freight, vipSku, vipSku == null ? 0 : d(vipSku, "SAL_PRICE"));
            return prepay(st, o, List.of("2", "4").contains(s(b, "PAYMENT_TYPEID")));
        });
        s.post("order/buyVipShop", r -> {
            // VIP_OR_SHOP 2: the shop-owner package (VIP level and a grant quota); 1: a super-VIP year.
            JsonObject me = r.me(), b = r.json();
            JsonObject p = CatalogRoutes.vipProduct(st, i(b, "VIP_OR_SHOP") == 2 ? "SHOP" : "VIP");
            JsonObject sku = st.get("skus", s(b, "SKU_ID"), "会员套餐");
            if (!s(sku, "PRODUCT_ID").equals(s(p, "ID"))) throw fail("会员套餐不存在");
            if (i(b, "PAYMENT_TYPEID") == 1 && d(b, "EXTEND_POINTS") < d(sku, "SAL_PRICE")) throw fail("积分不足");
            b.remove("POINT");
            b.remove("RECHARGE_POINTS");
            JsonObject o = create(st, me, b, List.of(new Line(p, sku, 1)), false, 0, sku, 0);
            return prepay(st, o, List.of(2, 4).contains(i(b, "PAYMENT_TYPEID")));
        });
        s.get("weixin/pay/wxPay", r -> {
            JsonObject o = unpaid(st, r.me(), r.q("orderId"));
            o.addProperty("PAYMENT_TYPEID", "3");
            o.addProperty("PAYMENT_TYPE", "微信app");
            JsonObject p = prepay(st, o, false);
            return Store.pick(p, "appid", "noncestr", "package", "partnerid", "paySign", "prepayid", "timestamp");
        });
        s.get("ali/pay/aliPay", r -> {
            JsonObject o = unpaid(st, r.me(), r.q("orderId"));
            o.addProperty("PAYMENT_TYPEID", r.q("payType"));
            o.addProperty("PAYMENT_TYPE", "支付宝app");
            o.addProperty("HB_FQ_NUM", r.q("HBFQNUM"));
            return aliOrder(st, s(o, "ORDER_NO"), d(o, "ORDER_TOTAL"));
        });

        s.get("order/getOrderLists", r -> {
            String status = r.q("status");
            return r.page(Store.newestFirst(st.where("orders", "CON_ID", s(st.customer(r.q("conId")), "ID")).stream()
                    .filter(o -> i(o, "STATUS") != 12 && (status.isEmpty() || s(o, "STATUS").equals(status)
                            || status.equals("2") && i(o, "STATUS") == 5)).collect(Collectors.toList())));
        });
        s.get("order/getOrderItems", r -> st.get("orders", r.q("orderId"), "订单"));
        s.get("order/orderStatusNum", r -> {
            List<JsonObject> mine = st.where("orders", "CON_ID", s(st.customer(r.q("conId")), "ID"));
            return obj("DFK", count(mine, 1), "DFH", count(mine, 2) + count(mine, 5), "DSH", count(mine, 6), "DPJ", count(mine, 7));
        });
        s.get("order/refund", r -> {
            // Cancelling a paid order that has not shipped: points and stock go back.
            JsonObject o = mine(st, r.me(), r.q("orderId"));
            if (i(o, "STATUS") != 2 && i(o, "STATUS") != 5) throw fail("当前订单不能取消");
            undo(st, o);
            return status(o, 4);
        });
        s.get("order/deleteOrder", r -> {
            JsonObject o = mine(st, r.me(), r.q("orderId"));
            if (i(o, "STATUS") == 1) undo(st, o);
            else if (i(o, "STATUS") != 4) throw fail("当前订单不能删除");
            return status(o, 12);
        });
        s.get("order/confirmOrder", r -> {
            // Receipt confirms the buyer's reward points and the referrer's commission.
            JsonObject o = st.get("orders", r.q("orderId"), "订单");
            if (i(o, "STATUS") != 6) throw fail("订单未在配送中");
            o.addProperty("CONFIRM_DT", now());
            for (JsonObject tx : st.where("transactions", "ORDER_ID", s(o, "ID"))) if (i(tx, "STATUS") == 0) st.confirm(tx);
            JsonObject ref = st.find("customers", "ID", s(st.customer(s(o, "CON_ID")), "RP_ID"));
            if (ref != null) {
                inc(ref, "COMMISSION_UNCFMD", -d(o, "REBATE_AMOUNT"));
                inc(ref, "COMMISSION_CFMD", d(o, "REBATE_AMOUNT"));
                inc(ref, "CAN_WD", d(o, "REBATE_AMOUNT"));
            }
            return status(o, 7);
        });
        s.get("order/getExpressTraces", r -> {
            JsonObject o = st.get("orders", r.q("orderId"), "订单");
            return o.has("EXPRESS") ? o.get("EXPRESS")
                    : obj("name", "", "logoUrl", "", "wayBillNo", "", "traces", new JsonArray());
        });
        s.get("order/orderDraw", r -> {
            // One draw per paid order; the prize, in consume points, is credited at once (0: none).
            JsonObject o = st.get("orders", r.q("orderId"), "订单"), c = st.customer(r.q("conId"));
            if (!s(o, "CON_ID").equals(s(c, "ID"))) throw fail("订单不存在");
            if (!PAID.contains(i(o, "STATUS"))) throw fail("订单未支付");
            if (o.has("DRAW_POINTS")) throw fail("该订单已抽奖");
            double prize = PRIZES[ThreadLocalRandom.current().nextInt(PRIZES.length)];
            o.addProperty("DRAW_POINTS", prize);
            if (prize > 0) st.points(c, prize, 2, "订单抽奖", 1, null, s(o, "ID"));
            return prize;
        });
        s.get("request/applyForRefund", r -> {
            JsonObject o = mine(st, r.me(), r.q("orderId"));
            if (i(o, "STATUS") != 6) throw fail("当前订单不能退货");
            JsonArray pics = new JsonArray();
            for (String k : List.of("pic1", "pic2", "pic3")) if (!r.q(k).isEmpty()) pics.add(r.q(k));
            o.add("REFUND", obj("returnReason", r.qi("returnReason", 1), "remark", r.q("remark"), "pics", pics));
            return status(o, 8);
        });
        s.get("order/getCheapTotal", r -> round2(st.where("orders", "CON_ID", s(st.customer(r.q("conId")), "ID")).stream()
                .filter(o -> PAID.contains(i(o, "STATUS"))).mapToDouble(o -> d(o, "CHEAP_AMOUNT")).sum()));
        s.get("order/updateOrderStatus13", r -> {
            // Received orders whose every item has been reviewed become "evaluated".
            for (JsonObject o : st.where("orders", "CON_ID", s(st.customer(r.q("conId")), "ID"))) {
                boolean reviewed = Store.list(o.getAsJsonArray("ITEMS")).stream().allMatch(x -> i(x, "COMMENT_TAG") == 1);
                if (i(o, "STATUS") == 7 && reviewed) status(o, 13);
            }
            return true;
        });
    }

    static List<Line> lines(Store st, String spec) {
        List<Line> lines = new ArrayList<>();
        for (String part : spec.split("\\|")) {
            if (part.isBlank()) continue;
            String[] f = part.trim().split("&");
            int qty;
            try {
                qty = Integer.parseInt(f[2].trim());
            } catch (RuntimeException e) {
                qty = 0;
            }
            if (f.length != 3 || qty < 1) throw fail("商品数量有误");
            JsonObject p = st.get("products", f[0], "商品"), sku = st.get("skus", f[1], "商品规格");
            if (!s(sku, "PRODUCT_ID").equals(s(p, "ID"))) throw fail("商品规格不存在");
            lines.add(new Line(p, sku, qty));
        }
        if (lines.isEmpty()) throw fail("请选择商品");
        return lines;
    }

    /**
     * Prices the lines into a new order. Goods at the customer's price; consume points, then recharge
     * points, come off the goods (not for goods that all give no cash back); freight is added; extend
     * points come off the rest; a VIP fee is added last. The points are taken at once.
     */
    private static JsonObject create(Store st, JsonObject me, JsonObject b, List<Line> lines, boolean vipPrice,
                                     double freight, JsonObject vipSku, double vipFee) {
        for (Line l : lines) if (i(l.sku(), "STOCK") < l.qty()) throw fail(s(l.product(), "PRODUCT_NAME") + "库存不足");
        if (s(b, "ADDRID").isEmpty()) throw fail("请选择收货地址");
        double pts = Math.max(0, d(b, "POINT")), rch = Math.max(0, d(b, "RECHARGE_POINTS")), ext = Math.max(0, d(b, "EXTEND_POINTS"));
        if (pts > d(me, "CONSUME_POINTS") || rch > d(me, "RECHARGE_POINTS") || ext > d(me, "EXTEND_POINTS")) throw fail("积分不足");
        JsonObject o = st.blank("orders");
        o.addProperty("ID", st.nextId());
        o.addProperty("CREATE_DT", now());
        head(o, me, b);
        o.addProperty("ADDRID", s(b, "ADDRID"));
        for (String k : List.of("PAYMENT_TYPEID", "PAYMENT_TYPE", "HB_FQ_NUM", "REMARK")) o.addProperty(k, s(b, k));
        for (String k : List.of("ORDER_TYPE", "CHANNEL", "VIP_OR_SHOP")) o.addProperty(k, i(b, k));
        double goods = items(st, o, me, lines, vipPrice);
        boolean noCashBack = lines.stream().allMatch(l -> i(l.product(), "IS_REBATE") == 1);
        pts = noCashBack ? 0 : Math.min(pts, goods);
        rch = noCashBack ? 0 : Math.min(rch, goods - pts);
        double cash = round2(goods - pts - rch);
        ext = Math.min(ext, cash + freight);
        o.addProperty("FREIGHT", round2(freight));
        o.addProperty("INTEGRAL_AMOUNT", round2(pts + rch));
        o.addProperty("RECHARGE_POINTS", round2(rch));
        o.addProperty("EXTEND_POINTS", round2(ext));
        o.addProperty("ORDER_TOTAL", round2(cash + freight - ext + vipFee));
        o.addProperty("SELF_INTEGRAL", noCashBack ? 0 : round2(cash * d(st.settings, "REWARD_RATE")));
        o.addProperty("REBATE_BASE", cash);
        o.addProperty("VIP_ORDER", vipSku == null ? 0 : 1);
        if (vipSku != null) o.addProperty("VIP_SKU_ID", s(vipSku, "ID"));
        if (pts > 0) st.points(me, -pts, 1, "订单抵扣", 1, null, s(o, "ID"));
        inc(me, "RECHARGE_POINTS", -rch);
        inc(me, "EXTEND_POINTS", -ext);
        st.t("orders").add(o);
        if (d(o, "ORDER_TOTAL") == 0) paid(st, o);
        return o;
    }

    /** The order's number and its snapshot of the customer and the delivery address. */
    private static void head(JsonObject o, JsonObject c, JsonObject address) {
        o.addProperty("ORDER_NO", "YS" + s(o, "CREATE_DT").replaceAll("\\D", "") + s(o, "ID"));
        for (String k : List.of("CON_NAME", "CON_NO", "PIC", "RP_ID", "RP_NAME", "RP_NO")) o.addProperty(k, s(c, k));
        o.addProperty("CON_ID", s(c, "ID"));
        for (String k : ADDRESS_KEYS) o.addProperty(k, s(address, k));
    }

    /** Writes the order's items and list-price sums, takes the stock, and gives the goods total. */
    private static double items(Store st, JsonObject o, JsonObject c, List<Line> lines, boolean vipPrice) {
        JsonArray items = new JsonArray();
        double goods = 0, list = 0;
        for (Line l : lines) {
            JsonObject p = l.product(), sku = l.sku();
            boolean special = i(p, "IS_SPECIAL") == 1 && st.where("relations", "CON_ID", s(c, "ID")).stream()
                    .noneMatch(x -> s(x, "PRODUCT_ID").equals(s(p, "ID")));
            double price = special ? d(sku, "SPECIAL_PRICE") : vipPrice && d(sku, "VIP_PRICE") > 0 ? d(sku, "VIP_PRICE") : d(sku, "SAL_PRICE");
            JsonObject it = st.blank("items");
            for (String k : List.of("ORDER_NO", "CON_ID", "CON_NAME", "CON_NO")) it.addProperty(k, s(o, k));
            it.addProperty("ID", st.nextId());
            it.addProperty("ORDER_ID", s(o, "ID"));
            it.addProperty("PNT_ID", s(p, "ID"));
            it.addProperty("PNT_NAME", s(p, "PRODUCT_NAME"));
            it.addProperty("CATEGORY", s(p, "CATEGORY"));
            it.addProperty("SKU_ID", s(sku, "ID"));
            it.addProperty("SKU_NAME", s(sku, "SKU"));
            it.addProperty("THUMB_URL", s(sku, "THUMB_URL").isEmpty() ? s(p, "THUMB_URL") : s(sku, "THUMB_URL"));
            it.addProperty("QUANTITY", l.qty());
            it.addProperty("SALE_PRICE", price);
            it.addProperty("AMOUNT", round2(price * l.qty()));
            it.addProperty("SPECIAL_FIRST", special ? 1 : 0);
            it.addProperty("CREATE_DT", s(o, "CREATE_DT"));
            items.add(it);
            sku.addProperty("STOCK", i(sku, "STOCK") - l.qty());
            goods += price * l.qty();
            list += d(sku, "SAL_PRICE") * l.qty();
        }
        o.add("ITEMS", items);
        o.addProperty("PNT_AMOUNT", round2(list));
        o.addProperty("CHEAP_AMOUNT", round2(list - goods));
        return round2(goods);
    }

    /** Payment done: the reward (unconfirmed until receipt), the referrer's commission, first buys, VIP grants. */
    static void paid(Store st, JsonObject o) {
        JsonObject c = st.customer(s(o, "CON_ID"));
        o.addProperty("PAY_DT", now());
        status(o, 2);
        c.addProperty("CON_TYPE", 1);
        if (d(o, "SELF_INTEGRAL") > 0) st.points(c, d(o, "SELF_INTEGRAL"), 2, "购物奖励", 0, null, s(o, "ID"));
        JsonObject ref = st.find("customers", "ID", s(c, "RP_ID"));
        if (ref != null) {
            o.addProperty("REBATE_AMOUNT", round2(d(o, "REBATE_BASE") * d(st.settings, "COMMISSION_RATE")));
            inc(ref, "COMMISSION_UNCFMD", d(o, "REBATE_AMOUNT"));
        }
        for (JsonObject it : Store.list(o.getAsJsonArray("ITEMS"))) {
            if (i(it, "SPECIAL_FIRST") == 1) st.add("relations", obj("CON_ID", s(c, "ID"), "CON_NO", s(c, "CON_NO"),
                    "CON_NAME", s(c, "CON_NAME"), "PRODUCT_ID", s(it, "PNT_ID"), "ENABLED", 1));
        }
        if (!s(o, "VIP_SKU_ID").isEmpty()) {
            if (i(o, "VIP_OR_SHOP") == 2) {
                c.addProperty("LEVEL_NO", Math.max(1, i(c, "LEVEL_NO")));
                c.addProperty("IS_VIP", 1);
                c.addProperty("VIP_NUM", i(c, "VIP_NUM") + i(st.get("skus", s(o, "VIP_SKU_ID"), "会员套餐"), "VIP_NUM"));
            } else {
                AccountRoutes.plus(c);
            }
        }
    }

    /** Gives back what an order took: points, stock, its pending reward and commission. */
    private static void undo(Store st, JsonObject o) {
        JsonObject c = st.customer(s(o, "CON_ID"));
        double pts = round2(d(o, "INTEGRAL_AMOUNT") - d(o, "RECHARGE_POINTS"));
        if (pts > 0) st.points(c, pts, 5, "订单退回", 1, null, s(o, "ID"));
        inc(c, "RECHARGE_POINTS", d(o, "RECHARGE_POINTS"));
        inc(c, "EXTEND_POINTS", d(o, "EXTEND_POINTS"));
        for (JsonObject it : Store.list(o.getAsJsonArray("ITEMS"))) {
            JsonObject sku = st.find("skus", "ID", s(it, "SKU_ID"));
            if (sku != null) sku.addProperty("STOCK", i(sku, "STOCK") + i(it, "QUANTITY"));
        }
        for (JsonObject tx : st.where("transactions", "ORDER_ID", s(o, "ID"))) if (i(tx, "STATUS") == 0) tx.addProperty("STATUS", 2);
        JsonObject ref = st.find("customers", "ID", s(c, "RP_ID"));
        if (ref != null && !s(o, "PAY_DT").isEmpty()) inc(ref, "COMMISSION_UNCFMD", -d(o, "REBATE_AMOUNT"));
    }

    static double freight(Store st, List<JsonObject> products, String province) {
        if (products.stream().allMatch(p -> i(p, "FREE_PNT") == 1)) return 0;
        JsonObject f = st.settings.getAsJsonObject("FREIGHT");
        return d(f, f.has(province) ? province : "default");
    }

    /** The billing stand-in's prepay answer for the pay SDKs; nothing here marks the order paid. */
    private static JsonObject prepay(Store st, JsonObject o, boolean ali) {
        // The prepayid here is just "wx" plus the order number and paySign is the fixed text
        // "unsigned". With WeChat Pay, the prepay id is issued by WeChat's own order call, and the
        // app SDK expects paySign to be a signature computed over these fields.
        double total = d(o, "ORDER_TOTAL");
        return obj("orderId", s(o, "ID"), "orderNo", s(o, "ORDER_NO"), "orderTotal", total,
                "point", s(o, "SELF_INTEGRAL"), "aliPayOrderInfo", ali && total > 0 ? aliOrder(st, s(o, "ORDER_NO"), total) : null,
                "appid", s(st.settings, "WX_APPID"), "partnerid", s(st.settings, "WX_PARTNER_ID"),
                "prepayid", "wx" + s(o, "ORDER_NO"), "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(Instant.now().getEpochSecond()), "paySign", "unsigned");
    }

    /**
     * This order string carries sign=unsigned and sets out_trade_no and total_amount as top-level
     * parameters. An Alipay app payment string is instead signed with the merchant's key and
     * carries those trade details inside biz_content.
     */
    static String aliOrder(Store st, String orderNo, double total) {
        return "app_id=" + s(st.settings, "ALI_APPID") + "&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                + "&total_amount=" + String.format(Locale.ROOT, "%.2f", total) + "&sign=unsigned";
    }

    /** An order item of the customer, found by its id. */
    static JsonObject item(Store st, String itemId, String conId) {
        for (JsonObject o : st.where("orders", "CON_ID", conId)) {
            for (JsonObject it : Store.list(o.getAsJsonArray("ITEMS"))) if (s(it, "ID").equals(itemId)) return it;
        }
        throw fail("订单商品不存在");
    }

    private static JsonObject mine(Store st, JsonObject me, String orderId) {
        JsonObject o = st.get("orders", orderId, "订单");
        if (!s(o, "CON_ID").equals(s(me, "ID"))) throw fail("订单不存在");
        return o;
    }

    private static JsonObject unpaid(Store st, JsonObject me, String orderId) {
        JsonObject o = mine(st, me, orderId);
        if (i(o, "STATUS") != 1) throw fail("订单状态已变更");
        return o;
    }

    private static boolean status(JsonObject o, int status) {
        o.addProperty("STATUS", status);
        o.addProperty("UPDATE_DT", now());
        return true;
    }

    private static long count(List<JsonObject> orders, int status) {
        return orders.stream().filter(o -> i(o, "STATUS") == status).count();
    }

    private static JsonObject first(JsonArray a) {
        if (a.size() == 0) throw fail("会员套餐不存在");
        return a.get(0).getAsJsonObject();
    }

    static boolean thisMonth(String date) { return date.startsWith(LocalDate.now().toString().substring(0, 7)); }
}
