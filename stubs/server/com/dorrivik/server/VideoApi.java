// Stand-in for the app backend (see StandInServer), part "short video": the feeds, comments and likes, sharing, deleting and reporting, publishing, a user's video space, finding videos (jobs J69-J75).
package com.dorrivik.server;

class VideoApi {

    private final StandInServer server;
    private final Store store;

    VideoApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
