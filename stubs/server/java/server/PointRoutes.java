/*
 * Stand-in for the shop's backend, for local runs and tests (see ShopServer): points and their
 * ledger, gifts, top-up packages (paid through the billing stand-in, so they stay unpaid), the
 * promotion commission and its lists, its conversion to consume points, withdrawals to a bank card
 * or Alipay, bank cards, and the rebates on members' top-ups.
 */
package server;

import static server.ShopServer.fail;
import static server.Store.d;
import static server.Store.i;
import static server.Store.inc;
import static server.Store.now;
import static server.Store.obj;
import static server.Store.round2;
import static server.Store.s;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class PointRoutes {
    private PointRoutes() {}

    static void register(ShopServer s, Store st) {
        s.get("ext/getAllPoints", r -> {
            JsonObject c = st.customer(r.q("conId"));
            return obj("EXTEND_POINTS", d(c, "EXTEND_POINTS"), "CONSUME_POINTS", d(c, "CONSUME_POINTS"),
                    "RECHARGE_POINTS", d(c, "RECHARGE_POINTS"));
        });
        s.get("ext/getExtPoints", r -> {
            JsonObject c = st.customer(r.q("conId"));
            // Spent on orders (type 1), less what cancelled orders gave back (type 5).
            double used = -st.where("transactions", "CON_ID", s(c, "ID")).stream()
                    .filter(t -> i(t, "POINTS_TYPE") == 1 || i(t, "POINTS_TYPE") == 5).mapToDouble(t -> d(t, "POINTS_QTY")).sum();
            return obj("POINTS_ENABLED", d(c, "CONSUME_POINTS"), "POINTS_USED", round2(used));
        });
        s.get("ext/getPointTransList", r -> r.page(Store.newestFirst(st.where("transactions", "CON_ID",
                s(st.customer(r.q("conId")), "ID")).stream().filter(t -> s(t, "STATUS").equals(r.q("status")))
                .collect(Collectors.toList()))));
        s.get("ext/pointsTransfer", r -> {
            JsonObject from = st.customer(r.q("conId")), to = st.find("customers", "CON_NO", r.q("toConNo"));
            double num = r.qd("num");
            if (to == null) throw fail("会员号不存在");
            if (to == from) throw fail("不能赠送给自己");
            if (num <= 0) throw fail("赠送数量有误");
            if (num > d(from, "CONSUME_POINTS")) throw fail("积分不足");
            st.points(from, -num, 3, "赠送积分", 1, to, "");
            st.points(to, num, 3, "获赠积分", 1, from, "");
            return true;
        });
        s.get("points/order/getPointsOrderParam", r -> st.sorted(st.where("rechargePackages", "ENABLED", "1")));
        s.get("points/order/buyPoints", r -> {
            // A top-up order left unpaid; its points would come on payment, which the stand-in never makes.
            JsonObject c = r.me(), pkg = st.get("rechargePackages", r.q("paramId"), "充值套餐");
            if (!List.of("2", "3", "4").contains(r.q("payType"))) throw fail("支付方式有误");
            JsonObject o = st.add("pointOrders", obj("CON_ID", s(c, "ID"), "PARAM_ID", s(pkg, "ID"),
                    "AMOUNT", d(pkg, "RECHARGE_AMOUNT"), "GAIN_POINTS", d(pkg, "GAIN_POINTS"), "PAY_TYPE", r.q("payType"),
                    "HB_FQ_NUM", r.q("HB_FQ_NUM"), "STATUS", 1));
            String no = "CZ" + s(o, "CREATE_DT").replaceAll("\\D", "") + s(o, "ID");
            o.addProperty("ORDER_NO", no);
            // WeChat Pay parameters are made up here. The prepayid is built from the order number
            // and paySign is the fixed text "unsigned". In real WeChat Pay, the prepay ID is
            // issued by WeChat when the order is placed, and the app-pay sign is computed over
            // these fields with the merchant's key.
            return obj("aliBuyPoints", r.q("payType").equals("3") ? "" : OrderRoutes.aliOrder(st, no, d(pkg, "RECHARGE_AMOUNT")),
                    "appid", s(st.settings, "WX_APPID"), "partnerid", s(st.settings, "WX_PARTNER_ID"), "prepayid", "wx" + no,
                    "package", "Sign=WXPay", "noncestr", s(o, "ID") + no.hashCode(),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "paySign", "unsigned");
        });

        s.get("contract/getInfo", r -> {
            JsonObject c = r.me();
            String id = s(c, "ID");
            List<JsonObject> confirmed = downlineOrders(st, id, o -> List.of(7, 13).contains(i(o, "STATUS")));
            return obj("POINTS_CFMD", d(c, "COMMISSION_CFMD"), "EXT_POINTS_TOTAL", round2(d(c, "COMMISSION_CFMD") + d(c, "COMMISSION_UNCFMD")),
                    "MONTHLY_POINTS", round2(confirmed.stream().filter(o -> OrderRoutes.thisMonth(s(o, "CONFIRM_DT")))
                            .mapToDouble(o -> d(o, "REBATE_AMOUNT")).sum()),
                    "CAN_WD", d(c, "CAN_WD"), "SUB_NUM", st.downline(id).size(), "CFMD_ORDER", confirmed.size(),
                    "UNCFMD_ORDER", downlineOrders(st, id, PointRoutes::unconfirmed).size(),
                    "LEVELNAME", st.settings.getAsJsonArray("LEVEL_NAMES").get(i(c, "LEVEL_NO")).getAsString());
        });
        s.post("order/cfmdCommissionOrder", r ->
                r.page(downlineOrders(st, s(r.me(), "ID"), o -> List.of(7, 13).contains(i(o, "STATUS")))));
        s.post("order/unCfmdcommissionOrder", r -> r.page(downlineOrders(st, s(r.me(), "ID"), PointRoutes::unconfirmed)));
        s.post("customer/subCustomerRankList", r -> {
            List<JsonObject> rows = st.downline(s(r.me(), "ID")).stream().map(c -> {
                List<JsonObject> sub = st.downline(s(c, "ID"));
                return obj("ID", s(c, "ID"), "CON_NAME", s(c, "CON_NAME"), "CON_NO", s(c, "CON_NO"), "PIC", s(c, "PIC"),
                        "LEVEL_NO", i(c, "LEVEL_NO"), "SUB_NUM", sub.size(),
                        "VIPNUM", sub.stream().filter(x -> i(x, "IS_PLUS") == 1).count());
            }).sorted((a, b) -> i(b, "SUB_NUM") - i(a, "SUB_NUM")).collect(Collectors.toList());
            return r.page(rows);
        });
        s.get("withdraw/request/getCommission", r -> {
            JsonObject c = st.customer(r.q("conId"));
            return obj("COMMISSION_CFMD", d(c, "COMMISSION_CFMD"), "COMMISSION_UNCFMD", d(c, "COMMISSION_UNCFMD"),
                    "COMMISSION_TOTAL", round2(d(c, "COMMISSION_CFMD") + d(c, "COMMISSION_UNCFMD")));
        });
        s.get("withdraw/request/getManagementAward", r -> {
            List<JsonObject> awards = st.where("awards", "CON_ID", s(st.customer(r.q("conId")), "ID"));
            return obj("MMA_TOTAL", round2(awards.stream().mapToDouble(a -> d(a, "AMOUNT")).sum()),
                    "AMOUNT_MONTH", round2(awards.stream().filter(a -> i(a, "YEAR") == r.qi("year", 0)
                            && i(a, "MONTH") == r.qi("month", 0)).mapToDouble(a -> d(a, "AMOUNT")).sum()));
        });
        s.get("withdraw/request/getPointsChange", r ->
                r.page(Store.newestFirst(st.where("pointsChanges", "CON_ID", s(st.customer(r.q("conId")), "ID")))));
        s.get("withdraw/request/pointsChange", r -> {
            // Withdrawable promotion points become consume points one for one; the row is the conversion history's.
            JsonObject c = st.customer(r.q("conId"));
            double points = r.qd("points");
            if (points <= 0) throw fail("转换积分有误");
            if (points > d(c, "CAN_WD")) throw fail("可转换积分不足");
            inc(c, "CAN_WD", -points);
            inc(c, "CONSUME_POINTS", points);
            st.add("pointsChanges", obj("CON_ID", s(c, "ID"), "CON_NAME", s(c, "CON_NAME"), "CON_NO", s(c, "CON_NO"),
                    "POINTS_QTY", round2(points), "GAIN_POINTS", round2(points), "COMMISSION_CAN_WD", round2(points),
                    "BALANCE", d(c, "CONSUME_POINTS"), "REMARK", "佣金转积分"));
            return true;
        });
        s.post("withdraw/request/get", r -> {
            JsonObject c = st.customer(r.q("conId"));
            List<JsonObject> wd = st.where("withdrawals", "CON_ID", s(c, "ID"));
            return obj("ALLREADY_CHANGE_POINTS", round2(st.where("pointsChanges", "CON_ID", s(c, "ID")).stream()
                            .mapToDouble(x -> d(x, "POINTS_QTY")).sum()),
                    "ALREADY_WD", sum(wd, 2), "APPLYING_WD", sum(wd, 1), "CAN_WD", d(c, "CAN_WD"),
                    "COMMISSION_UNCFMD", d(c, "COMMISSION_UNCFMD"), "SURPLUS_NUM", surplus(st, c));
        });

        s.get("sec/getBankList", r -> {
            String type = String.valueOf(r.qi("type", 0));
            return st.where("accounts", "CON_ID", s(st.customer(r.q("conId")), "ID")).stream()
                    .filter(a -> type.equals("0") || s(a, "ACCOUNT_TYPE").equals(type)).collect(Collectors.toList());
        });
        s.post("sec/saveOrUpdateBank", r -> {
            JsonObject b = r.json(), c = st.customer(s(b, "CON_ID"));
            if (!s(b, "BANK_NO").matches("\\d{12,19}")) throw fail("银行卡号有误");
            if (s(b, "ID_NAME").isBlank() || s(b, "ID_NO").isBlank()) throw fail("请填写持卡人信息");
            JsonObject a = s(b, "ID").isEmpty() ? null : st.get("accounts", s(b, "ID"), "银行卡");
            if (a != null && !s(a, "CON_ID").equals(s(c, "ID"))) throw fail("银行卡不存在");
            if (a == null) {
                boolean first = bankCards(st, c).isEmpty();
                a = st.add("accounts", obj("CON_ID", s(c, "ID"), "ACCOUNT_TYPE", "2", "IS_DEFAULT", first ? 1 : 0));
            }
            for (String k : List.of("ID_NAME", "MOBILE", "ID_NO", "BANK_NAME", "BANK_NO")) a.addProperty(k, s(b, k));
            a.addProperty("UPDATE_DT", now());
            return true;
        });
        s.get("sec/deleteBank", r -> {
            JsonObject a = st.find("accounts", "ID", r.q("ID"));
            if (a == null) return 0;
            st.t("accounts").remove(a);
            List<JsonObject> rest = bankCards(st, st.customer(s(a, "CON_ID")));
            if (i(a, "IS_DEFAULT") == 1 && !rest.isEmpty()) rest.get(0).addProperty("IS_DEFAULT", 1);
            return 1;
        });
        s.get("sec/remitBankApply", r -> {
            JsonObject c = st.customer(r.q("conId")), a = st.get("accounts", r.q("bankId"), "银行卡");
            if (!s(a, "CON_ID").equals(s(c, "ID")) || !s(a, "ACCOUNT_TYPE").equals("2")) throw fail("银行卡不存在");
            return withdraw(st, c, a, r.qd("amount"));
        });
        s.post("sec/remitALiApply", r -> {
            JsonObject c = st.customer(r.q("CON_ID"));
            if (r.q("ALIPAY_NO").isEmpty() || r.q("ID_NAME").isEmpty()) throw fail("请填写支付宝账号和姓名");
            JsonObject a = st.where("accounts", "CON_ID", s(c, "ID")).stream()
                    .filter(x -> s(x, "ACCOUNT_TYPE").equals("1")).findFirst().orElse(null);
            if (a == null) a = st.add("accounts", obj("CON_ID", s(c, "ID"), "ACCOUNT_TYPE", "1", "BANK_NAME", "支付宝", "IS_DEFAULT", 1));
            a.addProperty("BANK_NO", r.q("ALIPAY_NO"));
            for (String k : List.of("ID_NAME", "ID_NO", "MOBILE")) a.addProperty(k, r.q(k));
            return withdraw(st, c, a, r.qd("AMOUNT"));
        });
        // Rebates on the top-ups of the customer's members (REBATE_AMOUNT of each top-up's AMOUNT).
        s.get("withdraw/request/getRechargeRebate", r -> obj("RECHARGE_TOTAL", round2(st.where("rebates", "CON_ID",
                s(st.customer(r.q("conId")), "ID")).stream().mapToDouble(x -> d(x, "REBATE_AMOUNT")).sum())));
        s.get("withdraw/request/getRechargeRebateList", r ->
                r.page(Store.newestFirst(st.where("rebates", "CON_ID", s(st.customer(r.q("conId")), "ID")))));
        s.get("sec/getRecordList", r -> r.page(Store.newestFirst(st.where("withdrawals", "CON_ID", s(st.customer(r.q("conId")), "ID")))));
        // Registered for withdrawal: the customer's first account holds the name and ID number, else null.
        s.get("sec/getRegisterInfo", r -> st.where("accounts", "CON_ID", s(st.customer(r.q("conId")), "ID"))
                .stream().findFirst().orElse(null));
    }

    /**
     * A withdrawal request: taken from CAN_WD now, paid out by the shop later (status 1 until then, 2 paid,
     * 3 refused). WD_TAX is a rate in percent of the amount; the account type is BANK or ALIPAY.
     */
    private static JsonObject withdraw(Store st, JsonObject c, JsonObject account, double amount) {
        if (amount <= 0) throw fail("提现金额有误");
        if (amount > d(c, "CAN_WD")) throw fail("可提现积分不足");
        if (surplus(st, c) < 1) throw fail("本月提现次数已用完");
        double tax = round2(amount * Double.parseDouble(st.dict.get("WD_TAX").getAsString()) / 100);
        inc(c, "CAN_WD", -amount);
        JsonObject w = st.add("withdrawals", obj("CON_ID", s(c, "ID"), "CON_NAME", s(c, "CON_NAME"), "CON_NO", s(c, "CON_NO"),
                "ACCOUNT_TYPE", s(account, "ACCOUNT_TYPE").equals("2") ? "BANK" : "ALIPAY", "BANK_ID", s(account, "ID"),
                "AMOUNT", round2(amount), "TAX", tax, "COMMISSION", round2(amount - tax), "STATUS", 1, "REMARK", "审核中"));
        w.addProperty("ORDER_NO", "TX" + s(w, "CREATE_DT").replaceAll("\\D", "") + s(w, "ID"));
        w.addProperty("YS_ORDER_NO", s(w, "ORDER_NO"));
        w.addProperty("UPDATE_DT", s(w, "CREATE_DT"));
        return w;
    }

    /** Withdrawals left this month. */
    private static int surplus(Store st, JsonObject c) {
        long used = st.where("withdrawals", "CON_ID", s(c, "ID")).stream().filter(w -> OrderRoutes.thisMonth(s(w, "CREATE_DT"))).count();
        return (int) Math.max(0, i(st.settings, "WD_MONTHLY_TIMES") - used);
    }

    private static double sum(List<JsonObject> withdrawals, int status) {
        return round2(withdrawals.stream().filter(w -> i(w, "STATUS") == status).mapToDouble(w -> d(w, "AMOUNT")).sum());
    }

    private static List<JsonObject> bankCards(Store st, JsonObject c) {
        return st.where("accounts", "CON_ID", s(c, "ID")).stream().filter(a -> s(a, "ACCOUNT_TYPE").equals("2")).collect(Collectors.toList());
    }

    private static boolean unconfirmed(JsonObject o) { return List.of(2, 5, 6, 8).contains(i(o, "STATUS")); }

    /** Orders of the customer's direct members, newest first. */
    private static List<JsonObject> downlineOrders(Store st, String conId, Predicate<JsonObject> test) {
        List<String> ids = st.downline(conId).stream().map(c -> s(c, "ID")).collect(Collectors.toList());
        return Store.newestFirst(st.t("orders").stream().filter(o -> ids.contains(s(o, "CON_ID")) && test.test(o))
                .collect(Collectors.toList()));
    }
}
