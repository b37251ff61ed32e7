// Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch). The AMap place
// service can't be had here (the served SDK answers a null result, which the app's listener can't
// take), so this searches a small built-in list of places: the keyword must appear in a place's
// name, address, district, city or province (an empty keyword matches all), a query city narrows to
// that city, a bound keeps the places within its radius, nearest first; results are paged by the
// query's page size and number. The answer comes to the listener on the main thread with 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** name, address, district, city, province, latitude, longitude */
    private static final String[][] PLACES = {
            {"天安门广场", "东长安街", "东城区", "北京市", "北京市", "39.903740", "116.397827"},
            {"北京西站", "莲花池东路118号", "丰台区", "北京市", "北京市", "39.894912", "116.321210"},
            {"颐和园", "新建宫门路19号", "海淀区", "北京市", "北京市", "39.999982", "116.275461"},
            {"外滩", "中山东一路", "黄浦区", "上海市", "上海市", "31.240020", "121.490318"},
            {"上海虹桥站", "申贵路1500号", "闵行区", "上海市", "上海市", "31.194062", "121.320205"},
            {"广州塔", "阅江西路222号", "海珠区", "广州市", "广东省", "23.105981", "113.324520"},
            {"深圳北站", "致远中路28号", "龙华区", "深圳市", "广东省", "22.609725", "114.029113"},
            {"西湖", "龙井路1号", "西湖区", "杭州市", "浙江省", "30.242865", "120.148681"},
            {"成都东站", "邛崃山路333号", "成华区", "成都市", "四川省", "30.629757", "104.141405"},
            {"香港", "中环", "中西区", "香港特别行政区", "香港特别行政区", "22.281600", "114.158200"},
    };

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** types (AMap place categories) is taken but not used: every built-in place counts. */
        public Query(String keyword, String types, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** 1 is the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public PoiSearch(Context context, Query query) throws AMapException {
        ServiceSettings.checkPrivacy();
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search(query, bound);
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static PoiResult search(Query query, final SearchBound bound) {
        List<PoiItem> found = new ArrayList<>();
        for (String[] p : PLACES) {
            PoiItem item = new PoiItem(p[0], p[1], p[4], p[3], p[2],
                    new LatLonPoint(Double.parseDouble(p[5]), Double.parseDouble(p[6])));
            boolean keywordMatches = query.keyword.isEmpty() || p[0].contains(query.keyword) || p[1].contains(query.keyword)
                    || p[2].contains(query.keyword) || p[3].contains(query.keyword) || p[4].contains(query.keyword);
            boolean cityMatches = query.city.isEmpty() || p[3].contains(query.city) || query.city.contains(p[3]);
            if (keywordMatches && cityMatches && (bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radiusInMeters)) {
                found.add(item);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int pageSize = Math.max(1, query.pageSize);
        int from = Math.min(found.size(), (Math.max(1, query.pageNum) - 1) * pageSize);
        int to = Math.min(found.size(), from + pageSize);
        return new PoiResult(new ArrayList<>(found.subList(from, to)), (found.size() + pageSize - 1) / pageSize);
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
