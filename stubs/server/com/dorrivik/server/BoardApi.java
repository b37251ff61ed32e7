// Stand-in for the app backend (see StandInServer), part "industry boards": flower markets, 优企汇, 园林人, logistics, 转租转让, 0元送/1元购 and industry news (jobs J76-J88).
package com.dorrivik.server;

class BoardApi {

    private final StandInServer server;
    private final Store store;

    BoardApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
