/*
 * Requests data blocks for a bid and limit, reshapes the reply into a bid-sorted CSData and hands
 * it to the attached view. The response text is parsed with org.json. On error_code 0, the object
 * under data, keyed by bid, becomes an array of {bid, detail} entries; Gson binds that array to
 * CSData, which is then sorted ascending by bid before showData. A nonzero error_code goes to
 * showError with the server's msg. Any JSONException, or the Throwable given to the other a
 * override, goes to showError with code -1.
 */
package com.tx.txscbz.presenter;

import com.google.gson.Gson;
import com.tamic.novate.Throwable;
import com.tx.txscbz.api.ApiClient;
import com.tx.txscbz.bean.CSData;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSPresenter extends BasePresenter<CSContract.CSView> {

    public CSPresenter() {
    }

    /**
     * Loads the data blocks of the given bids, each with its item limit.
     */
    public void loadDataBlocks(String bid, String limit) {

        // Both values are passed as given; no splitting or validation of bid or limit happens
        // here.
        Map<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("limit", limit);

        ApiClient.getInstance().get("app.datablock/getlist.html", params, new com.tamic.novate.b.d() {
            // The String overload receives the reply as text and does all parsing here, so a
            // missing or mistyped field ends in the catch as code -1.
            @Override
            public void a(Object tag, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when error_code is missing, which lands in the
                    // catch and is shown as a failure.
                    int resultCode = jsonObject.getInt("error_code");

                    if (resultCode == 0) {
                        // data must be a JSON object here, not an array; getJSONObject throws
                        // otherwise and the view gets -1.
                        JSONObject data = jsonObject.getJSONObject("data");

                        JSONObject newDataObj = new JSONObject();

                        // The blocks arrive keyed by bid; turn them into a list of {bid, detail} entries
                        JSONArray dataArray = new JSONArray();
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            JSONObject blockObj = new JSONObject();
                            String key = keys.next();
                            // Integer.valueOf parses the key, so keys must be decimal integer
                            // strings such as "12"; detail keeps whatever value the key mapped to.
                            blockObj.put("bid", Integer.valueOf(key));
                            blockObj.put("detail", data.get(key));
                            dataArray.put(blockObj);
                        }
                        // Wrapping the array under data gives {"data":[{"bid":12,"detail":...}]},
                        // the shape Gson maps onto CSData's list of DataBean.
                        newDataObj.put("data", dataArray);
                        Gson gson = new Gson();
                        CSData csData = gson.fromJson(newDataObj.toString(), CSData.class);
                        // keys() gives no order the view can rely on, so entries are sorted
                        // ascending by bid; for example, keys 12, 3 and 7 end up as 3, 7, 12.
                        Collections.sort(csData.getData(), new Comparator<CSData.DataBean>() {
                            @Override
                            public int compare(CSData.DataBean o1, CSData.DataBean o2) {
                                return o1.getBid() - o2.getBid();
                            }
                        });
                        view.showData(csData);
                    } else {
                        // If msg is absent, getString throws, and the catch reports -1 with the
                        // parse message instead of resultCode.
                        view.showError(resultCode, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(-1, e.getMessage());
                }

            }

            @Override
            public void a(Object tag, Throwable e) {
                // Throwable failures share code -1 with parse errors, so the view cannot tell them
                // apart by code.
                view.showError(-1, e.getMessage());
            }
        });
    }
}
