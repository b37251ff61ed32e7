// Stand-in for the app backend (see StandInServer) for the industry boards: flower markets, 优企汇, 园林人, logistics, 转租转让, 0元送/1元购 and industry news.
package com.dorrivik.server;

import com.dorrivik.server.StandInServer.Refusal;
import com.dorrivik.server.StandInServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.dorrivik.server.StandInServer.ok;
import static com.dorrivik.server.StandInServer.page;
import static com.dorrivik.server.Store.text;

/**
 * Tables (seed-board.json): "flowers" (markets: flowerName, flowerImg, imgs, detail, itype "1" for
 * the ten best, lng/lat, uname/uphone), "flowerShops" (flowerId, shopId), "flowerApplies" (uid,
 * status 1 waiting / 2 passed / 3 refused, info), "boardSwitches" (name, isOpen), "yqhCates",
 * "ylrCates", "hyzxCates" (id, name), "yqh", "ylr", "wlxx", "wlgs", "zzzr", "oneZeroProds" (itype
 * "1" 1元购 / "0" 0元送), "hyzx" (news), "zzzrReports"; a 1元购 or 0元送 order goes to "orders" with
 * oneZeroId naming the listing.
 * Every board row keeps its owner in uid; a listing that is reviewed (yqh, ylr, wlgs, oneZeroProds)
 * is shown to others once its status is "2" (1 waiting for review, 3 refused with refund as the
 * reason, 4 taken down); a new or edited one waits for review again. Images travel as "|"-joined
 * text and are answered as lists.
 */
class BoardApi {

    /**
     * Fields that shown() turns from joined text into lists of image paths, split on "|" or ",". A
     * value that is already a list is left as it is.
     */
    private static final String[] IMAGE_FIELDS = {"imgs", "companyImgs", "prodImgs", "certImg", "flowImgs"};

    /**
     * Fields of a flower market application. userApplyFlower copies them from the request, and
     * getUserFlowerApplyInfo blanks them when the user has not applied yet.
     */
    private static final String[] APPLY_FIELDS = {"uphone", "gsName", "gsFname", "flowName", "uname", "sprovince", "scity",
        "sregion", "saddress", "lng", "lat", "businessImg", "applyImg", "detail", "flowImgs"};

    private final StandInServer server;
    private final Store store;
    /**
     * Used both to pick a random market and to make the four-digit tail of an order number.
     */
    private final Random random = new Random();

    /**
     * Loads the board seed tables into the shared store. Handlers exist only after register() is
     * called.
     */
    BoardApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
        store.load("seed-board.json");
    }

    /**
     * Binds each endpoint name to a handler. A handler reads the Request and returns a reply map
     * built on ok(), or throws Refusal with the message the app should show.
     */
    void register() {
        // 花卉市场
        server.on("getIsOpenFlowers", r -> {
            Map<String, Object> reply = ok();
            // With no "flowers" switch row, the board reads as closed, "0".
            Map<String, Object> open = store.first("boardSwitches", "name", "flowers");
            reply.put("isOpen", open == null ? "0" : text(open, "isOpen"));
            return reply;
        });
        // Markets are not reviewed, so every row can appear. itype, sprovince and scity filter
        // exactly, and the content keyword is matched in name or address. Sort "2" uses the
        // shopNum that flower() adds to each row.
        server.on("getFlowerDurationList", r -> page(ok(), sorted(listed("flowers", r, false, new String[]{"itype", "sprovince", "scity"},
                r.str("content"), "flowerName", "saddress"), r, "shopNum"), r));
        server.on("getFlowerInfoById", r -> result(flower(store.first("flowers", "id", r.str("id")), r)));
        server.on("getRandomFlowerInfo", r -> {
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> row : store.rows("flowers")) {
                // A market is left out when its id text occurs anywhere in the ids string. With
                // empty ids every market is a candidate.
                if (!r.str("ids").contains(text(row, "id")) || r.str("ids").isEmpty()) {
                    others.add(row);
                }
            }
            // The result is null once every market has been shown.
            return result(others.isEmpty() ? null : flower(others.get(random.nextInt(others.size())), r));
        });
        server.on("findCheckinShopList", r -> {
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Map<String, Object> shop : settled(r.str("id"))) {
                Map<String, Object> row = shown(shop, r);
                // Fills mainBusiness from the mainBussiness column when the shop row lacks the
                // first key.
                row.putIfAbsent("mainBusiness", shop.get("mainBussiness"));
                shops.add(row);
            }
            return page(ok(), shops, r);
        });
        server.on("getFlowerMarketApplyInfo", r -> {
            Map<String, Object> apply = mine("flowerApplies", r);
            Map<String, Object> result = new LinkedHashMap<>();
            // Status "0" means no application. Otherwise it is the latest application's 1, 2 or 3.
            result.put("status", apply == null ? "0" : text(apply, "status"));
            result.put("info", apply == null ? "" : text(apply, "info"));
            return result(result);
        });
        server.on("getUserFlowerApplyInfo", r -> {
            Map<String, Object> apply = mine("flowerApplies", r);
            if (apply == null) {
                // Nothing applied yet: the form starts from empty fields.
                apply = new LinkedHashMap<>();
                for (String field : APPLY_FIELDS) {
                    apply.put(field, "");
                }
            }
            return result(shown(apply, r));
        });
        // A user may apply again only after a refusal (status "3"). That refused row is then
        // rewritten and sent back to waiting, and no second row is added.
        server.on("userApplyFlower", r -> {
            Map<String, Object> apply = mine("flowerApplies", r);
            if (apply != null && !"3".equals(text(apply, "status"))) {
                // Status "1" gets the under-review message. Any other existing status ("2") means
                // the user is already settled.
                throw new Refusal("1".equals(text(apply, "status")) ? "申请审核中，请勿重复提交" : "您已入驻花卉市场");
            }
            required(r, "flowName", "请输入市场名称");
            saved("flowerApplies", apply, r, APPLY_FIELDS);
            return ok();
        });

        // 优企汇
        server.on("getCateYqhList", r -> list(store.rows("yqhCates")));
        // Only published (status "2") companies are listed. The name parameter is the keyword,
        // matched in companyName or mainBusiness, and sort "2" means most viewed first.
        server.on("getyqhInfoList", r -> page(ok(), sorted(listed("yqh", r, true, new String[]{"cateId", "sprovince", "scity"},
                r.str("name"), "companyName", "mainBusiness"), r, "viewNum"), r));
        server.on("getYqhInfoDetailById", r -> result(detail("yqh", r)));
        server.on("saveYqhInfo", r -> {
            required(r, "companyName", "请输入企业名称");
            // own() gives the user's existing listing, so one is edited, or a new row is inserted.
            // Either way saved() puts it back to waiting for review.
            Map<String, Object> row = saved("yqh", own("yqh", r), r, "cateId", "companyName", "companyImgs", "uname", "uphone",
                    "sprovince", "scity", "sregion", "lng", "lat", "saddress");
            // 主营 is the category chosen.
            Map<String, Object> cate = store.first("yqhCates", "id", r.str("cateId"));
            // An unknown cateId leaves mainBusiness empty.
            row.put("mainBusiness", cate == null ? "" : text(cate, "name"));
            // zzList is kept as sent. alList goes through cases(), so its images become lists.
            // Both are set after saved(), so they are not "|"-joined.
            row.put("zzInfo", r.params.get("zzList"));
            row.put("alInfo", cases(r.params.get("alList")));
            return ok();
        });
        server.on("getMYYqhInfo", r -> result(shown(own("yqh", r), r)));
        server.on("deleMyYqhInfo", r -> deleteOwn("yqh", r));

        // 园林人
        server.on("getCateYlrList", r -> list(store.rows("ylrCates")));
        // No sorted() call here, so rows keep the store's order.
        server.on("getylrInfoList", r -> page(ok(), listed("ylr", r, true, new String[]{"cateId"},
                r.str("keyWord"), "uname", "serverCate", "detail"), r));
        server.on("getYlrInfoById", r -> result(detail("ylr", r)));
        server.on("saveYlrInfo", r -> {
            required(r, "uname", "请输入姓名");
            Map<String, Object> row = saved("ylr", own("ylr", r), r, "cateId", "uname", "uimg", "isex", "uphone", "sprovince",
                    "scity", "sregion", "lng", "lat", "saddress", "email", "school", "xuel", "zhuany", "endYear", "certImg",
                    "detail", "imgs");
            Map<String, Object> cate = store.first("ylrCates", "id", r.str("cateId"));
            row.put("serverCate", cate == null ? "" : text(cate, "name"));
            // endYear is stored under both endYear and endYeal.
            row.put("endYeal", r.str("endYear"));
            // years of work since graduating ("2010年")
            String year = r.str("endYear").replaceAll("\\D", "");
            // Only the digits of endYear count: "2010年" gives 2010, and workYear is the current
            // year minus that. When there are no digits, workYear is "0".
            row.put("workYear", year.isEmpty() ? "0" : String.valueOf(Integer.parseInt(now().substring(0, 4)) - Integer.parseInt(year)));
            return ok();
        });
        server.on("getMYYlrInfo", r -> result(shown(own("ylr", r), r)));
        server.on("deleMyYlrInfo", r -> deleteOwn("ylr", r));

        // 物流信息（车辆）与物流公司
        server.on("getwlxxInfoList", r -> page(ok(), sorted(listed("wlxx", r, false, new String[]{"scity", "cartType"},
                r.str("content"), "uname", "plateNo", "saddress"), r, "id"), r));
        server.on("getWlxxInfoById", r -> result(detail("wlxx", r)));
        server.on("saveWlxxInfo", r -> {
            required(r, "plateNo", "请输入车牌号");
            // An id that matches no row falls through to creating a new post. A matching row may
            // only be edited by its owner.
            Map<String, Object> row = r.has("id") ? store.first("wlxx", "id", r.str("id")) : null;
            if (row != null && !text(row, "uid").equals(r.userId())) {
                throw new Refusal("无权修改");
            }
            // saved() sets status "1". Overwriting it with "2" afterwards publishes vehicle posts
            // at once, so this put must come after saved().
            saved("wlxx", row, r, "cartType", "cartLength", "uname", "uphone", "plateNo", "sprovince", "scity", "sregion",
                    "lng", "lat", "saddress", "imgs").put("status", "2");
            return ok();
        });
        // The user's own posts, last stored first.
        server.on("getMyWlxxInfoList", r -> page(ok(), mineList("wlxx", r), r));
        server.on("delWlxxInfoByids", r -> deleteByIds("wlxx", r));
        server.on("getwlgsInfoList", r -> page(ok(), sorted(listed("wlgs", r, true, new String[]{"scity"},
                r.str("content"), "companyName", "detail"), r, "id"), r));
        server.on("getWlgsInfoById", r -> result(detail("wlgs", r)));
        server.on("saveWlgsInfo", r -> {
            required(r, "companyName", "请输入公司名称");
            // One company listing per user. It waits for review again after each save.
            saved("wlgs", own("wlgs", r), r, "serverType", "companyName", "uname", "uphone", "detail", "gphone", "email",
                    "sprovince", "scity", "sregion", "lng", "lat", "saddress", "companyImgs");
            return ok();
        });
        server.on("getMYWlgsInfo", r -> result(shown(own("wlgs", r), r)));
        server.on("deleMyWlgsInfo", r -> deleteOwn("wlgs", r));

        // 转租转让
        server.on("getzzzrInfoList", r -> page(ok(), sorted(listed("zzzr", r, false, new String[]{"itype"},
                r.str("content"), "title", "mainBusiness"), r, "id"), r));
        server.on("getZzzrInfoById", r -> {
            Map<String, Object> post = detail("zzzr", r);
            // The detail page reads the poster's name under the name key as well as uname.
            post.put("name", text(post, "uname"));
            return result(post);
        });
        server.on("saveZzzrInfo", r -> {
            required(r, "title", "请输入标题");
            Map<String, Object> row = r.has("id") ? store.first("zzzr", "id", r.str("id")) : null;
            if (row != null && !text(row, "uid").equals(r.userId())) {
                throw new Refusal("无权修改");
            }
            // As with vehicles, the post is published directly by setting status "2" after
            // saved().
            saved("zzzr", row, r, "title", "itype", "mainBusiness", "mianj", "uname", "uphone", "sprovince", "scity", "sregion",
                    "lng", "lat", "saddress", "remarks", "imgs").put("status", "2");
            return ok();
        });
        server.on("getMyzzzrInfoList", r -> page(ok(), mineList("zzzr", r), r));
        server.on("deleteZzzrInfoByids", r -> deleteByIds("zzzr", r));
        server.on("saveZzzrReportInfo", r -> {
            r.user();
            required(r, "content", "请输入举报内容");
            Map<String, Object> report = new LinkedHashMap<>();
            // A report records who made it, the post it concerns (infoId) and when.
            report.put("uid", r.userId());
            report.put("infoId", r.str("infoId"));
            report.put("content", r.str("content"));
            report.put("imgs", r.str("imgs"));
            report.put("date", now());
            store.insert("zzzrReports", report);
            return ok();
        });

        // 0元送 / 1元购
        server.on("findOneZeroProdList", r -> page(ok(), sorted(listed("oneZeroProds", r, true,
                new String[]{"itype", "sprovince", "scity", "flowerId"}, "", "prodName"), r, "soldNum"), r));
        server.on("getOneZeroProdDetail", r -> {
            Map<String, Object> prod = detail("oneZeroProds", r);
            String uid = r.userId();
            boolean taken = false;
            // canBuy turns "0" as soon as any order for this listing belongs to the viewer.
            for (Map<String, Object> order : store.where("orders", "oneZeroId", text(prod, "id"))) {
                taken |= uid.equals(text(order, "uid"));
            }
            prod.put("canBuy", taken ? "0" : "1");
            Map<String, Object> cate = store.first("categories", "id", text(prod, "cateId"));
            prod.put("cateName", cate == null ? "" : text(cate, "name"));
            Map<String, Object> shop = store.first("shops", "uid", text(prod, "uid"));
            prod.put("shopId", shop == null ? "" : text(shop, "id"));
            if (shop != null) {
                // The shop card: its owner's VIP and enterprise marks and its goods.
                Map<String, Object> owner = store.first("users", "id", text(prod, "uid"));
                Map<String, Object> info = shown(shop, r);
                info.put("isVip", owner == null ? "0" : text(owner, "isVip"));
                info.put("isEnter", owner == null ? "0" : text(owner, "isEnter"));
                info.put("prods", store.where("goods", "shopId", text(shop, "id")));
                prod.put("shopInfo", info);
            }
            // Empty when the viewer owns the listing, otherwise the seller's id.
            prod.put("shopUid", uid.equals(text(prod, "uid")) ? "" : text(prod, "uid"));
            // ishow is "1" only for a published listing.
            prod.put("ishow", "2".equals(text(prod, "status")) ? "1" : "0");
            // Online mark of the seller: the stand-in keeps no presence, so a seller shows offline.
            prod.put("iszx", "0");
            return result(prod);
        });
        server.on("getSaveProdQryCateList", r -> {
            // The sub-categories whose name the title holds, with their parent's name.
            List<Map<String, Object>> matched = new ArrayList<>();
            // Only categories with an existing parent, that is sub-categories, can match. The
            // title must contain the category name, so a title "ABC" matches a sub-category named
            // "B".
            for (Map<String, Object> cate : store.rows("categories")) {
                Map<String, Object> parent = store.first("categories", "id", text(cate, "pid"));
                if (parent != null && !r.str("name").isEmpty() && r.str("name").contains(text(cate, "name"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", text(cate, "id"));
                    row.put("cateName", text(cate, "name"));
                    row.put("parentName", text(parent, "name"));
                    matched.add(row);
                }
            }
            // An empty name matches nothing in the loop above, so the reply is the whole two-level
            // tree instead.
            if (r.str("name").isEmpty()) {
                // 全部类目: every top category with its sub-categories under list.
                for (Map<String, Object> top : store.where("categories", "pid", "0")) {
                    Map<String, Object> group = cateRow(top);
                    List<Map<String, Object>> subs = new ArrayList<>();
                    for (Map<String, Object> sub : store.where("categories", "pid", text(top, "id"))) {
                        subs.add(cateRow(sub));
                    }
                    group.put("list", subs);
                    matched.add(group);
                }
            }
            Map<String, Object> reply = list(matched);
            // isMat is "1" only when a non-empty title matched at least one sub-category. A title
            // that matches nothing gives an empty dataList with "0".
            reply.put("isMat", matched.isEmpty() || r.str("name").isEmpty() ? "0" : "1");
            return reply;
        });
        server.on("saveOrupdOneProdInfo", r -> saveProd(r, "1"));
        server.on("saveOrupdZeroProdInfo", r -> saveProd(r, "0"));
        // itype "1" asks for the user's 1元购 listing and "2" for the 0元送 one. A missing listing
        // gives a null result.
        server.on("getMYlyyyInfo", r -> result(shown(ownProd(r), r)));
        server.on("deleMyYygLysInfo", r -> {
            Map<String, Object> prod = ownProd(r);
            if (prod == null) {
                throw new Refusal("信息不存在");
            }
            store.rows("oneZeroProds").remove(prod);
            return ok();
        });
        server.on("applyOneProdPay", r -> {
            Map<String, Object> order = takeProd(r, "1");
            Map<String, Object> reply = ok();
            // The app uses the order id and number to go on to payment.
            reply.put("orderId", order.get("id"));
            reply.put("orderNo", order.get("orderNo"));
            return reply;
        });
        server.on("applyZeroProdReceive", r -> {
            takeProd(r, "0");
            return ok();
        });

        // 行业资讯
        server.on("getCateHyzxList", r -> list(store.rows("hyzxCates")));
        server.on("getHyzxInfoList", r -> page(ok(), sorted(listed("hyzx", r, false, new String[]{"cateId"},
                r.str("keyWord"), "title", "content"), r, "id"), r));
        server.on("getHyzxInfoById", r -> {
            Map<String, Object> news = store.first("hyzx", "id", r.str("id"));
            if (news == null) {
                throw new Refusal("资讯不存在");
            }
            // The incremented count is written into the stored row before the copy is made, so
            // every open adds one.
            news.put("viewnum", String.valueOf((long) num(news, "viewnum") + 1));
            return result(shown(news, r));
        });
    }

    /**
     * Wraps a payload under "result", which may be null, in a success reply.
     */
    private static Map<String, Object> result(Object result) {
        Map<String, Object> reply = ok();
        reply.put("result", result);
        return reply;
    }

    /** A category as the category picker reads it; islife as GoodsApi.cateFlags finds it, and no seed category is 农资. */
    private Map<String, Object> cateRow(Map<String, Object> cate) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", text(cate, "id"));
        row.put("cateName", text(cate, "name"));
        row.put("isNong", "0");
        Map<String, Object> flags = GoodsApi.cateFlags(store, text(cate, "id"));
        // Categories for which cateFlags finds nothing read as not life goods, "0".
        row.put("islife", flags == null ? "0" : text(flags, "islife"));
        return row;
    }

    /**
     * Wraps rows under "dataList" in a success reply.
     */
    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> reply = ok();
        reply.put("dataList", rows);
        return reply;
    }

    private static void required(Request r, String key, String message) {
        // A value of only spaces counts as missing.
        if (r.str(key).trim().isEmpty()) {
            throw new Refusal(message);
        }
    }

    /**
     * The rows of a board that match every non-empty filter and the keyword (in any of the text
     * fields), as the app shows them; a reviewed board shows others only the published ones.
     */
    private List<Map<String, Object>> listed(String table, Request r, boolean reviewed, String[] filters, String keyword,
                                             String... textFields) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table)) {
            // On a reviewed board only status "2" rows can pass, the owner's own included. Other
            // boards start with every row matching.
            boolean match = !reviewed || "2".equals(text(row, "status"));
            for (String filter : filters) {
                // A filter absent from the request does not narrow the list. A present one must
                // equal the row's text exactly.
                match &= !r.has(filter) || r.str(filter).equals(text(row, filter));
            }
            if (!keyword.trim().isEmpty()) {
                boolean found = false;
                for (String field : textFields) {
                    // The trimmed keyword only needs to occur as a substring in one of the text
                    // fields.
                    found |= text(row, field).contains(keyword.trim());
                }
                match &= found;
            }
            if (match) {
                // Markets go through flower() so they carry shop and goods counts. Other boards
                // get the plain shown() copy.
                rows.add("flowers".equals(table) ? flower(row, r) : shown(row, r));
            }
        }
        return rows;
    }

    /** Sort "3" is nearest first, "2" the most of the given field first, else newest first. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, Request r, String field) {
        Comparator<Map<String, Object>> order;
        // Nearest-first applies only when the request sends lat. Rows that got no distance parse
        // as Double.MAX_VALUE and end up last.
        if ("3".equals(r.str("sort")) && r.has("lat")) {
            order = Comparator.comparingDouble(row -> num(row, "distance"));
        } else if ("2".equals(r.str("sort"))) {
            // A field that is blank or not a number counts as Double.MAX_VALUE, so those rows come
            // first in this descending order.
            order = Comparator.comparingDouble((Map<String, Object> row) -> num(row, field)).reversed();
        } else {
            order = Comparator.comparingDouble((Map<String, Object> row) -> num(row, "id")).reversed();
        }
        // The list is sorted in place and the same list is returned, ready for page().
        rows.sort(order);
        return rows;
    }

    private static double num(Map<String, Object> row, String field) {
        try {
            return Double.parseDouble(text(row, field));
        } catch (NumberFormatException e) {
            // A blank or non-numeric value maps to the largest double, which places it last in
            // ascending sorts and first in descending ones.
            return Double.MAX_VALUE;
        }
    }

    /** A copy of a row as the app reads it: images as lists, the first image, the area line, the owner's avatar and the distance. */
    private Map<String, Object> shown(Map<String, Object> row, Request r) {
        // Null passes through, so handlers can answer a missing listing with a null result.
        if (row == null) {
            return null;
        }
        // Changes are made to this new map and not to the stored row.
        Map<String, Object> out = new LinkedHashMap<>(row);
        for (String field : IMAGE_FIELDS) {
            Object value = row.get(field);
            if (value instanceof String) {
                List<String> images = new ArrayList<>();
                // For example "a.jpg|b.jpg," gives [a.jpg, b.jpg]: the split covers both
                // separators, and blank pieces are dropped.
                for (String image : ((String) value).split("[|,]")) {
                    if (!image.trim().isEmpty()) {
                        images.add(image.trim());
                    }
                }
                out.put(field, images);
            }
        }
        for (String field : new String[]{"imgs", "companyImgs", "prodImgs"}) {
            // The first non-empty list among imgs, companyImgs and prodImgs, in that order,
            // supplies the cover under all three single-image keys. Once img is set, the later
            // fields are skipped. A row's own img wins.
            if (out.get(field) instanceof List && !((List<?>) out.get(field)).isEmpty() && text(out, "img").isEmpty()) {
                Object first = ((List<?>) out.get(field)).get(0);
                out.put("img", first);
                out.put("companyImg", first);
                out.put("prodImg", first);
            }
        }
        // The area line joins province, city and region with no separator.
        out.put("sprovinces", text(row, "sprovince") + text(row, "scity") + text(row, "sregion"));
        Map<String, Object> owner = store.first("users", "id", text(row, "uid"));
        out.put("fimg", owner == null ? "" : text(owner, "uimg"));
        // The owner's avatar is given under both spellings, empty when the owner is unknown.
        out.put("fImg", out.get("fimg"));
        // Distance is given in whole metres, only when both the request and the row have
        // coordinates. Coordinates that are not numbers make Double.parseDouble throw.
        if (r.has("lat") && r.has("lng") && !text(row, "lat").isEmpty() && !text(row, "lng").isEmpty()) {
            out.put("distance", String.valueOf(Math.round(meters(Double.parseDouble(r.str("lat")), Double.parseDouble(r.str("lng")),
                    Double.parseDouble(text(row, "lat")), Double.parseDouble(text(row, "lng"))))));
        }
        return out;
    }

    /**
     * Haversine great-circle distance on a 6371000 m sphere. Two points 0.01 degree of latitude
     * apart give about 1112 m.
     */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A flower market with its settled shops and their goods counted. */
    private Map<String, Object> flower(Map<String, Object> row, Request r) {
        if (row == null) {
            // Both the market list and the by-id lookup end here, so an unknown market id is
            // refused.
            throw new Refusal("花卉市场不存在");
        }
        Map<String, Object> out = shown(row, r);
        List<Map<String, Object>> shops = settled(text(row, "id"));
        int goods = 0;
        for (Map<String, Object> shop : shops) {
            // prodNum is the sum over settled shops: two shops with 3 and 5 goods give shopNum "2"
            // and prodNum "8".
            goods += store.where("goods", "shopId", text(shop, "id")).size();
        }
        out.put("name", text(row, "flowerName"));
        out.put("shopNum", String.valueOf(shops.size()));
        out.put("prodNum", String.valueOf(goods));
        out.put("saddr", text(row, "saddress"));
        return out;
    }

    /** The shops settled in a market ("flowerShops": flowerId, shopId). */
    private List<Map<String, Object>> settled(String flowerId) {
        List<Map<String, Object>> shops = new ArrayList<>();
        // A link whose shop no longer exists is skipped, so it is not counted.
        for (Map<String, Object> link : store.where("flowerShops", "flowerId", flowerId)) {
            Map<String, Object> shop = store.first("shops", "id", text(link, "shopId"));
            if (shop != null) {
                shops.add(shop);
            }
        }
        return shops;
    }

    private Map<String, Object> detail(String table, Request r) {
        // Any table row can be read by id whatever its status. Only the lists apply the published
        // filter.
        Map<String, Object> row = store.first(table, "id", r.str("id"));
        if (row == null) {
            throw new Refusal("信息不存在或已删除");
        }
        return shown(row, r);
    }

    /** The signed-in user's row of a table (the last one), or null. */
    private Map<String, Object> mine(String table, Request r) {
        // The user id is taken from r.user(). With several rows, the last in the table's order is
        // the one used.
        List<Map<String, Object>> rows = store.where(table, "uid", text(r.user(), "id"));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The signed-in user's single listing on a board where each user has one. */
    private Map<String, Object> own(String table, Request r) {
        return mine(table, r);
    }

    private List<Map<String, Object>> mineList(String table, Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.where(table, "uid", text(r.user(), "id"))) {
            rows.add(shown(row, r));
        }
        // Reversed so the rows stored last come first.
        Collections.reverse(rows);
        return rows;
    }

    /** Writes the given fields into the row (a new one for the user when null); it waits for review. */
    private Map<String, Object> saved(String table, Map<String, Object> row, Request r, String... fields) {
        boolean fresh = row == null;
        // A new row is owned by the caller, and its uid is set only here.
        if (fresh) {
            row = new LinkedHashMap<>();
            row.put("uid", text(r.user(), "id"));
        }
        for (String field : fields) {
            Object value = r.params.get(field);
            // List parameters are stored as "|"-joined text, which shown() splits again on the way
            // out. Everything else is taken as text.
            row.put(field, value instanceof List ? joined((List<?>) value) : r.str(field));
        }
        // Every save, edit or new, sends the row back to waiting for review and clears the refusal
        // reason. The date keeps only yyyy-MM-dd.
        row.put("status", "1");
        row.put("refund", "");
        row.put("date", now().substring(0, 10));
        row.put("createDate", now());
        row.put("updateDate", now());
        // An existing row is written in place and not inserted a second time.
        if (fresh) {
            store.insert(table, row);
        }
        return row;
    }

    /**
     * Builds, for example, [a, b] into "a|b". An empty list gives "".
     */
    private static String joined(List<?> values) {
        StringBuilder out = new StringBuilder();
        for (Object value : values) {
            out.append(out.length() == 0 ? "" : "|").append(value);
        }
        return out.toString();
    }

    /** 案例: each case's "|"-joined images as a list. */
    private static List<Map<String, Object>> cases(Object alList) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Anything other than a list gives no cases.
        if (alList instanceof List) {
            for (Object item : (List<?>) alList) {
                @SuppressWarnings("unchecked")
                Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) item);
                // Each case is copied before its imgs text is split on "|". An empty imgs becomes
                // a one-element list holding "".
                c.put("imgs", Arrays.asList(text(c, "imgs").split("\\|")));
                out.add(c);
            }
        }
        return out;
    }

    private Map<String, Object> deleteOwn(String table, Request r) {
        // Removes the user's latest listing on the board, and refuses when there is none.
        Map<String, Object> row = own(table, r);
        if (row == null) {
            throw new Refusal("信息不存在");
        }
        store.rows(table).remove(row);
        return ok();
    }

    private Map<String, Object> deleteByIds(String table, Request r) {
        Object ids = r.params.get("ids");
        List<String> wanted = new ArrayList<>();
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                // A number that arrives as a Double, such as 12.0, becomes "12" so it matches the
                // text ids.
                wanted.add(id instanceof Double ? String.valueOf(((Double) id).longValue()) : String.valueOf(id));
            }
        } else {
            // Without a list, ids is read as comma-separated text.
            wanted.addAll(Arrays.asList(r.str("ids").split(",")));
        }
        if (wanted.isEmpty() || wanted.get(0).isEmpty()) {
            throw new Refusal("请选择要删除的信息");
        }
        String uid = text(r.user(), "id");
        // Only rows that the caller owns are removed. Other ids in the request are passed over
        // without an error.
        store.rows(table).removeIf(row -> wanted.contains(text(row, "id")) && uid.equals(text(row, "uid")));
        return ok();
    }

    /** My 1元购 (itype "1") or 0元送 (itype "2", stored as "0") listing. */
    private Map<String, Object> ownProd(Request r) {
        // The app sends "2" for 0元送, which is stored as itype "0".
        String itype = "2".equals(r.str("itype")) ? "0" : r.str("itype");
        Map<String, Object> found = null;
        for (Map<String, Object> prod : store.where("oneZeroProds", "uid", text(r.user(), "id"))) {
            // When several listings match, the last one in the table wins.
            found = itype.equals(text(prod, "itype")) ? prod : found;
        }
        return found;
    }

    private Map<String, Object> saveProd(Request r, String itype) {
        Map<String, Object> user = r.user();
        // Only a user whose shop status is "2" may list products.
        if (!"2".equals(text(user, "shopStatus"))) {
            throw new Refusal("请先开通店铺");
        }
        required(r, "prodName", "请输入商品名称");
        Map<String, Object> row = r.has("id") ? store.first("oneZeroProds", "id", r.str("id")) : null;
        if (row != null && !text(row, "uid").equals(text(user, "id"))) {
            throw new Refusal("无权修改");
        }
        // saved() leaves the listing waiting for review, both new and edited.
        row = saved("oneZeroProds", row, r, "prodName", "cateId", "prodImgs", "stock", "startTime", "limitNum", "endTime",
                "ztAdd", "saddress", "lng", "lat", "detail");
        // 1元购 sells for one yuan, 0元送 gives away.
        row.put("price", "1".equals(itype) ? "1" : "0");
        // The area comes from the seller's profile, not from the request.
        row.put("sprovince", text(user, "sprovince"));
        row.put("scity", text(user, "scity"));
        row.put("params", r.params.get("params"));
        row.put("itype", itype);
        row.put("allNum", r.str("stock"));
        // An edit keeps the sales count. Only a new listing starts at "0".
        if (text(row, "soldNum").isEmpty()) {
            row.put("soldNum", "0");
        }
        return ok();
    }

    /** Buys (1元购) or claims (0元送) a listed product once per user, within its limit and stock; returns the order. */
    private Map<String, Object> takeProd(Request r, String itype) {
        Map<String, Object> user = r.user();
        Map<String, Object> prod = store.first("oneZeroProds", "id", r.str("prodId"));
        // Buying or claiming needs a published listing of the matching kind.
        if (prod == null || !itype.equals(text(prod, "itype")) || !"2".equals(text(prod, "status"))) {
            throw new Refusal("商品不存在或已下架");
        }
        // One order per user per listing, whatever quantity it had.
        for (Map<String, Object> order : store.where("orders", "oneZeroId", text(prod, "id"))) {
            if (text(user, "id").equals(text(order, "uid"))) {
                throw new Refusal("限购一次");
            }
        }
        // The quantity defaults to 1. A num that is not an integer makes parseInt throw.
        int num = r.has("num") ? Integer.parseInt(r.str("num")) : 1;
        // A blank limitNum means no limit. With limitNum "2", a num of 3 is refused.
        if (num < 1 || (!text(prod, "limitNum").isEmpty() && num > num(prod, "limitNum"))) {
            throw new Refusal("超出限购数量");
        }
        if (num > num(prod, "stock")) {
            throw new Refusal("库存不足");
        }
        // Stock and sales change before the order is built, so an order always follows a matching
        // stock decrease.
        prod.put("stock", String.valueOf((int) num(prod, "stock") - num));
        prod.put("soldNum", String.valueOf((int) num(prod, "soldNum") + num));
        Map<String, Object> shop = store.first("shops", "uid", text(prod, "uid"));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", text(user, "id"));
        order.put("shopId", shop == null ? "" : text(shop, "id"));
        order.put("shopUid", text(prod, "uid"));
        order.put("shopName", shop == null ? "" : text(shop, "shopName"));
        order.put("prodId", text(prod, "id"));
        order.put("oneZeroId", text(prod, "id"));
        order.put("prodName", text(prod, "prodName"));
        // The product image is the cover that shown() derives from prodImgs.
        order.put("prodImg", text(shown(prod, r), "prodImg"));
        order.put("price", text(prod, "price"));
        order.put("buyNum", String.valueOf(num));
        // The total is price times quantity in exact decimals: price "1" and num 2 give "2". A
        // blank price counts as 0.
        order.put("dactMoney", new java.math.BigDecimal(text(prod, "price").isEmpty() ? "0" : text(prod, "price"))
                .multiply(new java.math.BigDecimal(num)).toPlainString());
        // 1元购 waits for payment (status 3, the app's code 10), a free claim goes straight to shipping (1, code 11).
        order.put("status", "1".equals(itype) ? "3" : "1");
        // status and orderStatus both come from itype.
        order.put("orderStatus", "1".equals(itype) ? "10" : "11");
        // The order number is a 14-digit local timestamp plus a random 1000–9999, 18 characters in
        // all.
        order.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + random.nextInt(9000)));
        order.put("createDate", now());
        // The order is returned as store.insert gives it back. applyOneProdPay reads its id from
        // it, and that id is not set here.
        return store.insert("orders", order);
    }

    /**
     * Local time as text. Callers take its first 10 characters as the date or its first 4 as the
     * year.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
