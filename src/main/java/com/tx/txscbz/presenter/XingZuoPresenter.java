/*
 * Drives a view with two loads that report through different error methods. loadDataBlocks expects
 * data as a JSON array and converts it from org.json into Gson's tree. It then binds each element
 * to a BaseCSItem and delivers the list through showCSItems, with its errors going to showError.
 * loadXingZuoYs relies on ApiCallback for a typed XingZuoYsData and reports failures through
 * showFailure. Both write to the inherited view field, so attachView must come first.
 */
package com.tx.txscbz.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tamic.novate.Throwable;
import com.tx.txscbz.api.ApiCallback;
import com.tx.txscbz.api.ApiClient;
import com.tx.txscbz.bean.BaseCSItem;
import com.tx.txscbz.bean.XingZuoYsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XingZuoPresenter extends BasePresenter<XingZuoContract.XingZuoView> {

    public XingZuoPresenter() {
    }

    /**
     * Uses the same endpoint as CSPresenter.loadDataBlocks, but reads the reply's data as an array
     * rather than as an object keyed by bid.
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
                    // msg is read before the code is checked, so a reply without msg fails with -1
                    // even when error_code is 0.
                    String msg = jsonObject.getString("msg");
                    if (resultCode == 0) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        JsonParser parser = new JsonParser();
                        // The array is serialized and reparsed with JsonParser so Gson can bind
                        // each element; items keep the array's order, with no sorting.
                        JsonArray jsonArray = parser.parse(dataArray.toString()).getAsJsonArray();

                        Gson gson = new Gson();
                        List<BaseCSItem> baseCSItems = new ArrayList<>();
                        // Each element becomes its own BaseCSItem; an empty data array yields an
                        // empty list, not null.
                        for (JsonElement jsonElement : jsonArray) {
                            baseCSItems.add(gson.fromJson(jsonElement, BaseCSItem.class));
                        }
                        view.showCSItems(baseCSItems);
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
            public void a(Object tag, Throwable e) {
                // Throwable failures are reported through showError with code -1.
                view.showError(-1, e.getMessage());
            }
        });
    }

    public void loadXingZuoYs(String xingzuo) {
        Map<String, Object> map = new HashMap<>();
        map.put("xingzuo", xingzuo);
        // ApiCallback hands over code, msg and an already typed XingZuoYsData, so no manual
        // parsing happens here.
        ApiClient.getInstance().get("app.scbz/yunshi.html", map, new ApiCallback<XingZuoYsData>() {
            @Override
            public void onSuccess(Object tag, int code, String msg, XingZuoYsData response) {
                if (code == 0) {
                    view.showXingZuoYs(response);
                } else {
                    // Failures of this load use showFailure, keeping them apart from the showError
                    // path of loadDataBlocks; Throwable errors get -1.
                    view.showFailure(code, msg);
                }
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                view.showFailure(-1, throwable.getMessage());
            }
        });
    }


}
