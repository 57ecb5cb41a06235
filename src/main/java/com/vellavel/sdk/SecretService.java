package com.vellavel.sdk;

import com.vellavel.sdk.constant.CertLevelAddressPathEnum;
import com.vellavel.sdk.domain.KeyBean;
import com.vellavel.sdk.domain.SecretDto;

/***
 * @description: 根密钥与子密钥的生成
 */
public interface SecretService {

    /**
     * 生成根密钥种子
     */
    SecretDto createRootSecret();

    /**
     * 由根种子按路径生成子密钥
     */
    KeyBean createChildSecret(String rootSeed, CertLevelAddressPathEnum path);
}
