package com.meizu.cloud.pushsdk.g;

import java.util.Map;

/**
 * One HTTP request for a: the url, method, body, timeouts, streaming modes, cache and direction
 * flags, and headers. Built with b_2; a request without a body is a GET.
 */
public class b {

    private final String url;
    private final int connectTimeout;
    private final int readTimeout;
    private final Map<String, String> headers;

    private b(b_2 builder) {
        url = builder.url;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        headers = builder.headers;
    }

    /** Chunk length for chunked streaming; 0 leaves it off. */
    public int a() {
        return 0;
    }

    /** Connect timeout in ms; 0 keeps the connection's default. */
    public int b() {
        return connectTimeout;
    }

    /** Whether the response is read. */
    public boolean c() {
        return true;
    }

    /** Whether a body is written. */
    public boolean d() {
        return f() != null;
    }

    /** Fixed content length; 0 leaves it off. */
    public int e() {
        return 0;
    }

    /** The body; null, since the builder takes none. */
    public byte[] f() {
        return null;
    }

    /** Read timeout in ms; 0 keeps the connection's default. */
    public int g() {
        return readTimeout;
    }

    public String h() {
        return f() == null ? "GET" : "POST";
    }

    public Map<String, String> i() {
        return headers;
    }

    public String j() {
        return url;
    }

    /** Whether cached responses may be used. */
    public boolean k() {
        return false;
    }

    public static class b_2 {

        private final String url;
        private int connectTimeout;
        private int readTimeout;
        private Map<String, String> headers;

        public b_2(String url) {
            this.url = url;
        }

        public b_2 a(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public b_2 b(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public b_2 a(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public com.meizu.cloud.pushsdk.g.b a() {
            return new com.meizu.cloud.pushsdk.g.b(this);
        }
    }
}
