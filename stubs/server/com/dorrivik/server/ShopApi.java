// Stand-in for the app backend (see StandInServer), part "seller side": opening a shop, shop profile and data, products, freight templates, coupons, sold orders, shipping, refunds, return addresses and seller invoices (jobs J36-J48).
package com.dorrivik.server;

class ShopApi {

    private final StandInServer server;
    private final Store store;

    ShopApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
