/*
 * Serializes DID protocol objects into JSON and supplies small helpers around them. Each generate
 * method copies the object's getters under fixed key names, adds the matching @context constant
 * from DidConstant, and renders the result with fastjson. The credential and presentation builders
 * use LinkedHashMap so keys come out in the order they are put. createID issues Snowflake ids,
 * parseAndGetDidForDidDocumentStr reads the id back out of a wrapped DID document, and
 * updateAuthentication rewrites authentication ids in place. All methods are static and keep no
 * state.
 */
package com.vellavel.sdk.utils;

import cn.hutool.core.lang.Snowflake;
import cn.hutool.core.net.NetUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellavel.sdk.constant.DidConstant;
import com.vellavel.sdk.protocol.Authentication;
import com.vellavel.sdk.protocol.DidDocument;
import com.vellavel.sdk.protocol.VerifiableCredential;
import com.vellavel.sdk.protocol.VerifiablePresentation;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * DidUtils类
 **/
public class DidUtils {
    /**
     * 生成didDocument
     *
     * @param didDocument
     * @return
     */
    public static String generateDidDocument(DidDocument didDocument) {
        // A default fastjson JSONObject is backed by a HashMap, so unlike the other builders the
        // output key order is not tied to the order of these puts.
        JSONObject data = new JSONObject();
        data.put("@context", DidConstant.didDocumentContent);
        data.put("id", didDocument.getId());
        data.put("authentication", didDocument.getAuthentication());
        data.put("service", didDocument.getService());
        return JSON.toJSONString(data);
    }

    /**
     * 转换凭证结构，格式化字段
     *
     * @param credential
     * @return
     */
    public static String generateCredential(VerifiableCredential credential) {
        // Insertion order is kept, so the serialized credential always starts with @context and
        // ends with proof when one is present.
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("@context", DidConstant.CredentialContent);
        data.put("id", credential.getId());
        data.put("type", credential.getType());
        data.put("issuer", credential.getIssuer());
        data.put("validFrom", credential.getValidFrom());
        data.put("validUntil", credential.getValidUntil());
        data.put("credentialSubject", credential.getCredentialSubject());
        data.put("credentialStatus", credential.getCredentialStatus());
        data.put("refreshService", credential.getRefreshService());
        // Proof is added only when present, so this one method renders a credential both before
        // and after a proof is attached.
        if (credential.getProof() != null) {
            data.put("proof", credential.getProof());
        }
        return JSON.toJSONString(data);
    }

    /**
     * @param credential
     * @return
     * @Description: 生成可验证的发布凭证
     */
    public static JSONObject generatePublishCredential(VerifiableCredential credential) {
        // Uses the same keys and order as generateCredential, but never includes proof, whatever
        // the credential holds.
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("@context", DidConstant.CredentialContent);
        data.put("id", credential.getId());
        data.put("type", credential.getType());
        data.put("issuer", credential.getIssuer());
        data.put("validFrom", credential.getValidFrom());
        data.put("validUntil", credential.getValidUntil());
        data.put("credentialSubject", credential.getCredentialSubject());
        data.put("credentialStatus", credential.getCredentialStatus());
        data.put("refreshService", credential.getRefreshService());
        // Serializing and reparsing turns nested bean values into plain JSONObject and JSONArray
        // trees. The returned object therefore shares no references with the credential.
        return JSONObject.parseObject(JSON.toJSONString(data));
    }

    /**
     * 生成VerifiablePresentation
     *
     * @param presentation
     * @return
     */
    public static String generatePresentation(VerifiablePresentation presentation) {
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("@context", DidConstant.PresentationContent);
        data.put("id", presentation.getId());
        data.put("holder", presentation.getHolder());
        data.put("type", presentation.getType());
        data.put("verifiableCredential", presentation.getVerifiableCredential());
        // Unlike generateCredential, proof is always put here, even when the presentation has
        // none.
        data.put("proof", presentation.getProof());
        return JSON.toJSONString(data);
    }

    /**
     * 生成id
     *
     * @return
     */
    public static String createID() {
        //由本机ip得到workerId
        Long workerId = (NetUtil.ipv4ToLong(NetUtil.getLocalhostStr()) >> 16) & 31;
        // The workerId above keeps bits 16 to 20 of the IPv4 value, which are the low five bits of
        // the second octet, giving 0 to 31; a second octet of 168 gives 168 & 31 = 8. The
        // data-center id is fixed at 1, so hosts that agree in those bits share one generator key.
        Long dataCenterId = 1L;
        Snowflake snowflake = IdUtil.getSnowflake(workerId, dataCenterId);
        // Returns the 64-bit Snowflake id as a decimal string.
        return snowflake.nextIdStr();
    }

    /**
     * 从didDocument字符串中解析didDocumentID
     *
     * @param didDocumentsStr 调一端返回的didDocument字符串
     * @return
     */
    public static String parseAndGetDidForDidDocumentStr(String didDocumentsStr) {
        // Null or empty input fails fast with a RuntimeException before any parsing.
        if (StrUtil.isEmpty(didDocumentsStr)) {
            throw new RuntimeException("解析的字符串为空");
        }
        JSONObject jsonObject = JSON.parseObject(didDocumentsStr);
        // The didDocument member must itself be a JSON string; if it is a nested object, this cast
        // throws ClassCastException.
        String didDocument = (String) jsonObject.get("didDocument");
        // The second parse reads that inner text and returns its id member, or null when it has
        // none.
        return (String) JSON.parseObject(didDocument).get("id");
    }

    /**
     * 更新didDocument的验证信息，保证id的唯一性
     *
     * @param authentications
     * @return
     */
    public static List<Authentication> updateAuthentication(List<Authentication> authentications) {
        // Works on the caller's list in place and returns that same list, so the list must support
        // set. Ids gain a suffix on every call, so running this twice on an entry with id did:a
        // yields did:a#keys-0#keys-0.
        for (int i = 0; i < authentications.size(); i++) {
            Authentication data = new Authentication();
            // The suffix is the element's index: the third entry with id did:a becomes
            // did:a#keys-2. This keeps ids distinct even when entries share a base id.
            data.setId(authentications.get(i).getId() + "#keys-" + i);
            data.setPublicKey(authentications.get(i).getPublicKey());
            data.setType(authentications.get(i).getType());
            // A new Authentication replaces each element, with only id, publicKey and type copied
            // onto it. Other references to the old objects are left unchanged.
            authentications.set(i, data);
        }
        return authentications;
    }
}
