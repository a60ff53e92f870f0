/*
 * Connects key/value storage requests from JavaScript, sent as JSON objects, to HybridCore. It can
 * write, read or delete one key, or a batch of keys under multi_param, and it can clear or dump
 * the component scope. Every public method returns a JSON string. When issync is false it also
 * pushes the same outcome through the static IPluginCallback, which setPluginCallback must install
 * before async calls can report anything or supply a bundle URL. The entry methods check the
 * request and pass each item to a helper, which builds the storage key and picks memory or
 * component storage. getSyncResult then turns the helper's JSONObject or JSONArray into the
 * returned string.
 */
package com.wellebex.JSAPI;

import android.text.TextUtils;

import com.wellebex.gmubase.Interface.ILightStorageManager.Scope_type;
import com.wellebex.gmubase.manager.HybridCore;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 存储相关API处理
 */
public class StorageJSAPI {

    /**
     * Static, so one callback serves every StorageJSAPI instance. While it is null, async calls
     * only return their string and getBundleUrl yields null.
     */
    private static IPluginCallback mPluginCallback;

    /**
     * Replaces the callback for all instances at once, including instances that were created
     * earlier.
     */
    public static void setPluginCallback(IPluginCallback callback) {
        mPluginCallback = callback;
    }

    /**
     * 保存数据
     */
    public String writeData(JSONObject param) {
        // A null request cannot say whether it is sync, so the callback is notified whenever one
        // is set. The call then returns a 10001 missing-parameter failure.
        if (param == null) {
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[key]");
            }
            JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]");
            return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }

        // issync defaults to false. In sync mode the callback is skipped and the bundle URL comes
        // from the request instead of the callback.
        boolean isSync = param.optBoolean("issync", false);
        String bundleurl = "";
        // Read only in sync mode. optString gives an empty string when bundleurl is absent, and
        // the batch loop then does not copy it.
        if (isSync) {
            bundleurl = param.optString("bundleurl");
        }
        Object obj;
        try {
            // A batch: each element of multi_param is written on its own, and the results are
            // gathered in input order into one array.
            if (param != null && param.has("multi_param")) {
                JSONArray array = param.optJSONArray("multi_param");
                // A multi_param that is not an array, or is empty, counts as a successful empty
                // batch, not as an error.
                if (array == null || array.length() <= 0) {
                    JSONArray resultArray = new JSONArray();
                    if (!isSync && mPluginCallback != null) {
                        mPluginCallback.sendSuccessInfoJavascript(resultArray);
                    }
                    JSONObject jsonObject = (new HSJSSyncResult()).generateSuccessInfo(resultArray);
                    return (jsonObject instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
                }
                JSONArray resultArray = new JSONArray();
                JSONObject jsonObject = null;
                for (int i = 0; i < array.length(); ++i) {
                    jsonObject = array.optJSONObject(i);
                    // A non-object element still gets a 10001 failure entry, so the result array
                    // keeps one entry per input element.
                    if (jsonObject == null) {
                        resultArray.put((new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]"));
                        continue;
                    }
                    // The element is changed in place so the helper sees the batch's mode. Any
                    // issync the element carried is overwritten.
                    jsonObject.put("issync", isSync);
                    //同步API调用时，附加bundleurl
                    if (isSync && !TextUtils.isEmpty(bundleurl)) {
                        jsonObject.put("bundleurl", bundleurl);
                    }

                    // isMultiple true makes the helper return a per-item result and leave the
                    // success notice to this method.
                    obj = writeDataHelper(jsonObject, true);

                    // writeDataHelper only ever returns JSONObject instances, so each element adds
                    // exactly one entry here.
                    if (obj instanceof JSONObject) {
                        jsonObject = (JSONObject) obj;
                        resultArray.put(jsonObject);
                    }
                }

                // One callback for the whole batch, carrying an array that can mix success and
                // failure entries.
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendSuccessInfoJavascript(resultArray);
                }

                // getSyncResult wraps the array as a success even when some entries inside it are
                // failures.
                return this.getSyncResult(resultArray);
            }

            // Single write: in async mode the helper has already notified the callback, so here
            // its result is only turned into the return string.
            obj = writeDataHelper(param, false);
            return this.getSyncResult(obj);
        } catch (Exception e) {
            e.printStackTrace();
            if (!isSync && mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
            HSJSSyncResult response = new HSJSSyncResult();
            JSONObject jsonObject = response.generateFailInfo(null, "10004", "API内部错误:" + e.getMessage());
            return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }
    }

    /**
     * Checks one write item, stores it, and returns a JSONObject describing the outcome. Outside a
     * batch it returns {"result":"success"} or a failure and notifies the callback in async mode.
     * In a batch, success and empty-key or missing-value failures come back without a callback,
     * success as {"data":{"result":"success"}}.
     */
    public Object writeDataHelper(JSONObject param, boolean isMultiple) throws Exception {
        boolean isSync = false;
        if (param != null) {
            isSync = param.optBoolean("issync", false);
        }
        // A batch skips this presence test. A missing key then hits the isNull check below, and a
        // missing value hits the value == null check.
        if (isMultiple || param != null && param.has("key") && param.has("value")) {
            Object key = param.opt("key");
            // isNull is true both for an explicit JSON null and for an absent key, and either case
            // gives 10001.
            if (param.isNull("key")) {
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[key]");
                }
                JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]");
                return jsonObject;
            } else if (key instanceof String) {
                String keyStr = param.optString("key", "");
                // opt returns null only when value is absent. A JSON null arrives as
                // JSONObject.NULL and so passes the null check below.
                Object value = param.opt("value");
                String scope = param.optString("scope", "");
                boolean encrypted = false;
                // encrypted takes effect only when sent as a real boolean. A string such as "true"
                // leaves it false.
                if (param.opt("encrypted") instanceof Boolean) {
                    encrypted = param.optBoolean("encrypted");
                }

                // Only the exact string global selects Component_global. Any other value, or none,
                // keeps Component.
                String component_scope = param.optString("component_scope", "");

                // 存储结果
                JSONObject result = new JSONObject();

                // 获取目标domain
                String domain = "file";
                // domain defaults to file. Only memory, in any letter case, is sent to the
                // in-memory config.
                if (param.has("domain")) {
                    domain = param.getString("domain");
                }

                HSJSSyncResult response;
                // A key of only whitespace counts as empty, yet a valid key is stored untrimmed.
                if (!TextUtils.isEmpty(keyStr.trim()) && value != null) {
                    String tmpKey = keyStr;
                    // scope is appended to the key, so key token with scope user is stored as
                    // token_user. Read and delete build the name the same way, though delete trims
                    // the key first.
                    if (!TextUtils.isEmpty(scope)) {
                        tmpKey = keyStr + "_" + scope;
                    }

                    if ("memory".equalsIgnoreCase(domain)) {
                        // The memory domain stores value.toString(), so a JSON object or number is
                        // kept as its text.
                        HybridCore.getInstance().writeMemoryConfig(tmpKey, value.toString());
                    } else {
                        Scope_type scopeType = Scope_type.Component;
                        if ("global".equals(component_scope)) {
                            scopeType = Scope_type.Component_global;
                        }
                        // Sync calls use the request's bundleurl, which is null when absent. Async
                        // calls use the bundle URL from the callback.
                        if (isSync) {
                            HybridCore.getInstance().writeObject(tmpKey, value, encrypted, scopeType, param.optString("bundleurl", null));
                        } else {
                            HybridCore.getInstance().writeObject(tmpKey, value, encrypted, scopeType, getBundleUrl());
                        }
                    }
                } else {
                    response = new HSJSSyncResult();
                    // Outside a batch, an empty key and a missing value both return the same 10002
                    // result.
                    if (!isMultiple) {
                        if (!isSync && mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:[key]不能为空");
                        }

                        result = response.generateFailInfo(null, "10002", "参数格式不正确:[key]不能为空");
                        return result;
                    }

                    // In a batch the failure names its cause, 10002 for an empty key or 10001 for
                    // a missing value, then falls through to the batch packaging below.
                    if (TextUtils.isEmpty(keyStr.trim())) {
                        result = response.generateFailInfo(null, "10002", "参数格式不正确:[key]不能为空");
                    } else if (value == null) {
                        result = response.generateFailInfo(null, "10001", "缺少必要的参数:[value]");
                    }
                }

                // Reached outside a batch only after a successful store, since the failure path
                // above has already returned.
                if (!isMultiple) {
                    JSONObject response1 = new JSONObject();
                    response1.put("result", "success");
                    if (!isSync && mPluginCallback != null) {
                        mPluginCallback.sendSuccessInfoJavascript(response1);
                    }

                    return response1;
                }
                // result is still the empty object created above unless a failure was stored into
                // it. An empty one goes under data and then gets result success. Since put keeps
                // the reference, the returned object reads {"data":{"result":"success"}}.
                JSONObject resultObject = new JSONObject();
                if (!result.has("info")) {
                    resultObject.put("data", result);
                    result.put("result", "success");
                }
                // Otherwise the failure object built above is returned unwrapped.
                if (!result.has("info")) {
                    return resultObject;
                } else {
                    return result;
                }
            } else {
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:[key必须为字符串]");
                }

                JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10002", "参数格式不正确:[key必须为字符串]");
                return jsonObject;
            }
        } else {
            // Reached only outside a batch, when key or value is absent. The callback names the
            // missing field, but the returned failure carries only the generic message.
            if (!isSync && mPluginCallback != null) {
                if (!param.has("key")) {
                    mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[key]");
                } else if (!param.has("value")) {
                    mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[value]");
                } else {
                    mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:");
                }
            }

            JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:");
            return jsonObject;
        }
    }

    /**
     * 读取数据
     */
    public String readData(JSONObject param) {
        // A null request is reported through the callback whatever the mode, because issync cannot
        // be read.
        if (param == null) {
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[key]");
            }
            JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]");
            return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }

        boolean isSync = param.optBoolean("issync", false);
        String bundleurl = "";
        if (isSync) {
            bundleurl = param.optString("bundleurl");
        }
        Object obj;
        try {
            // Batch read: each element is looked up separately, and not-found entries stay in the
            // array in input order.
            if (param != null && param.has("multi_param")) {
                JSONArray array = param.optJSONArray("multi_param");
                if (array == null || array.length() <= 0) {
                    JSONArray resultArray = new JSONArray();
                    if (!isSync && mPluginCallback != null) {
                        mPluginCallback.sendSuccessInfoJavascript(resultArray);
                    }
                    JSONObject jsonObject = (new HSJSSyncResult()).generateSuccessInfo(resultArray);
                    return (jsonObject instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
                }
                JSONArray resultArray = new JSONArray();
                JSONObject jsonObject = null;
                for (int i = 0; i < array.length(); ++i) {
                    jsonObject = array.optJSONObject(i);
                    // Keeps one entry per input element even when an element is not an object.
                    if (jsonObject == null) {
                        resultArray.put((new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]"));
                        continue;
                    }
                    // The element is changed in place so readDataHelper uses the batch's mode and
                    // bundle URL.
                    jsonObject.put("issync", isSync);
                    //同步API调用时，附加bundleurl
                    if (isSync && !TextUtils.isEmpty(bundleurl)) {
                        jsonObject.put("bundleurl", bundleurl);
                    }

                    obj = readDataHelper(jsonObject, true);

                    if (obj != null && obj instanceof JSONObject) {
                        jsonObject = (JSONObject) obj;
                        resultArray.put(jsonObject);
                    }
                }

                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendSuccessInfoJavascript(resultArray);
                }
                // The whole array is wrapped as a success, including any 10003 not-found entries
                // it holds.
                return this.getSyncResult(resultArray);
            }

            // Single read: the helper has already notified the callback in async mode.
            obj = readDataHelper(param, false);
            return this.getSyncResult(obj);
        } catch (Exception e) {
            e.printStackTrace();
            if (!isSync && mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
            HSJSSyncResult response = new HSJSSyncResult();
            JSONObject jsonObject = response.generateFailInfo(null, "10004", "API内部错误:" + e.getMessage());
            return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }
    }

    /**
     * Checks one read item and looks it up. Outside a batch it returns {"result": value} or a
     * failure and notifies the callback in async mode. In a batch it returns {"data":{"result":
     * value}} or a failure object, including a 10003 not-found entry.
     */
    public Object readDataHelper(JSONObject param, boolean isMultiple) throws Exception {
        boolean isSync = false;
        if (param != null) {
            isSync = param.optBoolean("issync", false);
        }

        // A batch skips the presence test, so a missing key reaches the isNull check and gives
        // 10001.
        if (isMultiple || param != null && param.has("key")) {
            JSONObject result = new JSONObject();
            Object key = param.opt("key");
            if (param.isNull("key")) {
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[key]");
                }

                JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]");
                return jsonObject;
            } else if (key instanceof String) {
                String keyStr = param.optString("key", "");
                String component_scope = param.optString("component_scope", "");
                String scope = param.optString("scope", "");
                // Built like the write path, so key token with scope user reads the entry
                // token_user.
                String tmpkey = keyStr;
                if (!TextUtils.isEmpty(scope)) {
                    tmpkey = keyStr + "_" + scope;
                }

                HSJSSyncResult response;
                // A whitespace-only key is rejected with 10002. In a batch no callback is sent for
                // it.
                if (TextUtils.isEmpty(keyStr.trim())) {
                    response = new HSJSSyncResult();
                    if (!isMultiple) {
                        if (!isSync && mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:[key]不能为空");
                        }

                        result = response.generateFailInfo(null, "10002", "参数格式不正确:[key]不能为空");
                        return result;
                    }

                    return response.generateFailInfo(null, "10002", "参数格式不正确:[key]不能为空");
                }

                Object value = null;
                String domain = "file";
                if (param.has("domain")) {
                    domain = param.getString("domain");
                }

                // memory, in any letter case, reads the in-memory config; everything else reads
                // component storage.
                if ("memory".equalsIgnoreCase(domain)) {
                    value = HybridCore.getInstance().readMemoryConfig(tmpkey);
                } else {
                    Scope_type scopeType = Scope_type.Component;
                    if ("global".equals(component_scope)) {
                        scopeType = Scope_type.Component_global;
                    }
                    // Sync calls read with the request's bundleurl, async calls with the
                    // callback's bundle URL.
                    if (isSync) {
                        value = HybridCore.getInstance().readObject(tmpkey, scopeType, param.optString("bundleurl", null));
                    } else {
                        value = HybridCore.getInstance().readObject(tmpkey, scopeType, getBundleUrl());
                    }
                }

                // A missing entry becomes 10003 naming the composed key, for example
                // [key:token_user]. Outside a batch this returns now; in a batch it falls through
                // and the branch below returns it.
                if (value == null) {
                    result = (new HSJSSyncResult()).generateFailInfo(null, "10003", "没有找到符合条件的数据:[key:" + tmpkey + "]");
                    if (!isMultiple) {
                        if (!isSync && mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10003", "没有找到符合条件的数据:[key:" + tmpkey + "]");
                        }

                        return result;
                    }
                }

                JSONObject finalResult = new JSONObject();
                // value is non-null here, since a missing value outside a batch has already
                // returned.
                if (!isMultiple) {
                    finalResult.put("result", value);
                    if (!isSync && mPluginCallback != null) {
                        mPluginCallback.sendSuccessInfoJavascript(finalResult);
                    }

                    return finalResult;
                } else {
                    // result stays the empty object from the start unless the not-found failure
                    // was stored, so no info means a value was found and it is wrapped under data.
                    if (!result.has("info")) {
                        finalResult.put("result", value);
                        JSONObject resultObject = new JSONObject();
                        resultObject.put("data", finalResult);
                        return resultObject;
                    } else {
                        return result;
                    }
                }
            } else {
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:[key必须为字符串]");
                }

                JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10002", "参数格式不正确:[key必须为字符串]");
                return jsonObject;
            }
        } else {
            // Reached only outside a batch, when the key is absent.
            if (!isSync && mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[key]");
            }

            JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]");
            return jsonObject;
        }
    }

    /**
     * 删除数据
     */
    public String deleteData(JSONObject param) {
        if (param == null) {
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[key]");
            }
            JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]");
            return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }

        boolean isSync = param.optBoolean("issync", false);
        String bundleurl = "";
        if (isSync) {
            bundleurl = param.optString("bundleurl");
        }
        Object obj;
        try {
            // Batch delete: each element gives one entry in the result array.
            if (param != null && param.has("multi_param")) {
                JSONArray array = param.optJSONArray("multi_param");
                if (array == null || array.length() <= 0) {
                    JSONArray resultArray = new JSONArray();
                    if (!isSync && mPluginCallback != null) {
                        mPluginCallback.sendSuccessInfoJavascript(resultArray);
                    }
                    JSONObject jsonObject = (new HSJSSyncResult()).generateSuccessInfo(resultArray);
                    return (jsonObject instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
                }
                JSONArray resultArray = new JSONArray();
                JSONObject jsonObject = null;
                for (int i = 0; i < array.length(); ++i) {
                    jsonObject = array.optJSONObject(i);
                    if (jsonObject == null) {
                        resultArray.put((new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]"));
                        continue;
                    }
                    // The element is changed in place so deleteDataHelper uses the batch's mode
                    // and bundle URL.
                    jsonObject.put("issync", isSync);
                    //同步API调用时，附加bundleurl
                    if (isSync && !TextUtils.isEmpty(bundleurl)) {
                        jsonObject.put("bundleurl", bundleurl);
                    }

                    obj = deleteDataHelper(jsonObject, true);

                    if (obj instanceof JSONObject) {
                        jsonObject = (JSONObject) obj;
                        resultArray.put(jsonObject);
                    }
                }

                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendSuccessInfoJavascript(resultArray);
                }

                return this.getSyncResult(resultArray);
            }

            // Single delete: the helper has already notified the callback in async mode.
            obj = deleteDataHelper(param, false);
            return this.getSyncResult(obj);
        } catch (Exception e) {
            e.printStackTrace();
            if (!isSync && mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
            HSJSSyncResult response = new HSJSSyncResult();
            JSONObject jsonObject = response.generateFailInfo(null, "10004", "API内部错误:" + e.getMessage());
            return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }
    }

    /**
     * Checks one delete item and removes it from memory or component storage. It returns
     * {"result":"success"} alone, {"data":{"result":"success"}} in a batch, or a failure object.
     */
    public Object deleteDataHelper(JSONObject param, boolean isMultiple) throws Exception {
        boolean isSync = false;
        if (param != null) {
            isSync = param.optBoolean("issync", false);
        }
        JSONObject result = new JSONObject();
        // Unlike the other helpers, a key must be present even in a batch. A missing key goes to
        // the final branch.
        if (param != null && param.has("key")) {
            Object key = param.opt("key");
            if (param.isNull("key")) {
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[key]");
                }

                JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]");
                return jsonObject;
            } else if (key instanceof String) {
                // The key is trimmed before use, so key " token " with scope user deletes
                // token_user. Write and read do not trim a key before storing or reading it.
                String keyStr = param.optString("key", "").trim();
                String scope = param.optString("scope", "");
                String component_scope = param.optString("component_scope", "");
                String domain = "file";
                if (param.has("domain")) {
                    domain = param.getString("domain");
                }

                // Empty key: outside a batch this returns 10002 at once. In a batch, result holds
                // the failure and falls through.
                if (TextUtils.isEmpty(keyStr)) {
                    result = (new HSJSSyncResult()).generateFailInfo(null, "10002", "参数格式不正确:[key]不能为空");
                    if (!isMultiple) {
                        if (!isSync && mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:[key]不能为空");
                        }
                        return result;
                    }
                } else {
                    if (!TextUtils.isEmpty(scope)) {
                        keyStr = keyStr + "_" + scope;
                    }
                    // memory, in any letter case, deletes from the in-memory config; otherwise
                    // component storage is used with the same scope rules as a write.
                    if ("memory".equalsIgnoreCase(domain)) {
                        HybridCore.getInstance().deleteMemoryConfig(keyStr);
                    } else {
                        Scope_type scopeType = Scope_type.Component;
                        if ("global".equals(component_scope)) {
                            scopeType = Scope_type.Component_global;
                        }
                        if (isSync) {
                            HybridCore.getInstance().deleteConfig(keyStr, scopeType, param.optString("bundleurl", null));
                        } else {
                            HybridCore.getInstance().deleteConfig(keyStr, scopeType, getBundleUrl());
                        }
                    }

                }

                // The outcome of deleteConfig or deleteMemoryConfig is not checked, so any
                // non-empty key reports success.
                if (!isMultiple) {
                    JSONObject successResult = new JSONObject();
                    successResult.put("result", "success");
                    if (!isSync && mPluginCallback != null) {
                        mPluginCallback.sendSuccessInfoJavascript(successResult);
                    }

                    return successResult;
                }
                // As in writeDataHelper, an untouched empty result is wrapped under data and then
                // gets result success through the shared reference.
                JSONObject categoryObject = new JSONObject();
                if (!result.has("info")) {
                    categoryObject.put("data", result);
                    result.put("result", "success");
                }
                if (!result.has("info")) {
                    return categoryObject;
                } else {
                    return result;
                }
            } else {
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:[key必须为字符串]");
                }
                JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10002", "参数格式不正确:[key必须为字符串]");
                return jsonObject;
            }
        } else {
            // A missing key in a batch or a sync call returns the 10001 failure without touching
            // the callback. Only async single calls notify it.
            JSONObject jsonObject = (new HSJSSyncResult()).generateFailInfo(null, "10001", "缺少必要的参数:[key]");
            if (isMultiple || isSync) return jsonObject;
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:[key]");
            }
            return jsonObject;
        }
    }

    /**
     * Gives the callback's bundle URL, or null when no callback is set or it returns null. The
     * async paths pass this URL to HybridCore.
     */
    private String getBundleUrl() {
        String bundleurl = null;
        if (mPluginCallback != null && mPluginCallback.getBundleUrl() != null) {
            bundleurl = mPluginCallback.getBundleUrl();
        }
        return bundleurl;
    }

    /**
     * Turns a helper result into the returned string. A JSONObject with a result key is wrapped by
     * generateSuccessInfo, and any other JSONObject is serialized unchanged. A JSONArray is
     * wrapped as a success, and anything else gives "{}".
     */
    private String getSyncResult(Object obj) {
        HSJSSyncResult response = new HSJSSyncResult();
        JSONObject jsonObject;
        String res = "{}";
        if (obj instanceof JSONObject) {
            JSONObject jsonObj = (JSONObject) obj;
            if (jsonObj.has("result")) {
                jsonObject = response.generateSuccessInfo(jsonObj);
                res = jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            } else {
                res = obj.toString();
            }
        } else if (obj instanceof JSONArray) {
            JSONArray resultArray = (JSONArray) obj;
            jsonObject = response.generateSuccessInfo(resultArray);
            res = jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }


        return res;
    }

    /**
     * 清除数据
     */
    public String clearData(JSONObject param) {
        // A null request counts as async, so this guard keeps the param access below from running
        // on null.
        boolean isSync = param != null && param.optBoolean("issync", false);
        try {
            boolean success = false;
            if (isSync) {
                // Only the Component scope is cleared. component_scope is not read here, so
                // Component_global data is never cleared.
                success = HybridCore.getInstance().clearScopeData(Scope_type.Component, param.optString("bundleurl", null));
            } else {
                success = HybridCore.getInstance().clearScopeData(Scope_type.Component, getBundleUrl());
            }
            HSJSSyncResult response = new HSJSSyncResult();
            String res;
            // A false result from clearScopeData gives a 10004 failure with an empty detail.
            if (success) {
                if (!isSync && mPluginCallback != null) {
                    // The success notice carries no data, only the outcome.
                    mPluginCallback.sendSuccessInfoJavascript((JSONObject) null);
                }
                res = response.generateSuccessInfoString((JSONObject) null);
                return res;
            } else {
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:");
                }
                res = response.generateFailInfoString(null, "10004", "API内部错误:");
                return res;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!isSync && mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
            HSJSSyncResult responseErr = new HSJSSyncResult();
            JSONObject jsonObject = responseErr.generateFailInfo(null, "10004", "API内部错误:" + e.getMessage());
            return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }
    }

    /**
     * 获取数据信息
     */
    public String getDataInfo(JSONObject param) {
        // A null request counts as async, so param is read below only when it is non-null.
        boolean isSync = param != null && param.optBoolean("issync", false);
        try {
            JSONObject obj = null;
            if (isSync) {
                // Fetches the whole Component scope for the bundle as one JSONObject.
                // Component_global is not included.
                obj = HybridCore.getInstance().getScopeData(Scope_type.Component, param.optString("bundleurl", null));
            } else {
                obj = HybridCore.getInstance().getScopeData(Scope_type.Component, getBundleUrl());
            }

            HSJSSyncResult response = new HSJSSyncResult();
            String res;
            // No scope data gives 10003. getSyncResult serializes that failure unchanged unless it
            // holds a result key.
            if (obj == null) {
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10003", "没有找到符合条件的数据:");
                }
                JSONObject jsonObject = response.generateFailInfo(null, "10003", "没有找到符合条件的数据:");
                res = this.getSyncResult(jsonObject);
                return res;
            } else {
                if (!isSync && mPluginCallback != null) {
                    mPluginCallback.sendSuccessInfoJavascript(obj);
                }

                // The whole scope object becomes the success payload, the same content that was
                // sent to the callback.
                res = response.generateSuccessInfoString(obj);
                return res;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!isSync && mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
            HSJSSyncResult response = new HSJSSyncResult();
            JSONObject jsonObject = response.generateFailInfo(null, "10004", "API内部错误:" + e.getMessage());
            return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }
    }
}
