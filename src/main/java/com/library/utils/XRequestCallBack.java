/*
 * Listener for XHttpTool requests with an empty default for every hook, so subclasses override
 * only what they need. Each hook may declare Exception because XHttpTool catches and prints
 * whatever a hook throws.
 */
package com.library.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONObject;

public abstract class XRequestCallBack {

    public void onStart() throws Exception {
    }

    public void onLoading(long total, long current, boolean isUploading) throws Exception {
    }

    public void onSuccess(ResponseInfo<Object> responseInfo) throws Exception {
    }

    /**
     * Gets the parsed models when XHttpTool was given a class; this runs before onSuccessForEntity
     * receives the list's first element.
     */
    public <T> void onSuccessForEntitys(List<T> resultEntitys) throws Exception {
    }

    public <T> void onSuccessForEntity(T resultEntity) throws Exception {
    }

    public void onFailure(HttpException e, String s) throws Exception {
    }

    public void onSuccessJson(JSONObject jsonObject) throws Exception {
    }
}
