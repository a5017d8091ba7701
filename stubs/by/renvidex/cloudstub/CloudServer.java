// Stand-in for the app's cloud server: a small in-memory HTTP server (JDK httpserver + gson) on a loopback port answering the client's sync, photo, comment, like and shared recipe calls.
package by.renvidex.cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * All calls are POST with a JSON body and answer JSON with code 0 on success, except the image
 * upload (multipart "file" + "token") and the image download (GET /rest/image/download/{id}).
 * Users are known by the sign-in stand-in's id token; without one a call may read lists only.
 */
public class CloudServer implements HttpHandler {

    private static final Pattern SYNC = Pattern.compile("/rest/(?:v4/)?(coil|liquid|mix|recipe|baseflavor)/(check|upload|download)");
    private static final Pattern ACTION = Pattern.compile("/rest/(vimage|recipe)/(.+)");
    private static final int NOT_ALLOWED = 1;
    private static final int NOT_FOUND = 2;

    private static HttpServer server;

    /** user id -> name */
    private final Map<String, String> users = new HashMap<>();
    /** This server's address as the client called it, for the users' pictures. */
    private String base;
    /** "user module" -> uuid -> item as sent */
    private final Map<String, Map<String, JsonObject>> items = new HashMap<>();
    /** shared recipe id -> "user uuid", in order of first upload */
    private final Map<Long, String> recipes = new LinkedHashMap<>();
    private final Map<Long, byte[]> images = new HashMap<>();
    private final Map<Long, String> imageOwners = new HashMap<>();
    /** photo id -> VapeImage; newest last */
    private final TreeMap<Long, JsonObject> photos = new TreeMap<>();
    private final Map<Long, String> photoOwners = new HashMap<>();
    /** "vimage id" or "recipe id" -> user ids */
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<Long, JsonArray> comments = new HashMap<>();
    private long nextId = 1;

    /**
     * Starts a fresh, empty server on the loopback address. Port 0 picks a free port. Returns the
     * port it listens on.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new CloudServer());
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Cloud server on http://127.0.0.1:" + port + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // SERVER_URL ends in "/" and the paths start with one; "//rest/..." would parse as a host.
        String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/rest/user/icon/")) {
                send(ex, 200, "image/png", icon(path.substring(path.lastIndexOf('/') + 1)));
                return;
            }
            if (path.startsWith("/rest/image/download/")) {
                byte[] image;
                synchronized (this) {
                    image = images.get(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
                }
                send(ex, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
                return;
            }
            JsonObject answer;
            synchronized (this) {
                base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                if (path.equals("/rest/image/upload")) {
                    answer = uploadImage(multipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
                } else {
                    answer = answer(path, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
            if (answer == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            if (!answer.has("code")) {
                answer.addProperty("code", 0);
            }
            send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private JsonObject answer(String path, JsonObject req) {
        String user = user(str(req, "token"));
        Matcher sync = SYNC.matcher(path);
        if (sync.matches()) {
            return user == null ? code(NOT_ALLOWED) : sync(user, sync.group(1), sync.group(2), req);
        }
        Matcher action = ACTION.matcher(path);
        if (!action.matches()) {
            return null;
        }
        String kind = action.group(1);
        switch (action.group(2)) {
            case "cloud/ids":
                return ids(kind, user);
            case "cloud/entities":
                JsonArray entities = new JsonArray();
                for (JsonElement id : array(req, "ids")) {
                    JsonObject one = "vimage".equals(kind) ? photoItem(id.getAsLong(), user) : recipeItem(id.getAsLong(), user);
                    if (one != null) {
                        entities.add(one);
                    }
                }
                JsonObject entitiesAnswer = new JsonObject();
                entitiesAnswer.add("entities", entities);
                return entitiesAnswer;
            case "commentList":
                JsonObject list = new JsonObject();
                list.add("comments", comments.getOrDefault(req.get("vapeImageId").getAsLong(), new JsonArray()));
                return list;
            default:
                break;
        }
        // Everything below writes.
        if (user == null) {
            return code(NOT_ALLOWED);
        }
        switch (action.group(2)) {
            case "like":
            case "unlike":
                long id = req.get("id").getAsLong();
                if ("vimage".equals(kind) ? !photos.containsKey(id) : !recipes.containsKey(id)) {
                    return code(NOT_FOUND);
                }
                Set<String> who = likes.computeIfAbsent(kind + " " + id, k -> new HashSet<>());
                if ("like".equals(action.group(2))) {
                    who.add(user);
                } else {
                    who.remove(user);
                }
                JsonObject count = new JsonObject();
                count.addProperty("count", who.size());
                return count;
            case "comment":
                long photoId = req.get("vapeImageId").getAsLong();
                if (!photos.containsKey(photoId)) {
                    return code(NOT_FOUND);
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("userName", users.get(user));
                comment.addProperty("userIcon", base + "rest/user/icon/" + user);
                comment.addProperty("text", str(req, "text"));
                comments.computeIfAbsent(photoId, k -> new JsonArray()).add(comment);
                return new JsonObject();
            case "add":
                if (!"vimage".equals(kind) || !user.equals(imageOwners.get(req.get("imageId").getAsLong()))) {
                    return code(NOT_ALLOWED);
                }
                JsonObject photo = new JsonObject();
                photo.addProperty("id", nextId++);
                JsonObject image = new JsonObject();
                image.addProperty("id", req.get("imageId").getAsLong());
                photo.add("image", image);
                photo.addProperty("text", str(req, "text"));
                photo.addProperty("createDate", System.currentTimeMillis());
                photos.put(photo.get("id").getAsLong(), photo);
                photoOwners.put(photo.get("id").getAsLong(), user);
                JsonObject added = new JsonObject();
                added.addProperty("id", photo.get("id").getAsLong());
                return added;
            case "delete":
                long deleteId = req.get("id").getAsLong();
                if (!"vimage".equals(kind) || !user.equals(photoOwners.get(deleteId))) {
                    return code(NOT_ALLOWED);
                }
                photos.remove(deleteId);
                photoOwners.remove(deleteId);
                return new JsonObject();
            default:
                return null;
        }
    }

    private JsonObject sync(String user, String module, String action, JsonObject req) {
        Map<String, JsonObject> stored = items.computeIfAbsent(user + " " + module, k -> new LinkedHashMap<>());
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        if ("check".equals(action)) {
            // Deleted items too, so a deletion travels.
            for (JsonObject item : stored.values()) {
                JsonObject one = new JsonObject();
                one.addProperty("uuid", str(item, "uuid"));
                one.addProperty("lastUpdate", item.has("updateTime") ? item.get("updateTime").getAsLong() : 0);
                list.add(one);
            }
        } else if ("upload".equals(action)) {
            for (JsonElement item : array(req, "items")) {
                String uuid = str(item.getAsJsonObject(), "uuid");
                stored.put(uuid, item.getAsJsonObject());
                if ("recipe".equals(module) && !recipes.containsValue(user + " " + uuid)) {
                    recipes.put(nextId++, user + " " + uuid);
                }
            }
            return answer;
        } else {
            for (JsonElement uuid : array(req, "uuids")) {
                if (stored.containsKey(uuid.getAsString())) {
                    list.add(stored.get(uuid.getAsString()));
                }
            }
        }
        answer.add("items", list);
        return answer;
    }

    /**
     * Newest first: photos that are not deleted, or the synced recipes marked share and not deleted.
     */
    private JsonObject ids(String kind, String user) {
        List<Long> ids = new ArrayList<>();
        for (Long id : "vimage".equals(kind) ? photos.keySet() : recipes.keySet()) {
            if ("vimage".equals(kind) || sharedRecipe(id) != null) {
                ids.add(0, id);
            }
        }
        JsonObject answer = new JsonObject();
        JsonArray array = new JsonArray();
        ids.forEach(array::add);
        answer.add("ids", array);
        return answer;
    }

    private JsonObject sharedRecipe(long id) {
        String key = recipes.get(id);
        if (key == null) {
            return null;
        }
        String[] userUuid = key.split(" ", 2);
        JsonObject recipe = items.get(userUuid[0] + " recipe").get(userUuid[1]);
        boolean share = recipe.has("share") && recipe.get("share").getAsBoolean();
        boolean deleted = recipe.has("deleted") && recipe.get("deleted").getAsBoolean();
        return share && !deleted ? recipe : null;
    }

    private JsonObject photoItem(long id, String asker) {
        JsonObject photo = photos.get(id);
        return photo == null ? null : resourceItem(photo, photoOwners.get(id), "vimage " + id,
                comments.getOrDefault(id, new JsonArray()).size(), asker);
    }

    /**
     * The recipe as a RecipeSaveParam: uuid, updateTime and a RecipeCalcParam with the shared id,
     * its owner's id, name and flavours (name, value).
     */
    private JsonObject recipeItem(long id, String asker) {
        JsonObject recipe = sharedRecipe(id);
        if (recipe == null) {
            return null;
        }
        String owner = recipes.get(id).split(" ", 2)[0];
        JsonObject param = new JsonObject();
        param.addProperty("id", id);
        param.addProperty("ownerId", owner);
        param.addProperty("name", str(recipe, "name"));
        param.addProperty("share", true);
        JsonArray flavors = new JsonArray();
        for (JsonElement f : array(recipe, "flavors")) {
            JsonObject flavor = new JsonObject();
            flavor.addProperty("name", str(f.getAsJsonObject(), "name"));
            flavor.add("value", f.getAsJsonObject().get("value"));
            flavors.add(flavor);
        }
        param.add("flavors", flavors);
        JsonObject saveParam = new JsonObject();
        saveParam.addProperty("uuid", str(recipe, "uuid"));
        saveParam.add("updateTime", recipe.get("updateTime"));
        saveParam.add("baseParam", param);
        return resourceItem(saveParam, owner, "recipe " + id, 0, asker);
    }

    private JsonObject resourceItem(JsonObject item, String owner, String likeKey, int countComment, String asker) {
        Set<String> who = likes.getOrDefault(likeKey, new HashSet<>());
        JsonObject one = new JsonObject();
        one.add("item", item);
        one.addProperty("userName", users.get(owner));
        one.addProperty("userIcon", base + "rest/user/icon/" + owner);
        one.addProperty("countLike", who.size());
        one.addProperty("countComment", countComment);
        one.addProperty("hasLike", who.contains(asker));
        one.addProperty("canDelete", owner.equals(asker) && likeKey.startsWith("vimage"));
        return one;
    }

    private JsonObject uploadImage(Map<String, byte[]> parts) {
        String user = parts.containsKey("token") ? user(new String(parts.get("token"), StandardCharsets.UTF_8)) : null;
        if (user == null || !parts.containsKey("file")) {
            return code(NOT_ALLOWED);
        }
        long id = nextId++;
        images.put(id, parts.get("file"));
        imageOwners.put(id, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("imageId", id);
        return answer;
    }

    /**
     * Parts of a multipart/form-data body by name. ISO-8859-1 keeps every byte as one char.
     */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            return parts;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /**
     * The sign-in stand-in's id token "local:<id>:<name>"; null when absent or not of that form.
     * The user's picture is served at rest/user/icon/<id>.
     */
    private String user(String token) {
        if (token == null || !token.startsWith("local:")) {
            return null;
        }
        String[] parts = token.split(":", 3);
        if (parts.length < 3 || parts[1].isEmpty()) {
            return null;
        }
        users.put(parts[1], parts[2]);
        return parts[1];
    }

    /**
     * A user's picture: a plain square in a colour taken from the id.
     */
    private static byte[] icon(String id) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject code(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }
}
