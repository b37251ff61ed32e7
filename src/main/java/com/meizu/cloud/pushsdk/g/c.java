/*
 * Holds the result of one request, fixed once built. The nested builder c.b collects the request,
 * status code, message, body, headers and exception through chained setters, and its a() copies
 * them into a new c whose getters hand them back unchanged. Anything never set keeps its default,
 * so the code reads 0 and the rest read null.
 */
package com.meizu.cloud.pushsdk.g;

import java.util.List;
import java.util.Map;

/**
 * The outcome of one request made by a: status code, message, body and headers, or the exception
 * that stopped it. Built with c.b.
 */
public class c {

    /**
     * Written with its full name because inside c the simple name b means the nested builder c.b,
     * which hides the package's class b.
     */
    private final com.meizu.cloud.pushsdk.g.b request;
    private final int code;
    private final String message;
    private final String body;
    private final Map<String, List<String>> headers;
    private final Exception exception;

    private c(b builder) {
        request = builder.request;
        code = builder.code;
        message = builder.message;
        body = builder.body;
        headers = builder.headers;
        exception = builder.exception;
    }

    public com.meizu.cloud.pushsdk.g.b getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public Exception getException() {
        return exception;
    }

    public static class b {

        private com.meizu.cloud.pushsdk.g.b request;
        private int code;
        private String message;
        private String body;
        private Map<String, List<String>> headers;
        private Exception exception;

        public b a(com.meizu.cloud.pushsdk.g.b request) {
            this.request = request;
            return this;
        }

        public b a(int code) {
            this.code = code;
            return this;
        }

        /**
         * The message setter is named b because a(String) already sets the body, so swapping the
         * two calls stores each string in the other field.
         */
        public b b(String message) {
            this.message = message;
            return this;
        }

        public b a(String body) {
            this.body = body;
            return this;
        }

        public b a(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        public b a(Exception exception) {
            this.exception = exception;
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}
