/*
 * Sends POST requests through one xUtils HttpUtils, shows a loading indicator while each request
 * runs, and turns the reply into calls on the configured XRequestCallBack. Options are set with
 * chainable setters before sendPost. The callbacks read these options when they fire, not when the
 * request was sent. A reply is read as a JSON object with an integer "code": 1 leads to the raw
 * and parsed-entity callbacks, 0 shows the "mess" text and reports a failure, and any other value
 * only reaches onSuccessJson.
 */
package com.library.utils;

import android.content.Context;
import android.view.View;

import com.library.view.ZHDialogView;
import com.library.view.ZHLoadingMessView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http 辅助工具
 */

public class XHttpTool {
    /**
     * One client reused by every request sent from this instance.
     */
    HttpUtils httpUtils = new HttpUtils();
    XRequestCallBack requestCallBack;
    boolean showLoadView = true;
    /**
     * When set, this view is shown and hidden instead of a newly created dialog.
     */
    View loadView;
    public Boolean isConnectionLoad = false;
    /**
     * 是否显示日志
     */
    private Boolean showLog = true;
    /**
     * The no-argument constructor leaves this null; the fallback loading dialog uses it, and the
     * error toast is skipped when it is null.
     */
    Context context;

    public XHttpTool(Context context) {
        this.context = context;
    }

    public XHttpTool() {
    }

    public XHttpTool setShowLoadView(boolean showLoadView) {
        this.showLoadView = showLoadView;
        return this;
    }

    public XHttpTool setLoadView(View loadView) {
        this.loadView = loadView;
        return this;
    }

    public XHttpTool setShowLog(Boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public XHttpTool setRequestCallBack(XRequestCallBack requestCallBack) {
        this.requestCallBack = requestCallBack;
        return this;
    }

    /**
     * With no model class, the entity callbacks never fire for this request.
     */
    public void sendPost(String url) {
        sendPost(url, null, null);
    }

    public <T> void sendPost(String url, Class<T> clazz) {
        sendPost(url, null, clazz);
    }

    /**
     * @return void 返回类型
     * @Title: sendPost
     * @Description: 自定义的post请求
     * @param: @param url
     * @param: @param params
     * @param: @param clazz
     */
    public <T> void sendPost(final String url, RequestParams params, final Class<T> clazz) {
        // The callbacks run later, and each reads showLoadView, loadView and requestCallBack at
        // that moment, so changing these while a request is in flight changes which hide path
        // runs.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            // Each request keeps its own dialog, so overlapping requests dismiss their own.
            ZHDialogView dialogView;

            // 开始加载
            @Override
            public void onStart() {
                if (showLog) {
                    LogUtils.e("开始加载请求：" + url);
                }
                // Listener exceptions are caught and printed here and below, so a failing hook
                // does not stop the loading indicator or the response handling.
                if (requestCallBack != null) {
                    try {
                        requestCallBack.onStart();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A dialog is created only when no loadView is given; onSuccess and onFailure
                // repeat the same test to decide what to hide.
                if (showLoadView) {
                    // 加载提示
                    if (loadView != null) {
                        loadView.setVisibility(View.VISIBLE);
                    } else {
                        ZHLoadingMessView messView = new ZHLoadingMessView(context);
                        messView.textView.setText("请稍后");
                        dialogView = new ZHDialogView(context, messView);
                    }
                }
            }

            // 加载时
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (requestCallBack != null) {
                    try {
                        requestCallBack.onLoading(total, current, isUploading);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 加载成功
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The indicator is hidden before parsing, so it disappears even when the reply is
                // not valid JSON.
                if (showLoadView) {
                    if (loadView != null) {
                        loadView.setVisibility(View.GONE);
                    } else {
                        dialogView.dismiss();
                    }
                }
                JSONObject jo;
                try {
                    // Non-JSON text throws here and ends at the outer catch, with only the stack
                    // trace printed.
                    jo = new JSONObject(responseInfo.result.toString());
                    if (requestCallBack != null) {
                        try {
                            // Fires for every parsed reply before "code" is read, including
                            // replies with code 0 and replies with no code.
                            requestCallBack.onSuccessJson(jo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A missing or non-integer "code" throws JSONException, which skips all later
                    // callbacks.
                    if (jo.getInt("code") == 1) {
                        if (requestCallBack != null) {
                            try {
                                requestCallBack.onSuccess(responseInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (showLog) {// 数据解析请求
                            LogUtils.e("获取到的数据为:" + responseInfo.result.toString());
                        }
                        // Entities are built only when a model class was passed, and three reply
                        // shapes are handled.
                        if (clazz != null) {
                            T t;
                            List<T> ts;
                            // Shape one: "data" is an array, for example
                            // {"code":1,"data":[{...},{...}]}, and the whole reply is parsed
                            // through strToModels.
                            if (!jo.isNull("data") && jo.get("data") instanceof JSONArray) {
                                ts = ReadJson.strToModels(responseInfo.result.toString(), clazz);
                                if (requestCallBack != null) {
                                    try {
                                        requestCallBack.onSuccessForEntitys(ts);
                                        // ts.get(0) throws on an empty array and the catch
                                        // prints it, so onSuccessForEntity is skipped after
                                        // onSuccessForEntitys has already run.
                                        t = ts.get(0);
                                        requestCallBack.onSuccessForEntity(t);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (!jo.getJSONObject("data").isNull("list")) {
                                ts = ReadJson.startModels(jo.getJSONObject("data").getJSONArray("list").toString(), clazz);
                                if (requestCallBack != null) {
                                    try {
                                        requestCallBack.onSuccessForEntitys(ts);
                                        // As in shape one, an empty list throws at get(0) and
                                        // skips onSuccessForEntity.
                                        t = ts.get(0);
                                        requestCallBack.onSuccessForEntity(t);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                // Shape three: "data" is a single object without a list;
                                // startModel returns null on failure, so the one-element list may
                                // hold null.
                                t = ReadJson.startModel(jo.get("data").toString(), clazz);
                                if (requestCallBack != null) {
                                    try {
                                        ts = new ArrayList<T>();
                                        ts.add(t);
                                        requestCallBack.onSuccessForEntitys(ts);
                                        requestCallBack.onSuccessForEntity(t);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    } else if (jo.getInt("code") == 0) {// 错误提示
                        // Code 0 marks a server-reported error: its "mess" text is shown as a
                        // toast when a context exists, and is passed to onFailure with a null
                        // exception.
                        if (context != null)
                            ZHTool.showMess(context, jo.getString("mess"));
                        if (requestCallBack != null) {
                            try {
                                requestCallBack.onFailure(null, jo.getString("mess"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 加载失败
            @Override
            public void onFailure(HttpException error, String msg) {
                // Mirrors onSuccess: the indicator chosen in onStart is hidden before the listener
                // hears of the failure.
                if (showLoadView) {
                    if (loadView != null) {
                        loadView.setVisibility(View.GONE);
                    } else {
                        dialogView.dismiss();
                    }
                }
                if (requestCallBack != null) {
                    try {
                        requestCallBack.onFailure(error, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (showLog) {
                    LogUtils.e("加载错误:" + msg);
                }
                error.printStackTrace();
            }
        });
    }
}
