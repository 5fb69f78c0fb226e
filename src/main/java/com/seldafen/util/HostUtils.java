/*
 * Keeps the base addresses the app uses for its API, H5 pages, IM connection and IM uploads in one
 * shared instance. That instance starts on production values and can be switched at runtime. The
 * reset methods rewrite all four addresses together, while the setters change one at a time.
 * Static helpers read the instance to build slash-terminated base URLs, to decide whether a URL
 * belongs to a known host, and to split IM "host:port" strings; Urls holds one JSON-mapped set of
 * the same four addresses.
 */
package com.seldafen.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.health.im.AppSharedPreferencesHelper;

import java.io.Serializable;

/**
 * H5、API、IM 服务器地址
 */
public class HostUtils {
    /**
     * Shared instance that the static helpers below read; it is public and non-final, so callers
     * can also reach it directly.
     */
    public static HostUtils instance = new HostUtils();
    public static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    public static final String SLASH = "/";

    //生产环境
    private static final String API_HOST = "api.service.example";
    private static final String H5_RELEASE_HOST = "app.service.example";
    public static final String IM_HOST = "im.service.example";
    private static final int IM_HOST_PORT = 63002;
    private static final String APIA_HOST = "apia.service.example";
    private static final String MASTER_HOST = "master.service.example";

    //调试环境
    private static final String DEV_API_HOST = "test.service.example";
    //开发环境
    private static final String DEV_MASTER_HOST = "master-test.service.example";
    private static final String H5_DEBUG_HOST = "fe-beta1.service.example";
    //开发测试环境
    private static final String IM_DEV_HOST = "imtest.service.example";
    private static final String EVTARIO_URL_TEST = HTTPS + DEV_API_HOST;
    private static final String EVTARIO_MASTER_URL = HTTPS + MASTER_HOST;
    private static final String EVTARIO_MASTER_URL_TEST = HTTPS + DEV_MASTER_HOST;
    //后台测试
    private static String EVTARIO_BACKSTAGE_URL_TEST;

    private static final String EVTARIO_URL = HTTPS + APIA_HOST;

    /**
     * Starts on production values: the API and H5 addresses carry the https scheme, while both IM
     * fields hold a bare host with no scheme or port.
     */
    private String apiHost = EVTARIO_URL, h5Host = HTTPS + H5_RELEASE_HOST, imHost = IM_HOST,
            imUploadHost = IM_HOST;

    private HostUtils() {
    }

    public String getApiHost() {
        return apiHost;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public String getH5Host() {
        return h5Host;
    }

    public void setH5Host(String h5Host) {
        this.h5Host = h5Host;
    }

    public String getImHost() {
        return imHost;
    }

    public void setImHost(String imHost) {
        this.imHost = imHost;
    }

    public String getImUploadHost() {
        return imUploadHost;
    }

    public void setImUploadHost(String imUploadHost) {
        this.imUploadHost = imUploadHost;
    }

    /**
     * 切换环境
     *
     * @param isDev true : 开发环境 ； false : 正式环境
     */
    public void reset(boolean isDev) {
        if (isDev) {//开发环境
            apiHost = EVTARIO_URL_TEST;
            h5Host = HTTPS + H5_DEBUG_HOST;
            imHost = IM_DEV_HOST;
            // In development the upload address gets an explicit port for getHost and getPort to
            // split. In production both IM fields are the bare host, so getPort falls back to
            // IM_HOST_PORT.
            imUploadHost = IM_DEV_HOST + ":4080";
        } else {//生产环境
            apiHost = EVTARIO_URL;
            h5Host = HTTPS + H5_RELEASE_HOST;
            imHost = IM_HOST;
            imUploadHost = IM_HOST;
        }
    }

    /**
     * Points only the API at the given value, used as is with no scheme or slash added, and moves
     * H5 and IM to the development addresses.
     */
    public void reset(String masterHost) {
        //api使用指定的主机，h5和im使用开发环境
        apiHost = masterHost;
        h5Host = HTTPS + H5_DEBUG_HOST;
        imHost = IM_DEV_HOST;
        imUploadHost = IM_DEV_HOST + ":4080";
    }

    /**
     * Returns true when the URL starts with any of these: the current H5 address, the current API
     * address plus a slash, the development H5 or API address, or the production API host over
     * https or http. Otherwise it is true only when a backstage test address is set and the URL
     * starts with it. With that address unset, any other URL gives false.
     */
    public static boolean isTgUrl(String intentUrl) {
        return !intentUrl.startsWith(HostUtils.instance.getH5Host())
                && !intentUrl.startsWith(HostUtils.instance.getApiHost() + "/")
                && !intentUrl.startsWith(HTTPS + H5_DEBUG_HOST)
                && !intentUrl.startsWith(EVTARIO_URL_TEST)
                && !intentUrl.startsWith(HTTPS + API_HOST)
                && !intentUrl.startsWith(HTTP + API_HOST) ? !TextUtils.isEmpty(EVTARIO_BACKSTAGE_URL_TEST) && intentUrl.startsWith(EVTARIO_BACKSTAGE_URL_TEST) : true;
    }

    public static void setBackStageTestUrl(String url) {
        EVTARIO_BACKSTAGE_URL_TEST = url;
    }

    public static String getBackStageTestUrl() {
        return EVTARIO_BACKSTAGE_URL_TEST;
    }

    public static String masterHost(boolean isDeveloping) {
        return isDeveloping ? EVTARIO_MASTER_URL_TEST + SLASH : EVTARIO_MASTER_URL + SLASH;
    }

    public static String apiHost() {
        return HostUtils.instance.getApiHost() + SLASH;
    }

    public static String masterHost() {
        // The custom address saved by the environment chooser, ending with a slash like the others.
        String url = AppSharedPreferencesHelper.getBackStageTestServerURL();
        return AppSharedPreferencesHelper.isEnableBackStageTestUrl() ? (url.endsWith(SLASH) ? url : url + SLASH) : masterHost(SystemFunction.isDevelopingEnv());
    }

    /**
     * 获取im的host
     */
    public static String getHost(String hostWithPort) {
        // Returns everything before the first colon, or the whole string when there is none:
        // "a.b:4080" gives "a.b".
        int i = hostWithPort.indexOf(":");
        return i != -1 ? hostWithPort.substring(0, hostWithPort.indexOf(":")) : hostWithPort;
    }

    /**
     * 获取im的port
     */
    public static Integer getPort(String hostWithPort) {
        // Without a colon the whole string is parsed. A bare host such as "a.b" fails, the error
        // is logged, and IM_HOST_PORT is returned, while "a.b:4080" gives 4080.
        String portStr = hostWithPort;
        int i = hostWithPort.indexOf(":");
        if (i != -1)
            portStr = hostWithPort.substring(i + 1);

        Integer port = IM_HOST_PORT;
        try {
            port = Integer.valueOf(portStr);
        } catch (Exception e) {
            Log.e("im port", "not num.");
        }

        return port;
    }

    public static class Urls implements Serializable {
        private String api;

        private String h5;

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getH5() {
            return h5;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public String getIm() {
            return im;
        }

        public void setIm(String im) {
            this.im = im;
        }

        private String im;

        public String getImUpload() {
            return imUpload;
        }

        public void setImUpload(String imUpload) {
            this.imUpload = imUpload;
        }

        /**
         * fastjson reads this field from the JSON key "im_pic"; the other fields use their own
         * names.
         */
        @JSONField(name = "im_pic")
        private String imUpload;
    }
}
