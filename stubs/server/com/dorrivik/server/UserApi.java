// Stand-in for the app backend (see StandInServer) for start-up and sign-in:
// SMS codes, logging in by code, password, one-click SIM and WeChat, registering, password reset
// and change, the user's info, counters and settings, collects and footprints, feedback and shop reports,
// deactivation, version check, areas, new-message counts, is-shop, customer service ids,
// agreement/rule/help lists and uploads. The SMS gateway is replaced by the "sms" table (and a
// line on standard output): the code written there is the one that works.
package com.dorrivik.server;

import com.dorrivik.server.StandInServer.Refusal;
import com.dorrivik.server.StandInServer.Request;
import com.dorrivik.server.StandInServer.Upload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.dorrivik.server.StandInServer.ok;
import static com.dorrivik.server.Store.text;

/**
 * Tables read here besides "users": "sms" (phone, cate, code, used), "collects", "footprints" and
 * "follows" (uid; follows also did, the followed user; collects and footprints also prodId, the goods,
 * and date), "feedbacks", "shopFeedbacks" and "shopReports" (uid, shopId, content, imgs, date), "orders" (uid buyer, shopId, status with
 * the states OrderFra asks for: 3 to pay, 1 to ship, 2 to pick up, 5 after-sales), "messages"
 * (uid, itype 1 system / 2 interaction, title, content, date, isRead), "statements" (uid, title,
 * money, date), "versionIgnores" (sensorNo, versionCode), "agreements" (id, title, content, rule),
 * "problems" (title, content), "areas" (province tree: name, id, subs).
 */
class UserApi {

    private static final String[] PROFILE_FIELDS = {"uimg", "sprovince", "scity", "sregion", "email", "custSign", "isex", "age"};

    private final StandInServer server;
    private final Store store;
    private final Random random = new Random();

    UserApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("sendCode", this::sendCode);
        server.on("checkPhoneCode", r -> {
            Map<String, Object> reply = ok();
            reply.put("check", takeCode(r.str("phone"), r.str("code")) ? "1" : "0");
            return reply;
        });
        server.on("userPhoneCodeLogin", this::codeLogin);
        server.on("userPasswordLogin", this::passwordLogin);
        server.on("wxUserLogin", this::wxLogin);
        server.on("userBindPhone", this::bindPhone);
        server.on("userPhoneLogin", this::oneClickLogin);
        server.on("userRegister", this::registerUser);
        server.on("retrievepassword", this::retrievePassword);
        server.on("saveUserPwd", this::changePassword);
        server.on("getUserInfo", this::userInfo);
        server.on("updUserInfo", this::updateUser);
        server.on("setUserInfo", r -> {
            Map<String, Object> user = r.user();
            for (String key : new String[]{"messageNotice", "isSelf"}) {
                if (r.has(key)) {
                    user.put(key, r.str(key));
                }
            }
            return ok();
        });
        server.on("wanUserStatus", r -> {
            r.user().put("ishome", "1");
            return ok();
        });
        server.on("updUserPhone", this::changePhone);
        server.on("unbindWxInfo", r -> {
            Map<String, Object> user = r.user();
            user.remove("unionId");
            user.remove("openId");
            user.put("isBindWx", "0");
            return ok();
        });
        server.on("logoutUser", this::deactivate);
        server.on("checkVersion", r -> {
            Map<String, Object> reply = ok();
            reply.put("result", store.setting("version"));
            return reply;
        });
        server.on("getVersionIsUpd", r -> {
            Map<String, Object> reply = ok();
            boolean ignored = false;
            for (Map<String, Object> row : store.where("versionIgnores", "sensorNo", r.str("sensorNo"))) {
                ignored |= text(row, "versionCode").equals(latestVersionCode());
            }
            reply.put("ishl", ignored ? "1" : "0");
            return reply;
        });
        server.on("saveVersionhulue", r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sensorNo", r.str("sensorNo"));
            row.put("versionCode", latestVersionCode());
            store.insert("versionIgnores", row);
            return ok();
        });
        server.on("getAllAreaList", r -> {
            Map<String, Object> reply = ok();
            reply.put("dataList", store.rows("areas"));
            return reply;
        });
        server.on("getUserNewMessage", this::newMessages);
        server.on("getIsShopByUid", this::isShop);
        // getUserShopInfoById (the storefront) is GoodsApi's.
        server.on("getSetTuiInfo", r -> {
            Map<String, Object> reply = ok();
            reply.put("result", store.setting("tui"));
            return reply;
        });
        server.on("getKfUid", r -> {
            Map<String, Object> reply = ok();
            List<String> ids = serviceIds();
            if (ids.isEmpty()) {
                throw new Refusal("暂无客服");
            }
            reply.put("kfUid", ids.get(0));
            return reply;
        });
        server.on("getKfIds", r -> {
            Map<String, Object> reply = ok();
            reply.put("dataList", serviceIds());
            return reply;
        });
        server.on("getAgreementList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> page : store.where("agreements", "rule", "1")) {
                Map<String, Object> row = new LinkedHashMap<>(page);
                row.put("linkUrl", r.rootUrl() + "display/appAgreement?id=" + text(page, "id"));
                rows.add(row);
            }
            Map<String, Object> reply = ok();
            reply.put("dataList", rows);
            return reply;
        });
        server.on("getAboutInfo", r -> {
            Map<String, Object> reply = ok();
            reply.put("result", store.setting("about"));
            return reply;
        });
        server.on("getSysProblemList", r -> StandInServer.page(ok(), store.rows("problems"), r));
        server.on("getMyFollowProdList", r -> myGoods(r, "collects"));
        server.on("getMyProdViewList", r -> myGoods(r, "footprints"));
        server.on("delMyCollInfoByids", r -> deleteMine(r, "collects"));
        server.on("delMyViewInfoByids", r -> deleteMine(r, "footprints"));
        server.on("addFeedback", r -> feedback(r, "feedbacks", false, "感谢您的反馈"));
        server.on("userFeedbackShop", r -> feedback(r, "shopFeedbacks", true, "感谢您的反馈"));
        server.on("saveShopReportInfo", r -> feedback(r, "shopReports", true, "举报已提交，我们会尽快处理"));
        for (String upload : new String[]{"uploadFile", "uploadFiles", "uploadFilesNoMark", "uploadBusinessFile"}) {
            server.on(upload, this::upload);
        }
    }

    /** The code to type after sendCode for this phone: the last one sent and not yet used, or null. */
    static String codeSentTo(StandInServer server, String phone) {
        synchronized (server.store) {
            Map<String, Object> sms = lastSms(server.store, phone);
            return sms == null ? null : text(sms, "code");
        }
    }

    private static Map<String, Object> lastSms(Store store, String phone) {
        List<Map<String, Object>> sent = store.where("sms", "phone", phone);
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (!"1".equals(text(sent.get(i), "used"))) {
                return sent.get(i);
            }
        }
        return null;
    }

    private Map<String, Object> sendCode(Request r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("手机号格式不正确");
        }
        boolean known = store.first("users", "uphone", phone) != null;
        if ("5".equals(r.str("cate")) && known) {
            throw new Refusal("该手机号已注册");
        }
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("phone", phone);
        sms.put("cate", r.str("cate"));
        sms.put("code", String.format("%06d", random.nextInt(1000000)));
        sms.put("used", "0");
        sms.put("date", now());
        store.insert("sms", sms);
        System.out.println("[stand-in SMS] " + phone + ": " + sms.get("code"));
        return ok();
    }

    /** Uses up the code if it is the last one sent to the phone. */
    private boolean takeCode(String phone, String code) {
        Map<String, Object> sms = lastSms(store, phone);
        if (sms == null || code.isEmpty() || !code.equals(text(sms, "code"))) {
            return false;
        }
        sms.put("used", "1");
        return true;
    }

    private void checkCode(String phone, String code) {
        if (lastSms(store, phone) == null) {
            throw new Refusal("请先获取验证码");
        }
        if (!takeCode(phone, code)) {
            throw new Refusal("验证码错误");
        }
    }

    private Map<String, Object> codeLogin(Request r) {
        String phone = r.str("phone");
        checkCode(phone, r.str("code"));
        return phoneLogin(phone, r);
    }

    /**
     * One-click SIM login: the token is the one the JVerification stand-in left, once, as the
     * system property "jverification.token.<token>" holding the SIM's number. The token is taken
     * out of the request, so that signedIn doesn't keep it as the push id.
     */
    private Map<String, Object> oneClickLogin(Request r) {
        String phone = System.clearProperty("jverification.token." + r.params.remove("token"));
        if (phone == null) {
            throw new Refusal("一键登录认证失败，请使用验证码登录");
        }
        return phoneLogin(phone, r);
    }

    /** Signs in the user of the phone, registering the phone if it is new. */
    private Map<String, Object> phoneLogin(String phone, Request r) {
        Map<String, Object> user = store.first("users", "uphone", phone);
        String money = "";
        if (user == null) {
            user = newUser(phone);
            money = welcomeMoney(user);
        }
        return signedIn(user, r, money);
    }

    private Map<String, Object> passwordLogin(Request r) {
        Map<String, Object> user = store.first("users", "uphone", r.str("phone"));
        if (user == null) {
            throw new Refusal("该手机号未注册");
        }
        if (text(user, "password").isEmpty() || !text(user, "password").equals(r.str("password"))) {
            throw new Refusal("账号或密码错误");
        }
        return signedIn(user, r, "");
    }

    private Map<String, Object> wxLogin(Request r) {
        if (!r.has("unionId")) {
            throw new Refusal("微信授权失败");
        }
        Map<String, Object> user = store.first("users", "unionId", r.str("unionId"));
        String money = "";
        if (user == null) {
            user = newUser("");
            user.put("unionId", r.str("unionId"));
            user.put("openId", r.str("openId"));
            user.put("uname", r.str("wxnick"));
            user.put("uimg", r.str("wxImg"));
            user.put("isBindWx", "1");
            money = welcomeMoney(user);
        }
        Map<String, Object> reply = signedIn(user, r, money);
        reply.put("bingPhone", text(user, "uphone").isEmpty() ? "0" : "1");
        return reply;
    }

    /** Binds a phone to a WeChat-only account; an account that already has the phone takes the WeChat link over. */
    private Map<String, Object> bindPhone(Request r) {
        Map<String, Object> wxUser = store.first("users", "id", r.str("uid"));
        if (wxUser == null) {
            throw new Refusal("用户不存在");
        }
        checkCode(r.str("phone"), r.str("code"));
        Map<String, Object> user = store.first("users", "uphone", r.str("phone"));
        if (user != null && user != wxUser) {
            user.put("unionId", wxUser.get("unionId"));
            user.put("openId", wxUser.get("openId"));
            user.put("isBindWx", "1");
            store.rows("users").remove(wxUser);
        } else {
            user = wxUser;
            user.put("uphone", r.str("phone"));
        }
        return signedIn(user, r, "");
    }

    private Map<String, Object> registerUser(Request r) {
        String phone = r.str("phone");
        if (store.first("users", "uphone", phone) != null) {
            throw new Refusal("该手机号已注册");
        }
        if (!r.has("password")) {
            throw new Refusal("请输入密码");
        }
        checkCode(phone, r.str("code"));
        Map<String, Object> user = newUser(phone);
        user.put("password", r.str("password"));
        Map<String, Object> reply = ok();
        reply.put("msg", "注册成功");
        reply.put("uid", user.get("id"));
        return reply;
    }

    /** Forgotten password: phone, code and the new password. */
    private Map<String, Object> retrievePassword(Request r) {
        Map<String, Object> user = store.first("users", "uphone", r.str("phone"));
        if (user == null) {
            throw new Refusal("该手机号未注册");
        }
        checkCode(r.str("phone"), r.str("code"));
        user.put("password", newPassword(r));
        return ok();
    }

    /** Change of password by the signed-in user: the old one (oldPassword) must match when one is set. */
    private Map<String, Object> changePassword(Request r) {
        Map<String, Object> user = r.user();
        if (!text(user, "password").isEmpty() && !text(user, "password").equals(r.str("oldPassword"))) {
            throw new Refusal("原密码错误");
        }
        user.put("password", newPassword(r));
        return ok();
    }

    private static String newPassword(Request r) {
        String password = r.has("password") ? r.str("password") : r.str("newPassword");
        if (password.isEmpty()) {
            throw new Refusal("请输入新密码");
        }
        return password;
    }

    private Map<String, Object> changePhone(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> owner = store.first("users", "uphone", r.str("phone"));
        if (owner != null && owner != user) {
            throw new Refusal("该手机号已被绑定");
        }
        checkCode(r.str("phone"), r.str("code"));
        user.put("uphone", r.str("phone"));
        return ok();
    }

    private Map<String, Object> newUser(String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        @SuppressWarnings("unchecked")
        Map<String, Object> defaults = (Map<String, Object>) store.setting("newUser");
        if (defaults != null) {
            user.putAll(defaults);
        }
        user.put("uphone", phone);
        store.insert("users", user);
        user.put("custNo", String.valueOf(100000 + Long.parseLong(text(user, "id"))));
        if (text(user, "uname").isEmpty()) {
            user.put("uname", phone.isEmpty() ? "用户" + user.get("custNo") : "用户" + phone.substring(phone.length() - 4));
        }
        user.put("createDate", now());
        return user;
    }

    /** The new-user red packet: credited to the balance and written to the statements. */
    private String welcomeMoney(Map<String, Object> user) {
        Object setting = store.setting("newUserMoney");
        String money = setting == null ? "" : setting.toString();
        if (money.isEmpty() || Double.parseDouble(money) == 0) {
            return "";
        }
        user.put("balance", new java.math.BigDecimal(text(user, "balance").isEmpty() ? "0" : text(user, "balance"))
                .add(new java.math.BigDecimal(money)).toPlainString());
        Map<String, Object> statement = new LinkedHashMap<>();
        statement.put("uid", user.get("id"));
        statement.put("title", "新人红包");
        statement.put("money", money);
        statement.put("date", now());
        store.insert("statements", statement);
        return money;
    }

    private Map<String, Object> signedIn(Map<String, Object> user, Request r, String money) {
        if ("2".equals(text(user, "isable"))) {
            throw new Refusal("该账号已注销");
        }
        if ("1".equals(text(user, "isable"))) {
            throw new Refusal("账号已被冻结，如有疑问请联系客服");
        }
        if (r.has("token")) {
            user.put("pushId", r.str("token"));
        }
        String uid = text(user, "id");
        Map<String, Object> reply = ok();
        reply.put("msg", "登录成功");
        reply.put("uid", uid);
        reply.put("token", store.openSession(uid));
        reply.put("txToken", "tx-" + uid + "-" + Long.toHexString(random.nextLong()));
        reply.put("money", money);
        return reply;
    }

    private Map<String, Object> userInfo(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> result = new LinkedHashMap<>(user);
        result.remove("password");
        result.remove("pushId");
        String uid = text(user, "id");
        result.put("collNum", count("collects", "uid", uid));
        result.put("viewNum", count("footprints", "uid", uid));
        result.put("followNum", count("follows", "uid", uid));
        result.put("fansNum", count("follows", "did", uid));
        int toPay = orders("uid", uid, "3");
        int toShip = orders("uid", uid, "1");
        int toPick = orders("uid", uid, "2");
        int afterSales = orders("uid", uid, "5");
        result.put("dshNum", String.valueOf(toPay));
        result.put("dfhNum", String.valueOf(toShip));
        result.put("dztNum", String.valueOf(toPick));
        result.put("shNum", String.valueOf(afterSales));
        result.put("mnum", String.valueOf(toPay + toShip + toPick + afterSales));
        String shopId = text(user, "shopId");
        result.put("bnum", String.valueOf(shopId.isEmpty() ? 0 : orders("shopId", shopId, "1") + orders("shopId", shopId, "5")));
        result.put("ishowShare", text((Map<String, Object>) store.setting("tui"), "isopenshare"));
        WalletApi.bondState(store, user, result);
        Map<String, Object> reply = ok();
        reply.put("result", result);
        return reply;
    }

    private String count(String table, String field, String value) {
        return String.valueOf(store.where(table, field, value).size());
    }

    private int orders(String field, String value, String status) {
        int n = 0;
        for (Map<String, Object> order : store.where("orders", field, value)) {
            n += status.equals(text(order, "status")) ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> updateUser(Request r) {
        Map<String, Object> user = r.user();
        if (r.params.containsKey("wxnick")) {
            if (r.str("wxnick").trim().isEmpty()) {
                throw new Refusal("昵称不能为空");
            }
            user.put("uname", r.str("wxnick"));
        }
        for (String key : PROFILE_FIELDS) {
            if (r.params.containsKey(key)) {
                user.put(key, r.str(key));
            }
        }
        return ok();
    }

    /** Deactivation: refused (itm "0" with the reason) while money or unfinished orders remain. */
    private Map<String, Object> deactivate(Request r) {
        Map<String, Object> user = r.user();
        String uid = text(user, "id");
        String reason = null;
        String balance = text(user, "balance");
        if (!balance.isEmpty() && new java.math.BigDecimal(balance).signum() > 0) {
            reason = "账户余额未提现，请提现后再注销";
        } else if (unfinished("uid", uid) || (!text(user, "shopId").isEmpty() && unfinished("shopId", text(user, "shopId")))) {
            reason = "存在未完成的订单，请完成后再注销";
        }
        Map<String, Object> reply = ok();
        if (reason != null) {
            reply.put("itm", "0");
            reply.put("reason", reason);
            return reply;
        }
        user.put("isable", "2");
        store.closeSessions(uid);
        reply.put("itm", "1");
        return reply;
    }

    private boolean unfinished(String field, String value) {
        for (Map<String, Object> order : store.where("orders", field, value)) {
            if (java.util.Arrays.asList("1", "2", "3", "5").contains(text(order, "status"))) {
                return true;
            }
        }
        return false;
    }

    /** One row per message type (1 system, 2 interaction): the unread count and the latest message. */
    private Map<String, Object> newMessages(Request r) {
        String uid = r.user().get("id").toString();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String itype : new String[]{"1", "2"}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("itype", itype);
            row.put("title", "1".equals(itype) ? "系统消息" : "互动消息");
            row.put("content", "");
            row.put("date", "");
            int unread = 0;
            for (Map<String, Object> message : store.where("messages", "uid", uid)) {
                if (itype.equals(text(message, "itype"))) {
                    unread += "1".equals(text(message, "isRead")) ? 0 : 1;
                    row.put("title", text(message, "title"));
                    row.put("content", text(message, "content"));
                    row.put("date", text(message, "date"));
                }
            }
            row.put("num", String.valueOf(unread));
            rows.add(row);
        }
        Map<String, Object> reply = ok();
        reply.put("dataList", rows);
        return reply;
    }

    /** About the user "did": their open shop, state, phone, whether they serve customers and whether I follow them. */
    private Map<String, Object> isShop(Request r) {
        Map<String, Object> reply = ok();
        Map<String, Object> other = store.first("users", "id", r.str("did"));
        reply.put("isKe", other == null ? "0" : ("1".equals(text(other, "isKe")) ? "1" : "0"));
        if (other == null) {
            return reply;
        }
        reply.put("shopId", "2".equals(text(other, "shopStatus")) ? text(other, "shopId") : "");
        reply.put("isable", text(other, "isable"));
        reply.put("phone", text(other, "uphone"));
        boolean follows = false;
        for (Map<String, Object> follow : store.where("follows", "uid", r.userId())) {
            follows |= text(other, "id").equals(text(follow, "did"));
        }
        reply.put("isFollow", follows ? "1" : "0");
        return reply;
    }

    /** My collects or footprints (rows uid, prodId, date), newest first, with the goods they mark; "name" filters. */
    private Map<String, Object> myGoods(Request r, String table) {
        List<Map<String, Object>> mine = store.where(table, "uid", text(r.user(), "id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, Object> goods = store.first("goods", "id", text(mine.get(i), "prodId"));
            if (goods == null || !text(goods, "name").contains(r.str("name"))) {
                continue;
            }
            Map<String, Object> shop = store.first("shops", "id", text(goods, "shopId"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", mine.get(i).get("id"));
            row.put("date", text(mine.get(i), "date"));
            row.put("prodId", goods.get("id"));
            row.put("prodName", goods.get("name"));
            row.put("prodImg", text(goods, "img"));
            row.put("price", text(goods, "price"));
            row.put("status", text(goods, "status"));
            row.put("shopId", text(goods, "shopId"));
            row.put("sadd", shop == null ? "" : text(shop, "scity") + text(shop, "sregion"));
            row.put("viewNum", count("footprints", "prodId", text(goods, "id")));
            row.put("serverInfo", goods.get("serverInfo") instanceof List ? goods.get("serverInfo") : new ArrayList<>());
            rows.add(row);
        }
        return StandInServer.page(ok(), rows, r);
    }

    /** Removes those of my rows whose id is in "ids" (a list or comma-separated). */
    private Map<String, Object> deleteMine(Request r, String table) {
        String uid = text(r.user(), "id");
        List<String> ids = new ArrayList<>();
        Object given = r.params.get("ids");
        for (Object id : given instanceof List ? (List<?>) given : java.util.Arrays.asList(r.str("ids").split(","))) {
            ids.add(id instanceof Double ? String.valueOf(((Double) id).longValue()) : String.valueOf(id).trim());
        }
        if (ids.isEmpty() || ids.get(0).isEmpty()) {
            throw new Refusal("请选择要删除的商品");
        }
        store.rows(table).removeIf(row -> uid.equals(text(row, "uid")) && ids.contains(text(row, "id")));
        return ok();
    }

    /** Feedback about the app, or about / reporting the shop "shopId": kept with its images. */
    private Map<String, Object> feedback(Request r, String table, boolean aboutShop, String thanks) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", text(r.user(), "id"));
        if (!r.has("content")) {
            throw new Refusal("请输入反馈的内容文字");
        }
        if (aboutShop && store.first("shops", "id", r.str("shopId")) == null) {
            throw new Refusal("店铺不存在");
        }
        row.put("shopId", r.str("shopId"));
        row.put("content", r.str("content"));
        row.put("imgs", r.str("imgs"));
        row.put("date", now());
        store.insert(table, row);
        Map<String, Object> reply = ok();
        reply.put("msg", thanks);
        return reply;
    }

    private List<String> serviceIds() {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> user : store.where("users", "isKe", "1")) {
            ids.add(text(user, "id"));
        }
        return ids;
    }

    private Map<String, Object> upload(Request r) {
        if (r.files.isEmpty()) {
            throw new Refusal("请选择文件");
        }
        List<String> urls = new ArrayList<>();
        for (Upload file : r.files) {
            urls.add(server.keep(file));
        }
        Map<String, Object> reply = ok();
        reply.put("url", urls.get(0));
        reply.put("urlList", urls);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private String latestVersionCode() {
        Object version = store.setting("version");
        return version == null ? "" : text((Map<String, Object>) version, "versionCode");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
