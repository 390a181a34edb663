/*
 * Stand-in for the app's API server (local runs and tests): the product endpoints — hierarchy,
 * searches, product page (model list, filter, overview, photos, highlights), model page (spec,
 * info, services, datasheet URL), product compare, new products, notifications and withdrawn
 * products. Every answer is computed from the request and StubData.
 */
package psrefstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static psrefstub.ApiStubServer.fail;
import static psrefstub.ApiStubServer.obj;

final class ProductApi {

    static final int PAGE_SIZE = 50;

    private final StubData data;

    ProductApi(StubData data) {
        this.data = data;
    }

    Object route(ApiStubServer.Req req) {
        String p = req.lower;
        switch (p) {
            case "api/ph/hierarchy":
                return hierarchy(req);
            case "api/home/notification/newproduct":
                return notifications(req);
            case "api/search/definitionfilterandsearch/quicksearch":
                return quickSearch(req);
            case "api/search/definitionfilterandsearch/filtershow":
                return filterShow(req);
            case "api/search/definitionfilterandsearch/suggest":
                return newProducts(req);
            case "api/home/versiontimestamp":
                return obj("code", "1", "data", versionTimestamp());
            case "api/model/info/specdata":
                return specData(req);
            case "api/model/info/getinfobycode":
                return infoByCode(req);
            case "api/model/info/recommendedservices":
                return services(req);
            case "api/product/specdata/generalcompare":
                return compare(req);
            case "psref/mobile/withdrawproducts":
                return withdrawn(req);
            default:
                break;
        }
        if (p.startsWith("api/product/modellist/")) {
            return modelList(req, data.product(req.rest("api/product/modellist/")));
        }
        if (p.startsWith("api/product/filter/")) {
            return filter(req);
        }
        if (p.startsWith("api/product/overview/")) {
            return overview(req, data.product(req.rest("api/product/overview/")));
        }
        if (p.startsWith("api/product/photo/")) {
            return photos(req, data.product(req.rest("api/product/photo/")));
        }
        if (p.startsWith("api/product/highlight/")) {
            return highlights(data.product(req.rest("api/product/highlight/")));
        }
        if (p.startsWith("psref/api/ph/")) {
            return line(req, req.rest("psref/api/ph/").split("/"));
        }
        if (p.startsWith("psref/mobile/model/pdf/")) {
            return datasheetUrl(req);
        }
        if (p.startsWith("psref/mobile/withdrawproducts/withdrawproductsname")) {
            return withdrawnByName(req.rest("psref/mobile/withdrawproducts/withdrawproductsname"));
        }
        return null;
    }

    // ---- product tree and searches ----------------------------------------------------------

    private Object hierarchy(ApiStubServer.Req req) {
        StubData.Setting setting = data.setting(req.filterSetting);
        List<Object> classifications = new ArrayList<>();
        for (StubData.Classification c : data.classifications) {
            if (!setting.allowsClassification(c.name)) {
                continue;
            }
            List<Object> lines = new ArrayList<>();
            for (StubData.Line l : c.lines) {
                List<Object> seriesList = new ArrayList<>();
                for (StubData.Series s : l.series) {
                    List<Object> products = new ArrayList<>();
                    boolean anyNew = false;
                    for (StubData.Product p : s.products) {
                        if (!p.withdrawn && setting.allows(p)) {
                            products.add(obj("ProductID", String.valueOf(p.id), "ProductName", p.name,
                                    "ProductImage", StubFiles.photos(req.base, p).get(0)[0],
                                    "ProductPageURL", StubFiles.page(req.base, "product/" + p.id),
                                    "IsNewProduct", p.isNew ? 1 : 0, "SortNumber", products.size() + 1));
                            anyNew |= p.isNew;
                        }
                    }
                    if (!products.isEmpty()) {
                        seriesList.add(obj("SeriesName", s.name, "SeriesSortNum", seriesList.size() + 1,
                                "IsExistNewProduct", anyNew ? 1 : 0, "ProductList", products));
                    }
                }
                if (!seriesList.isEmpty()) {
                    String icon = StubData.iconName(c.name + "_" + l.name);
                    lines.add(obj("ProductLine", l.name, "productline_img_url", StubFiles.img(req.base, "line_" + icon),
                            "ProductSeriesList", seriesList));
                }
            }
            // a classification without any line in the data (Accessories) is always listed
            if (lines.isEmpty() && !c.lines.isEmpty()) {
                continue;
            }
            String icon = StubData.iconName(c.name);
            classifications.add(obj("ClassificationName", c.name,
                    "img_url", StubFiles.img(req.base, "cls_" + icon),
                    "img_purple_url", StubFiles.img(req.base, "cls_" + icon + "1"),
                    "ProductLineList", lines));
        }
        return obj("code", "1", "msg", "", "data", classifications);
    }

    /** psref/api/ph/{classification}/{line}: a JSON array of the one classification with that line's series. */
    private Object line(ApiStubServer.Req req, String[] names) {
        List<Object> found = new ArrayList<>();
        for (StubData.Classification c : data.classifications) {
            for (StubData.Line l : c.lines) {
                if (names.length == 2 && c.name.equalsIgnoreCase(names[0]) && l.name.equalsIgnoreCase(names[1])) {
                    List<Object> seriesList = new ArrayList<>();
                    for (StubData.Series s : l.series) {
                        List<Object> products = new ArrayList<>();
                        for (StubData.Product p : s.products) {
                            products.add(obj("ProductId", String.valueOf(p.id), "ProductName", p.name, "ProductKey", p.key,
                                    "P_WdStatus", p.withdrawn ? "1" : "0", "ProductLine", p.line, "ClassificationName", p.classification));
                        }
                        seriesList.add(obj("SeriesName", s.name, "Products", products));
                    }
                    found.add(obj("ClassificationName", c.name, "ProductLine",
                            List.of(obj("ProductLineName", l.name, "Series", seriesList))));
                }
            }
        }
        return found;
    }

    private Object notifications(ApiStubServer.Req req) {
        StubData.Setting setting = data.setting(req.filterSetting);
        String since = req.get("date").replace("-", "");
        List<Object> rows = new ArrayList<>();
        for (StubData.Notification n : data.notifications) {
            StubData.Product p = data.productsById.get(n.product);
            if (p == null || !setting.allows(p) || n.date.replace("-", "").compareTo(since) < 0) {
                continue;
            }
            rows.add(obj("product_id", String.valueOf(p.id), "product_name", p.name, "remark", n.remark, "ANNSSDate", n.date));
        }
        return obj("code", "1", "msg", "", "data", rows);
    }

    /** Matches products by name/key and models by model code/machine type. */
    private Object quickSearch(ApiStubServer.Req req) {
        String kw = req.get("kw");
        if (kw.isEmpty()) {
            return obj("message", "Please enter a keyword", "data", new ArrayList<>());
        }
        StubData.Setting setting = data.setting(req.filterSetting);
        String compact = kw.replace(" ", "").toLowerCase();
        List<Object> rows = new ArrayList<>();
        List<Object> modelRows = new ArrayList<>();
        for (StubData.Product p : data.products) {
            if (!setting.allows(p)) {
                continue;
            }
            if (containsAll(p.name + " " + p.key, kw)) {
                rows.add(searchRow(p, null, "product"));
            }
            for (StubData.Model m : p.modelList) {
                if (m.code.toLowerCase().contains(compact) || m.machineType.toLowerCase().contains(compact)) {
                    modelRows.add(searchRow(p, m, "model"));
                }
            }
        }
        rows.addAll(modelRows);
        return obj("message", "", "data", rows);
    }

    private Map<String, Object> searchRow(StubData.Product p, StubData.Model m, String type) {
        return obj("ProductId", String.valueOf(p.id), "ProductName", p.name,
                "MachineType", m == null ? "" : m.machineType, "ModelCode", m == null ? "" : m.code,
                "SearchResultType", type, "ClassificationName", p.classification);
    }

    /**
     * The advanced search. Without simplified=1: every column (product lines first) and every
     * product. With simplified=1: the model columns for the chosen product lines, and the products
     * matching all chosen values of sc ("column_id:search_index;" tokens; AND across columns,
     * OR within one).
     */
    private Object filterShow(ApiStubServer.Req req) {
        StubData.Setting setting = data.setting(req.filterSetting);
        boolean simplified = "1".equals(req.get("simplified"));
        Map<String, Set<String>> chosen = new LinkedHashMap<>();
        for (String token : req.get("sc").split(";")) {
            String[] parts = token.trim().split(":");
            try {
                String column = data.columns.get(Integer.parseInt(parts[0].trim()) - 1);
                String value = data.columnValues.get(column).get(Integer.parseInt(parts[1].trim()));
                chosen.computeIfAbsent(column, k -> new HashSet<>()).add(value);
            } catch (RuntimeException e) {
                // not a token of ours: ignored
            }
        }
        List<StubData.Product> visible = new ArrayList<>();
        for (StubData.Product p : data.products) {
            if (!p.withdrawn && setting.allows(p)) {
                visible.add(p);
            }
        }
        Set<String> lines = chosen.get(StubData.PRODUCT_LINE);
        // values offered: those present in the visible products of the chosen lines
        Map<String, Set<String>> present = new HashMap<>();
        for (StubData.Product p : visible) {
            if (simplified && lines != null && !lines.contains(p.line)) {
                continue;
            }
            present.computeIfAbsent(StubData.PRODUCT_LINE, k -> new HashSet<>()).add(p.line);
            for (StubData.Model m : p.modelList) {
                for (Map.Entry<String, String> v : m.values.entrySet()) {
                    present.computeIfAbsent(v.getKey(), k -> new HashSet<>()).add(v.getValue());
                }
            }
        }
        List<Object> options = new ArrayList<>();
        for (int c = simplified ? 1 : 0; c < data.columns.size(); c++) {
            String column = data.columns.get(c);
            List<Object> values = new ArrayList<>();
            List<String> all = data.columnValues.get(column);
            for (int i = 0; i < all.size(); i++) {
                if (present.getOrDefault(column, new HashSet<>()).contains(all.get(i))) {
                    values.add(obj("column_id", c + 1, "search_index", i, "search_value", all.get(i)));
                }
            }
            if (!values.isEmpty()) {
                options.add(obj("column_aliases", column, "value_array", values));
            }
        }
        List<Object> products = new ArrayList<>();
        for (StubData.Product p : visible) {
            if (lines != null && !lines.contains(p.line)) {
                continue;
            }
            if (!matching(p.modelList, chosen).isEmpty()) {
                products.add(obj("productid", String.valueOf(p.id), "product_name", p.name));
            }
        }
        return obj("code", "1", "data", obj("filter_option", options, "product_array", products));
    }

    // ---- product page -----------------------------------------------------------------------

    /** ModelList: the product and one page (50) of its models, narrowed by kw (if any match) and k. */
    private Object modelList(ApiStubServer.Req req, StubData.Product p) {
        if (p == null) {
            return fail("0", "Product not found");
        }
        List<StubData.Model> models = narrowByKeyword(p, req.get("kw"));
        String k = req.get("k");
        if (!k.isEmpty()) {
            List<StubData.Model> typed = new ArrayList<>();
            for (StubData.Model m : models) {
                if (containsAll(haystack(m), k)) {
                    typed.add(m);
                }
            }
            models = typed;
        }
        List<Object> rows = new ArrayList<>();
        for (StubData.Model m : page(models, req.getInt("pagenumber", 1))) {
            rows.add(obj("ModelCode", m.code, "Summary", m.summary()));
        }
        List<Object> docs = new ArrayList<>();
        for (StubData.Doc d : p.docs) {
            docs.add(obj("DocLink", StubFiles.pdf(req.base, d.file), "DocTitle", d.title, "ProductId", String.valueOf(p.id)));
        }
        List<String> images = new ArrayList<>();
        for (String[] photo : StubFiles.photos(req.base, p)) {
            images.add(photo[0]);
        }
        String spec = StubFiles.pdf(req.base, "spec_" + p.id);
        return obj("code", "1", "ProductId", String.valueOf(p.id), "Name", p.name, "ProductKey", p.key,
                "P_WdStatus", p.withdrawn ? "1" : "0",
                "ProductURL", StubFiles.page(req.base, "product/" + p.id),
                "ImageForShare", images.get(0),
                "Spec", spec,
                "US_Pdf", p.regions.contains("NA") ? StubFiles.pdf(req.base, "spec_" + p.id + "_us") : "",
                "EMEA_Pdf", p.regions.contains("EMEA") ? StubFiles.pdf(req.base, "spec_" + p.id + "_emea") : "",
                "WW_Pdf", spec,
                "SpecHtml", p.specHtml ? StubFiles.page(req.base, "spec/" + p.id) : "",
                "ProductLine", p.line, "ClassificationName", p.classification,
                "Images", images, "Models", rows, "Documentations", docs);
    }

    /**
     * The model filter drawer (POST, JSON SearchParams). QueryDataType 2: the filter groups, each
     * offering the values found among the models that match the choices in the other groups.
     * QueryDataType 1: one page of the models matching every choice.
     */
    private Object filter(ApiStubServer.Req req) {
        JsonObject body = req.json == null ? new JsonObject() : req.json;
        String id = req.rest("api/product/filter/");
        if (id.isEmpty() && body.has("ProductId")) {
            id = body.get("ProductId").getAsString();
        }
        StubData.Product p = data.product(id);
        int type = body.has("QueryDataType") ? body.get("QueryDataType").getAsInt() : 2;
        Map<String, Set<String>> chosen = new LinkedHashMap<>();
        if (body.has("Filter") && body.get("Filter").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("Filter")) {
                JsonObject f = e.getAsJsonObject();
                JsonArray values = f.has("FilterValues") && f.get("FilterValues").isJsonArray()
                        ? f.getAsJsonArray("FilterValues") : new JsonArray();
                Set<String> set = new HashSet<>();
                values.forEach(v -> set.add(v.getAsString()));
                if (f.has("ColumnName") && !set.isEmpty()) {
                    chosen.put(f.get("ColumnName").getAsString(), set);
                }
            }
        }
        if (type == 1) {
            List<Object> rows = new ArrayList<>();
            if (p != null) {
                List<StubData.Model> models = matching(narrowByKeyword(p, req.get("kw")), chosen);
                for (StubData.Model m : page(models, req.getInt("pagenumber", 1))) {
                    rows.add(obj("ModelCode", m.code, "Summary", m.summary()));
                }
            }
            return obj("code", "1", "DataResult", rows);
        }
        Map<String, Object> groups = new LinkedHashMap<>();
        if (p != null) {
            List<StubData.Model> models = narrowByKeyword(p, req.get("kw"));
            for (Map.Entry<String, List<String>> column : p.models.columns.entrySet()) {
                Map<String, Set<String>> others = new LinkedHashMap<>(chosen);
                others.remove(column.getKey());
                Set<String> present = new HashSet<>();
                for (StubData.Model m : matching(models, others)) {
                    present.add(m.values.get(column.getKey()));
                }
                List<Object> values = new ArrayList<>();
                for (String v : column.getValue()) {
                    if (present.contains(v)) {
                        values.add(obj(column.getKey(), v));
                    }
                }
                if (!values.isEmpty()) {
                    groups.put(column.getKey(), values);
                }
            }
        }
        return obj("code", "1", "DataResult", groups);
    }

    private Object overview(ApiStubServer.Req req, StubData.Product p) {
        if (p == null) {
            return fail("0", "Product not found");
        }
        return obj("code", "1", "data", obj("html_img_src", StubFiles.img(req.base, "p" + p.id + "_overview"),
                "overview", bullets(p.overview), "overview_note", bullets(p.overviewNotes)));
    }

    /** A trailing "*" marks a bullet that has a note (star 1); the "*" itself is not shown. */
    private static List<Object> bullets(List<String> texts) {
        List<Object> items = new ArrayList<>();
        for (String t : texts) {
            boolean star = t.endsWith("*");
            items.add(obj("text", star ? t.substring(0, t.length() - 1) : t, "sort", items.size() + 1, "star", star ? 1 : 0));
        }
        return items;
    }

    private Object photos(ApiStubServer.Req req, StubData.Product p) {
        if (p == null) {
            return obj("code", 0, "msg", "Product not found", "media_video_360_url", "", "data", new ArrayList<>());
        }
        List<Object> photos = new ArrayList<>();
        for (String[] photo : StubFiles.photos(req.base, p)) {
            photos.add(obj("src", photo[0], "color", photo[1]));
        }
        return obj("code", 1, "media_video_360_url", p.video360 ? StubFiles.page(req.base, "video360/" + p.id) : "",
                "data", photos);
    }

    private Object highlights(StubData.Product p) {
        if (p == null) {
            return obj("code", "0", "msg", "Product not found", "data", new ArrayList<>());
        }
        List<Object> rows = new ArrayList<>();
        for (StubData.Highlight h : p.highlights) {
            rows.add(obj("ShortSpecHighlightName", h.name, "ShortSpecHighlightContent", h.content,
                    "SortNumber", rows.size() + 1));
        }
        return obj("code", "1", "data", rows, "note", p.highlightNote);
    }

    // ---- model page -------------------------------------------------------------------------

    private Object specData(ApiStubServer.Req req) {
        StubData.Model m = data.model(req.get("model_code"));
        if (m == null) {
            return fail("0", "Model not found");
        }
        StubData.Product p = m.product;
        String picture = StubFiles.photos(req.base, p).get(0)[0];
        List<Object> table = new ArrayList<>();
        table.add(pair("Product", p.name));
        table.add(pair("Machine Type", m.machineType));
        table.add(pair("Model", m.code));
        table.add(pair("Announce Date", p.announced));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, String> v : m.values.entrySet()) {
            rows.add(specRow(rows.isEmpty() ? "Configuration" : "", v.getKey(), List.of(v.getValue()), List.of()));
        }
        for (StubData.SpecRow r : p.specRows) {
            rows.add(specRow(r.title, r.name, r.content, r.note));
        }
        return obj("code", "1", "msg", "", "data", obj("ProductPicturePath", picture, "ModelGroupTable", table,
                "SpecData", rows, "ModelURL", StubFiles.page(req.base, "model/" + m.code), "ImageForShare", picture,
                "BottomNote", p.bottomNotes));
    }

    private static Map<String, Object> specRow(String title, String name, List<String> content, List<String> note) {
        return obj("Title", title, "Name", name, "Content", content, "Note", note);
    }

    /** A {K, V} pair; the bean class is missing from the app, so both spellings are sent. */
    private static Map<String, Object> pair(String k, String v) {
        return obj("K", k, "V", v, "k", k, "v", v);
    }

    private Object infoByCode(ApiStubServer.Req req) {
        StubData.Model m = data.model(req.get("ModelCode"));
        if (m == null) {
            return fail("0", "Model not found");
        }
        return obj("code", "1", "data", obj("ModelCode", m.code, "Summary", m.summary(),
                "ClassificationName", m.product.classification, "ProductId", String.valueOf(m.product.id)));
    }

    /** code 1 with Best/Better/Good rows when the product has services, else code 0 with a link. */
    private Object services(ApiStubServer.Req req) {
        StubData.Model m = data.model(req.get("model_code"));
        if (m == null) {
            return fail("-1", "Model not found");
        }
        if (m.product.services.isEmpty()) {
            return obj("code", "0", "msg", "See the services offered for this model here",
                    "data", StubFiles.page(req.base, "services/" + m.code));
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, String> s : m.product.services.entrySet()) {
            rows.add(pair(s.getKey(), s.getValue()));
        }
        return obj("code", "1", "data", rows);
    }

    /** psref/mobile/model/pdf/{productId}/{modelCode} → {"Url": the model's datasheet}. */
    private Object datasheetUrl(ApiStubServer.Req req) {
        String[] parts = req.rest("psref/mobile/model/pdf/").split("/");
        StubData.Model m = data.model(parts[parts.length - 1]);
        if (m == null) {
            return fail("0", "Model not found");
        }
        return obj("code", "1", "Url", StubFiles.pdf(req.base, m.code));
    }

    private Object compare(ApiStubServer.Req req) {
        StubData.Product a = data.product(req.get("ProductIDFir"));
        StubData.Product b = data.product(req.get("ProductIDSec"));
        if (a == null || b == null) {
            return fail("0", "Unknown product");
        }
        if (a == b) {
            return fail("0", "Choose two different products");
        }
        // The compare pages cover current products only: a withdrawn one gets no page address.
        String url = a.withdrawn || b.withdrawn ? "" : StubFiles.page(req.base, "compare?p=" + a.id + "," + b.id);
        return obj("code", "1", "data", obj("ComparePageURL", url));
    }

    // ---- news and withdrawn products --------------------------------------------------------

    /** The data's version: the latest announce date, yyyyMMdd. */
    private String versionTimestamp() {
        String latest = "";
        for (StubData.Product p : data.products) {
            String d = p.announced.replace("-", "");
            if (d.compareTo(latest) > 0) {
                latest = d;
            }
        }
        return latest;
    }

    /** New products announced up to version t (all new products when t is empty). */
    private Object newProducts(ApiStubServer.Req req) {
        List<Object> rows = new ArrayList<>();
        if (!"true".equalsIgnoreCase(req.get("get_new_product"))) {
            return obj("code", "1", "data", rows);
        }
        StubData.Setting setting = data.setting(req.filterSetting);
        String t = req.get("t");
        for (StubData.Product p : data.products) {
            if (!p.isNew || p.withdrawn || !setting.allows(p)
                    || (!t.isEmpty() && p.announced.replace("-", "").compareTo(t) > 0)) {
                continue;
            }
            String guide = "";
            for (StubData.Doc d : p.docs) {
                if (d.title.equals("User Guide")) {
                    guide = StubFiles.pdf(req.base, d.file);
                }
            }
            List<String> highlights = new ArrayList<>();
            for (StubData.Highlight h : p.highlights) {
                highlights.add(h.name + ": " + h.content);
            }
            rows.add(obj("ProductId", String.valueOf(p.id), "ProductName", p.name, "ProductKey", p.key,
                    "ProductLine", p.line, "Withdraw", 0, "AnnounceDate", p.announced,
                    "ClassificationName", p.classification, "SearchResultType", "product", "ModelCode", "", "MachineType", "",
                    "info", obj("photo", StubFiles.photos(req.base, p).get(0)[0],
                            "datasheet", StubFiles.pdf(req.base, "spec_" + p.id), "ug", guide,
                            "user_guide_link", guide, "highlight_array", highlights)));
        }
        return obj("code", "1", "data", rows);
    }

    /** A JSON array: family → line → series → withdrawn products. */
    private Object withdrawn(ApiStubServer.Req req) {
        List<Object> families = new ArrayList<>();
        for (StubData.Classification c : data.classifications) {
            List<Object> lines = new ArrayList<>();
            for (StubData.Line l : c.lines) {
                List<Object> seriesList = new ArrayList<>();
                for (StubData.Series s : l.series) {
                    List<Object> products = new ArrayList<>();
                    for (StubData.Product p : s.products) {
                        if (p.withdrawn) {
                            String image = StubFiles.photos(req.base, p).get(0)[0];
                            String spec = StubFiles.pdf(req.base, "spec_" + p.id);
                            products.add(obj("ProductId", String.valueOf(p.id), "ProductName", p.name, "ProductKey", p.key,
                                    "P_WdStatus", "1", "ProductLine", p.line, "ClassificationName", p.classification,
                                    "specUrl", spec, "wwPdf", spec, "usPdf", "", "emeaPdf", "", "SpecHtml", "",
                                    "ProductURL", StubFiles.page(req.base, "product/" + p.id), "ImageForShare", image));
                        }
                    }
                    if (!products.isEmpty()) {
                        seriesList.add(obj("SeriesName", s.name, "Products", products));
                    }
                }
                if (!seriesList.isEmpty()) {
                    lines.add(obj("ProductLineName", l.name, "Description", "", "ImageUrl",
                            StubFiles.img(req.base, "line_" + StubData.iconName(c.name + "_" + l.name)), "Series", seriesList));
                }
            }
            if (!lines.isEmpty()) {
                families.add(obj("ProductType", c.name, "ProductLine", lines));
            }
        }
        return families;
    }

    /** A JSON array of the withdrawn products whose name contains every word of the text. */
    private Object withdrawnByName(String text) {
        List<Object> rows = new ArrayList<>();
        text = text.replace("/", " ").trim();
        if (text.isEmpty()) {
            return rows;
        }
        for (StubData.Product p : data.products) {
            if (p.withdrawn && containsAll(p.name, text)) {
                rows.add(obj("ProductLine", p.line, "ProductID", p.id, "ProductName", p.name));
            }
        }
        return rows;
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static String haystack(StubData.Model m) {
        return m.product.name + " " + m.code + " " + m.machineType + " " + m.summary();
    }

    /** Every whitespace-separated word of text occurs in s (case-insensitive). */
    static boolean containsAll(String s, String text) {
        String lower = s.toLowerCase();
        for (String word : text.toLowerCase().trim().split("\\s+")) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The models matching the keyword the user searched with, or all when none match. */
    private static List<StubData.Model> narrowByKeyword(StubData.Product p, String kw) {
        if (kw.isEmpty()) {
            return p.modelList;
        }
        List<StubData.Model> hits = new ArrayList<>();
        for (StubData.Model m : p.modelList) {
            if (containsAll(haystack(m), kw)) {
                hits.add(m);
            }
        }
        return hits.isEmpty() ? p.modelList : hits;
    }

    /** Models having, for every chosen column, one of its chosen values; "Product Line" is skipped. */
    private static List<StubData.Model> matching(List<StubData.Model> models, Map<String, Set<String>> chosen) {
        List<StubData.Model> result = new ArrayList<>();
        for (StubData.Model m : models) {
            boolean ok = true;
            for (Map.Entry<String, Set<String>> c : chosen.entrySet()) {
                if (!c.getKey().equals(StubData.PRODUCT_LINE) && !c.getValue().contains(m.values.get(c.getKey()))) {
                    ok = false;
                }
            }
            if (ok) {
                result.add(m);
            }
        }
        return result;
    }

    private static List<StubData.Model> page(List<StubData.Model> models, int pageNumber) {
        int from = Math.max(0, pageNumber - 1) * PAGE_SIZE;
        return from >= models.size() ? List.of() : models.subList(from, Math.min(models.size(), from + PAGE_SIZE));
    }
}
