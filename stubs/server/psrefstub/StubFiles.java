/*
 * Stand-in for the app's API server (local runs and tests): the files and web pages whose URLs
 * the endpoints hand out. Forms (all under the server's own base URL):
 *   files/img/<name>.png     one small solid-colour PNG whose colour follows the name
 *   files/pdf/<name>.pdf     a one-page PDF naming the file, built in code
 *   files/books/<name>.pdf   the same for offline books
 *   pages/product/<id>, pages/model/<code>, pages/spec/<id>, pages/compare?p=<id>,<id>,
 *   pages/resource/<guid>, pages/services/<code>, pages/video360/<id>   small HTML pages
 */
package psrefstub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class StubFiles {

    private final StubData data;

    StubFiles(StubData data) {
        this.data = data;
    }

    static String img(String base, String name) {
        return base + "files/img/" + name + ".png";
    }

    static String pdf(String base, String name) {
        return base + "files/pdf/" + name + ".pdf";
    }

    static String book(String base, String name) {
        return base + "files/books/" + name + ".pdf";
    }

    static String page(String base, String rest) {
        return base + "pages/" + rest;
    }

    /** The product's photos as {url, colour}: photosPerColor per colour, at least one. */
    static List<String[]> photos(String base, StubData.Product p) {
        List<String[]> photos = new ArrayList<>();
        for (String color : p.colors) {
            String slug = color.toLowerCase().replaceAll("[^a-z0-9]+", "_");
            for (int i = 1; i <= Math.max(1, p.photosPerColor); i++) {
                photos.add(new String[]{img(base, "p" + p.id + "_" + slug + "_" + i), color});
            }
        }
        if (photos.isEmpty()) {
            photos.add(new String[]{img(base, "p" + p.id), ""});
        }
        return photos;
    }

    Object route(ApiStubServer.Req req) {
        String p = req.lower;
        if (p.startsWith("files/img/") && p.endsWith(".png")) {
            return new ApiStubServer.Raw(namedPng(p.substring("files/img/".length(), p.length() - 4)), "image/png");
        }
        if ((p.startsWith("files/pdf/") || p.startsWith("files/books/")) && p.endsWith(".pdf")) {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            return new ApiStubServer.Raw(onePagePdf("Stand-in document " + name), "application/pdf");
        }
        if (p.startsWith("pages/")) {
            String body = pageBody(req);
            if (body != null) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>PSREF stand-in</title></head><body>"
                        + body + "</body></html>";
                return new ApiStubServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        }
        return null;
    }

    private String pageBody(ApiStubServer.Req req) {
        String[] parts = req.path.split("/", 3);
        String kind = parts.length > 1 ? parts[1].toLowerCase() : "";
        String key = parts.length > 2 ? ApiStubServer.decode(parts[2]) : "";
        StubData.Product product = data.product(key);
        StubData.Model model = data.model(key);
        switch (kind) {
            case "product":
                if (product == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder("<h1>" + esc(product.name) + "</h1><ul>");
                for (String line : product.overview) {
                    sb.append("<li>").append(esc(line)).append("</li>");
                }
                return sb.append("</ul><p>").append(product.modelList.size()).append(" models</p>").toString();
            case "spec":
                if (product == null) {
                    return null;
                }
                StringBuilder spec = new StringBuilder("<h1>" + esc(product.name) + " specifications</h1><table>");
                for (Map.Entry<String, List<String>> column : product.models.columns.entrySet()) {
                    spec.append("<tr><th>").append(esc(column.getKey())).append("</th><td>")
                            .append(esc(String.join(" / ", column.getValue()))).append("</td></tr>");
                }
                return spec.append("</table>").toString();
            case "model":
            case "services":
                if (model == null) {
                    return null;
                }
                return "<h1>" + esc(model.code) + "</h1><p>" + esc(model.product.name) + "</p><p>"
                        + esc(kind.equals("model") ? model.summary() : "Ask your reseller which services this model has.")
                        + "</p>";
            case "video360":
                return product == null ? null : "<h1>" + esc(product.name) + "</h1><p>360-degree view (placeholder)</p>";
            case "resource":
                for (StubData.Resource r : data.resources) {
                    if (r.guid.equalsIgnoreCase(key)) {
                        return "<h1>" + esc(r.title) + "</h1><p>" + esc(r.description) + "</p>";
                    }
                }
                return null;
            case "compare":
                return comparePage(req.get("p"));
            default:
                return null;
        }
    }

    /** One column per product: classification, line, announce date and each model column's options. */
    private String comparePage(String ids) {
        List<StubData.Product> products = new ArrayList<>();
        for (String id : ids.split(",")) {
            StubData.Product p = data.product(id);
            if (p != null) {
                products.add(p);
            }
        }
        if (products.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<h1>Compare</h1><table><tr><th></th>");
        for (StubData.Product p : products) {
            sb.append("<th>").append(esc(p.name)).append("</th>");
        }
        sb.append("</tr>");
        List<String> rows = new ArrayList<>(List.of("Classification", "Product Line", "Announce Date"));
        for (String column : data.columns) {
            if (!column.equals(StubData.PRODUCT_LINE)) {
                rows.add(column);
            }
        }
        for (String row : rows) {
            sb.append("<tr><th>").append(esc(row)).append("</th>");
            for (StubData.Product p : products) {
                String value = row.equals("Classification") ? p.classification
                        : row.equals("Product Line") ? p.line
                        : row.equals("Announce Date") ? p.announced
                        : String.join(" / ", p.models.columns.getOrDefault(row, List.of("-")));
                sb.append("<td>").append(esc(value)).append("</td>");
            }
            sb.append("</tr>");
        }
        return sb.append("</table>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A hue from the name, so that different images differ; a classification's selected variant
     * (cls_<name>1) is the strong, dark shade of the hue of its pale unselected one.
     */
    static byte[] namedPng(String name) {
        boolean selected = name.startsWith("cls_") && name.endsWith("1");
        String base = selected ? name.substring(0, name.length() - 1) : name;
        float hue = (base.hashCode() * 0x9E3779B9 >>> 8) / (float) (1 << 24);
        int rgb = java.awt.Color.HSBtoRGB(hue, selected ? 1f : 0.45f, selected ? 0.55f : 0.9f);
        return solidPng(16, rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
    }

    /** A size×size RGB PNG of one colour: signature, IHDR, IDAT (zlib), IEND. */
    static byte[] solidPng(int size, int r, int g, int b) {
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", zipped.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    /** A minimal one-page PDF showing one line of text, with a correct cross-reference table. */
    static byte[] onePagePdf(String text) {
        String safe = text.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 14 Tf 36 400 Td (" + safe + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
