// Stand-in for the app backend (see StandInServer) for the seller side: opening a shop, shop profile and data, products, freight templates, coupons, sold orders, shipping, refunds, return addresses and seller invoices.
package com.dorrivik.server;

import com.dorrivik.server.StandInServer.Refusal;
import com.dorrivik.server.StandInServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorrivik.server.StandInServer.ok;
import static com.dorrivik.server.StandInServer.page;
import static com.dorrivik.server.Store.text;

/**
 * Tables written here: "shops" (user's shop; shopStatus on the user: 1 under review, 2 open),
 * "markets" (flower markets: sprovince, scity, name), "goods" (shopId, prodName, status 1 on sale,
 * 2 draft, 3 taken down, 4 promoted), "specs" (prodId, specName, price, buyNum, stock, specImg, params), "yunTemplates",
 * "coupons" (shopId, conditionMoney, money, startTime, endTime, num, usedNum, status 1 valid,
 * 2 void), "shopAddresses" (return addresses), "orders" (uid buyer, shopId; status stored as
 * UserApi counts it: 3 to pay, 1 to ship, 2 to pick up, 5 after-sales requested; the later states
 * keep the codes the order lists show: 13 shipped, 14 done, 15 cancelled, 17 refund rejected,
 * 18 return agreed, 20 refunded, 23 return sent back), "kdCompanies", "refuseReasons".
 */
class ShopApi {

    /** Stored order states that the lists show under another code (see the class comment). */
    private static final Map<String, String> SHOWN = new LinkedHashMap<>();
    private static final List<String> AFTER_SALES = Arrays.asList("5", "17", "18", "20", "23");

    static {
        SHOWN.put("3", "10");
        SHOWN.put("1", "11");
        SHOWN.put("2", "12");
        SHOWN.put("5", "16");
    }

    private final StandInServer server;
    private final Store store;

    ShopApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
        store.load("seed-shop.json");
        for (Map<String, Object> shop : store.rows("shops")) {
            beanFields(shop);
        }
    }

    /** Fills the fields the shop screens read under other names than the ones the app sends. */
    private void beanFields(Map<String, Object> shop) {
        shop.put("mainBusiness", text(shop, "mainBussiness"));
        shop.putIfAbsent("itype", "1");
        shop.putIfAbsent("marketId", "1".equals(text(shop, "itype")) ? text(shop, "id") : "");
        Map<String, Object> market = store.first("markets", "id", text(shop, "marketId"));
        shop.put("flowerId", text(shop, "marketId"));
        shop.put("flowerName", market == null ? "" : text(market, "name"));
        shop.putIfAbsent("imgs", new ArrayList<String>());
        shop.putIfAbsent("zzCertList", new ArrayList<Object>());
        shop.putIfAbsent("isReal", "0");
        Map<String, Object> owner = store.first("users", "id", text(shop, "uid"));
        shop.put("isRealName", owner != null && "2".equals(text(owner, "isReal")) ? "1" : "0");
        for (String field : new String[]{"isEnter", "isVip", "bondMoney"}) {
            shop.put(field, owner == null ? "0" : text(owner, field));
        }
    }

    void register() {
        // open a shop, shop profile and data
        server.on("applyShopByUser", this::applyShop);
        server.on("getFlowerListByAdd", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : store.rows("markets")) {
                if (text(m, "sprovince").equals(r.str("sprovince")) && (!r.has("scity") || text(m, "scity").equals(r.str("scity")))) {
                    rows.add(m);
                }
            }
            return list(rows);
        });
        server.on("editShopInfoByid", this::editShop);
        server.on("getShopAssetsInfo", this::shopAssets);
        // products, publish
        server.on("findMyProdListByStatus", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : store.where("goods", "shopId", shopId(r))) {
                if ((!r.has("status") || text(g, "status").equals(r.str("status")))
                        && (!r.has("name") || prodName(g).contains(r.str("name")))) {
                    rows.add(0, prod(g));
                }
            }
            // newest first
            return page(ok(), rows, r);
        });
        server.on("getProdInfoNum", r -> {
            Map<String, Object> result = new LinkedHashMap<>();
            String[] names = {"fbzNum", "cgxNum", "yxjNum", "tgzNum"};
            for (int i = 0; i < names.length; i++) {
                int n = 0;
                for (Map<String, Object> g : store.where("goods", "shopId", shopId(r))) {
                    n += text(g, "status").equals(String.valueOf(i + 1)) ? 1 : 0;
                }
                result.put(names[i], String.valueOf(n));
            }
            return result(result);
        });
        server.on("saveProdDownByIds", r -> setProdStatus(r, ids(r, "ids"), "3", "下架成功"));
        server.on("saveProdDownById", r -> setProdStatus(r, ids(r, "id"), "3", "下架成功"));
        server.on("saveProdUpByIds", r -> setProdStatus(r, ids(r, "ids"), "1", "上架成功"));
        server.on("delProdInfoByIds", r -> {
            for (String id : ids(r, "ids")) {
                store.rows("goods").remove(myProd(r, id));
            }
            return msg("删除成功");
        });
        server.on("updMyProdInfo", r -> {
            refresh(myProd(r, r.str("prodId")));
            r.user().put("dupdDate", now());
            return msg("刷新成功");
        });
        server.on("updMyAllProdInfo", r -> {
            for (Map<String, Object> g : store.where("goods", "shopId", shopId(r))) {
                if ("1".equals(text(g, "status"))) {
                    refresh(g);
                }
            }
            r.user().put("hupdDate", now());
            return msg("刷新成功");
        });
        server.on("getProdUpdTime", r -> {
            Map<String, Object> user = r.user();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isVip", text(user, "isVip"));
            // One refresh of a single product and one of all products per day (VIP: no limit).
            result.put("isDupd", refreshedToday(user, "dupdDate") ? "1" : "0");
            result.put("isHupd", refreshedToday(user, "hupdDate") ? "1" : "0");
            return result(result);
        });
        server.on("getProdSpecList", r -> list(store.where("specs", "prodId", text(myProd(r, r.str("prodId")), "id"))));
        server.on("updProdSpecInfo", r -> {
            Map<String, Object> spec = store.first("specs", "id", r.str("specId"));
            if (spec == null) {
                throw new Refusal("规格不存在");
            }
            myProd(r, text(spec, "prodId"));
            spec.put("buyNum", r.str("buyNum"));
            spec.put("price", r.str("price"));
            return msg("修改成功");
        });
        server.on("checkAddProdFlag", r -> {
            Map<String, Object> user = r.user();
            Map<String, Object> reply = ok();
            // Without real-name certification a user may list up to 10 products.
            boolean real = "2".equals(text(user, "isReal"));
            reply.put("flag", real || store.where("goods", "shopId", text(user, "shopId")).size() < 10 ? "1" : "0");
            return reply;
        });
        server.on("saveOrupdProdInfo", this::saveProd);
        // getProdDetailById is GoodsApi's
        // freight templates
        server.on("getMyYumTemplateList", r -> page(ok(), store.where("yunTemplates", "shopId", shopId(r)), r));
        server.on("saveOrUpdYunTemplate", r -> {
            Map<String, Object> row = r.has("id") ? mine("yunTemplates", r.str("id"), shopId(r)) : new LinkedHashMap<>();
            if (r.str("title").trim().isEmpty()) {
                throw new Refusal("请输入模版名称");
            }
            copy(r, row, "title", "itype", "initNum", "initMoney", "addNum", "addMoney", "minMoney", "manMoney");
            if (!r.has("id")) {
                row.put("shopId", shopId(r));
                store.insert("yunTemplates", row);
            }
            return msg("保存成功");
        });
        server.on("delYunTemplateById", r -> {
            store.rows("yunTemplates").remove(mine("yunTemplates", r.str("id"), shopId(r)));
            return msg("删除成功");
        });
        // coupons
        server.on("getCouponList", this::coupons);
        server.on("saveShopCouponInfo", r -> {
            String shopId = shopId(r);
            if (!r.has("money") || !r.has("conditionMoney") || !r.has("num")) {
                throw new Refusal("请完善优惠券信息");
            }
            if (Double.parseDouble(r.str("money")) >= Double.parseDouble(r.str("conditionMoney"))) {
                throw new Refusal("优惠金额需小于使用门槛");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("shopId", shopId);
            copy(r, row, "conditionMoney", "money", "startTime", "endTime", "num");
            row.put("name", "满" + r.str("conditionMoney") + "减" + r.str("money"));
            row.put("usedNum", "0");
            row.put("status", "1");
            store.insert("coupons", row);
            return ok();
        });
        server.on("toVoidCouponById", r -> {
            mine("coupons", r.str("id"), shopId(r)).put("status", "2");
            return ok();
        });
        server.on("delCouponById", r -> {
            store.rows("coupons").remove(mine("coupons", r.str("id"), shopId(r)));
            return ok();
        });
        // sold orders: the list, the detail, cancelling, deleting and receiving are OrderApi's
        // (findMyBuyOrdersList with itype 2 lists the shop's orders)
        server.on("shopWriteoffOrderById", r -> {
            Map<String, Object> o = r.has("orderId") ? order(r, true) : byCode(r);
            if (!"2".equals(text(o, "status"))) {
                throw new Refusal("该订单不是待自提订单");
            }
            if (!text(o, "offCode").equals(r.str("offCode"))) {
                throw new Refusal("核销码错误");
            }
            OrderApi.setCode(o, "14");
            o.put("wanDate", now());
            return msg("核销成功");
        });
        server.on("shopEditOrderMoneyById", r -> {
            Map<String, Object> o = order(r, true);
            if (!"3".equals(text(o, "status"))) {
                throw new Refusal("仅待付款订单可修改价格");
            }
            if (!r.str("dactMoney").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(r.str("dactMoney")) <= 0) {
                throw new Refusal("请输入正确的金额");
            }
            o.put("dactMoney", r.str("dactMoney"));
            return msg("修改成功");
        });
        // shipping
        // couriers (getKdList, getKuaidCode, scanningKdImg) are OrderApi's
        server.on("shopdeliverProdById", this::ship);
        // refunds
        server.on("getjjshyyCateList", r -> list(store.rows("refuseReasons")));
        server.on("shopAgreeRefund", r -> {
            Map<String, Object> o = order(r, true);
            if (!"5".equals(text(o, "status"))) {
                throw new Refusal("该售后已处理");
            }
            // A refund alone ends here; a return waits for the goods to come back.
            OrderApi.setCode(o, "1".equals(text(o, "refundType")) ? "20" : "18");
            o.put("refundStatus", "1".equals(text(o, "refundType")) ? "3" : "2");
            return msg("已同意售后");
        });
        server.on("orderRefundQian", r -> {
            Map<String, Object> o = order(r, true);
            if (!Arrays.asList("18", "23").contains(text(o, "orderStatus"))) {
                throw new Refusal("买家尚未退货");
            }
            OrderApi.setCode(o, "20");
            o.put("refundStatus", "3");
            o.put("isq", "1");
            return msg("签收成功");
        });
        server.on("shopRefuseRefund", r -> {
            Map<String, Object> o = order(r, true);
            if (!"5".equals(text(o, "status"))) {
                throw new Refusal("该售后已处理");
            }
            if (!r.has("refuseInfo")) {
                throw new Refusal("请选择驳回原因");
            }
            OrderApi.setCode(o, "17");
            o.put("refundc", "0");
            copy(r, o, "refuseInfo", "refuseDetail");
            o.put("refuseImgs", split(r.str("refuseImgs")));
            o.put("refuseDate", now());
            return msg("已驳回");
        });
        // return addresses
        server.on("getShopTuiAddressList", r -> {
            String shopId = r.has("shopId") ? r.str("shopId") : shopId(r);
            return list(store.where("shopAddresses", "shopId", shopId));
        });
        server.on("getShopTuiAddressById", r -> result(mine("shopAddresses", r.str("id"), shopId(r))));
        server.on("saveOrUpdShopAddress", r -> {
            String shopId = shopId(r);
            Map<String, Object> row = r.has("id") ? mine("shopAddresses", r.str("id"), shopId) : new LinkedHashMap<>();
            if (r.str("uname").isEmpty() || !r.str("phone").matches("1\\d{10}") || r.str("saddress").isEmpty()) {
                throw new Refusal("请填写正确的联系人、手机号和详细地址");
            }
            copy(r, row, "uname", "phone", "sprovince", "scity", "sregion", "saddress");
            if (!r.has("id")) {
                row.put("shopId", shopId);
                row.put("isEdit", "1");
                row.put("isDefault", store.where("shopAddresses", "shopId", shopId).isEmpty() ? "1" : "0");
                store.insert("shopAddresses", row);
            }
            return msg("保存成功");
        });
        server.on("setShopAddrDefault", r -> {
            String shopId = shopId(r);
            Map<String, Object> chosen = mine("shopAddresses", r.str("id"), shopId);
            for (Map<String, Object> a : store.where("shopAddresses", "shopId", shopId)) {
                a.put("isDefault", a == chosen ? "1" : "0");
            }
            return ok();
        });
        server.on("delShopAddressById", r -> {
            store.rows("shopAddresses").remove(mine("shopAddresses", r.str("id"), shopId(r)));
            return ok();
        });
        // seller invoices
        server.on("getMySellOrderVoiceList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : store.where("orders", "shopId", shopId(r))) {
                // the orders whose buyer asked for an invoice (1), or has it (2)
                if (Arrays.asList("1", "2").contains(text(o, "invoiceStatus")) && (!r.has("invoiceStatus") || text(o, "invoiceStatus").equals(r.str("invoiceStatus")))) {
                    Map<String, Object> row = listRow(o);
                    row.put("money", text(o, "dactMoney"));
                    // "1" once the buyer has used the one change of the invoice title
                    Map<String, Object> invoice = store.first("orderInvoices", "orderId", text(o, "id"));
                    row.put("isEdit", invoice != null && "1".equals(text(invoice, "edited")) ? "1" : "0");
                    if (invoice != null) {
                        // the title as the buyer asked for it
                        for (String field : new String[]{"ttType", "ttName", "dutyNo"}) {
                            row.put(field, text(invoice, field));
                        }
                    }
                    rows.add(row);
                }
            }
            return page(ok(), rows, r);
        });
        server.on("addOrderVioceImg", r -> {
            Map<String, Object> o = order(r, true);
            if (text(o, "invoiceStatus").isEmpty()) {
                throw new Refusal("买家未申请发票");
            }
            if (!r.has("img")) {
                throw new Refusal("请上传发票");
            }
            o.put("invoiceImg", r.str("img"));
            o.put("invoiceStatus", "2");
            Map<String, Object> reply = msg("上传成功");
            reply.put("result", detail(o));
            return reply;
        });
    }

    private Map<String, Object> applyShop(Request r) {
        Map<String, Object> user = r.user();
        if (Arrays.asList("1", "2").contains(text(user, "shopStatus"))) {
            throw new Refusal("1".equals(text(user, "shopStatus")) ? "店铺正在审核中" : "您已开通店铺");
        }
        if (r.str("shopName").trim().isEmpty() || r.str("mainBussiness").trim().isEmpty()) {
            throw new Refusal("请填写店铺名称和主营");
        }
        if (r.has("inviteCode") && store.first("users", "custNo", r.str("inviteCode")) == null) {
            throw new Refusal("邀请码不存在");
        }
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("uid", text(user, "id"));
        shop.put("shopImg", "");
        copy(r, shop, "shopName", "mainBussiness", "itype", "saddress", "scity", "sregion", "lng", "lat", "marketId", "inviteCode");
        shop.put("sprovince", r.str("spovince"));
        shop.put("isRealName1", text(user, "isReal"));
        shop.put("shopIsable", "0");
        shop.put("applyDate", now());
        beanFields(shop);
        store.insert("shops", shop);
        user.put("shopId", text(shop, "id"));
        user.put("shopStatus", "1");
        return msg("提交成功，请等待审核");
    }

    private Map<String, Object> editShop(Request r) {
        Map<String, Object> shop = store.first("shops", "id", shopId(r));
        if (r.str("shopName").trim().isEmpty()) {
            throw new Refusal("请输入店铺名称");
        }
        copy(r, shop, "shopName", "mainBussiness", "itype", "scity", "sregion", "saddress", "lng", "lat", "marketId", "notice", "remarks");
        shop.put("sprovince", r.str("spovince"));
        shop.put("imgs", split(r.str("imgs")));
        beanFields(shop);
        return msg("保存成功");
    }

    private Map<String, Object> shopAssets(Request r) {
        Map<String, Object> shop = store.first("shops", "id", r.str("shopId"));
        if (shop == null) {
            throw new Refusal("店铺不存在");
        }
        Map<String, Object> owner = store.first("users", "id", text(shop, "uid"));
        int orderNum = 0;
        int refundNum = 0;
        double money = 0;
        for (Map<String, Object> o : store.where("orders", "shopId", text(shop, "id"))) {
            if (!Arrays.asList("10", "15").contains(text(o, "orderStatus"))) {
                orderNum++;
                money += Double.parseDouble(text(o, "dactMoney").isEmpty() ? "0" : text(o, "dactMoney"));
            }
            refundNum += AFTER_SALES.contains(text(o, "status")) ? 1 : 0;
        }
        int views = 0;
        for (Map<String, Object> g : store.where("goods", "shopId", text(shop, "id"))) {
            views += Integer.parseInt(text(g, "viewNum").isEmpty() ? "0" : text(g, "viewNum"));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderNum", String.valueOf(orderNum));
        result.put("orderMoney", String.format("%.2f", money));
        result.put("refundNum", String.valueOf(refundNum));
        result.put("fansNum", String.valueOf(store.where("follows", "did", text(shop, "uid")).size()));
        result.put("leViewNum", String.valueOf(views));
        result.put("lecustNum", text(shop, "lecustNum").isEmpty() ? "0" : text(shop, "lecustNum"));
        result.put("lezixNum", text(shop, "lezixNum").isEmpty() ? "0" : text(shop, "lezixNum"));
        result.put("scoreRate", text(shop, "scoreRate").isEmpty() ? "100" : text(shop, "scoreRate"));
        for (String date : new String[]{"realDate", "enterDate", "vipDate", "bondDate", "spotDate"}) {
            result.put(date, owner == null ? "" : text(owner, date));
        }
        return result(result);
    }

    private Map<String, Object> saveProd(Request r) {
        String shopId = shopId(r);
        Map<String, Object> g = r.has("id") ? myProd(r, r.str("id")) : new LinkedHashMap<>();
        if (r.str("prodName").trim().isEmpty()) {
            throw new Refusal("请输入商品名称");
        }
        copy(r, g, "prodName", "detail", "cateId", "isjy", "yunType", "yunId", "sprovince", "scity", "sregion", "saddress");
        g.put("name", r.str("prodName"));
        Map<String, Object> cate = store.first("categories", "id", r.str("cateId"));
        g.put("cateName", cate == null ? "" : text(cate, "name"));
        List<String> imgs = split(r.str("prodImgs"));
        g.put("imgs", imgs);
        g.put("img", imgs.isEmpty() ? "" : imgs.get(0));
        g.put("serverInfo", split(r.str("serverInfo")));
        Map<String, Object> template = "2".equals(r.str("yunType")) ? store.first("yunTemplates", "id", r.str("yunId")) : null;
        g.put("yunName", template == null ? "" : text(template, "title"));
        g.put("status", "2".equals(r.str("state")) ? "2" : "1");
        if (!r.has("id")) {
            g.put("shopId", shopId);
            g.put("sales", "0");
            g.put("viewNum", "0");
            g.put("createDate", now());
            store.insert("goods", g);
        }
        saveSpecs(g, r.params.get("specs"));
        refresh(g);
        Map<String, Object> reply = msg("发布成功");
        reply.put("result", prod(g));
        return reply;
    }

    /**
     * Keeps the specs sent with a product (a spec sent with its id is that spec changed); the
     * product's price is its lowest spec price, its least order the least of theirs and its stock
     * their sum. The form asks no stock: a spec without one sells up to 99999, the most it lets
     * a buyer order.
     */
    private void saveSpecs(Map<String, Object> g, Object sent) {
        List<Map<String, Object>> old = store.where("specs", "prodId", text(g, "id"));
        store.rows("specs").removeAll(old);
        BigDecimal price = null;
        long stock = 0;
        long buyNum = 0;
        for (Object item : sent instanceof List ? (List<?>) sent : new ArrayList<>()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> s = (Map<String, Object>) item;
            Map<String, Object> spec = null;
            for (Map<String, Object> o : old) {
                spec = text(o, "id").equals(text(s, "id")) ? o : spec;
            }
            spec = spec == null ? new LinkedHashMap<>() : spec;
            spec.put("prodId", text(g, "id"));
            for (String key : new String[]{"specName", "specImg", "buyNum"}) {
                spec.put(key, text(s, key));
            }
            spec.put("price", new BigDecimal(text(s, "price")).setScale(2, RoundingMode.HALF_UP).toPlainString());
            spec.put("stock", text(s, "stock").isEmpty() ? "99999" : text(s, "stock"));
            spec.put("params", s.get("params") instanceof List ? s.get("params") : new ArrayList<>());
            if (text(spec, "id").isEmpty()) {
                store.insert("specs", spec);
            } else {
                store.rows("specs").add(spec);
            }
            BigDecimal p = new BigDecimal(text(spec, "price"));
            price = price == null || p.compareTo(price) < 0 ? p : price;
            stock += Long.parseLong(text(spec, "stock"));
            long n = text(spec, "buyNum").isEmpty() ? 1 : Long.parseLong(text(spec, "buyNum"));
            buyNum = buyNum == 0 || n < buyNum ? n : buyNum;
        }
        g.put("price", price == null ? "0.00" : price.toPlainString());
        g.put("stock", String.valueOf(stock));
        g.put("buyNum", String.valueOf(Math.max(1, buyNum)));
    }

    private Map<String, Object> coupons(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String myShop = "1".equals(r.str("isMy")) ? shopId(r) : null;
        for (Map<String, Object> c : store.rows("coupons")) {
            Map<String, Object> shop = store.first("shops", "id", text(c, "shopId"));
            if (shop == null || (myShop != null ? !myShop.equals(text(c, "shopId"))
                    : !"1".equals(text(c, "status")) || (r.has("sprovince") && !r.str("sprovince").equals(text(shop, "sprovince")))
                    || (r.has("scity") && !r.str("scity").equals(text(shop, "scity"))))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(c);
            row.put("shopName", text(shop, "shopName"));
            row.put("shopImg", text(shop, "shopImg"));
            row.put("mainBusiness", text(shop, "mainBussiness"));
            row.put("name", "满" + text(c, "conditionMoney") + "减" + text(c, "money"));
            row.put("youMoney", text(c, "money"));
            rows.add(row);
        }
        return page(ok(), rows, r);
    }

    private Map<String, Object> ship(Request r) {
        Map<String, Object> o = order(r, true);
        if (!"1".equals(text(o, "status"))) {
            throw new Refusal("该订单不是待发货订单");
        }
        if ("2".equals(r.str("faType")) && (r.str("kdNo").isEmpty() || r.str("kdCode").isEmpty())) {
            throw new Refusal("请填写快递公司和快递单号");
        }
        copy(r, o, "faType", "kdName", "kdCode", "kdNo", "remarks");
        o.put("faImg", split(r.str("faImg")));
        o.put("songImg", split(r.str("songImg")));
        o.put("faDate", now());
        OrderApi.setCode(o, "13");
        o.put("orderInfo", "2".equals(r.str("faType")) ? r.str("kdName") + " " + r.str("kdNo") : "商家自送");
        return msg("发货成功");
    }

    // ---- helpers ----

    /** The signed-in user's shop id; refuses users without an open shop. */
    private String shopId(Request r) {
        Map<String, Object> user = r.user();
        if (!"2".equals(text(user, "shopStatus")) || text(user, "shopId").isEmpty()) {
            throw new Refusal("请先开通店铺");
        }
        return text(user, "shopId");
    }

    /** The seller's order whose write-off code is offCode (the sold-order list's 核销 sends the code alone). */
    private Map<String, Object> byCode(Request r) {
        for (Map<String, Object> o : store.where("orders", "offCode", r.str("offCode"))) {
            if (text(o, "shopId").equals(shopId(r))) {
                return o;
            }
        }
        throw new Refusal("核销码错误");
    }

    /** The order named by orderId; the seller's own shop order, or else the buyer's or seller's. */
    private Map<String, Object> order(Request r, boolean seller) {
        Map<String, Object> o = store.first("orders", "id", r.str("orderId"));
        String uid = text(r.user(), "id");
        if (o == null || (seller ? !text(o, "shopId").equals(shopId(r))
                : !(text(o, "uid").equals(uid) || text(o, "shopId").equals(text(r.user(), "shopId"))))) {
            throw new Refusal("订单不存在");
        }
        return o;
    }

    private Map<String, Object> mine(String table, String id, String shopId) {
        Map<String, Object> row = store.first(table, "id", id);
        if (row == null || !text(row, "shopId").equals(shopId)) {
            throw new Refusal("记录不存在");
        }
        return row;
    }

    private Map<String, Object> myProd(Request r, String id) {
        return mine("goods", id, shopId(r));
    }

    private Map<String, Object> setProdStatus(Request r, List<String> ids, String status, String message) {
        if (ids.isEmpty()) {
            throw new Refusal("请选择商品");
        }
        for (String id : ids) {
            myProd(r, id).put("status", status);
        }
        return msg(message);
    }

    /** The ids sent under the key, as a JSON list or as one comma-separated text. */
    private static List<String> ids(Request r, String key) {
        Object value = r.params.get(key);
        List<String> ids = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object id : (Collection<?>) value) {
                ids.add(id instanceof Double ? String.valueOf(((Double) id).longValue()) : String.valueOf(id));
            }
            return ids;
        }
        return split(r.str(key));
    }

    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        for (String part : text.split("[,|]")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private void refresh(Map<String, Object> g) {
        g.put("updDate", now());
        g.put("reDate", now());
    }

    private boolean refreshedToday(Map<String, Object> user, String field) {
        return !"1".equals(text(user, "isVip")) && text(user, field).startsWith(now().substring(0, 10));
    }

    private static String prodName(Map<String, Object> g) {
        return text(g, "prodName").isEmpty() ? text(g, "name") : text(g, "prodName");
    }

    /** A goods row in the product beans' names (seed rows may carry only name and img). */
    private Map<String, Object> prod(Map<String, Object> g) {
        Map<String, Object> row = new LinkedHashMap<>(g);
        row.put("prodName", prodName(g));
        row.put("prodImg", text(g, "prodImg").isEmpty() ? text(g, "img") : text(g, "prodImg"));
        for (String field : new String[]{"updDate", "reDate", "ywyj", "xiaInfo"}) {
            row.put(field, text(g, field));
        }
        // the goods detail counts views as viewNum; the product lists read them as vievNum
        row.put("vievNum", text(g, "viewNum"));
        if (!(g.get("serverInfo") instanceof List)) {
            row.put("serverInfo", new ArrayList<>());
        }
        return row;
    }

    private static String shown(Map<String, Object> o) {
        String status = text(o, "status");
        return SHOWN.containsKey(status) ? SHOWN.get(status) : status;
    }

    /** An order row as the order lists read it (status in the list codes, faImg as one text). */
    private Map<String, Object> listRow(Map<String, Object> o) {
        Map<String, Object> row = detail(o);
        Object faImg = o.get("faImg");
        row.put("faImg", faImg instanceof List ? String.join(",", (List<String>) faImg) : "");
        row.remove("songImg");
        row.remove("refuseImgs");
        return row;
    }

    /** An order as the detail screens read it, every flag they compare present. */
    private Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> row = new LinkedHashMap<>(o);
        for (String field : new String[]{"itype", "refundType", "refundStatus", "ptok", "isZhuXiao", "faType", "orderType",
                "refundc", "payType", "isq", "isshouInfo", "isTc", "isChao", "iscore", "isUseYHQ", "orderInfo"}) {
            row.put(field, text(o, field).isEmpty() ? ("orderType".equals(field) ? "1" : "0") : text(o, field));
        }
        row.put("status", shown(o));
        Map<String, Object> buyer = store.first("users", "id", text(o, "uid"));
        Map<String, Object> cust = new LinkedHashMap<>();
        cust.put("nick", buyer == null ? "" : text(buyer, "uname"));
        cust.put("phone", buyer == null ? "" : text(buyer, "uphone"));
        row.put("cust", cust);
        row.put("uname", cust.get("nick"));
        row.put("uimg", buyer == null ? "" : text(buyer, "uimg"));
        for (String list : new String[]{"faImg", "songImg", "refuseImgs", "paramsList", "prodserverInfo", "refundImg", "kdList"}) {
            if (!(o.get(list) instanceof List)) {
                row.put(list, new ArrayList<>());
            }
        }
        return row;
    }

    private static void copy(Request r, Map<String, Object> row, String... keys) {
        for (String key : keys) {
            row.put(key, r.str(key));
        }
    }

    private static Map<String, Object> msg(String message) {
        Map<String, Object> reply = ok();
        reply.put("msg", message);
        return reply;
    }

    private static Map<String, Object> result(Object result) {
        Map<String, Object> reply = ok();
        reply.put("result", result);
        return reply;
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> reply = ok();
        reply.put("dataList", rows);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
