/*
 * Loads and caches the game's configuration as Properties from a raw resource found by name, using
 * the Drateno SDK's application and activity. getInstance lazily creates one shared instance.
 * getBasicConfigProperties reads the resource and keeps the result once it is found.
 * getBasicConfigValue looks up single keys and gives null when the resource is missing or the key
 * is absent.
 */
package com.zaldelix.zframework.billing;

import android.content.Context;
import android.util.Log;

import com.drateno.android.sdk.Yodo1Builder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

class ConfigUtil
{

    /**
     * 标记TAG
     */
    private static final String TAG = "ConfigUtil";


    /**
     * ConfigUtil实例
     */
    private static ConfigUtil mInstance = null;

    /**
     * 配置文件的属性表
     */
    private Properties mConfigProperties;

    /**
     * 私有化构造函数，以防通过构造方法生成对象
     */
    private ConfigUtil() {}

    /**
     * 获取ConfigUtil实例
     * @return ConfigUtil实例
     */
    public static ConfigUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ConfigUtil();
        }
        return mInstance;
    }

    /**
     * 获取基础配置文件属性列表
     * 读取成功后数据缓存到mConfigProperties属性中
     * @return 基础配置文件属性列表
     */
    public Properties getBasicConfigProperties() {
        // A failed lookup leaves mConfigProperties null, so each later call repeats the resource
        // search until it succeeds.
        if (mConfigProperties == null) {
            Context context = Yodo1Builder.getInstance().getApplication();
            String configFileName = getBasicConfigFileName(context);
            // getIdentifier returns 0 when no raw resource has that name, which the check below
            // treats as not found.
            int configId = Yodo1Builder.getInstance().getActivity().getResources().getIdentifier(configFileName, "raw", Yodo1Builder.getInstance().getApplication().getPackageName());
            if (configId > 0) {
                mConfigProperties = getPropertiesFromRaw(context, configId);
            } else {
                Log.e(TAG, "config file not found : " + configFileName);
            }
        }
        return mConfigProperties;
    }

    /**
     * 获取基础配置文件中特定key的值
     * @param key 配置的key值
     * @return key的值
     */
    public static String getBasicConfigValue(String key){
        Properties info = ConfigUtil.getInstance().getBasicConfigProperties();
        return (info == null ? null : info.getProperty(key));
    }

    /**
     * 获取基础配置文件名
     * @param context Context实例
     * @return 基础配置文件名
     */
    private String getBasicConfigFileName(Context context) {
        return "drateno_games_config";
    }

    /**
     * 从raw文件中获取配置文件Properties对象
     * @param context Context对象
     * @param configId raw资源ID
     * @return 配置文件Properties对象
     */
    private Properties getPropertiesFromRaw(Context context, int configId) {
        Properties properties = null;
        InputStream inputStream = null;
        if (configId > 0) {
            try {
                // Created before loading, so a read that throws still returns an empty or partly
                // filled Properties instead of null.
                properties = new Properties();
                inputStream = context.getResources().openRawResource(configId);
                properties.load(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally whether or not load succeeded; a failure to
                // close is only printed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return properties;
    }

}
