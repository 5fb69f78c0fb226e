package com.seldavio.http;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.seldafen.util.HostUtils;
import com.seldafen.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Uploads files to apiHost + "api" as a multipart post: the func, the signed-in user's token, the
 * app id, the params JSON and the files (as "pictures"). The reply goes to the handler unparsed.
 */
public class EvtarioRestClientUtil {

    private final Context mContext;
    private final AsyncHttpClient mClient = new AsyncHttpClient();

    public EvtarioRestClientUtil(Context context) {
        mContext = context;
    }

    public void uploadPictureWithParam(String appId, String function, List<String> files, String params,
                                       AsyncHttpResponseHandler handler) {
        uploadPictureWithParam(appId, function, files, params, null, handler);
    }

    /** The same upload with the pictures' use ("type", e.g. "3" for a consultation's pictures). */
    public void uploadPictureWithParam(String appId, String function, List<String> files, String params, String type,
                                       AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        if (type != null) {
            requestParams.put("type", type);
        }
        requestParams.put("func", function);
        requestParams.put("token", AppSharedPreferencesHelper.getCurrentUserToken());
        requestParams.put("appId", appId);
        requestParams.put("params", params);
        File[] pictures = new File[files.size()];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = new File(files.get(i));
        }
        try {
            requestParams.put("pictures", pictures);
        } catch (FileNotFoundException e) {
            Logger.e("EvtarioRestClientUtil", "upload: " + e.getMessage());
            handler.sendFailureMessage(0, null, null, e);
            return;
        }
        mClient.post(mContext, HostUtils.apiHost() + "api", requestParams, handler);
    }

    public void cancelRequest() {
        mClient.cancelRequests(mContext, true);
    }
}
