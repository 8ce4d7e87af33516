// Stand-in for the game's server: the endpoints the app posts to, with its state in memory.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public class GameServer {
    private static GameServer sInstance;
    private final HttpServer mServer;
    private final int mPort;
    private byte[] mHeadPng;

    // Settings a test can change (reset() restores them)
    public String aw_plat_cfg, kp_plat_cfg, qp_plat_cfg, cp_plat_cfg;
    public String csj_aw_codeid, csj_kp_codeid, csj_qp_codeid, csj_cp_codeid;
    public String gdt_aw_codeid, gdt_kp_codeid, gdt_qp_codeid, gdt_cp_codeid, csj_xxl_codeid;
    public long kp_cd_sec;
    public String force_active, show_pay_confirm, share_text;
    public String versionname, forceupdate, note, url, dloadtype;
    /** scene → {tl_num, tl_num_zs, tl_reset_day} */
    public final Map<String, int[]> scenes = new LinkedHashMap<>();
    /** each: waresid, waresname, nprice, oprice, tag, canbuy, buymsg */
    public final List<Map<String, String>> wares = new ArrayList<>();

    // State
    public final Set<String> mVipUsers = ConcurrentHashMap.newKeySet();
    public final List<Map<String, String>> mAdActions = new CopyOnWriteArrayList<>();
    public final Map<String, String> mTokens = new ConcurrentHashMap<>();
    /** userid → {nickname, headurl} */
    public final Map<String, String[]> mWxUsers = new ConcurrentHashMap<>();
    /** userid → best daily-challenge time (seconds) of mMrtzDay */
    public final Map<String, Long> mMrtzTimes = new LinkedHashMap<>();
    /** the last board sent (queryLevel or queryMrtzLevel), for tests to solve it */
    public volatile List<List<Integer>> mLastLevel;
    private LocalDate mMrtzDay;
    private int mIntNextId;
    private final Random mRandom = new Random();

    public static synchronized GameServer start(int port) {
        if (sInstance == null) {
            try {
                sInstance = new GameServer(port);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sInstance;
    }

    private GameServer(int port) throws Exception {
        mPort = port;
        reset();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.mServer.stop(0);
            sInstance = null;
        }
    }

    public synchronized void reset() {
        aw_plat_cfg = kp_plat_cfg = "[{\"plat\":\"csj\",\"cnt\":1}]";
        qp_plat_cfg = cp_plat_cfg = "[]";
        csj_aw_codeid = "csj_aw_1001"; csj_kp_codeid = "csj_kp_1002"; csj_qp_codeid = "csj_qp_1003"; csj_cp_codeid = "csj_cp_1004";
        gdt_aw_codeid = "gdt_aw_2001"; gdt_kp_codeid = "gdt_kp_2002"; gdt_qp_codeid = "gdt_qp_2003"; gdt_cp_codeid = "gdt_cp_2004";
        csj_xxl_codeid = "csj_xxl_1005";
        kp_cd_sec = 30;
        force_active = "0";
        show_pay_confirm = "1";
        share_text = "我在玩数织，一起来挑战吧！";
        versionname = "1.0.0"; forceupdate = "0"; note = "修复已知问题"; url = "https://www.example.com/shuzhi.apk"; dloadtype = "1";
        scenes.clear();
        for (String s : new String[]{"tl_xinshou", "tl_jinjie", "tl_wangzhe"}) scenes.put(s, new int[]{3, 0, 1});
        wares.clear();
        wares.add(ware("1", "月卡", "12", "18", "新用户特惠"));
        wares.add(ware("2", "季卡", "30", "54", "超值"));
        wares.add(ware("3", "年卡", "98", "216", ""));
        mVipUsers.clear(); mAdActions.clear(); mTokens.clear(); mWxUsers.clear(); mMrtzTimes.clear();
        mIntNextId = 100001;
    }

    private static Map<String, String> ware(String id, String name, String nprice, String oprice, String tag) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("waresid", id); m.put("waresname", name); m.put("nprice", nprice); m.put("oprice", oprice);
        m.put("tag", tag); m.put("canbuy", "1"); m.put("buymsg", "");
        return m;
    }

    private synchronized void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().toString().replaceAll("\\?.*|/(?=/)", "");
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.equals("/head.png")) {
            out = headPng();
            type = "image/png";
        } else {
            Map<String, String> p = new HashMap<>();
            for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            Object r;
            try {
                r = reply(path, p);
            } catch (Exception e) {
                e.printStackTrace();
                r = err(9, "服务器错误");
            }
            out = json(r).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object reply(String path, Map<String, String> p) {
        String uid = p.getOrDefault("userid", ""), action = p.getOrDefault("action", "");
        boolean valid = !uid.isEmpty() && p.getOrDefault("token", "").equals(mTokens.get(uid));
        LocalDate today = LocalDate.now();
        if (!today.equals(mMrtzDay)) {
            mMrtzDay = today;
            mMrtzTimes.clear();
        }
        switch (path) {
            case "/webservice/config/appConfig.ashx":
                if (!action.equals("getAppConfig")) break;
                return obj("status", 0, "aw_plat_cfg", enc(aw_plat_cfg), "kp_plat_cfg", enc(kp_plat_cfg),
                        "qp_plat_cfg", enc(qp_plat_cfg), "cp_plat_cfg", enc(cp_plat_cfg),
                        "csj_aw_codeid", csj_aw_codeid, "csj_kp_codeid", csj_kp_codeid, "csj_qp_codeid", csj_qp_codeid,
                        "csj_cp_codeid", csj_cp_codeid, "gdt_aw_codeid", gdt_aw_codeid, "gdt_kp_codeid", gdt_kp_codeid,
                        "gdt_qp_codeid", gdt_qp_codeid, "gdt_cp_codeid", gdt_cp_codeid, "csj_xxl_codeid", csj_xxl_codeid,
                        "force_active", force_active, "show_pay_confirm", show_pay_confirm,
                        "share_text", enc(share_text), "kp_cd_sec", kp_cd_sec);
            case "/webservice/base/UserReg.ashx":
                return register();
            case "/webservice/base/AutoLogin.ashx":
                return valid ? obj("status", 0, "userid", uid, "token", mTokens.get(uid)) : err(1, "登录已失效");
            case "/webservice/config/sceneConfig.ashx": {
                if (!action.equals("queryScenesConfig")) break;
                List<Object> items = new ArrayList<>();
                scenes.forEach((s, v) -> items.add(obj("scene", s, "tl_num", "" + v[0], "tl_num_zs", "" + v[1], "tl_reset_day", "" + v[2])));
                return obj("status", 0, "items", items);
            }
            case "/webservice/base/AdAction.ashx":
                // an ad can play before the login's answer is in: its action is taken without a login
                if (!action.equals("submitAdAction")) break;
                mAdActions.add(p);
                return obj("status", 0);
            case "/webservice/base/VersionCheck.ashx":
                if (!action.equals("versionCheck")) break;
                return obj("status", 0, "versionname", versionname, "forceupdate", forceupdate, "note", enc(note), "url", url, "dloadtype", dloadtype);
            case "/webservice/account/WxLogin.ashx": {
                if (!action.equals("wxLogin")) break;
                if (!valid) {
                    register();
                    uid = "" + (mIntNextId - 1);
                }
                mWxUsers.putIfAbsent(uid, new String[]{"微信用户" + uid, "http://127.0.0.1:" + mPort + "/head.png"});
                return obj("status", 0, "userid", uid, "token", mTokens.get(uid));
            }
        }
        if (!valid) return err(1, "登录已失效");
        switch (path + "?" + action) {
            case "/webservice/account/UserInfo.ashx?getUserInfo": {
                String[] wx = mWxUsers.get(uid);
                return wx == null ? err(1, "未绑定微信") : obj("status", 0, "headurl", enc(wx[1]), "nickname", enc(wx[0]), "bindwx", "1");
            }
            case "/webservice/account/ZhuXiao.ashx?zhuxiao":
                mWxUsers.remove(uid);
                mVipUsers.remove(uid);
                mMrtzTimes.remove(uid);
                return obj("status", 0);
            case "/miniapp/com/vip/vip.ashx?getUserVipInfo": {
                boolean vip = mVipUsers.contains(uid);
                return obj("status", 0, "isvip", vip ? "1" : "0", "expire_date", vip ? today.plusDays(30).toString() : "");
            }
            case "/miniapp/com/vip/vip.ashx?getVipWares": {
                List<Object> items = new ArrayList<>();
                for (Map<String, String> w : wares) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    w.forEach((k, v) -> m.put(k, k.equals("waresid") || k.equals("canbuy") ? v : enc(v)));
                    items.add(m);
                }
                return obj("status", 0, "items", items);
            }
            case "/miniapp/sz/sz.ashx?queryLevel": {
                int col = Integer.parseInt(p.getOrDefault("boardcol", "0"));
                if (col < 5 || col > 15) return err(2, "棋盘大小错误");
                return obj("status", 0, "boardcol", col, "levelData", mLastLevel = board(mRandom, col));
            }
            case "/miniapp/sz/sz.ashx?queryMrtzLevel": {
                Random r = new Random(today.toEpochDay());
                int col = 5 + r.nextInt(6);
                return obj("status", 0, "boardcol", col, "levelData", mLastLevel = board(r, col));
            }
            case "/miniapp/sz/sz.ashx?updateMrtzSuccess":
                mMrtzTimes.merge(uid, Long.parseLong(p.get("timesec")), Math::min);
                return obj("status", 0);
            case "/miniapp/sz/sz.ashx?queryMrtzToday": {
                List<String> ranked = ranked();
                return obj("status", 0, "player_cnt", "" + ranked.size(),
                        "best_time", ranked.isEmpty() ? "0" : "" + mMrtzTimes.get(ranked.get(0)),
                        "my_rank", "" + (ranked.indexOf(uid) + 1), "tz_success", mMrtzTimes.containsKey(uid) ? "1" : "0");
            }
            case "/miniapp/sz/sz.ashx?queryMrtzRanking": {
                List<Object> items = new ArrayList<>();
                for (String u : ranked()) items.add(obj("headurl", enc(head(u)), "nickname", enc(nick(u)), "timesec", "" + mMrtzTimes.get(u)));
                Long mine = mMrtzTimes.get(uid);
                return obj("status", 0, "items", items, "myinfo", obj("user_rank", "" + (ranked().indexOf(uid) + 1),
                        "user_timesec", mine == null ? "0" : "" + mine, "headurl", enc(head(uid))));
            }
            case "/miniapp/com/vip/pay/wx/createOrder.ashx?": {
                boolean known = false;
                for (Map<String, String> w : wares) known |= w.get("waresid").equals(p.get("waresid"));
                if (!known) return err(3, "商品不存在");
                String order = "SZ" + System.currentTimeMillis() + mRandom.nextInt(1000);
                return obj("status", 0, "orderData", obj("appid", "wx0000000000000000", "partnerid", "" + (1000000000 + mRandom.nextInt(1000000000)),
                        "prepayid", "wx" + hex(28), "packagevalue", enc("Sign=WXPay"), "noncestr", hex(32),
                        "timestamp", "" + System.currentTimeMillis() / 1000, "sign", hex(32).toUpperCase(), "orderid", order));
            }
        }
        return err(2, "未知请求");
    }

    private Object register() {
        String uid = "" + mIntNextId++;
        mTokens.put(uid, hex(32));
        return obj("status", 0, "userid", uid, "token", mTokens.get(uid));
    }

    /** Users with a time today, fastest first. */
    private List<String> ranked() {
        List<String> l = new ArrayList<>(mMrtzTimes.keySet());
        l.sort(Comparator.comparing(mMrtzTimes::get));
        return l;
    }

    private String nick(String uid) {
        String[] wx = mWxUsers.get(uid);
        return wx != null ? wx[0] : "玩家" + uid;
    }

    private String head(String uid) {
        String[] wx = mWxUsers.get(uid);
        return wx != null ? wx[1] : "http://127.0.0.1:" + mPort + "/head.png";
    }

    /** A random col×col board of 0/1 with a 1 in every row and every column. */
    private static List<List<Integer>> board(Random r, int col) {
        int[][] b = new int[col][col];
        for (int[] row : b) for (int j = 0; j < col; j++) row[j] = r.nextInt(100) < 55 ? 1 : 0;
        for (int[] row : b) if (Arrays.stream(row).sum() == 0) row[r.nextInt(col)] = 1;
        for (int j = 0; j < col; j++) {
            int sum = 0;
            for (int[] row : b) sum += row[j];
            if (sum == 0) b[r.nextInt(col)][j] = 1;
        }
        List<List<Integer>> l = new ArrayList<>();
        for (int[] row : b) l.add(Arrays.stream(row).boxed().toList());
        return l;
    }

    private synchronized byte[] headPng() throws java.io.IOException {
        if (mHeadPng == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(0x73bdca));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            mHeadPng = bos.toByteArray();
        }
        return mHeadPng;
    }

    private String hex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(Integer.toHexString(mRandom.nextInt(16)));
        return sb.toString();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> err(int status, String msg) {
        return obj("status", status, "msg", enc(msg));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String json(Object o) {
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        if (o instanceof Number) return o.toString();
        return "\"" + o.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
