/*
 * Round-trips a message through DingTalkEncryptor. An encryptor built from a token, an AES key and
 * a receiver key produces a map of signature, ciphertext, timestamp and nonce, and the same
 * settings decrypt it back to the original text. A different token, a different receiver key, or a
 * key of the wrong length each raise DingTalkEncryptException.
 */
package org.dromara.api.dingtalk.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 钉钉回调加解密
 */
class DingTalkEncryptorTest {

    /**
     * 43 characters long; this length is accepted, while "short" is refused.
     */
    private static final String AES_KEY = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFG";

    @Test
    void encryptedMapDecryptsBackToTheMessage() throws Exception {
        DingTalkEncryptor encryptor = new DingTalkEncryptor("token", AES_KEY, "suite-key");
        // The message includes Chinese so the round trip also covers multi-byte characters.
        Map<String, String> map = encryptor.getEncryptedMap("{\"EventType\":\"check_url\",\"说明\":\"中文\"}");

        assertThat(map).containsKeys("msg_signature", "encrypt", "timeStamp", "nonce");
        assertThat(encryptor.getDecryptMsg(map.get("msg_signature"), map.get("timeStamp"), map.get("nonce"), map.get("encrypt")))
            .isEqualTo("{\"EventType\":\"check_url\",\"说明\":\"中文\"}");
    }

    @Test
    void wrongSignatureOrReceiverIsRefused() throws Exception {
        Map<String, String> map = new DingTalkEncryptor("token", AES_KEY, "suite-key").getEncryptedMap("success");

        // The signature was made with "token", so checking it under "other-token" fails.
        assertThatThrownBy(() -> new DingTalkEncryptor("other-token", AES_KEY, "suite-key")
            .getDecryptMsg(map.get("msg_signature"), map.get("timeStamp"), map.get("nonce"), map.get("encrypt")))
            .isInstanceOf(DingTalkEncryptor.DingTalkEncryptException.class);
        // Only the receiver key differs here, so the refusal comes from the receiver check and not
        // from the signature.
        assertThatThrownBy(() -> new DingTalkEncryptor("token", AES_KEY, "other-corp")
            .getDecryptMsg(map.get("msg_signature"), map.get("timeStamp"), map.get("nonce"), map.get("encrypt")))
            .isInstanceOf(DingTalkEncryptor.DingTalkEncryptException.class);
        assertThatThrownBy(() -> new DingTalkEncryptor("token", "short", "suite-key"))
            .isInstanceOf(DingTalkEncryptor.DingTalkEncryptException.class);
    }
}
