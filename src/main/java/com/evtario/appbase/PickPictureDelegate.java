/*
 * Lets an activity pick one picture and upload it, reporting the outcome through a Callback.
 * selectImg stores the callback and launches the multi-image selector with request code 20001. The
 * host activity must forward its onActivityResult here, which reads the chosen paths from the
 * ImagePickerSelection singleton, compresses them and uploads them. convert reduces the upload
 * response to a list of image URLs, and only the first is passed to success. The selection
 * singleton is cleared after every result, so a later pick starts empty.
 */
package com.evtario.appbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.bean.BaseImageInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.multi_image_selector.ImagePickerSelection;
import com.multi_image_selector.MultiImageSelectorActivity;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldavio.http.EvtarioRestClientUtil;
import com.seldavio.utils.JSonUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.PictureUtil;
import com.seldafen.util.SystemFunction;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PickPictureDelegate {

    private Activity activity;
    private EvtarioRestClientUtil network;


    /**
     * Package-private, so only code in this package can create a delegate; the REST client is
     * bound to the same activity.
     */
    PickPictureDelegate(Activity activity) {
        this.activity = activity;
        network = new EvtarioRestClientUtil(activity);
    }

    /**
     * Set by selectImg and used by the upload handlers in onActivityResult, so selectImg must have
     * run with a non-null callback before a result arrives.
     */
    private Callback callback = null;

    public interface Callback {
        void loading();
        void hideLoading();
        void failure(String msg);
        void success(String url);
    }



    public void selectImg(Callback callback) {
        this.callback = callback;
        // With a null callback nothing is launched, so no result for this pick will reach
        // onActivityResult.
        if(this.callback != null) {
            // 启动MultiImageSelectorActivity
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            // 是否显示相机
            intent.putExtra("show_camera", true);
            // 最大图片选择数量
            int maxNum = 1;
            intent.putExtra("max_select_count", maxNum);
            // 选择模式
            intent.putExtra("select_count_mode", 0);
            // 选择图片的请求码
            activity.startActivityForResult(intent, 20001);
        }
    }

    /**
     * Compresses each path in order and stops at the first one PictureUtil returns empty for,
     * returning only the paths compressed before it; on that early return the size below is not
     * logged. Example: two files of 1024 and 512 bytes total 1536, which is at least 1024 and
     * below 1048576, so it logs 1536 / 1024 as 1.50KB.
     */
    private List<String> getCompressedImgPath(List<String> files) {
        List<String> compressedImageList = new ArrayList<>();
        // 压缩图片
        for (String path : files) {
            String compresse = PictureUtil.getCompressedImageFilePath(activity, path);
            if(TextUtils.isEmpty(compresse)) {
                return compressedImageList;
            }
            compressedImageList.add(compresse);
        }

        // The total size is only logged; the returned list does not depend on it.
        long fileSize = 0;
        for (String compress : compressedImageList){
            Logger.d(getClass().getSimpleName(), "compress file: " + compress);
            File file = new File(compress);
            fileSize += file.length();
        }

        DecimalFormat df = new DecimalFormat("#.00");
        String size = "";

        // 1024
        if (fileSize < 1024) {
            // Byte
            size = df.format((double) fileSize) + "BT";
        } else if (fileSize < 1048576) {
            // 1024 * 1024
            // KB
            size = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            // 1024 * 1024 * 1024
            // MB
            size = df.format((double) fileSize / 1048576) + "MB";
        } else {
            // GB
            size = df.format((double) fileSize / 1073741824) + "GB";
        }
        Logger.d(getClass().getSimpleName(), "file size: " + size);

        return compressedImageList;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick skips the upload but still reaches the discard call at the end.
        if (resultCode == Activity.RESULT_OK) {
            List<String> paths = new ArrayList<>();

            switch (requestCode) {
                case 20001:
                    // Paths come from the shared singleton filled by the selector; the data Intent
                    // is not read.
                    List<String> imgUrls = ImagePickerSelection.getInstance().getList();
                    paths.addAll(imgUrls);
                    break;
                default:
                    break;
            }



            if(!paths.isEmpty()) {
                String appId = String.valueOf(SystemFunction.getAppId());

                // loading is matched by hideLoading in both handlers below.
                callback.loading();

                // Sends the app id, the uploadPictures action, the compressed paths and an empty
                // extra parameter.
                network.uploadPictureWithParam(appId, "uploadPictures", getCompressedImgPath(paths), "", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody, Charset.forName("UTF-8"));
                        // hideLoading always runs before success or failure, so the caller can
                        // drop its progress UI first.
                        callback.hideLoading();
                        List<String> models = convert(result);
                        // An empty list, which convert returns on any parse failure, is reported
                        // as a failure.
                        if(!models.isEmpty()) {
                            callback.success(models.get(0));
                        } else {
                            callback.failure("操作失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        String result;
                        // With no body, as on a connection error, the throwable's message is
                        // passed to failure instead.
                        if (responseBody == null) {
                            result = error.getMessage();
                        } else {
                            result = new String(responseBody, Charset.forName("UTF-8"));
                        }
                        callback.hideLoading();
                        callback.failure(result);
                    }
                });
            }
        }

        // 清除图片选择的缓存数据
        ImagePickerSelection.getInstance().discard();
    }

    /**
     * Takes the data object from the response via parseDataObject, serialises it back to JSON and
     * binds it to ImageTextUploadPicturesResultModel, then collects each image's URL in order. A
     * missing data object, a failed bind or a null or empty image list all yield an empty list
     * rather than null.
     */
    private static List<String> convert(String result) {
        List<String> array = new ArrayList<>();
        JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
        if (data != null) {
            ImageTextUploadPicturesResultModel detail =
                    JSonUtils.parseObjectWithoutException(data.toJSONString(),
                                                          ImageTextUploadPicturesResultModel.class);
            if (detail != null) {
                List<BaseImageInfo> infos = detail.getImageList();
                if (infos != null && !infos.isEmpty()) {
                    for (BaseImageInfo inf : infos) {
                        array.add(inf.getUrl());
                    }
                }
            }
        }
        return array;
    }



    /**
     * Binding target for the upload's data object; only imageList is read.
     */
    private static class ImageTextUploadPicturesResultModel {
        /**
         * 返回的图片信息列表
         */
        private List<BaseImageInfo> imageList;

        public List<BaseImageInfo> getImageList() {
            return imageList;
        }

        public void setImageList(List<BaseImageInfo> imageList) {
            this.imageList = imageList;
        }

        /**
         * Runs the same first two steps as the outer convert and returns the bound model, or null
         * when no data object is found.
         */
        public static ImageTextUploadPicturesResultModel convert(String result) {
            JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
            if (data != null) {
                return JSonUtils.parseObjectWithoutException(data.toJSONString(),
                        ImageTextUploadPicturesResultModel.class);
            }
            return null;
        }
    }

}
