/*
 * Asks the server for version records under the given code and, when the reply has error_code 0
 * and at least one record, shows a NewVersionDialog for the first record. The user's choice comes
 * back through OnActionListener. A cancel stops the download service and reports onDismiss to the
 * caller. An accepted update opens a ProgressDialog that downloads and installs the package.
 * Comparing the installed version code with the record's versioncodestart decides whether the
 * update is forced, and that decides how the progress dialog may be closed.
 */
package com.tx.appversionmanagerlib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.net.ApiClient;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonlibrary.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tx.appversionmanagerlib.bean.AppVersionData;
import com.tx.appversionmanagerlib.callback.UpdateCallback;
import com.tx.appversionmanagerlib.dialog.NewVersionDialog;
import com.tx.appversionmanagerlib.dialog.ProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    public static void checkUpdate(final Context context, int code, final UpdateCallback callback) {
        ApiClient.getInstance().fetchData(code, new ResultCallback<String>() {
            // A failed request shows no dialog and never reaches the caller's callback.
            @Override
            public void onError(int statusCode, String error) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int errorCode = json.getInt("error_code");
                    if (errorCode == 0) {
                        JSONArray array = json.getJSONArray("data");
                        // The org.json array is serialized and parsed again with Gson, so each
                        // element can be bound to AppVersionData by field name.
                        JsonArray elements = new JsonParser().parse(array.toString()).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<AppVersionData> versionDatas = new ArrayList<>();
                        for (JsonElement element : elements) {
                            versionDatas.add(gson.fromJson(element, AppVersionData.class));
                        }
                        // An empty data array shows nothing and leaves the callback uncalled; when
                        // several records arrive, only the first is used.
                        if (versionDatas.size() > 0) {
                            final AppVersionData data = versionDatas.get(0);
                            final NewVersionDialog dialog = new NewVersionDialog(context);
                            dialog.setActionListener(new NewVersionDialog.OnActionListener() {
                                @Override
                                public void onAction(AppVersionData versionData, Intent intent, boolean isCancel) {
                                    if (isCancel) {
                                        // This intent is the one NewVersionDialog used to start
                                        // DownLoadService.
                                        if (intent!=null){
                                            context.stopService(intent);
                                        }
                                        if (callback!=null){
                                            callback.onDismiss();
                                        }
                                    }else{
                                        final ProgressDialog progressDialog = new ProgressDialog(context);
                                        int currentVersionCode = AppUtils.getVersionCode(BaseApplication.getContext());
                                        // versioncodestart must hold a decimal integer string.
                                        // Example: installed code 5 and versioncodestart "7" give
                                        // 5 < 7, a forced update, so backing out of the progress
                                        // dialog stops the service and calls onDismiss.
                                        if (currentVersionCode < Integer.valueOf(data.getVersioncodestart())) {
                                            //强更
                                            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    if (intent!=null){
                                                        context.stopService(intent);
                                                    }
                                                    if (callback!=null){
                                                        callback.onDismiss();
                                                    }
                                                }
                                            });
                                        } else {
                                            // An optional update starts non-cancelable; the
                                            // download's success or failure callback makes the
                                            // dialog cancelable again.
                                            progressDialog.setCancelable(false);
                                        }
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        // download runs before show because it may find the file
                                        // already cached and go straight to 100% and the
                                        // installer.
                                        progressDialog.download(context, data, intent);
                                        progressDialog.show();
                                    }
                                }
                            });
                            dialog.showWithData(context, data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
