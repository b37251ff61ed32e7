// Stand-in for the app backend (see StandInServer) for short video: the feeds, comments and likes, sharing, deleting and reporting, publishing, a user's video space, finding videos.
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
 * Tables: "videos" (uid, content, videoUrl, img, point, sprovince, scity, sregion, prodId, isHide,
 * viewNum, date), "videoGives" and "videoViews" (uid, videoId), "videoEvals" (videoId, uid,
 * parentId, rootId, content, date), "evalGives" (uid, evalId), "follows" (uid follows did),
 * "reports" (kind video/prod/cust, uid, targetId, title, content, imgs), "reportReasons" (kind,
 * title). Likes, comments and follows are toggles of rows; counts are counted from them.
 */
class VideoApi {

    private final StandInServer server;
    private final Store store;

    VideoApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
        store.load("seed-video.json");
    }

    void register() {
        server.on("findTuiVideoList", r -> page(ok(), views(visible(store.rows("videos")), r), r));
        server.on("getVideoInfo", r -> {
            Map<String, Object> reply = ok();
            reply.put("result", view(video(r.str("videoId")), viewer(r)));
            return reply;
        });
        server.on("addVideoViewNum", r -> {
            Map<String, Object> video = video(r.str("videoId"));
            video.put("viewNum", String.valueOf(number(video, "viewNum") + 1));
            return ok();
        });
        server.on("saveVideoViewInfo", r -> {
            video(r.str("videoId"));
            store.insert("videoViews", row("uid", me(r), "videoId", r.str("videoId"), "date", now()));
            return ok();
        });
        server.on("saveVideoGiveInfo", r -> toggle("videoGives", me(r), "videoId", video(r.str("videoId")).get("id")));
        // saveCustFollow (following a user) is MessageApi's.
        server.on("findMYFollowCustList", r -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> follow : store.where("follows", "uid", me(r))) {
                Map<String, Object> user = store.first("users", "id", text(follow, "did"));
                if (user != null) {
                    users.add(row("id", user.get("id"), "uname", user.get("uname"), "uimg", user.get("uimg"),
                            "isDoAttent", "1", "iszx", "2".equals(text(user, "isable")) ? "1" : "0"));
                }
            }
            Map<String, Object> reply = ok();
            reply.put("dataList", users);
            return reply;
        });
        server.on("findMyFollowVideoList", r -> {
            String me = me(r);
            List<Map<String, Object>> videos = new ArrayList<>();
            for (Map<String, Object> video : visible(store.rows("videos"))) {
                if (follows(me, text(video, "uid"))) {
                    videos.add(video);
                }
            }
            return page(ok(), views(videos, r), r);
        });
        server.on("getUserVideoHomeInfo", this::home);
        server.on("findUserVideoByid", this::userVideos);
        server.on("getShopVideoList", r -> page(ok(), views(visible(store.where("videos", "shopId", r.str("shopId"))), r), r));
        server.on("qryVideoListContent", this::search);
        server.on("showOrHideVideo", r -> {
            Map<String, Object> video = own(r);
            video.put("isHide", "1".equals(text(video, "isHide")) ? "0" : "1");
            return ok();
        });
        server.on("delMyVideo", r -> {
            store.rows("videos").remove(own(r));
            return ok();
        });
        server.on("saveVideoInfo", this::publish);
        server.on("findVideoEvalList", this::comments);
        server.on("saveVideoEvalInfo", this::comment);
        server.on("delVideoPingInfo", r -> {
            Map<String, Object> eval = store.first("videoEvals", "id", r.str("pingId"));
            if (eval == null || !text(eval, "uid").equals(me(r))) {
                throw new Refusal("只能删除自己的评论");
            }
            store.rows("videoEvals").remove(eval);
            store.rows("videoEvals").removeAll(store.where("videoEvals", "rootId", text(eval, "id")));
            return ok();
        });
        server.on("saveEvalGiveInfo", r -> {
            if (store.first("videoEvals", "id", r.str("evalId")) == null) {
                throw new Refusal("评论不存在");
            }
            return toggle("evalGives", me(r), "evalId", r.str("evalId"));
        });
        server.on("getVideoReportList", r -> reasons("video"));
        server.on("getProdReportList", r -> reasons("prod"));
        server.on("getLiaoCateList", r -> reasons("cust"));
        server.on("saveVideoReportInfo", r -> report(r, "video", video(r.str("videoId")).get("id"), r.str("reportTitle"), r.str("reportContent")));
        server.on("saveProdReportInfo", r -> report(r, "prod", r.str("prodId"), r.str("reportTitle"), r.str("reportContent")));
        server.on("saveCustReportInfo", r -> report(r, "cust", r.str("uid"), r.str("title"), r.str("content")));
        server.on("findMyProdInfoList", this::myGoods);
    }

    /** The signed-in user's id (by the session token only: "uid" here names someone else); refuses without one. */
    private String me(Request r) {
        String uid = store.sessionUser(r.token);
        if (uid == null) {
            throw new Refusal("请先登录");
        }
        return uid;
    }

    private String viewer(Request r) {
        String uid = store.sessionUser(r.token);
        return uid == null ? "" : uid;
    }

    private Map<String, Object> video(String id) {
        Map<String, Object> video = store.first("videos", "id", id);
        if (video == null) {
            throw new Refusal("视频不存在");
        }
        return video;
    }

    /** The caller's own video; refuses someone else's. */
    private Map<String, Object> own(Request r) {
        Map<String, Object> video = video(r.str("videoId"));
        if (!text(video, "uid").equals(me(r))) {
            throw new Refusal("只能操作自己的视频");
        }
        return video;
    }

    /** The shown (not hidden) videos, newest first. */
    private static List<Map<String, Object>> visible(List<Map<String, Object>> videos) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> video : videos) {
            if (!"1".equals(text(video, "isHide"))) {
                shown.add(video);
            }
        }
        Collections.reverse(shown);
        return shown;
    }

    private List<Map<String, Object>> views(List<Map<String, Object>> videos, Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> video : videos) {
            out.add(view(video, viewer(r)));
        }
        return out;
    }

    /** A video as the lists and pages read it: author, counts, the viewer's like/follow, the linked product. */
    private Map<String, Object> view(Map<String, Object> video, String viewer) {
        Map<String, Object> out = new LinkedHashMap<>(video);
        String id = text(video, "id");
        Map<String, Object> author = store.first("users", "id", text(video, "uid"));
        out.put("uname", author == null ? "" : author.get("uname"));
        out.put("uimg", author == null ? "" : author.get("uimg"));
        String likes = String.valueOf(store.where("videoGives", "videoId", id).size());
        out.put("dzNum", likes);
        out.put("giveNum", likes);
        out.put("pjNum", String.valueOf(store.where("videoEvals", "videoId", id).size()));
        out.put("viewNum", String.valueOf(number(video, "viewNum")));
        out.put("isGive", has("videoGives", viewer, "videoId", id) ? "1" : "0");
        out.put("isMy", viewer.equals(text(video, "uid")) ? "1" : "0");
        out.put("isFollow", follows(viewer, text(video, "uid")) ? "1" : "0");
        out.put("sprovinces", text(video, "sprovince") + text(video, "scity") + text(video, "sregion"));
        out.put("isHide", "1".equals(text(video, "isHide")) ? "1" : "0");
        Map<String, Object> goods = store.first("goods", "id", text(video, "prodId"));
        if (goods != null) {
            out.put("prod", row("prodId", goods.get("id"), "prodName", goods.get("name"), "price", goods.get("price"),
                    "prodImg", goods.get("img"), "isjy", text(goods, "isjy").isEmpty() ? "1" : text(goods, "isjy")));
        }
        return out;
    }

    private Map<String, Object> home(Request r) {
        String uid = r.has("uid") ? r.str("uid") : me(r);
        Map<String, Object> user = store.first("users", "id", uid);
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        String viewer = viewer(r);
        int likes = 0;
        int shown = 0;
        List<Map<String, Object>> videos = store.where("videos", "uid", uid);
        for (Map<String, Object> video : videos) {
            likes += store.where("videoGives", "videoId", text(video, "id")).size();
            shown += "1".equals(text(video, "isHide")) ? 0 : 1;
        }
        String following = follows(viewer, uid) ? "1" : "0";
        Map<String, Object> result = row("uid", uid, "uname", user.get("uname"), "uimg", user.get("uimg"),
                "custSign", text(user, "custSign"), "isVip", "1".equals(text(user, "isVip")) ? "1" : "0",
                "isShop", "2".equals(text(user, "shopStatus")) ? "1" : "0", "shopId", text(user, "shopId"),
                "sadd", text(user, "sprovince") + text(user, "scity"),
                "fenNum", String.valueOf(store.where("follows", "did", uid).size()),
                "followNum", String.valueOf(store.where("follows", "uid", uid).size()),
                "giveNum", String.valueOf(likes), "giveVideoNum", String.valueOf(store.where("videoGives", "uid", uid).size()),
                "videoNum", String.valueOf(shown), "hideNum", String.valueOf(videos.size() - shown),
                "isFollow", following, "isColl", following, "isMy", uid.equals(viewer) ? "1" : "0",
                "iszhux", "2".equals(text(user, "isable")) ? "1" : "0");
        Map<String, Object> reply = ok();
        reply.put("result", result);
        return reply;
    }

    /** itype 1: the user's shown works; 2: their hidden ones (to themselves only); 3: the videos they liked. */
    private Map<String, Object> userVideos(Request r) {
        String uid = r.str("uid");
        List<Map<String, Object>> videos = new ArrayList<>();
        if ("3".equals(r.str("itype"))) {
            for (Map<String, Object> give : store.where("videoGives", "uid", uid)) {
                Map<String, Object> video = store.first("videos", "id", text(give, "videoId"));
                if (video != null && !"1".equals(text(video, "isHide"))) {
                    videos.add(0, video);
                }
            }
        } else if ("2".equals(r.str("itype"))) {
            if (uid.equals(viewer(r))) {
                for (Map<String, Object> video : store.where("videos", "uid", uid)) {
                    if ("1".equals(text(video, "isHide"))) {
                        videos.add(0, video);
                    }
                }
            }
        } else {
            videos = visible(store.where("videos", "uid", uid));
        }
        return page(ok(), views(videos, r), r);
    }

    /** By keyword (in the text or the author's name) and by area: each given place field must match. */
    private Map<String, Object> search(Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> video : visible(store.rows("videos"))) {
            Map<String, Object> author = store.first("users", "id", text(video, "uid"));
            String words = text(video, "content") + (author == null ? "" : text(author, "uname"));
            boolean match = words.contains(r.str("content"));
            for (String place : new String[]{"sprovince", "scity", "sregion"}) {
                match &= !r.has(place) || r.str(place).equals(text(video, place));
            }
            if (match) {
                found.add(video);
            }
        }
        return page(ok(), views(found, r), r);
    }

    private Map<String, Object> publish(Request r) {
        String uid = me(r);
        if (!r.has("videoUrl")) {
            throw new Refusal("请上传视频");
        }
        if (!r.has("content")) {
            throw new Refusal("请输入动态内容");
        }
        Map<String, Object> user = store.first("users", "id", uid);
        store.insert("videos", row("uid", uid, "shopId", user == null ? "" : text(user, "shopId"),
                "content", r.str("content"), "videoUrl", r.str("videoUrl"), "img", r.str("img"), "point", r.str("point"),
                "sprovince", r.str("sprovince"), "scity", r.str("scity"), "sregion", r.str("region"),
                "prodId", r.str("prodId"), "isHide", "0", "viewNum", "0", "date", now()));
        return ok();
    }

    /** Top-level comments, newest first, each with its replies (subs, oldest first); num counts them all. */
    private Map<String, Object> comments(Request r) {
        String viewer = viewer(r);
        List<Map<String, Object>> top = new ArrayList<>();
        List<Map<String, Object>> all = store.where("videoEvals", "videoId", r.str("videoId"));
        for (Map<String, Object> eval : all) {
            if (text(eval, "rootId").isEmpty()) {
                Map<String, Object> out = comment(eval, viewer);
                List<Map<String, Object>> subs = new ArrayList<>();
                for (Map<String, Object> reply : store.where("videoEvals", "rootId", text(eval, "id"))) {
                    Map<String, Object> sub = comment(reply, viewer);
                    Map<String, Object> parent = store.first("videoEvals", "id", text(reply, "parentId"));
                    if (parent != null && !text(parent, "rootId").isEmpty()) {
                        sub.put("replyName", comment(parent, viewer).get("uname"));
                    }
                    subs.add(sub);
                }
                out.put("subs", subs);
                top.add(0, out);
            }
        }
        Map<String, Object> reply = page(ok(), top, r);
        reply.put("num", String.valueOf(all.size()));
        return reply;
    }

    private Map<String, Object> comment(Map<String, Object> eval, String viewer) {
        Map<String, Object> out = new LinkedHashMap<>(eval);
        Map<String, Object> user = store.first("users", "id", text(eval, "uid"));
        out.put("uname", user == null ? "" : user.get("uname"));
        out.put("uimg", user == null ? "" : user.get("uimg"));
        out.put("createDate", eval.get("date"));
        out.put("giveNum", String.valueOf(store.where("evalGives", "evalId", text(eval, "id")).size()));
        out.put("isGive", has("evalGives", viewer, "evalId", text(eval, "id")) ? "1" : "0");
        return out;
    }

    private Map<String, Object> comment(Request r) {
        String uid = me(r);
        video(r.str("videoId"));
        if (r.str("content").trim().isEmpty()) {
            throw new Refusal("请输入评论内容");
        }
        String rootId = "";
        if (r.has("parentId")) {
            Map<String, Object> parent = store.first("videoEvals", "id", r.str("parentId"));
            if (parent == null) {
                throw new Refusal("评论不存在");
            }
            rootId = text(parent, "rootId").isEmpty() ? text(parent, "id") : text(parent, "rootId");
        }
        store.insert("videoEvals", row("videoId", r.str("videoId"), "uid", uid, "parentId", r.str("parentId"),
                "rootId", rootId, "content", r.str("content"), "date", now()));
        return ok();
    }

    private Map<String, Object> reasons(String kind) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> reason : store.where("reportReasons", "kind", kind)) {
            titles.add(text(reason, "title"));
        }
        Map<String, Object> reply = ok();
        reply.put("dataList", titles);
        return reply;
    }

    private Map<String, Object> report(Request r, String kind, Object targetId, String title, String content) {
        if (title.isEmpty()) {
            throw new Refusal("请选择举报原因");
        }
        store.insert("reports", row("kind", kind, "uid", me(r), "targetId", targetId, "title", title,
                "content", content, "imgs", r.str("imgs"), "date", now()));
        return ok();
    }

    /** The goods of the caller's shop, by name, as the goods pickers read them. */
    private Map<String, Object> myGoods(Request r) {
        Map<String, Object> user = store.first("users", "id", me(r));
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : store.where("goods", "shopId", text(user, "shopId"))) {
            if (!text(user, "shopId").isEmpty() && text(g, "name").contains(r.str("name"))) {
                Map<String, Object> out = new LinkedHashMap<>(g);
                out.put("prodId", g.get("id"));
                out.put("prodName", g.get("name"));
                out.put("prodImg", g.get("img"));
                out.put("isBond", "1".equals(text(user, "bondStatus")) ? "1" : "0");
                out.putIfAbsent("serverInfo", new ArrayList<>());
                out.putIfAbsent("viewNum", "0");
                goods.add(out);
            }
        }
        return page(ok(), goods, r);
    }

    /** Adds the row (uid, field=value) when absent, else removes it: a like or a follow turned on or off. */
    private Map<String, Object> toggle(String table, String uid, String field, Object value) {
        for (Map<String, Object> existing : store.where(table, "uid", uid)) {
            if (text(existing, field).equals(String.valueOf(value))) {
                store.rows(table).remove(existing);
                return ok();
            }
        }
        store.insert(table, row("uid", uid, field, value, "date", now()));
        return ok();
    }

    private boolean has(String table, String uid, String field, String value) {
        for (Map<String, Object> row : store.where(table, "uid", uid)) {
            if (text(row, field).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private boolean follows(String uid, String did) {
        return has("follows", uid, "did", did);
    }

    private static int number(Map<String, Object> row, String field) {
        String value = text(row, field);
        return value.matches("\\d+") ? Integer.parseInt(value) : 0;
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
