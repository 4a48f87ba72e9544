/*
 * Static Redis helper: the Spring-created bean builds one RedisTemplate and stores it in a static
 * field, and the static methods use it for plain values, hash entries and expiry.
 */
package org.dromara.common.redis.utils;

import java.time.Duration;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;

/**
 * redis 工具类，值以 JDK 序列化存取，读出时保持原类型
 */
@Component
public class RedisUtils {

    /**
     * Set only by the constructor, so every static method needs the bean to have been created
     * first; before that the field is null.
     */
    private static RedisTemplate<String, Object> template;

    public RedisUtils(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        // Keys and hash keys are plain strings, and the value serializers are left unset so
        // RedisTemplate falls back to JDK serialization.
        redisTemplate.setKeySerializer(RedisSerializer.string());
        redisTemplate.setHashKeySerializer(RedisSerializer.string());
        // This template is not a Spring bean, so the container will not initialize it; this call
        // sets up the default serializers.
        redisTemplate.afterPropertiesSet();
        template = redisTemplate;
    }

    /** 缓存基本的对象，并设置有效期 */
    public static <T> void setCacheObject(String key, T value, Duration duration) {
        template.opsForValue().set(key, value, duration);
    }

    /** 获得缓存的基本对象 */
    @SuppressWarnings("unchecked")
    public static <T> T getCacheObject(String key) {
        // Unchecked cast: a wrong T fails as a ClassCastException where the caller uses the
        // result, and a missing key gives null.
        return (T) template.opsForValue().get(key);
    }

    /** 往Hash中存入数据 */
    public static <T> void setCacheMapValue(String key, String hKey, T value) {
        template.opsForHash().put(key, hKey, value);
    }

    /** 获取Hash中的数据 */
    @SuppressWarnings("unchecked")
    public static <T> T getCacheMapValue(String key, String hKey) {
        return (T) template.opsForHash().get(key, hKey);
    }

    /** 设置有效时间 */
    public static boolean expire(String key, Duration duration) {
        // A null reply maps to false.
        return Boolean.TRUE.equals(template.expire(key, duration));
    }
}
