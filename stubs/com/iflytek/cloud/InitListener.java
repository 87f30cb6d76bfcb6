// Stand-in for iFlytek's engine init callback (com.iflytek.cloud, vendor jar only).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
