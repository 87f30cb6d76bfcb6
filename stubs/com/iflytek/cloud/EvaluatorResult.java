// Stand-in for iFlytek's speech evaluation result (com.iflytek.cloud, vendor jar only): the evaluation XML.
package com.iflytek.cloud;

public class EvaluatorResult {

    private final String mResult;

    public EvaluatorResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
