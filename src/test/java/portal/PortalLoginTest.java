package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.utils.HttpTools;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.util.AESOperator;
import com.wz.digital.wczd.util.Base64;
import com.wz.digital.wczd.util.DESUtils;
import com.wz.digital.wczd.util.OrchsymHmacAuthGenerator;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/**
 * Logs in at the backend stand-in with the requests the app's protocol classes build: the old
 * screens' SUNON00011 envelope (HttpTools, form field content) and the current version's
 * loginCheck (DES/Base64 JsonStr, AES password, HMAC headers), with a right and a wrong password.
 */
public class PortalLoginTest {
    private final OkHttpClient client = new OkHttpClient();

    @BeforeClass
    public static void startServer() {
        PortalServer.ensureStarted();
    }

    @Test
    public void oldScreensLoginChecksThePassword() throws Exception {
        MyResponse ok = erpLogin("zhangsan", "Zs@123456");
        assertEquals(1, ok.getHeader().getSuccflag());
        UserInfoModel user = JSON.parseObject(JSON.toJSONString(ok.getData()), UserInfoModel.class);
        assertEquals("张三", user.getName());
        assertEquals("示例电气", user.getKqcompanyname());

        MyResponse wrong = erpLogin("zhangsan", "not-the-password");
        assertEquals(0, wrong.getHeader().getSuccflag());
        assertEquals("E0003", wrong.getHeader().getErrorcode());
    }

    @Test
    public void currentVersionLoginChecksThePasswordAndTheDevice() throws Exception {
        JSONObject ok = login("zhangsan", "Zs@123456", "robolectric-device");
        assertEquals("10000", ok.getString("code"));
        JSONObject user = ok.getJSONObject("data");
        CompanyInfo company = user.getJSONArray("companyinfo").getObject(user.getIntValue("chosenCompanyIndex"), CompanyInfo.class);
        assertEquals("示例电气股份有限公司", company.getCompanyname());

        JSONObject wrong = login("zhangsan", "not-the-password", "robolectric-device");
        assertEquals("E2000209", wrong.getString("code"));
        assertEquals("用户名或密码错误", wrong.getString("msg"));

        JSONObject newDevice = login("lisi", "Ls@123456", "robolectric-device");
        assertEquals("E2000210", newDevice.getString("code"));
        assertEquals("13800000002", newDevice.getJSONObject("data").getString("mobile"));
    }

    /** As com.erp.wczd.ui.activity.LoginActivity.doLogin sends it. */
    private MyResponse erpLogin(String gh, String password) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("gh", gh);
        map.put("mm", password);
        map.put("deviceId", "robolectric-device");
        String content = HttpTools.getRequestJson(map, "SUNON00011", "Android");
        Request request = new Request.Builder().url("https://mobile.corp-portal.example:8443/app/api")
                .post(new FormBody.Builder().add("content", content).build()).build();
        try (Response response = client.newCall(request).execute()) {
            return JSON.parseObject(response.body().string(), MyResponse.class);
        }
    }

    /** As LoginActivity.login and LoginActivityViewModel.login send it (OkhttpUtils.doGetHamc). */
    private JSONObject login(String loginid, String password, String deviceId) throws Exception {
        JSONObject json = new JSONObject();
        json.put("appseq", "android");
        json.put("loginid", loginid);
        json.put("pwd", AESOperator.encrypt(password));
        json.put("deviceid", deviceId);
        json.put("way", "0");
        String jsonStr = Base64.encode(DESUtils.encode(json.toJSONString()).getBytes());
        String url = "https://api.portal.example/env-101/por-2/wczdapp/login_route/login/loginCheck"
                + "?JsonStr=" + URLEncoder.encode(jsonStr, "UTF-8");
        OrchsymHmacAuthGenerator hmac = new OrchsymHmacAuthGenerator("get", url);
        Request request = new Request.Builder().url(url).addHeader("token", "")
                .addHeader("X-Date", hmac.getDate()).addHeader("Content-md5", hmac.getContentMd5())
                .addHeader("Authorization", hmac.getAuthorization()).build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            return JSON.parseObject(response.body().string());
        }
    }
}
