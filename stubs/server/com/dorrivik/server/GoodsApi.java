// Stand-in for the app backend (see StandInServer) for discovery: home feed, regions, categories, search, goods detail and reviews, sharing, storefronts and shop lists.
package com.dorrivik.server;

import com.dorrivik.server.StandInServer.Refusal;
import com.dorrivik.server.StandInServer.Request;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorrivik.server.StandInServer.ok;
import static com.dorrivik.server.StandInServer.page;
import static com.dorrivik.server.Store.text;

/**
 * Tables read here: "goods" (shopId, cateId, name, price, stock, sales, img, status 1 on sale; and,
 * where set, imgs, serverInfo, viewNum, createDate, yunType, yunId, detail, buyNum, isjy and the
 * ship-from place), "categories" (pid tree, 0 at the top), "shops", "specs" (prodId, specName,
 * price, stock, buyNum, specImg, params), "markets"
 * (flower markets: name, sprovince, scity, lng, lat, img), "banners" (itype, img, linkId, conUrl),
 * "navMods" (the home menu: type, name, img), "serverPromises" (name), "cateLife" and "cateParams"
 * (a category's flags and spec params, by cateId), "evals" (the reviews OrderApi writes: prodId, shopId,
 * uname, uimg, score 1-5, content, imgs, zhuiInfo, huiInfo, date), "collects" (uid, prodId),
 * "shopFollows" (uid, shopId, as MessageApi keeps them), "licences" (a shop's certificates: shopId,
 * name, img) and "searches" (the words searched, for the hot list); a goods detail writes the
 * viewer's "footprints" (uid, prodId, date). A seed goods' img names a picture file beside this
 * class, served like an upload.
 */
class GoodsApi {

    private final StandInServer server;
    private final Store store;

    GoodsApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
        store.load("seed-goods.json");
        for (Map<String, Object> g : store.rows("goods")) {
            if (!text(g, "img").isEmpty() && !text(g, "img").startsWith("http")) {
                try (InputStream in = GoodsApi.class.getResourceAsStream(text(g, "img"))) {
                    g.put("img", server.keep(new StandInServer.Upload("file", text(g, "img"), "image/png", StandInServer.readAll(in))));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    void register() {
        // home feed
        server.on("getNavCateList", r -> list(children("0")));
        server.on("getCateInfoList", r -> list(children(r.str("cateId"))));
        server.on("getNavBannerList", r -> list(store.rows("banners")));
        server.on("getNavModsetList", r -> list(store.rows("navMods")));
        server.on("getNacFlowersTwoList", r -> {
            List<Map<String, Object>> markets = new ArrayList<>();
            for (Map<String, Object> m : store.rows("markets")) {
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("distance", distance(r, m));
                markets.add(row);
            }
            markets.sort(Comparator.comparingDouble(m -> meters(text(m, "distance"))));
            Map<String, Object> reply = list(markets.subList(0, Math.min(3, markets.size())));
            reply.put("totalCount", String.valueOf(markets.size()));
            return reply;
        });
        server.on("findRecommend", r -> page(ok(), cards(sorted(onSale(), "3", r), r), r));
        server.on("findNavCateProd", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : onSale()) {
                if (inCategory(g, r.str("cateId")) && inRegion(shop(g), r)) {
                    found.add(g);
                }
            }
            return page(ok(), cards(sorted(found, r.str("sort"), r), r), r);
        });
        // categories
        server.on("getProdCateList", r -> list(children("0")));
        server.on("findCateListByOne", r -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> c : children(r.str("cateId"))) {
                Map<String, Object> group = new LinkedHashMap<>(c);
                group.put("subs", children(text(c, "id")));
                groups.add(group);
            }
            return list(groups);
        });
        server.on("getProdCatehotList", r -> {
            // The leaf categories whose goods sold most.
            List<Map<String, Object>> leaves = new ArrayList<>();
            for (Map<String, Object> c : store.rows("categories")) {
                if (!"0".equals(text(c, "pid")) && children(text(c, "id")).isEmpty()) {
                    leaves.add(c);
                }
            }
            leaves.sort(Comparator.comparingLong(c -> -sales(text(c, "id"))));
            return list(leaves);
        });
        // publishing: service promises, and a category's flags (islife: no 七天无理由; isStock:
        // one piece a spec) and spec params, its own and those of the categories above it
        server.on("getCateFwcnList", r -> list(store.rows("serverPromises")));
        server.on("getCateInfoLife", r -> {
            Map<String, Object> reply = ok();
            Map<String, Object> flags = cateFlags(store, r.str("cateId"));
            reply.put("islife", flags == null ? "0" : text(flags, "islife"));
            reply.put("isStock", flags == null ? "0" : text(flags, "isStock"));
            return reply;
        });
        server.on("getParamsByCateId", r -> {
            List<Map<String, Object>> params = new ArrayList<>();
            for (Map<String, Object> c = store.first("categories", "id", r.str("cateId")); c != null; c = store.first("categories", "id", text(c, "pid"))) {
                params.addAll(0, store.where("cateParams", "cateId", text(c, "id")));
            }
            return list(params);
        });
        // search
        server.on("getHothistoryList", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> s : store.rows("searches")) {
                counts.merge(text(s, "word"), 1, Integer::sum);
            }
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort(Comparator.comparingInt(w -> -counts.get(w)));
            Map<String, Object> reply = ok();
            reply.put("hotList", words.subList(0, Math.min(10, words.size())));
            return reply;
        });
        server.on("getQryCateList", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : store.rows("categories")) {
                if (r.has("name") && text(c, "name").contains(r.str("name"))) {
                    Map<String, Object> row = new LinkedHashMap<>(c);
                    row.put("cateName", text(c, "name"));
                    found.add(row);
                }
            }
            return list(found);
        });
        server.on("getNavQryProdList", this::search);
        // goods detail, reviews
        server.on("getProdDetailById", this::detail);
        server.on("prodDetailTuiList", r -> {
            Map<String, Object> goods = goods(r.str("prodId"));
            List<Map<String, Object>> same = new ArrayList<>();
            for (Map<String, Object> g : onSale()) {
                if (g != goods && (text(g, "cateId").equals(text(goods, "cateId")) || text(g, "shopId").equals(text(goods, "shopId")))) {
                    same.add(g);
                }
            }
            return page(ok(), cards(same, r), r);
        });
        server.on("getProdEvalList", r -> page(ok(), evals(store.where("evals", "prodId", r.str("prodId")), r.str("itype")), r));
        server.on("saveCollectionProd", r -> {
            String uid = text(r.user(), "id");
            goods(r.str("prodId"));
            Map<String, Object> collect = collect(uid, r.str("prodId"));
            Map<String, Object> reply = ok();
            if (collect != null) {
                store.rows("collects").remove(collect);
                reply.put("msg", "已取消收藏");
            } else {
                collect = new LinkedHashMap<>();
                collect.put("uid", uid);
                collect.put("prodId", r.str("prodId"));
                store.insert("collects", collect);
                reply.put("msg", "收藏成功");
            }
            return reply;
        });
        // storefront
        server.on("getUserShopInfoById", r -> {
            Map<String, Object> reply = ok();
            reply.put("result", shopInfo(shopOf(r.str("shopId")), r));
            return reply;
        });
        server.on("getShopProdList", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : onSale()) {
                if (text(g, "shopId").equals(r.str("shopId")) && inCategory(g, r.str("cateId"))
                        && text(g, "name").contains(r.str("prodName"))) {
                    found.add(g);
                }
            }
            String sort = "2".equals(r.str("sort")) ? "2" : "3".equals(r.str("sort")) ? "3" : "";
            return page(ok(), cards(sorted(found, sort, r), r), r);
        });
        server.on("getAllproductList", r -> {
            // The categories of the shop's goods, each with its goods.
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> g : store.where("goods", "shopId", r.str("shopId"))) {
                if (!"1".equals(text(g, "status"))) {
                    continue;
                }
                Map<String, Object> c = store.first("categories", "id", text(g, "cateId"));
                Map<String, Object> group = groups.computeIfAbsent(text(g, "cateId"), id -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", id);
                    row.put("name", c == null ? "其他" : text(c, "name"));
                    row.put("prods", new ArrayList<>());
                    return row;
                });
                @SuppressWarnings("unchecked")
                List<Object> prods = (List<Object>) group.get("prods");
                Map<String, Object> prod = card(g, r);
                prod.put("serverInfo", String.join(" ", serverInfo(g)));
                prods.add(prod);
            }
            return list(new ArrayList<>(groups.values()));
        });
        server.on("getShopEvalList", r -> {
            List<Map<String, Object>> all = store.where("evals", "shopId", r.str("shopId"));
            List<Map<String, Object>> shown = new ArrayList<>();
            int good = 0;
            for (Map<String, Object> e : all) {
                good += score(e) >= 4 ? 1 : 0;
                if (text(e, "content").contains(r.str("content"))) {
                    shown.add(e);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : evals(shown, "")) {
                Map<String, Object> row = new LinkedHashMap<>(e);
                Map<String, Object> prod = new LinkedHashMap<>();
                prod.put("img", text(e, "prodImg"));
                prod.put("prodName", text(e, "prodName"));
                prod.put("specName", text(e, "specName"));
                prod.put("price", text(e, "price"));
                row.put("prod", prod);
                row.put("isMy", text(e, "uid").equals(r.userId()) ? "1" : "0");
                rows.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("zongNum", String.valueOf(all.size()));
            result.put("pjNum", String.valueOf(all.size()));
            result.put("jyNum", String.valueOf(store.where("orders", "shopId", r.str("shopId")).size()));
            result.put("scoreRate", all.isEmpty() ? "100" : String.valueOf(good * 100 / all.size()));
            return page(withResult(result), rows, r);
        });
        // all shops
        server.on("getNavQryShopList", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> s : store.rows("shops")) {
                if (open(s) && inRegion(s, r) && (text(s, "shopName").contains(r.str("content"))
                        || text(s, "mainBussiness").contains(r.str("content")))) {
                    found.add(shopCard(s, r));
                }
            }
            sortShops(found, "2".equals(r.str("sort")) ? "time" : "3".equals(r.str("sort")) ? "distance" : "");
            return page(ok(), found, r);
        });
    }

    // ---- search

    private Map<String, Object> search(Request r) {
        String word = r.str("qryName").trim();
        if (!word.isEmpty() && "1".equals(r.str("pageNo").isEmpty() ? "1" : r.str("pageNo"))) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("word", word);
            s.put("uid", r.userId());
            store.insert("searches", s);
        }
        // An image search ("img", the uploaded picture) stands in for recognition: it finds the goods
        // one of whose pictures has the very bytes of the uploaded one.
        byte[] picture = r.has("img") ? server.kept(r.str("img")) : null;
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : onSale()) {
            Map<String, Object> shop = shop(g);
            double price = Double.parseDouble(text(g, "price"));
            if (inCategory(g, r.str("cateId")) && inRegion(shop, r) && matches(g, word) && (!r.has("img") || pictured(g, picture))
                    && (!r.has("beginMoney") || price >= Double.parseDouble(r.str("beginMoney")))
                    && (!r.has("endMoney") || price <= Double.parseDouble(r.str("endMoney")))
                    && (!"1".equals(r.str("isReal")) || "1".equals(text(shop, "isReal")))
                    && (!"1".equals(r.str("isBondMoney")) || meters(bond(shop)) > 0)
                    && (!r.has("serverInfo") || serverInfo(g).containsAll(Arrays.asList(r.str("serverInfo").split(","))))) {
                goods.add(g);
            }
        }
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> s : store.rows("shops")) {
            boolean sells = false;
            for (Map<String, Object> g : goods) {
                sells |= text(g, "shopId").equals(text(s, "id"));
            }
            if (open(s) && inRegion(s, r) && (sells || (!word.isEmpty() && text(s, "shopName").contains(word)))) {
                shops.add(shopCard(s, r));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("prodNum", String.valueOf(goods.size()));
        result.put("shopNum", String.valueOf(shops.size()));
        List<String> suggestions = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            String cate = text(category(g), "name");
            if (!cate.isEmpty() && !suggestions.contains(cate)) {
                suggestions.add(cate);
            }
        }
        result.put("qryList", suggestions);
        result.put("paramsList", new ArrayList<>());
        Map<String, Object> reply = withResult(result);
        if ("2".equals(r.str("itype"))) {
            sortShops(shops, "2".equals(r.str("sort")) ? "views" : "3".equals(r.str("sort")) ? "distance" : "");
            return page(reply, shops, r);
        }
        String sort = "1".equals(r.str("sort")) ? "sales" : "2".equals(r.str("sort")) ? "3" : "3".equals(r.str("sort")) ? "4" : "";
        return page(reply, cards(sorted(goods, sort, r), r), r);
    }

    /** Whether one of the goods' pictures is the picture (same bytes). */
    private boolean pictured(Map<String, Object> g, byte[] picture) {
        for (String img : imgs(g)) {
            if (picture != null && Arrays.equals(picture, server.kept(img))) {
                return true;
            }
        }
        return false;
    }

    /** A word matches the goods' name, its shop's name or the name of its category or any above it. */
    private boolean matches(Map<String, Object> g, String word) {
        if (word.isEmpty() || text(g, "name").contains(word) || text(shop(g), "shopName").contains(word)) {
            return true;
        }
        for (Map<String, Object> c = category(g); c != null; c = store.first("categories", "id", text(c, "pid"))) {
            if (text(c, "name").contains(word)) {
                return true;
            }
        }
        return false;
    }

    // ---- goods

    private Map<String, Object> detail(Request r) {
        Map<String, Object> g = goods(r.str("id"));
        if (!r.has("noview")) {
            g.put("viewNum", String.valueOf(number(g, "viewNum") + 1));
            footprint(r.userId(), text(g, "id"));
        }
        Map<String, Object> shop = shop(g);
        // The goods' own fields, then its shop's, then the card's names for the goods.
        Map<String, Object> result = new LinkedHashMap<>(g);
        result.putAll(shopInfo(shop, r));
        result.putAll(card(g, r));
        result.put("status", text(g, "status"));
        result.put("prodNo", String.format("P%08d", Long.parseLong(text(g, "id"))));
        result.put("buyNum", text(g, "buyNum").isEmpty() ? "1" : text(g, "buyNum"));
        result.put("stock", text(g, "stock"));
        result.put("yunType", text(g, "yunType").isEmpty() ? "1" : text(g, "yunType"));
        result.put("yunId", text(g, "yunId"));
        result.put("detail", text(g, "detail"));
        result.put("buyInfo", text(g, "buyInfo"));
        result.put("createDate", text(g, "createDate"));
        result.put("isjy", text(g, "isjy").isEmpty() ? "1" : text(g, "isjy"));
        result.put("ywyj", "2");
        result.put("isColl", r.userId().isEmpty() || collect(r.userId(), text(g, "id")) == null ? "0" : "1");
        result.put("shopUid", text(shop, "uid"));
        Map<String, Object> owner = store.first("users", "id", text(shop, "uid"));
        result.put("shopUname", owner == null ? "" : text(owner, "uname"));
        result.put("shopPhone", owner == null ? "" : text(owner, "uphone"));
        result.put("baidName", "");
        result.put("baidUrl", "");
        List<Map<String, Object>> evals = store.where("evals", "prodId", text(g, "id"));
        result.put("pjNum", String.valueOf(evals.size()));
        String[] counts = {"scoreNum", "nScoreNum", "hScoreNum", "zScoreNum", "cScoreNum", "zpScoreNum", "iScoreNum"};
        for (int i = 0; i < counts.length; i++) {
            result.put(counts[i], String.valueOf(evals(evals, i == 0 ? "" : String.valueOf(i)).size()));
        }
        int good = evals(evals, "2").size();
        result.put("score", evals.isEmpty() ? "100" : String.valueOf(good * 100 / evals.size()));
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Map<String, Object> s : store.where("specs", "prodId", text(g, "id"))) {
            Map<String, Object> spec = new LinkedHashMap<>();
            spec.put("specId", text(s, "id"));
            spec.put("specName", text(s, "specName"));
            spec.put("specImg", text(s, "specImg"));
            spec.put("price", text(s, "price"));
            spec.put("stock", text(s, "stock").isEmpty() ? text(g, "stock") : text(s, "stock"));
            spec.put("buyNum", text(s, "buyNum").isEmpty() ? "1" : text(s, "buyNum"));
            spec.put("params", s.get("params") instanceof List ? s.get("params") : new ArrayList<>());
            specs.add(spec);
        }
        result.put("specList", specs);
        // where the goods ship from, when the seller named it
        for (String key : new String[]{"sprovince", "scity", "sregion", "saddress"}) {
            if (!text(g, key).isEmpty()) {
                result.put(key, text(g, key));
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"shopName", "shopImg", "sprovinces", "saddress", "bondMoney", "isVip", "isEnter"}) {
            info.put(key, result.get(key));
        }
        List<Map<String, Object>> prods = new ArrayList<>();
        for (Map<String, Object> other : store.where("goods", "shopId", text(shop, "id"))) {
            if (other != g && "1".equals(text(other, "status")) && prods.size() < 6) {
                prods.add(card(other, r));
            }
        }
        info.put("prods", prods);
        result.put("shopInfo", info);
        Map<String, Object> reply = ok();
        reply.put("result", result);
        return reply;
    }

    /** Records the signed-in user's visit of the goods (one footprint per goods, dated the latest visit). */
    private void footprint(String uid, String prodId) {
        if (uid.isEmpty()) {
            return;
        }
        store.rows("footprints").removeIf(f -> uid.equals(text(f, "uid")) && prodId.equals(text(f, "prodId")));
        Map<String, Object> footprint = new LinkedHashMap<>();
        footprint.put("uid", uid);
        footprint.put("prodId", prodId);
        footprint.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.insert("footprints", footprint);
    }

    /** A goods card as the lists show it. */
    private Map<String, Object> card(Map<String, Object> g, Request r) {
        Map<String, Object> shop = shop(g);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", text(g, "id"));
        card.put("prodId", text(g, "id"));
        card.put("shopId", text(g, "shopId"));
        card.put("cateId", text(g, "cateId"));
        card.put("prodName", text(g, "name"));
        card.put("name", text(g, "name"));
        card.put("cateName", text(category(g), "name"));
        card.put("price", text(g, "price"));
        List<String> imgs = imgs(g);
        card.put("prodImg", imgs.isEmpty() ? "" : imgs.get(0));
        card.put("img", imgs.isEmpty() ? "" : imgs.get(0));
        card.put("prodImgs", imgs);
        card.put("fmType", "1");
        card.put("serverInfo", serverInfo(g));
        card.put("viewNum", String.valueOf(number(g, "viewNum")));
        card.put("soldNum", String.valueOf(number(g, "sales")));
        card.put("isBond", meters(bond(shop)) > 0 ? "1" : "0");
        card.put("itype", "1");
        card.put("shopName", text(shop, "shopName"));
        card.put("shopImg", text(shop, "shopImg"));
        card.put("addName", text(shop, "scity").isEmpty() ? text(shop, "sprovince") : text(shop, "scity"));
        Map<String, Object> market = store.first("markets", "id", text(shop, "flowerId"));
        card.put("marketName", market == null ? "" : text(market, "name"));
        card.put("sregion", text(shop, "sregion"));
        card.put("iszx", "1");
        card.put("distance", distance(r, shop));
        card.put("lng", text(shop, "lng"));
        card.put("lat", text(shop, "lat"));
        return card;
    }

    private List<Map<String, Object>> cards(List<Map<String, Object>> goods, Request r) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            cards.add(card(g, r));
        }
        return cards;
    }

    private List<Map<String, Object>> onSale() {
        return store.where("goods", "status", "1");
    }

    private Map<String, Object> goods(String id) {
        Map<String, Object> g = store.first("goods", "id", id);
        if (g == null) {
            throw new Refusal("商品不存在");
        }
        return g;
    }

    /** Sorts goods: "2" newest first, "3" most viewed, "4" nearest, "sales" best selling; else as listed. */
    private List<Map<String, Object>> sorted(List<Map<String, Object>> goods, String sort, Request r) {
        List<Map<String, Object>> out = new ArrayList<>(goods);
        switch (sort) {
            case "2":
                Collections.reverse(out);
                break;
            case "3":
                out.sort(Comparator.comparingLong(g -> -number(g, "viewNum")));
                break;
            case "4":
                out.sort(Comparator.comparingDouble(g -> meters(distance(r, shop(g)))));
                break;
            case "sales":
                out.sort(Comparator.comparingLong(g -> -number(g, "sales")));
                break;
            default:
                break;
        }
        return out;
    }

    private Map<String, Object> collect(String uid, String prodId) {
        for (Map<String, Object> c : store.where("collects", "uid", uid)) {
            if (prodId.equals(text(c, "prodId"))) {
                return c;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> imgs(Map<String, Object> g) {
        Object imgs = g.get("imgs");
        if (imgs instanceof List) {
            return new ArrayList<>((List<String>) imgs);
        }
        List<String> out = new ArrayList<>();
        if (!text(g, "img").isEmpty()) {
            out.add(text(g, "img"));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> serverInfo(Map<String, Object> g) {
        Object info = g.get("serverInfo");
        return info instanceof List ? new ArrayList<>((List<String>) info) : new ArrayList<>();
    }

    // ---- reviews

    /** Reviews of one kind, newest first: "" all, 1 newest, 2 good, 3 middling, 4 bad, 5 with follow-up, 6 with pictures. */
    private List<Map<String, Object>> evals(List<Map<String, Object>> all, String itype) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : all) {
            int score = score(e);
            List<String> imgs = evalImgs(e);
            boolean keep;
            switch (itype) {
                case "2": keep = score >= 4; break;
                case "3": keep = score == 3; break;
                case "4": keep = score <= 2; break;
                case "5": keep = !text(e, "zhuiInfo").isEmpty(); break;
                case "6": keep = !imgs.isEmpty(); break;
                default: keep = true; break;
            }
            if (keep) {
                Map<String, Object> row = new LinkedHashMap<>(e);
                row.put("imgs", imgs);
                out.add(row);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> e) -> text(e, "date")).reversed());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> evalImgs(Map<String, Object> e) {
        Object imgs = e.get("imgs");
        if (imgs instanceof List) {
            return new ArrayList<>((List<String>) imgs);
        }
        List<String> out = new ArrayList<>();
        for (String img : text(e, "imgs").split(",")) {
            if (!img.trim().isEmpty()) {
                out.add(img.trim());
            }
        }
        return out;
    }

    private static int score(Map<String, Object> e) {
        return text(e, "score").isEmpty() ? 5 : (int) Double.parseDouble(text(e, "score"));
    }

    // ---- categories

    /** The category's flags (cateLife), its own or those of the nearest category above it; null if none has any. */
    static Map<String, Object> cateFlags(Store store, String cateId) {
        for (Map<String, Object> c = store.first("categories", "id", cateId); c != null; c = store.first("categories", "id", text(c, "pid"))) {
            Map<String, Object> flags = store.first("cateLife", "cateId", text(c, "id"));
            if (flags != null) {
                return flags;
            }
        }
        return null;
    }

    private List<Map<String, Object>> children(String pid) {
        return store.where("categories", "pid", pid);
    }

    private Map<String, Object> category(Map<String, Object> g) {
        Map<String, Object> c = store.first("categories", "id", text(g, "cateId"));
        return c == null ? new LinkedHashMap<>() : c;
    }

    /** Whether the goods sit in the category or one below it; an empty category takes all. */
    private boolean inCategory(Map<String, Object> g, String cateId) {
        for (Map<String, Object> c = store.first("categories", "id", text(g, "cateId")); !cateId.isEmpty(); ) {
            if (c == null) {
                return false;
            }
            if (cateId.equals(text(c, "id"))) {
                return true;
            }
            c = store.first("categories", "id", text(c, "pid"));
        }
        return true;
    }

    private long sales(String cateId) {
        long n = 0;
        for (Map<String, Object> g : store.where("goods", "cateId", cateId)) {
            n += number(g, "sales");
        }
        return n;
    }

    // ---- shops

    private Map<String, Object> shop(Map<String, Object> g) {
        Map<String, Object> s = store.first("shops", "id", text(g, "shopId"));
        return s == null ? new LinkedHashMap<>() : s;
    }

    private Map<String, Object> shopOf(String id) {
        Map<String, Object> s = store.first("shops", "id", id);
        if (s == null) {
            throw new Refusal("店铺不存在");
        }
        return s;
    }

    private static boolean open(Map<String, Object> shop) {
        return !"1".equals(text(shop, "shopIsable"));
    }

    /** The region filter of the lists: province, city, flower market (flowerId) or the street shops (isStreet 1, no market). */
    private static boolean inRegion(Map<String, Object> shop, Request r) {
        return (!r.has("sprovince") || r.str("sprovince").equals(text(shop, "sprovince")))
                && (!r.has("scity") || r.str("scity").equals(text(shop, "scity")))
                && (!r.has("flowerId") || r.str("flowerId").equals(text(shop, "flowerId")))
                && (!"1".equals(r.str("isStreet")) || text(shop, "flowerId").isEmpty());
    }

    private String bond(Map<String, Object> shop) {
        Map<String, Object> owner = store.first("users", "id", text(shop, "uid"));
        return owner == null ? "0" : text(owner, "bondMoney").isEmpty() ? "0" : text(owner, "bondMoney");
    }

    /** The shop as its storefront, goods detail and cards read it. */
    private Map<String, Object> shopInfo(Map<String, Object> shop, Request r) {
        Map<String, Object> info = new LinkedHashMap<>(shop);
        Map<String, Object> owner = store.first("users", "id", text(shop, "uid"));
        Map<String, Object> market = store.first("markets", "id", text(shop, "flowerId"));
        String region = text(shop, "sprovince") + text(shop, "scity") + text(shop, "sregion");
        info.put("shopId", text(shop, "id"));
        info.put("mainBusiness", text(shop, "mainBussiness"));
        info.put("sprovinces", region);
        info.put("distance", distance(r, shop));
        info.put("bondMoney", bond(shop));
        info.put("isBond", meters(bond(shop)) > 0 ? "1" : "0");
        info.put("isVip", owner == null ? "0" : text(owner, "isVip"));
        info.put("isEnter", owner == null || !"2".equals(text(owner, "isEnter")) ? "0" : "1");
        info.put("isRealName", owner == null || !"2".equals(text(owner, "isReal")) ? "0" : "1");
        info.put("isReal", "1".equals(text(shop, "isReal")) ? "1" : "0");
        info.put("isShid", info.get("isReal"));
        info.put("iszx", "1");
        info.put("itype", text(shop, "itype").isEmpty() ? "1" : text(shop, "itype"));
        info.put("creditPoints", text(shop, "creditPoints").isEmpty() ? "100" : text(shop, "creditPoints"));
        info.put("credit", info.get("creditPoints"));
        info.put("flowerName", market == null ? "" : text(market, "name"));
        info.put("evalNum", String.valueOf(store.where("evals", "shopId", text(shop, "id")).size()));
        info.put("lxInfo", text(shop, "lxInfo"));
        info.put("remarks", text(shop, "remarks"));
        info.put("notice", text(shop, "notice"));
        info.put("isMy", !r.userId().isEmpty() && r.userId().equals(text(shop, "uid")) ? "1" : "0");
        boolean follows = false;
        for (Map<String, Object> f : store.where("shopFollows", "uid", r.userId())) {
            follows |= text(shop, "id").equals(text(f, "shopId"));
        }
        info.put("isColl", follows ? "1" : "0");
        info.put("imgs", imgs(shop));
        info.put("shopUid", text(shop, "uid"));
        info.put("shopNo", String.format("S%06d", Long.parseLong(text(shop, "id"))));
        info.put("businessImg", text(shop, "businessImg"));
        List<Map<String, Object>> certs = new ArrayList<>();
        for (Map<String, Object> licence : store.where("licences", "shopId", text(shop, "id"))) {
            Map<String, Object> cert = new LinkedHashMap<>();
            cert.put("id", text(licence, "id"));
            cert.put("name", text(licence, "name"));
            cert.put("img", text(licence, "img"));
            certs.add(cert);
        }
        info.put("zzCertList", certs);
        info.put("couponList", store.where("coupons", "shopId", text(shop, "id")));
        int prods = 0;
        for (Map<String, Object> g : store.where("goods", "shopId", text(shop, "id"))) {
            prods += "1".equals(text(g, "status")) ? 1 : 0;
        }
        info.put("prodNum", String.valueOf(prods));
        info.put("videoNum", String.valueOf(store.where("videos", "shopId", text(shop, "id")).size()));
        return info;
    }

    /** A shop in a shop list: its info and a few of its goods. */
    private Map<String, Object> shopCard(Map<String, Object> shop, Request r) {
        Map<String, Object> card = shopInfo(shop, r);
        List<Map<String, Object>> subs = new ArrayList<>();
        for (Map<String, Object> g : store.where("goods", "shopId", text(shop, "id"))) {
            if ("1".equals(text(g, "status")) && subs.size() < 3) {
                subs.add(card(g, r));
            }
        }
        card.put("subs", subs);
        long views = 0;
        for (Map<String, Object> g : store.where("goods", "shopId", text(shop, "id"))) {
            views += number(g, "viewNum");
        }
        card.put("viewNum", String.valueOf(views));
        return card;
    }

    private static void sortShops(List<Map<String, Object>> shops, String sort) {
        switch (sort) {
            case "time":
                Collections.reverse(shops);
                break;
            case "views":
                shops.sort(Comparator.comparingLong(s -> -number(s, "viewNum")));
                break;
            case "distance":
                shops.sort(Comparator.comparingDouble(s -> meters(text(s, "distance"))));
                break;
            default:
                break;
        }
    }

    // ---- helpers

    /** Metres from the request's lng/lat to the row's, "" when either is unknown. */
    private static String distance(Request r, Map<String, Object> row) {
        if (!r.has("lat") || !r.has("lng") || text(row, "lat").isEmpty() || text(row, "lng").isEmpty()) {
            return "";
        }
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.str("lat")));
            double lat2 = Math.toRadians(Double.parseDouble(text(row, "lat")));
            double dLng = Math.toRadians(Double.parseDouble(text(row, "lng")) - Double.parseDouble(r.str("lng")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** A distance or amount as a number; unknown sorts last. */
    private static double meters(String value) {
        return value.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(value);
    }

    private static long number(Map<String, Object> row, String field) {
        return text(row, field).isEmpty() ? 0 : (long) Double.parseDouble(text(row, field));
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> reply = ok();
        reply.put("dataList", rows);
        return reply;
    }

    private static Map<String, Object> withResult(Map<String, Object> result) {
        Map<String, Object> reply = ok();
        reply.put("result", result);
        return reply;
    }
}
