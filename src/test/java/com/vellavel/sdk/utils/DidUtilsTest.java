/*
 * Checks that DidUtils renders documents, credentials and presentations as JSON with their
 * @context constants. It also covers its helpers: numeric id creation, reading the DID from a
 * wrapped document string, and numbering authentication ids.
 */
package com.vellavel.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellavel.sdk.constant.DidConstant;
import com.vellavel.sdk.protocol.Authentication;
import com.vellavel.sdk.protocol.CredentialStatus;
import com.vellavel.sdk.protocol.DidDocument;
import com.vellavel.sdk.protocol.VerifiableCredential;
import com.vellavel.sdk.protocol.VerifiablePresentation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DidUtilsTest {

    private static Authentication authentication(String id) {
        Authentication authentication = new Authentication();
        authentication.setId(id);
        // Every authentication shares one public key and type, so only their ids tell them apart.
        authentication.setPublicKey("04ab");
        authentication.setType("Sm2");
        return authentication;
    }

    @Test
    public void documentCredentialAndPresentationRenderTheirFields() {
        DidDocument document = new DidDocument();
        document.setId("did:example:alice");
        document.setAuthentication(List.of(authentication("did:example:alice#keys-0")));
        JSONObject documentJson = JSON.parseObject(DidUtils.generateDidDocument(document));
        assertEquals(DidConstant.didDocumentContent, documentJson.getString("@context"));
        assertEquals("04ab", documentJson.getJSONArray("authentication").getJSONObject(0).getString("publicKey"));

        VerifiableCredential credential = new VerifiableCredential();
        credential.setId("vc-1");
        credential.setIssuer("did:example:issuer");
        CredentialStatus status = new CredentialStatus();
        status.setId("http://status/vc-1");
        credential.setCredentialStatus(status);
        String unsigned = DidUtils.generateCredential(credential);
        // The unsigned form starts with @context followed by id, so field order is part of what is
        // checked. No proof key appears while the proof is unset.
        assertTrue(unsigned.startsWith("{\"@context\":\"" + DidConstant.CredentialContent + "\",\"id\":\"vc-1\""));
        assertFalse(unsigned.contains("proof"));
        credential.setProof("sig");
        // Once set, proof is rendered as the last field.
        assertTrue(DidUtils.generateCredential(credential).endsWith("\"proof\":\"sig\"}"));
        // The published form drops proof but keeps credentialStatus as a nested object.
        JSONObject published = DidUtils.generatePublishCredential(credential);
        assertFalse(published.containsKey("proof"));
        assertEquals("http://status/vc-1", published.getJSONObject("credentialStatus").getString("id"));

        VerifiablePresentation presentation = new VerifiablePresentation();
        presentation.setHolder("did:example:alice");
        // The published credential object is embedded directly into the presentation's credential
        // list.
        presentation.setVerifiableCredential(List.of(published));
        presentation.setProof("p");
        JSONObject presentationJson = JSON.parseObject(DidUtils.generatePresentation(presentation));
        assertEquals(DidConstant.PresentationContent, presentationJson.getString("@context"));
        assertEquals("vc-1", presentationJson.getJSONArray("verifiableCredential").getJSONObject(0).getString("id"));
        assertEquals("p", presentationJson.getString("proof"));
    }

    @Test
    public void idsDidParsingAndAuthenticationSuffixes() {
        String id = DidUtils.createID();
        // createID gives digits only and differs between two calls.
        assertTrue(id.matches("\\d+"));
        assertNotEquals(id, DidUtils.createID());

        // The DID document is nested as a JSON string under didDocument, not as an object.
        String wrapped = new JSONObject().fluentPut("didDocument", "{\"id\":\"did:example:alice\"}").toJSONString();
        assertEquals("did:example:alice", DidUtils.parseAndGetDidForDidDocumentStr(wrapped));
        assertThrows(RuntimeException.class, () -> DidUtils.parseAndGetDidForDidDocumentStr(""));

        // A mutable list, because updateAuthentication changes its elements; both entries start
        // with the bare DID.
        List<Authentication> authentications = new ArrayList<>(
                List.of(authentication("did:example:alice"), authentication("did:example:alice")));
        Authentication first = authentications.get(0);
        // Ids are numbered by position, #keys-0 and #keys-1, and the public key is carried over.
        DidUtils.updateAuthentication(authentications);
        assertEquals("did:example:alice#keys-0", authentications.get(0).getId());
        assertEquals("did:example:alice#keys-1", authentications.get(1).getId());
        assertEquals("04ab", authentications.get(1).getPublicKey());
        // The original object still has the bare id, so the list now holds new objects rather than
        // edited ones.
        assertEquals("did:example:alice", first.getId());
    }
}
