// Stand-in for the backend SDK's API and the server behind it, which are not published. It reads the
// server's content (JSON, see stubs/resources/server/content.json) anew for each request and computes
// every answer from it; answers arrive on the main thread, as the SDK's do.
package com.selrovel.blappsta_backend_sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.selrovel.blappsta_backend_sdk.data.Callback;
import com.selrovel.blappsta_backend_sdk.data.models.ItemRoot;
import com.selrovel.blappsta_backend_sdk.data.models.Search;
import com.selrovel.blappsta_backend_sdk.data.models.SearchFilter;
import com.selrovel.blappsta_backend_sdk.data.models.SearchSorting;
import com.selrovel.blappsta_backend_sdk.data.models.SearchSortingItem;
import com.selrovel.blappsta_backend_sdk.data.models.Settings;
import com.selrovel.blappsta_backend_sdk.data.models.Texts;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BackendApi {
    private static final Gson GSON = new Gson();

    /** The server's content: settings, texts, filter, start (the app's search entry), sorting, searches by filter id. */
    private final URL content;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public BackendApi(URL content) {
        this.content = content;
    }

    public Settings getSettings() {
        return GSON.fromJson(read().get("settings"), Settings.class);
    }

    public Texts getTexts() {
        return GSON.fromJson(read().get("texts"), Texts.class);
    }

    public SearchFilter getSearchFilter() {
        return GSON.fromJson(read().get("filter"), SearchFilter.class);
    }

    /** The app's search entry, which it opens at start. */
    public ItemRoot getStartItem() {
        return GSON.fromJson(read().get("start"), ItemRoot.class);
    }

    public void loadSearchSorting(boolean forceLoad, Callback<SearchSorting> callback) {
        try {
            SearchSorting sorting = GSON.fromJson(read().get("sorting"), SearchSorting.class);
            mainThread.post(() -> callback.onSuccess(sorting, true));
        } catch (UncheckedIOException | JsonParseException e) {
            fail(callback, Callback.Error.CONTENT_UNREADABLE);
        }
    }

    /**
     * The page [offset, offset + limit) of the items of search filterId whose params match every filter
     * param, in the order of sortParam (a param key, "-" in front for descending; the server's default
     * sorting while it is null). total counts all matches, pos is an item's place in that order.
     */
    public void search(String filterId, int offset, int limit, String sortParam, Map<String, List<String>> filter, Callback<Search> callback) {
        JsonObject server;
        try {
            server = read();
        } catch (UncheckedIOException | JsonParseException e) {
            fail(callback, Callback.Error.CONTENT_UNREADABLE);
            return;
        }
        JsonObject entry = filterId == null ? null : server.getAsJsonObject("searches").getAsJsonObject(filterId);
        if (entry == null) {
            fail(callback, Callback.Error.NOT_FOUND);
            return;
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement item : entry.getAsJsonArray("items")) {
            if (matches(item.getAsJsonObject(), filter)) {
                matches.add(item.getAsJsonObject());
            }
        }
        String sort = sortParam != null ? sortParam : defaultSortParam(server.get("sorting"));
        if (sort != null) {
            String key = sort.replaceFirst("^-", "");
            Comparator<JsonObject> order = Comparator.comparing(item -> param(item, key), Comparator.nullsLast(Comparator.naturalOrder()));
            matches.sort(sort.startsWith("-") ? order.reversed() : order);
        }
        if (offset > 0 && offset >= matches.size()) {
            fail(callback, Callback.Error.NO_NEW_DATA);
            return;
        }
        JsonArray page = new JsonArray();
        for (int pos = offset; pos < Math.min(offset + limit, matches.size()); pos++) {
            JsonObject item = matches.get(pos).deepCopy();
            item.addProperty("pos", pos);
            if (item.has("img")) {
                item.addProperty("img", resolve(item.get("img").getAsString()));
            }
            page.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", matches.size());
        answer.add("items", page);
        answer.add("filteropen", entry.get("filteropen"));
        Search result = GSON.fromJson(answer, Search.class);
        mainThread.post(() -> callback.onSuccess(result, offset == 0));
    }

    private static boolean matches(JsonObject item, Map<String, List<String>> filter) {
        for (Map.Entry<String, List<String>> param : filter.entrySet()) {
            if (!param.getValue().contains(param(item, param.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static String param(JsonObject item, String key) {
        JsonObject params = item.getAsJsonObject("params");
        return params == null || !params.has(key) ? null : params.get(key).getAsString();
    }

    private static String defaultSortParam(JsonElement sorting) {
        for (SearchSortingItem item : GSON.fromJson(sorting, SearchSorting.class).getItems()) {
            if (item.getSelected()) {
                return item.getExtraRequestParam();
            }
        }
        return null;
    }

    /** Image paths are relative to the content. */
    private String resolve(String path) {
        try {
            return new URL(content, path).toString();
        } catch (MalformedURLException e) {
            throw new JsonParseException(e);
        }
    }

    private <T> void fail(Callback<T> callback, Callback.Error error) {
        mainThread.post(() -> callback.onFailure(error, null));
    }

    private JsonObject read() {
        try (Reader reader = new InputStreamReader(content.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
