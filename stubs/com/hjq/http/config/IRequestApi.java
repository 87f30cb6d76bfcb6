package com.hjq.http.config;

/**
 * Stand-in for EasyHttp's request description (com.hjq.http), which no registry serves here:
 * the path, and the JSON body the request posts.
 */
public interface IRequestApi {

    String getApi();

    /**
     * Not in EasyHttp's IRequestApi, which builds the request from the api object's own fields.
     */
    String getBody();
}
