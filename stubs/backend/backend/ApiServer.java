// Stand-in for the app's backend (patient API, file upload, forum token, WeChat's OAuth token
// endpoint), which cannot be had here. A small HTTP server on 127.0.0.1 that keeps patients, codes,
// tokens, cards, consults, follows, messages and orders in memory, seeded from seed.json beside this
// class. Every answer is computed from the request and that state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer implements HttpHandler {

    private static final String[] USER = {"id", "token", "phone", "hospitalId", "visitCard", "realName",
            "nickName", "sex", "imgUrl", "bbsToken", "idNo", "pinyin", "userSign", "birthDay"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JSONObject seed;
    private final Random rnd = new Random();
    private final Map<String, JSONObject> patients = new LinkedHashMap<>(); // by phone
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone -> last code
    private final Map<String, JSONObject> cards = new HashMap<>(); // by visitCard
    private final Map<String, JSONObject> consults = new LinkedHashMap<>();
    private final List<JSONObject> reviews = new ArrayList<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>(); // by merOrderId
    private final Map<String, byte[]> files = new HashMap<>(); // served under /files/
    private Map<String, String> q; // parameters of the request being answered (one at a time)
    private boolean posted; // whether that request came as a POST
    private int seq = 1000;
    private String lastOrderId;

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            System.out.println("[backend] listening at " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        http.setExecutor(pool);
        String text = new String(readAll(ApiServer.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        seed = JSON.parseObject(text.replace("{base}", baseUrl()), Feature.OrderedField);
        for (Map.Entry<String, Object> f : seed.getJSONObject("files").entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode((String) f.getValue()));
        }
        for (Object o : seed.getJSONArray("patients")) {
            JSONObject s = (JSONObject) o, p = patient(s.getString("phone"));
            for (String k : new String[]{"realName", "nickName", "sex", "idNo", "visitCard", "hospitalId"}) {
                p.put(k, s.get(k));
            }
            p.put("oauth", s.getJSONArray("oauth"));
            cards.put(s.getString("visitCard"), card(s.getString("visitCard"), s.getString("idNo"),
                    s.getString("realName"), s.getLong("hospitalId"), s.getBigDecimal("balance")));
        }
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Points the app's base-URL settings (read by HttpConstants) at this server. */
    public void useAsAppBackend() {
        System.setProperty("pocket.api.url", baseUrl());
        System.setProperty("pocket.upload.url", "http://127.0.0.1:" + port());
        System.setProperty("pocket.wechat.token.url", baseUrl() + "sns/oauth2/access_token");
    }

    // ---- calls a test makes on the server object ----

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The only way an order becomes paid: a consult order unlocks the consult, a top-up adds to the card. */
    public synchronized void markPaid(String merOrderId) {
        JSONObject o = orders.get(merOrderId);
        if (o == null) throw new IllegalArgumentException("no order " + merOrderId);
        if (o.getBooleanValue("paid")) return;
        o.put("paid", true);
        JSONObject c = consults.get(o.getString("consultId"));
        if (c != null && c.getIntValue("status") == 0) c.put("status", 1);
        JSONObject card = cards.get(o.getString("visitCard"));
        if (card != null) card.put("balance", card.getBigDecimal("balance").add(o.getBigDecimal("price")));
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** The getPreType status of the patient's card: 0, 1 (out-patient, the default) or 2 (in-patient). */
    public synchronized void setPreType(String phone, int status) {
        cards.get(patients.get(phone).getString("visitCard")).put("type", status);
    }

    public synchronized void setVersion(int versionCode, String versionName, int isOn) {
        JSONObject v = seed.getJSONObject("version");
        v.put("versionCode", versionCode);
        v.put("versionName", versionName);
        v.put("isOn", isOn);
    }

    /** Adds an unread message (type 0, 21 or 22) for the phone's patient; returns its id. */
    public synchronized String addMessage(String phone, int type, String title, String content) {
        JSONObject m = obj("id", String.valueOf(++seq), "type", type, "title", title, "content", content,
                "readStatus", 0, "createTime", System.currentTimeMillis());
        patient(phone).getJSONArray("messages").add(m);
        return m.getString("id");
    }

    /** Adds a home news item (sortId 1, opened by id). */
    public synchronized void addNews(String title) {
        seed.getJSONArray("news").add(obj("id", ++seq, "sortId", "1", "title", title, "info", title, "pic_path", "",
                "publish_date", System.currentTimeMillis(), "views_number", 0, "is_href", 0, "href_", ""));
    }

    public synchronized void setFollows(String phone, String... doctorIds) {
        patient(phone).put("follows", new JSONArray(new ArrayList<Object>(Arrays.asList(doctorIds))));
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        Object r;
        synchronized (this) {
            q = query(ex.getRequestURI().getRawQuery());
            posted = "POST".equals(ex.getRequestMethod());
            String form = ex.getRequestHeaders().getFirst("Content-Type");
            if (posted && form != null && form.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(query(new String(body, StandardCharsets.UTF_8)));
            }
            try {
                r = route(path, ex, body);
            } catch (Fail f) {
                r = env(false, f.getMessage(), null, f.code);
            } catch (RuntimeException e) {
                e.printStackTrace();
                r = env(false, "服务器错误: " + e, null, 500);
            }
        }
        String type = "application/json;charset=UTF-8";
        byte[] out;
        if (r instanceof byte[]) {
            out = (byte[]) r;
            type = mime(path);
        } else if (r instanceof String) {
            out = ((String) r).getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else {
            out = JSON.toJSONString(r == null ? env(false, "无此接口: " + path, null, 404) : r,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(r == null ? 404 : 200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object route(String path, HttpExchange ex, byte[] body) {
        if (path.startsWith("/files/")) return files.get(path.substring(7));
        if (path.startsWith("/page/") || path.startsWith("/bbs/view/")) {
            String name = path.substring(path.lastIndexOf('/') + 1).replace("<", "").replace("&", "");
            return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                    + "</h1></body></html>";
        }
        switch (path) {
            case "/sns/oauth2/access_token":
                return wechatToken();
            case "/common-file/api/fileUpload/singleImg":
                return upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            case "/bbs/getBbsToken": {
                String bbs = "bbs" + hex(12);
                JSONObject p = tokens.get(q.get("token"));
                if (p != null) p.put("bbsToken", bbs);
                return env(true, "新增成功！", bbs, 200);
            }
            case "/bbs/findLastestTopics":
                return ok(seed.getJSONArray("topics"));
        }
        return path.startsWith("/patient-api/") ? api(path.substring(13)) : null;
    }

    private Object api(String p) {
        if (p.startsWith("api/patient/hospital/hospitalNavigation/")) {
            return ok(hospital(num(p.substring(p.lastIndexOf('/') + 1), "医院不存在")));
        }
        switch (p) {
            // ---- accounts ----
            case "api/patient/validateCode":
            case "api/patient/validateCodeYY": {
                String phone = need("phone", "请输入手机号").trim();
                if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
                String code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(phone, code);
                boolean voice = p.endsWith("YY");
                System.out.println("[backend] " + (voice ? "voice" : "SMS") + " code for " + phone + ": " + code);
                return ok(voice ? "语音验证码已发送" : "验证码已发送", null);
            }
            case "api/patient/loginSms": {
                JSONObject pt = patient(checkCode("phone"));
                return ok("登录成功", user(login(pt)));
            }
            case "api/patient/register": {
                if (!posted) throw new Fail(405, "密码须用POST提交");
                String phone = checkCode("uname");
                String pwd = need("pwd", "请输入密码");
                if (!pwd.equals(q.get("pwd2"))) throw new Fail(400, "两次输入的密码不一致");
                if (patients.containsKey(phone)) throw new Fail(400, "该手机号已注册");
                JSONObject pt = patient(phone);
                pt.put("pwd", pwd);
                return ok("注册成功", user(login(pt)));
            }
            case "api/patient/findPwd": {
                if (!posted) throw new Fail(405, "密码须用POST提交");
                String phone = checkCode("phone");
                String pwd = need("pwd", "请输入新密码");
                if (!patients.containsKey(phone)) throw new Fail(404, "该手机号未注册");
                patients.get(phone).put("pwd", pwd);
                return ok("密码修改成功", null);
            }
            case "api/patient/oauthLogin": {
                need("accessToken", "授权失败");
                String openId = need("openId", "授权失败");
                for (JSONObject pt : patients.values()) {
                    if (bound(pt, openId) != null) return ok("登录成功", user(login(pt)));
                }
                // no phone yet: the app asks the user to bind one
                return ok("请绑定手机号", obj("openId", openId, "loginType", oauthType(), "phone", "", "sex", 0));
            }
            case "api/patient/oauthBind": {
                String phone = checkCode("phone");
                String openId = need("openId", "授权失败");
                need("accessToken", "授权失败");
                JSONObject pt = patient(phone);
                for (JSONObject other : patients.values()) {
                    if (other != pt && bound(other, openId) != null) throw new Fail(400, "该账号已绑定其他手机号");
                }
                if (bound(pt, openId) == null) pt.getJSONArray("oauth").add(obj("type", oauthType(), "openId", openId));
                return ok("绑定成功", user(login(pt)));
            }
            case "api/patient/findInfo":
                return ok(user(me()));
            case "api/patient/updateInfo": {
                JSONObject me = me();
                if (q.get("patientId") != null && !q.get("patientId").equals(me.getString("id"))) {
                    throw new Fail(403, "无权修改该用户");
                }
                for (String k : new String[]{"nickName", "imgUrl", "userSign", "birthDay", "deviceToken"}) {
                    if (q.containsKey(k)) me.put(k, q.get(k));
                }
                if (q.containsKey("sex")) me.put("sex", num(q.get("sex"), "性别格式不正确"));
                return ok("修改成功", user(me));
            }
            case "api/patient/loginOut": {
                JSONObject me = me();
                tokens.remove(me.getString("token"));
                me.remove("token");
                return ok("退出成功", null);
            }
            case "api/patient/groupPatientOauth": {
                JSONArray list = new JSONArray();
                for (Object o : me().getJSONArray("oauth")) {
                    list.add(obj("type", ((JSONObject) o).getString("type")));
                }
                return ok(list);
            }
            // ---- hospital and card ----
            case "api/patient/hospital/sortList": {
                List<JSONObject> hs = new ArrayList<>();
                for (Object o : seed.getJSONArray("hospitals")) {
                    JSONObject h = new JSONObject(true);
                    h.putAll((JSONObject) o);
                    if (q.get("lng") != null && q.get("lat") != null) {
                        double dx = (h.getDoubleValue("lng") - Double.parseDouble(q.get("lng"))) * 85;
                        double dy = (h.getDoubleValue("lat") - Double.parseDouble(q.get("lat"))) * 111;
                        h.put("distance", Math.round(Math.sqrt(dx * dx + dy * dy) * 10) / 10.0);
                    }
                    hs.add(h);
                }
                Collections.sort(hs, (a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
                return ok(hs);
            }
            case "api/patient/hospital/hospitalBind": {
                JSONObject me = me();
                if (q.get("phone") != null && !q.get("phone").trim().equals(me.getString("phone"))) {
                    throw new Fail(400, "手机号与当前账号不符");
                }
                String name = need("realName", "请输入姓名").trim(), idNo = need("idNo", "请输入身份证号").trim();
                if (!idNo.matches("\\d{17}[\\dXx]|\\d{15}")) throw new Fail(400, "身份证号格式不正确");
                if (!isEmpty(me.getString("visitCard"))) throw new Fail(400, "您已绑定就诊卡，请先解绑");
                JSONObject card = null;
                for (JSONObject c : cards.values()) {
                    if (c.getString("idNo").equalsIgnoreCase(idNo)) card = c;
                }
                if (card == null) {
                    String no = String.valueOf(20240000 + ++seq);
                    card = card(no, idNo, name, seed.getJSONArray("hospitals").getJSONObject(0).getLong("id"), BigDecimal.ZERO);
                    cards.put(no, card);
                } else if (!card.getString("realName").equals(name)) {
                    throw new Fail(400, "姓名与身份证号不符");
                }
                return ok("绑定成功", bind(me, card));
            }
            case "api/patient/hospital/bindCard": {
                JSONObject me = me(), card = cards.get(need("medCard", "请输入就诊卡号"));
                if (card == null || !card.getString("idNo").equalsIgnoreCase(need("idNo", "请输入身份证号").trim())) {
                    throw new Fail(400, "就诊卡信息不符");
                }
                return ok("绑定成功", bind(me, card));
            }
            case "api/patient/hospital/hospitalUnBind":
            case "api/patient/hospital/unBindCard": {
                JSONObject me = me();
                if (isEmpty(me.getString("visitCard"))) throw new Fail(400, "您还未绑定就诊卡");
                if (q.get("medCard") != null && !q.get("medCard").equals(me.getString("visitCard"))) {
                    throw new Fail(400, "就诊卡信息不符");
                }
                me.remove("visitCard");
                me.remove("hospitalId");
                me.remove("idNo");
                return ok("解绑成功", null);
            }
            case "api/patient/hospital/getPreType": {
                JSONObject me = me(), card = cards.get(q.get("cardNo"));
                if (card == null || !card.getString("visitCard").equals(me.getString("visitCard"))) {
                    return ok(obj("status", 0, "msg", "您还未绑定就诊卡"));
                }
                int type = card.getIntValue("type");
                return ok(obj("status", type, "msg", type == 2 ? "住院患者" : type == 1 ? "门诊患者" : "暂不支持在线充值"));
            }
            case "api/patient/getPatientBalance": {
                JSONObject card = cards.get(me().getString("visitCard"));
                if (card == null) throw new Fail(400, "您还未绑定就诊卡");
                return ok(obj("balance", card.getBigDecimal("balance").toPlainString()));
            }
            case "api/patient/facecheck/getAccessToken":
                me();
                return ok("24." + hex(16) + ".2592000." + System.currentTimeMillis() / 1000);
            // ---- home content ----
            case "api/patient/index/bannerList":
                return ok(seed.getJSONArray("banners"));
            case "api/patient/index/functionList":
                return ok(seed.getJSONArray("functions"));
            case "api/patient/index/prosperity": {
                JSONObject me = tokens.get(q.get("token")), h = null;
                if (me != null && me.getLong("hospitalId") != null) h = hospital(me.getLong("hospitalId"));
                return ok(obj("hospitalName", (h != null ? h : seed.getJSONArray("hospitals").getJSONObject(0)).getString("name"),
                        "prosperityList", seed.getJSONArray("prosperity")));
            }
            case "api/patient/index/noticeCom":
            case "api/patient/index/notice": {
                List<Object> list = new ArrayList<>();
                for (Object o : seed.getJSONArray("notices")) {
                    if (p.endsWith("Com") || "notify".equals(((JSONObject) o).getString("typeCom"))) list.add(o);
                }
                return ok(page(list));
            }
            case "api/patient/index/todaysnews": {
                List<Object> list = new ArrayList<>();
                for (Object o : seed.getJSONArray("news")) {
                    JSONObject n = (JSONObject) o;
                    if ((q.get("sortId") == null || q.get("sortId").equals(n.getString("sortId")))
                            && (q.get("type") == null || q.get("type").equals(n.getString("type")))) list.add(n);
                }
                return ok(page(list));
            }
            case "api/patient/index/hrefH5": {
                String key = need("keyCode", "缺少keyCode");
                JSONObject e = seed.getJSONObject("hrefH5").getJSONObject(key);
                if (e == null) throw new Fail(404, "未配置的地址: " + key);
                JSONObject r = new JSONObject(true);
                r.putAll(e);
                if (e.get("value") instanceof JSONObject) { // the forum's addresses, given as JSON text
                    JSONObject v = new JSONObject(true);
                    v.putAll(e.getJSONObject("value"));
                    if (tokens.containsKey(q.get("token"))) {
                        v.put("getBbsTokenUrl", v.getString("getBbsTokenUrl") + "?token=" + q.get("token"));
                    }
                    r.put("value", v.toJSONString());
                }
                return ok(r);
            }
            case "api/patient/validateVersionInfo":
                need("type", "缺少type");
                return ok(seed.getJSONObject("version"));
            case "api/patient/wechat/KnowledgeTypeList":
                return ok(seed.getJSONArray("knowledge"));
            case "api/patient/wechat/KnowledgeType":
            case "api/patient/wechat/findKnowledgeList": {
                JSONArray list = new JSONArray();
                JSONArray types = seed.getJSONArray("knowledge");
                for (int i = 0; i < types.size(); i++) {
                    if (p.endsWith("Type")) list.add(obj("id", i + 1, "name", types.getJSONObject(i).getString("name")));
                    else list.addAll(types.getJSONObject(i).getJSONArray("detailList"));
                }
                return ok(list);
            }
            // ---- doctors and consults ----
            case "api/patient/consult/doctorList": {
                List<Object> list = new ArrayList<>();
                for (Object o : seed.getJSONArray("doctors")) {
                    JSONObject d = (JSONObject) o;
                    if ((isEmpty(q.get("hospitalId")) || q.get("hospitalId").equals(d.getString("hospitalId")))
                            && (isEmpty(q.get("docName")) || d.getString("realName").contains(q.get("docName")))) list.add(d);
                }
                return ok(page(list));
            }
            case "api/patient/attentionDoctorList": {
                List<Object> list = new ArrayList<>();
                for (Object id : me().getJSONArray("follows")) list.add(doctor((String) id));
                return ok(page(list));
            }
            case "api/patient/consult/patientConsultAdd": {
                JSONObject me = me(), d = doctor(need("doctorId", "请选择医生"));
                String content = need("content", "请填写咨询内容");
                long cents = cents(d.getString("docPrice"));
                // an "E" id is an order to pay; status 0 to pay, 1 waiting for the doctor, 3 reviewed
                JSONObject c = obj("id", (cents > 0 ? "E" : "Q") + ++seq, "patientId", me.getString("id"),
                        "doctorId", d.getString("doctorId"), "doctorName", d.getString("realName"), "doctorRole", d.getString("doctorRole"),
                        "doctorImg", d.getString("imgUrl"), "hospitalName", d.getString("hospitalName"), "content", content,
                        "realName", q.get("realName") != null ? q.get("realName") : me.getString("realName"),
                        "age", q.get("age"), "imageList", q.get("imageList"), "price", d.getString("docPrice"),
                        "orderPrice", cents, "status", cents > 0 ? 0 : 1, "createTime", System.currentTimeMillis());
                consults.put(c.getString("id"), c);
                d.put("consultCount", d.getIntValue("consultCount") + 1);
                return ok("提交成功", obj("id", c.getString("id")));
            }
            case "api/patient/consult/patientConsultList": {
                List<Object> list = new ArrayList<>();
                String id = me().getString("id");
                for (JSONObject c : consults.values()) {
                    if (c.getString("patientId").equals(id) && (isEmpty(q.get("status")) || q.get("status").equals(c.getString("status")))) {
                        list.add(0, c);
                    }
                }
                return ok(page(list));
            }
            case "api/patient/consult/patientConsultEdit": {
                JSONObject c = myConsult();
                c.put("content", need("content", "请填写咨询内容"));
                if (q.containsKey("imageList")) c.put("imageList", q.get("imageList"));
                return ok("修改成功", null);
            }
            case "api/patient/consult/patientConsultDel":
                consults.remove(myConsult().getString("id"));
                return ok("删除成功", null);
            case "api/patient/consult/patientReviewAdd": {
                JSONObject c = myConsult(), me = me();
                if (c.getIntValue("status") == 0) throw new Fail(400, "请先完成支付");
                if (c.getIntValue("status") == 3) throw new Fail(400, "您已评价过该咨询");
                if (q.get("doctorId") != null && !q.get("doctorId").equals(c.getString("doctorId"))) throw new Fail(400, "医生与咨询不符");
                String content = need("content", "请填写评价内容");
                int count = num(need("count", "请选择星级"), "星级格式不正确");
                if (count < 1 || count > 5) throw new Fail(400, "星级应为1到5");
                JSONObject d = doctor(c.getString("doctorId"));
                reviews.add(0, obj("id", String.valueOf(++seq), "consultId", c.getString("id"), "doctorId", d.getString("doctorId"),
                        "nickName", me.getString("nickName"), "content", content, "count", count, "createTime", System.currentTimeMillis()));
                int n = Integer.parseInt(d.getString("reviewNum"));
                d.put("reviewStar", Math.round((d.getIntValue("reviewStar") * n + count) / (float) (n + 1)));
                d.put("reviewNum", String.valueOf(n + 1));
                c.put("status", 3);
                return ok("评价成功", null);
            }
            case "api/patient/consult/doctorReviewList": {
                String id = need("doctorId", "请选择医生");
                List<Object> list = new ArrayList<>();
                for (JSONObject r : reviews) if (r.getString("doctorId").equals(id)) list.add(r);
                return ok(page(list));
            }
            // ---- messages ----
            case "api/patient/me/appMessageList": {
                JSONArray groups = new JSONArray(), ms = me().getJSONArray("messages");
                for (Map.Entry<String, Object> t : seed.getJSONObject("messageGroups").entrySet()) {
                    JSONObject g = null;
                    int unread = 0;
                    for (Object o : ms) {
                        JSONObject m = (JSONObject) o;
                        if (!m.getString("type").equals(t.getKey())) continue;
                        g = obj("type", m.getIntValue("type"), "title", t.getValue(), "content", m.getString("content"));
                        unread += 1 - m.getIntValue("readStatus");
                    }
                    if (g == null) continue;
                    g.put("notifyGroupCount", unread);
                    groups.add(g);
                }
                return ok(groups);
            }
            case "api/patient/me/MessageDetailList": {
                List<Object> list = new ArrayList<>();
                for (Object o : me().getJSONArray("messages")) {
                    JSONObject m = (JSONObject) o;
                    if ((isEmpty(q.get("type")) || q.get("type").equals(m.getString("type")))
                            && (isEmpty(q.get("readStatus")) || q.get("readStatus").equals(m.getString("readStatus")))) list.add(0, m);
                }
                return ok(page(list));
            }
            case "api/patient/me/readMessage":
            case "api/patient/me/delMessage":
            case "api/patient/me/readMessageByType": {
                String type = p.endsWith("ByType") ? need("type", "缺少type") : null;
                List<String> ids = type != null ? null : Arrays.asList(need("notifiIds", "请选择消息").split(","));
                int n = 0;
                for (Iterator<Object> it = me().getJSONArray("messages").iterator(); it.hasNext(); ) {
                    JSONObject m = (JSONObject) it.next();
                    if (type != null ? !type.equals(m.getString("type")) : !ids.contains(m.getString("id"))) continue;
                    n++;
                    if (p.endsWith("delMessage")) it.remove();
                    else m.put("readStatus", 1);
                }
                if (n == 0 && type == null) throw new Fail(404, "消息不存在");
                return ok(obj("count", n));
            }
            case "api/patient/me/getUnReadNum": {
                int n = 0;
                for (Object o : me().getJSONArray("messages")) n += 1 - ((JSONObject) o).getIntValue("readStatus");
                return ok(obj("unread", n));
            }
            // ---- payment ----
            case "apppay/getPrepayId":
                return q.containsKey("objectId") ? wechatPrepay() : prepay();
            case "apppay/orderQuery": {
                if (q.containsKey("orderId")) { // the order behind a consult to pay
                    JSONObject c = consults.get(q.get("orderId"));
                    if (c == null || c.getLongValue("orderPrice") == 0) throw new Fail(404, "订单不存在");
                    return ok(obj("orderId", c.getString("id"), "orderPrice", c.getLong("orderPrice"), "status", c.getIntValue("status")));
                }
                String id = q.containsKey("merOrderId") ? q.get("merOrderId") : q.get("tradeNo");
                JSONObject o = id == null ? null : orders.get(id);
                if (o == null) throw new Fail(404, "NO_ORDER");
                if (!o.getBooleanValue("paid")) return env(false, "WAIT_BUYER_PAY", null, 200);
                return ok("TRADE_SUCCESS", q.containsKey("merOrderId") ? o.getString("merOrderId")
                        : o.getString(o.containsKey("consultId") ? "consultId" : "merOrderId"));
            }
        }
        return null;
    }

    // ---- payment ----

    /** A top-up of the patient's card (ChargeActivity), price in yuan. */
    private Object prepay() {
        JSONObject me = me();
        if (isEmpty(me.getString("visitCard"))) throw new Fail(400, "您还未绑定就诊卡");
        BigDecimal price;
        try {
            price = new BigDecimal(need("price", "请输入充值金额").trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "金额格式不正确");
        }
        if (price.signum() <= 0 || price.scale() > 2) throw new Fail(400, "金额格式不正确");
        String type = need("type", "请选择支付方式");
        if (!type.equals("01") && !type.equals("02")) throw new Fail(400, "不支持的支付方式");
        JSONObject o = order(me, price);
        o.putAll(obj("visitCard", me.getString("visitCard"), "type", type, "preType", q.get("preType")));
        return ok("下单成功", obj("merOrderId", o.getString("merOrderId"), "seqId", o.getString("seqId"), "appPayRequest", payRequest(o)));
    }

    /** WeChat pay for a consult: account = phone, objectId = consult id; answers a PrepayBean. */
    private Object wechatPrepay() {
        JSONObject me = me(), c = consults.get(q.get("objectId"));
        if (c == null || !c.getString("patientId").equals(me.getString("id"))) throw new Fail(404, "订单不存在");
        if (c.getIntValue("status") != 0) throw new Fail(400, "该订单无需支付");
        JSONObject o = order(me, BigDecimal.valueOf(c.getLongValue("orderPrice"), 2));
        o.put("consultId", c.getString("id"));
        return ok("下单成功", payRequest(o));
    }

    private JSONObject order(JSONObject me, BigDecimal price) {
        JSONObject o = obj("merOrderId", "3194" + System.currentTimeMillis() + ++seq, "seqId", String.valueOf(seq),
                "patientId", me.getString("id"), "price", price, "paid", false);
        orders.put(o.getString("merOrderId"), o);
        lastOrderId = o.getString("merOrderId");
        return o;
    }

    private JSONObject payRequest(JSONObject o) {
        JSONObject r = obj("appid", "wx-standin", "partnerid", "1900000001", "prepayid", o.getString("merOrderId"),
                "noncestr", hex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay",
                "totalAmount", o.getBigDecimal("price").movePointRight(2).longValue());
        // WeChat Pay signs the sorted request parameters with the merchant key. This sign is only
        // the upper-case hex of a Java hashCode over prepayid, noncestr and timestamp, so the
        // WeChat SDK could not verify it.
        r.put("sign", Integer.toHexString((r.getString("prepayid") + r.getString("noncestr") + r.getString("timestamp")).hashCode()).toUpperCase());
        return r;
    }

    // ---- WeChat, upload ----

    private Object wechatToken() {
        String code = q.get("code");
        // Only appid and code are checked here: the secret and grant_type parameters are ignored,
        // so any appid with any code gets a token. The public WeChat OAuth endpoint rejects a
        // wrong secret. Its openid also stays the same for one user across codes, whereas here
        // openid and unionid are built from the code, so the same code always gives the same
        // openid.
        if (isEmpty(q.get("appid"))) return obj("errcode", 40013, "errmsg", "invalid appid");
        if (isEmpty(code)) return obj("errcode", 40029, "errmsg", "invalid code");
        return obj("access_token", "wxat-" + hex(32), "expires_in", 7200, "refresh_token", "wxrt-" + hex(32),
                "openid", "openid-" + code, "scope", "snsapi_userinfo", "unionid", "unionid-" + code);
    }

    /** multipart/form-data with a part "file"; the part's Content-Type may be anything (the app sends the file name). */
    private Object upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new Fail(400, "上传失败：不是multipart请求");
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (int at = s.indexOf(boundary); at >= 0; ) {
            int next = s.indexOf("\r\n" + boundary, at + boundary.length());
            int head = s.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) break;
            String headers = s.substring(at, head);
            if (headers.contains("name=\"file\"") && headers.contains("filename=\"")) {
                String name = headers.substring(headers.indexOf("filename=\"") + 10);
                name = name.substring(0, name.indexOf('"')).replaceAll("[^\\w.-]", "_");
                byte[] data = s.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                if (data.length == 0) break;
                String key = "u" + ++seq + "-" + name;
                files.put(key, data);
                return env(true, "uploadSuccess!", obj("filePath", baseUrl() + "files/" + key), 200);
            }
            at = next + 2;
        }
        throw new Fail(400, "上传失败：没有文件");
    }

    // ---- state helpers ----

    private JSONObject patient(String phone) {
        JSONObject p = patients.get(phone);
        if (p != null) return p;
        JSONObject fresh = seed.getJSONObject("newPatient");
        p = obj("id", String.valueOf(++seq), "phone", phone, "realName", "", "nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "sex", 0, "imgUrl", "", "follows", new JSONArray(new ArrayList<>(fresh.getJSONArray("follows"))),
                "messages", new JSONArray(), "oauth", new JSONArray());
        patients.put(phone, p);
        for (Object o : fresh.getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            addMessage(phone, m.getIntValue("type"), m.getString("title"), m.getString("content"));
        }
        return p;
    }

    private JSONObject login(JSONObject p) {
        tokens.remove(p.getString("token"));
        p.put("token", hex(32));
        tokens.put(p.getString("token"), p);
        return p;
    }

    private JSONObject user(JSONObject p) {
        JSONObject u = new JSONObject(true);
        for (String k : USER) u.put(k, p.get(k));
        u.put("realname", p.get("realName"));
        if (p.getLong("hospitalId") != null) u.put("hospital", hospital(p.getLong("hospitalId")));
        return u;
    }

    private JSONObject me() {
        JSONObject p = tokens.get(q.get("token"));
        if (p == null) throw new Fail(401, "请先登录");
        return p;
    }

    /** Checks the code sent for the phone in parameter phoneKey; returns the trimmed phone. */
    private String checkCode(String phoneKey) {
        String phone = need(phoneKey, "请输入手机号").trim();
        String code = need("code", "请输入验证码").trim();
        if (!code.equals(codes.get(phone))) throw new Fail(400, "验证码错误");
        return phone;
    }

    private String oauthType() {
        return "qq".equalsIgnoreCase(q.get("loginType")) ? "qq" : "wechat";
    }

    private static JSONObject bound(JSONObject p, String openId) {
        for (Object o : p.getJSONArray("oauth")) {
            if (openId.equals(((JSONObject) o).getString("openId"))) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject card(String no, String idNo, String name, Long hospitalId, BigDecimal balance) {
        return obj("visitCard", no, "idNo", idNo, "realName", name, "hospitalId", hospitalId, "balance", balance.setScale(2), "type", 1);
    }

    private JSONObject bind(JSONObject me, JSONObject card) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"visitCard", "hospitalId", "realName", "idNo"}) {
            me.put(k, card.get(k));
            r.put(k, card.get(k));
        }
        return r;
    }

    private JSONObject hospital(long id) {
        for (Object o : seed.getJSONArray("hospitals")) {
            if (((JSONObject) o).getLongValue("id") == id) return (JSONObject) o;
        }
        throw new Fail(404, "医院不存在");
    }

    private JSONObject doctor(String id) {
        for (Object o : seed.getJSONArray("doctors")) {
            if (((JSONObject) o).getString("doctorId").equals(id)) return (JSONObject) o;
        }
        throw new Fail(404, "医生不存在");
    }

    private JSONObject myConsult() {
        JSONObject c = consults.get(need("consultId", "缺少consultId"));
        if (c == null || !c.getString("patientId").equals(me().getString("id"))) throw new Fail(404, "咨询不存在");
        return c;
    }

    /** "免费" or a yuan amount, in cents. */
    private static long cents(String price) {
        try {
            return new BigDecimal(price).movePointRight(2).longValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JSONObject page(List<Object> all) {
        int size = Math.max(1, q.get("pageSize") == null ? 10 : num(q.get("pageSize"), "pageSize格式不正确"));
        int n = Math.max(1, q.get("pageNum") == null ? 1 : num(q.get("pageNum"), "pageNum格式不正确")); // 0 counts as 1
        int from = (int) Math.min(all.size(), (long) (n - 1) * size);
        return obj("pageNum", n, "pageSize", size, "total", all.size(), "pages", (all.size() + size - 1) / size,
                "list", new JSONArray(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
    }

    // ---- small helpers ----

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static JSONObject env(boolean success, String message, Object data, int infoCode) {
        return obj("success", success, "message", message, "data", data, "infoCode", infoCode);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) r.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return r;
    }

    private static JSONObject ok(Object data) {
        return env(true, "操作成功", data, 200);
    }

    private static JSONObject ok(String message, Object data) {
        return env(true, message, data, 200);
    }

    private String need(String key, String message) {
        String v = q.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, message);
        return v;
    }

    private static int num(String v, String message) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, message);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(Integer.toHexString(rnd.nextInt(16)));
        return b.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is left out
            }
        }
        return m;
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
