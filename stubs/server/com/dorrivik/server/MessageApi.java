// Stand-in for the app backend (see StandInServer) for messaging: the message centre, system and
// interaction notifications, chat helpers (quick phrases, welcome message, auto-reply), the chats the
// app reports, blocking, trade history between two users, follows and fans.
package com.dorrivik.server;

import com.dorrivik.server.StandInServer.Refusal;
import com.dorrivik.server.StandInServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorrivik.server.StandInServer.ok;
import static com.dorrivik.server.StandInServer.page;
import static com.dorrivik.server.Store.text;

/**
 * Tables: "messages" (uid, itype 1 system / 2 interaction, cate, title, content, date, isRead,
 * linkId, conUrl, linkUrl; interaction rows also guid, the user who acted, and videoUrl),
 * "follows" (uid follows did), "shopFollows" (uid follows shopId), "msgBlacks" (uid blocked huid),
 * "quickPhrases" (uid, title; uid "0" are the system's), "autoReplies" (uid, title, content; uid
 * "0" are the system's examples), "chatNotices" (fuid, suid, problemId: chats the server was told
 * of), "chatExamples" (kind quickExample / welExample, text) and "orders" (read for the trade
 * history between two users).
 */
class MessageApi {

    private final StandInServer server;
    private final Store store;

    MessageApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
        store.load("seed-message.json");
    }

    void register() {
        server.on("getUserSysMessageList", r -> page(ok(), messages(r, "1"), r));
        server.on("getUserHMessageList", r -> page(ok(), messages(r, "2"), r));
        server.on("userReadMessage", r -> {
            Map<String, Object> message = ownMessage(r, r.str("id"));
            message.put("isRead", "1");
            Map<String, Object> reply = ok();
            reply.put("linkId", text(message, "linkId"));
            return reply;
        });
        server.on("delMsgInfoById", r -> {
            store.rows("messages").remove(ownMessage(r, r.str("msgId")));
            return ok();
        });
        server.on("saveCustFollow", this::followUser);
        server.on("saveShopFollow", this::followShop);
        server.on("getFollowCustList", this::follows);
        server.on("findMyFansList", this::fans);
        server.on("getUserQuickInfoList", r -> {
            Map<String, Object> reply = ok();
            reply.put("dataList", owned("quickPhrases", r.user()));
            List<String> sys = new ArrayList<>();
            for (Map<String, Object> row : store.where("quickPhrases", "uid", "0")) {
                sys.add(text(row, "title"));
            }
            reply.put("sysList", sys);
            return reply;
        });
        server.on("saveOrUpdQuickPhrases", r -> {
            Map<String, Object> user = r.user();
            if (r.str("title").trim().isEmpty()) {
                throw new Refusal("请输入短语");
            }
            Map<String, Object> row = r.has("id") ? ownRow("quickPhrases", user, r.str("id")) : new LinkedHashMap<>();
            row.put("uid", text(user, "id"));
            row.put("title", r.str("title"));
            if (!r.has("id")) {
                store.insert("quickPhrases", row);
            }
            Map<String, Object> reply = ok();
            reply.put("msg", "保存成功");
            return reply;
        });
        server.on("deleteUserQuickInfo", r -> {
            store.rows("quickPhrases").remove(ownRow("quickPhrases", r.user(), r.str("infoId")));
            return ok();
        });
        server.on("saveUpdIsPhrase", r -> {
            Map<String, Object> user = r.user();
            String on = "1".equals(text(user, "isPhrase")) ? "0" : "1";
            user.put("isPhrase", on);
            user.put("isKuaijie", on);
            return ok();
        });
        server.on("getWlcExampleInfo", r -> {
            Map<String, Object> reply = ok();
            for (Map<String, Object> row : store.rows("chatExamples")) {
                reply.put(text(row, "kind"), text(row, "text"));
            }
            return reply;
        });
        server.on("setUserWelcomeInfo", r -> {
            r.user().put("welcomeMessage", r.str("welcomeInfo"));
            Map<String, Object> reply = ok();
            reply.put("msg", "设置成功");
            return reply;
        });
        server.on("getAutoRealInfoList", r -> {
            Map<String, Object> reply = ok();
            reply.put("dataList", owned("autoReplies", r.user()));
            return reply;
        });
        server.on("getSysAutoRealInfoList", r -> {
            Map<String, Object> reply = ok();
            reply.put("dataList", store.where("autoReplies", "uid", "0"));
            return reply;
        });
        server.on("setAutoReplyInfo", this::saveAutoReply);
        server.on("saveOdAutoMesg", r -> {
            Map<String, Object> user = r.user();
            user.put("autoReply", "1".equals(text(user, "autoReply")) ? "0" : "1");
            return ok();
        });
        server.on("delAutoReplyInfo", r -> {
            Map<String, Object> user = r.user();
            Object ids = r.params.get("ids");
            for (Object id : ids instanceof List ? (List<?>) ids : Collections.singletonList(r.str("ids"))) {
                store.rows("autoReplies").remove(ownRow("autoReplies", user, String.valueOf(id)));
            }
            Map<String, Object> reply = ok();
            reply.put("msg", "删除成功");
            return reply;
        });
        server.on("findMsgBlackList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> black : store.where("msgBlacks", "uid", text(r.user(), "id"))) {
                Map<String, Object> other = store.first("users", "id", text(black, "huid"));
                Map<String, Object> row = new LinkedHashMap<>(black);
                row.put("nick", other == null ? "" : text(other, "uname"));
                row.put("headImg", other == null ? "" : text(other, "uimg"));
                row.put("shopName", other == null ? "" : shopName(other));
                rows.add(row);
            }
            return page(ok(), rows, r);
        });
        server.on("saveMsgBlack", r -> {
            String uid = text(r.user(), "id");
            if (store.first("users", "id", r.str("huid")) == null) {
                throw new Refusal("用户不存在");
            }
            Map<String, Object> black = pair("msgBlacks", uid, "huid", r.str("huid"));
            if (black != null) {
                store.rows("msgBlacks").remove(black);
            } else {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", uid);
                row.put("huid", r.str("huid"));
                store.insert("msgBlacks", row);
            }
            return ok();
        });
        server.on("saveJieUserBlack", r -> {
            // Lifts the caller's block on huid, if any (the chat entries call it before opening a chat).
            store.rows("msgBlacks").remove(pair("msgBlacks", text(r.user(), "id"), "huid", r.str("huid")));
            return ok();
        });
        server.on("sendCustMessage", r -> notice(r, ""));
        server.on("sendMessage", r -> notice(r, r.str("problemId")));
        server.on("findMyHisOrdersList", this::tradeHistory);
    }

    /** The signed-in user's messages of one kind, newest first; interaction rows carry who acted and how the two relate. */
    private List<Map<String, Object>> messages(Request r, String itype) {
        String uid = text(r.user(), "id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> message : store.where("messages", "uid", uid)) {
            if (!itype.equals(text(message, "itype"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(message);
            Map<String, Object> actor = store.first("users", "id", text(message, "guid"));
            if ("2".equals(itype)) {
                row.put("nickname", actor == null ? "" : text(actor, "uname"));
                row.put("wxImg", actor == null ? "" : text(actor, "uimg"));
                row.put("iszhux", actor != null && "2".equals(text(actor, "isable")) ? "1" : "0");
                row.put("status", actor == null ? "0" : relation(uid, text(actor, "id")));
            }
            rows.add(0, row);
        }
        return rows;
    }

    /** 1 neither follows, 2 uid follows other, 3 other follows uid, 4 both. */
    private String relation(String uid, String other) {
        boolean mine = pair("follows", uid, "did", other) != null;
        boolean theirs = pair("follows", other, "did", uid) != null;
        return mine && theirs ? "4" : (theirs ? "3" : (mine ? "2" : "1"));
    }

    private Map<String, Object> ownMessage(Request r, String id) {
        Map<String, Object> message = store.first("messages", "id", id);
        if (message == null || !text(message, "uid").equals(text(r.user(), "id"))) {
            throw new Refusal("消息不存在");
        }
        return message;
    }

    private Map<String, Object> ownRow(String table, Map<String, Object> user, String id) {
        Map<String, Object> row = store.first(table, "id", id);
        if (row == null || !text(row, "uid").equals(text(user, "id"))) {
            throw new Refusal("记录不存在");
        }
        return row;
    }

    private List<Map<String, Object>> owned(String table, Map<String, Object> user) {
        return store.where(table, "uid", text(user, "id"));
    }

    /** The row of table whose uid is uid and whose field is value, or null. */
    private Map<String, Object> pair(String table, String uid, String field, String value) {
        for (Map<String, Object> row : store.where(table, "uid", uid)) {
            if (value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** Follows the user "uid" names, or stops following when already following. */
    private Map<String, Object> followUser(Request r) {
        String me = text(r.user(), "id");
        // The session names the follower, so "uid" is the user followed here.
        String other = r.str("uid");
        if (store.first("users", "id", other) == null) {
            throw new Refusal("用户不存在");
        }
        if (other.equals(me)) {
            throw new Refusal("不能关注自己");
        }
        Map<String, Object> follow = pair("follows", me, "did", other);
        if (follow != null) {
            store.rows("follows").remove(follow);
        } else {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", me);
            row.put("did", other);
            store.insert("follows", row);
        }
        Map<String, Object> reply = ok();
        reply.put("msg", follow != null ? "已取消关注" : "关注成功");
        return reply;
    }

    private Map<String, Object> followShop(Request r) {
        String me = text(r.user(), "id");
        if (store.first("shops", "id", r.str("shopId")) == null) {
            throw new Refusal("店铺不存在");
        }
        Map<String, Object> follow = pair("shopFollows", me, "shopId", r.str("shopId"));
        if (follow != null) {
            store.rows("shopFollows").remove(follow);
        } else {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", me);
            row.put("shopId", r.str("shopId"));
            store.insert("shopFollows", row);
        }
        Map<String, Object> reply = ok();
        reply.put("msg", follow != null ? "已取消关注" : "关注成功");
        return reply;
    }

    /** The users and then the shops the signed-in user follows, narrowed by "name". */
    private Map<String, Object> follows(Request r) {
        String me = text(r.user(), "id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> follow : store.where("follows", "uid", me)) {
            Map<String, Object> user = store.first("users", "id", text(follow, "did"));
            if (user != null && text(user, "uname").contains(r.str("name"))) {
                Map<String, Object> row = person(user);
                row.put("shopId", "");
                rows.add(row);
            }
        }
        for (Map<String, Object> follow : store.where("shopFollows", "uid", me)) {
            Map<String, Object> shop = store.first("shops", "id", text(follow, "shopId"));
            if (shop != null && text(shop, "shopName").contains(r.str("name"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                Map<String, Object> owner = store.first("users", "id", text(shop, "uid"));
                row.put("id", text(shop, "uid"));
                row.put("uname", owner == null ? "" : text(owner, "uname"));
                row.put("shopId", text(shop, "id"));
                row.put("shopName", text(shop, "shopName"));
                row.put("uimg", text(shop, "shopImg"));
                row.put("sprovinces", text(shop, "sprovince") + text(shop, "scity"));
                rows.add(row);
            }
        }
        return page(ok(), rows, r);
    }

    /** The users who follow the signed-in user, narrowed by "name"; isFollow tells whether they are followed back. */
    private Map<String, Object> fans(Request r) {
        String me = text(r.user(), "id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> follow : store.where("follows", "did", me)) {
            Map<String, Object> user = store.first("users", "id", text(follow, "uid"));
            if (user != null && text(user, "uname").contains(r.str("name"))) {
                Map<String, Object> row = person(user);
                row.put("shopName", shopName(user));
                row.put("isFollow", pair("follows", me, "did", text(user, "id")) != null ? "1" : "0");
                rows.add(row);
            }
        }
        return page(ok(), rows, r);
    }

    private Map<String, Object> person(Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", text(user, "id"));
        row.put("uname", text(user, "uname"));
        row.put("uimg", text(user, "uimg"));
        row.put("sprovinces", text(user, "sprovince") + text(user, "scity"));
        return row;
    }

    private String shopName(Map<String, Object> user) {
        Map<String, Object> shop = store.first("shops", "id", text(user, "shopId"));
        return shop == null ? "" : text(shop, "shopName");
    }

    private Map<String, Object> saveAutoReply(Request r) {
        Map<String, Object> user = r.user();
        if (r.str("problem").trim().isEmpty() || r.str("replyInfo").trim().isEmpty()) {
            throw new Refusal("请输入问题和回复");
        }
        List<Map<String, Object>> mine = owned("autoReplies", user);
        Map<String, Object> row = null;
        for (Map<String, Object> reply : mine) {
            row = r.str("problem").equals(text(reply, "title")) ? reply : row;
        }
        if (row == null) {
            if (mine.size() >= 10) {
                throw new Refusal("自动回复最多10个");
            }
            row = new LinkedHashMap<>();
            row.put("uid", text(user, "id"));
            row.put("title", r.str("problem"));
            store.insert("autoReplies", row);
        }
        row.put("content", r.str("replyInfo"));
        Map<String, Object> reply = ok();
        reply.put("msg", "保存成功");
        return reply;
    }

    /** Records a chat the app reports: fuid the partner, suid the sender, problemId the question asked. */
    private Map<String, Object> notice(Request r, String problemId) {
        if (store.first("users", "id", r.str("fuid")) == null) {
            throw new Refusal("用户不存在");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("fuid", r.str("fuid"));
        row.put("suid", r.has("suid") ? r.str("suid") : r.userId());
        row.put("problemId", problemId);
        row.put("date", now());
        store.insert("chatNotices", row);
        return ok();
    }

    /**
     * The orders between the signed-in user and "duid": itype 1 those the user bought from duid's
     * shop, 2 those duid bought from the user's shop; newest first. With 客服 (isKe 1), the only
     * partner the app offers it with, all the user's own bought (1) or sold (2) orders.
     */
    private Map<String, Object> tradeHistory(Request r) {
        Map<String, Object> me = r.user();
        Map<String, Object> other = store.first("users", "id", r.str("duid"));
        if (other == null) {
            throw new Refusal("用户不存在");
        }
        boolean buying = !"2".equals(r.str("itype"));
        Map<String, Object> buyer = buying ? me : other;
        String shopId = text(buying ? other : me, "shopId");
        boolean service = "1".equals(text(other, "isKe"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : service && !buying ? store.rows("orders") : store.where("orders", "uid", text(buyer, "id"))) {
            if (service && buying || !shopId.isEmpty() && shopId.equals(text(order, "shopId"))) {
                rows.add(0, OrderApi.shown(store, order));
            }
        }
        return page(ok(), rows, r);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
