/*
 * Signs, encrypts and verifies DingTalk callback messages for one token, key and receiver
 * identifier. getEncryptedMap encrypts a reply, then signs the ciphertext with a fresh timestamp
 * and nonce. getDecryptMsg works in reverse: it checks the signature before decrypting, then
 * strips the padding, reads the length prefix and compares the trailing receiver. Fields are final
 * and each call builds its own Cipher, so calls keep no state between them.
 */
package org.dromara.api.dingtalk.utils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 钉钉回调加解密：签名为 token、timestamp、nonce、encrypt 排序拼接后的 SHA-1；
 * 消息以 AES-256-CBC 加密（IV 取密钥前 16 字节，PKCS#7 补位到 32 字节块），
 * 明文为 16 字节随机串 + 4 字节大端消息长度 + 消息 + 接收方标识（suiteKey、clientId 或 corpId）
 */
public class DingTalkEncryptor {

    /**
     * 43 Base64 characters plus one "=" decode to 32 bytes, the AES-256 key size.
     */
    private static final int AES_KEY_LENGTH = 43;
    /**
     * A multiple of the 16-byte AES block, so padded input always suits NoPadding.
     */
    private static final int BLOCK_SIZE = 32;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String token;
    private final byte[] aesKey;
    private final String corpId;

    /**
     * @param token  签名 token
     * @param aesKey 43 位的数据加密密钥
     * @param corpId 接收方标识（suiteKey、clientId 或 corpId）
     */
    public DingTalkEncryptor(String token, String aesKey, String corpId) throws DingTalkEncryptException {
        if (aesKey == null || aesKey.length() != AES_KEY_LENGTH) {
            throw new DingTalkEncryptException("不合法的aesKey");
        }
        this.token = token;
        // Invalid Base64 characters make decode throw IllegalArgumentException, which is not
        // wrapped.
        this.aesKey = Base64.getDecoder().decode(aesKey + "=");
        this.corpId = corpId;
    }

    /**
     * 加密消息并签名，返回 msg_signature、encrypt、timeStamp、nonce
     */
    public Map<String, String> getEncryptedMap(String plaintext) throws DingTalkEncryptException {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String nonce = HexFormat.of().formatHex(randomBytes(8));
        String encrypt = encrypt(plaintext);
        Map<String, String> map = new HashMap<>();
        map.put("msg_signature", getSignature(token, timeStamp, nonce, encrypt));
        map.put("encrypt", encrypt);
        map.put("timeStamp", timeStamp);
        map.put("nonce", nonce);
        return map;
    }

    /**
     * 校验签名并解密消息；签名或接收方标识不符时抛出异常
     */
    public String getDecryptMsg(String msgSignature, String timeStamp, String nonce, String encryptMsg) throws DingTalkEncryptException {
        // The signature covers the ciphertext and is checked before any decryption; a null
        // ciphertext is rejected here too.
        if (encryptMsg == null || !getSignature(token, timeStamp, nonce, encryptMsg).equals(msgSignature)) {
            throw new DingTalkEncryptException("签名不匹配");
        }
        byte[] plain;
        try {
            // Base64 errors and ciphertext lengths that are not a multiple of 16 both surface here
            // and are wrapped.
            plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encryptMsg));
        } catch (Exception e) {
            throw new DingTalkEncryptException("解密失败: " + e.getMessage());
        }
        int pad = plain[plain.length - 1] & 0xff;
        // The last byte is the pad count, 1 to 32, and it must leave the 20 bytes of random prefix
        // and length. Example: 64 plain bytes ending in 29 leave 35 bytes of content.
        if (pad < 1 || pad > BLOCK_SIZE || pad > plain.length - 20) {
            throw new DingTalkEncryptException("解密失败: 补位错误");
        }
        byte[] content = Arrays.copyOfRange(plain, 0, plain.length - pad);
        // A big-endian length read from bytes 16 to 19, matching ByteBuffer's default order used
        // in encrypt.
        int length = ByteBuffer.wrap(content, 16, 4).getInt();
        if (length < 0 || 20 + length > content.length) {
            throw new DingTalkEncryptException("解密失败: 长度错误");
        }
        // Whatever follows the message is the receiver: with 35 bytes of content and a length of
        // 5, bytes 25 to 34 form it.
        String receiver = new String(content, 20 + length, content.length - 20 - length, StandardCharsets.UTF_8);
        if (!receiver.equals(corpId)) {
            throw new DingTalkEncryptException("接收方标识不匹配");
        }
        return new String(content, 20, length, StandardCharsets.UTF_8);
    }

    /**
     * 计算签名：四个参数按字典序排序后拼接，取 SHA-1 的十六进制
     */
    private static String getSignature(String token, String timestamp, String nonce, String encrypt) throws DingTalkEncryptException {
        try {
            String[] parts = {token, timestamp, nonce, encrypt};
            // Sorting makes the signature independent of argument order; a null part throws inside
            // the try and becomes DingTalkEncryptException.
            Arrays.sort(parts);
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("", parts).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (Exception e) {
            throw new DingTalkEncryptException("计算签名失败: " + e.getMessage());
        }
    }

    private String encrypt(String plaintext) throws DingTalkEncryptException {
        // A null plaintext, or a null corpId below, throws NullPointerException, which is not
        // wrapped.
        byte[] message = plaintext.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(randomBytes(16));
        out.writeBytes(ByteBuffer.allocate(4).putInt(message.length).array());
        out.writeBytes(message);
        out.writeBytes(corpId.getBytes(StandardCharsets.UTF_8));
        // pad is always 1 to 32, and a full block when the length is already a multiple of 32.
        // Example: 16 + 4 + a 5-byte message + a 10-byte corpId = 35, 35 % 32 = 3, pad 29, total
        // 64.
        int pad = BLOCK_SIZE - out.size() % BLOCK_SIZE;
        for (int i = 0; i < pad; i++) {
            out.write(pad);
        }
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(out.toByteArray()));
        } catch (Exception e) {
            throw new DingTalkEncryptException("加密失败: " + e.getMessage());
        }
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        // The IV is the first 16 key bytes, so both sides derive it without sending it.
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey, 0, 16));
        return cipher;
    }

    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * 钉钉回调加解密异常
     */
    public static class DingTalkEncryptException extends Exception {

        public DingTalkEncryptException(String message) {
            super(message);
        }
    }
}
