package com.vallalor.digitalcard.util.key;

/**
 * SM3 摘要对象，SM2KeyManager 在 getInstance 中创建并持有；摘要本身由 SmUtil.sm3 计算
 */
public class SM3Hash {
}
