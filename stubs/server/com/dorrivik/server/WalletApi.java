// Stand-in for the app backend (see StandInServer), part "trust, wallet and promotion": real-name, enterprise and on-site certification, qualifications, the deposit, balance and statements, withdrawals and bank cards, top-placement and advertising, VIP, partners and invitations (jobs J49-J61).
package com.dorrivik.server;

class WalletApi {

    private final StandInServer server;
    private final Store store;

    WalletApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
