// Stand-in for the app backend (see StandInServer) for trust, wallet and promotion: real-name, enterprise and on-site certification, qualifications, the deposit, balance and statements, withdrawals and bank cards, top-placement and advertising, VIP, partners and invitations.
// Payments: the balance path (payType 3 with the APP password) is settled here at once; a WeChat
// (1) or Alipay (2) payment is only prepared and stays unpaid, as no payment provider answers here.
// The OCR services (ID card, business licence, bank card) can't be had: they refuse, and the user
// types the fields. Reviews by the platform are not part of the app: applications stay "审核中".
package com.dorrivik.server;

import com.dorrivik.server.StandInServer.Refusal;
import com.dorrivik.server.StandInServer.Request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorrivik.server.StandInServer.ok;
import static com.dorrivik.server.StandInServer.page;
import static com.dorrivik.server.Store.text;

/**
 * Tables: "payPasswords" (uid, pwd), "walletRules" (one row: minMoney, maxMoney, vipDiscount,
 * serviceRate the platform's % of a sale, partnerImg, vipTuiImg), "bondLevels" (money), "bonds" (uid, type 1 paid / 2 refund applied / 3 deducted, money,
 * date; a deduction kouType 1 for goods, content the reason, juName, juImg, juContent, imgs, prodId, prodName, prodImg, price), "credits" (uid, type, fen, content, date), "statements" (uid, name, content, money, shouz 1
 * income / 2 expense, itype, date), "banks" (uid, bankName, kno, realName), "bankBins" (prefix,
 * bankName), "withdraws" (uid, applyNo, money, itype, bankId, status 1 under review, date),
 * "shidis" (uid, saddress, menImg, shopImg, pingImg, status 1 submitted / 2 / 3 / 4, juInfo),
 * "licenceCates" (name), "licences" (uid, shopId, cateId, name, img, status, date), "tuiSets" and
 * "advertSets" (dayNum, money, isTui), "vipSets" (name, money, months, isTui), "payments" (no, uid,
 * type 3 bond / 4 VIP / 5 top / 6 advert, money, payType, status 0 unpaid / 1 paid, target),
 * "tuiInfos" (uid, type 1 VIP / 2 top / 3 advert, prodId, setId, name, money, status 1 / 2 invoice
 * applied for / 3 invoiced, date, endDate),
 * "tuiVoices" (uid, infoId, ttType, ttName, dutyNo, ...), "browses" (uid, itype), "partners"
 * (uid, the application fields; the user's isPartner is its state: 1 under review, 2 passed, 3 refused), "shares" (uid inviter, did the friend,
 * uphone, type 1 reward credited / 2 on the way, money the reward, date), "partnerBusiness" (uid, name, shopName,
 * content, money, shouz, itype, date).
 */
class WalletApi {

    private final StandInServer server;
    private final Store store;

    WalletApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
        store.load("seed-wallet.json");
    }

    void register() {
        // certification
        server.on("saveUserRealInfo", this::saveRealInfo);
        server.on("scanningIdCardImg", r -> unreadable("身份证"));
        server.on("scannerBusinessImg", this::scanLicence);
        server.on("scanningBankInfo", r -> unreadable("银行卡"));
        server.on("applyEnterInfo", this::applyEnter);
        server.on("getShopShidiStatus", r -> {
            Map<String, Object> shidi = lastOf("shidis", r.has("uid") ? r.str("uid") : text(r.user(), "id"));
            return result("status", shidi == null ? "" : text(shidi, "status"));
        });
        server.on("getShopShidiResult", r -> {
            Map<String, Object> shidi = lastOf("shidis", r.has("uid") ? r.str("uid") : text(r.user(), "id"));
            Map<String, Object> reply = ok();
            reply.put("result", shidi == null ? new LinkedHashMap<String, Object>() : shidi);
            return reply;
        });
        server.on("userShidiApply", this::applyShidi);
        server.on("delShidiInfo", r -> {
            store.rows("shidis").removeAll(store.where("shidis", "uid", text(r.user(), "id")));
            return ok();
        });
        server.on("getLicenceCateList", r -> list(store.rows("licenceCates")));
        server.on("getShopLicenceList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> licence : store.where("licences", "shopId", r.str("shopId"))) {
                Map<String, Object> row = new LinkedHashMap<>(licence);
                Map<String, Object> cate = store.first("licenceCates", "id", text(licence, "cateId"));
                row.put("cateName", cate == null ? "" : text(cate, "name"));
                rows.add(row);
            }
            return list(rows);
        });
        server.on("addShopLicenceInfos", this::addLicences);
        server.on("updLicenceInfo", r -> {
            Map<String, Object> licence = ownLicence(r);
            for (String key : new String[]{"cateId", "name", "img"}) {
                if (r.has(key)) {
                    licence.put(key, r.str(key));
                }
            }
            licence.put("status", "1");
            return ok();
        });
        server.on("delShopLicenceInfo", r -> {
            store.rows("licences").remove(ownLicence(r));
            return ok();
        });
        // deposit and credit
        server.on("getBondPayList", r -> {
            List<String> levels = new ArrayList<>();
            for (Map<String, Object> level : store.rows("bondLevels")) {
                levels.add(text(level, "money"));
            }
            Map<String, Object> reply = ok();
            reply.put("dataList", levels);
            return reply;
        });
        server.on("paymentBondMoney", r -> pay(r, "3", r.str("money"), r.str("money")));
        server.on("applyRefundBondMoney", this::refundBond);
        server.on("findBaodCazList", r -> page(ok(), newestFirst(store.where("bonds", "uid", text(r.user(), "id"))), r));
        server.on("findXinInfoList", r -> page(ok(), newestFirst(store.where("credits", "uid", text(r.user(), "id"))), r));
        server.on("addOrEditPayPwd", this::setPayPassword);
        // balance, statements, withdrawals, bank cards
        server.on("getMyBalanceInfo", r -> {
            Map<String, Object> result = new LinkedHashMap<>(rules());
            result.put("balance", money(r.user(), "balance").toPlainString());
            Map<String, Object> reply = ok();
            reply.put("result", result);
            return reply;
        });
        server.on("getMyBalanceInfoList", this::statements);
        server.on("getMyShopDjsOrderList", r -> {
            List<Map<String, Object>> pending = new ArrayList<>();
            String shopId = text(r.user(), "shopId");
            for (Map<String, Object> order : store.where("orders", "shopId", shopId)) {
                if (!shopId.isEmpty() && ("1".equals(text(order, "status")) || "2".equals(text(order, "status")))) {
                    // The shop's share once settled: the paid amount less the platform's rate (discount, in %).
                    Map<String, Object> row = new LinkedHashMap<>(order);
                    Map<String, Object> buyer = store.first("users", "id", text(order, "uid"));
                    BigDecimal paid = money(order, "dactMoney");
                    row.put("date", text(order, "payDate"));
                    BigDecimal rate = money(rules(), "serviceRate");
                    row.put("uname", buyer == null ? "" : text(buyer, "uname"));
                    row.put("uimg", buyer == null ? "" : text(buyer, "uimg"));
                    row.put("money1", paid.toPlainString());
                    row.put("discount", rate.toPlainString());
                    row.put("money", paid.subtract(paid.multiply(rate).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).toPlainString());
                    row.put("isj", "0");
                    pending.add(row);
                }
            }
            return page(ok(), pending, r);
        });
        server.on("getMybankInfoList", r -> list(store.where("banks", "uid", text(r.user(), "id"))));
        server.on("getBankNameToNo", r -> {
            Map<String, Object> reply = ok();
            reply.put("bankName", bankName(r.str("bankNo")));
            return reply;
        });
        server.on("saveCustBankInfo", this::saveBank);
        server.on("delMyBankInfoById", r -> {
            Map<String, Object> bank = store.first("banks", "id", r.str("id"));
            if (bank == null || !text(bank, "uid").equals(text(r.user(), "id"))) {
                throw new Refusal("银行卡不存在");
            }
            store.rows("banks").remove(bank);
            Map<String, Object> reply = ok();
            reply.put("msg", "删除成功");
            return reply;
        });
        server.on("bindWxNoToUser", r -> {
            Map<String, Object> user = r.user();
            if (!r.has("unionId")) {
                throw new Refusal("微信授权失败");
            }
            user.put("unionId", r.str("unionId"));
            user.put("openId", r.str("openId"));
            user.put("isBindWx", "1");
            return ok();
        });
        server.on("applyUserWithdraw", this::withdraw);
        server.on("getUserWithdrawInfoList", r -> page(ok(), newestFirst(store.where("withdraws", "uid", text(r.user(), "id"))), r));
        // promotion and VIP
        server.on("getProdTuiSetInfo", r -> {
            Map<String, Object> reply = list(store.rows("tuiSets"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isVip", text(r.user(), "isVip"));
            result.put("vipDiscount", text(rules(), "vipDiscount"));
            reply.put("result", result);
            return reply;
        });
        server.on("getAdvertTuiSetList", r -> list(store.rows("advertSets")));
        server.on("getVipSetInfoList", r -> list(store.rows("vipSets")));
        server.on("addBrowseInfo", r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", text(r.user(), "id"));
            row.put("itype", r.str("itype"));
            row.put("date", now());
            store.insert("browses", row);
            return ok();
        });
        server.on("applyProdTuiInfoPay", r -> {
            Map<String, Object> set = required("tuiSets", r.str("tuiId"), "请选择推广套餐");
            Map<String, Object> goods = store.first("goods", "id", r.str("prodId"));
            if (goods == null || !text(goods, "shopId").equals(text(r.user(), "shopId"))) {
                throw new Refusal("请选择推广商品");
            }
            return pay(r, "5", topPrice(r.user(), set).toPlainString(), text(set, "id"));
        });
        server.on("applyAdvertPay", r -> {
            Map<String, Object> set = required("advertSets", r.str("id"), "请选择广告套餐");
            return pay(r, "6", text(set, "money"), text(set, "id"));
        });
        server.on("applyOpenVip", r -> {
            Map<String, Object> set = required("vipSets", r.str("id"), "请选择会员套餐");
            return pay(r, "4", text(set, "money"), text(set, "id"));
        });
        server.on("replaceTuiProd", this::replaceTop);
        server.on("findTuiInfoList", r -> page(ok(), newestFirst(store.where("tuiInfos", "uid", text(r.user(), "id"))), r));
        server.on("applyTuigInfoVoice", this::applyTuiVoice);
        server.on("getTuigInfoVoice", r -> {
            Map<String, Object> info = ownTuiInfo(r);
            Map<String, Object> result = new LinkedHashMap<>();
            Map<String, Object> voice = store.first("tuiVoices", "infoId", text(info, "id"));
            if (voice != null) {
                result.putAll(voice);
            }
            result.put("money", text(info, "money"));
            result.put("date", text(info, "date"));
            result.put("type", text(info, "type"));
            result.put("status", voice == null ? "0" : text(voice, "status"));
            result.put("tuiInfo", PAID_FOR[Integer.parseInt(text(info, "type")) + 3] + " " + text(info, "name"));
            Map<String, Object> reply = ok();
            reply.put("result", result);
            return reply;
        });
        // partners and invitations
        server.on("getApplyHhrImg", r -> {
            Map<String, Object> reply = ok();
            Map<String, Object> partner = store.first("partners", "uid", r.userId());
            Map<String, Object> user = store.first("users", "id", r.userId());
            reply.put("img", text(rules(), "partnerImg"));
            reply.put("status", user == null || text(user, "isPartner").isEmpty() ? "0" : text(user, "isPartner"));
            reply.put("partnerIsable", user == null ? "0" : text(user, "partnerIsable"));
            reply.put("refundInfo", partner == null ? "" : text(partner, "refundInfo"));
            return reply;
        });
        server.on("getHehuoInfo", r -> {
            Map<String, Object> partner = store.first("partners", "uid", text(r.user(), "id"));
            Map<String, Object> result = new LinkedHashMap<>();
            if (partner != null) {
                result.putAll(partner);
                result.put("certImg", java.util.Arrays.asList(text(partner, "certImg").split("\\|")));
            }
            Map<String, Object> reply = ok();
            reply.put("result", result);
            return reply;
        });
        server.on("applyPartnerInfo", this::applyPartner);
        server.on("getMyTeamInfoList", r -> page(ok(), between(team(text(r.user(), "id")), r), r));
        server.on("getMybusinessInfoList", r -> {
            List<Map<String, Object>> rows = between(newestFirst(store.where("partnerBusiness", "uid", text(r.user(), "id"))), r);
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> row : rows) {
                sum = "2".equals(text(row, "shouz")) ? sum : sum.add(money(row, "money"));
            }
            Map<String, Object> reply = page(ok(), rows, r);
            reply.put("syMoney", sum.toPlainString());
            return reply;
        });
        server.on("findMyInvitationList", r -> page(ok(), team(text(r.user(), "id")), r));
        server.on("getMyPartnerInfo", r -> {
            Map<String, Object> user = r.user();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("uname", text(user, "uname"));
            result.put("uimg", text(user, "uimg"));
            result.put("uno", text(user, "custNo"));
            result.put("sadd", text(user, "sprovince") + text(user, "scity") + text(user, "sregion"));
            result.put("erCode", r.rootUrl() + "invite?code=" + text(user, "custNo"));
            Map<String, Object> reply = ok();
            reply.put("result", result);
            return reply;
        });
        server.on("findShareInfoList", this::shares);
    }

    private Map<String, Object> unreadable(String what) {
        throw new Refusal("未能识别" + what + "信息，请手动填写");
    }

    private Map<String, Object> saveRealInfo(Request r) {
        Map<String, Object> user = r.user();
        if (!r.has("realName") || !r.str("idCard").matches("\\d{17}[\\dXx]")) {
            throw new Refusal("请填写正确的姓名和身份证号");
        }
        if ("1".equals(text(user, "isReal")) || "2".equals(text(user, "isReal"))) {
            throw new Refusal("已提交实名认证，请勿重复提交");
        }
        user.put("realName", r.str("realName"));
        user.put("idcard", r.str("idCard"));
        user.put("realImg", r.str("img"));
        user.put("realDate", now());
        user.put("isReal", "1");
        Map<String, Object> reply = ok();
        reply.put("msg", "提交成功，请等待审核");
        return reply;
    }

    /**
     * Reads a business licence photo by the QR code every licence carries (its credit code) and
     * looks the company up in the "enterprises" register: isOk "1" with enterName and the legal
     * person (uname), else isOk "0".
     */
    private Map<String, Object> scanLicence(Request r) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isOk", "0");
        byte[] image = server.kept(r.str("img"));
        Map<String, Object> company = null;
        try {
            java.awt.image.BufferedImage picture = image == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
            if (picture != null) {
                String code = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                        new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(picture.getWidth(), picture.getHeight(),
                        picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth()))))).getText();
                company = store.first("enterprises", "creditCode", code);
            }
        } catch (java.io.IOException | com.google.zxing.NotFoundException e) {
            company = null;
        }
        if (company != null) {
            result.put("isOk", "1");
            result.put("enterName", text(company, "enterName"));
            result.put("uname", text(company, "uname"));
        }
        Map<String, Object> reply = ok();
        reply.put("result", result);
        return reply;
    }

    private Map<String, Object> applyEnter(Request r) {
        Map<String, Object> user = r.user();
        if (!"2".equals(text(user, "isReal"))) {
            throw new Refusal("请先进行实名认证");
        }
        if (!r.has("enterName") || !r.has("businessImg")) {
            throw new Refusal("请上传营业执照并填写企业名称");
        }
        if ("1".equals(text(user, "isEnter")) || "2".equals(text(user, "isEnter"))) {
            throw new Refusal("企业认证已提交，请勿重复提交");
        }
        for (String key : new String[]{"enterName", "businessImg", "faImg"}) {
            user.put(key, r.params.get(key));
        }
        user.put("enterUname", r.str("uname"));
        user.put("enterPhone", r.str("uphone"));
        user.put("enterJuInfo", "");
        user.put("isEnter", "1");
        Map<String, Object> reply = ok();
        reply.put("msg", "提交成功，请等待审核");
        return reply;
    }

    private Map<String, Object> applyShidi(Request r) {
        Map<String, Object> user = r.user();
        if (!"2".equals(text(user, "shopStatus"))) {
            throw new Refusal("请先开通店铺");
        }
        if (!r.has("saddress") || !r.has("menImg")) {
            throw new Refusal("请填写店铺地址并上传门头照片");
        }
        store.rows("shidis").removeAll(store.where("shidis", "uid", text(user, "id")));
        Map<String, Object> shidi = new LinkedHashMap<>();
        shidi.put("uid", text(user, "id"));
        shidi.put("custNo", text(user, "custNo"));
        Map<String, Object> shop = store.first("shops", "id", text(user, "shopId"));
        shidi.put("shopName", shop == null ? "" : text(shop, "shopName"));
        shidi.put("saddress", r.str("saddress"));
        for (String key : new String[]{"menImg", "shopImg", "pingImg"}) {
            List<String> urls = new ArrayList<>();
            for (String url : r.str(key).split("\\|")) {
                if (!url.isEmpty()) {
                    urls.add(url);
                }
            }
            shidi.put(key, urls);
        }
        shidi.put("status", "1");
        shidi.put("juInfo", "");
        shidi.put("date", now());
        store.insert("shidis", shidi);
        return ok();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> addLicences(Request r) {
        Map<String, Object> user = r.user();
        if (!"2".equals(text(user, "isReal")) || !"2".equals(text(user, "isEnter"))) {
            throw new Refusal("请先完成实名认证和企业认证");
        }
        Object infos = r.params.get("infos");
        if (!(infos instanceof List) || ((List<?>) infos).isEmpty()) {
            throw new Refusal("请添加资质");
        }
        for (Object info : (List<?>) infos) {
            Map<String, Object> given = (Map<String, Object>) info;
            Map<String, Object> licence = new LinkedHashMap<>();
            licence.put("uid", text(user, "id"));
            licence.put("shopId", text(user, "shopId"));
            Object cate = given.containsKey("cateId") ? given.get("cateId") : given.get("id");
            licence.put("cateId", cate == null ? "" : String.valueOf(cate));
            licence.put("name", given.get("name") == null ? "" : String.valueOf(given.get("name")));
            licence.put("img", given.get("img") == null ? "" : String.valueOf(given.get("img")));
            if (text(licence, "name").isEmpty() || text(licence, "img").isEmpty()) {
                throw new Refusal("请填写资质名称并上传资质图片");
            }
            licence.put("status", "1");
            licence.put("date", now());
            store.insert("licences", licence);
        }
        Map<String, Object> reply = ok();
        reply.put("msg", "提交成功，请等待审核");
        return reply;
    }

    private Map<String, Object> ownLicence(Request r) {
        Map<String, Object> licence = store.first("licences", "id", r.str("id"));
        if (licence == null || !text(licence, "uid").equals(text(r.user(), "id"))) {
            throw new Refusal("资质不存在");
        }
        return licence;
    }

    /**
     * Pays for one of these goods (type 3 bond, 4 VIP, 5 top placement, 6 advert):
     * by balance at once, else a prepared WeChat or Alipay order that stays unpaid.
     */
    private Map<String, Object> pay(Request r, String type, String amount, String target) {
        Map<String, Object> user = r.user();
        BigDecimal money;
        try {
            money = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            throw new Refusal("请选择或输入金额");
        }
        if (money.signum() <= 0) {
            throw new Refusal("请选择或输入金额");
        }
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("no", type + System.currentTimeMillis() + store.rows("payments").size());
        payment.put("uid", text(user, "id"));
        payment.put("type", type);
        payment.put("money", money.toPlainString());
        payment.put("payType", r.str("payType"));
        payment.put("target", target);
        payment.put("prodId", r.str("prodId"));
        payment.put("status", "0");
        payment.put("date", now());
        Map<String, Object> reply = ok();
        reply.put("no", payment.get("no"));
        reply.put("dactMoney", money.toPlainString());
        switch (r.str("payType")) {
            case "1": {
                // The body has the fields of a WeChat Pay app request, but unlike WeChat Pay,
                // which issues the prepayid from its own order call and expects the body signed
                // with the merchant's key, this stub makes the prepayid locally, leaves appid,
                // partnerid and sign blank and gives no package field, so the WeChat SDK cannot
                // settle this payment.
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("appid", "");
                body.put("partnerid", "");
                body.put("prepayid", "prepay-" + payment.get("no"));
                body.put("noncestr", Long.toHexString(System.nanoTime()));
                body.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                body.put("sign", "");
                reply.put("body", body);
                break;
            }
            case "2":
                // Unlike the order string an Alipay backend returns, which carries app_id, method,
                // biz_content and a signature, this stub gives only out_trade_no and total_amount,
                // unsigned, so the payment stays with status 0.
                reply.put("prepayInfo", "out_trade_no=" + payment.get("no") + "&total_amount=" + money.toPlainString());
                break;
            case "3":
                checkPayPassword(store, user, r.str("payPwd"));
                if (money(user, "balance").compareTo(money) < 0) {
                    throw new Refusal("账户余额不足");
                }
                user.put("balance", money(user, "balance").subtract(money).toPlainString());
                payment.put("status", "1");
                paid(user, payment);
                break;
            default:
                throw new Refusal("请选择支付方式");
        }
        store.insert("payments", payment);
        return reply;
    }

    private static final String[] PAID_FOR = {"", "", "", "保证金", "VIP会员", "置顶推广", "广告推广"};

    /** What a paid payment buys, and its expense statement (whose type the list opens by: 8 deposit, 9-11 promotion). */
    private void paid(Map<String, Object> user, Map<String, Object> payment) {
        String uid = text(user, "id");
        String type = text(payment, "type");
        String money = text(payment, "money");
        switch (type) {
            case "3":
                user.put("bondMoney", money(user, "bondMoney").add(new BigDecimal(money)).toPlainString());
                user.put("bondStatus", "0");
                user.put("bondDate", now());
                Map<String, Object> bond = new LinkedHashMap<>();
                bond.put("uid", uid);
                bond.put("type", "1");
                bond.put("money", money);
                bond.put("date", now());
                store.insert("bonds", bond);
                break;
            default: {
                // A promotion record (type 1 VIP, 2 top placement, 3 advert; status 1 invoice
                // not yet applied for), and what it buys.
                String table = "4".equals(type) ? "vipSets" : ("5".equals(type) ? "tuiSets" : "advertSets");
                Map<String, Object> set = store.first(table, "id", text(payment, "target"));
                Calendar until = Calendar.getInstance();
                if ("4".equals(type)) {
                    until.add(Calendar.MONTH, Integer.parseInt(text(set, "months")));
                } else {
                    until.add(Calendar.DAY_OF_MONTH, Integer.parseInt(text(set, "dayNum")));
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("uid", uid);
                info.put("type", String.valueOf(Integer.parseInt(type) - 3));
                info.put("prodId", text(payment, "prodId"));
                info.put("setId", text(set, "id"));
                info.put("name", "4".equals(type) ? text(set, "name") : text(set, "dayNum") + "天");
                info.put("money", money);
                info.put("status", "1");
                info.put("date", now());
                info.put("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(until.getTime()));
                store.insert("tuiInfos", info);
                if ("4".equals(type)) {
                    user.put("isVip", "1");
                    user.put("vipDate", new SimpleDateFormat("yyyy-MM-dd").format(until.getTime()));
                } else if ("5".equals(type)) {
                    Map<String, Object> goods = store.first("goods", "id", text(payment, "prodId"));
                    goods.put("isTui", "1");
                    goods.put("tuiEndDate", info.get("endDate"));
                }
            }
        }
        Map<String, Object> statement = new LinkedHashMap<>();
        statement.put("uid", uid);
        statement.put("name", PAID_FOR[Integer.parseInt(type)]);
        statement.put("title", PAID_FOR[Integer.parseInt(type)]);
        statement.put("content", "余额支付");
        statement.put("money", money);
        statement.put("shouz", "2");
        statement.put("itype", type);
        statement.put("type", String.valueOf(Integer.parseInt(type) + 5));
        statement.put("date", now());
        store.insert("statements", statement);
    }

    /** Refuses unless the user has set the APP pay password and gave it (the balance payments here and OrderApi's). */
    static void checkPayPassword(Store store, Map<String, Object> user, String given) {
        Map<String, Object> pwd = store.first("payPasswords", "uid", text(user, "id"));
        if (pwd == null) {
            throw new Refusal("请先设置APP密码");
        }
        if (!text(pwd, "pwd").equals(given)) {
            throw new Refusal("APP密码错误");
        }
    }

    private Map<String, Object> setPayPassword(Request r) {
        Map<String, Object> user = r.user();
        if (!r.has("payPwd")) {
            throw new Refusal("请输入APP密码");
        }
        String code = UserApi.codeSentTo(server, text(user, "uphone"));
        if (code == null || !code.equals(r.str("code"))) {
            throw new Refusal("验证码错误");
        }
        store.first("sms", "code", code).put("used", "1");
        Map<String, Object> pwd = store.first("payPasswords", "uid", text(user, "id"));
        if (pwd == null) {
            pwd = new LinkedHashMap<>();
            pwd.put("uid", text(user, "id"));
            store.insert("payPasswords", pwd);
        }
        pwd.put("pwd", r.str("payPwd"));
        user.put("payPwd", "1");
        return ok();
    }

    /**
     * The deposit's refund conditions that getUserInfo answers: bongsDate, three months after the
     * last deposit payment, from when bondCond is "1"; isjyOrd "1" while the shop has orders in trade.
     */
    static void bondState(Store store, Map<String, Object> user, Map<String, Object> result) {
        String paid = "";
        for (Map<String, Object> bond : store.where("bonds", "uid", text(user, "id"))) {
            paid = "1".equals(text(bond, "type")) && text(bond, "date").compareTo(paid) > 0 ? text(bond, "date") : paid;
        }
        Calendar from = Calendar.getInstance();
        try {
            from.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(paid.isEmpty() ? now() : paid));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        from.add(Calendar.MONTH, 3);
        result.put("bongsDate", new SimpleDateFormat("yyyy-MM-dd").format(from.getTime()));
        result.put("bondCond", from.getTime().after(new Date()) ? "0" : "1");
        boolean trading = false;
        for (Map<String, Object> order : store.where("orders", "shopId", text(user, "shopId"))) {
            trading |= !text(user, "shopId").isEmpty() && java.util.Arrays.asList("1", "2", "3", "5").contains(text(order, "status"));
        }
        result.put("isjyOrd", trading ? "1" : "0");
    }

    private Map<String, Object> refundBond(Request r) {
        Map<String, Object> user = r.user();
        if (money(user, "bondMoney").signum() <= 0) {
            throw new Refusal("未缴纳保证金");
        }
        if ("1".equals(text(user, "bondStatus"))) {
            throw new Refusal("已申请，请等候审核");
        }
        Map<String, Object> state = new LinkedHashMap<>();
        bondState(store, user, state);
        if ("0".equals(state.get("bondCond"))) {
            throw new Refusal("保证金缴纳3个月后方可退回，请于" + state.get("bongsDate") + "后申请");
        }
        if ("1".equals(state.get("isjyOrd"))) {
            throw new Refusal("你有交易中的商品，暂时无法提取保证金");
        }
        user.put("bondStatus", "1");
        Map<String, Object> bond = new LinkedHashMap<>();
        bond.put("uid", text(user, "id"));
        bond.put("type", "2");
        bond.put("money", text(user, "bondMoney"));
        bond.put("date", now());
        store.insert("bonds", bond);
        Map<String, Object> reply = ok();
        reply.put("msg", "申请成功，请等候审核");
        return reply;
    }

    /** Statements of the user: shouz 1 income / 2 expense (empty: all), date a month "yyyy-MM". */
    private Map<String, Object> statements(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : newestFirst(store.where("statements", "uid", text(r.user(), "id")))) {
            Map<String, Object> shown = new LinkedHashMap<>(row);
            if (text(shown, "name").isEmpty()) {
                shown.put("name", text(row, "title"));
            }
            for (String[] missing : new String[][]{{"shouz", "1"}, {"itype", "1"}, {"istk", "0"}, {"type", ""}}) {
                if (text(shown, missing[0]).isEmpty()) {
                    shown.put(missing[0], missing[1]);
                }
            }
            boolean kind = !r.has("shouz") || "0".equals(r.str("shouz")) || r.str("shouz").equals(text(shown, "shouz"));
            if (kind && text(row, "date").startsWith(r.str("date"))) {
                rows.add(shown);
            }
        }
        return page(ok(), rows, r);
    }

    private String bankName(String bankNo) {
        String digits = bankNo.replaceAll("\\s", "");
        if (!digits.matches("\\d{12,19}")) {
            throw new Refusal("请输入正确的银行卡号");
        }
        for (Map<String, Object> bin : store.rows("bankBins")) {
            if (digits.startsWith(text(bin, "prefix"))) {
                return text(bin, "bankName");
            }
        }
        return "";
    }

    private Map<String, Object> saveBank(Request r) {
        Map<String, Object> user = r.user();
        if (!"2".equals(text(user, "isReal"))) {
            throw new Refusal("请先进行实名认证");
        }
        String name = bankName(r.str("bankNo"));
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("uid", text(user, "id"));
        bank.put("bankName", r.has("bankName") ? r.str("bankName") : name);
        bank.put("kno", r.str("bankNo").replaceAll("\\s", ""));
        bank.put("realName", text(user, "realName"));
        bank.put("logo", "");
        store.insert("banks", bank);
        Map<String, Object> reply = ok();
        reply.put("msg", "添加成功");
        return reply;
    }

    private Map<String, Object> withdraw(Request r) {
        Map<String, Object> user = r.user();
        if (!"2".equals(text(user, "isReal"))) {
            throw new Refusal("请先进行实名认证");
        }
        checkPayPassword(store, user, r.str("payPwd"));
        BigDecimal money;
        try {
            money = new BigDecimal(r.str("money"));
        } catch (NumberFormatException e) {
            throw new Refusal("请输入正确的提现金额");
        }
        if (money.compareTo(money(rules(), "minMoney")) < 0 || money.compareTo(money(rules(), "maxMoney")) > 0) {
            throw new Refusal("提现金额超出范围");
        }
        if (money.compareTo(money(user, "balance")) > 0) {
            throw new Refusal("账户余额不足");
        }
        Map<String, Object> withdraw = new LinkedHashMap<>();
        if ("1".equals(r.str("itype"))) {
            if (!"1".equals(text(user, "isBindWx"))) {
                throw new Refusal("请先绑定微信");
            }
        } else {
            Map<String, Object> bank = store.first("banks", "id", r.str("bankId"));
            if (bank == null || !text(bank, "uid").equals(text(user, "id"))) {
                throw new Refusal("请选择银行卡");
            }
            withdraw.put("bankId", text(bank, "id"));
        }
        user.put("balance", money(user, "balance").subtract(money).toPlainString());
        withdraw.put("uid", text(user, "id"));
        withdraw.put("applyNo", "TX" + System.currentTimeMillis());
        withdraw.put("money", money.toPlainString());
        withdraw.put("itype", r.str("itype"));
        withdraw.put("status", "1");
        withdraw.put("info", "提现申请已提交，等待审核");
        withdraw.put("date", now());
        store.insert("withdraws", withdraw);
        Map<String, Object> statement = new LinkedHashMap<>();
        statement.put("uid", text(user, "id"));
        statement.put("name", "提现");
        statement.put("title", "提现");
        statement.put("content", "1".equals(r.str("itype")) ? "提现到微信" : "提现到银行卡");
        statement.put("money", money.toPlainString());
        statement.put("shouz", "2");
        statement.put("itype", "7");
        statement.put("date", now());
        store.insert("statements", statement);
        return ok();
    }

    /** The top-placement price: VIPs pay vipDiscount tenths of it. */
    private BigDecimal topPrice(Map<String, Object> user, Map<String, Object> set) {
        BigDecimal price = money(set, "money");
        if (!"0".equals(text(user, "isVip")) && !text(user, "isVip").isEmpty()) {
            price = price.multiply(money(rules(), "vipDiscount")).divide(BigDecimal.TEN, 2, BigDecimal.ROUND_HALF_UP);
        }
        return price;
    }

    private Map<String, Object> replaceTop(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> from = store.first("goods", "id", r.str("prodId"));
        Map<String, Object> to = store.first("goods", "id", r.str("repProdId"));
        if (from == null || to == null || !"1".equals(text(from, "isTui"))
                || !text(from, "shopId").equals(text(user, "shopId")) || !text(to, "shopId").equals(text(user, "shopId"))) {
            throw new Refusal("该商品不能替换");
        }
        to.put("isTui", "1");
        to.put("tuiEndDate", from.get("tuiEndDate"));
        from.put("isTui", "0");
        from.remove("tuiEndDate");
        for (Map<String, Object> info : store.where("tuiInfos", "prodId", text(from, "id"))) {
            info.put("prodId", text(to, "id"));
        }
        Map<String, Object> reply = ok();
        reply.put("msg", "替换成功");
        return reply;
    }

    private Map<String, Object> ownTuiInfo(Request r) {
        Map<String, Object> info = store.first("tuiInfos", "id", r.str("infoId"));
        if (info == null || !text(info, "uid").equals(text(r.user(), "id"))) {
            throw new Refusal("推广记录不存在");
        }
        return info;
    }

    private Map<String, Object> applyTuiVoice(Request r) {
        Map<String, Object> info = ownTuiInfo(r);
        if (store.first("tuiVoices", "infoId", text(info, "id")) != null) {
            throw new Refusal("已申请发票");
        }
        if (!r.has("ttName")) {
            throw new Refusal("请填写发票抬头");
        }
        Map<String, Object> voice = new LinkedHashMap<>();
        voice.put("uid", text(info, "uid"));
        voice.put("infoId", text(info, "id"));
        for (String key : new String[]{"ttType", "ttName", "dutyNo"}) {
            voice.put(key, r.str(key));
        }
        voice.put("regBank", r.str("khbank"));
        voice.put("bankNo", r.str("khno"));
        voice.put("regAddress", r.str("dwadd"));
        voice.put("regPhone", r.str("dwphone"));
        voice.put("status", "1");
        voice.put("kpDate", "");
        store.insert("tuiVoices", voice);
        info.put("status", "2");
        Map<String, Object> reply = ok();
        reply.put("msg", "申请成功");
        return reply;
    }

    private static final String[] PARTNER_FIELDS = {"uname", "uimg", "isex", "age", "xuel", "certImg", "uphone", "sprovince",
            "scity", "sregion", "email", "workInfo", "isShop", "shopAddress", "uinfo"};

    private Map<String, Object> applyPartner(Request r) {
        Map<String, Object> user = r.user();
        if (!"2".equals(text(user, "isReal"))) {
            throw new Refusal("申请合伙人前应先进行实名认证");
        }
        if ("1".equals(text(user, "isPartner")) || "2".equals(text(user, "isPartner"))) {
            throw new Refusal("已提交申请，请勿重复提交");
        }
        if (!r.has("uname") || !r.has("uphone")) {
            throw new Refusal("请填写姓名和电话");
        }
        store.rows("partners").removeAll(store.where("partners", "uid", text(user, "id")));
        Map<String, Object> partner = new LinkedHashMap<>();
        partner.put("uid", text(user, "id"));
        for (String key : PARTNER_FIELDS) {
            partner.put(key, r.str(key));
        }
        partner.put("date", now());
        store.insert("partners", partner);
        user.put("isPartner", "1");
        Map<String, Object> reply = ok();
        reply.put("msg", "提交成功，请等待审核");
        return reply;
    }

    /** The users the partner invited, with what they traded: name, img, date, itype, jyNum, jyMoney. */
    private List<Map<String, Object>> team(String uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> share : newestFirst(store.where("shares", "uid", uid))) {
            Map<String, Object> member = store.first("users", "id", text(share, "did"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", text(share, "did"));
            row.put("name", member == null ? text(share, "uphone") : text(member, "uname"));
            row.put("img", member == null ? "" : text(member, "uimg"));
            row.put("date", text(share, "date"));
            row.put("itype", member != null && "2".equals(text(member, "shopStatus")) ? "2" : "1");
            int num = 0;
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> order : store.where("orders", "uid", text(share, "did"))) {
                num++;
                sum = sum.add(money(order, "money"));
            }
            row.put("jyNum", String.valueOf(num));
            row.put("jyMoney", sum.toPlainString());
            rows.add(row);
        }
        return rows;
    }

    private static List<Map<String, Object>> between(List<Map<String, Object>> rows, Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        String from = r.str("startDate");
        String to = r.str("endDate");
        for (Map<String, Object> row : rows) {
            // The bounds are days or months: a date is compared on as many characters as the bound has.
            String date = text(row, "date");
            if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.substring(0, Math.min(date.length(), to.length())).compareTo(to) <= 0)) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * Invitations: the rewards credited (allmoney), the friends invited with success (shareNum,
     * type 1) and those whose reward is still on the way (luNum, type 2), with the records of
     * type "" / "0" all, else of that type.
     */
    private Map<String, Object> shares(Request r) {
        String uid = text(r.user(), "id");
        BigDecimal all = BigDecimal.ZERO;
        int invited = 0;
        int onTheWay = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> share : newestFirst(store.where("shares", "uid", uid))) {
            boolean credited = "1".equals(text(share, "type"));
            all = credited ? all.add(money(share, "money")) : all;
            invited += credited ? 1 : 0;
            onTheWay += credited ? 0 : 1;
            if (!r.has("type") || "0".equals(r.str("type")) || r.str("type").equals(text(share, "type"))) {
                Map<String, Object> row = new LinkedHashMap<>(share);
                Map<String, Object> friend = store.first("users", "id", text(share, "did"));
                row.put("uname", friend == null ? text(share, "uphone") : text(friend, "uname"));
                rows.add(row);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("allmoney", all.toPlainString());
        result.put("shareNum", String.valueOf(invited));
        result.put("luNum", String.valueOf(onTheWay));
        Map<String, Object> reply = page(ok(), rows, r);
        reply.put("result", result);
        return reply;
    }

    private Map<String, Object> rules() {
        List<Map<String, Object>> rows = store.rows("walletRules");
        return rows.isEmpty() ? new LinkedHashMap<String, Object>() : rows.get(0);
    }

    private Map<String, Object> required(String table, String id, String message) {
        Map<String, Object> row = store.first(table, "id", id);
        if (row == null) {
            throw new Refusal(message);
        }
        return row;
    }

    private Map<String, Object> lastOf(String table, String uid) {
        List<Map<String, Object>> rows = store.where(table, "uid", uid);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        return sorted;
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> reply = ok();
        reply.put("dataList", rows);
        return reply;
    }

    private static Map<String, Object> result(String key, Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, value);
        Map<String, Object> reply = ok();
        reply.put("result", result);
        return reply;
    }

    private static BigDecimal money(Map<String, Object> row, String field) {
        String value = row == null ? "" : text(row, field);
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
