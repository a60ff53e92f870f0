// Stand-in for the Aliyun push SDK (not served here): the push service. Aliyun's push servers can't be had,
// so the account binding is kept in memory and reported to the callback (when one is given) as done.
package com.alibaba.sdk.android.push;

public class CloudPushService {
    private String account;

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        if (callback != null) {
            callback.onSuccess(account);
        }
    }

    public void unbindAccount(CommonCallback callback) {
        String old = account;
        account = null;
        if (callback != null) {
            callback.onSuccess(old);
        }
    }

    public String getAccount() {
        return account;
    }
}
