// Stand-in for the app backend (see StandInServer) for checkout: addresses, confirming orders, the cashier, payment slips, buyer orders, after-sales, reviews and invoices.
// The WeChat and Alipay gateways are not rebuilt: their prepay answers leave the order unpaid; only
// the balance (with the APP pay password) pays an order here.
package com.dorrivik.server;

import com.dorrivik.server.StandInServer.Refusal;
import com.dorrivik.server.StandInServer.Request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.dorrivik.server.StandInServer.ok;
import static com.dorrivik.server.StandInServer.page;
import static com.dorrivik.server.Store.text;

/**
 * Tables: "addresses" (uid, uname, phone, sprovince, scity, sregion, saddress, isDefault), "orders"
 * (uid buyer, shopId; "status" keeps UserApi's states: 3 to pay, 1 to ship, 2 to pick up, 5
 * after-sales, and 4 to receive, 6 finished, 0 cancelled; "orderStatus" holds the app's own code that
 * the order lists show as status: 10 to pay, 11 to ship, 12 to pick up, 13 shipped, 14 finished, 15
 * cancelled, 16 after-sales asked, 18 return agreed, 22 platform asked, 23 return sent; buyerDel and
 * sellerDel take it off one side's list), "yunTemplates" (freight: itype 1 per piece, 2 free above
 * manMoney, 3 negotiated, 4 by region; title, initNum, initMoney, addNum, addMoney, minMoney, manMoney, as the
 * seller's ShopApi saves them), "coupons" (shopId, name, money, conditionMoney), "evals" (orderId, uid, shopId,
 * prodId, score, content, imgs, zhuiInfo, huiInfo, huiInfo1), "invoiceTitles" (uid, ttType, ttName,
 * dutyNo, regBank, bankNo, regAddress, regPhone, isDefault), "orderInvoices" (orderId, the title's
 * fields, status 1 asked / 2 issued), "refundLogs" (the after-sales record of an order: orderId, fromType 1
 * buyer / 2 shop, type of the step as the record screen shows it, info), (return addresses are ShopApi's "shopAddresses"), "refundReasons",
 * "couriers" (kdName, kdCode, prefix of their tracking numbers).
 */
class OrderApi {

    /** Fields an order row always carries for the app's screens, which read them without null checks. */
    private static final String[] ORDER_FIELDS = {"iscore", "isRefund", "qdata", "refundc", "ptok", "refundType",
            "refundStatus", "isq", "orderInfo", "itype", "isChao", "isTc", "isj", "islife", "orderType", "yunType",
            "cancelType", "faType", "scoreId", "invoiceStatus", "refundwantype", "isshouInfo", "offCode", "remarks",
            "couponMoney", "shopDiscount", "yunMoney", "kdNo", "knName", "knNo", "refundInfo", "refundMoney"};

    private final StandInServer server;
    private final Store store;

    OrderApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
        store.load("seed-order.json");
    }

    void register() {
        // addresses
        server.on("getMyAddressList", r -> page(ok(), store.where("addresses", "uid", uid(r)), r));
        server.on("saveOrUpdAddress", this::saveAddress);
        server.on("setAddrDefault", r -> {
            onlyDefault("addresses", mine("addresses", r.str("id"), r));
            return ok();
        });
        server.on("delAddressById", r -> {
            store.rows("addresses").remove(mine("addresses", r.str("id"), r));
            return ok();
        });
        // checkout
        server.on("getYunMoney", this::freight);
        server.on("getYunTemplateInfo", r -> {
            Map<String, Object> reply = ok();
            Map<String, Object> template = new LinkedHashMap<>(found(store.first("yunTemplates", "id", r.str("id")), "运费模版不存在"));
            // the goods and order screens read the least freight as "money"
            template.put("money", text(template, "2".equals(text(template, "itype")) ? "minMoney" : "initMoney"));
            reply.put("result", template);
            return reply;
        });
        server.on("getShopCouponList", r -> {
            Map<String, Object> reply = ok();
            reply.put("dataList", store.where("coupons", "shopId", r.str("shopId")));
            return reply;
        });
        server.on("userApplyProdPay", this::applyOrder);
        // findMyProdInfoList (the seller's goods for a payment slip) is VideoApi's.
        // cashier
        server.on("userPayProdById", this::pay);
        server.on("OneProdPayment", this::pay);
        // addOrEditPayPwd (the APP pay password the balance payment checks) is WalletApi's
        // buyer orders
        server.on("findMyBuyOrdersList", this::orderList);
        server.on("getOrderDetailById", r -> {
            Map<String, Object> reply = ok();
            reply.put("result", detail(order(r)));
            return reply;
        });
        server.on("cancelUserOrderById", r -> {
            Map<String, Object> order = order(r);
            expect(order, "订单当前状态不能取消", "10");
            order.put("cancelType", r.str("type"));
            order.put("cancelDate", now());
            setCode(order, "15");
            return ok();
        });
        server.on("delUserOrderById", r -> {
            Map<String, Object> order = order(r);
            expect(order, "订单未完成，不能删除", "14", "15", "19", "20");
            // Each side deletes the order from its own list only.
            order.put("2".equals(r.str("type")) ? "sellerDel" : "buyerDel", "1");
            Map<String, Object> reply = ok();
            reply.put("msg", "删除成功");
            return reply;
        });
        server.on("confirmReceiptById", r -> {
            Map<String, Object> order = order(r);
            expect(order, "订单当前状态不能确认收货", "13");
            order.put("wanDate", now());
            setCode(order, "14");
            return ok();
        });
        server.on("saveOrderExtendById", r -> {
            Map<String, Object> order = order(r);
            expect(order, "订单当前状态不能延长收货", "13");
            if ("1".equals(text(order, "isChao"))) {
                throw new Refusal("已延长过收货时间");
            }
            order.put("isChao", "1");
            return ok();
        });
        server.on("getPiaoNum", r -> count(r, "invoiceStatus", "1"));
        server.on("getRefundNum", r -> count(r, "status", "5"));
        // after-sales
        server.on("getSqyyCateList", r -> {
            Map<String, Object> reply = ok();
            reply.put("dataList", store.rows("refundReasons"));
            return reply;
        });
        server.on("checkOrderisqian", r -> {
            Map<String, Object> order = mine("orders", r.str("ordId"), r);
            Map<String, Object> reply = ok();
            reply.put("isqian", Arrays.asList("14", "19").contains(text(order, "orderStatus")) ? "1" : "0");
            return reply;
        });
        server.on("applyOrderRefund", this::applyRefund);
        server.on("cancelRefundOrderById", r -> {
            Map<String, Object> order = order(r);
            expect(order, "当前没有可撤销的售后", "16", "17", "18", "21", "22", "23");
            order.put("isRefund", "1");
            setCode(order, text(order, "refundFrom"));
            log(order, r, "1", "买家撤销了售后申请");
            Map<String, Object> reply = ok();
            reply.put("msg", "撤销成功");
            return reply;
        });
        server.on("upOrderReportTos", r -> {
            Map<String, Object> order = order(r);
            expect(order, "当前状态不能申请平台介入", "16", "17", "21");
            if (!r.has("info")) {
                throw new Refusal("请填写申请原因");
            }
            order.put("pttjInfo", r.str("info"));
            order.put("ptok", "1");
            setCode(order, "22");
            log(order, r, "12", "买家申请平台介入：" + r.str("info")).put("peiImgs", list(r.str("imgs")));
            Map<String, Object> reply = ok();
            reply.put("msg", "提交成功");
            return reply;
        });
        server.on("getOrderShouById", r -> {
            Map<String, Object> reply = ok();
            reply.put("dataList", store.where("refundLogs", "orderId", text(order(r), "id")));
            return reply;
        });
        server.on("getKdList", r -> {
            Map<String, Object> reply = ok();
            reply.put("dataList", store.rows("couriers"));
            return reply;
        });
        server.on("getKuaidCode", r -> {
            Map<String, Object> reply = ok();
            for (Map<String, Object> courier : store.rows("couriers")) {
                if (r.str("kdNo").toUpperCase().startsWith(text(courier, "prefix"))) {
                    reply.put("kdCode", text(courier, "kdCode"));
                    reply.put("bankName", text(courier, "kdName"));
                    return reply;
                }
            }
            throw new Refusal("未识别到快递公司，请手动选择");
        });
        server.on("perfectRefundOrderById", this::sendBack);
        server.on("scanningKdImg", r -> {
            // Reading a waybill photo needs an OCR service, which is not rebuilt here.
            throw new Refusal("未识别到快递单号，请手动输入");
        });
        // reviews
        server.on("saveOrderEvalInfo", this::review);
        server.on("saveEvalZhuiInfo", r -> {
            Map<String, Object> eval = mine("evals", r.str("id"), r);
            if (!text(eval, "zhuiInfo").isEmpty()) {
                throw new Refusal("已追评过");
            }
            if (!r.has("content")) {
                throw new Refusal("请输入追评内容");
            }
            eval.put("zhuiInfo", r.str("content"));
            eval.put("zhuiDate", now());
            return ok();
        });
        server.on("saveEvalShopHuiInfo", this::reply);
        server.on("getMyEvalDpjList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : store.where("orders", "uid", uid(r))) {
                if ("14".equals(text(order, "orderStatus")) && !"1".equals(text(order, "iscore"))) {
                    rows.add(shown(store, order));
                }
            }
            return page(ok(), rows, r);
        });
        server.on("getMyEvalYpjList", r -> page(ok(), newestFirst(store.where("evals", "uid", uid(r))), r));
        server.on("getMyReceivedEvalList", r -> page(ok(), newestFirst(store.where("evals", "shopId", text(r.user(), "shopId"))), r));
        // invoices
        server.on("getMyInvoiceList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> title : store.where("invoiceTitles", "uid", uid(r))) {
                if (!r.has("ttType") || r.str("ttType").equals(text(title, "ttType"))) {
                    rows.add(title);
                }
            }
            return page(ok(), rows, r);
        });
        server.on("saveOrEditInvoiceInfo", this::saveTitle);
        server.on("setInvoiceDefaultById", r -> {
            onlyDefault("invoiceTitles", mine("invoiceTitles", r.str("id"), r));
            return ok();
        });
        server.on("delMyInvoinceById", r -> {
            store.rows("invoiceTitles").remove(mine("invoiceTitles", r.str("id"), r));
            return ok();
        });
        server.on("getInvoinceById", r -> {
            Map<String, Object> reply = ok();
            reply.put("result", mine("invoiceTitles", r.str("id"), r));
            return reply;
        });
        server.on("getDefaultInvoice", r -> {
            Map<String, Object> reply = ok();
            reply.put("result", noTitle());
            for (Map<String, Object> title : store.where("invoiceTitles", "uid", uid(r))) {
                if ("1".equals(text(title, "isDefault"))) {
                    reply.put("result", title);
                }
            }
            return reply;
        });
        server.on("saveOrEditOrderVoice", this::askInvoice);
        server.on("getVoinceInfoById", r -> {
            Map<String, Object> order = store.first("orders", "id", r.str("orderId"));
            found(order, "订单不存在");
            Map<String, Object> result = detail(order);
            result.putAll(noTitle());
            Map<String, Object> invoice = store.first("orderInvoices", "orderId", text(order, "id"));
            if (invoice != null) {
                result.putAll(invoice);
                result.put("id", text(order, "id"));
            }
            result.put("status", invoice == null ? text(order, "invoiceStatus") : text(invoice, "status"));
            result.put("money", text(order, "dactMoney"));
            result.put("type", "1");
            result.put("shopImId", text(order, "shopUid"));
            Map<String, Object> reply = ok();
            reply.put("result", result);
            return reply;
        });
        server.on("getMyBuyOrderVoiceList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : store.where("orders", "uid", uid(r))) {
                boolean paid = !Arrays.asList("10", "15").contains(text(order, "orderStatus"));
                if (paid && (!r.has("invoiceStatus") || r.str("invoiceStatus").equals(text(order, "invoiceStatus")))) {
                    Map<String, Object> row = shown(store, order);
                    row.put("money", text(order, "dactMoney"));
                    row.put("isOk", "6".equals(text(order, "status")) ? "1" : "0");
                    Map<String, Object> invoice = store.first("orderInvoices", "orderId", text(order, "id"));
                    if (invoice != null) {
                        row.put("ttType", text(invoice, "ttType"));
                        row.put("ttName", text(invoice, "ttName"));
                        row.put("dutyNo", text(invoice, "dutyNo"));
                    }
                    rows.add(row);
                }
            }
            return page(ok(), rows, r);
        });
    }

    private static String uid(Request r) {
        return text(r.user(), "id");
    }

    private static Map<String, Object> found(Map<String, Object> row, String refusal) {
        if (row == null) {
            throw new Refusal(refusal);
        }
        return row;
    }

    /** A row of the table that belongs to the signed-in user. */
    private Map<String, Object> mine(String table, String id, Request r) {
        Map<String, Object> row = store.first(table, "id", id);
        if (row == null || !uid(r).equals(text(row, "uid"))) {
            throw new Refusal("记录不存在");
        }
        return row;
    }

    /** The order of the request's orderId, the buyer's or, for its shop, the seller's. */
    private Map<String, Object> order(Request r) {
        Map<String, Object> order = found(store.first("orders", "id", r.str("orderId")), "订单不存在");
        Map<String, Object> user = r.user();
        boolean seller = !text(user, "shopId").isEmpty() && text(user, "shopId").equals(text(order, "shopId"));
        if (!text(user, "id").equals(text(order, "uid")) && !seller && !"1".equals(text(user, "isKe"))) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    private static void expect(Map<String, Object> order, String refusal, String... codes) {
        if (!Arrays.asList(codes).contains(text(order, "orderStatus"))) {
            throw new Refusal(refusal);
        }
    }

    /** Sets the app's order code and the matching state of UserApi's convention. */
    static void setCode(Map<String, Object> order, String code) {
        order.put("orderStatus", code);
        String status;
        switch (code) {
            case "10": status = "3"; break;
            case "11": status = "1"; break;
            case "12": status = "2"; break;
            case "13": status = "4"; break;
            case "15": status = "0"; break;
            case "14": case "19": case "20": status = "6"; break;
            default: status = "5";
        }
        order.put("status", status);
    }

    /**
     * An order as the list beans read it: its code as status, its date, its buyer (cust, uimg) for
     * the seller's screens, no field missing, the shipping photos (faImg) as one text.
     */
    static Map<String, Object> shown(Store store, Map<String, Object> order) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : ORDER_FIELDS) {
            row.put(field, "");
        }
        row.put("isUseYHQ", "0");
        row.put("paramsList", new ArrayList<String>());
        row.put("prodserverInfo", new ArrayList<String>());
        row.putAll(order);
        row.put("status", text(order, "orderStatus"));
        row.put("date", text(order, "createDate"));
        Map<String, Object> buyer = store.first("users", "id", text(order, "uid"));
        Map<String, Object> cust = new LinkedHashMap<>();
        cust.put("nick", buyer == null ? "" : text(buyer, "uname"));
        cust.put("phone", buyer == null ? "" : text(buyer, "uphone"));
        row.put("cust", cust);
        row.put("uimg", buyer == null ? "" : text(buyer, "uimg"));
        for (String images : new String[]{"faImg", "songImg", "refuseImgs"}) {
            if (order.get(images) instanceof List) {
                row.put(images, String.join(",", images(order.get(images))));
            }
        }
        return row;
    }

    /** An order as the detail beans read it: as shown, with its image lists as lists. */
    private Map<String, Object> detail(Map<String, Object> order) {
        Map<String, Object> row = shown(store, order);
        for (String images : new String[]{"faImg", "songImg", "refuseImgs", "refundImg", "kdList"}) {
            row.put(images, order.get(images) instanceof List ? order.get(images) : new ArrayList<String>());
        }
        return row;
    }

    @SuppressWarnings("unchecked")
    private static List<String> images(Object images) {
        return (List<String>) images;
    }

    private Map<String, Object> saveAddress(Request r) {
        String uid = uid(r);
        for (String key : new String[]{"uname", "phone", "sprovince", "saddress"}) {
            if (!r.has(key)) {
                throw new Refusal("请填写完整的收货信息");
            }
        }
        Map<String, Object> address = r.has("id") ? mine("addresses", r.str("id"), r) : new LinkedHashMap<String, Object>();
        for (String key : new String[]{"uname", "phone", "sprovince", "scity", "sregion", "saddress", "isDefault", "lng", "lat"}) {
            address.put(key, r.str(key));
        }
        address.put("uid", uid);
        if (!r.has("id")) {
            store.insert("addresses", address);
        }
        if ("1".equals(r.str("isDefault"))) {
            onlyDefault("addresses", address);
        }
        return ok();
    }

    /** Makes the row its owner's only default. */
    private void onlyDefault(String table, Map<String, Object> row) {
        for (Map<String, Object> other : store.where(table, "uid", text(row, "uid"))) {
            other.put("isDefault", other == row ? "1" : "0");
        }
    }

    /** The freight of buying buyNum of a product, by the product's freight template. */
    private Map<String, Object> freight(Request r) {
        Map<String, Object> goods = found(store.first("goods", "id", r.str("prodId")), "商品不存在");
        Map<String, Object> template = store.first("yunTemplates", "id", text(goods, "yunId"));
        Map<String, Object> reply = ok();
        if (template == null) {
            reply.put("type", "1");
            reply.put("yunMoney", "0.00");
            reply.put("yunId", "");
            return reply;
        }
        BigDecimal num = new BigDecimal(r.has("buyNum") ? r.str("buyNum") : "1");
        BigDecimal money = money(template, "2".equals(text(template, "itype")) ? "minMoney" : "initMoney");
        BigDecimal initNum = money(template, "initNum");
        BigDecimal addNum = money(template, "addNum");
        if (num.compareTo(initNum) > 0 && addNum.signum() > 0) {
            BigDecimal steps = num.subtract(initNum).divide(addNum, 0, BigDecimal.ROUND_UP);
            money = money.add(steps.multiply(money(template, "addMoney")));
        }
        String type = text(template, "itype");
        if ("2".equals(type) && price(goods, r.str("specId")).multiply(num).compareTo(money(template, "manMoney")) >= 0) {
            money = BigDecimal.ZERO;
        }
        reply.put("type", type);
        reply.put("yunMoney", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        reply.put("yunId", text(template, "id"));
        reply.put("manMoney", text(template, "manMoney"));
        return reply;
    }

    private static BigDecimal money(Map<String, Object> row, String field) {
        String value = text(row, field);
        return new BigDecimal(value.isEmpty() ? "0" : value);
    }

    /** The spec of the product (from its specList) or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> spec(Map<String, Object> goods, String specId) {
        Object specs = goods.get("specList");
        if (specs instanceof List) {
            for (Object spec : (List<?>) specs) {
                if (spec instanceof Map && specId.equals(text((Map<String, Object>) spec, "id"))) {
                    return (Map<String, Object>) spec;
                }
            }
        }
        return null;
    }

    private static BigDecimal price(Map<String, Object> goods, String specId) {
        Map<String, Object> spec = spec(goods, specId);
        return money(spec != null && !text(spec, "price").isEmpty() ? spec : goods, "price");
    }

    /** Creates the order to pay (status 10) from the confirm-order screen. */
    private Map<String, Object> applyOrder(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> goods = found(store.first("goods", "id", r.str("prodId")), "商品不存在");
        int num = r.has("buyNum") ? Integer.parseInt(r.str("buyNum")) : 0;
        if (num <= 0) {
            throw new Refusal("请输入购买数量");
        }
        if (!text(goods, "stock").isEmpty() && num > Integer.parseInt(text(goods, "stock"))) {
            throw new Refusal("库存不足");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        if ("2".equals(r.str("itype"))) {
            if (!r.has("yueTime")) {
                throw new Refusal("请选择预约自提时间");
            }
            order.put("yueTime", r.str("yueTime"));
        } else {
            Map<String, Object> address = store.first("addresses", "id", r.str("addId"));
            if (address == null || !text(user, "id").equals(text(address, "uid"))) {
                throw new Refusal("请选择收货地址");
            }
            order.put("addId", text(address, "id"));
            order.put("uname", text(address, "uname"));
            order.put("uphone", text(address, "phone"));
            order.put("uprovinces", text(address, "sprovince") + text(address, "scity") + text(address, "sregion"));
            order.put("uaddress", text(address, "saddress"));
        }
        Map<String, Object> shop = store.first("shops", "id", text(goods, "shopId"));
        Map<String, Object> spec = spec(goods, r.str("specId"));
        order.put("uid", text(user, "id"));
        order.put("shopId", text(goods, "shopId"));
        if (shop != null) {
            Map<String, Object> owner = store.first("users", "id", text(shop, "uid"));
            order.put("shopUid", text(shop, "uid"));
            order.put("shopName", text(shop, "shopName"));
            order.put("shopImg", text(shop, "shopImg"));
            order.put("shopAdd", text(shop, "sprovince") + text(shop, "scity") + text(shop, "sregion") + text(shop, "saddress"));
            order.put("shopPhone", owner == null ? "" : text(owner, "uphone"));
        }
        order.put("prodId", text(goods, "id"));
        order.put("prodName", text(goods, "name"));
        order.put("prodImg", text(goods, "img"));
        order.put("specId", r.str("specId"));
        order.put("specName", spec == null ? "" : text(spec, "specName"));
        order.put("specImg", spec == null || text(spec, "specImg").isEmpty() ? text(goods, "img") : text(spec, "specImg"));
        order.put("price", price(goods, r.str("specId")).toPlainString());
        order.put("buyNum", String.valueOf(num));
        order.put("yunMoney", r.str("yunMoney"));
        order.put("shopDiscount", r.str("shopDiscount"));
        Map<String, Object> coupon = store.first("coupons", "id", r.str("couponId"));
        order.put("couponMoney", coupon == null ? "" : text(coupon, "money"));
        order.put("couponName", coupon == null ? "" : text(coupon, "name"));
        order.put("dactMoney", r.str("dactMoney"));
        order.put("itype", "2".equals(r.str("itype")) ? "2" : "1");
        order.put("orderType", "1");
        order.put("isCheck", r.str("isCheck"));
        order.put("remarks", r.str("remarks"));
        order.put("createDate", now());
        order.put("invoiceStatus", "0");
        setCode(order, "10");
        store.insert("orders", order);
        order.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + text(order, "id"));
        Map<String, Object> reply = ok();
        reply.put("orderId", text(order, "id"));
        reply.put("orderNo", text(order, "orderNo"));
        return reply;
    }

    /** Pays an order to pay: WeChat and Alipay get a prepay answer and the order stays unpaid; the balance pays it now. */
    private Map<String, Object> pay(Request r) {
        Map<String, Object> order = order(r);
        expect(order, "订单已支付或已取消", "10");
        Map<String, Object> reply = ok();
        reply.put("dactMoney", text(order, "dactMoney"));
        String prepay = UUID.randomUUID().toString().replace("-", "");
        switch (r.str("payType")) {
            case "1":
                // WeChat Pay's app payment takes a sign computed over these fields with the
                // merchant key, and an appid and partnerid that WeChat issues. Here appid and
                // partnerid are fixed texts, there is no package field, and noncestr and sign are
                // the two halves of one random UUID. The WeChat client therefore cannot complete a
                // payment with this body.
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("appid", "wx-stand-in");
                body.put("partnerid", "stand-in");
                body.put("prepayid", prepay);
                body.put("noncestr", prepay.substring(0, 16));
                body.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                body.put("sign", prepay.substring(16));
                reply.put("body", body);
                return reply;
            case "2":
                // Alipay's app payment takes a signed order string that carries app_id, method,
                // biz_content, sign and more. This one holds only the order number, the amount and
                // a random id, and it is unsigned, so the Alipay client cannot pay with it.
                reply.put("prepayInfo", "out_trade_no=" + text(order, "orderNo") + "&total_amount=" + text(order, "dactMoney") + "&prepay=" + prepay);
                return reply;
            case "3":
                Map<String, Object> user = r.user();
                WalletApi.checkPayPassword(store, user, r.str("payPwd"));
                BigDecimal balance = money(user, "balance");
                BigDecimal amount = money(order, "dactMoney");
                if (balance.compareTo(amount) < 0) {
                    throw new Refusal("账户余额不足");
                }
                user.put("balance", balance.subtract(amount).toPlainString());
                Map<String, Object> statement = new LinkedHashMap<>();
                statement.put("uid", text(user, "id"));
                statement.put("title", "订单支付");
                statement.put("money", "-" + amount.toPlainString());
                statement.put("date", now());
                store.insert("statements", statement);
                order.put("payType", "3");
                order.put("payDate", now());
                if ("2".equals(text(order, "itype"))) {
                    order.put("offCode", String.valueOf(100000 + Integer.parseInt(text(order, "id")) * 7919 % 900000));
                    setCode(order, "12");
                } else {
                    setCode(order, "11");
                }
                return reply;
            default:
                throw new Refusal("请选择支付方式");
        }
    }

    /** Orders of the buyer (itype 1) or of the seller's shop (itype 2), by tab code and keyword. */
    private Map<String, Object> orderList(Request r) {
        Map<String, Object> user = r.user();
        boolean sold = "2".equals(r.str("itype"));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> orders = sold ? store.where("orders", "shopId", text(user, "shopId")) : store.where("orders", "uid", text(user, "id"));
        String tab = r.str("status");
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> order = orders.get(i);
            String code = text(order, "orderStatus");
            boolean inTab = tab.isEmpty() || tab.equals(code)
                    || ("16".equals(tab) && "5".equals(text(order, "status")))
                    || ("14".equals(tab) && "6".equals(text(order, "status")));
            // the seller's after-sales tabs: 1 to accept (asked), 2 to receive (return sent back)
            String refund = r.str("refundStatus");
            inTab &= refund.isEmpty() || ("1".equals(refund) ? "16" : "2".equals(refund) ? "23" : refund).equals(code);
            String content = r.str("content");
            boolean matches = content.isEmpty() || text(order, "prodName").contains(content) || text(order, "orderNo").contains(content)
                    || text(order, "shopName").contains(content);
            if (inTab && matches && !"1".equals(text(order, sold ? "sellerDel" : "buyerDel"))) {
                rows.add(shown(store, order));
            }
        }
        return page(ok(), rows, r);
    }

    /** The count of the buyer's (type 1) or the shop's (type 2) orders whose field has the value. */
    private Map<String, Object> count(Request r, String field, String value) {
        Map<String, Object> user = r.user();
        List<Map<String, Object>> orders = "2".equals(r.str("type")) ? store.where("orders", "shopId", text(user, "shopId"))
                : store.where("orders", "uid", text(user, "id"));
        int n = 0;
        for (Map<String, Object> order : orders) {
            n += value.equals(text(order, field)) ? 1 : 0;
        }
        Map<String, Object> reply = ok();
        reply.put("num", String.valueOf(n));
        return reply;
    }

    /** A refund (itype 1) or return (itype 2) request on a paid order, for at most what was paid. */
    private Map<String, Object> applyRefund(Request r) {
        Map<String, Object> order = order(r);
        expect(order, "订单当前状态不能申请售后", "11", "12", "13", "14", "17", "21");
        if (!r.has("refundInfo")) {
            throw new Refusal("请选择申请原因");
        }
        BigDecimal refund = new BigDecimal(r.has("refundMoney") ? r.str("refundMoney") : "0");
        if (refund.signum() <= 0 || refund.compareTo(money(order, "dactMoney")) > 0) {
            throw new Refusal("退款金额不能超过实付金额");
        }
        if (!"5".equals(text(order, "status"))) {
            order.put("refundFrom", text(order, "orderStatus"));
        }
        for (String key : new String[]{"refundInfo", "refundMoney", "refundDetail", "shouType"}) {
            order.put(key, r.str(key));
        }
        order.put("refundType", r.str("itype"));
        order.put("refundPhone", r.str("phone"));
        order.put("refundImg", list(r.str("imgs")));
        order.put("refundDate", now());
        order.put("isRefund", "1");
        order.put("refundStatus", "0");
        setCode(order, "16");
        Map<String, Object> step = log(order, r, "19", "买家发起了" + ("2".equals(r.str("itype")) ? "退货退款" : "仅退款") + "申请");
        step.put("tuiMoney", r.str("refundMoney"));
        step.put("shenInfo", r.str("refundInfo"));
        step.put("shenPhone", r.str("phone"));
        step.put("shenContent", r.str("refundDetail"));
        step.put("shenImgs", list(r.str("imgs")));
        Map<String, Object> reply = ok();
        reply.put("msg", "申请成功");
        return reply;
    }

    /** The buyer's return shipment (songType 1 courier, 2 in person) of an agreed return. */
    private Map<String, Object> sendBack(Request r) {
        Map<String, Object> order = order(r);
        expect(order, "商家未同意退货，暂不能退货", "18");
        if ("1".equals(r.str("songType")) && (!r.has("kdNo") || !r.has("kdName"))) {
            throw new Refusal("请填写物流公司和快递单号");
        }
        if ("2".equals(r.str("songType")) && !r.has("timg")) {
            throw new Refusal("请上传送货凭证");
        }
        order.put("refundKnName", r.str("kdName"));
        order.put("refundKnNo", r.str("kdNo"));
        order.put("refundKdCode", r.str("kdCode"));
        order.put("refundSongType", r.str("songType"));
        order.put("refundSongImg", list(r.str("timg")));
        order.put("refundTuiAddId", r.str("addId"));
        order.put("refundRemarks", r.str("remarks"));
        order.put("refundAddKdDate", now());
        order.put("isq", "0");
        order.put("refundStatus", "0");
        setCode(order, "23");
        Map<String, Object> step = log(order, r, "10", "买家已退货");
        step.put("kdName", r.str("kdName"));
        step.put("kdNo", r.str("kdNo"));
        Map<String, Object> reply = ok();
        reply.put("msg", "提交成功");
        return reply;
    }

    /** The buyer's review of a finished order, once. */
    private Map<String, Object> review(Request r) {
        Map<String, Object> order = order(r);
        expect(order, "订单完成后才能评价", "14", "19");
        if ("1".equals(text(order, "iscore"))) {
            throw new Refusal("该订单已评价");
        }
        if (!r.has("score")) {
            throw new Refusal("请选择评分");
        }
        Map<String, Object> eval = new LinkedHashMap<>();
        eval.put("orderId", text(order, "id"));
        eval.put("uid", text(order, "uid"));
        Map<String, Object> buyer = store.first("users", "id", text(order, "uid"));
        eval.put("uname", buyer == null ? "" : text(buyer, "uname"));
        eval.put("uimg", buyer == null ? "" : text(buyer, "uimg"));
        for (String key : new String[]{"shopId", "shopName", "prodId", "prodName", "prodImg", "specName", "specImg", "price"}) {
            eval.put(key, text(order, key));
        }
        eval.put("score", r.str("score"));
        eval.put("content", r.str("conntent"));
        eval.put("imgs", list(r.str("imgs")));
        eval.put("zhuiInfo", "");
        eval.put("huiInfo", "");
        eval.put("huiInfo1", "");
        eval.put("date", now());
        store.insert("evals", eval);
        order.put("iscore", "1");
        order.put("scoreId", text(eval, "id"));
        Map<String, Object> reply = ok();
        reply.put("msg", "评价成功");
        return reply;
    }

    /** The seller's reply to a review (itype 1) or to its follow-up (itype 2). */
    private Map<String, Object> reply(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> eval = found(store.first("evals", "id", r.str("id")), "评价不存在");
        if (text(user, "shopId").isEmpty() || !text(user, "shopId").equals(text(eval, "shopId"))) {
            throw new Refusal("评价不存在");
        }
        if (!r.has("content")) {
            throw new Refusal("请输入回复内容");
        }
        String field = "2".equals(r.str("itype")) ? "huiInfo1" : "huiInfo";
        if (!text(eval, field).isEmpty()) {
            throw new Refusal("已回复过");
        }
        eval.put(field, r.str("content"));
        eval.put("2".equals(r.str("itype")) ? "huiDate1" : "huiDate", now());
        Map<String, Object> reply = ok();
        reply.put("msg", "回复成功");
        return reply;
    }

    private Map<String, Object> saveTitle(Request r) {
        String uid = uid(r);
        if (!r.has("ttName")) {
            throw new Refusal("请填写发票抬头");
        }
        if ("2".equals(r.str("ttType")) && !r.has("dutyNo")) {
            throw new Refusal("请填写单位税号");
        }
        Map<String, Object> title = r.has("id") ? mine("invoiceTitles", r.str("id"), r) : new LinkedHashMap<String, Object>();
        for (String key : new String[]{"ttType", "ttName", "dutyNo", "regBank", "bankNo", "regAddress", "regPhone"}) {
            title.put(key, r.str(key));
        }
        title.put("uid", uid);
        if (!r.has("id")) {
            title.put("isDefault", store.where("invoiceTitles", "uid", uid).isEmpty() ? "1" : "0");
            store.insert("invoiceTitles", title);
        }
        Map<String, Object> reply = ok();
        reply.put("msg", "保存成功");
        return reply;
    }

    /** The buyer's invoice request for a paid order; editable until the seller issues it. */
    private Map<String, Object> askInvoice(Request r) {
        Map<String, Object> order = order(r);
        if (Arrays.asList("10", "15").contains(text(order, "orderStatus"))) {
            throw new Refusal("订单未支付，不能申请发票");
        }
        if ("2".equals(text(order, "invoiceStatus"))) {
            throw new Refusal("发票已开具");
        }
        if (!r.has("ttName")) {
            throw new Refusal("请填写发票抬头");
        }
        Map<String, Object> invoice = store.first("orderInvoices", "orderId", text(order, "id"));
        if (invoice != null && "1".equals(text(invoice, "edited"))) {
            throw new Refusal("发票只支持修改一次");
        }
        if (invoice != null) {
            invoice.put("edited", "1");
        } else {
            invoice = new LinkedHashMap<>();
            invoice.put("orderId", text(order, "id"));
            store.insert("orderInvoices", invoice);
        }
        invoice.put("uid", text(order, "uid"));
        invoice.put("shopId", text(order, "shopId"));
        invoice.put("ttType", r.str("ttType"));
        invoice.put("ttName", r.str("ttName"));
        invoice.put("dutyNo", r.str("dutyNo"));
        invoice.put("regBank", r.str("khbank"));
        invoice.put("bankNo", r.str("khno"));
        invoice.put("regAddress", r.str("dwadd"));
        invoice.put("regPhone", r.str("dwphone"));
        invoice.put("date", now());
        invoice.put("status", "1");
        order.put("invoiceStatus", "1");
        Map<String, Object> reply = ok();
        reply.put("msg", "申请成功");
        return reply;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        java.util.Collections.reverse(rows);
        return rows;
    }

    /** A step of the order's after-sales record (协商记录), by the signed-in user, of the record's type. */
    private Map<String, Object> log(Map<String, Object> order, Request r, String type, String info) {
        Map<String, Object> user = r.user();
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("orderId", text(order, "id"));
        step.put("fromType", text(user, "id").equals(text(order, "uid")) ? "1" : "2");
        step.put("uname", text(user, "uname"));
        step.put("uimg", text(user, "uimg"));
        step.put("type", type);
        step.put("info", info);
        step.put("date", now());
        for (String images : new String[]{"juImgs", "peiImgs", "shenImgs"}) {
            step.put(images, new ArrayList<String>());
        }
        return store.insert("refundLogs", step);
    }

    /** The files of a "|"-joined upload list. */
    private static List<String> list(String joined) {
        return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split("\\|")));
    }

    /** A personal title with no name: what the invoice screens show before a title is chosen. */
    private static Map<String, Object> noTitle() {
        Map<String, Object> title = new LinkedHashMap<>();
        for (String key : new String[]{"ttName", "dutyNo", "regBank", "bankNo", "regAddress", "regPhone"}) {
            title.put(key, "");
        }
        title.put("ttType", "1");
        return title;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
