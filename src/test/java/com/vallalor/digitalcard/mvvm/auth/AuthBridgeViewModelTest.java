package com.vallalor.digitalcard.mvvm.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import cn.hutool.crypto.SmUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.vallalor.common.mvvm.ErrorData;
import com.vallalor.digitalcard.App;
import com.vallalor.digitalcard.R;
import com.vallalor.digitalcard.bean.LocalVcBean;
import com.vallalor.digitalcard.bean.VcDataBean;
import com.vallalor.digitalcard.bean.request.AuthStatusReqBean;
import com.vallalor.digitalcard.bean.request.UploadAuthRequestBean;
import com.vallalor.digitalcard.bean.response.VcCodeRspBean;
import com.vallalor.digitalcard.bean.response.VcRspBean;
import com.vallalor.digitalcard.util.EncryptUtil;
import com.vallalor.standin.AndroidKeyStoreStandIn;
import com.vallalor.standin.DidServiceStandIn;
import com.vellavel.sdk.EncryptionContext;
import com.vellavel.sdk.domain.KeyBean;
import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.protocol.DidDocument;
import com.vellavel.sdk.protocol.SecretKey;
import com.vellavel.sdk.utils.SM2KeyManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each flow from the started activity, against the DID service stand-in and the card stored as the
 * app stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthBridgeViewModelTest {

    /**
     * Every record in the service data is keyed to this DID, so queries for any other DID reach
     * the not-found answers.
     */
    private static final String DID = "did:example:holder";
    /**
     * Used twice: sealed under AES-GCM into CARD_ENCRYPT_PWD, and passed through
     * EncryptUtil.bySHA1 as the SM4 key for CARD_PRIVATE_INFO. Reading the mnemonic therefore
     * needs the password first.
     */
    private static final String PWD = "card-password";
    /**
     * Every fetched or refreshed credential is compared with this JSON after parsing, so key order
     * does not affect the tests.
     */
    private static final String CREDENTIAL = "{\"id\":\"vc-1\",\"credentialStatus\":{\"id\":\"http://203.0.113.10/status/vc-1\"}}";

    /**
     * Shared by all tests: started in startService and stopped in stopService.
     */
    private static HttpServer server;
    private static List<String> mnemonic;
    /**
     * The child keys at /0/0 and /0/1. Their public hex values become keys-0 and keys-1 of the
     * document, and the same paths are stored in CARD_INFO.
     */
    private static KeyBean key0;
    private static KeyBean key1;
    private static JSONObject document;

    private AuthBridgeActivity activity;
    private AuthBridgeViewModel viewModel;

    @BeforeClass
    public static void startService() throws Exception {
        SM2KeyManager keyManager = SM2KeyManager.getInstance();
        // The mnemonic is new on each run, so the tests compare against key0 and key1 and never
        // against fixed key values.
        mnemonic = keyManager.getMnemonic();
        String seed = keyManager.getSeedBin(mnemonic);
        key0 = keyManager.getSonKey(seed, "/0/0");
        key1 = keyManager.getSonKey(seed, "/0/1");
        // Order matters: index 0 is keys-0 with key0's public key, and the DID-document test reads
        // index 0.
        document = new JSONObject().fluentPut("id", DID).fluentPut("authentication", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("id", DID + "#keys-0").fluentPut("publicKey", key0.getPublicHex()))
                .fluentAdd(new JSONObject().fluentPut("id", DID + "#keys-1").fluentPut("publicKey", key1.getPublicHex())));
        // vc-plain is version "2" with status 3 and is not encrypted; vc-sealed is version "5"
        // with status 1 and is encrypted. The getVc, refreshVc and refreshVcVersion tests assert
        // these exact values.
        JSONObject credentials = new JSONObject()
                .fluentPut("vc-plain", credential("2", 3, false))
                .fluentPut("vc-sealed", credential("5", 1, true));
        // Two empty member-card entries for DID give the count of 2 that the credential-list test
        // expects.
        JSONObject data = new JSONObject()
                .fluentPut("documents", new JSONArray().fluentAdd(document))
                .fluentPut("applications", new JSONObject().fluentPut(DID, new JSONObject().fluentPut("name", "app")))
                .fluentPut("memberCards", new JSONObject().fluentPut(DID, new JSONArray().fluentAdd(new JSONObject()).fluentAdd(new JSONObject())))
                .fluentPut("credentials", credentials);
        Path dataFile = Files.createTempFile("did-service", ".json");
        Files.write(dataFile, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system choose a free port, which is read back on the next line to build
        // the address.
        server = DidServiceStandIn.start(0, dataFile);
        System.setProperty(App.DID_SERVICE_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Builds one credential record around a fresh parse of CREDENTIAL, with a string version, an
     * int status and the encrypted flag.
     */
    private static JSONObject credential(String version, int status, boolean encrypted) {
        return new JSONObject().fluentPut("holder", DID).fluentPut("version", version).fluentPut("status", status)
                .fluentPut("encrypted", encrypted).fluentPut("credential", JSONObject.parseObject(CREDENTIAL));
    }

    @AfterClass
    public static void stopService() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Before
    public void startActivityWithCard() throws Exception {
        // Installed before KeyStore.getInstance(AndroidKeyStoreStandIn.NAME) is called below.
        AndroidKeyStoreStandIn.install();
        SecureRandom random = new SecureRandom();
        // 16 key bytes give AES-128, and 12 IV bytes are the usual GCM nonce length.
        byte[] keyBytes = new byte[16];
        byte[] iv = new byte[12];
        random.nextBytes(keyBytes);
        random.nextBytes(iv);
        SecretKeySpec appKey = new SecretKeySpec(keyBytes, "AES");
        KeyStore keyStore = KeyStore.getInstance(AndroidKeyStoreStandIn.NAME);
        keyStore.load(null);
        keyStore.setKeyEntry("digital_card", appKey, null, null);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag makes sealed 16 bytes longer than the password.
        cipher.init(Cipher.ENCRYPT_MODE, appKey, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(PWD.getBytes(StandardCharsets.UTF_8));
        // Layout is IV then ciphertext and tag. For the 13-byte password that is 12 + 13 + 16 = 41
        // bytes before Base64.
        byte[] stored = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, stored, 0, iv.length);
        System.arraycopy(sealed, 0, stored, iv.length, sealed.length);

        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("CARD_ENCRYPT_PWD", Base64.getEncoder().encodeToString(stored));
        String info = new JSONObject().fluentPut("mnemonic", mnemonic).toJSONString();
        // The SM4 output bytes are kept as an ISO-8859-1 string, which maps each byte to one char,
        // so the bytes survive storage unchanged.
        mmkv.encode("CARD_PRIVATE_INFO", new String(SmUtil.sm4(EncryptUtil.bySHA1(PWD)).encrypt(info), StandardCharsets.ISO_8859_1));
        // currentDID carries the DID document as a JSON string, plus one create-key request for
        // each derived path.
        mmkv.encode("CARD_INFO", new JSONObject().fluentPut("currentDID", new JSONObject()
                .fluentPut("didDoc", document.toJSONString())
                .fluentPut("createKeyRequests", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("path", "/0/0"))
                        .fluentAdd(new JSONObject().fluentPut("path", "/0/1")))).toJSONString());

        // setup() moves the activity through create, start and resume. The view model comes from
        // the activity's own store, so the test drives the instance whose results the activity's
        // views show.
        activity = Robolectric.buildActivity(AuthBridgeActivity.class).setup().get();
        viewModel = new ViewModelProvider(activity).get(AuthBridgeViewModel.class);
    }

    /** The next value the live data takes once call has run, running the main looper meanwhile. */
    private <T> T await(LiveData<T> liveData, Runnable call) throws InterruptedException {
        // observeForever hands a new observer the current value right away, so seen is read
        // afterwards and a value left by an earlier call is not counted as new.
        List<T> values = new ArrayList<>();
        liveData.observeForever(values::add);
        int seen = values.size();
        call.run();
        // Up to 1000 rounds of about 10 ms, roughly ten seconds in all. Each round idles the main
        // looper so that values posted from background work are delivered.
        for (int i = 0; i < 1000 && values.size() == seen; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Read only so that a timeout message can include the error the view model posted.
        ErrorData error = viewModel.errorLiveData.getValue();
        if (values.size() == seen) {
            fail("no value arrived" + (error == null ? "" : "; error " + error.type + ": " + error.msg));
        }
        // Returns the first value after the call, even if more values arrived later.
        return values.get(seen);
    }

    /**
     * Signs the code with the key's private hex through the RAY_SM2 strategy, which produces the
     * signature that getVc sends.
     */
    private String sign(KeyBean key, String code) {
        SecretKey secretKey = new SecretKey();
        secretKey.setPrivateKey(key.getPrivateHex());
        secretKey.setJsonString(code);
        return EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM2).applySignData(secretKey);
    }

    private VcCodeRspBean code() throws InterruptedException {
        return await(viewModel.getCode(), () -> viewModel.getVcCode(activity, DID));
    }

    @Test
    public void queryDidDocumentShowsTheDocumentAndAnUnknownDidGives1112() throws Exception {
        DidDocument didDocument = await(viewModel.getDidDoc(), () -> viewModel.queryDidDocument(activity, DID));
        assertEquals(key0.getPublicHex(), didDocument.getAuthentication().get(0).getPublicKey());
        // The activity renders the document into R.id.auth_result, and the text includes the
        // second key's id.
        assertTrue(((TextView) activity.findViewById(R.id.auth_result)).getText().toString().contains(DID + "#keys-1"));

        assertEquals(1112, await(viewModel.errorLiveData, () -> viewModel.queryDidDocument(activity, "did:example:nobody")).type);
    }

    @Test
    public void uploadAuthDataPostsOneAndAForeignKeyGives1115() throws Exception {
        UploadAuthRequestBean request = new UploadAuthRequestBean();
        request.setAuthorizationDid(DID);
        // After the first upload succeeds, the request object holds keys-0 as the key id set by
        // the view model.
        assertEquals("1", await(viewModel.getUploadStatus(), () -> viewModel.uploadAuthData(activity, request, key0.getPrivateHex())));
        assertEquals(DID + "#keys-0", request.getAuthenticationSecretKeyId());

        // The same request, still carrying keys-0, is now signed with key1's private key, and the
        // service answers 1115.
        ErrorData error = await(viewModel.errorLiveData, () -> viewModel.uploadAuthData(activity, request, key1.getPrivateHex()));
        assertEquals(1115, error.type);
        assertEquals("签名无效", error.msg);
    }

    @Test
    public void uploadAuthByUrlPostsTwoThenThreeOnceDecided() throws Exception {
        AuthStatusReqBean decision = new AuthStatusReqBean();
        decision.setStatus("1");
        String url = System.getProperty(App.DID_SERVICE_SETTING) + "/third/v1/auth/request-1";
        assertEquals("2", await(viewModel.getUploadStatus(), () -> viewModel.uploadAuthByUrl(activity, url, decision)));
        assertEquals("3", await(viewModel.getUploadStatus(), () -> viewModel.uploadAuthByUrl(activity, url, decision)));
    }

    @Test
    public void getDidCredentialListSignsWithTheKeyRebuiltFromTheMnemonic() throws Exception {
        assertEquals(2, await(viewModel.memberCards(), () -> viewModel.getDidCredentialList(activity, DID)).size());
    }

    @Test
    public void getVcCodeGivesACodeForTheDid() throws Exception {
        VcCodeRspBean code = code();
        assertEquals(DID, code.getApplicantDid());
        // The test checks only the code's length, 32 characters, and not its content.
        assertEquals(32, code.getCode().length());
    }

    @Test
    public void getVcOpensPlainAndSealedCredentialsWithTheirStatus() throws Exception {
        String base = System.getProperty(App.DID_SERVICE_SETTING) + "/vc/v1/credential/";
        // Each getVc takes a fresh code, signed with the key whose id is passed alongside it.
        String plainCode = code().getCode();
        VcDataBean plain = await(viewModel.getVcData(),
                () -> viewModel.getVc(activity, base + "vc-plain", plainCode, sign(key0, plainCode), DID, DID + "#keys-0"));
        assertEquals(3, plain.getVcStatus());
        assertEquals(JSONObject.parseObject(CREDENTIAL), JSONObject.parseObject(plain.getVcRspBean().getVcData()));

        String code = code().getCode();
        VcDataBean sealed = await(viewModel.getVcData(),
                () -> viewModel.getVc(activity, base + "vc-sealed", code, sign(key1, code), DID, DID + "#keys-1"));
        // Matching CREDENTIAL below shows that the encrypted vc-sealed was decrypted. Its
        // requester key id is "1" after a fetch made with keys-1.
        assertEquals("1", sealed.getVcRspBean().getRequesterKeyId());
        assertEquals(JSONObject.parseObject(CREDENTIAL), JSONObject.parseObject(sealed.getVcRspBean().getVcData()));
        assertEquals(1, sealed.getVcStatus());

        // a code is taken once: the second fetch fails and posts status 0
        VcDataBean refused = await(viewModel.getVcData(),
                () -> viewModel.getVc(activity, base + "vc-plain", code, sign(key1, code), DID, DID + "#keys-1"));
        assertEquals(0, refused.getVcStatus());
        assertNull(refused.getVcRspBean());
    }

    @Test
    public void refreshVcFetchesTheSealedCredentialAtItsCurrentVersion() throws Exception {
        // The returned bean carries the local id passed in and vc-sealed's version "5".
        VcRspBean refreshed = await(viewModel.getRefreshVcData(),
                () -> viewModel.refreshVc(activity, "http://203.0.113.10/refresh/v1/vc-sealed", "local-vc"));
        assertEquals("local-vc", refreshed.getVcId());
        assertEquals("5", refreshed.getVcVersion());
        assertEquals(JSONObject.parseObject(CREDENTIAL), JSONObject.parseObject(refreshed.getVcData()));
    }

    @Test
    public void refreshVcVersionPostsTheLocalBeanOnlyWhenVersionsDiffer() throws Exception {
        LocalVcBean stale = new LocalVcBean();
        stale.setVcVersion("1");
        LocalVcBean current = new LocalVcBean();
        current.setVcVersion("2");
        String url = "http://203.0.113.10/refresh/v1/vc-plain";
        // vc-plain is at version "2": the stale bean at "1" is posted back, and the current bean
        // at "2" results in null.
        assertEquals(stale, await(viewModel.getUpdateVc(), () -> viewModel.refreshVcVersion(activity, url, stale)));
        assertNull(await(viewModel.getUpdateVc(), () -> viewModel.refreshVcVersion(activity, url, current)));
    }

    @Test
    public void checkAuthGivesTheApplicationAndNoneGives1117() throws Exception {
        // DID has an application entry; any other DID has none and gives 1117 with its message.
        assertNotNull(await(viewModel.getAppInfo(), () -> viewModel.checkAuth(activity, DID)));
        ErrorData error = await(viewModel.errorLiveData, () -> viewModel.checkAuth(activity, "did:example:nobody"));
        assertEquals(1117, error.type);
        assertEquals("无授权申请", error.msg);
    }
}
