package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final HttpClient client = HttpClient.newHttpClient();
    private Main server;
    private String base;

    @Before
    public void start() throws Exception {
        server = Main.start(0, Paths.get("stubs/server/seed.json"), folder.getRoot().toPath());
        base = "http://127.0.0.1:" + server.port() + "/newdeparture";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void passwordLoginGivesATokenTheServerAccepts() throws Exception {
        JsonObject reply = postJson("/eye/hospital/account/sysLogin", "{\"username\":\"13800000001\",\"pwd\":\"123456\",\"role\":3}", null);
        assertEquals("-1", reply.get("error").getAsString());
        JsonObject data = reply.getAsJsonObject("data");
        assertEquals("1", data.get("hospitalRole").getAsString());

        JsonObject info = get("/eye/hospital/workbench/getHospitalAppInfo", data.get("token").getAsString());
        assertEquals("-1", info.get("error").getAsString());
        assertEquals("示例眼科医院", info.getAsJsonObject("data").get("hospital").getAsString());
        assertEquals("401", get("/eye/hospital/workbench/getHospitalAppInfo", "no-such-token").get("error").getAsString());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheMessageTheAppShows() throws Exception {
        JsonObject reply = postJson("/eye/hospital/account/sysLogin", "{\"username\":\"13800000001\",\"pwd\":\"654321\",\"role\":3}", null);
        assertEquals("3", reply.get("error").getAsString());
        assertEquals("账号或密码错误", reply.get("msg").getAsString());
        assertFalse(reply.has("data"));

        JsonObject screener = postJson("/cloud/phoneLogin", "{\"phone\":\"13800000004\",\"secret_pw\":\"654321\",\"screen_role\":\"3\"}", null);
        assertEquals("3", screener.get("error").getAsString());
    }

    @Test
    public void severalAccountsOfOnePhoneAnswer16AndTheChosenOneLogsIn() throws Exception {
        JsonObject reply = postJson("/eye/hospital/account/sysLogin", "{\"username\":\"13800000005\",\"pwd\":\"123456\",\"role\":3}", null);
        assertEquals("16", reply.get("error").getAsString());

        JsonArray accounts = get("/eye/hospital/account/listSwitchLoginAccount?phone=13800000005&role=3", null).getAsJsonArray("data");
        assertEquals(2, accounts.size());
        JsonObject optical = accounts.get(1).getAsJsonObject();
        assertEquals("3", optical.get("hospitalRole").getAsString());

        JsonObject chosen = postJson("/eye/hospital/account/switchSysLogin",
                "{\"accountId\":\"" + optical.get("id").getAsString() + "\",\"pwd\":\"123456\",\"role\":3}", null);
        assertEquals("-1", chosen.get("error").getAsString());
        assertEquals("3", chosen.getAsJsonObject("data").get("hospitalRole").getAsString());
    }

    @Test
    public void uploadedFileIsKeptAndTheResultCountsInTheUploadRecord() throws Exception {
        String token = postJson("/cloud/phoneLogin", "{\"phone\":\"13800000004\",\"secret_pw\":\"123456\",\"screen_role\":\"3\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
        byte[] picture = {1, 2, 3, 4, 5};
        String boundary = "b0undary";
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"eye.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[head.length + picture.length + tail.length];
        System.arraycopy(head, 0, body, 0, head.length);
        System.arraycopy(picture, 0, body, head.length, picture.length);
        System.arraycopy(tail, 0, body, head.length + picture.length, tail.length);
        HttpRequest upload = HttpRequest.newBuilder(URI.create(base + "/cloud/uploadFile"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build();
        JsonObject uploaded = JsonParser.parseString(client.send(upload, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        assertEquals("-1", uploaded.get("error").getAsString());
        String url = uploaded.get("data").getAsString();
        assertArrayEquals(picture, client.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body());

        JsonObject saved = postJson("/cloud/saveFirstSurvey", "{\"archive_id\":\"1001\",\"record_id\":\"\",\"plan_id\":\"101\",\"school_id\":\"1\","
                + "\"ly_left\":\"4.9\",\"ly_right\":\"5.0\",\"sight_img\":\"" + url + "\"}", token);
        assertEquals("-1", saved.get("error").getAsString());
        String recordId = saved.getAsJsonObject("data").get("record_id").getAsString();

        JsonObject records = postJson("/cloud/getArchiveUploadRecordList", "{\"school_id\":\"1\",\"plan_id\":\"101\",\"pageSize\":\"1000\",\"pageNum\":\"1\"}", token);
        JsonObject record = records.getAsJsonObject("data").getAsJsonArray("pageData").get(0).getAsJsonObject();
        assertEquals(recordId, record.get("id").getAsString());
        assertEquals("1", record.get("number").getAsString());
        assertEquals("2", postJson("/cloud/saveFirstSurvey", "{\"archive_id\":\"424242\",\"ly_left\":\"4.9\"}", token).get("error").getAsString());
    }

    private JsonObject postJson(String path, String json, String token) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/json; charset=utf-8")
                .POST(HttpRequest.BodyPublishers.ofString(json));
        if (token != null) b.header("Authentication", token);
        return JsonParser.parseString(client.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private JsonObject get(String path, String token) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path));
        if (token != null) b.header("Authentication", token);
        return JsonParser.parseString(client.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }
}
