package ad.loader;

import sdk.error.CodedException;

/**
 * Callbacks arrive on AdLoader's worker threads. Each successful load or handled failure calls
 * either the loaded or the error method for that ad kind.
 */
public interface AdListener {

    /**
     * 加载结束广告成功
     * @param endAdInfo 广告数据对象
     */
    void onEndAdLoaded(EndAdInfo endAdInfo);

    /**
     * 加载结束广告失败
     * 失败原因通过error错误代码和错误信息获取
     * @param error 错误代码
     */
    void onEndAdError(CodedException error);


    /**
     * 加载片头广告成功.
     * @param frontAdInfo 广告数据对象
     */
    void onFrontAdLoaded(FrontAdInfo frontAdInfo);

    /**
     * 加载片头广告失败
     * 失败原因通过error错误代码和错误信息获取
     * @param error 错误代码
     */
    void onFrontAdError(CodedException error);


    /**
     * 加载暂停广告成功
     * @param pauseAdInfo 广告数据对象
     */
    void onPauseAdLoaded(PauseAdInfo pauseAdInfo);

    /**
     * 加载暂停广告失败.
     * 失败原因通过error错误代码和错误信息获取
     * @param error 错误代码
     */
    void onPauseAdError(CodedException error);
}
