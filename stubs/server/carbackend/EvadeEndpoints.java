// Host firmware endpoints of the car backend stand-in: the car model tree under a host's root id, each model's versions, and their files.
package carbackend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class EvadeEndpoints {
    static final String FILE_PATH = "evade/";
    /** versions offered for every leaf model, oldest first */
    static final List<String> VERSIONS = Arrays.asList("V1.0", "V1.1");

    /** A node of the tree; a leaf has firmware of type ext: ".s19" (S-records of an XXWZ host) or ".bin" (an AW host's image). */
    static class Model {
        final String id;
        final String parentId;
        final String name;
        final String ext;

        Model(String id, String parentId, String name, String ext) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.ext = ext;
        }
    }

    static final List<Model> MODELS = Arrays.asList(
            new Model("xxwz-toyota", "f925df62-3507-4f43-8441-b1a426a292b2", "丰田", null),
            new Model("xxwz-corolla", "xxwz-toyota", "卡罗拉", ".s19"),
            new Model("xxwz-camry", "xxwz-toyota", "凯美瑞", ".s19"),
            new Model("aw-host", "a541fa9a-1677-4569-a820-b1a424fc8ec8", "奥威主机", ".bin"));

    void register(BackendServer server) {
        server.route("GET", "api/ControlEvade/CarModels/*", true, this::carModels);
        server.route("GET", "api/ControlEvade/Versions/*", true, this::versions);
        server.route("GET", FILE_PATH + "*", false, this::file);
    }

    /** CarModels/{pId} -> [ZJCarModel] of the nodes under pId, with their number of children. */
    private Reply carModels(ApiRequest r) {
        List<Object> list = new ArrayList<>();
        for (Model m : MODELS) {
            if (!m.parentId.equals(r.pathParam)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("name", m.name);
            o.addProperty("children", MODELS.stream().filter(c -> c.parentId.equals(m.id)).count());
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    /** Versions/{carModelId} -> [ZJCarModel] of a leaf model's firmware, newest first, each with its url. */
    private Reply versions(ApiRequest r) throws ApiError {
        Model m = leaf(r.pathParam);
        if (m == null) throw new ApiError(ApiError.VERSION_UNKNOWN, "车型不存在");
        List<Object> list = new ArrayList<>();
        for (int i = VERSIONS.size() - 1; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id + "_" + VERSIONS.get(i));
            o.addProperty("name", VERSIONS.get(i));
            o.addProperty("url", r.baseUrl + FILE_PATH + m.id + "_" + VERSIONS.get(i) + m.ext);
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    private static Model leaf(String id) {
        for (Model m : MODELS) {
            if (m.id.equals(id) && m.ext != null) return m;
        }
        return null;
    }

    /** evade/{model}_{version}{ext}: bytes derived from the name; no token (downloaders send none). */
    private Reply file(ApiRequest r) throws ApiError {
        String name = r.pathParam;
        for (Model m : MODELS) {
            for (String v : VERSIONS) {
                if (m.ext != null && name.equals(m.id + "_" + v + m.ext)) {
                    byte[] image = image(name, m.ext.equals(".bin") ? 1100 : 128);
                    return Reply.file("application/octet-stream", m.ext.equals(".bin") ? image : srecords(image));
                }
            }
        }
        throw new ApiError(ApiError.VERSION_UNKNOWN, "固件不存在", 404);
    }

    /** The image as S1 records of 32 bytes from address 0x4200, then an S9 end record. */
    private static byte[] srecords(byte[] image) {
        StringBuilder sb = new StringBuilder();
        for (int at = 0; at < image.length; at += 32) {
            int addr = 0x4200 + at;
            int sum = 0x23 + (addr >> 8) + (addr & 0xFF);
            sb.append(String.format("S123%04X", addr));
            for (int i = at; i < at + 32; i++) {
                sb.append(String.format("%02X", image[i] & 0xFF));
                sum += image[i] & 0xFF;
            }
            sb.append(String.format("%02X\r\n", ~sum & 0xFF));
        }
        return sb.append("S9030000FC\r\n").toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** size bytes of a SHA-256 chain seeded with the name. */
    static byte[] image(String name, int size) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] out = new byte[size];
            byte[] block = md.digest(name.getBytes(StandardCharsets.UTF_8));
            for (int at = 0; at < size; at += block.length, block = md.digest(block)) {
                System.arraycopy(block, 0, out, at, Math.min(block.length, size - at));
            }
            return out;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
