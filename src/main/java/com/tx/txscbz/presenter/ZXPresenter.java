/*
 * Serves a view with three loads: two list endpoints whose replies become ZXItemBean lists, and a
 * data-block endpoint whose reply becomes a bid-sorted CSData. The list loads parse the text with
 * org.json and require error_code 0 and then status 1 before handing the whole reply object to
 * JsonUtils.parseList. Any other status delivers null to showZXItems. List errors go to showError,
 * while data-block errors go to showFailure, so a view can tell which load failed. Every path
 * writes to the inherited view field, so attachView must precede any load.
 */
package com.tx.txscbz.presenter;

import com.dh.commonlibrary.utils.JsonUtils;
import com.google.gson.Gson;
import com.tamic.novate.Throwable;
import com.tx.txscbz.api.ApiClient;
import com.tx.txscbz.bean.CSData;
import com.tx.txscbz.bean.ZXItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZXPresenter extends BasePresenter<ZXContract.ZXView> {

    /**
     * pid and limit go into the request map as Integers; the reply is handled exactly as in
     * loadBigInfo.
     */
    public void loadYunShiList(int pid, int limit) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("limit", limit);
        ApiClient.getInstance().get("app.scbz/yunshilist.html", map, new com.tamic.novate.b.d() {
            @Override
            public void a(Object tag, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // msg is read before the code is checked, so a reply missing msg ends in the
                    // catch with -1 even when error_code is 0.
                    final int resultCode = jsonObject.getInt("error_code");
                    final String msg = jsonObject.getString("msg");
                    if (resultCode == 0) {
                        // status is a second check inside a successful reply; if status is
                        // missing, getInt throws and the view gets -1.
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            // The whole reply object, not a sub-array, is handed to
                            // JsonUtils.parseList together with the bean type.
                            ArrayList<ZXItemBean> zxItemBeans = JsonUtils.parseList(jsonObject, ZXItemBean.class);
                            view.showZXItems(zxItemBeans);
                        } else {
                            // Any status other than 1 delivers null rather than an empty list, so
                            // showZXItems must accept null.
                            view.showZXItems(null);
                        }

                    } else {
                        view.showError(resultCode, msg);
                    }
                } catch (JSONException e) {
                    // Parse errors are logged and reported as a failure.
                    e.printStackTrace();
                    view.showError(-1, e.getMessage());
                }
            }

            @Override
            public void a(Object tag, Throwable throwable) {
                // Throwable failures use the same showError path and -1 code as parse errors.
                view.showError(-1, throwable.getMessage());
            }
        });
    }

    /**
     * Differs from loadYunShiList only in the endpoint and the extra big parameter; parsing and
     * the status 1 rule are the same.
     */
    public void loadBigInfo(int big, int pid, int limit) {
        Map<String, Object> map = new HashMap<>();
        map.put("big", big);
        map.put("pid", pid);
        map.put("limit", limit);
        ApiClient.getInstance().get("app.scbz/infobig.html", map, new com.tamic.novate.b.d() {
            @Override
            public void a(Object tag, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final int resultCode = jsonObject.getInt("error_code");
                    final String msg = jsonObject.getString("msg");
                    if (resultCode == 0) {
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            ArrayList<ZXItemBean> zxItemBeans = JsonUtils.parseList(jsonObject, ZXItemBean.class);
                            view.showZXItems(zxItemBeans);
                        } else {
                            // As in loadYunShiList, any status other than 1 yields null.
                            view.showZXItems(null);
                        }

                    } else {
                        view.showError(resultCode, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(-1, e.getMessage());
                }
            }

            @Override
            public void a(Object tag, Throwable throwable) {
                view.showError(-1, throwable.getMessage());
            }
        });
    }

    /**
     * Reshapes blocks keyed by bid into a bid-sorted CSData as CSPresenter does, but reports every
     * failure through showFailure instead of showError.
     */
    public void loadDataBlocks(String bid, String limit) {

        Map<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("limit", limit);

        ApiClient.getInstance().get("app.datablock/getlist.html", params, new com.tamic.novate.b.d() {
            @Override
            public void a(Object tag, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("error_code");

                    if (resultCode == 0) {
                        // data must be an object keyed by bid; an array here throws and reaches
                        // showFailure with -1.
                        JSONObject data = jsonObject.getJSONObject("data");

                        JSONObject newDataObj = new JSONObject();

                        // The blocks arrive keyed by bid; turn them into a list of {bid, detail} entries
                        JSONArray dataArray = new JSONArray();
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            JSONObject blockObj = new JSONObject();
                            String key = keys.next();
                            // Integer.valueOf parses each key, so keys must be decimal integer
                            // strings; detail keeps the mapped value as it is.
                            blockObj.put("bid", Integer.valueOf(key));
                            blockObj.put("detail", data.get(key));
                            dataArray.put(blockObj);
                        }
                        // The rebuilt shape {"data":[{"bid":..,"detail":..}]} is what Gson needs
                        // to fill CSData's data list.
                        newDataObj.put("data", dataArray);
                        Gson gson = new Gson();
                        CSData csData = gson.fromJson(newDataObj.toString(), CSData.class);
                        // Sorting ascending by bid removes any reliance on key order; bids 20 and
                        // 5 become 5, 20.
                        Collections.sort(csData.getData(), new Comparator<CSData.DataBean>() {
                            @Override
                            public int compare(CSData.DataBean o1, CSData.DataBean o2) {
                                return o1.getBid() - o2.getBid();
                            }
                        });
                        view.showData(csData);
                    } else {
                        // A missing msg here throws, which lands in the catch and reaches
                        // showFailure with -1.
                        view.showFailure(resultCode, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse errors are logged and reported as a failure.
                    e.printStackTrace();
                    view.showFailure(-1, e.getMessage());
                }

            }

            @Override
            public void a(Object tag, Throwable e) {
                // Throwable failures also go to showFailure with code -1.
                view.showFailure(-1, e.getMessage());
            }
        });
    }
}
