// Stands in for the search service's servers (search cloud, news feed, HiBoard, decision hub, shopping, TMS
// agreements) on this machine: a loopback HTTP server whose answers are computed from each request and the
// small data file search-data.json beside this class, with the icons in icons/ there. start() points the
// code's base URLs at it.
package com.huawei.search.stub;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.huawei.flatbuffers.appsugg.AppSuggResponseFb;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SearchServiceStub {
    /** Data file in the source tree; else the system property "search.stub.data", else the class path. */
    private static final String DATA = "stubs/com/huawei/search/stub/search-data.json";
    /**
     * Success code of the news-box list (getNewList/v1) and the other /v1 answers; HiBoard lists
     * and other .do paths give 0 instead.
     */
    private static final String NEWS_OK = "0000000000";
    /** The port of the address that res/values/res_strings.xml's pc_url (the legal pages' base) names. */
    private static final int LEGAL_PORT = 18468;
    private static HttpServer server;
    private static HttpServer legalServer;
    private static String baseUrl;
    private static JsonObject data;
    /** TMS agreements signed, by access token then agreement type. */
    private static final Map<String, Map<Integer, JsonObject>> SIGNED = new ConcurrentHashMap<>();
    /** News feedback received (feedbackV3.do), one "action:cardId" per action, in order of arrival. */
    private static final List<String> FEEDBACK = new CopyOnWriteArrayList<>();

    private SearchServiceStub() {
    }

    /** Starts the server once (127.0.0.1, free port), sets grs.url and returns the base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            data = load();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", SearchServiceStub::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            // GrsClient answers every service from grs.url, AppConfig4 gives it as every base URL.
            System.setProperty("grs.url", baseUrl);
        }
        if (legalServer == null) {
            // kept for the process's life: stand-ins of other processes may find the port here
            try {
                legalServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), LEGAL_PORT), 0);
                legalServer.createContext("/", SearchServiceStub::handle);
                legalServer.start();
            } catch (IOException e) {
                legalServer = null; // another stand-in on this machine already serves the same pages there
            }
        }
        return baseUrl;
    }

    /** The news feedback received since start: "action:cardId" per action (1 click, 4 dislike, 12 complaint). */
    public static List<String> feedback() {
        return FEEDBACK;
    }

    /**
     * Only the main server stops; the legal-pages server stays up, and data and baseUrl are
     * replaced at the next start.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            SIGNED.clear();
            FEEDBACK.clear();
        }
    }

    private static JsonObject load() throws IOException {
        // The default path is relative to the working directory; without a file there the
        // class-path copy is read.
        Path file = Paths.get(System.getProperty("search.stub.data", DATA));
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        try (InputStream in = SearchServiceStub.class.getResourceAsStream("search-data.json")) {
            if (in == null) {
                throw new IOException("search-data.json not found");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The icon file of an address this server hands out, from icons/ beside the data file, else the class path:
     * a board's tab icons by order (board0-big.png, board0-small.png), one shared icon for the hot apps, the dock
     * buttons' logos and the products' main images by the names the data file gives them; null if none.
     */
    private static byte[] icon(String name) throws IOException {
        String file = name.matches("board\\d+-(big|small)\\.png") ? name : null;
        for (JsonElement e : array(data, "hotApps")) {
            if (name.equals(str(e.getAsJsonObject(), "packageName") + ".png")) {
                file = "app.png";
            }
        }
        for (JsonElement e : array(data, "products")) {
            JsonObject image = e.getAsJsonObject().getAsJsonObject("mainImage");
            if (image != null && name.equals(str(image.getAsJsonObject("large"), "url"))) {
                file = name;
            }
        }
        for (JsonElement c : array(data, "channels")) {
            for (JsonElement b : c.getAsJsonObject().getAsJsonObject("dockerInfo").getAsJsonArray("dockButtons")) {
                JsonObject logos = b.getAsJsonObject().getAsJsonObject("dockerButtonLogo");
                if (logos != null && logos.entrySet().stream().anyMatch(l -> name.equals(l.getValue().getAsString()))) {
                    file = name;
                }
            }
        }
        if (file == null) {
            return null;
        }
        Path path = Paths.get(System.getProperty("search.stub.data", DATA)).resolveSibling("icons").resolve(file);
        if (Files.exists(path)) {
            return Files.readAllBytes(path);
        }
        try (InputStream in = SearchServiceStub.class.getResourceAsStream("icons/" + file)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        // icon() runs outside the try below, so an exception from it does not become the 400
        // answer.
        byte[] icon = path.startsWith("/icon/") ? icon(path.substring(6)) : null;
        try {
            if (path.equals("/s")) {
                send(ex, 200, "text/html; charset=UTF-8", page(query.getOrDefault("query", "")));
            } else if (path.startsWith("/legal/") && data.getAsJsonObject("legal").has(path.substring(7))) {
                String title = data.getAsJsonObject("legal").get(path.substring(7)).getAsString();
                send(ex, 200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1><p>"
                    + escape("Region " + query.getOrDefault("code", "") + ", " + query.getOrDefault("language", ""))
                    + "</p></body></html>");
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=UTF-8", landing(path));
            } else if (icon != null) {
                send(ex, 200, "image/png", icon);
            } else if (path.endsWith("queryAppSugg")) {
                send(ex, 200, "application/octet-stream", appSugg(json(body)));
            } else if (path.endsWith("offline-package.zip") && data.has("offlinePackage")) {
                send(ex, 200, "application/zip", offlinePackage());
            } else {
                JsonObject answer = answer(path, query, body);
                if (answer == null) {
                    send(ex, 404, "application/json", "{\"rtnCode\":-1,\"rtnDesc\":\"no such endpoint\"}");
                } else {
                    send(ex, 200, "application/json; charset=UTF-8", answer.toString());
                }
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"rtnCode\":-1,\"rtnDesc\":\"bad request\"}");
        }
    }

    /**
     * Tests run in this order and the first match wins, so specific paths must stay above the
     * generic suffix tests such as getCommonConfig and .do.
     */
    private static JsonObject answer(String path, Map<String, String> query, String body) throws IOException {
        if (path.endsWith("/offline-package") && data.has("offlinePackage")) {
            JsonObject o = new JsonObject();
            o.addProperty("hash", sha256(offlinePackage()));
            o.addProperty("offlinePackageURL", "/h/service/cache/offline-package.zip");
            return o;
        }
        // A new random token on every call, with a fixed lifetime; no endpoint here checks it.
        if (path.endsWith("/token") || path.endsWith("/gettoken") || path.endsWith("getGlobalSearchToken")) {
            JsonObject o = ok();
            o.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("expired", "1800");
            return o;
        }
        if (path.endsWith("/search") || path.endsWith("/getcontents")) {
            return search(json(body).has("keyWord") ? json(body).get("keyWord").getAsString() : "");
        }
        if (path.endsWith("getHotWords")) {
            JsonObject o = ok();
            JsonArray list = new JsonArray();
            int id = 0;
            for (JsonElement w : data.getAsJsonArray("hotWords")) {
                JsonObject word = new JsonObject();
                word.addProperty("id", ++id);
                word.addProperty("wordId", "hw" + id);
                word.addProperty("name", w.getAsString());
                list.add(word);
            }
            o.add("hotWordExList", list);
            o.addProperty("lastUpdateTime", System.currentTimeMillis());
            o.add("hotResult", hotResult(list));
            // position 8 of the request's type switch asks for the topic cards, carried by a result of their own
            String types = str(json(body), "typeSwitch");
            // Example: typeSwitch "00010011" adds topic cards, hot apps and boards, in that order;
            // a shorter string adds nothing for the positions it lacks, and a typeSwitch that is
            // not a string reads as empty.
            if (types.length() >= 8 && types.charAt(7) == '1' && data.has("topicCards")) {
                JsonObject cards = new JsonObject();
                cards.add("topicCards", data.getAsJsonArray("topicCards"));
                o.getAsJsonArray("hotResult").add(cards);
            }
            // position 4 asks for the hot apps (type 4), position 7 for the hot-search boards (type 7)
            if (types.length() >= 4 && types.charAt(3) == '1' && data.has("hotApps")) {
                o.getAsJsonArray("hotResult").add(hotApps());
            }
            if (types.length() >= 7 && types.charAt(6) == '1' && data.has("hotBoards")) {
                o.getAsJsonArray("hotResult").add(hotBoards());
            }
            return o;
        }
        if (path.endsWith("getGuessSerachWords") && data.has("guessWords")) {
            JsonObject o = ok();
            o.add("resultTabHotWordRes", guessWords(json(body)));
            return o;
        }
        if (path.endsWith("getAssWordsSuggestions")) {
            JsonObject o = ok();
            o.add("sugInfoList", suggestions(str(json(body), "keyword")));
            return o;
        }
        if (path.endsWith("querySuggestSearch")) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "0");
            o.addProperty("sceneName", str(json(body), "sceneName"));
            return o;
        }
        if (path.endsWith("getServiceRegionByIp")) {
            JsonObject o = ok();
            o.addProperty("region", data.get("region").getAsString());
            return o;
        }
        if (path.endsWith("getShortCuts")) {
            JsonObject o = ok();
            // Seconds since the epoch, cast to int.
            o.addProperty("updateTimeStamp", (int) (System.currentTimeMillis() / 1000));
            return o;
        }
        if (path.endsWith("getConfigChangeLog") && data.has("configChanges")) {
            // the server-pushed change log of the force refresh, with its call and trigger intervals
            JsonObject o = ok();
            o.add("result", data.get("configChanges"));
            return o;
        }
        if (path.endsWith("getFuncFileData") && data.has("suggestDicts")) {
            // an app-suggestion dictionary's address and version; a key it lacks gets no address
            JsonObject dict = data.getAsJsonObject("suggestDicts").getAsJsonObject(str(json(body), "fileType"));
            JsonObject o = ok();
            if (dict != null) {
                o.addProperty("fileUrl", baseUrl + "/dict/" + str(json(body), "fileType"));
                o.addProperty("fileVersion", str(dict, "version"));
            }
            return o;
        }
        if (path.startsWith("/dict/") && data.has("suggestDicts")
            && data.getAsJsonObject("suggestDicts").has(path.substring(6))) {
            // The entry's words object is the whole body, with no rtnCode.
            return data.getAsJsonObject("suggestDicts").getAsJsonObject(path.substring(6)).getAsJsonObject("words");
        }
        if (data.has("webViewWhiteList") && path.equals(str(data.getAsJsonObject("webViewWhiteList"), "path"))) {
            return webViewWhiteList();
        }
        if (path.endsWith("getCommonConfig") && data.has("engines")) {
            return commonConfig(json(body));
        }
        if (path.endsWith("getCommonConfig") || path.endsWith("getConfigChangeLog") || path.endsWith("getCloudConfig")
            || path.endsWith("/deletecollect")) {
            return ok();
        }
        if (path.contains("getShopping")) {
            return shopping(path.endsWith("getShoppingHomeData"), json(body));
        }
        if (path.endsWith("getTaoCommandInfo")) {
            return taoCommand(json(body));
        }
        if (path.endsWith("/getdevices")) {
            JsonObject o = ok();
            o.add("deviceResult", data.has("devices") ? data.getAsJsonArray("devices") : new JsonArray());
            return o;
        }
        if (path.endsWith("getNewList/v1") || path.endsWith("queryCardListv3.do")) {
            return news(path.endsWith(".do"), json(body));
        }
        if (path.endsWith("feedbackV3.do")) {
            // The recorded actions then fall through to the .do answer below, which gives code
            // "0".
            for (JsonElement a : array(json(body).getAsJsonObject("data"), "actionList")) {
                FEEDBACK.add(str(a.getAsJsonObject(), "action") + ":" + str(a.getAsJsonObject(), "cardId"));
            }
        }
        if (path.endsWith("getAdSlots/v1") || path.endsWith("feedback/v1") || path.endsWith(".do")) {
            JsonObject o = new JsonObject();
            o.addProperty("code", path.endsWith("/v1") ? NEWS_OK : "0");
            o.addProperty("desc", "success");
            return o;
        }
        if (path.endsWith("/user/getVersion")) {
            JsonObject o = new JsonObject();
            o.addProperty("errorCode", 0);
            o.add("versionInfo", versions(json(body)));
            return o;
        }
        // Reached only when no path matched: a form body naming nsp_svc selects the TMS calls on
        // any path, and a JSON body gives an empty form.
        Map<String, String> form = form(body);
        if ("as.user.query".equals(form.get("nsp_svc")) || "as.user.sign".equals(form.get("nsp_svc"))) {
            return agreements(form);
        }
        return null;
    }

    /**
     * The common config: the data file's system parameters (with the address of the web views' white-list file),
     * the results page's tabs (type 2) and the web search engines (type 5) when asked for,
     * each template pointing at /s, and the channel (dock) configs (type 13), each button's and web tab's
     * page and each button's logos made URLs on this server.
     */
    private static JsonObject commonConfig(JsonObject request) {
        JsonObject o = ok();
        if (data.has("sysParams")) {
            // the system parameters (feature switches), each a name and a value
            JsonObject sysParamRes = new JsonObject();
            sysParamRes.add("sysParam", data.getAsJsonArray("sysParams").deepCopy());
            if (data.has("webViewWhiteList")) {
                // the web views' host white-list file on this server, named by its parameter
                JsonObject param = new JsonObject();
                param.addProperty("name", str(data.getAsJsonObject("webViewWhiteList"), "param"));
                param.addProperty("value", baseUrl + str(data.getAsJsonObject("webViewWhiteList"), "path"));
                sysParamRes.getAsJsonArray("sysParam").add(param);
            }
            o.add("sysParamRes", sysParamRes);
        }
        // Each matching entry adds its section under a fixed key, so a repeated type overwrites
        // the same key.
        for (JsonElement e : array(request, "typeSwitch")) {
            if (e.isJsonObject() && "2".equals(str(e.getAsJsonObject(), "type")) && data.has("resultTabs")) {
                o.add("resultTabConfig", resultTabs());
            }
            if (e.isJsonObject() && "5".equals(str(e.getAsJsonObject(), "type"))) {
                JsonArray engines = new JsonArray();
                for (JsonElement d : data.getAsJsonArray("engines")) {
                    JsonObject engine = d.getAsJsonObject().deepCopy();
                    // remove() hands back the path and drops it from the copy; an engine without a
                    // path ends the request as 400.
                    engine.addProperty("templateUrl", baseUrl + engine.remove("path").getAsString());
                    engines.add(engine);
                }
                JsonObject res = new JsonObject();
                res.add("webSearchEngines", engines);
                o.add("webSearchEngines", res);
            }
            if (e.isJsonObject() && "13".equals(str(e.getAsJsonObject(), "type")) && data.has("channels")) {
                // Copied so the data file keeps its bare paths and logo names, which icon()
                // matches against.
                JsonArray channels = data.getAsJsonArray("channels").deepCopy();
                for (JsonElement c : channels) {
                    for (JsonElement b : c.getAsJsonObject().getAsJsonObject("dockerInfo").getAsJsonArray("dockButtons")) {
                        JsonObject action = b.getAsJsonObject().getAsJsonObject("dockerActionInfo");
                        if (action != null) {
                            action.addProperty("url", baseUrl + action.remove("path").getAsString());
                        }
                        JsonObject logos = b.getAsJsonObject().getAsJsonObject("dockerButtonLogo");
                        if (logos != null) {
                            for (Map.Entry<String, JsonElement> logo : logos.entrySet()) {
                                logo.setValue(new JsonPrimitive(baseUrl + "/icon/" + logo.getValue().getAsString()));
                            }
                        }
                        for (JsonElement tab : array(b.getAsJsonObject(), "channelInfos")) {
                            if (tab.getAsJsonObject().has("path")) {
                                tab.getAsJsonObject().addProperty("channelH5Url",
                                    baseUrl + tab.getAsJsonObject().remove("path").getAsString());
                            }
                        }
                    }
                }
                o.add("multiChannelConfigs", channels);
            }
        }
        return o;
    }

    /**
     * The results page's tabs (type 2) of the data file at its version, in its order: each a built-in tab
     * (tab type 0) by its key, shown (view type 1), named in English with its names by language.
     */
    private static JsonObject resultTabs() {
        JsonObject res = data.getAsJsonObject("resultTabs");
        JsonArray tabs = new JsonArray();
        for (JsonElement e : res.getAsJsonArray("tabs")) {
            JsonObject tab = new JsonObject();
            tab.addProperty("tabKey", str(e.getAsJsonObject(), "tabKey"));
            // The first names entry gives tabName; an empty names array ends the request as 400.
            tab.addProperty("tabName", str(e.getAsJsonObject().getAsJsonArray("names").get(0).getAsJsonObject(), "text"));
            tab.add("tabNameList", e.getAsJsonObject().get("names").deepCopy());
            tab.addProperty("order", tabs.size() + 1);
            tab.addProperty("tabType", 0);
            tab.addProperty("viewType", 1);
            tab.addProperty("isVisable", 1);
            tabs.add(tab);
        }
        JsonObject o = new JsonObject();
        o.addProperty("version", str(res, "version"));
        o.add("resultTabConfig", tabs);
        return o;
    }

    /** The web views' host white lists: each list the data file names holds this server's own host. */
    private static JsonObject webViewWhiteList() {
        JsonArray hosts = new JsonArray();
        hosts.add(URI.create(baseUrl).getHost());
        JsonObject o = new JsonObject();
        for (JsonElement list : data.getAsJsonObject("webViewWhiteList").getAsJsonArray("lists")) {
            o.add(list.getAsString(), hosts.deepCopy());
        }
        return o;
    }

    /**
     * The hot words again as the app reads them: one result of type 1 with the search bar's words
     * (the first is the default hint) and one "all" board tab. Each word's action is a search for it.
     */
    private static JsonArray hotResult(JsonArray words) {
        JsonArray actions = new JsonArray();
        JsonObject search = new JsonObject();
        search.addProperty("type", 3);
        actions.add(search);
        for (JsonElement w : words) {
            // The words are changed in place, so hotWordExList's entries carry the same shared
            // actionInfo.
            w.getAsJsonObject().add("actionInfo", actions);
        }
        JsonObject infos = new JsonObject();
        infos.add("innerHotWordList", words);
        infos.addProperty("innerUpdateTime", System.currentTimeMillis());
        infos.addProperty("defaultHint", words.size() > 0 ? str(words.get(0).getAsJsonObject(), "name") : "");
        JsonObject tabName = new JsonObject();
        tabName.addProperty("lang", "en");
        tabName.addProperty("text", "all");
        JsonArray names = new JsonArray();
        names.add(tabName);
        JsonObject tab = new JsonObject();
        tab.add("nameList", names);
        tab.add("hotSearchWords", words);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject result = new JsonObject();
        result.addProperty("type", 1);
        result.add("hotWordExInfos", infos);
        result.add("hotSearchTabs", tabs);
        JsonArray results = new JsonArray();
        results.add(result);
        return results;
    }

    /**
     * The guess-search words (type 14 of the request's type switch): for each tab key the request lists in its
     * TabKey parameter and the data file holds words for, that tab's words, each a search for itself.
     */
    private static JsonObject guessWords(JsonObject request) {
        JsonObject guess = data.getAsJsonObject("guessWords");
        JsonArray lists = new JsonArray();
        for (JsonElement e : array(request, "typeSwitch")) {
            JsonObject ext = e.isJsonObject() && "14".equals(str(e.getAsJsonObject(), "type"))
                && e.getAsJsonObject().has("extParams") ? e.getAsJsonObject().getAsJsonObject("extParams") : null;
            if (ext == null || !"TabKey".equals(str(ext, "key"))) {
                continue;
            }
            for (JsonElement key : array(ext, "value")) {
                if (!guess.getAsJsonObject("tabs").has(key.getAsString())) {
                    continue;
                }
                JsonArray words = new JsonArray();
                for (JsonElement w : guess.getAsJsonObject("tabs").getAsJsonArray(key.getAsString())) {
                    JsonObject word = new JsonObject();
                    word.addProperty("id", words.size() + 1);
                    word.addProperty("wordId", key.getAsString() + (words.size() + 1));
                    word.addProperty("name", w.getAsString());
                    word.addProperty("query", w.getAsString());
                    words.add(word);
                }
                JsonObject list = new JsonObject();
                list.addProperty("tabKey", key.getAsString());
                list.add("hotWordList", words);
                lists.add(list);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("version", str(guess, "version"));
        res.add("resultTabHotWordList", lists);
        return res;
    }

    /** The data file's hot apps as one app-market recommendation (type 1) of a type-4 result; each app's page on this server. */
    private static JsonObject hotApps() {
        JsonArray apps = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("hotApps")) {
            JsonObject app = e.getAsJsonObject().deepCopy();
            app.addProperty("id", str(app, "packageName"));
            app.addProperty("type", 1);
            app.addProperty("wapUrl", baseUrl + app.remove("path").getAsString());
            app.addProperty("pictureUrl", baseUrl + "/icon/" + str(app, "packageName") + ".png");
            apps.add(app);
        }
        JsonObject recommend = new JsonObject();
        recommend.addProperty("type", 1);
        recommend.addProperty("autoDownload", 0);
        recommend.add("recommendInfos", apps);
        JsonObject result = new JsonObject();
        result.addProperty("type", 4);
        result.add("recommendInfos", new JsonArray());
        result.getAsJsonArray("recommendInfos").add(recommend);
        return result;
    }

    /** The data file's boards as the tabs of a type-7 result: names, style, icons and words, each word a search for it. */
    private static JsonObject hotBoards() {
        JsonArray tabs = new JsonArray();
        int order = 0;
        for (JsonElement e : data.getAsJsonArray("hotBoards")) {
            JsonObject board = e.getAsJsonObject();
            JsonArray words = new JsonArray();
            for (JsonElement w : board.getAsJsonArray("words")) {
                JsonObject word = new JsonObject();
                word.addProperty("id", words.size() + 1);
                word.addProperty("wordId", "hb" + order + "-" + (words.size() + 1));
                word.addProperty("name", w.getAsString());
                JsonArray actions = new JsonArray();
                JsonObject search = new JsonObject();
                search.addProperty("type", 4); // the word's search page (type 3 would be a page at a url)
                actions.add(search);
                word.add("actionInfo", actions);
                words.add(word);
            }
            JsonObject tab = new JsonObject();
            tab.add("nameList", board.get("names").deepCopy());
            tab.addProperty("style", str(board, "style"));
            tab.addProperty("order", order);
            tab.addProperty("biggerIcon", baseUrl + "/icon/board" + order + "-big.png");
            tab.addProperty("smallerIcon", baseUrl + "/icon/board" + order + "-small.png");
            tab.addProperty("isDefault", order == 0 ? "1" : "0");
            tab.add("hotSearchWords", words);
            tabs.add(tab);
            order++;
        }
        JsonObject result = new JsonObject();
        result.addProperty("type", 7);
        result.addProperty("hotSearchTabsSwitchStyle", 1);
        result.add("hotSearchTabs", tabs);
        return result;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("rtnCode", 0);
        o.addProperty("rtnDesc", "success");
        return o;
    }

    /** Entries whose title or keywords contain a word of the query, as internet results. */
    private static JsonObject search(String keyWord) {
        JsonArray results = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            if (matches(r, keyWord)) {
                JsonObject result = new JsonObject();
                result.addProperty("category", 8);
                result.addProperty("moreTitle", r.get("title").getAsString());
                result.addProperty("jumpToWebMoreUrl", baseUrl + r.get("path").getAsString());
                JsonObject info = new JsonObject();
                info.addProperty("requestAddress", baseUrl + r.get("path").getAsString());
                result.add("internetInfo", info);
                results.add(result);
            }
        }
        for (JsonElement e : results) {
            // Set after the loop, since each result carries the final count.
            e.getAsJsonObject().addProperty("totalNum", results.size());
        }
        JsonObject o = ok();
        o.add("searchResult", results);
        o.addProperty("sn", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("abInfo", "");
        o.addProperty("nluQueryInfo", "");
        return o;
    }

    private static boolean matches(JsonObject entry, String query) {
        for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            // The title is lowercased but keywords are compared as written, prefix either way:
            // keyword "news" matches the words "new" and "newsroom"; an empty or all-blank query
            // matches nothing.
            if (entry.get("title").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
            for (JsonElement k : entry.getAsJsonArray("keywords")) {
                if (k.getAsString().startsWith(word) || word.startsWith(k.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Dictionary and hot words that start with the typed prefix, at most 10. */
    private static JsonArray suggestions(String prefix) {
        JsonArray list = new JsonArray();
        String p = prefix.trim().toLowerCase(Locale.ROOT);
        if (p.isEmpty()) {
            return list;
        }
        for (JsonElement w : data.getAsJsonArray("words")) {
            if (list.size() < 10 && w.getAsString().toLowerCase(Locale.ROOT).startsWith(p)) {
                JsonObject sug = new JsonObject();
                sug.addProperty("name", w.getAsString());
                list.add(sug);
            }
        }
        return list;
    }

    /** An AppSuggResponseFb echoing the request's transId; no app is suggested. */
    private static byte[] appSugg(JsonObject request) {
        FlatBufferBuilder b = new FlatBufferBuilder(128);
        int transId = b.createString(str(request, "transId"));
        int desc = b.createString("success");
        AppSuggResponseFb.startAppSuggResponseFb(b);
        AppSuggResponseFb.addTransId(b, transId);
        AppSuggResponseFb.addCode(b, 0);
        AppSuggResponseFb.addDesc(b, desc);
        b.finish(AppSuggResponseFb.endAppSuggResponseFb(b));
        return b.sizedByteArray();
    }

    /**
     * News entries of the channel asked for (all when none matches), as news-box or HiBoard answers. A HiBoard
     * request names its flow: a video flow of the data file gets the videos, each with its video's url. Its
     * paging (data.style) picks the page: a pull-down refresh the first, else the next after the cards the
     * client holds (cachedCount), pageSize at most; none past the end. Related cards leave out the one named;
     * every answer leaves out the cards the user disliked (feedback action 4).
     */
    private static JsonObject news(boolean hiBoard, JsonObject request) {
        JsonObject ask = request.has("data") && request.get("data").isJsonObject() ? request.getAsJsonObject("data")
            : new JsonObject();
        String channel = hiBoard ? null : str(request, "channelId");
        boolean videos = hiBoard && data.has("videoFlows")
            && data.getAsJsonArray("videoFlows").contains(new JsonPrimitive(str(ask, "flowId")));
        JsonObject style = ask.has("style") ? ask.getAsJsonObject("style") : new JsonObject();
        // Example: cachedCount 5 and pageSize 3 skip the first five cards that pass the filters
        // and give the next three; refresh 003 starts again at 0, and a non-numeric count ends as
        // 400.
        int start = "003".equals(str(style, "refresh")) || str(style, "cachedCount").isEmpty() ? 0
            : Integer.parseInt(str(style, "cachedCount"));
        int size = str(style, "pageSize").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(str(style, "pageSize"));
        JsonArray related = array(ask, "relateCards");
        String relatedId = related.size() > 0 ? str(related.get(0).getAsJsonObject(), "cardId") : "";
        JsonArray cards = new JsonArray();
        int index = 0;
        for (JsonElement e : data.getAsJsonArray(videos ? "videos" : "news")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            // index grows only for cards that pass the channel, related and dislike tests before
            // it, so paging counts those cards alone.
            if ((channel == null || channel.equals(n.get("category").getAsString()) || !hasChannel(channel))
                && !relatedId.equals(str(n, "newsId")) && !FEEDBACK.contains("4:" + str(n, "newsId"))
                && index++ >= start && cards.size() < size) {
                n.addProperty(hiBoard ? "detailUrl" : "newsUrl", baseUrl + n.remove("path").getAsString());
                if (n.has("video")) {
                    n.addProperty("videoUrl", baseUrl + n.remove("video").getAsString());
                }
                if (hiBoard) {
                    // the HiBoard card list names the id and title cardId and title
                    n.add("cardId", n.remove("newsId"));
                    n.add("title", n.remove("newsTitle"));
                }
                cards.add(n);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("desc", "success");
        if (hiBoard) {
            o.addProperty("code", 0);
        } else {
            o.addProperty("code", NEWS_OK);
        }
        JsonObject d = new JsonObject();
        d.addProperty("newsCount", String.valueOf(cards.size()));
        d.addProperty("transId", UUID.randomUUID().toString().replace("-", ""));
        d.add("cards", cards);
        o.add("data", d);
        return o;
    }

    /** Share-code reply: the product whose name the code's text holds, with its page; none if no name matches. */
    private static JsonObject taoCommand(JsonObject request) {
        String code = request.getAsJsonObject("inquire").getAsJsonObject("intent").getAsJsonObject("slots")
            .getAsJsonObject("shareCode").getAsJsonArray("values").get(0).getAsJsonObject().get("real").getAsString();
        JsonArray commands = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!code.toLowerCase(Locale.ROOT).contains(p.get("name").getAsString().toLowerCase(Locale.ROOT))) {
                continue;
            }
            JsonObject url = new JsonObject();
            url.addProperty("webURL", baseUrl + "/page/product" + p.get("itemId").getAsString());
            JsonObject item = new JsonObject();
            item.add("detailUrl", url);
            JsonArray list = new JsonArray();
            list.add(item);
            JsonObject items = new JsonObject();
            items.add("shoppingInfoItems", list);
            JsonObject content = new JsonObject();
            content.add("items", items);
            JsonObject cmdBody = new JsonObject();
            cmdBody.add("templateContent", content);
            JsonObject command = new JsonObject();
            command.add("body", cmdBody);
            commands.add(command);
            break;
        }
        JsonObject reply = new JsonObject();
        reply.add("commands", commands);
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", "0");
        o.add("reply", reply);
        return o;
    }

    /** Shopping home (one tab) or the page of products that the request's pagination asks for. */
    private static JsonObject shopping(boolean home, JsonObject request) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("desc", "success");
        JsonArray products = data.getAsJsonArray("products");
        if (home) {
            JsonObject content = new JsonObject();
            content.add("tabs", data.getAsJsonArray("shoppingTabs").deepCopy());
            o.add("baseContent", content);
            return o;
        }
        JsonObject page = request.has("data") ? request.getAsJsonObject("data").getAsJsonObject("pagination") : null;
        int start = page != null && page.has("start") ? page.get("start").getAsInt() : 0;
        int limit = page != null && page.has("limit") ? page.get("limit").getAsInt() : products.size();
        JsonArray items = new JsonArray();
        // Example: five products with start 2 and limit 2 give products 2 and 3, next "4" and
        // total "5"; a start past the end gives no items and next equal to start.
        for (int i = start; i < Math.min(products.size(), start + limit); i++) {
            JsonObject item = products.get(i).getAsJsonObject().deepCopy();
            JsonObject url = new JsonObject();
            url.addProperty("webURL", baseUrl + "/page/product" + item.get("itemId").getAsString());
            item.add("detailUrl", url);
            JsonObject image = item.getAsJsonObject("mainImage");
            if (image != null) {
                JsonObject large = image.getAsJsonObject("large");
                // Rewritten on the copy only, so icon() still finds the bare name in the data
                // file.
                large.addProperty("url", baseUrl + "/icon/" + large.get("url").getAsString());
            }
            items.add(item);
        }
        o.add("shoppingInfoItems", items);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", String.valueOf(products.size()));
        pagination.addProperty("next", String.valueOf(start + items.size()));
        o.add("pagination", pagination);
        return o;
    }

    private static boolean hasChannel(String channel) {
        for (JsonElement e : data.getAsJsonArray("news")) {
            if (channel.equals(e.getAsJsonObject().get("category").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** TMS query (sign state of the token's user) and sign (stores it), from the form-encoded body. */
    private static JsonObject agreements(Map<String, String> form) {
        String user = form.getOrDefault("access_token", "");
        JsonObject request = json(form.getOrDefault("request", "{}"));
        // A query also creates an empty record for its token.
        Map<Integer, JsonObject> signed = SIGNED.computeIfAbsent(user, k -> new ConcurrentHashMap<>());
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", 0);
        JsonArray signInfo = new JsonArray();
        if ("as.user.sign".equals(form.get("nsp_svc"))) {
            for (JsonElement e : array(request, "signInfo")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                // isAgree wins over agree; with neither, the agreement is recorded as not agreed.
                boolean agree = s.has("isAgree") ? s.get("isAgree").getAsBoolean()
                    : s.has("agree") && s.get("agree").getAsBoolean();
                s.remove("agree");
                s.addProperty("isAgree", agree);
                s.addProperty("needSign", false);
                s.addProperty("signTime", System.currentTimeMillis());
                s.addProperty("version", data.get("agreementVersion").getAsLong());
                // Signing a type again replaces its record.
                signed.put(s.get("agrType").getAsInt(), s);
                signInfo.add(s);
            }
        } else {
            for (JsonElement e : array(request, "agrInfo")) {
                JsonObject s = signed.get(e.getAsJsonObject().get("agrType").getAsInt());
                if (s != null) {
                    signInfo.add(s);
                }
            }
            o.add("versionInfo", versions(request));
        }
        o.add("signInfo", signInfo);
        return o;
    }

    /** The data file's agreement version for each agreement asked for. */
    private static JsonArray versions(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(request, "agrInfo")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            long version = data.get("agreementVersion").getAsLong();
            v.addProperty("latestVersion", version);
            v.addProperty("newestVersion", version);
            v.addProperty("matchedVersion", version);
            list.add(v);
        }
        return list;
    }

    private static String page(String query) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
            .append(escape(query)).append("</title></head><body><ul>");
        for (JsonElement e : search(query).getAsJsonArray("searchResult")) {
            JsonObject r = e.getAsJsonObject();
            html.append("<li><a href=\"").append(escape(r.get("jumpToWebMoreUrl").getAsString())).append("\">")
                .append(escape(r.get("moreTitle").getAsString())).append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** The page a result or news link opens: its title and description from the data file. */
    private static String landing(String path) {
        for (String list : new String[]{"results", "news"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject r = e.getAsJsonObject();
                if (path.equals(r.get("path").getAsString())) {
                    String title = str(r, "title").isEmpty() ? str(r, "newsTitle") : str(r, "title");
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                        + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(str(r, "desc"))
                        + "</p></body></html>";
                }
            }
        }
        return "<!DOCTYPE html><html><body></body></html>";
    }

    private static JsonObject json(String body) {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.startsWith("{")) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are skipped.
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The results page's offline resources: the data file's files and a manifest.json of their urls and hashes. */
    private static byte[] offlinePackage() throws IOException {
        JsonObject manifest = new JsonObject();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> f : data.getAsJsonObject("offlinePackage").entrySet()) {
                byte[] content = str(f.getValue().getAsJsonObject(), "body").getBytes(StandardCharsets.UTF_8);
                JsonObject entry = new JsonObject();
                entry.addProperty("url", str(f.getValue().getAsJsonObject(), "url"));
                entry.addProperty("hash", sha256(content));
                manifest.add(f.getKey(), entry);
                zipEntry(zip, f.getKey(), content);
            }
            zipEntry(zip, "manifest.json", manifest.toString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static void zipEntry(ZipOutputStream zip, String name, byte[] content) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0L); // the same package, and hash, on every request
        zip.putNextEntry(entry);
        zip.write(content);
        zip.closeEntry();
    }

    private static String sha256(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // An empty body passes 0, which HttpExchange takes as a chunked reply; closing the stream
        // still ends it.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
