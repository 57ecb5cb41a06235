/*
 * Maps an algorithm enum to a strategy object. The strategies are built once in a fixed list;
 * lookup scans in order, so the first match wins.
 */
package com.vellavel.sdk;

import com.vellavel.sdk.enums.EncryptionEnum;
import com.vellavel.sdk.impl.SM3WithSM2EncryptionStrategyImpl;
import com.vellavel.sdk.impl.Sm2EncryptionStrategyImpl;
import com.vellavel.sdk.impl.Sm4EncryptionStrategyImpl;

import java.util.Arrays;
import java.util.List;

/***
 * @description: 按算法取得加密策略
 */
public class EncryptionContext {

    private static final List<EncryptionStrategy> STRATEGIES = Arrays.asList(
            new Sm2EncryptionStrategyImpl(), new Sm4EncryptionStrategyImpl(), new SM3WithSM2EncryptionStrategyImpl());

    public static EncryptionStrategy getEncryptionStrategy(EncryptionEnum encryptionEnum) {
        for (EncryptionStrategy strategy : STRATEGIES) {
            if (strategy.getEncryption() == encryptionEnum) {
                return strategy;
            }
        }
        // A value matched by no strategy ends the lookup with IllegalArgumentException rather than
        // returning null.
        throw new IllegalArgumentException("不支持的加密算法: " + encryptionEnum);
    }
}
