// Stand-in for the app backend (see StandInServer), part "discovery": home feed, regions, categories, search, goods detail and reviews, sharing, storefronts and shop lists (jobs J15-J24).
package com.dorrivik.server;

class GoodsApi {

    private final StandInServer server;
    private final Store store;

    GoodsApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
