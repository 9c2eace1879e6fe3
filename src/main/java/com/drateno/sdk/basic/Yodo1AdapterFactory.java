/*
 * Builds, once per process, a map from payment adapter type to an adapter instance. Each instance
 * is loaded by reflection from classes under com.drateno.sdk.channel, and the static flags and
 * channel code in Yodo1IConfig decide which ones are loaded. The first getInstance call runs init,
 * so those settings must be in place before that call; later changes are not seen. getAdapter then
 * resolves a requested pay type to an entry in that map. For carrier payments it falls back from
 * the SIM operator's adapter to the cmcc adapter, and it logs each miss.
 */
package com.drateno.sdk.basic;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.core.utils.OperatorUtils;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.sdk.adapter.ChannelAdapterBase;
import com.drateno.android.sdk.adapter.PayAdapterBase;
import com.drateno.android.sdk.constants.Yodo1PropertiesConst;

import java.util.HashMap;
import java.util.Map;

public class Yodo1AdapterFactory {
    /**
     * Created lazily by getInstance with no locking; this single instance owns the adapter map
     * that every lookup reads.
     */
    private static Yodo1AdapterFactory instance;

    /**
     * Simple class names that are appended to the com.drateno.sdk.channel package when each
     * optional adapter is loaded.
     */
    private static final String NAME_ADAPTER_CMCC = "ChannelAdapterCMCC";
    private static final String NAME_ADAPTER_CMMM = "ChannelAdapterCMMM";
    private static final String NAME_ADAPTER_UNICOM = "ChannelAdapterUnicom";
    private static final String NAME_ADAPTER_TELECOM = "ChannelAdapterTelecom";

    private static final String NAME_ADAPTER_WECHAT = "ChannelAdapterWechat";
    private static final String NAME_ADAPTER_ALIPAY = "ChannelAdapterAlipay";

    /**
     * 计费adapter的类型
     */
    public enum AdapterType {
        cmcc,
        cmmm,
        unicom,
        telecom,

        /**
         * 渠道计费
         */
        channel,

        wechat,
        alipay,

    }

    /**
     * 已加载的各类型计费adapter
     */
    private Map<AdapterType, ChannelAdapterBase> channelAdapters;

    /**
     * Construction fills the map immediately, so the configuration in Yodo1IConfig is read here
     * and nowhere later.
     */
    private Yodo1AdapterFactory() {
        init();
    }

    public static Yodo1AdapterFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1AdapterFactory();
        }
        return instance;
    }

    /**
     * Returns null both when the type was never configured and when its class failed to load,
     * since init stores the null result of a failed load.
     */
    public ChannelAdapterBase getAdapterByType(AdapterType type) {
        return channelAdapters.get(type);
    }

    /**
     * True only when a main-channel code was configured and a matching adapter class was found for
     * it.
     */
    public boolean existChannelSdk() {
        return channelAdapters.get(AdapterType.channel) != null;
    }

    /**
     * 根据支付类型获取对应的计费adapter
     */
    public ChannelAdapterBase getAdapter(Context context, PayAdapterBase.PayType type) {
        ChannelAdapterBase channelAdapter = null;

        switch (type) {
            // Carrier payments resolve in order: an unusable SIM or an operator id of 0 goes
            // straight to cmcc; otherwise the adapter for getUseCarriers' type is used; if that is
            // missing or unloaded, cmcc is tried again. Example: operator id 4 gives unicom, and
            // if no unicom entry was loaded, the cmcc adapter is returned when it exists.
            case carriers:

                // 1.当前环境的运营商不可用, 则尝试移动代付
                if (!OperatorUtils.checkOperatorAvailability(context) || OperatorUtils.getOperatorChannelId(context) == 0x00) {
                    YLog.e("获取adapter失败 ... 当前sim卡无效，正在尝试调用移动代付 ...");
                    channelAdapter = channelAdapters.get(AdapterType.cmcc);
                } else {

                    // 2.取当前运营商对应的计费sdk
                    AdapterType carrierType = getUseCarriers(context);
                    if (carrierType != null) {
                        channelAdapter = channelAdapters.get(carrierType);
                    }

                    // 3.为空, 则尝试移动代付
                    if (channelAdapter == null) {

                        // Stays empty when getUseCarriers matched nothing, so the log then shows
                        // empty brackets.
                        String carrierName = "";
                        if (carrierType != null) {
                            switch (carrierType) {
                                case cmcc:
                                    carrierName = "cmcc";
                                    break;

                                case cmmm:
                                    carrierName = "cmmm";
                                    break;

                                case unicom:
                                    carrierName = "unicom";
                                    break;

                                case telecom:
                                    carrierName = "telecom";
                                    break;
                            }
                        }

                        YLog.e("获取adapter失败 ... 当前运营商[" + carrierName + "]sdk没有启用 ... 正在尝试移动代付");
                        channelAdapter = channelAdapters.get(AdapterType.cmcc);
                    }
                }


                // 移动sdk也没有被引入
                if (channelAdapter == null) {
                    // Reached when cmcc is also absent; the method still returns null in this
                    // case.
                    YLog.e("调用移动代付失败, 当前项目没有引入移动sdk...");
                    YLog.e("提示 : 如果你是想调用运营商主渠道支付，那么请传递PayType=channel。");
                }

                break;

            case channel:
                channelAdapter = channelAdapters.get(AdapterType.channel);
                if (channelAdapter == null) {
                    YLog.e("获取adapter失败 ... 当前渠道[" + Yodo1IConfig.SDK_CODE + "]的sdk没有引入 ...");
                }
                break;

            // wechat
            case wechat:
                channelAdapter = channelAdapters.get(AdapterType.wechat);
                if (channelAdapter == null) {
                    YLog.e("获取adapter失败 ... 微信支付的sdk没有引入 ...");
                }
                break;

            case alipay:
                channelAdapter = channelAdapters.get(AdapterType.alipay);
                if (channelAdapter == null) {
                    YLog.e("获取adapter失败 ... 支付宝的sdk没有引入 ...");
                }
                break;
        }

        // Null whenever no adapter was found, so callers must check the result before paying.
        return channelAdapter;
    }


    /**
     * Returns the map itself rather than a copy, so a caller that changes it changes every later
     * lookup.
     */
    public Map<Yodo1AdapterFactory.AdapterType, ChannelAdapterBase> getAdapters() {
        return channelAdapters;
    }


    /**
     * 通过反射加载渠道计费sdk的adapter
     *
     * @param clsName com.drateno.sdk.channel包下的类名
     * @return 加载失败时返回null
     */
    private synchronized  ChannelAdapterBase getOtherProgramChannelAdapter(String clsName) {
        ChannelAdapterBase channelAdapter = null;
        try {
            // The class must live in com.drateno.sdk.channel, be public, have a public no-arg
            // constructor, and extend ChannelAdapterBase; any failure, including a wrong type,
            // yields null.
            channelAdapter = (ChannelAdapterBase) Class.forName("com.drateno.sdk.channel." + clsName).newInstance();
        } catch (Exception e) {
            YLog.e("error >>>>>>>> com.drateno.sdk.channel." + clsName + ", pkgname has not sdk");
            channelAdapter = null;
        }
        return channelAdapter;
    }

    private void init() {
        // Entries are put even when loading returned null, so a key can be present with a null
        // value; every lookup here treats that the same as an absent key.
        channelAdapters = new HashMap<AdapterType, ChannelAdapterBase>();

        // 运营商渠道 start =============================================================================

        if (Yodo1IConfig.used_cmcc) {
            // cmcc and cmmm are loaded independently; getUseCarriers picks cmmm for id 1 only when
            // used_cmcc is off.
            ChannelAdapterBase sdk = getOtherProgramChannelAdapter(NAME_ADAPTER_CMCC);
            channelAdapters.put(AdapterType.cmcc, sdk);
        }

        if (Yodo1IConfig.used_cmmm) {
            ChannelAdapterBase sdk = getOtherProgramChannelAdapter(NAME_ADAPTER_CMMM);
            channelAdapters.put(AdapterType.cmmm, sdk);
        }

        if (Yodo1IConfig.used_unicom) {
            ChannelAdapterBase sdk = getOtherProgramChannelAdapter(NAME_ADAPTER_UNICOM);
            channelAdapters.put(AdapterType.unicom, sdk);
        }

        if (Yodo1IConfig.used_telecom) {
            ChannelAdapterBase sdk = getOtherProgramChannelAdapter(NAME_ADAPTER_TELECOM);
            channelAdapters.put(AdapterType.telecom, sdk);
        }

        // 运营商渠道 end =============================================================================


        // 主渠道 channel start =========================================================================
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE)) {
            // A null, empty or "none" SDK_CODE leaves the channel key unset, so existChannelSdk
            // then returns false.
            if (!"none".equals(Yodo1IConfig.SDK_CODE)) {
                ChannelAdapterBase sdk = getUseChannelAdapterBySDKCode(Yodo1IConfig.SDK_CODE);
                channelAdapters.put(AdapterType.channel, sdk);
            }
        }
        // 主渠道 channel end ===========================================================================


        // 具体的第三方支付渠道 start =====================================================================

        if (Yodo1IConfig.used_wechat) {
            ChannelAdapterBase sdk = getOtherProgramChannelAdapter(NAME_ADAPTER_WECHAT);
            channelAdapters.put(AdapterType.wechat, sdk);
        }

        if (Yodo1IConfig.used_alipay) {
            ChannelAdapterBase sdk = getOtherProgramChannelAdapter(NAME_ADAPTER_ALIPAY);
            channelAdapters.put(AdapterType.alipay, sdk);
        }

        // 具体的第三方支付渠道 end =======================================================================
    }

    /**
     * 根据渠道编号, 取出正確的渠道计费sdk实例对象
     *
     * @param sdkCode 渠道编号
     */
    private ChannelAdapterBase getUseChannelAdapterBySDKCode(String sdkCode) {
        // Tries each class name in channelClassNames in order, instantiating each one, and returns
        // the first whose getChannelName equals sdkCode. Classes that fail to load are skipped,
        // and non-matching instances are discarded, so every candidate before the match is
        // constructed once.
        ChannelAdapterBase channel = null;
        for (int i = 0; i < Yodo1PropertiesConst.channelClassNames.length; ++i) {
            channel = getOtherProgramChannelAdapter(Yodo1PropertiesConst.channelClassNames[i]);
            if (channel == null) continue;

            if (channel.getChannelName().equals(sdkCode)) {
                YLog.i("PlusSDK getChannelAdapter, result = " + Yodo1PropertiesConst.channelClassNames[i]);
                return channel;
            }
        }
        // No loaded class reports this channel code.
        return null;
    }

    /**
     * 根据sim卡, 结合项目中配置的运营商计费sdk, 返回该运营商对应的类型
     *
     * @return 无法匹配时返回null
     */
    public static AdapterType getUseCarriers(Context context) {
        // Maps the operator id to a carrier type without checking whether that adapter was loaded;
        // ids other than 1, 2 and 4 give null. Example: id 1 with used_cmcc false yields cmmm even
        // when used_cmmm is also false.
        AdapterType type = null;

        // 移动 联通 电信
        switch (OperatorUtils.getOperatorChannelId(context)) {

            // 移动
            case 1:
                if (Yodo1IConfig.used_cmcc) {
                    YLog.i("[匹配运营商Adapter] >>> cmcc ... ");
                    type = AdapterType.cmcc;
                } else {
                    YLog.i("[匹配运营商Adapter] >>> cmmm ... ");
                    type = AdapterType.cmmm;
                }
                break;

            case 2:
                YLog.i("[匹配运营商Adapter] >>> telecom ... ");
                type = AdapterType.telecom;
                break;

            case 4:
                YLog.i("[匹配运营商Adapter] >>> unicom ... ");
                type = AdapterType.unicom;
                break;
        }
        return type;
    }
}
