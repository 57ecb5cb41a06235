/*
 * Checks SM2KeyManager's chain from mnemonic to seed to keys. Twelve distinct words from
 * WordsListCN give a repeatable seed. Main and child keys carry a public key, hex form and address
 * that match recomputation, and bad input is refused. It also checks RayDidKeyUtil's HMAC length
 * and hex padding.
 */
package com.vellavel.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vallalor.digitalcard.util.key.WordsListCN;
import com.vellavel.sdk.domain.KeyBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class SM2KeyManagerTest {

    private final SM2KeyManager keyManager = SM2KeyManager.getInstance();

    @Test
    public void mnemonicGivesOneSeedAndKeysCarryTheirPublicKeyAndAddress() {
        ArrayList<String> words = keyManager.getMnemonic();
        // A set of size 12 means no word repeats.
        assertEquals(12, new HashSet<>(words).size());
        assertTrue(Arrays.asList(new WordsListCN().getWords().split(",")).containsAll(words));
        String seed = keyManager.getSeedBin(words);
        // A new list with the same words gives the same seed.
        assertEquals(seed, keyManager.getSeedBin(new ArrayList<>(words)));

        KeyBean main = keyManager.getMainKey(seed);
        KeyBean son = keyManager.getSonKey(seed, "/0/1");
        for (KeyBean key : Arrays.asList(main, son)) {
            // 256 binary digits make a 256-bit private key, and the public key is recomputed from
            // that binary string in base 2.
            assertEquals(256, key.getPrivateBin().length());
            assertEquals(key.getPublicBin(), keyManager.getPublicKey(key.getPrivateBin(), 2).publicKeyBin);
            assertEquals(RayDidKeyUtil.toHexString(key.getPublicBin()), key.getPublicHex());
            assertEquals(keyManager.getAddress(key.getPublicHex()), key.getAddress());
        }
        // The same path always yields the same child key; a different path or the main key yields
        // another.
        assertEquals(son.getPrivateHex(), keyManager.getSonKey(seed, "/0/1").getPrivateHex());
        assertNotEquals(son.getPrivateHex(), keyManager.getSonKey(seed, "/0/2").getPrivateHex());
        assertNotEquals(main.getPrivateHex(), son.getPrivateHex());
    }

    @Test
    public void wordsOutsideTheListAndEmptyInputAreRefused() {
        // A word outside the list, or an empty word, throws.
        assertThrows(RuntimeException.class, () -> keyManager.getSeedBin(List.of("的", "apple")));
        assertThrows(RuntimeException.class, () -> keyManager.getSeedBin(List.of("的", "")));
        // getSonKey answers an empty seed or a null path with null rather than throwing.
        assertNull(keyManager.getSonKey("", "/0/0"));
        assertNull(keyManager.getSonKey("abc", null));
    }

    @Test
    public void hmacKeepsLeadingZerosAndHexTakesFourBitsADigit() {
        String mac = RayDidKeyUtil.HmacSha512("data", "key");
        // Binary digits only, with leading zeros kept, so the length is always 512.
        assertEquals(512, mac.length());
        assertTrue(mac.matches("[01]+"));
        assertEquals("00f1", RayDidKeyUtil.toHexString("0000000011110001"));
    }
}
