// Stand-in server (not app code): its data. Reads the cameras data file, builds the static and mobile camera
// databases the app downloads, and keeps what the app sends (reports, confirmations, stats requests, config
// requests, FCD uploads, gRPC probes, sessions) in one SQLite file, standin-state.sqlite, in the data folder.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandinStore implements AutoCloseable {
    /** A session counts as online while it was seen within this time. */
    public static final long ONLINE_WINDOW_MS = 10 * 60 * 1000L;
    /** Sessions whose last position lies within this distance count as "around". */
    public static final double AROUND_RADIUS_M = 10_000;
    /** A mobile report within this distance of a mobile camera of the same type counts for that camera. */
    public static final double SAME_CAMERA_RADIUS_M = 100;

    private final Path dataDir;
    private final Connection db;
    private final Path staticDb;

    /** One camera row of the data file. */
    static final class Camera {
        boolean fixed;
        long id;
        double lat, lon;
        Integer heading, hdgtype, curve, count;
        String spd, street;
        int type;
    }

    public StandinStore(Path dataDir, InputStream camerasCsv) throws IOException, SQLException {
        this.dataDir = dataDir;
        Files.createDirectories(dataDir);
        List<Camera> cameras = readCameras(camerasCsv);
        db = DriverManager.getConnection("jdbc:sqlite:" + dataDir.resolve("standin-state.sqlite"));
        createStateTables(cameras);
        staticDb = dataDir.resolve("static.sqlite");
        buildStaticDb(cameras, staticDb);
    }

    public Path dataDir() {
        return dataDir;
    }

    // ---------------------------------------------------------------- cameras data file

    static List<Camera> readCameras(InputStream in) throws IOException {
        List<Camera> list = new ArrayList<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        boolean header = true;
        while ((line = r.readLine()) != null) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (header) { header = false; continue; }
            String[] f = line.split(",", -1);
            if (f.length < 11) throw new IOException("cameras data file: 11 columns expected: " + line);
            Camera c = new Camera();
            c.fixed = "fixed".equals(f[0].trim());
            c.id = Long.parseLong(f[1].trim());
            c.lat = Double.parseDouble(f[2].trim());
            c.lon = Double.parseDouble(f[3].trim());
            c.heading = intOrNull(f[4]);
            c.hdgtype = intOrNull(f[5]);
            c.spd = f[6].trim().isEmpty() ? null : f[6].trim();
            c.type = Integer.parseInt(f[7].trim());
            c.curve = intOrNull(f[8]);
            c.street = f[9].trim();
            c.count = intOrNull(f[10]);
            list.add(c);
        }
        return list;
    }

    private static Integer intOrNull(String s) {
        s = s.trim();
        return s.isEmpty() ? null : Integer.valueOf(s);
    }

    /**
     * The heading as the static DB stores it: heading + lat3 - lon3, lat3/lon3 being the first three decimals of
     * the coordinates (padded with 0), which is what de.lordetor.location.Lordetor undoes.
     */
    static int encodeHeading(int heading, double lat, double lon) {
        return heading + firstThreeDecimals(lat, "0") - firstThreeDecimals(lon, "000");
    }

    private static int firstThreeDecimals(double value, String none) {
        String s = BigDecimal.valueOf(value).toPlainString();
        int dot = s.indexOf('.');
        if (dot <= 0) return Integer.parseInt(none);
        String dec = s.substring(dot + 1);
        if (dec.length() >= 3) return Integer.parseInt(dec.substring(0, 3));
        if (dec.length() == 2) return Integer.parseInt(dec + "0");
        if (dec.length() == 1) return Integer.parseInt(dec + "00");
        return Integer.parseInt(none);
    }

    // ---------------------------------------------------------------- static camera DB

    private static void buildStaticDb(List<Camera> cameras, Path file) throws IOException, SQLException {
        Files.deleteIfExists(file);
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file)) {
            try (Statement s = c.createStatement()) {
                s.execute("CREATE TABLE blitzerstat (lat REAL, long REAL, id INTEGER, hdg INTEGER, spd TEXT, type INTEGER,"
                        + " curve INTEGER, street TEXT NOT NULL, hdgtype INTEGER)");
                s.execute("CREATE TABLE info (id INTEGER NOT NULL, keyword VARCHAR, value VARCHAR)");
            }
            c.setAutoCommit(false);
            int fixedCount = 0;
            try (PreparedStatement p = c.prepareStatement("INSERT INTO blitzerstat (lat, long, id, hdg, spd, type, curve, street, hdgtype)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                for (Camera cam : cameras) {
                    if (!cam.fixed) continue;
                    p.setDouble(1, cam.lat);
                    p.setDouble(2, cam.lon);
                    p.setLong(3, cam.id);
                    if (cam.heading == null) p.setNull(4, Types.INTEGER);
                    else p.setInt(4, encodeHeading(cam.heading, cam.lat, cam.lon));
                    if (cam.spd == null) p.setNull(5, Types.VARCHAR); else p.setString(5, cam.spd);
                    p.setInt(6, cam.type);
                    p.setInt(7, cam.curve == null ? 0 : cam.curve);
                    p.setString(8, cam.street);
                    p.setInt(9, cam.hdgtype == null ? 0 : cam.hdgtype);
                    p.executeUpdate();
                    fixedCount++;
                }
            }
            try (PreparedStatement p = c.prepareStatement("INSERT INTO info (id, keyword, value) VALUES (?, ?, ?)")) {
                p.setInt(1, 1);
                p.setString(2, "totalOfFixedCams");
                p.setString(3, Integer.toString(fixedCount));
                p.executeUpdate();
            }
            c.commit();
        }
    }

    /** The static camera DB file (a SQLite 3 database), as served at STATIC_DB_URL. */
    public synchronized byte[] staticDbBytes(String query) throws IOException, SQLException {
        logDownload("static", query);
        return Files.readAllBytes(staticDb);
    }

    // ---------------------------------------------------------------- mobile camera DB

    /** A new mobile camera DB built from the mobile cameras the server holds now, as served at MOBILE_DB_URL. */
    public synchronized byte[] mobileDbBytes(String query) throws IOException, SQLException {
        logDownload("mobile", query);
        Path file = Files.createTempFile(dataDir, "mobile", ".sqlite");
        try {
            Files.delete(file);
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file)) {
                try (Statement s = c.createStatement()) {
                    s.execute("CREATE TABLE blitzermob (lat REAL, long REAL, id INTEGER, hdg INTEGER, spd TEXT, type INTEGER,"
                            + " curve INTEGER, street TEXT NOT NULL, count INTEGER)");
                    s.execute("CREATE TABLE info (id INTEGER NOT NULL, keyword TEXT NOT NULL, value TEXT NOT NULL)");
                }
                c.setAutoCommit(false);
                int cams = 0, dangers = 0;
                try (PreparedStatement p = c.prepareStatement("INSERT INTO blitzermob (lat, long, id, hdg, spd, type, curve, street, count)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
                     Statement s = db.createStatement();
                     ResultSet r = s.executeQuery("SELECT lat, long, id, hdg, spd, type, curve, street, count FROM mobilecam ORDER BY id")) {
                    while (r.next()) {
                        p.setDouble(1, r.getDouble(1));
                        p.setDouble(2, r.getDouble(2));
                        p.setLong(3, r.getLong(3));
                        p.setInt(4, r.getInt(4));
                        p.setString(5, r.getString(5));
                        p.setInt(6, r.getInt(6));
                        p.setInt(7, r.getInt(7));
                        p.setString(8, r.getString(8));
                        p.setInt(9, r.getInt(9));
                        p.executeUpdate();
                        if (isDanger(r.getInt(6))) dangers++; else cams++;
                    }
                }
                try (PreparedStatement p = c.prepareStatement("INSERT INTO info (id, keyword, value) VALUES (?, ?, ?)")) {
                    p.setInt(1, 1); p.setString(2, "totalOfMobCams"); p.setString(3, Integer.toString(cams)); p.executeUpdate();
                    p.setInt(1, 2); p.setString(2, "totalOfDangerZones"); p.setString(3, Integer.toString(dangers)); p.executeUpdate();
                }
                c.commit();
            }
            return Files.readAllBytes(file);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    static boolean isDanger(int type) {
        return type >= 20 && type <= 26;
    }

    // ---------------------------------------------------------------- state

    private void createStateTables(List<Camera> cameras) throws SQLException {
        boolean seed;
        try (Statement s = db.createStatement()) {
            try (ResultSet r = s.executeQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='mobilecam'")) {
                seed = r.next() && r.getInt(1) == 0;
            }
            s.execute("CREATE TABLE IF NOT EXISTS mobilecam (id INTEGER PRIMARY KEY AUTOINCREMENT, lat REAL NOT NULL, long REAL NOT NULL,"
                    + " hdg INTEGER NOT NULL, spd TEXT, type INTEGER NOT NULL, curve INTEGER NOT NULL, street TEXT NOT NULL,"
                    + " count INTEGER NOT NULL, source TEXT, created INTEGER, updated INTEGER)");
            s.execute("CREATE TABLE IF NOT EXISTS report (_id INTEGER PRIMARY KEY AUTOINCREMENT, received INTEGER, query TEXT,"
                    + " ver TEXT, lat REAL, lon REAL, dir TEXT, imei TEXT, speed TEXT, cspeed TEXT, art INTEGER, type TEXT, result TEXT)");
            s.execute("CREATE TABLE IF NOT EXISTS confirm (_id INTEGER PRIMARY KEY AUTOINCREMENT, received INTEGER, query TEXT,"
                    + " status INTEGER, cam_id INTEGER, imei TEXT, result TEXT)");
            s.execute("CREATE TABLE IF NOT EXISTS session (ses TEXT PRIMARY KEY, first_seen INTEGER, last_seen INTEGER,"
                    + " lat REAL, lng REAL, pos_time INTEGER, source TEXT)");
            s.execute("CREATE TABLE IF NOT EXISTS stats_request (_id INTEGER PRIMARY KEY AUTOINCREMENT, received INTEGER, query TEXT,"
                    + " ses TEXT, lat REAL, lng REAL, dir TEXT, csp TEXT, ave TEXT, det TEXT, mod TEXT, tuser INTEGER, cuser INTEGER)");
            s.execute("CREATE TABLE IF NOT EXISTS config_request (_id INTEGER PRIMARY KEY AUTOINCREMENT, received INTEGER, query TEXT,"
                    + " key TEXT, ave TEXT, ses TEXT, lang TEXT)");
            s.execute("CREATE TABLE IF NOT EXISTS download (_id INTEGER PRIMARY KEY AUTOINCREMENT, received INTEGER, what TEXT, query TEXT)");
            s.execute("CREATE TABLE IF NOT EXISTS fcd_upload (_id INTEGER PRIMARY KEY AUTOINCREMENT, received INTEGER, ses TEXT,"
                    + " key TEXT, ave TEXT, cc TEXT, interval_fcd TEXT, report TEXT, body TEXT)");
            s.execute("CREATE TABLE IF NOT EXISTS fcd_point (_id INTEGER PRIMARY KEY AUTOINCREMENT, upload_id INTEGER, ses TEXT,"
                    + " time INTEGER, lat REAL, lng REAL, csp TEXT, dir TEXT, acc INTEGER)");
            s.execute("CREATE TABLE IF NOT EXISTS probe (_id INTEGER PRIMARY KEY AUTOINCREMENT, received INTEGER, session_id TEXT,"
                    + " device_id TEXT, originator_id TEXT, software_id TEXT, software_version TEXT, telemetry_version TEXT,"
                    + " timestamp_ms INTEGER, creation_ms INTEGER, timezone_offset INTEGER, lat REAL, lng REAL, speed_mps REAL,"
                    + " heading REAL, accuracy_h REAL, altitude REAL, additional_data TEXT)");
        }
        if (!seed) return;
        long now = System.currentTimeMillis();
        try (PreparedStatement p = db.prepareStatement("INSERT INTO mobilecam (id, lat, long, hdg, spd, type, curve, street, count, source,"
                + " created, updated) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 'data file', ?, ?)")) {
            for (Camera cam : cameras) {
                if (cam.fixed) continue;
                p.setLong(1, cam.id);
                p.setDouble(2, cam.lat);
                p.setDouble(3, cam.lon);
                p.setInt(4, cam.heading == null ? -1 : cam.heading);
                if (cam.spd == null) p.setNull(5, Types.VARCHAR); else p.setString(5, cam.spd);
                p.setInt(6, cam.type);
                p.setInt(7, cam.curve == null ? 0 : cam.curve);
                p.setString(8, cam.street);
                p.setInt(9, cam.count == null ? 1 : cam.count);
                p.setLong(10, now);
                p.setLong(11, now);
                p.executeUpdate();
            }
        }
    }

    private void logDownload(String what, String query) throws SQLException {
        try (PreparedStatement p = db.prepareStatement("INSERT INTO download (received, what, query) VALUES (?, ?, ?)")) {
            p.setLong(1, System.currentTimeMillis());
            p.setString(2, what);
            p.setString(3, query);
            p.executeUpdate();
        }
    }

    /** Marks a session as seen now, with its position if it has one (0/0 means none). */
    public synchronized void seen(String ses, Double lat, Double lng, String source) throws SQLException {
        if (ses == null || ses.isEmpty()) return;
        long now = System.currentTimeMillis();
        boolean hasPos = lat != null && lng != null && !(lat == 0 && lng == 0);
        try (PreparedStatement p = db.prepareStatement("INSERT INTO session (ses, first_seen, last_seen, source) VALUES (?, ?, ?, ?)"
                + " ON CONFLICT(ses) DO UPDATE SET last_seen=excluded.last_seen, source=excluded.source")) {
            p.setString(1, ses); p.setLong(2, now); p.setLong(3, now); p.setString(4, source);
            p.executeUpdate();
        }
        if (hasPos) {
            try (PreparedStatement p = db.prepareStatement("UPDATE session SET lat=?, lng=?, pos_time=? WHERE ses=?")) {
                p.setDouble(1, lat); p.setDouble(2, lng); p.setLong(3, now); p.setString(4, ses);
                p.executeUpdate();
            }
        }
    }

    /** Report of a camera or danger. Returns what became of it. */
    public synchronized String report(String query, Map<String, String> q, double lat, double lon, int art) throws SQLException {
        long now = System.currentTimeMillis();
        String result;
        Integer type = parseInt(q.get("type"));
        if (lat == 0 && lon == 0) {
            result = "no position";
        } else if (art == 1) {
            result = "fixed camera report kept for review";
        } else if ((art == 0 || art == 2) && type != null) {
            Long near = nearestMobileCamera(lat, lon, type);
            if (near != null) {
                try (PreparedStatement p = db.prepareStatement("UPDATE mobilecam SET count=count+1, updated=? WHERE id=?")) {
                    p.setLong(1, now); p.setLong(2, near);
                    p.executeUpdate();
                }
                result = "counted for mobile camera " + near;
            } else {
                Integer dir = parseInt(q.get("dir"));
                try (PreparedStatement p = db.prepareStatement("INSERT INTO mobilecam (lat, long, hdg, spd, type, curve, street, count,"
                        + " source, created, updated) VALUES (?, ?, ?, ?, ?, 0, '', 1, 'report', ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
                    p.setDouble(1, lat); p.setDouble(2, lon);
                    p.setInt(3, dir == null ? -1 : dir);
                    String speed = q.get("speed");
                    if (parseInt(speed) == null) p.setNull(4, Types.VARCHAR); else p.setString(4, speed);
                    p.setInt(5, type);
                    p.setLong(6, now); p.setLong(7, now);
                    p.executeUpdate();
                    try (ResultSet k = p.getGeneratedKeys()) {
                        k.next();
                        result = "new mobile camera " + k.getLong(1);
                    }
                }
            }
        } else {
            result = "no camera type";
        }
        try (PreparedStatement p = db.prepareStatement("INSERT INTO report (received, query, ver, lat, lon, dir, imei, speed, cspeed, art,"
                + " type, result) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            p.setLong(1, now); p.setString(2, query); p.setString(3, q.get("ver"));
            p.setDouble(4, lat); p.setDouble(5, lon); p.setString(6, q.get("dir")); p.setString(7, q.get("imei"));
            p.setString(8, q.get("speed")); p.setString(9, q.get("cspeed")); p.setInt(10, art); p.setString(11, q.get("type"));
            p.setString(12, result);
            p.executeUpdate();
        }
        seen(q.get("imei"), lat, lon, "report");
        return result;
    }

    private Long nearestMobileCamera(double lat, double lon, int type) throws SQLException {
        Long best = null;
        double bestDist = SAME_CAMERA_RADIUS_M;
        try (PreparedStatement p = db.prepareStatement("SELECT id, lat, long FROM mobilecam WHERE type=?")) {
            p.setInt(1, type);
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) {
                    double d = distanceMetres(lat, lon, r.getDouble(2), r.getDouble(3));
                    if (d <= bestDist) { bestDist = d; best = r.getLong(1); }
                }
            }
        }
        return best;
    }

    /**
     * Confirmation of a mobile camera: status 1 (exists) raises its count; status 0 (the user's "it was not there")
     * and 2 (does not exist) lower it and remove the camera at 0; 3 (cancelled) is only kept.
     */
    public synchronized String confirm(String query, int status, long camId, String imei) throws SQLException {
        long now = System.currentTimeMillis();
        String result;
        Integer count = null;
        try (PreparedStatement p = db.prepareStatement("SELECT count FROM mobilecam WHERE id=?")) {
            p.setLong(1, camId);
            try (ResultSet r = p.executeQuery()) {
                if (r.next()) count = r.getInt(1);
            }
        }
        if (count == null) {
            result = "no mobile camera " + camId;
        } else if (status == 1) {
            try (PreparedStatement p = db.prepareStatement("UPDATE mobilecam SET count=count+1, updated=? WHERE id=?")) {
                p.setLong(1, now); p.setLong(2, camId);
                p.executeUpdate();
            }
            result = "confirmed, count " + (count + 1);
        } else if ((status == 0 || status == 2) && count <= 1) {
            try (PreparedStatement p = db.prepareStatement("DELETE FROM mobilecam WHERE id=?")) {
                p.setLong(1, camId);
                p.executeUpdate();
            }
            result = "removed";
        } else if (status == 0 || status == 2) {
            try (PreparedStatement p = db.prepareStatement("UPDATE mobilecam SET count=count-1, updated=? WHERE id=?")) {
                p.setLong(1, now); p.setLong(2, camId);
                p.executeUpdate();
            }
            result = "denied, count " + (count - 1);
        } else {
            result = "kept";
        }
        try (PreparedStatement p = db.prepareStatement("INSERT INTO confirm (received, query, status, cam_id, imei, result)"
                + " VALUES (?, ?, ?, ?, ?, ?)")) {
            p.setLong(1, now); p.setString(2, query); p.setInt(3, status); p.setLong(4, camId); p.setString(5, imei);
            p.setString(6, result);
            p.executeUpdate();
        }
        seen(imei, null, null, "confirm");
        return result;
    }

    /**
     * Stats request: the session is seen (with its position), then tuser = sessions seen within ONLINE_WINDOW_MS and
     * cuser = those of them whose last position (also within the window) lies within AROUND_RADIUS_M of the
     * requester's position (0 without one). Returns {tuser, cuser}.
     */
    public synchronized int[] stats(String query, Map<String, String> q) throws SQLException {
        long now = System.currentTimeMillis();
        Double lat = parseDouble(q.get("lat")), lng = parseDouble(q.get("lng"));
        seen(q.get("ses"), lat, lng, "stats");
        long since = now - ONLINE_WINDOW_MS;
        int tuser = 0, cuser = 0;
        boolean hasPos = lat != null && lng != null && !(lat == 0 && lng == 0);
        try (PreparedStatement p = db.prepareStatement("SELECT lat, lng, pos_time FROM session WHERE last_seen>=?")) {
            p.setLong(1, since);
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) {
                    tuser++;
                    long posTime = r.getLong(3);
                    if (hasPos && !r.wasNull() && posTime >= since
                            && distanceMetres(lat, lng, r.getDouble(1), r.getDouble(2)) <= AROUND_RADIUS_M) {
                        cuser++;
                    }
                }
            }
        }
        try (PreparedStatement p = db.prepareStatement("INSERT INTO stats_request (received, query, ses, lat, lng, dir, csp, ave, det, mod,"
                + " tuser, cuser) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            p.setLong(1, now); p.setString(2, query); p.setString(3, q.get("ses"));
            if (lat == null) p.setNull(4, Types.REAL); else p.setDouble(4, lat);
            if (lng == null) p.setNull(5, Types.REAL); else p.setDouble(5, lng);
            p.setString(6, q.get("dir")); p.setString(7, q.get("csp")); p.setString(8, q.get("ave"));
            p.setString(9, q.get("det")); p.setString(10, q.get("mod")); p.setInt(11, tuser); p.setInt(12, cuser);
            p.executeUpdate();
        }
        return new int[]{tuser, cuser};
    }

    public synchronized void configRequest(String query, Map<String, String> q) throws SQLException {
        try (PreparedStatement p = db.prepareStatement("INSERT INTO config_request (received, query, key, ave, ses, lang) VALUES (?, ?, ?, ?, ?, ?)")) {
            p.setLong(1, System.currentTimeMillis()); p.setString(2, query); p.setString(3, q.get("key"));
            p.setString(4, q.get("ave")); p.setString(5, q.get("ses")); p.setString(6, q.get("lang"));
            p.executeUpdate();
        }
        seen(q.get("ses"), null, null, "config");
    }

    /** One point of an FCD upload (each field null when the upload lacks it). */
    public static final class FcdPoint {
        public Long time; // epoch seconds
        public Double lat, lng;
        public String csp, dir;
        public Integer acc;
    }

    /** One FCD upload: the status fields and the points; returns the upload's row id. */
    public synchronized long fcdUpload(String body, Map<String, String> status, List<FcdPoint> points) throws SQLException {
        long id;
        try (PreparedStatement p = db.prepareStatement("INSERT INTO fcd_upload (received, ses, key, ave, cc, interval_fcd, report, body)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
            p.setLong(1, System.currentTimeMillis()); p.setString(2, status.get("ses")); p.setString(3, status.get("key"));
            p.setString(4, status.get("ave")); p.setString(5, status.get("cc")); p.setString(6, status.get("intervalFCD"));
            p.setString(7, status.get("REPORT")); p.setString(8, body);
            p.executeUpdate();
            try (ResultSet k = p.getGeneratedKeys()) {
                k.next();
                id = k.getLong(1);
            }
        }
        FcdPoint latest = null;
        try (PreparedStatement p = db.prepareStatement("INSERT INTO fcd_point (upload_id, ses, time, lat, lng, csp, dir, acc)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
            for (FcdPoint pt : points) {
                p.setLong(1, id); p.setString(2, status.get("ses"));
                p.setObject(3, pt.time); p.setObject(4, pt.lat); p.setObject(5, pt.lng);
                p.setString(6, pt.csp); p.setString(7, pt.dir); p.setObject(8, pt.acc);
                p.executeUpdate();
                if (pt.lat != null && pt.lng != null
                        && (latest == null || (pt.time != null && (latest.time == null || pt.time >= latest.time)))) latest = pt;
            }
        }
        seen(status.get("ses"), latest == null ? null : latest.lat, latest == null ? null : latest.lng, "fcd");
        return id;
    }

    /** One received gRPC probe (all fields the client sets). */
    public synchronized void probe(String sessionId, String deviceId, String originatorId, String softwareId, String softwareVersion,
                                   String telemetryVersion, long timestampMs, long creationMs, int timezoneOffset, double lat,
                                   double lng, Double speedMps, Double heading, Double accuracyH, Double altitude,
                                   String additionalData) throws SQLException {
        try (PreparedStatement p = db.prepareStatement("INSERT INTO probe (received, session_id, device_id, originator_id, software_id,"
                + " software_version, telemetry_version, timestamp_ms, creation_ms, timezone_offset, lat, lng, speed_mps, heading,"
                + " accuracy_h, altitude, additional_data) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            p.setLong(1, System.currentTimeMillis()); p.setString(2, sessionId); p.setString(3, deviceId);
            p.setString(4, originatorId); p.setString(5, softwareId); p.setString(6, softwareVersion);
            p.setString(7, telemetryVersion); p.setLong(8, timestampMs); p.setLong(9, creationMs); p.setInt(10, timezoneOffset);
            p.setDouble(11, lat); p.setDouble(12, lng); p.setObject(13, speedMps); p.setObject(14, heading);
            p.setObject(15, accuracyH); p.setObject(16, altitude); p.setString(17, additionalData);
            p.executeUpdate();
        }
        seen(deviceId, lat, lng, "probe");
    }

    /** Rows of one of the state tables (mobilecam, report, confirm, session, stats_request, config_request, download,
     *  fcd_upload, fcd_point, probe), oldest first: for tests and the map page. */
    public synchronized List<Map<String, Object>> rows(String table) throws SQLException {
        if (!table.matches("[a-z_]+")) throw new IllegalArgumentException(table);
        List<Map<String, Object>> rows = new ArrayList<>();
        try (Statement s = db.createStatement(); ResultSet r = s.executeQuery("SELECT * FROM " + table + " ORDER BY rowid")) {
            ResultSetMetaData md = r.getMetaData();
            while (r.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) row.put(md.getColumnName(i), r.getObject(i));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The fixed cameras of the static DB (headings decoded back to plain degrees), for the map page. */
    public synchronized List<Map<String, Object>> fixedCameras() throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + staticDb);
             Statement s = c.createStatement();
             ResultSet r = s.executeQuery("SELECT id, lat, long, hdg, spd, type, street FROM blitzerstat ORDER BY id")) {
            while (r.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", r.getLong(1));
                row.put("lat", r.getDouble(2));
                row.put("long", r.getDouble(3));
                int hdg = r.getInt(4);
                row.put("heading", r.wasNull() ? null : hdg - encodeHeading(0, r.getDouble(2), r.getDouble(3)));
                row.put("spd", r.getString(5));
                row.put("type", r.getInt(6));
                row.put("street", r.getString(7));
                rows.add(row);
            }
        }
        return rows;
    }

    static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Integer parseInt(String s) {
        if (s == null) return null;
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double parseDouble(String s) {
        if (s == null) return null;
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public synchronized void close() throws SQLException {
        db.close();
    }
}
