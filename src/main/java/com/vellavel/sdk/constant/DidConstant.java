/*
 * Context URIs for DID documents, credentials and presentations; the last two hold the same value.
 */
package com.vellavel.sdk.constant;

/***
 * @description: DID 协议的 @context
 */
public class DidConstant {

    public static final String didDocumentContent = "https://www.w3.org/ns/did/v1";

    public static final String CredentialContent = "https://www.w3.org/2018/credentials/v1";

    public static final String PresentationContent = "https://www.w3.org/2018/credentials/v1";
}
