// Stand-in for the app backend (see StandInServer), part "checkout": addresses, confirming orders, the cashier, payment slips, buyer orders, after-sales, reviews and invoices (jobs J25-J35).
package com.dorrivik.server;

class OrderApi {

    private final StandInServer server;
    private final Store store;

    OrderApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
