/*
 * Manages SM2 key material through a singleton. getInstance must run first, because it also
 * creates the WordsListCN word list and the SM3Hash object held in static fields. getMnemonic
 * draws 12 distinct words from that list, and getSeedBin checks words against it and hashes them
 * with SM3 into a seed. getMainKey and getSonKey expand a seed with RayDidKeyUtil.HmacSha512 into
 * 256-character private and mark strings, walking a slash-separated path one level at a time. Each
 * level calls getPublicKey, and the finished key gets its address from getAddress.
 */
package com.vellavel.sdk.utils;

import cn.hutool.core.codec.Base58;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SmUtil;

import com.vallalor.digitalcard.util.key.SM3Hash;
import com.vallalor.digitalcard.util.key.WordsListCN;
import com.vellavel.sdk.domain.KeyBean;
import com.vellavel.sdk.domain.RayDidPublicKey;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

/**
 * @Descrition SM2密钥管理
 **/
public class SM2KeyManager {
    /**
     * Volatile, so the double-checked null test in getInstance sees a fully built object.
     */
    private static volatile SM2KeyManager INSTANCE;
    /**
     * Stays null until getInstance first runs; getSeedBin and getMnemonic dereference it.
     */
    private static volatile WordsListCN wordsListCN;

    /**
     * Private, so instances come only from getInstance.
     */
    private SM2KeyManager() {
    }

    //用于计算SeedBin时的salt
    String seedSalt = "AAAA";
    //用于计算从节点私钥时的salt
    private String sonKeySalt = "BBBB";
    /**
     * Assigned in getInstance together with the word list.
     */
    public static volatile SM3Hash sm3Hash;

    /**
     * 实例化SM2KeyManager、wordsListCN、sm3Hash
     *
     * @return
     */
    public static SM2KeyManager getInstance() {
        //双重检查锁定
        if (INSTANCE == null) {
            // The second null check inside the lock stops two threads that both passed the outer
            // check from each building an instance.
            synchronized (SM2KeyManager.class) {
                if (INSTANCE == null) {
                    // Created before the instance is published, so a caller that finds the
                    // instance also finds the same word list and hash object.
                    wordsListCN = new WordsListCN();
                    sm3Hash = new SM3Hash();
                    INSTANCE = new SM2KeyManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 根据种子得到主密钥
     *
     * @param rootSeed
     * @return
     */
    public KeyBean getMainKey(String rootSeed) {
        // The root path "/" makes getSonKey return right after deriving the top-level key,
        // skipping the per-level loop.
        return getSonKey(rootSeed, "/");
    }

    /**
     * @param rootSeed
     * @return com.vellavel.sdk.domain.KeyBean
     * @Description 生成密钥相关信息，多层密钥计算
     */
    public KeyBean getSonKey(String rootSeed, String path) {
        // A null or empty seed or path yields null rather than an exception.
        if (StrUtil.isEmpty(rootSeed) || StrUtil.isEmpty(path)) {
            return null;
        }
        //获得层级地址信息
        String[] paths = path.split("/");
        //生成种子
        String seed = RayDidKeyUtil.HmacSha512(rootSeed, sonKeySalt);
        KeyBean key = new KeyBean();
        key.setPath(path);
        //生成私钥
        key.setPrivateBin(seed.substring(0, 256));
        // The hex fields are always derived from the binary strings, so the two forms stay in
        // step.
        key.setPrivateHex(RayDidKeyUtil.toHexString(key.getPrivateBin()));
        // Characters 256 to 511 of the HMAC output become the mark; substring(256, 512) throws if
        // that output is shorter than 512 characters.
        key.setMarkBin(seed.substring(256, 512));
        key.setMarkHex(RayDidKeyUtil.toHexString(key.getMarkBin()));

        // Base 2 is passed because privateBin is handled as a string of binary digits.
        RayDidPublicKey rayDidPublicKey = getPublicKey(key.getPrivateBin(), 2);
        key.setPublicBin(rayDidPublicKey.publicKeyBin);
        key.setPublicHex(RayDidKeyUtil.toHexString(rayDidPublicKey.publicKeyBin));
        key.setAddress(getAddress(key.getPublicHex()));

        // For the root path the key just built is final; any other path rebuilds every key field
        // below.
        if (path.equals("/")) {
            return key;
        }

        // pubKey and mark hold the parent's values and are replaced at each level. Each child
        // therefore depends on its parent's public key and mark, not directly on the parent's
        // private key.
        String pubKey = key.getPublicBin();
        //获得上一级粉末字符串
        String mark = key.getMarkBin();
        //逐层计算
        String binPad = "";
        String seedTemp = "";
        String sonSeed = "";
        // Starts at 1 because a leading slash makes paths[0] empty: "/0/5" splits into "", "0",
        // "5" and runs for 0 and then 5. A path without the leading slash has its first segment
        // skipped.
        for (int i = 1; i < paths.length; i++) {
            //补零，补齐二进制位数为32
            binPad = new BigInteger(paths[i]).toString(2);
            // Values already 32 or more digits wide are left as they are, since this loop then
            // runs zero times.
            for (int j = 32 - binPad.length(); j > 0; j--) {
                binPad = "0" + binPad;
            }
            // Joining the parent public key, the mark and the fixed-width index gives each sibling
            // index a distinct HMAC input under the same parent.
            seedTemp = pubKey + mark + binPad;
            sonSeed = RayDidKeyUtil.HmacSha512(seedTemp, sonKeySalt);
            //将最终的二进制字符串的前256位当做私钥 生成子密钥
            pubKey = getPublicKey(sonSeed.substring(0, 256), 2).publicKeyBin;
            // Here the mark takes everything from character 256 on, while the stored mark below is
            // cut to characters 256 to 511. The two agree when the HMAC output is exactly 512
            // characters.
            mark = sonSeed.substring(256);
        }
        // After the loop, sonSeed holds the deepest level's output and overwrites the root values
        // set earlier, while path stays as given. A path such as "abc" splits into one element,
        // leaves sonSeed empty and makes this substring throw.
        key.setPrivateBin(sonSeed.substring(0, 256));
        key.setPrivateHex(RayDidKeyUtil.toHexString(key.getPrivateBin()));
        key.setMarkBin(sonSeed.substring(256, 512));
        key.setMarkHex(RayDidKeyUtil.toHexString(key.getMarkBin()));
        rayDidPublicKey = getPublicKey(key.getPrivateBin(), 2);
        key.setPublicBin(rayDidPublicKey.publicKeyBin);
        key.setPublicHex(RayDidKeyUtil.toHexString(rayDidPublicKey.publicKeyBin));
        key.setAddress(getAddress(key.getPublicHex()));
        return key;
    }

    /**
     * 根据助记词获取种子
     *
     * @param words
     * @return
     */
    public String getSeedBin(List<String> words) {
        // Every word is checked for emptiness before any lookup. An empty list passes, and then
        // the empty text is hashed.
        for (int i = 0; i < words.size(); i++) {
            if (StrUtil.isEmpty(words.get(i))) {
                throw new RuntimeException("助记词不能为为空");
            }
        }
        StringBuilder mnemonicText = new StringBuilder();
        //按逗号拆分词库
        String[] list = wordsListCN.getWords().split(",");
        //生成字典
        HashMap<String, Integer> listMap = new HashMap<>();
        // Maps each word to its position, but only the presence of a key is used below; a word
        // listed twice keeps its last index.
        for (int i = 0; i < list.length; i++) {
            listMap.put(list[i], i);
        }
        // Words are appended in the caller's order with no separator, so ab, c and a, bc
        // concatenate to the same text.
        for (int i = 0; i < words.size(); i++) {
            //判断词库中是否有该助记词，没有就抛出异常
            String word = words.get(i);
            Integer wordIndex = listMap.get(word);
            if (null == wordIndex) {
                throw new RuntimeException(String.format("词库中不存在的助记词【%s】", words.get(i)));
            } else {
                mnemonicText.append(word);
            }
        }
        // SmUtil.sm3 returns the SM3 digest as a 64-character hex string.
        return SmUtil.sm3(mnemonicText.toString());
    }

    /**
     * 得到助记词
     */
    public ArrayList<String> getMnemonic() {
        //得到助记词库
        String[] wordsList = wordsListCN.getWords().split(",");
        // 随机选取12个不重复的助记词
        ArrayList<String> words = new ArrayList<>();
        // Draws indices uniformly with SecureRandom and rejects repeats, so the word list must
        // hold at least 12 distinct words or the loop never ends.
        SecureRandom random = new SecureRandom();
        while (words.size() < 12) {
            int index = random.nextInt(wordsList.length);
            String word = wordsList[index];
            if (!words.contains(word)) {
                words.add(word);
            }
        }
        // Returned in draw order, which is the order getSeedBin concatenates them in.
        return words;
    }

    /**
     * @param publicHexKey
     * @return java.lang.String
     * @Description 由公钥计算地址
     */
    public String getAddress(String publicHexKey) {
        // Hashes the UTF-8 bytes of the hex text, not the decoded key bytes.
        byte[] pubKey = publicHexKey.getBytes(StandardCharsets.UTF_8);
        SHA256Digest sha256Digest = new SHA256Digest();
        sha256Digest.update(pubKey, 0, pubKey.length);
        byte[] sha256Bytes = new byte[sha256Digest.getDigestSize()];
        sha256Digest.doFinal(sha256Bytes, 0);
        // new BigInteger(bytes) reads the digest as signed, so a first byte of 0x80 or more yields
        // a leading minus sign, and leading zero nibbles are dropped. The next hash runs over that
        // text.
        BigInteger bigInteger = new BigInteger(sha256Bytes);
        sha256Bytes = bigInteger.toString(16).getBytes(StandardCharsets.UTF_8);

        // RIPEMD-160 of that text gives 20 bytes, which are hex-encoded into the 40-character
        // ripemdHex.
        RIPEMD160Digest ripemd160Digest = new RIPEMD160Digest();
        ripemd160Digest.update(sha256Bytes, 0, sha256Bytes.length);
        byte[] ripemdBytes = new byte[ripemd160Digest.getDigestSize()];
        ripemd160Digest.doFinal(ripemdBytes, 0);
        String ripemdHex = ByteUtils.toHexString(ripemdBytes);

        pubKey = ripemdHex.getBytes(StandardCharsets.UTF_8);
        // Reusing the digest object works because BouncyCastle's doFinal resets it. The checksum
        // is SHA-256 over ripemdHex, then SHA-256 over that result's hex text.
        sha256Digest.update(pubKey, 0, pubKey.length);
        byte[] firstHash = new byte[sha256Digest.getDigestSize()];
        sha256Digest.doFinal(firstHash, 0);
        firstHash = ByteUtils.toHexString(firstHash).getBytes(StandardCharsets.UTF_8);
        sha256Digest.update(firstHash, 0, firstHash.length);
        byte[] secondHash = new byte[sha256Digest.getDigestSize()];
        sha256Digest.doFinal(secondHash, 0);
        String secondHashHex = ByteUtils.toHexString(secondHash);
        // The first 8 hex characters of the second digest are appended, making a 48-character
        // string. Its ASCII bytes, not the raw digest bytes, are what Base58 encodes.
        String checksumhex = ripemdHex + secondHashHex.substring(0, 8);
        return Base58.encode(checksumhex.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 根据私钥获得公钥
     *
     * @param privateKey
     * @param base
     * @return
     */
    public RayDidPublicKey getPublicKey(String privateKey, int base) {
        // Delegates to SM2Algorithm with the same base argument; getSonKey always passes 2.
        return SM2Algorithm.getPublicKey(privateKey, base);
    }
}
