/*
 * Stand-in for the shop's backend, for local runs and tests (see ShopServer): the catalogue, search,
 * product comments, dict parameters, the VIP packages, QR posters, short URLs and site messages.
 */
package server;

import static server.ShopServer.fail;
import static server.Store.arr;
import static server.Store.i;
import static server.Store.newestFirst;
import static server.Store.now;
import static server.Store.obj;
import static server.Store.pick;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

final class CatalogRoutes {
    private CatalogRoutes() {}

    static void register(ShopServer s, Store st) {
        s.get("pnt/getCategories", r -> st.sorted(new ArrayList<>(st.t("categories"))));
        s.get("pnt/getCategoryById", r -> st.get("categories", r.q("categoryId"), "分类"));
        s.get("pnt/getModuleById", r -> st.get("modules", r.q("moduleId"), "模块"));
        s.get("pnt/getIndex", r -> {
            JsonArray home = new JsonArray();
            for (JsonObject m : st.sorted(st.where("modules", "ON_HOME", "1"))) {
                home.add(obj("MODULE", m, "PRODUCT", products(st, m)));
            }
            return home;
        });
        s.get("pnt/getRecommendPnt", r -> {
            JsonObject m = st.find("modules", "MODULE_CODE", "LIKE");
            return obj("MODULE", m, "PRODUCT", products(st, m));
        });
        s.get("pnt/getProductByCategoryId", r -> st.sorted(
                st.where("products", "CATEGORY", s(st.get("categories", r.q("categoryId"), "分类"), "ID"))));
        s.get("pnt/getPntByModuleId", r -> products(st, st.get("modules", r.q("moduleId"), "模块")));
        s.get("pnt/searchPnt", r -> {
            String word = r.q("name").toLowerCase(Locale.ROOT);
            return st.t("products").stream().filter(p -> i(p, "PRODUCT_TYPE") == 1 && (s(p, "PRODUCT_NAME")
                    + " " + s(p, "ABB_NAME") + " " + s(p, "BRIEF_DESCRIPTION")).toLowerCase(Locale.ROOT).contains(word))
                    .collect(Collectors.toList());
        });
        s.get("pnt/getProductById", r -> detail(st, st.get("products", r.q("pntId"), "商品")));
        s.get("pnt/getProductByIds", r -> {
            // One entry a requested id, in order; a product that is gone comes back as type 0.
            JsonArray out = new JsonArray();
            for (String id : r.q("pntIds").split(",")) {
                if (id.isBlank()) continue;
                JsonObject p = st.find("products", "ID", id.trim());
                out.add(p != null ? detail(st, p) : obj("product", obj("ID", id.trim(), "PRODUCT_TYPE", 0),
                        "skuList", new JsonArray(), "photosList", new JsonArray(), "CMT", new JsonArray(), "CMT_NUM", 0));
            }
            return out;
        });
        // The first purchase of a special product, or null while there is none.
        s.get("customer/getCustomerRelationPnt", r -> st.where("relations", "CON_ID", r.q("conId")).stream()
                .filter(x -> s(x, "PRODUCT_ID").equals(r.q("pntId"))).findFirst().orElse(null));

        s.get("pntcmt/getPntCmtList", r -> {
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : comments(st, r.q("pntId"))) {
                JsonObject v = c.deepCopy();
                List<JsonObject> replies = st.where("comments", "PARENT_ID", s(c, "ID"));
                v.add("CHILDREN_CMT", arr(replies));
                v.addProperty("REPLY_NUM", replies.size());
                v.addProperty("IS_LIKE", false);
                top.add(v);
            }
            return r.page(top);
        });
        s.post("pntcmt/inertCMT", r -> {
            // A review of an order item (PARENT_ID "0"), or a reply to a comment (PARENT_ID its id).
            JsonObject b = r.json(), c = st.customer(s(b, "CON_ID"));
            if (s(b, "CONTENT").isBlank()) throw fail("评论内容不能为空");
            if (s(b, "PARENT_ID").isEmpty() || s(b, "PARENT_ID").equals("0")) {
                st.get("products", s(b, "SOURCE_ID"), "商品");
                b.addProperty("PARENT_ID", "0");
                if (!s(b, "ITEM_ID").isEmpty()) {
                    JsonObject item = OrderRoutes.item(st, s(b, "ITEM_ID"), s(c, "ID"));
                    if (i(item, "COMMENT_TAG") == 1) throw fail("该商品已评价");
                    item.addProperty("COMMENT_TAG", 1);
                }
            } else {
                st.get("comments", s(b, "PARENT_ID"), "评论");
            }
            b.addProperty("CON_NAME", s(c, "CON_NAME"));
            b.addProperty("CON_NO", s(c, "CON_NO"));
            b.addProperty("PIC", s(c, "PIC"));
            b.addProperty("UPDATE_DT", now());
            st.add("comments", b);
            return true;
        });

        s.get("sys/dict/getByParamKey", r -> {
            JsonElement v = st.dict.get(r.q("paramKey"));
            if (v == null) throw fail("参数不存在");
            return v;
        });
        s.get("sys/dict/getAppSysparam", r -> st.settings.get("APP_SYSPARAM"));

        s.get("pnt/getVipShop", r -> {
            JsonObject shop = vipProduct(st, "SHOP"), vip = vipProduct(st, "VIP");
            return obj("SHOP_PNT", pick(shop, "ID", "IMAGE4_URL", "IMAGE5_URL"), "SHOP_SKU", skus(st, shop),
                    "VIP_PNT", pick(vip, "ID", "IMAGE4_URL", "IMAGE5_URL"), "VIP_SKU", skus(st, vip));
        });
        s.get("pnt/getSuperPlus", r -> {
            JsonObject vip = vipProduct(st, "VIP");
            return obj("product", vip, "skuList", skus(st, vip));
        });
        s.get("pnt/getPntMaterials", r -> r.page(st.sorted(new ArrayList<>(st.t("materials")))));

        s.get("qrcode/getQrBgmList", r -> st.sorted(new ArrayList<>(st.t("qrBackgrounds"))));
        s.get("qrcode/createQRCode", r -> {
            JsonObject c = byNo(st, r.q("conNo"));
            JsonObject bg = st.get("qrBackgrounds", r.q("bgmTemplateId"), "背景图");
            JsonObject qr = st.find("qrcodes", "CON_ID", s(c, "ID"));
            if (qr == null) {
                qr = st.add("qrcodes", obj("CON_ID", s(c, "ID"), "CON_NO", s(c, "CON_NO"), "CON_NAME", s(c, "CON_NAME")));
            }
            String file = "qr-" + s(c, "CON_NO") + "-" + s(bg, "ID") + ".png";
            qr.addProperty("BGM_ID", s(bg, "ID"));
            qr.addProperty("FILE_PATH", file);
            qr.addProperty("CODE_URL", st.base + "/img/" + file);
            qr.addProperty("UPDATE_DT", now());
            return obj("qrcode", qr, "url", shortUrl(st, "1", "", s(c, "ID")));
        });
        s.get("qrcode/getQrcode", r -> {
            JsonObject c = byNo(st, r.q("conNo"));
            return obj("qrcode", st.find("qrcodes", "CON_ID", s(c, "ID")), "url", shortUrl(st, "1", "", s(c, "ID")));
        });
        s.get("customer/createShortUrl", r -> {
            String type = r.q("type"), id = r.q("pntId");
            String table = type.equals("2") ? "products" : type.equals("3") ? "categories" : type.equals("4") ? "modules" : null;
            if (!List.of("1", "2", "3", "4", "5").contains(type)) throw fail("类型错误");
            if (table != null) st.get(table, id, "分享对象");
            return shortUrl(st, type, id, s(st.customer(r.q("conId")), "ID"));
        });

        s.get("sitemsg/getSiteMsgByConId", r -> {
            // One summary a message type (1 activity, 2 VIP, 3 notice), in type order: the latest one.
            String me = s(st.customer(r.q("conId")), "ID");
            JsonArray out = new JsonArray();
            for (int type = 1; type <= 3; type++) {
                List<JsonObject> l = messages(st, me, type);
                JsonObject none = st.blank("messages");
                none.addProperty("TYPE", type);
                out.add(l.isEmpty() ? none : l.get(0));
            }
            return out;
        });
        s.get("sitemsg/getMsgByType", r ->
                r.page(messages(st, s(st.customer(r.q("conId")), "ID"), r.qi("type", 0))));
        s.get("sitemsg/updateMsgStatus", r -> {
            st.get("messages", r.q("ID"), "消息").addProperty("STATUS", 1);
            return true;
        });
    }

    /** A product with its SKUs, photos and its latest reviews. */
    static JsonObject detail(Store st, JsonObject p) {
        String id = s(p, "ID");
        List<JsonObject> cmts = comments(st, id);
        return obj("product", p, "skuList", skus(st, p),
                "photosList", arr(st.sorted(st.where("photos", "RELATION_ID", id))),
                "CMT", arr(cmts.subList(0, Math.min(3, cmts.size()))), "CMT_NUM", cmts.size());
    }

    static JsonArray skus(Store st, JsonObject p) { return arr(st.sorted(st.where("skus", "PRODUCT_ID", s(p, "ID")))); }

    static JsonObject vipProduct(Store st, String which) {
        return st.get("products", s(st.settings.getAsJsonObject("VIP_PRODUCTS"), which), "会员商品");
    }

    private static JsonArray products(Store st, JsonObject module) {
        JsonArray out = new JsonArray();
        if (module != null && module.has("PNT_IDS")) {
            module.getAsJsonArray("PNT_IDS").forEach(id -> out.add(st.get("products", id.getAsString(), "商品")));
        }
        return out;
    }

    private static List<JsonObject> comments(Store st, String pntId) {
        return newestFirst(st.where("comments", "SOURCE_ID", pntId).stream()
                .filter(c -> s(c, "PARENT_ID").equals("0")).collect(Collectors.toList()));
    }

    private static List<JsonObject> messages(Store st, String conId, int type) {
        return newestFirst(st.t("messages").stream().filter(m -> i(m, "TYPE") == type
                && (s(m, "RECID").isEmpty() || s(m, "RECID").equals(conId))).collect(Collectors.toList()));
    }

    private static JsonObject byNo(Store st, String conNo) {
        JsonObject c = conNo.isEmpty() ? null : st.find("customers", "CON_NO", conNo);
        if (c == null) throw fail("用户不存在");
        return c;
    }

    /** The same link for the same (type, target, sharer). */
    static String shortUrl(Store st, String type, String id, String conId) {
        String code = st.shortUrls.computeIfAbsent(type + "|" + id + "|" + conId,
                k -> Long.toString(Long.parseLong(st.nextId()), 36));
        return st.base + "/s/" + code;
    }
}
