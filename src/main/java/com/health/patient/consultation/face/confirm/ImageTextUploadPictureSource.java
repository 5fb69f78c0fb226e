/*
 * Sends ordinary requests through the inherited HttpRequestUtil settings, whose base URL is the
 * API host plus "api" and whose method key is "func". Picture uploads go to a separate
 * EvtarioRestClientUtil built from the same Context. cancelRequest stops the current work on both
 * clients.
 */
package com.health.patient.consultation.face.confirm;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seldavio.http.EvtarioRestClientUtil;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.List;

/**
 * Wraps two clients: the inherited HttpRequestUtil settings for ordinary calls, and a separate
 * EvtarioRestClientUtil that performs the picture uploads.
 */
public class ImageTextUploadPictureSource extends HttpRequestUtil {

    /**
     * Created in the constructor and used only for uploads and for cancelling them.
     */
    private EvtarioRestClientUtil netWork ;
    public ImageTextUploadPictureSource(Context context) {
        super(context);
        netWork = new EvtarioRestClientUtil(context);

    }

    @Override
    public String getBaseUrl() {
        return  HostUtils.apiHost() +"api";
    }

    @Override
    protected String getMethodKey() {
        return   "func";
    }

    public void uploadPictureWithParam(String strApp,String function , List<String> files , String params , AsyncHttpResponseHandler res){
        netWork.uploadPictureWithParam(strApp,function , files , params , res);
    }

    public void cancelRequest(){
        cancelCurRequest();
        netWork.cancelRequest();
    }
}
