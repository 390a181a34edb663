/*
 * Stand-in for the app's API server (local runs and tests): the data set. Reads
 * /psrefstub/data.json from the class path, generates the models from each product's rule and
 * keeps the lookups and the filter columns the endpoints compute their answers from.
 */
package psrefstub;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StubData {

    static class Country {
        String code;
        String name;
        String region;
    }

    static class Classification {
        String name;
        List<Line> lines = new ArrayList<>();
    }

    static class Line {
        String name;
        List<Series> series = new ArrayList<>();
    }

    static class Series {
        String name;
        List<Product> products = new ArrayList<>();
    }

    static class Highlight {
        String name;
        String content;
    }

    static class Doc {
        String title;
        String file;
    }

    static class ModelRule {
        List<String> machineTypes = new ArrayList<>();
        int count;
        Map<String, List<String>> columns = new LinkedHashMap<>();
    }

    static class SpecRow {
        String title = "";
        String name = "";
        List<String> content = new ArrayList<>();
        List<String> note = new ArrayList<>();
    }

    static class Product {
        int id;
        String name;
        String key = "";
        boolean isNew;
        boolean withdrawn;
        String announced = "";
        List<String> regions = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        int photosPerColor = 1;
        boolean video360;
        boolean specHtml;
        List<String> overview = new ArrayList<>();
        List<String> overviewNotes = new ArrayList<>();
        List<Highlight> highlights = new ArrayList<>();
        String highlightNote = "";
        List<Doc> docs = new ArrayList<>();
        ModelRule models = new ModelRule();
        List<SpecRow> specRows = new ArrayList<>();
        List<String> bottomNotes = new ArrayList<>();
        Map<String, String> services = new LinkedHashMap<>();
        // filled in after loading
        transient String classification;
        transient String line;
        transient String series;
        transient List<Model> modelList = new ArrayList<>();
    }

    static class Model {
        String code;
        String machineType;
        Product product;
        Map<String, String> values = new LinkedHashMap<>();

        String summary() {
            return String.join(", ", values.values());
        }
    }

    static class Notification {
        int product;
        String date = "";
        List<String> remark = new ArrayList<>();
    }

    static class Zone {
        String zone;
        List<String> countries = new ArrayList<>();
    }

    static class QuestionGroup {
        String category;
        String key;
        String text;
        boolean multi;
    }

    static class Accessory {
        String material;
        String name;
        String category;
        String type;
        String announced = "";
        List<String> countries = new ArrayList<>();
        List<String> solutions = new ArrayList<>();
        List<String> systems = new ArrayList<>();
        Map<String, List<String>> facets = new LinkedHashMap<>();
        boolean topSeller;
        boolean isNew;
        boolean recommend;
        List<String> features = new ArrayList<>();
        String description = "";
        List<String> overview = new ArrayList<>();
    }

    static class Book {
        String title;
        String file;
        String geo;
        String remark;
    }

    static class Resource {
        String guid;
        String title;
        String type;
        int sort;
        String description;
    }

    static class Tip {
        String main = "";
        List<String> content = new ArrayList<>();
    }

    /** The filterSetting request header: {"classification":[…],"region":[…],"country":[…]}. */
    static class Setting {
        List<String> classification = new ArrayList<>();
        List<String> region = new ArrayList<>();
        List<String> country = new ArrayList<>();
        transient Set<String> regions = new LinkedHashSet<>();

        boolean allowsClassification(String name) {
            return classification == null || classification.isEmpty() || classification.contains(name);
        }

        boolean allows(Product p) {
            return allowsClassification(p.classification)
                    && (regions.isEmpty() || !Collections.disjoint(regions, p.regions));
        }
    }

    List<Country> countries = new ArrayList<>();
    List<Classification> classifications = new ArrayList<>();
    List<Notification> notifications = new ArrayList<>();
    List<Zone> accessoryZones = new ArrayList<>();
    List<QuestionGroup> questionGroups = new ArrayList<>();
    List<Accessory> accessories = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<Resource> resources = new ArrayList<>();
    Map<String, Tip> tips = new LinkedHashMap<>();

    // derived
    transient List<Product> products = new ArrayList<>();
    transient Map<Integer, Product> productsById = new LinkedHashMap<>();
    transient Map<String, Model> modelsByCode = new LinkedHashMap<>();
    /** FilterShow columns: index 0 is "Product Line" (column_id 1), then the model columns. */
    transient List<String> columns = new ArrayList<>();
    /** Every value of each column in data order; a value's position is its search_index. */
    transient Map<String, List<String>> columnValues = new LinkedHashMap<>();

    static final String PRODUCT_LINE = "Product Line";

    static StubData load() {
        try (InputStream in = StubData.class.getResourceAsStream("/psrefstub/data.json")) {
            if (in == null) {
                throw new IllegalStateException("/psrefstub/data.json is not on the class path");
            }
            StubData data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), StubData.class);
            data.index();
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void index() {
        columns.add(PRODUCT_LINE);
        columnValues.put(PRODUCT_LINE, new ArrayList<>());
        for (Classification c : classifications) {
            for (Line l : c.lines) {
                addValue(PRODUCT_LINE, l.name);
                for (Series s : l.series) {
                    for (Product p : s.products) {
                        p.classification = c.name;
                        p.line = l.name;
                        p.series = s.name;
                        products.add(p);
                        productsById.put(p.id, p);
                        generateModels(p);
                    }
                }
            }
        }
    }

    private void addValue(String column, String value) {
        if (!columnValues.containsKey(column)) {
            columns.add(column);
            columnValues.put(column, new ArrayList<>());
        }
        if (!columnValues.get(column).contains(value)) {
            columnValues.get(column).add(value);
        }
    }

    /** Model i takes the i-th combination of the column options, the first column varying fastest. */
    private void generateModels(Product p) {
        ModelRule rule = p.models;
        int combinations = 1;
        for (Map.Entry<String, List<String>> column : rule.columns.entrySet()) {
            combinations *= column.getValue().size();
            for (String value : column.getValue()) {
                addValue(column.getKey(), value);
            }
        }
        int count = Math.max(1, Math.min(rule.count, combinations));
        for (int i = 0; i < count; i++) {
            Model m = new Model();
            m.product = p;
            m.machineType = rule.machineTypes.isEmpty() ? "M" + p.id : rule.machineTypes.get(i % rule.machineTypes.size());
            m.code = m.machineType + String.format("C%03dWW", i + 1);
            int rest = i;
            for (Map.Entry<String, List<String>> column : rule.columns.entrySet()) {
                List<String> options = column.getValue();
                m.values.put(column.getKey(), options.get(rest % options.size()));
                rest /= options.size();
            }
            p.modelList.add(m);
            modelsByCode.put(m.code.toUpperCase(), m);
        }
    }

    Product product(String id) {
        try {
            return productsById.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Model model(String code) {
        return code == null ? null : modelsByCode.get(code.trim().toUpperCase());
    }

    Accessory accessory(String material) {
        for (Accessory a : accessories) {
            if (a.material.equalsIgnoreCase(material.trim())) {
                return a;
            }
        }
        return null;
    }

    Country country(String codeOrName) {
        for (Country c : countries) {
            if (c.code.equalsIgnoreCase(codeOrName) || c.name.equalsIgnoreCase(codeOrName)) {
                return c;
            }
        }
        return null;
    }

    /** The filterSetting header as a Setting; an absent or unreadable header restricts nothing. */
    Setting setting(String header) {
        Setting s = null;
        if (header != null && !header.trim().isEmpty()) {
            try {
                s = new Gson().fromJson(header, Setting.class);
            } catch (JsonParseException e) {
                s = null;
            }
        }
        if (s == null) {
            s = new Setting();
        }
        s.regions = new LinkedHashSet<>();
        if (s.region != null) {
            s.regions.addAll(s.region);
        }
        if (s.country != null) {
            for (String name : s.country) {
                Country c = country(name);
                if (c != null) {
                    s.regions.add(c.region);
                }
            }
        }
        return s;
    }

    /** Regions where a classification has products (for Accessories: where accessories are sold). */
    List<String> regionsOf(String classification) {
        Set<String> regions = new LinkedHashSet<>();
        for (Product p : products) {
            if (p.classification.equals(classification)) {
                regions.addAll(p.regions);
            }
        }
        if (regions.isEmpty() && classification.equals("Accessories")) {
            for (Accessory a : accessories) {
                for (String code : a.countries) {
                    Country c = country(code);
                    if (c != null) {
                        regions.add(c.region);
                    }
                }
            }
        }
        return new ArrayList<>(regions);
    }

    /** The resource name the app looks up for an icon: lower case, without spaces and "&". */
    static String iconName(String name) {
        return name.replace("&", "").replace(" ", "").toLowerCase().trim();
    }
}
