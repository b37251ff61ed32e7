// Stand-in for the app backend's database (see StandInServer): tables of rows held in memory,
// seeded from seed.json beside this class, plus the "settings" object, the signed-in sessions and
// the SMS codes sent. Rows are maps of text fields; ids are issued per table.
package com.dorrivik.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Object> settings;
    private final Map<String, String> sessions = new HashMap<>();

    private Store(Map<String, Object> seed) {
        settings = asMap(seed.remove("settings"));
        for (Map.Entry<String, Object> entry : seed.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object row : (List<?>) entry.getValue()) {
                rows.add(asMap(row));
            }
            tables.put(entry.getKey(), rows);
        }
    }

    /** A store holding the seed data file seed.json that sits next to this class. */
    static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path next to " + Store.class.getName());
            }
            Map<String, Object> seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            return new Store(seed);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the rows of an area's own seed file (next to this class) to the tables, keeping its ids. */
    void load(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            Map<String, Object> seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> entry : seed.entrySet()) {
                for (Object row : (List<?>) entry.getValue()) {
                    rows(entry.getKey()).add(asMap(row));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>((Map<String, Object>) value);
    }

    /** The rows of a table, in insertion order; an unknown table is created empty. */
    public List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    /** The rows whose field equals the value. */
    public List<Map<String, Object>> where(String table, String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            if (value != null && value.equals(text(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field equals the value, or null. */
    public Map<String, Object> first(String table, String field, String value) {
        List<Map<String, Object>> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row under the next id of its table (one more than the highest numeric id) and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        long max = 0;
        for (Map<String, Object> existing : rows(table)) {
            String id = text(existing, "id");
            if (id.matches("\\d+")) {
                max = Math.max(max, Long.parseLong(id));
            }
        }
        row.put("id", String.valueOf(max + 1));
        rows(table).add(row);
        return row;
    }

    /** A field of a row as text, "" when missing. */
    public static String text(Map<String, Object> row, String field) {
        Object value = row.get(field);
        return value == null ? "" : String.valueOf(value);
    }

    /** An app-wide setting from the seed's "settings" object (or as changed since). */
    public Object setting(String key) {
        return settings.get(key);
    }

    public void setting(String key, Object value) {
        settings.put(key, value);
    }

    /** Opens a session for the user and returns its token. */
    public String openSession(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        return token;
    }

    /** Closes every session of the user. */
    public void closeSessions(String uid) {
        sessions.values().removeIf(uid::equals);
    }

    /** The user of a session token, or null. */
    public String sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }
}
