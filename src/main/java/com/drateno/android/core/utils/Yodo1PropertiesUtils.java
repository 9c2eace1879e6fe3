/*
 * Lazily loads the basic configuration from a raw resource and answers key lookups from it.
 * getInstance creates one shared object on first call, without synchronization. getBasicProperties
 * resolves an id with RR.raw, parses the resource once and caches the Properties.
 * getBasicConfigValue loads on demand and then reads one key. A missing resource leaves the cache
 * null, so each later call retries the lookup and logs again.
 */
package com.drateno.android.core.utils;

import android.content.Context;

import com.drateno.android.core.constants.Yodo1CoreConst;

import java.util.Properties;

/**
 * properties 统一管理
 *
 */
public class Yodo1PropertiesUtils {

    // 单例
    private static Yodo1PropertiesUtils mInstance = null;

    // 基础配置
    private Properties mBasicConfig = null;

    private Yodo1PropertiesUtils() {
    }

    public static Yodo1PropertiesUtils getInstance() {
        if (mInstance == null) {
            mInstance = new Yodo1PropertiesUtils();
        }
        return mInstance;
    }

    /**
     * 获取内置配置信息 properties 对象
     */
    public Properties getBasicProperties(Context context) {
        if (mBasicConfig == null) {
            // 基础配置文件名称
            String basicConfigFileName = getBasicConfigFileName();
            // 获取 基础配置文件的资源ID
            int resourceId = RR.raw(context, basicConfigFileName);
            // Only an id above zero counts as found; zero or less logs the file name and leaves
            // the cache null.
            if (resourceId > 0) {// 有基础配置文件就创建对象
                // 使用工具类获取
                mBasicConfig = PropertiesUtils.getPropertiesFromRaw(context, resourceId);
            } else {
                YLog.e("config file not found : " + basicConfigFileName);
            }
        }
        return mBasicConfig;
    }

    /**
     * 获取基础配置文件名称
     *
     */
    public String getBasicConfigFileName() {
        return Yodo1CoreConst.CONFIG_FILE_NAME_BASIC_PREFIX ;
    }

    /**
     * 根据 需要获取对应的值
     *
     */
    public String getBasicConfigValue(Context ctx, String key) {

        // 对象null
        if (mBasicConfig == null) {
            // 对象创建
            mBasicConfig = getBasicProperties(ctx);
        }
        // 配置文件不存在时无法读取
        if (mBasicConfig == null) {
            YLog.e("basic config property not found : " + key);
            return null;
        }
        // A key absent from the file also returns null after logging, just as when no file exists,
        // so callers cannot tell the two cases apart.
        String value = mBasicConfig.getProperty(key);
        if (value == null) {
            YLog.e("basic config property not found : " + key);
        }
        return value;
    }

}
