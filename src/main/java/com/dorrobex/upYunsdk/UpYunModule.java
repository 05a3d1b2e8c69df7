/*
 * Exposes three script-callable upload methods to the hosting web view. Each reads string
 * arguments from the call context, builds a File and hands it to the UpYun upload library with two
 * listeners. Progress and the final result are both sent back through the same context, under the
 * keys progress_rate and responseBody, so the script tells them apart by key. The methods differ
 * in how the upload is authorised: signed on the device from a password, from a policy and
 * signature supplied by the caller, or as a block upload with a key.
 */
package com.dorrobex.upYunsdk;

import com.upyun.library.common.UploadEngine;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpYunModule extends UZModule {

    public UpYunModule(UZWebView webview) {
        super(webview);
    }

    /**
     * Signs the upload on the device: the password is MD5-hashed here before formUpload, and the
     * bucket and save key travel in the parameter map.
     */
    public void jsmethod_localUploader(final UZModuleContext uzContext){

        String bucketName=uzContext.optString("bucketName");
        String operator=uzContext.optString("operator");
        String password=uzContext.optString("password");
        String file=uzContext.optString("file");
        String saveKey=uzContext.optString("saveKey");
        // The script passes a path that is mapped to a real filesystem path before the File is
        // built and hashed below.
        file = uzContext.makeRealPath(file);
        File uploadFile = new File(file);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bucket", bucketName);
        //指定上传到又拍云的文件路径和文件名
        paramsMap.put("save-key", saveKey);
        //设置待上传文件的 MD5 值
        paramsMap.put("content-md5", UpYunUtils.md5Hex(uploadFile));
        paramsMap.put("return-url", "httpbin.org/post");

        UpProgressListener upProgressListener=new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // The cast applies to bytesWrite, so the division is in floating point rather than
                // integer. For example, 512 of 2048 bytes gives 0.25, sent as "0.25".
                progressCb(uzContext,String.format("%.2f", (float) bytesWrite
                        / contentLength));
            }
        };
        UpCompleteListener upCompleteListener=new UpCompleteListener()
        {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("responseBody", result);

                    // Only the raw result text is returned. A failed upload goes to the error
                    // callback with a null first argument and the same object.
                    if (isSuccess) uzContext.success(ret,false); else uzContext.error(null,ret,false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        UploadEngine.getInstance().formUpload(uploadFile, paramsMap, operator,
                UpYunUtils.md5(password),
                upCompleteListener,
                upProgressListener);

    }

    /**
     * Wraps a formatted ratio under progress_rate and delivers it through the success callback,
     * the same callback that later gets the final result. A JSONException is only printed, so that
     * report is dropped.
     */
    public void progressCb(UZModuleContext uzContext,String progress){
        JSONObject ret = new JSONObject();
        try {
            ret.put("progress_rate", progress);
            uzContext.success(ret,false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void jsmethod_uploaderAndAsyncTask(final UZModuleContext uzContext) {
    }
    /**
     * Takes a policy and signature already prepared by the caller and passes them unchanged to
     * formUpload. No bucket, password or MD5 is handled here.
     */
    public void jsmethod_serverUploader(final UZModuleContext uzContext){
        String operator=uzContext.optString("operator");
        String policy=uzContext.optString("policy");
        String signature=uzContext.optString("signature");
        String file=uzContext.optString("file");
        file = uzContext.makeRealPath(file);
        File uploadFile = new File(file);
        UpProgressListener upProgressListener=new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                progressCb(uzContext,String.format("%.2f", (float) bytesWrite
                        / contentLength));
            }
        };
        UpCompleteListener upCompleteListener=new UpCompleteListener()
        {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("responseBody", result);
                    if (isSuccess) uzContext.success(ret,false); else uzContext.error(null,ret,false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        UploadEngine.getInstance().formUpload(uploadFile, policy, operator, signature,
                upCompleteListener,
                upProgressListener);
    }
    /**
     * Unlike the other two methods, filePath is not mapped through makeRealPath, so it must
     * already be a real filesystem path. The key is passed separately to blockUpload, not in the
     * map.
     */
    public void jsmethod_blockUpLoader(final UZModuleContext uzContext){
        String bucketName=uzContext.optString("bucketName");
        String filePath=uzContext.optString("filePath");
        String savePath=uzContext.optString("savePath");
        String key=uzContext.optString("key");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bucket", bucketName);
        paramsMap.put("save-key", savePath);

        UpProgressListener upProgressListener=new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {

                progressCb(uzContext,String.format("%.2f", (float) bytesWrite
                        / contentLength));
            }
        };
        UpCompleteListener upCompleteListener=new UpCompleteListener()
        {
            @Override
            public void onComplete(boolean isSuccess, String result) {

                JSONObject ret = new JSONObject();
                try {
                    // Only the result text is returned; isSuccess picks the success or the error callback.
                    ret.put("responseBody", result);

                    if (isSuccess) uzContext.success(ret,false); else uzContext.error(null,ret,false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Goes through UploadManager rather than UploadEngine. The same progress and result
        // listeners report back.
        UploadManager.getInstance().blockUpload(new File(filePath),paramsMap,key,
                upCompleteListener,
                upProgressListener);
    }
}
