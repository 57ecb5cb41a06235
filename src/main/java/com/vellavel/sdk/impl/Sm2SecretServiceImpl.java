/*
 * SM2 key service built on SM2KeyManager: a root seed comes from a fresh mnemonic, and child keys
 * are derived from a seed by a named path.
 */
package com.vellavel.sdk.impl;

import com.vellavel.sdk.SecretService;
import com.vellavel.sdk.constant.CertLevelAddressPathEnum;
import com.vellavel.sdk.domain.KeyBean;
import com.vellavel.sdk.domain.SecretDto;
import com.vellavel.sdk.utils.SM2KeyManager;

/***
 * @description: SM2 根密钥与子密钥，由助记词经 SM2KeyManager 派生
 */
public class Sm2SecretServiceImpl implements SecretService {

    @Override
    public SecretDto createRootSecret() {
        SM2KeyManager keyManager = SM2KeyManager.getInstance();
        SecretDto secretDto = new SecretDto();
        // Only the seed is kept in the returned SecretDto, not the mnemonic it came from.
        secretDto.setRootSeed(keyManager.getSeedBin(keyManager.getMnemonic()));
        return secretDto;
    }

    @Override
    public KeyBean createChildSecret(String rootSeed, CertLevelAddressPathEnum path) {
        // Derives by the enum's path string, for example /0/0 for CARD_PATH_MO.
        return SM2KeyManager.getInstance().getSonKey(rootSeed, path.getPath());
    }
}
