/*
 * Sends one blocking HTTP request through HttpURLConnection and packs the outcome into a c built
 * with c.b. The first a takes a b and copies its settings onto the connection. It writes the body
 * if there is one, then reads the response or error stream into one string and records the code,
 * message and headers. Any exception becomes a c that carries it instead. The second a appends a
 * map as a URL-encoded query string, builds a b with b.b_2 and passes it to the first, and each
 * connection lives only within one call and is disconnected in finally.
 */
package com.meizu.cloud.pushsdk.g;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static methods and keeps no state; being abstract, it cannot be instantiated directly.
 */
public abstract class a {
    
    /**
     * Returns null for a null request. Otherwise every Exception raised while sending or reading
     * is caught and returned inside the result. The call blocks its thread; on the Android main
     * thread the platform raises NetworkOnMainThreadException, which also ends up as an error
     * result.
     */
    public static c a(b httpRequest) {
        BufferedInputStream bufferedInputStream = null;
        HttpURLConnection httpURLConnection = null;
        DataOutputStream dataOutputStream = null;
        if (httpRequest == null) {
            return null;
        }
        Log.d("NetworkRequestUtils", "networking request url:" + httpRequest.j());
        Log.d("NetworkRequestUtils", "networking request parameters:" + httpRequest.f());
        try {
            httpURLConnection = (HttpURLConnection) new URL(httpRequest.j()).openConnection();
            httpURLConnection.setRequestMethod(httpRequest.h());
            // A zero value skips the setter, so the connection keeps its own default instead of
            // receiving 0.
            if (httpRequest.b() != 0) {
                httpURLConnection.setConnectTimeout(httpRequest.b());
            }
            if (httpRequest.g() != 0) {
                httpURLConnection.setReadTimeout(httpRequest.g());
            }
            // Only one streaming mode may be requested. If a() and e() are both nonzero,
            // setFixedLengthStreamingMode throws IllegalStateException and the catch below returns
            // an error result. In fixed-length mode the body written below must be exactly e()
            // bytes long.
            if (httpRequest.a() != 0) {
                httpURLConnection.setChunkedStreamingMode(httpRequest.a());
            }
            if (httpRequest.e() != 0) {
                httpURLConnection.setFixedLengthStreamingMode(httpRequest.e());
            }
            // These settings and the headers below work only because they are applied before
            // getOutputStream or getResponseCode opens the connection. After that,
            // HttpURLConnection rejects them with IllegalStateException.
            httpURLConnection.setUseCaches(httpRequest.k());
            httpURLConnection.setDoInput(httpRequest.c());
            httpURLConnection.setDoOutput(httpRequest.d());
            if (httpRequest.i() != null) {
                for (Map.Entry<String, String> entry : httpRequest.i().entrySet()) {
                    httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // A body is sent only when f() is non-null. In that case d() must be true, because
            // getOutputStream throws ProtocolException when doOutput is false.
            if (httpRequest.f() != null) {
                dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.write(httpRequest.f());
                dataOutputStream.flush();
            }
            // Sends the request if it has not been sent yet and blocks until the status line
            // arrives.
            int responseCode = httpURLConnection.getResponseCode();
            // Only exactly 200 reads getInputStream; any other code, including other 2xx codes,
            // reads getErrorStream. getErrorStream returns null when there is no error body, and
            // then the read below hits an IOException and the body comes out empty.
            if (responseCode == 200) {
                bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            } else {
                bufferedInputStream = new BufferedInputStream(httpURLConnection.getErrorStream());
            }
            // Builder arguments are evaluated left to right, so the body and header fields are
            // read here, before finally disconnects.
            return new c.b().a(httpRequest).a(responseCode).b(httpURLConnection.getResponseMessage()).a(a(bufferedInputStream)).a(httpURLConnection.getHeaderFields()).a();
        } catch (Exception e) {
            e.printStackTrace();
            return new c.b().a(e).b(e.getMessage()).a();
        } finally {
            // Disconnecting before closing the streams loses nothing, since the body has already
            // been copied into the result; a close failure is only printed.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * originCurl is the base URL, hashMap supplies the query parameters, and map is handed to the
     * b.b_2 builder unchanged. A null hashMap leaves the URL as given.
     */
    public static c a(String originCurl, HashMap<String, String> map, HashMap<String, String> hashMap) {
        if(hashMap != null) {
            StringBuilder sb = new StringBuilder();
            // HashMap iteration order is unspecified, so maps with the same entries can put the
            // parameters in different orders in the URL.
            for(Map.Entry<String, String> entry : hashMap.entrySet()) {              
                sb.append(encodeQueryPart(entry.getKey()));
                sb.append("=");
                // Keys and values are escaped as UTF-8, with spaces as %20. A null value throws
                // NullPointerException here.
                sb.append(encodeQueryPart(entry.getValue()));
                sb.append("&");
            }
            String curl = originCurl + "?" + sb.toString();
            // Drops the last character: the trailing & after the final pair, or the bare ? when
            // the map is empty. Example: base U with {q=a b} gives U?q=a%20b&, cut to U?q=a%20b;
            // with an empty map, U? is cut back to U.
            originCurl = curl.substring(0, curl.length()-1);
        }
        // The built b goes through the first a, so results and failures follow the same rules as
        // there.
        return a(new b.b_2(originCurl)
            .a(5000)
            .b(5000)
            .a(map)
            .a());
    }
    
    /**
     * URLEncoder uses form encoding and writes a space as +. A literal + has already become %2B,
     * so replacing + afterwards changes only spaces. Example: "a+b c" becomes a%2Bb%20c.
     */
    private static String encodeQueryPart(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return s.replaceAll(" ", "%20");
        }
    }

    /**
     * readLine strips line terminators and they are not added back, so a body with lines a and b
     * comes out as ab. Bytes are decoded with the platform default charset, and on an IOException
     * the text read so far is returned. The reader is not closed here; the caller closes the
     * underlying stream.
     */
    private static String a(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return sb.toString();
        }
    }
}
