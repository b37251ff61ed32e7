// Stand-in for the app backend (see StandInServer), part "messaging": the message centre, system and interaction notifications, chat helpers (quick phrases, welcome message, auto-reply), blocking and reporting, follows and fans (jobs J62-J68).
package com.dorrivik.server;

class MessageApi {

    private final StandInServer server;
    private final Store store;

    MessageApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
