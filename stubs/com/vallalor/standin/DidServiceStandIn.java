/*
 * Stand-in for the DID service that the app talks to, which cannot be reached from here. A small
 * HTTP server on this machine, started with a port and a JSON data file:
 *
 *   {"documents":    [DID document, ...],
 *    "applications": {did: authorisation application, ...},
 *    "memberCards":  {did: [member card, ...], ...},
 *    "credentials":  {id: {"holder": did, "version": "1", "status": 1, "encrypted": true,
 *                          "credential": {...}}, ...}}
 *
 * It serves the calls of ApiService. A code is issued for a DID, taken once, only for that DID,
 * and only with an SM2 signature over it that the key it names verifies.
 *
 *   java -cp ... com.vallalor.standin.DidServiceStandIn PORT DATA_FILE
 */
package com.vallalor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vellavel.sdk.EncryptionContext;
import com.vellavel.sdk.EncryptionStrategy;
import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.utils.SM2Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.util.encoders.Hex;

public class DidServiceStandIn {

    private final JSONObject data;

    /** code -> the DID it was issued for */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    /** authorisation requests already decided on the third-party path */
    private final Set<String> decided = ConcurrentHashMap.newKeySet();

    private DidServiceStandIn(JSONObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("DID service stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the service on 127.0.0.1; port 0 takes a free one (see getAddress()).
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        DidServiceStandIn service = new DidServiceStandIn(
                JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", service::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String last = path.substring(path.lastIndexOf('/') + 1);
        Object answer;
        if (path.equals("/did/v1/document")) {
            JSONObject document = document(query.get("did"));
            answer = document == null ? error("DID 不存在") : ok(new JSONObject().fluentPut("value", document.toJSONString()));
        } else if (path.equals("/auth/v1/code")) {
            String code = UUID.randomUUID().toString().replace("-", "");
            codes.put(code, query.get("did"));
            answer = ok(new JSONObject().fluentPut("code", code).fluentPut("applicantDid", query.get("did")));
        } else if (path.equals("/auth/v1/upload")) {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String refused = checkCode(request.getString("authorizationDid"), request.getString("authenticationCode"),
                    request.getString("authenticationCodeSignature"), request.getString("authenticationSecretKeyId"));
            answer = refused != null ? error(refused)
                    : new JSONObject().fluentPut("code", 1).fluentPut("msg", "success").fluentPut("data", request.getString("authorizationDid"));
        } else if (path.startsWith("/third/v1/auth/")) {
            answer = new JSONObject().fluentPut("result", String.valueOf(decided.add(last)));
        } else if (path.equals("/vc/v1/list")) {
            String refused = checkCode(query.get("did"), query.get("code"), query.get("signature"), query.get("keyId"));
            JSONArray cards = data.getJSONObject("memberCards").getJSONArray(query.get("did"));
            answer = refused != null ? error(refused) : ok(cards == null ? new JSONArray() : cards);
        } else if (path.startsWith("/vc/v1/credential/")) {
            answer = credential(last, query);
        } else if (path.startsWith("/status/status/v1/")) {
            JSONObject credential = data.getJSONObject("credentials").getJSONObject(last);
            answer = credential == null ? error("凭证不存在")
                    : ok(new JSONObject().fluentPut("status", credential.getIntValue("status")));
        } else if (path.startsWith("/refresh/v1/")) {
            JSONObject credential = data.getJSONObject("credentials").getJSONObject(last);
            answer = credential == null ? error("凭证不存在") : ok(new JSONObject()
                    .fluentPut("did", credential.getString("holder"))
                    .fluentPut("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/vc/v1/credential/" + last)
                    .fluentPut("vcVersion", credential.getString("version")));
        } else if (path.equals("/auth/v1/application")) {
            JSONObject application = data.getJSONObject("applications").getJSONObject(query.get("did"));
            answer = application == null ? error("无授权申请") : ok(application);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The credential, plain or SM4-encrypted with a fresh key that is SM2-encrypted for the key the
     * requester names.
     */
    private JSONObject credential(String id, Map<String, String> query) {
        String keyId = query.get("keyId");
        String refused = checkCode(query.get("requesterDid"), query.get("code"), query.get("signature"), keyId);
        JSONObject credential = data.getJSONObject("credentials").getJSONObject(id);
        if (refused != null || credential == null) {
            return error(refused != null ? refused : "凭证不存在");
        }
        String vcData = credential.getJSONObject("credential").toJSONString();
        JSONObject answer = new JSONObject();
        if (credential.getBooleanValue("encrypted")) {
            EncryptionStrategy sm4 = EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM4);
            String sm4Key = sm4.generateKey().get("publicKey");
            JSONArray keys = keysHolding(keyId);
            int index = indexOf(keys, keyId);
            String publicKey = keys.getJSONObject(index).getString("publicKey");
            answer.put("symmetricSecretKey",
                    EncryptionContext.getEncryptionStrategy(EncryptionEnum.RAY_SM2).applyDataEncryption(publicKey, sm4Key));
            answer.put("requesterKeyId", String.valueOf(index));
            vcData = sm4.applyDataEncryption(sm4Key, vcData);
        }
        return ok(answer.fluentPut("vcData", vcData));
    }

    /**
     * Takes the code once; null when it was issued for did and signature verifies under keyId,
     * else why not.
     */
    private String checkCode(String did, String code, String signature, String keyId) {
        String issuedFor = code == null ? null : codes.remove(code);
        if (issuedFor == null || !issuedFor.equals(did)) {
            return "授权码无效";
        }
        JSONArray keys = keysHolding(keyId);
        if (keys == null || signature == null) {
            return "密钥不存在";
        }
        String publicKey = keys.getJSONObject(indexOf(keys, keyId)).getString("publicKey");
        String dataHex = Hex.toHexString(code.getBytes(StandardCharsets.UTF_8));
        return SM2Util.verify(publicKey, dataHex, signature) ? null : "签名无效";
    }

    private JSONObject document(String did) {
        for (Object document : data.getJSONArray("documents")) {
            if (((JSONObject) document).getString("id").equals(did)) {
                return (JSONObject) document;
            }
        }
        return null;
    }

    /** The authentication entries of the stored document that holds keyId, or null. */
    private JSONArray keysHolding(String keyId) {
        for (Object document : data.getJSONArray("documents")) {
            JSONArray keys = ((JSONObject) document).getJSONArray("authentication");
            if (indexOf(keys, keyId) >= 0) {
                return keys;
            }
        }
        return null;
    }

    private static int indexOf(JSONArray keys, String keyId) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.getJSONObject(i).getString("id").equals(keyId)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject ok(Object value) {
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", "success").fluentPut("data", value);
    }

    private static JSONObject error(String msg) {
        return new JSONObject().fluentPut("code", -1).fluentPut("msg", msg);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
