/*
 * Stand-in for the app's and the SDK's remote servers, for the tests and the launcher: the data set
 * (stubs/server/data/data.json and the files beside it) and the answer of each action, computed from
 * that data and the request. Times are unix seconds from this JVM's clock.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class StubData {

    static final class Type { int id; String name; }
    static final class Magazine {
        int id; String name; int type; String cover; String desc; String tag; int subscribers; String cycle_day;
        transient List<Issue> issues;   // newest first
    }
    static final class Issue { int id; int magazine; String name; String desc; long release; int push; List<Image> images; }
    static final class Image {
        int id; String title; String content; String color;
        String music; String music_title; String music_author; String url_click; String url_click_title;
        String video; String video_title;
        transient Issue issue;
    }
    static final class Page { String title; String body; }
    static final class Withdrawal { int img_id; int daily_id; long time; }
    static final class BannerGroup { String location; List<BannerItem> items; }
    static final class BannerItem { int type; int magazine; String url; String pic; }
    static final class Custom { int type; String name; String sort; int count; }
    static final class Special { int id; String title; List<Integer> images; }
    static final class Advert {
        int img_id; String title; String content; String color; String url_click; String url_click_title;
        int from_days; int to_days; int slot_type; int slot_para; int slot_para_index; int is_scroll;
    }

    Map<String, String> colors;
    Map<String, String> pics;
    List<Type> types;
    List<Magazine> magazines;
    List<Issue> issues;
    List<Withdrawal> withdrawn;
    List<BannerGroup> banners;
    List<Custom> customs;
    List<Special> specials;
    List<String> hot_words;
    List<Advert> adverts;
    Map<String, Page> pages;    // the web pages that the app's links and WebViews open, by host and path

    private transient Map<Integer, Magazine> magById;
    private transient Map<Integer, Issue> issueById;
    private transient Map<Integer, Image> imageById;
    private transient Map<Integer, Advert> advertById;
    private transient Map<String, byte[]> files;

    private static final Gson OUT = new GsonBuilder().disableHtmlEscaping().create();
    private static final String FULL = "1080x1920";
    private static final int DAILY_PAGE = 10;   // DetailJsonCallback treats fewer than 10 issues as the last page

    static StubData load(File dir) throws IOException {
        StubData d = new Gson().fromJson(new String(read(new File(dir, "data.json")), "UTF-8"), StubData.class);
        d.files = new HashMap<String, byte[]>();
        for (File f : new File(dir, "files").listFiles()) {
            d.files.put(f.getName(), read(f));
        }
        d.magById = new LinkedHashMap<Integer, Magazine>();
        d.issueById = new LinkedHashMap<Integer, Issue>();
        d.imageById = new HashMap<Integer, Image>();
        d.advertById = new HashMap<Integer, Advert>();
        for (Magazine m : d.magazines) {
            m.issues = new ArrayList<Issue>();
            d.magById.put(m.id, m);
        }
        Collections.sort(d.issues, new Comparator<Issue>() {
            public int compare(Issue a, Issue b) {
                return Long.compare(b.release, a.release);
            }
        });
        for (Issue is : d.issues) {
            d.issueById.put(is.id, is);
            d.magById.get(is.magazine).issues.add(is);
            for (Image im : is.images) {
                im.issue = is;
                d.imageById.put(im.id, im);
            }
        }
        for (Advert ad : d.adverts) {
            d.advertById.put(ad.img_id, ad);
        }
        return d;
    }

    private static byte[] read(File f) throws IOException {
        return StubServer.readAll(new FileInputStream(f));
    }

    /** The JSON answer of action "c/a" (or "pv", "log"), or null when there is no such action. */
    String answer(String action, Map<String, String> p, Map<String, Integer> fields, String ip) {
        JsonObject d = parse(p.get("data"));
        long now = System.currentTimeMillis() / 1000;
        Object r;
        if ("magazine/subscribeBanner".equals(action)) r = ok(banners());
        else if ("magazine/subscribeCustom".equals(action)) r = ok(customs());
        else if ("magazine/subscribeType".equals(action)) r = ok(subscribeTypes(str(d, "size")));
        else if ("magazine/magazineDetial".equals(action)) r = magazineDetial(magById.get((int) num(d, "magazine_id", 0)));
        else if ("magazine/getMagazineImageByIdv6".equals(action)) r = magazineImages(d, ip);
        else if ("magazine/getDeleteId".equals(action)) r = deleteIds(num(d, "last_time", now), ip, now);
        else if ("slot/index".equals(action)) r = adverts(p, now);
        else if ("type/MagazineChannelType".equals(action)) r = ok(channels());
        else if ("magazine/TypeMagazine".equals(action)) r = ok(typeMagazines((int) num(d, "type_id", -1)));
        else if ("magazine/dailyListDetial".equals(action)) r = ok(issueBeans(issuesOf((int) num(d, "issue_id", 0),
                num(d, "pub_int_curPage", 1), DAILY_PAGE), str(d, "size"), str(d, "size1")));
        else if ("api/IssueList".equals(action)) r = ok(json("list", issueBeans(issuesOf((int) num(d, "maga_id", 0),
                num(d, "pn", 1), (int) num(d, "ps", DAILY_PAGE)), str(d, "size"), str(d, "size"))));
        else if ("search/HotSearch".equals(action)) r = ok(hotWords());
        else if ("search/query".equals(action)) r = search(str(d, "query").trim(), str(d, "size"));
        else if ("api/MagazineDetail".equals(action)) r = magazineBean(magById.get((int) num(d, "maga_id", 0)), str(d, "size"));
        else if ("api/IssueDetail".equals(action)) r = issueDetail(issueById.get((int) num(d, "issue_id", 0)), str(d, "size"));
        else if ("api/Recommend".equals(action)) r = ok(issueBeans(recommend(issueById.get((int) num(d, "issue_id", 0)),
                (int) num(d, "count", 6)), str(d, "size"), str(d, "size")));
        else if ("customer/create".equals(action)) r = ok(json("user_id", userId(d), "ip", ip));
        else if ("wallpaper/typeList".equals(action)) r = ok(wallpaperTypes());
        else if ("wallpaper/getListSdk".equals(action)) r = ok(wallpaperListSdk(d));
        else if ("wallpaper/getList".equals(action)) r = wallpaperList(d);
        else if ("wallpaper/specialList".equals(action)) r = ok(specialList());
        else if ("wallpaper/getLastSpecialTypeImgForSuoping".equals(action)) r = ok(lastTypeImages(d));
        else if ("wallpaper/getDeleteId".equals(action)) r = wallpaperDeleteIds(num(d, "time", now), now);
        else if ("api/CustomerCreate".equals(action)) r = customerCreate(p.get("data"), ip);
        else if ("UploadLog/WpSdkUserAction".equals(action)) r = fields.containsKey("file") && fields.get("file") > 0
                ? json("err_code", 0, "ip", ip) : json("err_code", 1);
        else if ("pv".equals(action)) r = json("err_code", 0);
        else if ("log".equals(action)) r = json("err_code", d.has("did") || d.has("iids") ? 0 : 2);
        else return null;
        return OUT.toJson((JsonElement) r);
    }

    /** The web page at this host and path as HTML, or null when there is none. */
    byte[] page(String host, String path) throws IOException {
        Page p = pages.get(host + path);
        return p == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.title + "</title></head><body>"
                + p.body + "</body></html>").getBytes("UTF-8");
    }

    /** The file a URL's last path segment names: an image or advert id, a picture name, or a file in data/files. */
    byte[] file(String segment) {
        String stem = segment.split("[.!@]", 2)[0];
        String color = pics.get(stem);
        if (color == null && stem.matches("\\d{1,9}")) {
            int id = Integer.parseInt(stem);
            color = imageById.containsKey(id) ? imageById.get(id).color
                    : advertById.containsKey(id) ? advertById.get(id).color : null;
        }
        return files.get(color != null ? color + ".jpg" : segment.split("@?!", 2)[0]);
    }

    // ---- E1-E7: the SDK's magazine and advert actions

    private JsonArray banners() {
        JsonArray out = new JsonArray();
        for (BannerGroup g : banners) {
            JsonArray images = new JsonArray();
            for (BannerItem b : g.items) {
                Magazine m = magById.get(b.magazine);
                images.add(json("type", b.type, "jump_url", b.url == null ? "" : b.url, "magazine_id", m == null ? 0 : m.id,
                        "thumb_url", picUrl(m != null ? m.cover : b.pic, "")));
            }
            out.add(json("banner_location", g.location, "banner_images", images));
        }
        return out;
    }

    private JsonArray customs() {
        JsonArray out = new JsonArray();
        for (Custom c : customs) {
            List<Magazine> list = new ArrayList<Magazine>(magazines);
            final boolean latest = "latest".equals(c.sort);
            Collections.sort(list, new Comparator<Magazine>() {
                public int compare(Magazine a, Magazine b) {
                    return latest ? Long.compare(lastRelease(b), lastRelease(a)) : b.subscribers - a.subscribers;
                }
            });
            out.add(json("custom_type", c.type, "custom_name", c.name,
                    "custom_images", magazineItems(list.subList(0, Math.min(c.count, list.size())), "")));
        }
        return out;
    }

    private JsonArray subscribeTypes(String size) {
        JsonArray out = new JsonArray();
        for (Type t : types) {
            List<Magazine> list = magazinesOfType(t.id);
            if (!list.isEmpty()) {
                out.add(json("type_id", t.id, "type_name", t.name, "type_images", magazineItems(list, size)));
            }
        }
        return out;
    }

    private JsonArray magazineItems(List<Magazine> list, String size) {
        JsonArray out = new JsonArray();
        for (Magazine m : list) {
            out.add(json("magazine_name", m.name, "magazine_id", m.id, "thumb_url", picUrl(m.cover, size)));
        }
        return out;
    }

    private JsonObject magazineDetial(Magazine m) {
        if (m == null) {
            return json("err_code", 1);
        }
        return ok(json("name", m.name, "banner_url", picUrl(m.cover, ""), "describe", m.desc,
                "subscribe_count", String.valueOf(m.subscribers), "type", typeName(m.type), "tag", m.tag,
                "sample_image", sampleImages(m), "last_time", (int) lastRelease(m), "cycle_day", m.cycle_day,
                "image_amount", imagesOf(m).size(), "cover_url", picUrl(m.cover, "")));
    }

    /**
     * E5: what the device is to show, which the SDK stages whole and swaps in after the download: for each
     * requested magazine its newest images, newest issue first, at most dailynum per magazine (those released
     * after its last_time lead, then those it already has, so an update with nothing new answers what it
     * shows); with need_push also the newest of the pushed issues of other magazines.
     */
    private JsonObject magazineImages(JsonObject d, String ip) {
        String size = str(d, "size");
        int daily = (int) num(d, "dailynum", 5);
        List<Image> found = new ArrayList<Image>();
        List<Integer> asked = new ArrayList<Integer>();
        if (d.has("magazine") && d.get("magazine").isJsonArray()) {
            for (JsonElement e : d.getAsJsonArray("magazine")) {
                JsonObject sub = e.getAsJsonObject();
                int id = (int) num(sub, "id", 0);
                asked.add(id);
                if (magById.containsKey(id)) {
                    found.addAll(newestImages(magById.get(id).issues, daily, false));
                }
            }
        }
        List<Image> pushed = new ArrayList<Image>();
        if (num(d, "need_push", 1) == 1) {
            for (Magazine m : magazines) {
                if (!asked.contains(m.id)) {
                    pushed.addAll(newestImages(m.issues, daily, true));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (Image im : found) {
            out.add(magazineImageItem(im, size, 0, out.size() + 1));
        }
        for (Image im : pushed) {
            out.add(magazineImageItem(im, size, 1, out.size() + 1));
        }
        JsonObject r = ok(out);
        r.addProperty("ip", ip);
        return r;
    }

    private List<Image> newestImages(List<Issue> list, int max, boolean pushedOnly) {
        List<Image> out = new ArrayList<Image>();
        for (Issue is : list) {
            if (!pushedOnly || is.push == 1) {
                for (Image im : visible(is)) {
                    if (out.size() < max) {
                        out.add(im);
                    }
                }
            }
        }
        return out;
    }

    private JsonObject magazineImageItem(Image im, String size, int push, int order) {
        Magazine m = magById.get(im.issue.magazine);
        JsonObject item = wallpaperItem(im, size, order);
        item.addProperty("video", im.video == null ? "" : "http://media.example/" + im.video);
        item.addProperty("magazine_id", m.id);
        item.addProperty("magazine_name", m.name);
        item.addProperty("daily_id", im.issue.id);
        item.addProperty("is_push", push);
        item.addProperty("tag", m.tag);
        item.addProperty("url_click_title", orEmpty(im.url_click_title));
        item.addProperty("music_title", orEmpty(im.music_title));
        item.addProperty("video_title", orEmpty(im.video_title));
        item.addProperty("music_author", orEmpty(im.music_author));
        item.addProperty("trace_id", m.id + "-" + im.issue.id + "-" + im.id);
        return item;
    }

    /** E6: the images withdrawn after last_time. */
    private JsonObject deleteIds(long after, String ip, long now) {
        JsonArray out = new JsonArray();
        for (Withdrawal w : withdrawn) {
            if (w.time > after) {
                out.add(json("daily_id", String.valueOf(w.daily_id), "image_id", String.valueOf(w.img_id)));
            }
        }
        JsonObject r = ok(out);
        r.addProperty("ip", ip);
        r.addProperty("time", String.valueOf(now));
        return r;
    }

    /** E7: every advert, its times placed around now; one that has ended is flagged for deletion. */
    private JsonObject adverts(Map<String, String> p, long now) {
        String size = p.containsKey("n8") && p.containsKey("n7") ? p.get("n8") + "x" + p.get("n7") : "";
        JsonArray out = new JsonArray();
        for (Advert ad : adverts) {
            long start = now + ad.from_days * 86400L;
            long end = now + ad.to_days * 86400L;
            out.add(json("img_id", String.valueOf(ad.img_id), "title", ad.title, "content", ad.content,
                    "url_img", imgUrl(ad.img_id, size), "url_click", orEmpty(ad.url_click),
                    "url_click_title", orEmpty(ad.url_click_title), "start_time", String.valueOf(start),
                    "end_time", String.valueOf(end), "url_pv", pvUrl(ad.img_id), "slot_type", String.valueOf(ad.slot_type),
                    "slot_para", String.valueOf(ad.slot_para), "slot_para_index", String.valueOf(ad.slot_para_index),
                    "is_scroll", String.valueOf(ad.is_scroll), "delflag", end <= now ? "1" : "0"));
        }
        return ok(out);
    }

    // ---- E8: the app's getJson actions (top-level "data")

    private JsonArray channels() {
        JsonArray out = new JsonArray();
        for (Type t : types) {
            out.add(json("id", String.valueOf(t.id), "name", t.name));
        }
        return out;
    }

    private JsonArray typeMagazines(int typeId) {
        JsonArray out = new JsonArray();
        for (Magazine m : magazinesOfType(typeId)) {
            out.add(json("id", String.valueOf(m.id), "name", m.name, "subscribe_count", String.valueOf(m.subscribers),
                    "logo_url", picUrl(m.cover, ""), "cover_url", picUrl(m.cover, ""), "describe", m.desc));
        }
        return out;
    }

    private List<Issue> issuesOf(int magazineId, long page, int pageSize) {
        Magazine m = magById.get(magazineId);
        List<Issue> all = m == null ? Collections.<Issue>emptyList() : m.issues;
        int size = pageSize > 0 ? pageSize : DAILY_PAGE;
        long from = Math.max(0, page - 1) * size;
        return from >= all.size() ? Collections.<Issue>emptyList()
                : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private JsonArray issueBeans(List<Issue> list, String coverSize, String imageSize) {
        JsonArray out = new JsonArray();
        for (Issue is : list) {
            out.add(issueBean(is, coverSize, imageSize));
        }
        return out;
    }

    private JsonObject issueBean(Issue is, String coverSize, String imageSize) {
        List<Image> images = visible(is);
        JsonArray imgs = new JsonArray();
        for (Image im : images) {
            imgs.add(imageBean(im, imageSize));
        }
        return json("issue_id", String.valueOf(is.id), "maga_id", String.valueOf(is.magazine), "issue_name", is.name,
                "issue_desc", is.desc, "cover_url", images.isEmpty() ? "" : imgUrl(images.get(0).id, coverSize),
                "pic_num", String.valueOf(images.size()), "createtime", date(is.release, "yyyy-MM-dd HH:mm:ss"),
                "release_time", date(is.release, "yyyy-MM-dd"), "daily_id", String.valueOf(is.id), "imgs", imgs);
    }

    private JsonObject imageBean(Image im, String size) {
        return json("img_id", String.valueOf(im.id), "url_img", imgUrl(im.id, size), "title", im.title, "content", im.content);
    }

    private JsonArray hotWords() {
        JsonArray out = new JsonArray();
        for (String w : hot_words) {
            out.add(json("query", w));
        }
        return out;
    }

    /** Magazines (name, description, tag, type) and issues (name, description) that contain the words. */
    private JsonObject search(String query, String size) {
        String q = query.toLowerCase(Locale.ROOT);
        JsonArray mags = new JsonArray();
        JsonArray found = new JsonArray();
        if (!q.isEmpty()) {
            for (Magazine m : magazines) {
                if ((m.name + " " + m.desc + " " + m.tag + " " + typeName(m.type)).toLowerCase(Locale.ROOT).contains(q)) {
                    mags.add(json("maga_id", String.valueOf(m.id), "maga_name", m.name, "maga_desc", m.desc,
                            "cover_url", picUrl(m.cover, size), "type_id", String.valueOf(m.type),
                            "subscribe_count", String.valueOf(m.subscribers), "type_name", typeName(m.type),
                            "logo_url", picUrl(m.cover, "")));
                }
            }
            for (Issue is : issues) {
                Magazine m = magById.get(is.magazine);
                List<Image> images = visible(is);
                if ((is.name + " " + is.desc).toLowerCase(Locale.ROOT).contains(q) && !images.isEmpty()) {
                    found.add(json("issue_id", String.valueOf(is.id), "issue_name", is.name, "issue_desc", is.desc,
                            "maga_id", String.valueOf(m.id), "release_time", date(is.release, "yyyy-MM-dd"),
                            "cover_url", imgUrl(images.get(0).id, size), "subscribe_count", String.valueOf(m.subscribers),
                            "maga_name", m.name));
                }
            }
        }
        if (mags.size() == 0 && found.size() == 0) {
            return json("err_code", 1);
        }
        return ok(json("issue", found, "magazine", mags));
    }

    private JsonObject magazineBean(Magazine m, String size) {
        if (m == null) {
            return json("err_code", 1);
        }
        JsonObject bean = magazineFields(m, size);
        bean.add("issue", issueBeans(m.issues, size, size));
        return ok(bean);
    }

    private JsonObject magazineFields(Magazine m, String size) {
        return json("maga_id", String.valueOf(m.id), "maga_name", m.name, "maga_desc", m.desc, "cover_url", picUrl(m.cover, size),
                "banner_url", picUrl(m.cover, ""), "sub_count", String.valueOf(m.subscribers), "cate_id", String.valueOf(m.type),
                "sample_image", sampleImages(m), "cycle_day", m.cycle_day, "last_time", date(lastRelease(m), "yyyy-MM-dd"),
                "url", "http://m.vendor.example/share/magazine/" + m.id);
    }

    private JsonObject issueDetail(Issue is, String size) {
        if (is == null) {
            return json("err_code", 1);
        }
        JsonArray img = new JsonArray();
        for (Image im : visible(is)) {
            img.add(imageBean(im, size));
        }
        return ok(json("img", img, "maga", magazineFields(magById.get(is.magazine), size),
                "url", "http://m.vendor.example/share/issue/" + is.id));
    }

    /** Other issues of the same magazine, newest first, then the newest issues of the other magazines. */
    private List<Issue> recommend(Issue of, int count) {
        List<Issue> out = new ArrayList<Issue>();
        if (of != null) {
            for (Issue is : magById.get(of.magazine).issues) {
                if (is != of) {
                    out.add(is);
                }
            }
        }
        for (Issue is : issues) {
            if (of == null || is.magazine != of.magazine) {
                out.add(is);
            }
        }
        return out.subList(0, Math.min(Math.max(count, 0), out.size()));
    }

    // ---- W1-W7: the SDK's wallpaper actions; U1 the device registration

    private String userId(JsonObject d) {
        String id = str(d, "user_id");
        if (!id.isEmpty() && !"null".equals(id)) {
            return id;
        }
        String device = str(d, "imei") + "|" + str(d, "mac") + "|" + str(d, "device_name");
        return "u" + Integer.toHexString(device.hashCode());
    }

    private JsonArray wallpaperTypes() {
        JsonArray out = new JsonArray();
        for (Type t : types) {
            List<Magazine> list = magazinesOfType(t.id);
            int subscribers = 0;
            for (Magazine m : list) {
                subscribers += m.subscribers;
            }
            out.add(json("id", String.valueOf(t.id), "title", t.name,
                    "sample_img", list.isEmpty() ? "" : picUrl(list.get(0).cover, ""), "subscribe_num", String.valueOf(subscribers)));
        }
        return out;
    }

    private JsonArray wallpaperListSdk(JsonObject d) {
        List<Image> found = new ArrayList<Image>();
        if (d.has("types") && d.get("types").isJsonArray()) {
            for (JsonElement e : d.getAsJsonArray("types")) {
                List<Image> all = imagesOfType((int) num(e.getAsJsonObject(), "type_id", 0));
                found.addAll(all.subList(0, Math.min(all.size(), (int) Math.max(0, num(e.getAsJsonObject(), "num", 5)))));
            }
        }
        return wallpaperItems(found, str(d, "screen_size"));
    }

    /** W4: a page of a type's images, or a special's images; an unknown special gives err_code 1. */
    private JsonObject wallpaperList(JsonObject d) {
        List<Image> found = new ArrayList<Image>();
        if ("type".equals(str(d, "request"))) {
            List<Image> all = imagesOfType((int) num(d, "type_id", 0));
            int size = (int) num(d, "page_size", 20);
            long from = Math.max(0, num(d, "page", 1) - 1) * size;
            if (size > 0 && from < all.size()) {
                found = all.subList((int) from, (int) Math.min(all.size(), from + size));
            }
        } else {
            Special special = null;
            for (Special s : specials) {
                if (s.id == num(d, "special_id", 0)) {
                    special = s;
                }
            }
            if (special == null) {
                return json("err_code", 1);
            }
            for (int id : special.images) {
                if (imageById.containsKey(id) && !isWithdrawn(imageById.get(id))) {
                    found.add(imageById.get(id));
                }
            }
        }
        return ok(wallpaperItems(found, str(d, "screen_size")));
    }

    private JsonArray specialList() {
        JsonArray out = new JsonArray();
        for (Special s : specials) {
            out.add(json("id", s.id, "title", s.title));
        }
        return out;
    }

    /** W6: the newest images of the given types together, at most max_num. */
    private JsonArray lastTypeImages(JsonObject d) {
        List<Integer> typeIds = new ArrayList<Integer>();
        if (d.has("types") && d.get("types").isJsonArray()) {
            for (JsonElement e : d.getAsJsonArray("types")) {
                typeIds.add((int) num(e.getAsJsonObject(), "type_id", 0));
            }
        }
        List<Image> found = new ArrayList<Image>();
        int max = (int) num(d, "max_num", 10);
        for (Issue is : issues) {
            if (typeIds.contains(magById.get(is.magazine).type)) {
                for (Image im : visible(is)) {
                    if (found.size() < max) {
                        found.add(im);
                    }
                }
            }
        }
        return wallpaperItems(found, str(d, "screen_size"));
    }

    private JsonObject wallpaperDeleteIds(long after, long now) {
        StringBuilder ids = new StringBuilder();
        for (Withdrawal w : withdrawn) {
            if (w.time > after) {
                ids.append(ids.length() > 0 ? "," : "").append(w.img_id);
            }
        }
        return ok(json("id", ids.toString(), "time", String.valueOf(now)));
    }

    /** U1: data is the pipe string did|os|imei_md5|...; the answer echoes the did. */
    private JsonObject customerCreate(String data, String ip) {
        String did = data == null ? "" : data.split("\\|", -1)[0];
        return did.isEmpty() ? json("err_code", 1) : json("err_code", 0, "did", did, "ip", ip);
    }

    private JsonArray wallpaperItems(List<Image> list, String size) {
        JsonArray out = new JsonArray();
        for (Image im : list) {
            out.add(wallpaperItem(im, size, out.size() + 1));
        }
        return out;
    }

    private JsonObject wallpaperItem(Image im, String size, int order) {
        Magazine m = magById.get(im.issue.magazine);
        JsonObject urls = new JsonObject();
        JsonObject sizes = new JsonObject();
        for (String s : size.isEmpty() || FULL.equals(size) ? new String[] {FULL} : new String[] {size, FULL}) {
            urls.addProperty(s, imgUrl(im.id, s));
            sizes.addProperty(s, files.get(im.color + ".jpg").length);
        }
        return json("img_id", im.id, "title", im.title, "content", im.content, "size", urls, "filesize", sizes,
                "url_click", orEmpty(im.url_click), "start_time", "0", "end_time", "0", "url_pv", pvUrl(im.id),
                "type_id", m.type, "type_name", typeName(m.type), "bgcolor", colors.get(im.color),
                "music", im.music == null ? "" : "http://media.example/" + im.music, "order", String.valueOf(order));
    }

    // ---- helpers

    private boolean isWithdrawn(Image im) {
        for (Withdrawal w : withdrawn) {
            if (w.img_id == im.id && w.daily_id == im.issue.id) {
                return true;
            }
        }
        return false;
    }

    private List<Image> visible(Issue is) {
        List<Image> out = new ArrayList<Image>();
        for (Image im : is.images) {
            if (!isWithdrawn(im)) {
                out.add(im);
            }
        }
        return out;
    }

    private List<Image> imagesOf(Magazine m) {
        List<Image> out = new ArrayList<Image>();
        for (Issue is : m.issues) {
            out.addAll(visible(is));
        }
        return out;
    }

    private List<Image> imagesOfType(int typeId) {
        List<Image> out = new ArrayList<Image>();
        for (Issue is : issues) {
            if (magById.get(is.magazine).type == typeId) {
                out.addAll(visible(is));
            }
        }
        return out;
    }

    private List<Magazine> magazinesOfType(int typeId) {
        List<Magazine> out = new ArrayList<Magazine>();
        for (Magazine m : magazines) {
            if (m.type == typeId) {
                out.add(m);
            }
        }
        return out;
    }

    private String sampleImages(Magazine m) {
        StringBuilder sb = new StringBuilder();
        List<Image> images = m.issues.isEmpty() ? Collections.<Image>emptyList() : visible(m.issues.get(0));
        for (int i = 0; i < Math.min(3, images.size()); i++) {
            sb.append(i > 0 ? "," : "").append(imgUrl(images.get(i).id, ""));
        }
        return sb.toString();
    }

    private long lastRelease(Magazine m) {
        return m.issues.isEmpty() ? 0 : m.issues.get(0).release;
    }

    private String typeName(int id) {
        for (Type t : types) {
            if (t.id == id) {
                return t.name;
            }
        }
        return "";
    }

    private static String imgUrl(int id, String size) {
        return "http://img.example/pic/" + id + ".jpg" + (size.isEmpty() ? "" : "@!" + size);
    }

    private static String picUrl(String pic, String size) {
        return "http://img.wallpaper.example/" + pic + ".jpg" + (size.isEmpty() ? "" : "@!" + size);
    }

    private static String pvUrl(int id) {
        return "http://pv.example/pv?img_id=" + id + "&os=__OS__&ip=__IP__&imei=__IMEI__&t=__TIMESTAMP__";
    }

    private static String date(long seconds, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(seconds * 1000));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject parse(String data) {
        try {
            JsonElement e = JsonParser.parseString(data == null ? "{}" : data);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject d, String key) {
        JsonElement e = d.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject d, String key, long def) {
        try {
            return (long) Double.parseDouble(str(d, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject ok(JsonElement data) {
        return json("err_code", 0, "data", data);
    }

    /** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject json(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return j;
    }
}
