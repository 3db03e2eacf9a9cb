package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the RenlaNo fleet backend: a small HTTPS server on this machine serving every path
 * of RenlaNoApi, the map config, geocoding over its own place list, an OSRM-style route computed
 * from its input, a raster style and plain generated map tiles. State starts from seed.json and
 * lives in memory: passwords are checked, a bearer token is required, trip status changes stick,
 * saved locations and trip requests are stored, and positions and SOS alerts are recorded.
 * It makes its own self-signed key for localhost and points this JVM's trust store at it.
 */
public final class FleetBackend {
  private static final String STORE_PASSWORD = "renlano-local";
  private static final Gson GSON = new GsonBuilder().serializeNulls().create();

  private final HttpsServer server;
  private final String baseUrl;
  private final JsonObject mapSettings;
  private final List<JsonObject> users = new ArrayList<>();
  private final List<JsonObject> trips = new CopyOnWriteArrayList<>();
  private final List<JsonObject> tripRequests = new CopyOnWriteArrayList<>();
  private final List<JsonObject> places = new ArrayList<>();
  private final List<JsonObject> savedLocations = new CopyOnWriteArrayList<>();
  private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
  public final List<JsonObject> positions = new CopyOnWriteArrayList<>();
  public final List<JsonObject> sosAlerts = new CopyOnWriteArrayList<>();
  public final List<JsonObject> tripResponses = new CopyOnWriteArrayList<>();

  private FleetBackend(JsonObject seed) throws Exception {
    for (String key : new String[] {"users", "trips", "trip_requests", "places", "saved_locations"}) {
      List<JsonObject> target = key.equals("users") ? users : key.equals("trips") ? trips
          : key.equals("trip_requests") ? tripRequests : key.equals("places") ? places : savedLocations;
      for (JsonElement element : seed.getAsJsonArray(key)) {
        target.add(element.getAsJsonObject());
      }
    }
    mapSettings = seed.getAsJsonObject("map");
    KeyStore keyStore = keyStore();
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, STORE_PASSWORD.toCharArray());
    SSLContext serverContext = SSLContext.getInstance("TLS");
    serverContext.init(keys.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
    server.createContext("/", this::handle);
    server.start();
    baseUrl = "https://localhost:" + server.getAddress().getPort() + "/";
  }

  /**
   * Starts a backend from seed.json on a free port and points the app's API setting at it.
   */
  public static FleetBackend start() throws Exception {
    try (InputStream stream = FleetBackend.class.getResourceAsStream("seed.json")) {
      FleetBackend backend = new FleetBackend(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject());
      System.setProperty("renlano.api", backend.baseUrl + "api/");
      return backend;
    }
  }

  public static void main(String[] args) throws Exception {
    System.out.println("RenlaNo fleet backend stand-in at " + start().baseUrl + "api/");
  }

  public void stop() {
    server.stop(0);
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public JsonObject trip(long id) {
    return trips.stream().filter(trip -> trip.get("id").getAsLong() == id).findFirst().orElse(null);
  }

  public List<JsonObject> tripRequests() {
    return tripRequests;
  }

  public List<JsonObject> savedLocations() {
    return savedLocations;
  }

  // One self-signed key per JVM, trusted by this JVM's default SSL context and trust store.
  private static synchronized KeyStore keyStore() throws Exception {
    String path = System.getProperty("renlano.backend.keystore");
    if (path == null || !new File(path).exists()) {
      File file = File.createTempFile("renlano-backend", ".p12");
      file.delete();
      file.deleteOnExit();
      Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
          "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
          "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", file.getPath(),
          "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
      String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      if (keytool.waitFor() != 0) {
        throw new IOException("keytool failed: " + output);
      }
      path = file.getPath();
      System.setProperty("renlano.backend.keystore", path);
      System.setProperty("javax.net.ssl.trustStore", path);
      System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
      System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
    }
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream stream = new FileInputStream(path)) {
      keyStore.load(stream, STORE_PASSWORD.toCharArray());
    }
    TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trust.init(keyStore);
    SSLContext clientContext = SSLContext.getInstance("TLS");
    clientContext.init(null, trust.getTrustManagers(), null);
    SSLContext.setDefault(clientContext);
    HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    return keyStore;
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getPath();
      if (path.startsWith("/api/")) {
        api(exchange, exchange.getRequestMethod() + " " + path.substring(5));
      } else if (path.startsWith("/route/v1/driving/")) {
        send(exchange, 200, route(path.substring(18)));
      } else if (path.startsWith("/tiles/")) {
        tile(exchange, path.substring(7).replace(".png", "").split("/"));
      } else if (path.equals("/styles/renlano.json")) {
        send(exchange, 200, JsonParser.parseString("{\"version\":8,\"name\":\"RenlaNo\",\"sources\":{\"tiles\":{\"type\":\"raster\",\"tiles\":[\""
            + baseUrl + "tiles/{z}/{x}/{y}.png\"],\"tileSize\":256}},\"layers\":[{\"id\":\"tiles\",\"type\":\"raster\",\"source\":\"tiles\"}]}"));
      } else {
        send(exchange, 404, message(false, "Not found."));
      }
    } catch (RuntimeException exception) {
      send(exchange, 400, message(false, "Invalid request: " + exception.getMessage()));
    } finally {
      exchange.close();
    }
  }

  private void api(HttpExchange exchange, String call) throws IOException {
    if (call.equals("POST auth/login")) {
      JsonObject body = body(exchange);
      JsonObject user = users.stream().filter(candidate -> candidate.get("username").getAsString().equals(text(body, "username")))
          .findFirst().orElse(null);
      if (user == null || !user.get("password").getAsString().equals(text(body, "password"))) {
        send(exchange, 401, message(false, "Incorrect username or password."));
        return;
      }
      String token = UUID.randomUUID().toString();
      sessions.put(token, user);
      JsonObject reply = message(true, null);
      reply.addProperty("token", token);
      JsonObject publicUser = user.deepCopy();
      publicUser.remove("password");
      reply.add("user", publicUser);
      send(exchange, 200, reply);
      return;
    }
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    JsonObject user = sessions.get(token);
    if (user == null) {
      send(exchange, 401, message(false, "Sign in required."));
      return;
    }
    long userId = user.get("id").getAsLong();
    boolean driver = user.get("role_code").getAsString().equals("DRIVER");
    if (call.startsWith("GET driver/") || call.startsWith("POST driver/")) {
      if (!driver) {
        send(exchange, 403, message(false, "Only drivers may use this service."));
        return;
      }
    }
    String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
    if (call.equals("POST auth/logout")) {
      sessions.remove(token);
      send(exchange, 200, message(true, "Signed out."));
    } else if (call.equals("GET system/map-config")) {
      JsonObject config = mapSettings.deepCopy();
      config.addProperty("tile_url", baseUrl + "tiles/{z}/{x}/{y}.png");
      config.addProperty("style_url", baseUrl + "styles/renlano.json");
      config.addProperty("routing_url", baseUrl);
      config.addProperty("geocoding_url", baseUrl + "api/maps/geocode");
      JsonObject reply = message(true, null);
      reply.add("config", config);
      send(exchange, 200, reply);
    } else if (call.equals("GET maps/geocode")) {
      String text = parameter(query, "q").toLowerCase(Locale.ROOT);
      JsonArray found = new JsonArray();
      for (JsonObject place : places) {
        if (text.length() > 0 && (place.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)
            || place.get("address").getAsString().toLowerCase(Locale.ROOT).contains(text))) {
          found.add(option(place, "SEARCH"));
        }
      }
      send(exchange, 200, locations(found));
    } else if (call.equals("GET passenger/context")) {
      JsonObject reply = message(true, null);
      reply.add("department_name", user.get("department_name"));
      send(exchange, 200, reply);
    } else if (call.equals("GET passenger/locations")) {
      JsonArray found = new JsonArray();
      if (parameter(query, "type").equals("recent")) {
        // The latest requests first, each end of a trip once.
        for (int index = tripRequests.size() - 1; index >= 0; index--) {
          JsonObject request = tripRequests.get(index);
          if (request.get("user_id").getAsLong() == userId) {
            for (String end : new String[] {"destination", "pickup"}) {
              JsonObject place = new JsonObject();
              place.add("name", request.get(end + "_address"));
              place.add("address", request.get(end + "_address"));
              place.add("latitude", request.get(end + "_latitude"));
              place.add("longitude", request.get(end + "_longitude"));
              if (!found.contains(option(place, "RECENT"))) {
                found.add(option(place, "RECENT"));
              }
            }
          }
        }
      } else {
        for (JsonObject saved : savedLocations) {
          if (saved.get("user_id").getAsLong() == userId) {
            found.add(option(saved, "SAVED"));
          }
        }
      }
      send(exchange, 200, locations(found));
    } else if (call.equals("POST passenger/locations")) {
      JsonObject body = body(exchange);
      if (text(body, "name").isBlank() || !body.has("latitude") || !body.has("longitude")) {
        send(exchange, 422, message(false, "A name and coordinates are required."));
        return;
      }
      body.addProperty("user_id", userId);
      savedLocations.add(body);
      send(exchange, 200, message(true, "Location saved as " + text(body, "name") + "."));
    } else if (call.equals("GET passenger/trip-requests")) {
      JsonArray found = new JsonArray();
      tripRequests.stream().filter(request -> request.get("user_id").getAsLong() == userId)
          .sorted((first, second) -> text(first, "pickup_datetime").compareTo(text(second, "pickup_datetime")))
          .forEach(found::add);
      JsonObject reply = message(true, null);
      reply.add("trip_requests", found);
      send(exchange, 200, reply);
    } else if (call.equals("POST passenger/trip-requests")) {
      JsonObject body = body(exchange);
      for (String field : new String[] {"pickup_address", "destination_address", "pickup_datetime", "purpose"}) {
        if (text(body, field).isBlank()) {
          send(exchange, 422, message(false, "The " + field.replace('_', ' ') + " is required."));
          return;
        }
      }
      long id = 501 + tripRequests.size();
      body.addProperty("id", id);
      body.addProperty("user_id", userId);
      body.addProperty("request_no", "REQ-2026-0" + id);
      body.addProperty("status", "PENDING_APPROVAL");
      tripRequests.add(body);
      send(exchange, 200, message(true, "Request " + text(body, "request_no") + " submitted."));
    } else if (call.equals("POST sos")) {
      JsonObject body = body(exchange);
      body.addProperty("user_id", userId);
      sosAlerts.add(body);
      send(exchange, 200, message(true, "SOS received. The dispatcher has your position."));
    } else if (call.equals("POST driver/location")) {
      JsonObject body = body(exchange);
      body.addProperty("user_id", userId);
      positions.add(body);
      send(exchange, 200, message(true, null));
    } else if (call.equals("GET driver/trips")) {
      JsonArray found = new JsonArray();
      trips.stream().filter(trip -> trip.get("driver_id").getAsLong() == userId)
          .sorted((first, second) -> text(first, "scheduled_start").compareTo(text(second, "scheduled_start")))
          .forEach(found::add);
      JsonObject reply = message(true, null);
      reply.add("trips", found);
      send(exchange, 200, reply);
    } else if (call.startsWith("POST driver/trips/")) {
      String[] parts = call.substring(18).split("/");
      JsonObject trip = trip(Long.parseLong(parts[0]));
      if (trip == null || trip.get("driver_id").getAsLong() != userId) {
        send(exchange, 404, message(false, "Trip not found."));
        return;
      }
      JsonObject body = body(exchange);
      if (parts[1].equals("status")) {
        String status = text(body, "status");
        if (!List.of("ASSIGNED", "IN_PROGRESS", "ARRIVED_DESTINATION", "COMPLETED", "CANCELLED").contains(status)) {
          send(exchange, 422, message(false, "Unknown trip status " + status + "."));
          return;
        }
        if (List.of("COMPLETED", "CANCELLED").contains(text(trip, "status"))) {
          send(exchange, 409, message(false, "Trip " + text(trip, "trip_no") + " is already closed."));
          return;
        }
        trip.addProperty("status", status);
        send(exchange, 200, message(true, "Trip " + text(trip, "trip_no") + " is now " + status.replace('_', ' ').toLowerCase(Locale.ROOT) + "."));
      } else {
        body.addProperty("trip_id", trip.get("id").getAsLong());
        tripResponses.add(body);
        send(exchange, 200, message(true, "Response recorded."));
      }
    } else {
      send(exchange, 404, message(false, "Not found."));
    }
  }

  // An L-shaped route: east or west along the start's latitude, then north or south to the end.
  private JsonObject route(String coordinates) {
    // Only the first two coordinates in the path are used, so any further waypoints are dropped,
    // whereas OSRM routes through every coordinate given.
    String[] ends = coordinates.split(";");
    double[] from = point(ends[0]);
    double[] to = point(ends[1]);
    double[] corner = {from[0], to[1]};
    JsonArray line = new JsonArray();
    JsonArray steps = new JsonArray();
    double distance = 0;
    boolean east = to[1] >= from[1];
    boolean north = to[0] >= from[0];
    // Street names are fixed placeholders chosen by direction, not names from map data as OSRM
    // gives.
    steps.add(step("depart", null, from, east ? "Eastbound Road" : "Westbound Road"));
    distance += leg(line, from, corner);
    if (distance > 0 && Math.abs(to[0] - from[0]) > 0) {
      steps.add(step("turn", east == north ? "left" : "right", corner, north ? "Northbound Avenue" : "Southbound Avenue"));
    }
    distance += leg(line, corner, to);
    addPoint(line, to);
    steps.add(step("arrive", null, to, ""));
    // Legs here carry only steps, and steps only a maneuver and a name; OSRM legs also carry
    // distance, duration and summary, and its steps carry distance, duration, geometry and mode.
    JsonObject legObject = new JsonObject();
    legObject.add("steps", steps);
    JsonArray legs = new JsonArray();
    legs.add(legObject);
    JsonObject geometry = new JsonObject();
    geometry.addProperty("type", "LineString");
    geometry.add("coordinates", line);
    JsonObject routeObject = new JsonObject();
    routeObject.add("geometry", geometry);
    routeObject.add("legs", legs);
    routeObject.addProperty("distance", distance);
    // City driving at 30 km/h.
    routeObject.addProperty("duration", distance / (30 / 3.6));
    JsonArray routes = new JsonArray();
    routes.add(routeObject);
    JsonObject reply = new JsonObject();
    // The reply has no waypoints array, which OSRM includes next to routes.
    reply.addProperty("code", "Ok");
    reply.add("routes", routes);
    return reply;
  }

  // Adds points every 50 m or so from start up to, but not including, end; returns the metres.
  private static double leg(JsonArray line, double[] start, double[] end) {
    double meters = meters(start, end);
    int count = Math.max(1, (int) Math.min(200, meters / 50));
    for (int index = 0; index < count; index++) {
      double share = (double) index / count;
      addPoint(line, new double[] {start[0] + (end[0] - start[0]) * share, start[1] + (end[1] - start[1]) * share});
    }
    return meters;
  }

  private static double meters(double[] start, double[] end) {
    double latitude = Math.toRadians(end[0] - start[0]);
    double longitude = Math.toRadians(end[1] - start[1]);
    double a = Math.sin(latitude / 2) * Math.sin(latitude / 2) + Math.cos(Math.toRadians(start[0]))
        * Math.cos(Math.toRadians(end[0])) * Math.sin(longitude / 2) * Math.sin(longitude / 2);
    return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  private static JsonObject step(String type, String modifier, double[] location, String name) {
    JsonObject maneuver = new JsonObject();
    maneuver.addProperty("type", type);
    if (modifier != null) {
      maneuver.addProperty("modifier", modifier);
    }
    JsonArray position = new JsonArray();
    position.add(location[1]);
    position.add(location[0]);
    maneuver.add("location", position);
    JsonObject step = new JsonObject();
    step.add("maneuver", maneuver);
    step.addProperty("name", name);
    return step;
  }

  private static void addPoint(JsonArray line, double[] point) {
    JsonArray position = new JsonArray();
    position.add(point[1]);
    position.add(point[0]);
    line.add(position);
  }

  // "longitude,latitude" into {latitude, longitude}.
  private static double[] point(String text) {
    String[] parts = text.split(",");
    return new double[] {Double.parseDouble(parts[1]), Double.parseDouble(parts[0])};
  }

  // A plain tile: a light land colour with a darker edge, so tile borders show as a grid.
  private void tile(HttpExchange exchange, String[] parts) throws IOException {
    int zoom = Integer.parseInt(parts[0]);
    BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();
    graphics.setColor(new Color(0xC9D8B6));
    graphics.fillRect(0, 0, 256, 256);
    graphics.setColor(new Color(0x9DB08A));
    graphics.drawRect(0, 0, 255, 255);
    graphics.drawString(zoom + "/" + parts[1] + "/" + parts[2], 8, 20);
    graphics.dispose();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageIO.write(image, "png", bytes);
    exchange.getResponseHeaders().set("Content-Type", "image/png");
    exchange.sendResponseHeaders(200, bytes.size());
    try (OutputStream out = exchange.getResponseBody()) {
      bytes.writeTo(out);
    }
  }

  private static JsonObject option(JsonObject place, String source) {
    JsonObject option = new JsonObject();
    option.add("name", place.get("name"));
    option.add("address", place.get("address"));
    option.add("latitude", place.get("latitude"));
    option.add("longitude", place.get("longitude"));
    option.addProperty("source", source);
    return option;
  }

  private static JsonObject locations(JsonArray found) {
    JsonObject reply = message(true, null);
    reply.add("locations", found);
    return reply;
  }

  private static JsonObject message(boolean ok, String message) {
    JsonObject reply = new JsonObject();
    reply.addProperty("ok", ok);
    reply.add("message", message == null ? JsonNull.INSTANCE : GSON.toJsonTree(message));
    return reply;
  }

  private static String text(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? "" : value.getAsString();
  }

  private static String parameter(String query, String name) {
    for (String pair : query.split("&")) {
      int split = pair.indexOf('=');
      if (split > 0 && pair.substring(0, split).equals(name)) {
        return java.net.URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8);
      }
    }
    return "";
  }

  private static JsonObject body(HttpExchange exchange) throws IOException {
    String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
  }

  private static void send(HttpExchange exchange, int code, JsonElement reply) throws IOException {
    byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
