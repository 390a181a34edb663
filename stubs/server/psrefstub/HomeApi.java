/*
 * Stand-in for the app's API server (local runs and tests): the "More" endpoints — tips, offline
 * books, resources, filter-setting choices and the newsletter (choices and subscriptions, kept in
 * memory per server).
 */
package psrefstub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import static psrefstub.ApiStubServer.fail;
import static psrefstub.ApiStubServer.obj;

final class HomeApi {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final StubData data;
    private final Set<String> subscribers = new HashSet<>();

    HomeApi(StubData data) {
        this.data = data;
    }

    Object route(ApiStubServer.Req req) {
        switch (req.lower) {
            case "api/home/tips":
                return tips(req);
            case "api/home/book":
                return books(req);
            case "api/home/resources":
                return resources(req);
            case "api/home/filtersetting":
                return filterSetting();
            case "api/home/subscription":
                return "POST".equals(req.method) ? subscribe(req) : newsletterChoices();
            default:
                return null;
        }
    }

    private Object tips(ApiStubServer.Req req) {
        StubData.Tip tip = data.tips.get(req.get("TipsFor"));
        if (tip == null) {
            return obj("code", "0", "msg", "No tips for '" + req.get("TipsFor") + "'",
                    "data", obj("main", "", "content", new ArrayList<>()));
        }
        return obj("code", "1", "data", obj("main", tip.main, "content", tip.content));
    }

    private Object books(ApiStubServer.Req req) {
        List<Object> rows = new ArrayList<>();
        for (StubData.Book b : data.books) {
            rows.add(obj("BookTitle", b.title, "BookLink", StubFiles.book(req.base, b.file), "Geo", b.geo, "Remark", b.remark));
        }
        return obj("code", "1", "data", rows);
    }

    private Object resources(ApiStubServer.Req req) {
        List<StubData.Resource> sorted = new ArrayList<>(data.resources);
        sorted.sort(Comparator.comparingInt(r -> r.sort));
        List<Object> rows = new ArrayList<>();
        for (StubData.Resource r : sorted) {
            rows.add(obj("BSRRGUID", r.guid, "ResourceTitle", r.title,
                    "ResourceLink", StubFiles.page(req.base, "resource/" + r.guid), "ResourceType", r.type,
                    "SortNumber", r.sort, "ResourceDescription", r.description));
        }
        return obj("code", "1", "data", rows);
    }

    /** Classifications with the regions they are sold in, and countries with their region. */
    private Object filterSetting() {
        List<Object> classifications = new ArrayList<>();
        for (StubData.Classification c : data.classifications) {
            classifications.add(obj("classification", c.name, "sortnumber", String.valueOf(classifications.size() + 1),
                    "region", data.regionsOf(c.name)));
        }
        List<Object> countries = new ArrayList<>();
        for (StubData.Country c : data.countries) {
            countries.add(obj("country", c.name, "region", c.region));
        }
        return obj("code", "1", "data", obj("classification", classifications, "country", countries));
    }

    private Object newsletterChoices() {
        List<Object> categories = new ArrayList<>();
        for (StubData.Classification c : data.classifications) {
            categories.add(obj("k", c.name, "v", c.name));
        }
        List<Object> countries = new ArrayList<>();
        for (StubData.Country c : data.countries) {
            countries.add(obj("k", c.name, "v", c.code));
        }
        return obj("code", "1", "data", obj("m_n_category", categories, "m_n_country", countries));
    }

    /** Checks the form fields and stores the subscription; a known e-mail address is refused. */
    private Object subscribe(ApiStubServer.Req req) {
        String email = req.get("email").toLowerCase();
        if (!EMAIL.matcher(email).matches()) {
            return fail("0", "Please enter a valid e-mail address");
        }
        if (req.get("uname").isEmpty()) {
            return fail("0", "Please enter your name");
        }
        if (data.country(req.get("country")) == null) {
            return fail("0", "Please choose a country");
        }
        boolean knownCategory = false;
        for (StubData.Classification c : data.classifications) {
            knownCategory |= c.name.equalsIgnoreCase(req.get("category"));
        }
        if (!knownCategory) {
            return fail("0", "Please choose a category");
        }
        synchronized (subscribers) {
            if (!subscribers.add(email)) {
                return fail("2", "This e-mail address is already subscribed");
            }
        }
        return obj("code", "1", "msg", "Thank you, " + req.get("uname") + ", you are subscribed");
    }
}
