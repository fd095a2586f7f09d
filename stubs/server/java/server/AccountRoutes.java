/*
 * Stand-in for the shop's backend, for local runs and tests (see ShopServer): sign-in by phone and
 * verify code (the code goes to this server's log in place of an SMS), customers, addresses, the
 * VIP grant and the lists of a customer's members.
 */
package server;

import static server.ShopServer.LOG;
import static server.ShopServer.fail;
import static server.Store.PAID;
import static server.Store.d;
import static server.Store.i;
import static server.Store.now;
import static server.Store.obj;
import static server.Store.s;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class AccountRoutes {
    private AccountRoutes() {}

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<String> ADDRESS_KEYS =
            List.of("RECIPIENTS", "MOBILE", "PROVINCE", "CITY", "DISTRICT", "ADDRESS", "COUNTRY");

    static void register(ShopServer s, Store st) {
        s.get("login/getVerifyCode", r -> {
            String mobile = mobile(r.q("mobile"));
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            st.codes.put(mobile, code);
            LOG.info("verify code for " + mobile + ": " + code);
            return true;
        });
        s.post("login/getCustomerByMobile", r -> st.find("customers", "MOBILE", r.q("mobile")));
        s.post("login/getByUnionId", r -> r.q("unionid").isEmpty() ? null : st.find("customers", "UNION_ID", r.q("unionid")));
        ShopServer.Handler login = r -> {
            String mobile = r.q("mobile"), union = r.q("unionid"), rpNo = r.q("rpNo");
            JsonObject c, referrer = rpNo.isEmpty() ? null : st.find("customers", "CON_NO", rpNo);
            if (!rpNo.isEmpty() && referrer == null) throw fail("推荐人不存在");
            if (!mobile.isEmpty()) {
                checkCode(st, mobile, r.q("verifyCode"));
                c = st.find("customers", "MOBILE", mobile);
                if (c == null && !union.isEmpty()) c = st.find("customers", "UNION_ID", union);
                if (c == null) c = newCustomer(st, mobile);
                c.addProperty("MOBILE", mobile);
            } else if (!union.isEmpty()) {
                // WeChat sign-in of a customer who has bound a mobile number before.
                c = st.find("customers", "UNION_ID", union);
                if (c == null || s(c, "MOBILE").isEmpty()) throw fail("请先绑定手机号");
            } else {
                throw fail("请输入手机号");
            }
            if (!union.isEmpty()) {
                c.addProperty("UNION_ID", union);
                for (String[] k : new String[][] {{"openid", "OPENID"}, {"nickname", "CON_NAME"}, {"headimgurl", "PIC"},
                        {"sex", "SEX"}, {"country", "COUNTRY"}, {"province", "PROVINCE"}, {"provience", "PROVINCE"}, {"city", "CITY"}}) {
                    if (r.q(k[0]).isEmpty()) continue;
                    if (k[1].equals("SEX")) c.addProperty("SEX", r.qi("sex", 0)); else c.addProperty(k[1], r.q(k[0]));
                }
            }
            if (referrer != null && s(c, "RP_ID").isEmpty() && referrer != c) {
                c.addProperty("RP_ID", s(referrer, "ID"));
                c.addProperty("RP_NO", s(referrer, "CON_NO"));
                c.addProperty("RP_NAME", s(referrer, "CON_NAME"));
            }
            if (!r.q("deviceSn").isEmpty()) c.addProperty("DEVICE_SN", r.q("deviceSn"));
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, s(c, "ID"));
            JsonObject out = c.deepCopy();
            out.addProperty("TOKEN", token);
            return out;
        };
        s.get("login/login", login);
        s.get("login/logout", r -> {
            r.me();
            st.tokens.remove(r.token());
            return true;
        });

        s.get("customer/getCustomerInfo", r -> {
            JsonObject c = r.me();
            return obj("CONSUME_POINTS", d(c, "CONSUME_POINTS"), "EXTEND_POINTS", d(c, "EXTEND_POINTS"),
                    "LEVEL_NO", i(c, "LEVEL_NO"), "VIP_NUM", i(c, "VIP_NUM"));
        });
        s.get("customer/getCustomerVipInfo", r -> {
            // Asked with no signed-in customer (a product page browsed signed out): no super VIP.
            if (r.q("conId").isEmpty()) return obj("IS_PLUS", 0, "END_DT", "");
            JsonObject c = st.customer(r.q("conId"));
            return obj("IS_PLUS", i(c, "IS_PLUS"), "END_DT", s(c, "END_DT"));
        });
        s.get("identifycode/getCode", r -> {
            JsonObject c = r.me();
            String mobile = mobile(r.q("mobile"));
            JsonObject other = st.find("customers", "MOBILE", mobile);
            if (other != null && other != c) throw fail("该手机号已被使用");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            st.codes.put(mobile, code);
            LOG.info("verify code for " + mobile + ": " + code);
            return true;
        });
        s.post("customer/update", r -> {
            JsonObject b = r.json(), c = st.customer(s(b, "conId"));
            String mobile = mobile(s(b, "MOBILE"));
            checkCode(st, mobile, s(b, "CODE"));
            c.addProperty("MOBILE", mobile);
            c.addProperty("UPDATE_DT", now());
            return true;
        });

        s.get("address/getAddressList", r -> st.where("addresses", "CON_ID", s(r.me(), "ID")));
        s.post("address/createAddress", r -> {
            JsonObject me = r.me(), b = r.json(), a = st.blank("addresses");
            a.addProperty("CON_ID", s(me, "ID"));
            saveAddress(st, a, b);
            st.add("addresses", a);
            return true;
        });
        s.post("address/updateAddress", r -> {
            JsonObject b = r.json();
            saveAddress(st, address(st, r.me(), s(b, "id")), b);
            return true;
        });
        s.get("address/deleteAddress", r -> {
            JsonObject me = r.me(), a = address(st, me, r.q("id"));
            st.t("addresses").remove(a);
            List<JsonObject> rest = st.where("addresses", "CON_ID", s(me, "ID"));
            if (i(a, "IS_DEFAULT") == 1 && !rest.isEmpty()) rest.get(0).addProperty("IS_DEFAULT", 1);
            return true;
        });

        s.get("contract/vipAuthorize", r -> {
            // A shop owner hands one of the quota's super-VIP memberships to another customer.
            JsonObject me = r.me();
            if (i(me, "LEVEL_NO") < 1) throw fail("您还不是VIP店主");
            if (i(me, "VIP_NUM") < 1) throw fail("授权名额不足");
            JsonObject to = st.find("customers", "CON_NO", r.q("toConNo"));
            if (to == null) throw fail("会员号不存在");
            if (i(to, "IS_PLUS") == 1) throw fail("该用户已是超级会员");
            me.addProperty("VIP_NUM", i(me, "VIP_NUM") - 1);
            plus(to);
            return true;
        });
        s.get("ext/getCustomerNum", r -> {
            JsonObject me = st.customer(r.q("conId"));
            List<JsonObject> sub = st.downline(s(me, "ID"));
            long bought = sub.stream().filter(c -> i(c, "CON_TYPE") != 0).count();
            return obj("ALL", sub.size(), "BUY", bought, "UNBUY", sub.size() - bought,
                    "VIPNUM", sub.stream().filter(c -> i(c, "IS_PLUS") == 1).count(), "isVip", i(me, "LEVEL_NO") >= 1 ? 1 : 0);
        });
        s.get("ext/myBuyCustomer", r -> members(st, r, c -> i(c, "CON_TYPE") != 0));
        s.get("ext/myUnBuyCustomer", r -> members(st, r, c -> i(c, "CON_TYPE") == 0));
        s.get("ext/getVipCustomer", r -> members(st, r, c -> i(c, "IS_PLUS") == 1));
    }

    static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return mobile;
    }

    private static void checkCode(Store st, String mobile, String code) {
        if (code.isEmpty() || !code.equals(st.codes.get(mobile))) throw fail("验证码错误");
        st.codes.remove(mobile);
    }

    private static JsonObject newCustomer(Store st, String mobile) {
        String id = st.nextId();
        return st.add("customers", obj("ID", id, "CON_NO", String.valueOf(100000 + Long.parseLong(id)),
                "CON_NAME", "用户" + mobile.substring(7), "UNION_ID", "un_m" + mobile, "UPDATE_DT", now()));
    }

    /** Makes a customer a super VIP for a year, from today or from the end of the current term. */
    static void plus(JsonObject c) {
        LocalDate from = LocalDate.now();
        if (i(c, "IS_PLUS") == 1 && s(c, "END_DT").compareTo(from.toString()) > 0) from = LocalDate.parse(s(c, "END_DT"));
        c.addProperty("IS_PLUS", 1);
        c.addProperty("END_DT", from.plusYears(1).toString());
    }

    private static JsonObject address(Store st, JsonObject me, String id) {
        JsonObject a = st.get("addresses", id, "地址");
        if (!s(a, "CON_ID").equals(s(me, "ID"))) throw fail("地址不存在");
        return a;
    }

    /** Fills an address from the app's form; a customer has one default address, which an edit can move but not drop. */
    private static void saveAddress(Store st, JsonObject a, JsonObject b) {
        for (String k : ADDRESS_KEYS) {
            if (s(b, k).isBlank()) throw fail("请填写完整的收货地址");
            a.addProperty(k, s(b, k));
        }
        a.addProperty("IS_OFFLINE", i(b, "IS_OFFLINE"));
        List<JsonObject> mine = st.where("addresses", "CON_ID", s(a, "CON_ID"));
        boolean isDefault = i(b, "IS_DEFAULT") == 1 || mine.stream().noneMatch(x -> x != a && i(x, "IS_DEFAULT") == 1);
        if (isDefault) mine.forEach(x -> x.addProperty("IS_DEFAULT", 0));
        a.addProperty("IS_DEFAULT", isDefault ? 1 : 0);
        a.addProperty("UPDATE_DT", now());
    }

    /** A page of the customer's direct members that pass the test, with what they bought. */
    private static JsonObject members(Store st, ShopServer.Req r, Predicate<JsonObject> test) {
        List<JsonObject> rows = st.downline(s(st.customer(r.q("conId")), "ID")).stream().filter(test).map(c -> {
            List<JsonObject> paid = Store.newestFirst(st.where("orders", "CON_ID", s(c, "ID")).stream()
                    .filter(o -> PAID.contains(i(o, "STATUS"))).collect(Collectors.toList()));
            return obj("ID", s(c, "ID"), "CON_NAME", s(c, "CON_NAME"), "CON_NO", s(c, "CON_NO"), "CON_TYPE", i(c, "CON_TYPE"),
                    "PIC", s(c, "PIC"), "REGISTER_DT", s(c, "CREATE_DT"), "IS_PLUS", i(c, "IS_PLUS"), "LEVEL_NO", i(c, "LEVEL_NO"),
                    "ORDER_ID", paid.isEmpty() ? "" : s(paid.get(0), "ID"),
                    "ORDER_DT", paid.isEmpty() ? "" : s(paid.get(0), "PAY_DT"),
                    "ORDER_TOTAL", Store.round2(paid.stream().mapToDouble(o -> d(o, "ORDER_TOTAL")).sum()),
                    "UP1_INTEGRAL", Store.round2(paid.stream().mapToDouble(o -> d(o, "REBATE_AMOUNT")).sum()));
        }).collect(Collectors.toList());
        return r.page(rows);
    }
}
