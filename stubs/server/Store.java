/* The data and the endpoint work of the server stand-in (see Main): accounts, institutions, schools, vouchers,
   experts with their inquiry times, patients, users, inquiry orders, online talks, configured inquiry doctors,
   topics, live shows with their goods, gifts and chat records, service packages and app releases from the seed file,
   plus what it issues and is sent at run time (tokens, slider puzzles, SMS codes, results, upload records, VIP
   orders and inquiry payments, consultations, contrast charts, vision screenings, user behaviours, online talks, eye-use times, the
   accounts' own user info, files). No invitation code is accepted. The OCR and language-model endpoints are plain
   stand-ins that read no text. Every handler runs under Main's lock on this object. New ids count from 100000. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import server.Main.Part;
import server.Main.Refused;
import server.Main.Req;

final class Store {
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The share of the screened students to re-screen, in percent (the re-screen standard). */
    private static final int RECHECK_PERCENT = 5;
    /** Decimal vision values and their five-point values, as the app's UtilConvert has them. */
    private static final String[] XIAOSHU = {"0.02", "0.025", "0.03", "0.04", "0.05", "0.06", "0.08", "0.1", "0.12", "0.15", "0.2",
            "0.25", "0.3", "0.4", "0.5", "0.6", "0.8", "1.0", "1.2", "1.5", "2.0"};
    private static final String[] WUFEN = {"3.3", "3.4", "3.5", "3.6", "3.7", "3.8", "3.9", "4.0", "4.1", "4.2", "4.3", "4.4",
            "4.5", "4.6", "4.7", "4.8", "4.9", "5.0", "5.1", "5.2", "5.3"};
    private static final String[] ROLE_NAMES = {"眼科医院/诊所", "妇幼保健院", "视光中心/视保店/眼镜行", "入校筛查员", "自由筛查员"};
    /** The columns of a line of the batch text file (saveSightListTxt.php), in the app's order, named as OtherSchoolStudentInfo reads them. */
    private static final String[] SIGHT_COLUMNS = {"archive_id", "ly_left", "ly_right", "dj_left", "dj_right", "qj_l", "qj_r",
            "zj_l", "zj_r", "zw_l", "zw_r", "jmql_l", "jmql_r", "jmhd_l", "jmhd_r", "yzcd_l", "yzcd_r", "yy_l", "yy_r",
            "lxdjc", "ydjc", "is_trachoma", "is_conjunctivitis", "sjjc_l", "sjjc_r", "dssb_l", "dssb_r", "yw_l", "yw_r",
            "remark", "refraction_remark", "glass_type", "ok_right", "ok_left", "height", "weight", "chest_circumference",
            "vital_capacity", "systolic_pressure", "diastolic_pressure", "heart", "blood_type", "heart_rate", "lung", "liver",
            "spleen", "blood_sugar", "ear_l", "ear_r", "nose_l", "nose_r", "tonsil", "dental_caries", "dental_periphery", "head",
            "neck", "chest", "vertebra", "four_limbs", "skin", "lymph_gland", "combined_bacteriocin_test", "bilirubin",
            "past_medical_history", "past_genetic_history", "conjunctiva", "corneal", "crystal", "pupil", "eye_movement",
            "abnormal_visual_behavior", "clinical_impression", "refraction", "heart_souffle", "breathsound", "is_gongyin"};
    /** Keys of an uploaded row that name the archive or the request, not a result. */
    private static final Set<String> NOT_RESULTS = Set.of("id", "archive_id", "item", "token", "record_id", "plan_id",
            "school_id", "school", "sno", "name", "grade", "grade_code", "clazz", "village", "buildingnumber", "archive_nation");

    private final SecureRandom random = new SecureRandom();
    private final Path files;
    private final JsonArray institutions, accounts, schools, vouchers, experts, patients, users;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, JsonObject> results = new HashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> consultations = new ArrayList<>();
    private final Map<String, String> contrastCharts = new HashMap<>();
    private final List<JsonObject> visionScreens = new ArrayList<>();
    private final List<JsonObject> behaviors = new ArrayList<>();
    private long nextId = 100000;
    private final JsonArray inquiryOrders, inquiryTimes, talks, releases, topics, lives, liveGoods, liveChats, gifts, giftRecharges, combos;
    private final JsonObject configUsers, topicAd;

    Store(Path seed, Path files) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        institutions = data.getAsJsonArray("institutions");
        trainVideos = data.getAsJsonArray("trainVideos");
        careLogs = data.getAsJsonArray("careLogs");
        accounts = data.getAsJsonArray("accounts");
        schools = data.getAsJsonArray("schools");
        vouchers = data.getAsJsonArray("vouchers");
        experts = data.getAsJsonArray("experts");
        patients = data.getAsJsonArray("patients");
        users = data.getAsJsonArray("users");
        inquiryOrders = data.getAsJsonArray("inquiryOrders");
        inquiryTimes = data.getAsJsonArray("inquiryTimes");
        talks = data.getAsJsonArray("talks");
        configUsers = data.getAsJsonObject("configUsers");
        releases = data.getAsJsonArray("releases");
        topics = data.getAsJsonArray("topics");
        topicAd = data.getAsJsonObject("topicAd");
        lives = data.getAsJsonArray("lives");
        liveGoods = data.getAsJsonArray("liveGoods");
        liveChats = data.getAsJsonArray("liveChats");
        gifts = data.getAsJsonArray("gifts");
        giftRecharges = data.getAsJsonArray("giftRecharges");
        combos = data.getAsJsonArray("combos");
        articles = data.getAsJsonArray("articles");
        doctorComments = data.getAsJsonArray("doctorComments");
        this.files = Files.createDirectories(files);
    }

    JsonObject accountByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : byId(accounts, id);
    }

    /** A kept upload, or null. */
    Path file(String name) {
        Path p = files.resolve(name);
        return name.matches("f\\d+(\\.[a-z0-9]{1,8})?") && Files.isRegularFile(p) ? p : null;
    }

    // ---- 滑块验证与短信验证码

    JsonElement slidingVerification(Req r) throws IOException {
        captchas.values().removeIf(Captcha::old);
        int x = 60 + random.nextInt(190), y = 10 + random.nextInt(130);
        String code = newToken();
        captchas.put(code, new Captcha(x));
        String[] images = Pictures.puzzle(x, y, random);
        return obj("code", code, "YHeight", y, "bigImage", images[0], "smallImage", images[1]);
    }

    JsonElement isValidationPassed(Req r) {
        Captcha c = captchas.get(r.s("code"));
        if (c == null || c.old()) {
            captchas.remove(r.s("code"));
            throw new Refused("6", "验证已过期，请重新验证");
        }
        if (c.fits(r.s("slidingDistance"))) {
            c.passed = true;
            return null;
        }
        if (++c.tries >= 5) {
            captchas.remove(r.s("code"));
            throw new Refused("7", "验证失败次数过多，请稍后再试");
        }
        throw new Refused("8", "验证未通过");
    }

    /** type -11 registers a new phone; the other types (-3 login, 1 reset password) need an account of that phone. */
    JsonElement sendShortMsgCode(Req r) {
        Captcha c = captchas.remove(r.s("code"));
        if (c == null || c.old() || !c.passed || !c.fits(r.s("slidingDistance"))) {
            throw new Refused("6", "请先完成滑块验证");
        }
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw new Refused("1", "请输入正确的手机号");
        boolean known = !all(accounts, a -> s(a, "phone").equals(phone)).isEmpty();
        boolean register = "-11".equals(r.s("type"));
        if (register && known) throw new Refused("2", "该手机号已注册");
        if (!register && !known) throw new Refused("2", "该手机号未注册");
        Sms last = sms.get(phone);
        if (last != null && System.currentTimeMillis() - last.at < 60_000) throw new Refused("5", "发送过于频繁，请稍后再试");
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new Sms(code));
        System.out.println("[短信] " + phone + " 验证码 " + code);
        return null;
    }

    String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    private void checkSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || System.currentTimeMillis() - s.at > 5 * 60_000 || !s.code.equals(code)) {
            throw new Refused("4", "验证码错误或已过期");
        }
        sms.remove(phone);
    }

    // ---- 账号

    /** hospitalVerificationCodeLogin {phone, code} and switchHospitalVerificationCodeLogin {accountId, code}. */
    JsonElement codeLogin(Req r) {
        JsonObject chosen = orgAccount(r.s("accountId"));
        List<JsonObject> list = chosen != null ? List.of(chosen) : accountsOf(r.s("phone"), true);
        if (list.isEmpty()) throw new Refused("2", "该手机号未注册机构账号");
        checkSms(s(list.get(0), "phone"), r.s("code"));
        if (list.size() > 1) throw new Refused("16", "该手机号有多个机构账号，请选择要登录的账号");
        return login(list.get(0));
    }

    /** sysLogin {username, pwd} and switchSysLogin {accountId, pwd}. */
    JsonElement sysLogin(Req r) {
        JsonObject chosen = orgAccount(r.s("accountId"));
        List<JsonObject> list = chosen != null ? List.of(chosen) : accountsOf(r.s("username"), true);
        if (list.isEmpty()) throw new Refused("2", "账号不存在");
        List<JsonObject> right = list.stream().filter(a -> s(a, "password").equals(r.s("pwd"))).collect(Collectors.toList());
        if (right.isEmpty()) throw new Refused("3", "账号或密码错误");
        if (right.size() > 1) throw new Refused("16", "该手机号有多个机构账号，请选择要登录的账号");
        return login(right.get(0));
    }

    private JsonObject login(JsonObject account) {
        String token = newToken();
        tokens.put(token, s(account, "id"));
        return obj("token", token, "id", s(account, "id"), "state", institution(account).get("state"),
                "hospitalRole", String.valueOf(role(account) + 1));
    }

    /** The screeners' login (roles 3 and 4): {phone, secret_pw}. */
    JsonElement phoneLogin(Req r) {
        List<JsonObject> list = accountsOf(r.s("phone"), false);
        if (list.isEmpty()) throw new Refused("2", "账号不存在");
        JsonObject a = list.stream().filter(o -> s(o, "password").equals(r.s("secret_pw"))).findFirst().orElse(null);
        if (a == null) throw new Refused("3", "账号或密码错误");
        String token = newToken();
        tokens.put(token, s(a, "id"));
        JsonObject data = obj("token", token, "id", s(a, "id"), "nickname", s(a, "name"), "headimgurl", s(a, "headimgurl"),
                "hospital", a.has("hospital") ? s(a, "hospital") : s(institution(a), "name"));
        for (String key : new String[]{"certificate", "certificate_url", "k_value", "is_special_dial", "isrecheckopen"}) {
            if (a.has(key)) data.add(key, a.get(key));
        }
        return data;
    }

    /** The institution accounts of the phone; the account that asks (by its token) comes first. */
    JsonElement listSwitchLoginAccount(Req r) {
        JsonArray out = new JsonArray();
        List<JsonObject> list = accountsOf(r.s("phone"), true);
        if (list.remove(r.me)) list.add(0, r.me);
        for (JsonObject a : list) {
            out.add(obj("id", s(a, "id"), "hospital", s(institution(a), "name"), "name", s(a, "name"), "phone", s(a, "phone"),
                    "username", s(a, "username"), "hospitalRole", String.valueOf(role(a) + 1)));
        }
        return out;
    }

    /** {phone, code, pwd, role 1-3}: a new institution, not yet certified (state -1), and its account. */
    JsonElement registerHospital(Req r) {
        String phone = r.s("phone");
        int type = r.i("role");
        if (type < 1 || type > 3) throw new Refused("1", "请选择机构类型");
        if (r.s("pwd").length() < 6) throw new Refused("1", "密码至少6位");
        if (!all(accounts, a -> s(a, "phone").equals(phone)).isEmpty()) throw new Refused("2", "该手机号已注册");
        checkSms(phone, r.s("code"));
        long institutionId = nextId++;
        institutions.add(obj("id", institutionId, "name", "", "state", -1, "menu", new JsonArray()));
        long id = nextId++;
        accounts.add(obj("id", id, "phone", phone, "username", phone, "password", r.s("pwd"), "role", type - 1,
                "institutionId", institutionId, "name", ""));
        return obj("id", String.valueOf(id), "state", "-1", "hospitalRole", String.valueOf(type));
    }

    /** {phone, code, pwd}: the new password of every account of the phone. */
    JsonElement resetAccountPassword(Req r) {
        List<JsonObject> list = all(accounts, a -> s(a, "phone").equals(r.s("phone")));
        if (list.isEmpty()) throw new Refused("2", "该手机号未注册");
        if (r.s("pwd").length() < 6) throw new Refused("1", "密码至少6位");
        checkSms(r.s("phone"), r.s("code"));
        for (JsonObject a : list) a.addProperty("password", r.s("pwd"));
        return null;
    }

    JsonElement accountClosure(Req r) {
        String id = s(r.me, "id");
        accounts.remove(r.me);
        tokens.values().removeIf(id::equals);
        return null;
    }

    // ---- 机构

    JsonElement hospitalAppInfo(Req r) {
        JsonObject me = r.me, inst = institution(me);
        return obj("id", s(me, "id"), "hospitalId", s(inst, "id"), "hospital", s(inst, "name"), "name", s(me, "name"),
                "phone", s(me, "phone"), "username", s(me, "username"), "role", role(me) + 1, "roleName", ROLE_NAMES[role(me)],
                "state", inst.get("state"), "hospitalHeadimg", s(inst, "headimg"), "address", s(inst, "address"),
                "vipType", s(inst, "vipType"), "vipExpire", s(inst, "vipExpire"), "versionName", s(inst, "versionName"));
    }

    JsonElement menuTree(Req r) {
        JsonObject inst = institution(r.me);
        return inst.has("menu") ? inst.get("menu") : new JsonArray();
    }

    JsonElement regStrip(Req r) {
        return new JsonPrimitive("1".equals(s(institution(r.me), "regStrip")) ? "1" : "0");
    }

    /** Counted from the institution's vouchers (orders, registrations, coupons...) and consultations. */
    JsonElement workbenchStatistics(Req r) {
        String inst = s(r.me, "institutionId"), today = LocalDate.now(ZONE).toString();
        List<JsonObject> v = all(vouchers, o -> s(o, "institutionId").equals(inst));
        long used = v.stream().filter(o -> s(o, "state").equals("used")).count();
        return obj("totalOrderNum", v.size(),
                "todayOrderNum", v.stream().filter(o -> s(o, "createtime").startsWith(today)).count(),
                "pendingOrdersNum", v.stream().filter(o -> s(o, "state").equals("valid")).count(),
                "todayRegistration", v.stream().filter(o -> s(o, "kind").equals("reg") && s(o, "createtime").startsWith(today)).count(),
                "todayToStoreNum", v.stream().filter(o -> s(o, "usedAt").startsWith(today)).count(),
                "todayConsultationNum", consultations.stream().filter(o -> s(o, "institutionId").equals(inst)
                        && s(o, "createtime").startsWith(today)).count(),
                "conversionRate", v.isEmpty() ? 0 : Math.round(used * 1000.0 / v.size()) / 10.0);
    }

    JsonElement wallet(Req r) {
        JsonObject inst = institution(r.me);
        return obj("totalPatient", all(patients, p -> s(p, "institutionId").equals(s(inst, "id"))).size(),
                "totalRevenue", inst.has("totalRevenue") ? inst.get("totalRevenue") : new JsonPrimitive(0),
                "accountBalance", inst.has("accountBalance") ? inst.get("accountBalance") : new JsonPrimitive(0));
    }

    JsonElement partnerPlan(Req r) {
        JsonObject inst = institution(r.me);
        return obj("partnerPlanState", inst.has("partnerPlanState") ? inst.get("partnerPlanState") : new JsonPrimitive(0));
    }

    /** A VIP order that stays unpaid: no payment can reach this server, so the institution's VIP state does not change. */
    JsonElement createVipOrder(Req r) {
        String no = "VIP" + nextId++;
        orders.add(obj("out_trade_no", no, "institutionId", s(r.me, "institutionId"), "state", "unpaid", "createtime", now()));
        return obj("out_trade_no", no, "prepayid", no, "package", "Sign=WXPay", "noncestr", newToken().substring(0, 16),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** createInterrogationOrder {out_trade_no, price}: an inquiry order's payment, kept unpaid as a VIP order is. */
    JsonElement createInterrogationOrder(Req r) {
        orders.add(obj("out_trade_no", r.s("out_trade_no"), "institutionId", s(r.me, "institutionId"), "price", r.s("price"), "state", "unpaid", "createtime", now()));
        return obj("out_trade_no", r.s("out_trade_no"), "prepayid", r.s("out_trade_no"), "package", "Sign=WXPay", "noncestr", newToken().substring(0, 16),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    JsonElement paymentStatus(Req r) {
        boolean known = orders.stream().anyMatch(o -> s(o, "out_trade_no").equals(r.s("out_trade_no"))
                && s(o, "institutionId").equals(s(r.me, "institutionId")));
        throw known ? new Refused("1", "订单未支付") : new Refused("2", "订单不存在");
    }

    /** The IM / call login of the account. */
    JsonElement hospitalConfig(Req r) {
        return obj("roomServiceSsign", obj("userID", "jg" + s(r.me, "id"), "userSig", newToken(), "sdkAppID", 0));
    }

    /** live/getConfig: the live show's login, the IM / call login of the account; no cloud storage (COS) here, so its keys are empty. */
    JsonElement liveConfig(Req r) {
        JsonObject o = hospitalConfig(r).getAsJsonObject();
        o.add("cosInfo", obj("bucket", "", "appId", "", "region", "", "secretId", ""));
        return o;
    }

    /** Writes off the institution's voucher of this kind whose id the request names under idKey. */
    JsonElement writeOff(Req r, String kind, String idKey) {
        JsonObject v = first(vouchers, o -> s(o, "id").equals(r.s(idKey)) && s(o, "kind").equals(kind));
        if (v == null) throw new Refused("2", "凭证不存在");
        if (!s(v, "institutionId").equals(s(r.me, "institutionId"))) throw new Refused("11", "非本机构订单无法核销");
        switch (s(v, "state")) {
            case "cancelled":
                throw new Refused("12", "订单已取消，无法核销");
            case "voided":
                throw new Refused("13", "订单已作废，无法核销");
            case "used":
                throw new Refused("14", "该凭证已核销");
        }
        v.addProperty("state", "used");
        v.addProperty("usedAt", now());
        return null;
    }

    JsonElement expertList(Req r) {
        List<JsonObject> list = all(experts, e -> s(e, "name").contains(r.s("name")) && same(e, r, "title")
                && same(e, r, "professional") && same(e, r, "province"));
        return obj("curPage", r.s("curPage"), "pageData", page(list, r.i("curPage"), r.i("pageSize")));
    }

    JsonElement patientList(Req r) {
        String q = r.s("query");
        List<JsonObject> list = all(patients, p -> s(p, "institutionId").equals(s(r.me, "institutionId"))
                && (s(p, "name").contains(q) || s(p, "telephone").contains(q)));
        return obj("pageData", page(list, r.i("pageNum"), r.i("pageSize")));
    }

    /** {doctor_id, patient_id}: the consultation's room id. */
    JsonElement createConsultation(Req r) {
        if (byId(experts, r.s("doctor_id")) == null) throw new Refused("2", "专家不存在");
        JsonObject patient = byId(patients, r.s("patient_id"));
        if (patient == null || !s(patient, "institutionId").equals(s(r.me, "institutionId"))) throw new Refused("2", "患者不存在");
        String room = String.valueOf(nextId++);
        consultations.add(obj("roomId", room, "doctor_id", r.s("doctor_id"), "patient_id", r.s("patient_id"),
                "institutionId", s(r.me, "institutionId"), "createtime", now()));
        return new JsonPrimitive(room);
    }

    /** {sno, a1..e1 (right eye), a2..e2 (left eye) each {x, y}}: the report chart of this person. */
    JsonElement createContrast(Req r) throws IOException {
        if (r.s("sno").isEmpty()) throw new Refused("1", "缺少身份证号");
        contrastCharts.put(r.s("sno"), save(Pictures.contrastChart(r.json), ".png"));
        return null;
    }

    JsonElement contrast(Req r) {
        String name = contrastCharts.get(r.s("sno"));
        return name == null ? new JsonObject() : obj("image", url(r, name));
    }

    // ---- 文件

    /** Keeps the multipart part "file" (narrowed to width when it is a wider picture) and answers its URL. */
    JsonElement upload(Req r, int width) throws IOException {
        Part part = r.files.containsKey("file") ? r.files.get("file") : r.files.values().stream().findFirst().orElse(null);
        if (part == null) throw new Refused("1", "没有收到文件");
        Matcher ext = Pattern.compile("\\.[A-Za-z0-9]{1,8}$").matcher(part.filename);
        byte[] bytes = width > 0 ? Pictures.narrow(part.bytes, width) : part.bytes;
        return new JsonPrimitive(url(r, save(bytes, ext.find() ? ext.group().toLowerCase() : "")));
    }

    private String save(byte[] bytes, String ext) throws IOException {
        String name = "f" + nextId++ + ext;
        Files.write(files.resolve(name), bytes);
        return name;
    }

    private static String url(Req r, String name) {
        return "http://" + r.host + "/files/" + name;
    }

    // ---- 问诊订单与聊天、邀请码、版本、报告，文字识别与语言模型的替身

    /** getIsQuickDiagnosis: "1" when the institution's menu has 快速接诊 (id 8). */
    JsonElement quickDiagnosis(Req r) {
        JsonArray menu = institution(r.me).has("menu") ? institution(r.me).getAsJsonArray("menu") : new JsonArray();
        return new JsonPrimitive(first(menu, m -> s(m, "id").equals("8")) != null ? "1" : "0");
    }

    /** {code}: no code extends an institution's period of use, so every code is refused and the term stays. */
    JsonElement redeemInvitationCode(Req r) {
        throw new Refused("11", "邀请码无效");
    }

    /**
     * getOrderInformation {orderId}: the order with its doctor (name, title | professional, hospital), its patient and its
     * booked time, of the account's institution; status -1 unpaid (state -2), else 0 paid, with state as it stands.
     */
    JsonElement orderInformation(Req r) {
        JsonObject o = first(inquiryOrders, x -> s(x, "id").equals(r.s("orderId")) && s(x, "institutionId").equals(s(r.me, "institutionId")));
        if (o == null) throw new Refused("2", "订单不存在");
        JsonObject p = byId(patients, s(o, "patientId")), inst = institution(r.me);
        JsonObject user = byId(users, s(o, "userId"));
        JsonObject doc = byId(experts, s(o, "doctorUid")), time = byId(inquiryTimes, s(o, "timeId"));
        if (doc == null) doc = new JsonObject();
        if (time == null) time = new JsonObject();
        return obj("id", s(o, "id"), "type", o.get("type"), "status", "-2".equals(s(o, "state")) ? -1 : 0, "state", o.get("state"), "total", s(o, "total"),
                "vip_price", o.get("vipPrice"), "title", ORDER_TITLES[o.get("type").getAsInt()], "patient_name", p == null ? "" : s(p, "name"), "name", s(doc, "name"),
                "headimg", s(doc, "headimg"), "doctorTitle", s(doc, "title"), "professional", s(doc, "professional"), "hospital", s(doc, "hospital"),
                "appointment_date", s(o, "appointDate"), "start_time", s(time, "startTime"), "end_time", s(time, "endTime"),
                "consultationsHosHeadImg", s(inst, "headimg"),
                "sex", p == null ? "" : sex(p), "age", p == null ? "" : s(p, "age"), "symptom", s(o, "symptom"),
                "describe", s(o, "describe"), "allergy", s(o, "allergy"), "anamnesis", s(o, "anamnesis"), "photos", "",
                "phone", user == null ? "" : s(user, "phone"), "username_doc", s(o, "doctorUid"), "doctor_uid", s(o, "doctorUid"),
                "consultationsHospital", s(inst, "name"), "time", s(o, "createtime"), "medical_advice", 0);
    }

    /** getConfigUser {type}: the doctor the seed configures for that kind of inquiry. */
    JsonElement configUser(Req r) {
        if (!configUsers.has(r.s("type"))) throw new Refused("2", "未配置问诊医生");
        return obj("uid", configUsers.get(r.s("type")).getAsString());
    }

    /** countHospitalVideoOrders {hospitalId}: the institution's unfinished video orders (types 8, 9) with that doctor. */
    JsonElement countVideoOrders(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : all(inquiryOrders, x -> s(x, "institutionId").equals(s(r.me, "institutionId"))
                && s(x, "doctorUid").equals(r.s("hospitalId")) && (s(x, "type").equals("8") || s(x, "type").equals("9"))
                && s(x, "state").equals("0"))) {
            out.add(s(o, "id"));
        }
        return out;
    }

    /** order/V2/countUserOrders {doctorId}: the institution's orders with that doctor waiting for payment (-1) or under way (0). */
    JsonElement countUserOrders(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : all(inquiryOrders, x -> s(x, "institutionId").equals(s(r.me, "institutionId"))
                && s(x, "doctorUid").equals(r.s("doctorId")) && (s(x, "state").equals("-1") || s(x, "state").equals("0")))) {
            out.add(s(o, "id"));
        }
        return out;
    }

    /** listUserArchive {userId}: the institution's patients of that user, sex "1" male or "2" female. */
    JsonElement listUserArchive(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : all(patients, x -> s(x, "userId").equals(r.s("userId")) && s(x, "institutionId").equals(s(r.me, "institutionId")))) {
            JsonArray labels = new JsonArray();
            if (p.has("labels")) for (JsonElement l : p.getAsJsonArray("labels")) labels.add(obj("name", l.getAsString()));
            out.add(obj("id", s(p, "id"), "name", s(p, "name"), "sex", sex(p), "age", s(p, "age"), "labelList", labels));
        }
        return out;
    }

    /** getUserConsultationAurora {userAurora, consultationAurora}: the open online talk of the institution with that user, or none. */
    JsonElement consultationAurora(Req r) {
        JsonObject t = first(talks, x -> s(x, "institutionId").equals(s(r.me, "institutionId")) && s(x, "state").equals("1")
                && s(x, "userId").equals(r.s("consultationAurora")));
        return t == null ? null : obj("id", s(t, "id"), "type", t.get("type"), "state", t.get("state"),
                "doctorAurora", r.s("userAurora"), "hospitalAurora", r.s("userAurora"), "hospitalId", s(r.me, "institutionId"));
    }

    /** getNewDocortAndPatientById.php {jgusername (the user), jgusername2 (me)}: the latest order of that user with the institution. */
    JsonElement orderOfChat(Req r) {
        List<JsonObject> list = all(inquiryOrders, x -> s(x, "institutionId").equals(s(r.me, "institutionId")) && s(x, "userId").equals(r.s("jgusername")));
        if (list.isEmpty()) throw new Refused("2", "没有问诊订单");
        JsonObject o = list.get(list.size() - 1), p = byId(patients, s(o, "patientId"));
        return obj("type", o.get("type"), "medical_advice", 0, "state", s(o, "state"), "order_id", s(o, "id"),
                "jg_doctor", r.s("jgusername2"), "doctor_uid", s(o, "doctorUid"), "total", s(o, "total"),
                "name", p == null ? "" : s(p, "name"), "patient_name", p == null ? "" : s(p, "name"), "sex", p == null ? "" : sex(p),
                "age", p == null ? "" : s(p, "age"), "symptom", s(o, "symptom"), "describe", s(o, "describe"),
                "allergy", s(o, "allergy"), "anamnesis", s(o, "anamnesis"), "photos", "");
    }

    /**
     * getNewInterrogationList {type 1 图文, 2 电话, 3 视频; state (-1 waiting, 0 under way, 1 ended) or status (4 cancelled);
     * pageNum, pageSize}: the institution's inquiry orders of that kind, newest first, with their patient.
     */
    JsonElement interrogationList(Req r) {
        String kind = ORDER_TITLES[r.i("type")];
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(inquiryOrders, x -> s(x, "institutionId").equals(s(r.me, "institutionId"))
                && ORDER_TITLES[x.get("type").getAsInt()].endsWith(kind) && same(x, r, "state") && same(x, r, "status"))) {
            JsonObject p = byId(patients, s(o, "patientId"));
            if (p == null) p = new JsonObject();
            list.add(0, obj("order_id", s(o, "id"), "username_pat", s(o, "userId"), "name", s(p, "name"), "sex", "1".equals(sex(p)) ? "男" : "女",
                    "age", s(p, "age"), "symptom", s(o, "symptom"), "state", o.get("state"), "status", o.has("status") ? o.get("status") : null,
                    "cancel_reason", s(o, "cancelReason"), "medicalAdvice", 0, "createtime", s(o, "createtime"), "updatetime", s(o, "createtime")));
        }
        return obj("totalNum", list.size(), "pageData", page(list, r.i("pageNum"), r.i("pageSize")));
    }

    /**
     * hospital/createConsultingHospital {userId, userAurora, hospitalAurora ("jg" + account id, the institution's IM user),
     * source}: an open online talk of the user (by IM id) with that institution, the one already open if any; answers its id.
     */
    JsonElement createConsultingHospital(Req r) {
        JsonObject h = byId(accounts, r.s("hospitalAurora").replaceFirst("^jg", ""));
        if (h == null || !r.s("hospitalAurora").startsWith("jg") || role(h) > 2) throw new Refused("2", "机构不存在");
        JsonObject t = first(talks, x -> s(x, "institutionId").equals(s(h, "institutionId")) && s(x, "state").equals("1")
                && s(x, "userId").equals(r.s("userAurora")));
        if (t == null) {
            t = obj("id", String.valueOf(nextId++), "type", 1, "state", 1, "institutionId", s(h, "institutionId"), "userId", r.s("userAurora"),
                    "source", r.s("source"));
            talks.add(t);
        }
        return new JsonPrimitive(s(t, "id"));
    }

    /** pushWxMessage {userId}: no WeChat here, so the notice to the user is printed on the output. */
    JsonElement pushWxMessage(Req r) {
        JsonObject user = byId(users, r.s("userId"));
        if (user == null) throw new Refused("2", "用户不存在");
        System.out.println("[微信通知] " + s(user, "phone") + " 收到来自 " + s(institution(r.me), "name") + " 的消息提醒");
        return null;
    }

    /** checkUpdate {appType}: the seed's latest release of that app type (of any type when none is named). */
    JsonElement checkUpdate(Req r) {
        JsonObject latest = null;
        for (JsonObject v : all(releases, x -> r.s("appType").isEmpty() || s(x, "appType").equals(r.s("appType")))) {
            if (latest == null || v.get("version").getAsInt() > latest.get("version").getAsInt()) latest = v;
        }
        if (latest == null) throw new Refused("2", "没有版本信息");
        return obj("appversion", s(latest, "appversion"), "version", s(latest, "version"), "link", s(latest, "link"), "info", s(latest, "info"));
    }

    /**
     * /node/ocr/json/ {imgurl, type}: no text-recognition service can be had here, so this stand-in reads no text and
     * finds no values; it answers the shape each type's bean reads (type "" refraction r/l {s, c, a}; yy {yyr, yyl}).
     */
    JsonElement ocrJson(Req r) {
        if ("yy".equals(r.s("type"))) return obj("yyr", "", "yyl", "");
        if (!r.s("type").isEmpty()) return new JsonObject();
        return obj("r", obj("s", "", "c", "", "a", ""), "l", obj("s", "", "c", "", "a", ""));
    }

    /** /ocrapi/ {img, compress}: the ID-card recognition stand-in; it reads no text, so the list of text lines is empty. */
    JsonElement ocrApi(Req r) {
        return new JsonArray();
    }

    /** ai/ali/prompt {type, sno, text, picture_url}: a new key of the request, which the app keeps for its report; it is
        also kept as the report key of the account's student of that sno (getArchiveForm2's sight_img_key). */
    JsonElement aiPrompt(Req r) {
        String key = String.valueOf(nextId++);
        for (JsonObject school : mySchools(r.me)) {
            for (JsonObject st : all(school.getAsJsonArray("students"), o -> s(o, "sno").equals(r.s("sno")))) st.addProperty("sight_img_key", key);
        }
        return new JsonPrimitive(key);
    }

    /** ai/ali/promptSync {text}: no language model can be had here; this stand-in writes no reading, so output.text is empty. */
    JsonElement aiPromptSync(Req r) {
        return obj("output", obj("text", ""));
    }

    /** ai/ali/text {id}: the reading of a report; none is written here (see aiPromptSync), so aiResult is empty. */
    JsonElement aiText(Req r) {
        return obj("id", r.s("id"), "aiResult", "");
    }

    private static String sex(JsonObject patient) {
        return "1".equals(s(patient, "sex")) ? "1" : "2";
    }

    // ---- 网页打开的页面：用户行为、在线专家、问诊时间与订单、话题、排行、日报、直播、服务套餐

    /** createUserBehavior {hospitalId, viewId, viewType, source, type, url}: kept with the account and the time. */
    JsonElement createUserBehavior(Req r) {
        JsonObject b = obj("accountId", s(r.me, "id"), "createtime", now());
        for (String key : new String[]{"hospitalId", "viewId", "viewType", "source", "type", "url"}) b.addProperty(key, r.s(key));
        behaviors.add(b);
        return null;
    }

    /** expertOnlineList {curPage, pageSize, keyword, province, professional, title}: the experts, current_state "0" online. */
    JsonElement expertOnlineList(Req r) {
        List<JsonObject> list = all(experts, e -> same(e, r, "province") && same(e, r, "professional") && same(e, r, "title")
                && (s(e, "name") + s(e, "hospital") + s(e, "specialty")).contains(r.s("keyword")));
        return obj("curPage", Math.max(r.i("curPage"), 1), "pageData", page(list, r.i("curPage"), r.i("pageSize")));
    }

    /** getDoctorInquiryTime {doctorId, type}: the doctor's weekly times of that type on the next seven days, less the orders booked. */
    JsonElement doctorInquiryTime(Req r) {
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now(ZONE);
        for (int d = 0; d < 7; d++) {
            LocalDate day = today.plusDays(d);
            for (JsonObject t : all(inquiryTimes, x -> s(x, "doctorUid").equals(r.s("doctorId")) && s(x, "type").equals(r.s("type"))
                    && x.get("week").getAsInt() == day.getDayOfWeek().getValue())) {
                long booked = all(inquiryOrders, o -> s(o, "timeId").equals(s(t, "id")) && s(o, "appointDate").equals(day.toString())).size();
                out.add(obj("id", s(t, "id"), "date", day.toString(), "week", s(t, "week"), "startTime", s(t, "startTime"),
                        "endTime", s(t, "endTime"), "availableNumber", Math.max(t.get("number").getAsInt() - booked, 0)));
            }
        }
        return out;
    }

    /** getUserInquiryOrderList {state (-3 all), pageNum, pageSize}: the institution's inquiry orders with their doctor and patient. */
    JsonElement userInquiryOrders(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(inquiryOrders, x -> s(x, "institutionId").equals(s(r.me, "institutionId"))
                && (r.s("state").equals("-3") || s(x, "state").equals(r.s("state"))))) {
            JsonObject doc = byId(experts, s(o, "doctorUid")), p = byId(patients, s(o, "patientId")), inst = institution(r.me);
            if (doc == null) doc = new JsonObject();
            if (p == null) p = new JsonObject();
            list.add(obj("id", s(o, "id"), "order_id", s(o, "id"), "type", o.get("type"), "state", o.get("state"), "status", o.get("state"),
                    "evaluate", o.has("evaluate") ? o.get("evaluate") : new JsonPrimitive(0), "total", s(o, "total"),
                    "doctor_uid", s(o, "doctorUid"), "username_doc", s(o, "doctorUid"), "name", s(doc, "name"), "headimg", s(doc, "headimg"),
                    "professional", s(doc, "professional"), "hospital", s(doc, "hospital"), "consultationsHospital", s(inst, "name"),
                    "consultationsHosHeadImg", s(inst, "headimg"), "symptom", s(o, "symptom"), "patientName", s(p, "name"),
                    "age", s(p, "age"), "sex", p.has("sex") ? Integer.parseInt(sex(p)) : 1, "createtime", s(o, "createtime")));
        }
        Collections.reverse(list);
        return obj("totalNum", list.size(), "pageData", page(list, r.i("pageNum"), r.i("pageSize")));
    }

    /** getTopicList.php {category, curPage, pageSize}: the seed's topics of the category, newest first. */
    JsonElement topicList(Req r) {
        List<JsonObject> list = all(topics, t -> same(t, r, "category"));
        list.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        int size = r.i("pageSize") > 0 ? r.i("pageSize") : 20;
        return obj("totalPageNum", (list.size() + size - 1) / size, "pageData", page(list, r.i("curPage"), size));
    }

    JsonElement topicAd(Req r) {
        return topicAd;
    }

    /**
     * awardRanking.php {type: 1 this week, 0 in all}: the accounts ranked by their points, one for each student result and
     * vision screening they uploaded; Lv is one more per ten points. The asker's own row goes beside data as meData.
     */
    JsonElement awardRanking(Req r) {
        String since = "1".equals(r.s("type")) ? LocalDate.now(ZONE).minusDays(6).toString() : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            long points = points(a, since);
            rows.add(obj("id", s(a, "id"), "nickname", s(a, "name"), "headimgurl", s(a, "headimgurl"), "moneys", points,
                    "honour", String.valueOf(1 + points / 10)));
        }
        rows.sort((a, b) -> Long.compare(b.get("moneys").getAsLong(), a.get("moneys").getAsLong()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", String.valueOf(i + 1));
            if (s(rows.get(i), "id").equals(s(r.me, "id"))) r.top.add("meData", rows.get(i));
            out.add(rows.get(i));
        }
        return out;
    }

    /** The account's points since that day ("" in all): one for each student result and vision screening it uploaded. */
    private long points(JsonObject a, String since) {
        return records.stream().filter(o -> s(o, "accountId").equals(s(a, "id")) && s(o, "createtime").compareTo(since) >= 0)
                .mapToInt(o -> o.getAsJsonArray("archives").size()).sum()
                + visionScreens.stream().filter(o -> s(o, "screenerId").equals(s(a, "id")) && s(o, "state").equals("1")
                && s(o, "createTime").compareTo(since) >= 0).count();
    }

    /**
     * getV3DayReport.php: the day's report of the institution's students, from the results kept: sum checked today,
     * waits with no result yet, warns whose naked vision is below 5.0; indicial the share with normal vision (%),
     * basecares the students checked in all (also as summaryData, which the home report reads).
     */
    JsonElement dayReport(Req r) {
        String today = LocalDate.now(ZONE).toString();
        int sum = 0, waits = 0, warns = 0, checked = 0;
        for (JsonObject school : mySchools(r.me)) {
            for (JsonElement e : school.getAsJsonArray("students")) {
                JsonObject res = results.get(s(e.getAsJsonObject(), "archive_id"));
                if (res == null || !any(res, "ly_left", "ly_right")) {
                    waits++;
                    continue;
                }
                checked++;
                if (s(res, "updatetime").startsWith(today)) sum++;
                Double left = wufen(s(res, "ly_left")), right = wufen(s(res, "ly_right"));
                if (left != null && left < 5 - 1e-4 || right != null && right < 5 - 1e-4) warns++;
            }
        }
        String indicial = percent(checked - warns, checked);
        return obj("sum", String.valueOf(sum), "waits", waits, "warns", String.valueOf(warns), "indicial", indicial,
                "basecares", String.valueOf(checked), "summaryData", obj("indicial", indicial, "basecares", String.valueOf(checked),
                        "advise", warns > 0 ? warns + "人视力异常，请及时复查" : ""));
    }

    /** live/getLive {id}: the seed's live show with its expert (status 0 live, 1 not begun, 2 ended; state 0 open). */
    JsonElement live(Req r) {
        JsonObject l = byId(lives, r.s("id"));
        if (l == null) throw new Refused("2", "直播不存在");
        JsonObject doc = byId(experts, s(l, "expertId")), out = l.deepCopy();
        if (doc == null) doc = new JsonObject();
        for (String[] k : new String[][]{{"userid", "uid"}, {"name", "name"}, {"headImg", "headimg"}, {"doctorTitle", "title"},
                {"hospital", "hospital"}, {"professional", "professional"}}) {
            out.addProperty(k[0], s(doc, k[1]));
        }
        out.addProperty("noticeId", s(l, "id"));
        return out;
    }

    /** live/getLiveDetail {noticeId}: the live show a start notice names (its id), as live/getLive. */
    JsonElement liveDetail(Req r) {
        r.p.put("id", r.s("noticeId"));
        return live(r);
    }

    /** doctor/listLiveGoods {liveId}: the goods sold in the live show, in the fields of the product list. */
    JsonElement liveGoods(Req r) {
        if (byId(lives, r.s("liveId")) == null) throw new Refused("2", "直播不存在");
        return obj("pageData", page(all(liveGoods, g -> s(g, "liveId").equals(r.s("liveId"))), r.i("pageNum"), r.i("pageSize")));
    }

    /** live/getChatRecord {noticeId (the live's id), pageNum, pageSize}: the live show's chat records, oldest first, each
        with its sender's id, name and avatar. */
    JsonElement chatRecords(Req r) {
        if (byId(lives, r.s("noticeId")) == null) throw new Refused("2", "直播不存在");
        return obj("pageData", page(all(liveChats, c -> s(c, "liveId").equals(r.s("noticeId"))), r.i("pageNum"), r.i("pageSize")));
    }

    /** account/listGift: the gifts a viewer can send, with their price in gold coins. */
    JsonElement gifts(Req r) {
        return gifts;
    }

    /** account/listGiftRecharge: the gold-coin packages (price in yuan, coins and coins given on top); buying one is not served. */
    JsonElement giftRecharges(Req r) {
        return giftRecharges;
    }

    /** account/getUserGoldCoins: the account's gold coins; none are sold here, so only a seeded balance counts. */
    JsonElement goldCoins(Req r) {
        return new JsonPrimitive(r.me.has("goldCoins") ? s(r.me, "goldCoins") : "0");
    }

    /** getComboInfo.php {combo_id}: the service package's introduction. */
    JsonElement comboInfo(Req r) {
        JsonObject c = combo(r);
        return obj("brief", s(c, "brief"), "feature", s(c, "feature"), "harm", s(c, "harm"), "scope", s(c, "scope"), "symptom", s(c, "symptom"));
    }

    /** getComboQuestions.php {combo_id}: the package's questions and answers. */
    JsonElement comboQuestions(Req r) {
        return combo(r).get("questions");
    }

    private JsonObject combo(Req r) {
        JsonObject c = byId(combos, r.s("combo_id"));
        if (c == null) throw new Refused("2", "套餐不存在");
        return c;
    }

    // ---- 入校筛查

    JsonElement appUserInfo(Req r) {
        return obj("isrecheckopen", s(r.me, "isrecheckopen"));
    }

    /** getScreenPlanSchoolList: the screening plans of the institution's schools, for the screener to pick one. */
    JsonElement schoolList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject school : mySchools(r.me)) {
            for (JsonElement e : school.getAsJsonArray("plans")) {
                JsonObject plan = e.getAsJsonObject();
                out.add(obj("plan_id", s(plan, "id"), "plan_name", s(plan, "name"), "plan_type", s(plan, "plan_type"),
                        "ver", s(plan, "ver"), "school_id", s(school, "id"), "school", s(school, "name"),
                        "fuyou_type", plan.has("fuyou_type") ? plan.get("fuyou_type") : new JsonPrimitive(1)));
            }
        }
        return out;
    }

    /**
     * getArchiveAddList {plan_id, school_id}: the plan's student archives, the school's roster and those added under
     * the plan (grade and class also as village and buildingnumber), which the screener downloads.
     */
    JsonElement archiveList(Req r) {
        JsonObject school = school(r);
        String plan = s(plan(school, r.s("plan_id")), "id");
        JsonArray out = new JsonArray();
        for (JsonObject st : students(school, plan)) out.add(view(st, school));
        return out;
    }

    /** getArchiveForm2 {id}: the account's student archive of that id with its kept results and its report key. */
    JsonElement archive(Req r) {
        JsonObject[] found = student(r.me, r.s("id"));
        JsonObject out = view(found[1], found[0]);
        results.getOrDefault(r.s("id"), new JsonObject()).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        out.addProperty("sight_img_key", s(found[1], "sight_img_key"));
        return out;
    }

    JsonElement screenProgram(Req r) {
        return plan(school(r), r.s("plan_id")).get("items");
    }

    JsonElement envQuestionnaire(Req r) {
        String id = s(institution(r.me), "envQuestionnaireId");
        return new JsonPrimitive(id.isEmpty() ? "-1" : id);
    }

    /** One student's results (saveFirstSurvey, doctorUpdateArchive, editArchiveBiometerById...): archive_id or id. */
    JsonElement saveResult(Req r) {
        String archiveId = r.s("archive_id").isEmpty() ? r.s("id") : r.s("archive_id");
        JsonObject school = student(r.me, archiveId)[0];
        JsonObject fields = r.json;
        if (fields.size() == 0) {
            for (Map.Entry<String, String> e : r.p.entrySet()) fields.addProperty(e.getKey(), e.getValue());
        }
        JsonObject record = record(r.me, r.s("record_id"), school, r.s("plan_id"));
        keep(archiveId, fields, record);
        return obj("record_id", s(record, "id"));
    }

    /** saveArchiveRecordInformation {record {plan_id, school_id}, infolist [rows]}: all rows or none. */
    JsonElement saveResultList(Req r) {
        JsonArray list = r.json.getAsJsonArray("infolist");
        if (list == null || list.size() == 0) throw new Refused("1", "没有要保存的数据");
        JsonObject school = null;
        for (JsonElement e : list) school = student(r.me, s(e.getAsJsonObject(), "archive_id"))[0];
        JsonObject head = r.json.has("record") ? r.json.getAsJsonObject("record") : new JsonObject();
        JsonObject record = record(r.me, "", school, s(head, "plan_id"));
        for (JsonElement e : list) keep(s(e.getAsJsonObject(), "archive_id"), e.getAsJsonObject(), record);
        return obj("record_id", s(record, "id"));
    }

    /** editArchiveChildList {childlist [rows]}: the 0-6 children's results (Zero2SixBean rows by archive_id), all or none. */
    JsonElement saveChildList(Req r) {
        JsonArray list = r.json.getAsJsonArray("childlist");
        if (list == null || list.size() == 0) throw new Refused("1", "没有要保存的数据");
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonElement e : list) found.add(child(r.me, s(e.getAsJsonObject(), "archive_id")));
        JsonObject record = record(r.me, "", found.get(0)[0], "");
        for (int i = 0; i < list.size(); i++) keep(s(found.get(i)[1], "archive_id"), list.get(i).getAsJsonObject(), record);
        return obj("record_id", s(record, "id"), "count", list.size());
    }

    /** {school, student} of an archive id, or of the ID number a child added on the phone is still keyed by. */
    private JsonObject[] child(JsonObject me, String id) {
        for (JsonObject school : mySchools(me)) {
            JsonObject st = first(school.getAsJsonArray("students"), o -> s(o, "archive_id").equals(id) || s(o, "sno").equals(id));
            if (st != null) return new JsonObject[]{school, st};
        }
        throw new Refused("2", "档案不存在：" + id);
    }

    /** updateEyeSightArchiveReport {ids [archive ids]}: marks the reports of those students made from their kept results. */
    JsonElement makeReports(Req r) {
        JsonArray ids = r.json.getAsJsonArray("ids");
        if (ids == null || ids.size() == 0) throw new Refused("1", "没有要生成报告的档案");
        int made = 0;
        for (JsonElement id : ids) {
            student(r.me, id.getAsString());
            JsonObject res = results.get(id.getAsString());
            if (res != null) {
                res.addProperty("report_time", now());
                made++;
            }
        }
        return obj("count", made);
    }

    /** {datafile (URL of an uploaded text file, one comma-separated line per student), plan_id}: all lines or none. */
    JsonElement saveSightList(Req r) throws IOException {
        String datafile = r.s("datafile");
        Path file = file(datafile.substring(datafile.lastIndexOf('/') + 1));
        if (file == null) throw new Refused("2", "数据文件不存在");
        List<String[]> rows = new ArrayList<>();
        JsonObject school = null;
        for (String line : new String(Files.readAllBytes(file), StandardCharsets.UTF_8).split("\n")) {
            line = line.replace("\r", "").trim();
            if (line.isEmpty()) continue;
            String[] cols = line.split(",", -1);
            school = student(r.me, cols[0].trim())[0];
            rows.add(cols);
        }
        if (rows.isEmpty()) throw new Refused("1", "没有要保存的数据");
        JsonObject record = record(r.me, "", school, r.s("plan_id"));
        for (String[] cols : rows) {
            JsonObject fields = new JsonObject();
            for (int i = 1; i < Math.min(cols.length, SIGHT_COLUMNS.length); i++) fields.addProperty(SIGHT_COLUMNS[i], cols[i].trim());
            keep(cols[0].trim(), fields, record);
        }
        return obj("record_id", s(record, "id"), "count", rows.size());
    }

    /** createArchiveAdd: one new student archive of the plan (the existing one when the school has its sno). */
    JsonElement createArchive(Req r) {
        JsonObject school = school(r);
        String plan = s(plan(school, r.s("plan_id")), "id");
        if (r.s("name").isEmpty() || r.s("sno").isEmpty()) throw new Refused("1", "请填写姓名和档案编号");
        JsonObject st = addStudent(school, plan, r.json);
        return obj("archive_id", s(st, "archive_id"), "fno", s(st, "fno"));
    }

    /** appInsertEyeSightArchive {plan_id, school_id, infolist}: the archives made, by the sno the app sent. */
    JsonElement insertArchives(Req r) {
        JsonObject school = school(r);
        String plan = s(plan(school, r.s("plan_id")), "id");
        JsonArray made = new JsonArray(), failed = new JsonArray();
        JsonArray list = r.json.has("infolist") ? r.json.getAsJsonArray("infolist") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject row = e.getAsJsonObject();
            if (s(row, "name").isEmpty() || s(row, "sno").isEmpty()) {
                failed.add(obj("sno", s(row, "sno"), "msg", "姓名或编号为空"));
            } else {
                made.add(obj("sno", s(row, "sno"), "archive_id", addStudent(school, plan, row).get("archive_id")));
            }
        }
        return obj("successlist", made, "errorlist", failed);
    }

    /** The screener's upload records, newest first: {school_id, plan_id, pageNum, pageSize}. */
    JsonElement uploadRecords(Req r) {
        List<JsonObject> mine = records.stream().filter(o -> s(o, "accountId").equals(s(r.me, "id"))
                && (r.s("school_id").isEmpty() || s(o, "school_id").equals(r.s("school_id")))
                && (r.s("plan_id").isEmpty() || s(o, "plan_id").isEmpty() || s(o, "plan_id").equals(r.s("plan_id"))))
                .map(o -> obj("id", s(o, "id"), "school", s(o, "school"), "school_id", s(o, "school_id"),
                        "createtime", s(o, "createtime"), "number", String.valueOf(o.getAsJsonArray("archives").size())))
                .collect(Collectors.toList());
        Collections.reverse(mine);
        return obj("totalNum", mine.size(), "pageData", page(mine, r.i("pageNum"), r.i("pageSize")));
    }

    /**
     * Per school of the plan (plan_id or id): students, screened, re-screened (the "2" and "_fc" fields), the 5% to
     * re-screen, and the error rate of the re-screens as the app's CompareUtil and re-screen checks count an error:
     * vision off by more than one line (0.1 on the five-point scale, decimal values converted), sphere or cylinder
     * by more than 0.50 D (999, not measurable, not compared), height by more than 0.5 cm, weight by more than 0.1 kg.
     * percent is the re-screen standard (5) that the app shows against the re-screen rate.
     */
    JsonElement recheckAnalysis(Req r) {
        String planId = r.s("plan_id").isEmpty() ? r.s("id") : r.s("plan_id");
        JsonArray rows = new JsonArray();
        for (JsonObject school : mySchools(r.me)) {
            if (first(school.getAsJsonArray("plans"), p -> s(p, "id").equals(planId)) == null) continue;
            int sum = 0, checked = 0, rechecked = 0, wrong = 0;
            for (JsonObject st : students(school, planId)) {
                sum++;
                JsonObject res = results.get(s(st, "archive_id"));
                if (res == null) continue;
                if (any(res, "ly_left", "ly_right", "dj_left", "dj_right", "qj_l", "qj_r", "zj_l", "zj_r", "height2", "weight2")) checked++;
                if (any(res, "ly_left2", "ly_right2", "dj_left2", "dj_right2", "qj_l2", "qj_r2", "zj_l2", "zj_r2", "height2_fc", "weight2_fc")) {
                    rechecked++;
                    boolean off = false;
                    for (String k : new String[]{"ly_left", "ly_right", "dj_left", "dj_right"}) off |= off(wufen(s(res, k)), wufen(s(res, k + "2")), 0.1);
                    for (String k : new String[]{"qj_l", "qj_r", "zj_l", "zj_r"}) off |= off(diopter(s(res, k)), diopter(s(res, k + "2")), 0.5);
                    off |= off(number(s(res, "height2")), number(s(res, "height2_fc")), 0.5);
                    off |= off(number(s(res, "weight2")), number(s(res, "weight2_fc")), 0.1);
                    if (off) wrong++;
                }
            }
            String start = records.stream().filter(o -> s(o, "school_id").equals(s(school, "id")))
                    .map(o -> s(o, "createtime").substring(0, 10)).min(String::compareTo).orElse("");
            rows.add(obj("school_id", s(school, "id"), "school", s(school, "name"), "school_sum", String.valueOf(sum),
                    "school_check", checked, "school_needcheck", String.valueOf((checked * RECHECK_PERCENT + 99) / 100),
                    "school_recheck", String.valueOf(rechecked), "school_fc_lv", percent(rechecked, checked),
                    "school_mis_lv", percent(wrong, rechecked), "percent", String.valueOf(RECHECK_PERCENT), "school_checkdate", start));
        }
        return obj("totalNum", rows.size(), "pageData", rows);
    }

    /** editScreeningById.php {id, nickname, headimgurl, hospital}: the screener's own profile. */
    JsonElement editScreener(Req r) {
        if (!r.s("id").isEmpty() && !r.s("id").equals(s(r.me, "id"))) throw new Refused("11", "无权修改他人资料");
        if (!r.s("nickname").isEmpty()) r.me.addProperty("name", r.s("nickname"));
        r.me.addProperty("headimgurl", r.s("headimgurl"));
        if (!r.s("hospital").isEmpty()) r.me.addProperty("hospital", r.s("hospital"));
        return null;
    }

    // ---- 自由筛查

    JsonElement screenerInfo(Req r) {
        return obj("id", s(r.me, "id"), "name", s(r.me, "name"), "username", s(r.me, "username"));
    }

    JsonElement visionStatistics(Req r) {
        String today = LocalDate.now(ZONE).toString();
        List<JsonObject> mine = myScreens(r.me);
        return obj("totalNum", String.valueOf(mine.size()),
                "screenNum", String.valueOf(mine.stream().filter(o -> s(o, "createTime").startsWith(today) && s(o, "state").equals("1")).count()),
                "noScreenNum", String.valueOf(mine.stream().filter(o -> s(o, "createTime").startsWith(today) && s(o, "state").equals("0")).count()));
    }

    /** {userId} from the person's QR code: a new screening of that person. */
    JsonElement createVisionScreen(Req r) {
        JsonObject user = byId(users, r.s("userId"));
        if (user == null) throw new Refused("2", "用户不存在");
        String id = String.valueOf(nextId++);
        visionScreens.add(obj("id", id, "screenerId", s(r.me, "id"), "userId", s(user, "id"), "phone", s(user, "phone"),
                "createTime", now(), "state", 0));
        return new JsonPrimitive(id);
    }

    /** {date yyyy-MM-dd, state 0|1, pageNum, pageSize}. */
    JsonElement listVisionScreen(Req r) {
        List<JsonObject> list = myScreens(r.me).stream().filter(o -> s(o, "createTime").startsWith(r.s("date"))
                && (r.s("state").isEmpty() || s(o, "state").equals(r.s("state"))))
                .map(o -> obj("id", s(o, "id"), "phone", s(o, "phone"), "createTime", s(o, "createTime"), "state", o.get("state")))
                .collect(Collectors.toList());
        Collections.reverse(list);
        return obj("totalNum", list.size(), "pageData", page(list, r.i("pageNum"), r.i("pageSize")));
    }

    JsonElement visionScreen(Req r) {
        return myScreen(r);
    }

    /** {id, lyRight, lyLeft, djRight, djLeft}: the naked and corrected vision; the screening is then done (state 1). */
    JsonElement updateVisionScreen(Req r) {
        JsonObject screen = myScreen(r);
        for (String key : new String[]{"lyRight", "lyLeft", "djRight", "djLeft"}) screen.addProperty(key, r.s(key));
        screen.addProperty("state", 1);
        return null;
    }

    private List<JsonObject> myScreens(JsonObject me) {
        return visionScreens.stream().filter(o -> s(o, "screenerId").equals(s(me, "id"))).collect(Collectors.toList());
    }

    private JsonObject myScreen(Req r) {
        return myScreens(r.me).stream().filter(o -> s(o, "id").equals(r.s("id"))).findFirst()
                .orElseThrow(() -> new Refused("2", "筛查记录不存在"));
    }

    // ---- 学校、档案、结果

    private List<JsonObject> mySchools(JsonObject me) {
        return all(schools, sc -> s(sc, "institutionId").equals(s(me, "institutionId")));
    }

    private JsonObject school(Req r) {
        return mySchools(r.me).stream().filter(sc -> s(sc, "id").equals(r.s("school_id"))).findFirst()
                .orElseThrow(() -> new Refused("2", "学校不存在"));
    }

    private static JsonObject plan(JsonObject school, String planId) {
        JsonObject plan = first(school.getAsJsonArray("plans"), p -> s(p, "id").equals(planId));
        if (plan == null) throw new Refused("2", "筛查计划不存在");
        return plan;
    }

    /** The school's roster plus the archives added under this plan. */
    private static List<JsonObject> students(JsonObject school, String planId) {
        return all(school.getAsJsonArray("students"), st -> !st.has("plan_id") || s(st, "plan_id").equals(planId));
    }

    /** {school, student} of an archive id among the account's schools. */
    private JsonObject[] student(JsonObject me, String archiveId) {
        for (JsonObject school : mySchools(me)) {
            JsonObject st = first(school.getAsJsonArray("students"), o -> s(o, "archive_id").equals(archiveId));
            if (st != null) return new JsonObject[]{school, st};
        }
        throw new Refused("2", "档案不存在：" + archiveId);
    }

    private JsonObject addStudent(JsonObject school, String planId, JsonObject row) {
        String sno = s(row, "sno");
        JsonObject same = first(school.getAsJsonArray("students"), o -> s(o, "sno").equals(sno));
        if (same != null) return same;
        long id = nextId++;
        // 18 位身份证号的第 17 位：奇数为男
        String sex = sno.matches("\\d{17}[\\dXx]") ? ((sno.charAt(16) - '0') % 2 == 1 ? "男" : "女") : "";
        JsonObject st = obj("archive_id", id, "sno", sno, "fno", "Q" + id, "name", s(row, "name"), "sex", sex,
                "nation", or(s(row, "nation"), s(row, "archive_nation")), "grade", or(s(row, "grade_code"), or(s(row, "grade"), s(row, "village"))),
                "clazz", or(s(row, "clazz"), s(row, "buildingnumber")), "parent_tel", s(row, "parent_tel"), "plan_id", planId);
        school.getAsJsonArray("students").add(st);
        return st;
    }

    private static JsonObject view(JsonObject st, JsonObject school) {
        return obj("archive_id", s(st, "archive_id"), "sno", s(st, "sno"), "fno", s(st, "fno"), "name", s(st, "name"),
                "sex", s(st, "sex"), "nation", s(st, "nation"), "grade", s(st, "grade"), "clazz", s(st, "clazz"),
                "village", s(st, "grade"), "buildingnumber", s(st, "clazz"), "school", s(school, "name"), "parent_tel", s(st, "parent_tel"));
    }

    /** The account's upload record of that id, or a new one for the school. */
    private JsonObject record(JsonObject me, String recordId, JsonObject school, String planId) {
        JsonObject rec = records.stream().filter(o -> s(o, "id").equals(recordId) && s(o, "accountId").equals(s(me, "id")))
                .findFirst().orElse(null);
        if (rec == null) {
            rec = obj("id", String.valueOf(nextId++), "accountId", s(me, "id"), "school_id", s(school, "id"),
                    "school", s(school, "name"), "plan_id", planId, "createtime", now(), "archives", new JsonArray());
            records.add(rec);
        }
        return rec;
    }

    /** Adds the non-empty result values of a row to the student's results, and the student to the record. */
    private void keep(String archiveId, JsonObject fields, JsonObject record) {
        JsonObject row = results.computeIfAbsent(archiveId, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            JsonElement v = e.getValue();
            boolean empty = v.isJsonNull() || v.isJsonPrimitive() && (v.getAsString().isEmpty() || v.getAsString().equals("null"))
                    || v.isJsonArray() && v.getAsJsonArray().size() == 0;
            if (!empty && !NOT_RESULTS.contains(e.getKey())) row.add(e.getKey(), v);
        }
        row.addProperty("updatetime", now());
        JsonPrimitive id = new JsonPrimitive(archiveId);
        if (!record.getAsJsonArray("archives").contains(id)) record.getAsJsonArray("archives").add(id);
    }

    private static boolean any(JsonObject res, String... keys) {
        for (String k : keys) if (!s(res, k).isEmpty()) return true;
        return false;
    }

    /** Whether both values are there and differ by more than limit. */
    private static boolean off(Double a, Double b, double limit) {
        return a != null && b != null && Math.abs(a - b) > limit + 1e-4;
    }

    private static Double number(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A vision value on the five-point scale: values below 3 are decimal and converted. */
    private static Double wufen(String v) {
        Double d = number(v);
        if (d == null || d >= 3) return d;
        for (int i = 0; i < XIAOSHU.length; i++) if (Math.abs(Double.parseDouble(XIAOSHU[i]) - d) < 1e-4) return Double.valueOf(WUFEN[i]);
        return d;
    }

    /** A diopter value; 999 (not measurable) is not compared. */
    private static Double diopter(String v) {
        Double d = number(v);
        return d != null && d == 999 ? null : d;
    }

    private static String percent(long part, long whole) {
        return whole == 0 ? "0" : String.format("%.1f", part * 100.0 / whole);
    }

    // ---- 共用

    private JsonObject orgAccount(String id) {
        JsonObject a = id.isEmpty() ? null : byId(accounts, id);
        return a != null && role(a) <= 2 ? a : null;
    }

    /** The accounts whose phone or user name this is: the institutions' (roles 0-2) or the screeners' (3, 4). */
    private List<JsonObject> accountsOf(String phone, boolean org) {
        return all(accounts, a -> !phone.isEmpty() && (s(a, "phone").equals(phone) || s(a, "username").equals(phone))
                && role(a) <= 2 == org);
    }

    private JsonObject institution(JsonObject account) {
        JsonObject inst = byId(institutions, s(account, "institutionId"));
        return inst != null ? inst : new JsonObject();
    }

    private static int role(JsonObject account) {
        return account.get("role").getAsInt();
    }

    /** Whether the request names no value of key (or 全部, all) or the object's value. */
    private static boolean same(JsonObject o, Req r, String key) {
        return r.s(key).isEmpty() || r.s(key).equals("全部") || s(o, key).equals(r.s(key));
    }

    private static JsonArray page(List<JsonObject> list, int num, int size) {
        num = Math.max(num, 1);
        size = size > 0 ? size : 20;
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(list.size(), num * size); i++) out.add(list.get(i));
        return out;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() {
        return LocalDateTime.now(ZONE).format(TIME);
    }

    private static String or(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject byId(JsonArray a, String id) {
        return first(a, o -> s(o, "id").equals(id));
    }

    private static JsonObject first(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> l = all(a, p);
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<JsonObject> all(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** An object of key, value pairs; values are JSON elements, numbers or text. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    /** A slider puzzle: the piece's left edge x in the 310 px picture; passed once the app slid it there. */
    private static final class Captcha {
        final int x;
        final long at = System.currentTimeMillis();
        int tries;
        boolean passed;

        Captcha(int x) {
            this.x = x;
        }

        boolean old() {
            return System.currentTimeMillis() - at > 5 * 60_000;
        }

        boolean fits(String distance) {
            try {
                return Math.abs(Integer.parseInt(distance) - x) <= 6;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    private static final class Sms {
        final String code;
        final long at = System.currentTimeMillis();

        Sms(String code) {
            this.code = code;
        }
    }

    // ---- 护眼训练视频、护眼时长明细与用眼数据、视力上传（网页打开的 TrainVideoActivity、CareTimeDetailActivity、ScanSlightActivity），用户信息

    private final JsonArray trainVideos, careLogs;
    /** The vision archives the app made with updateVisionArchive.php: its values, type "0" a student's, "1" the user's own. */
    private final List<JsonObject> visionArchives = new ArrayList<>();

    /** index.php?r=eye/TrainVideo {type}: the seeded videos of that training. */
    JsonElement trainVideo(Req r) {
        if (!"eye/TrainVideo".equals(r.s("r"))) throw new Refused("404", "没有这个接口：" + r.s("r"));
        JsonArray out = new JsonArray();
        for (JsonObject v : all(trainVideos, v -> s(v, "type").equals(r.s("type")))) out.add(v);
        return out;
    }

    /** careEyeLog.php {page, limit}: the account's eye-care times (seeded, and those saveEyeData.php kept), newest first. */
    JsonElement careEyeLog(Req r) {
        List<JsonObject> list = all(careLogs, c -> s(c, "accountId").equals(s(r.me, "id")) && List.of("", "1", "3").contains(s(c, "type")));
        list.sort((a, b) -> s(b, "eyedate").compareTo(s(a, "eyedate")));
        int size = r.i("limit") > 0 ? r.i("limit") : 20;
        return obj("pageData", page(list, r.i("page"), size), "totalPageNum", (list.size() + size - 1) / size);
    }

    /**
     * saveEyeData.php {eyeId (the account's id, or none), datas "type|start ms|end ms|mac;" ...}: each time kept with the
     * account's care times, by its day, in whole minutes; careEyeLog lists the care device's (type 1) and trainings' (3).
     */
    JsonElement saveEyeData(Req r) {
        if (!r.s("eyeId").isEmpty() && !r.s("eyeId").equals(s(r.me, "id"))) throw new Refused("11", "无权上传他人数据");
        for (String row : r.s("datas").split(";")) {
            String[] f = row.split("\\|");
            if (f.length < 3) continue;
            long start = Long.parseLong(f[1]), end = Long.parseLong(f[2]);
            careLogs.add(obj("accountId", s(r.me, "id"), "type", f[0], "eyedate", Instant.ofEpochMilli(start).atZone(ZONE).toLocalDate().toString(),
                    "caretime", String.valueOf(Math.round((end - start) / 60000.0)), "mark", "1".equals(f[0]) ? "护眼仪训练" : "护眼训练"));
        }
        return null;
    }

    /** updateUserInfo.php {uid, sex, age, birthday, leftscore, rightscore, nickname...}: kept as the account's own user info. */
    JsonElement updateUserInfo(Req r) {
        if (!r.s("uid").isEmpty() && !r.s("uid").equals(s(r.me, "id"))) throw new Refused("11", "无权修改他人资料");
        r.p.forEach((k, v) -> {
            if (!Set.of("token", "uid", "id").contains(k)) profile(r.me).addProperty(k, v);
        });
        return null;
    }

    /** account/getUserInfo: the account as a user (its IM user "jg" + id, as getHospitalConfig) with the user info it kept. */
    JsonElement userInfo(Req r) {
        JsonObject out = obj("id", s(r.me, "id"), "nickname", s(r.me, "name"), "phone", s(r.me, "phone"), "headimgurl", s(r.me, "headimgurl"),
                "jg_username", "jg" + s(r.me, "id"), "jg_password", "", "token", r.token);
        profile(r.me).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    /**
     * getPersonInfo.php {eyeId (an account id) or jg_username}: that account's card, its points (level one more per ten,
     * medal up to 6), online while it holds a token, follow 1 when the asker follows it (followMe.php); only then its
     * eye data (saveEyeData.php): screen-ons (kpcs, type 4), tired times (type 8), care minutes (eyetimes) and eyestate.
     */
    JsonElement personInfo(Req r) {
        JsonObject a = byId(accounts, r.s("eyeId").isEmpty() ? r.s("jg_username").replaceFirst("^jg", "") : r.s("eyeId"));
        if (a == null) throw new Refused("2", "用户不存在");
        long points = points(a, "");
        JsonObject p = profile(a);
        boolean followed = follows.contains(s(r.me, "id") + "/0/" + s(a, "id"));
        JsonObject out = obj("id", s(a, "id"), "jg_username", "jg" + s(a, "id"), "nickname", or(s(p, "nickname"), s(a, "name")), "headimgurl", s(a, "headimgurl"),
                "age", s(p, "age"), "sex", s(p, "sex"), "honour", String.valueOf(1 + points / 10), "level", Math.min(points / 10, 6),
                "sumscore", String.valueOf(points), "moneys", String.valueOf(points), "follow", followed ? 1 : 0,
                "online", tokens.containsValue(s(a, "id")) ? 1 : 0);
        if (!followed) return out;
        List<JsonObject> logs = all(careLogs, c -> s(c, "accountId").equals(s(a, "id")));
        long tired = logs.stream().filter(c -> s(c, "type").equals("8")).count();
        out.addProperty("kpcs", String.valueOf(logs.stream().filter(c -> s(c, "type").equals("4")).count()));
        out.addProperty("tiredtimes", String.valueOf(tired));
        out.addProperty("eyetimes", logs.stream().filter(c -> List.of("", "1", "3").contains(s(c, "type")))
                .mapToLong(c -> Long.parseLong(s(c, "caretime"))).sum() + "分钟");
        out.addProperty("eyestate", tired > 0 ? "疲劳" : "良好");
        return out;
    }

    /** followMe.php {fid (an account id), type}: type "0" follows that user (kept as a follow of type 0), "1" stops. */
    JsonElement followMe(Req r) {
        if (byId(accounts, r.s("fid")) == null) throw new Refused("2", "用户不存在");
        String key = s(r.me, "id") + "/0/" + r.s("fid");
        if ("0".equals(r.s("type"))) follows.add(key);
        else follows.remove(key);
        return null;
    }

    /** wakeUp.php {fid}: asks the offline user fid to come online (the server's text message, not sent here). */
    JsonElement wakeUp(Req r) {
        if (byId(accounts, r.s("fid")) == null) throw new Refused("2", "用户不存在");
        return null;
    }

    private static JsonObject profile(JsonObject account) {
        if (!account.has("profile")) account.add("profile", new JsonObject());
        return account.getAsJsonObject("profile");
    }

    /** updateVisionArchive.php: isnew "1" makes an archive of the account with the values sent, isnew "0" writes them
        into the account's archive vaId; answers the archive's id. */
    JsonElement updateVisionArchive(Req r) {
        JsonObject a;
        if ("1".equals(r.s("isnew"))) {
            a = obj("id", String.valueOf(nextId++), "accountId", s(r.me, "id"), "createtime", now());
            visionArchives.add(a);
        } else {
            a = visionArchives.stream().filter(o -> s(o, "id").equals(r.s("vaId")) && s(o, "accountId").equals(s(r.me, "id")))
                    .findFirst().orElseThrow(() -> new Refused("2", "档案不存在"));
        }
        r.p.forEach((k, v) -> {
            if (!Set.of("token", "isnew", "vaId").contains(k)) a.addProperty(k, v);
        });
        return new JsonPrimitive(s(a, "id"));
    }

    /** jGetEyesightList.php {vaId}: the archive vaId, or without it the account's own archives, that hold vision values. */
    JsonElement eyesightList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : visionArchives) {
            if (s(a, "accountId").equals(s(r.me, "id")) && !(s(a, "ly_left") + s(a, "ly_right")).isEmpty()
                    && (r.s("vaId").isEmpty() ? s(a, "type").equals("1") : s(a, "id").equals(r.s("vaId")))) {
                out.add(a);
            }
        }
        return out;
    }

    /** The order's name by its type, as the order list names it (1 图文 ... 9 会诊). */
    private static final String[] ORDER_TITLES = {"", "图文问诊", "电话问诊", "视频问诊", "快速问诊-图文问诊", "快速问诊-电话问诊",
            "快速问诊-视频问诊", "公益问诊", "视频问诊", "视频问诊"};

    /** getCommentDetailByOrder {orderId}: the rating given to the institution's order (createDoctorComment), or none. */
    JsonElement commentByOrder(Req r) {
        JsonObject o = first(inquiryOrders, x -> s(x, "id").equals(r.s("orderId")) && s(x, "institutionId").equals(s(r.me, "institutionId")));
        if (o == null) throw new Refused("2", "订单不存在");
        return o.has("star") ? obj("star", s(o, "star"), "comment", s(o, "comment")) : null;
    }

    /** createDoctorComment {orderId, doctorId, star, comment}: the rating kept with the order, which then counts as rated. */
    JsonElement createDoctorComment(Req r) {
        JsonObject o = first(inquiryOrders, x -> s(x, "id").equals(r.s("orderId")) && s(x, "institutionId").equals(s(r.me, "institutionId")));
        if (o == null) throw new Refused("2", "订单不存在");
        o.addProperty("star", r.s("star"));
        o.addProperty("comment", r.s("comment"));
        o.addProperty("evaluate", 1);
        return null;
    }
    // ---- 医生主页（PatientDocOnlineDetaiActivity）与预约医生（PatientAppointDoctorActivity）

    private static final String WEEK = "一二三四五六日";
    private final JsonArray articles, doctorComments;
    /** The follows the accounts made with followUser.php, the live room's 关注 and followMe.php: "account id/type/gid". */
    private final Set<String> follows = new java.util.HashSet<>();
    /** The registrations booked with createRegisteredOrder.php, in the fields getRegisteredOrderDetail.php answers. */
    private final List<JsonObject> registered = new ArrayList<>();

    private JsonObject expert(String uid) {
        JsonObject e = first(experts, x -> s(x, "uid").equals(uid));
        if (e == null) throw new Refused("2", "医生不存在");
        return e;
    }

    /** getDoctorInquiryPrice.php {doctor_uid, type}: the doctor's price of that kind of inquiry, state "1" when priced. */
    JsonElement doctorInquiryPrice(Req r) {
        String price = s(expert(r.s("doctor_uid")).getAsJsonObject("prices"), r.s("type"));
        return obj("price", price, "state", price.isEmpty() ? "0" : "1", "type", r.i("type"));
    }

    /** getDoctorHospitalList.php {doctor_id (the uid), curPage, pageSize}: the hospitals the doctor works at. */
    JsonElement doctorHospitalList(Req r) {
        List<JsonObject> list = all(expert(r.s("doctor_id")).getAsJsonArray("hospitals"), h -> true);
        return obj("pageData", page(list, r.i("curPage"), r.i("pageSize")));
    }

    /** live/getDocLiveListByPage {docId, state, pageNum, pageSize}: the doctor's live shows of that state, as live/getLive. */
    JsonElement docLiveList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : all(lives, l -> s(l, "expertId").equals(r.s("docId")) && same(l, r, "state"))) {
            r.p.put("id", s(l, "id"));
            list.add((JsonObject) live(r));
        }
        return obj("pageData", page(list, r.i("pageNum"), r.i("pageSize")));
    }

    /** getDoctorArticle.php {doctor_uid, curPage, pageSize}: the doctor's articles, newest first. */
    JsonElement doctorArticles(Req r) {
        List<JsonObject> list = all(articles, a -> s(a, "doctorUid").equals(r.s("doctor_uid")));
        list.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        return obj("pageData", page(list, r.i("curPage"), r.i("pageSize")));
    }

    /** getPackagesAndProducts.php {curPage, pageSize}: the service packages as products. */
    JsonElement packagesAndProducts(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all(combos, c -> true)) {
            list.add(obj("id", s(c, "id"), "name", s(c, "name"), "price", s(c, "price"), "mktprice", s(c, "price"),
                    "sales", s(c, "sales"), "baseSales", s(c, "sales"), "headimg", s(c, "headimg")));
        }
        return obj("pageData", page(list, r.i("curPage"), r.i("pageSize")));
    }

    /** order/getDoctorCommentList {doctorId, orderTpye "star", pageNum, pageSize}: the doctor's comments, best first. */
    JsonElement doctorComments(Req r) {
        List<JsonObject> list = all(doctorComments, c -> s(c, "doctorUid").equals(r.s("doctorId")));
        list.sort((a, b) -> "star".equals(r.s("orderTpye")) ? s(b, "star").compareTo(s(a, "star")) : s(b, "createTime").compareTo(s(a, "createTime")));
        return obj("totalNum", String.valueOf(list.size()), "pageData", page(list, r.i("pageNum"), r.i("pageSize")));
    }

    /** isFollow.php {type, gid}: error -1 when the account does not follow gid, 1 (已关注) when it does. */
    JsonElement isFollow(Req r) {
        if (follows.contains(s(r.me, "id") + "/" + r.s("type") + "/" + r.s("gid"))) throw new Refused("1", "已关注");
        return null;
    }

    /** followUser.php {type, gid, state}: state "0" follows gid, "1" stops following. */
    JsonElement followUser(Req r) {
        String key = s(r.me, "id") + "/" + r.s("type") + "/" + r.s("gid");
        if ("0".equals(r.s("state"))) follows.add(key);
        else follows.remove(key);
        return null;
    }

    /** live/followUser {gid, liveId, type 2, state}: the live room's 关注 of its doctor gid, as followUser.php. */
    JsonElement liveFollow(Req r) {
        expert(r.s("gid"));
        return followUser(r);
    }

    /** getAppointmentRegistration.php {doctor_uid}: the doctor's registration settings, a hospital each with its fee,
        patients a day and weekly times ("每周二上午,"); state 1 when there is any. */
    JsonElement appointmentRegistration(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject h : all(expert(r.s("doctor_uid")).getAsJsonArray("hospitals"), h -> !s(h, "time").isEmpty())) {
            list.add(obj("id", s(h, "id"), "hospital", s(h, "hospital"), "price", s(h, "price"), "number", s(h, "number"), "time", s(h, "time")));
        }
        return obj("state", list.size() > 0 ? 1 : 0, "list", list);
    }

    /**
     * createRegisteredOrder.php {doctor_uid, hospital_id, time "每周二上午"}: books the time on its next day (from
     * tomorrow) while that day has places left; the order waits for payment (status -1). Answers its number.
     */
    JsonElement createRegisteredOrder(Req r) {
        JsonObject doc = expert(r.s("doctor_uid"));
        JsonObject h = first(doc.getAsJsonArray("hospitals"), x -> s(x, "id").equals(r.s("hospital_id")));
        String time = r.s("time");
        if (h == null || time.length() < 5 || !List.of(s(h, "time").split(",")).contains(time)) throw new Refused("2", "该时间不可预约");
        LocalDate day = LocalDate.now(ZONE).plusDays(1);
        while (day.getDayOfWeek().getValue() != WEEK.indexOf(time.charAt(2)) + 1) day = day.plusDays(1);
        String when = day + " " + time.substring(3);
        long taken = registered.stream().filter(o -> s(o, "hospital_id").equals(s(h, "id")) && s(o, "time").equals(when)).count();
        if (taken >= h.get("number").getAsInt()) throw new Refused("3", "该时段已约满");
        String id = String.valueOf(nextId++);
        JsonObject inst = institution(r.me);
        registered.add(obj("id", id, "out_trade_no", id, "accountId", s(r.me, "id"), "doctor_uid", s(doc, "uid"), "name", s(doc, "name"),
                "headimg", s(doc, "headimg"), "d_title", s(doc, "title"), "professional", s(doc, "professional"), "hospital_id", s(h, "id"),
                "hospital", s(h, "hospital"), "telephone", s(h, "telephone"), "total", s(h, "price"), "vip_price", s(h, "price"),
                "patient_name", or(s(r.me, "name"), s(inst, "name")), "phone", s(r.me, "phone"), "time", when, "describe", r.s("describe"),
                "createtime", now(), "status", -1));
        return new JsonPrimitive(id);
    }

    /** getRegisteredOrderDetail.php {out_trade_no}: the account's registration. */
    JsonElement registeredOrderDetail(Req r) {
        return registered.stream().filter(o -> s(o, "out_trade_no").equals(r.s("out_trade_no")) && s(o, "accountId").equals(s(r.me, "id")))
                .findFirst().orElseThrow(() -> new Refused("2", "订单不存在"));
    }
}
