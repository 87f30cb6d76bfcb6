/*
 * Collects the caller's params in a TreeMap so the keys stay sorted. getBody copies that map
 * before adding the common params and sign, so the builder's own params stay untouched and each
 * call recomputes the signature. sign is computed before it is put, so it never covers itself.
 */
package me.garnovan.eduandroid.http.request

import com.blankj.utilcode.util.GsonUtils
import com.hjq.http.config.IRequestApi
import java.util.TreeMap

/**
 * One backend call: `POST host + path` with a JSON object body (the server side follows the same
 * rules). The body holds the caller's params, the common params of [buildJsonParams] (platform,
 * version, device, os, token, userId) and `sign`: [signParams] over every other key of the body,
 * i.e. the values in ascending key order joined with [AES_PASSWORD], md5, lower-case hex.
 * The answer is `{"code", "msg", "data"}`: 200 success, 1001 token expired, 1002 wrong SMS code,
 * anything else a failure whose msg the user sees (see RequestHandler).
 */
class HttpBaseApi(private val path: String) : IRequestApi {

    private val params = TreeMap<String, Any?>()

    fun params(vararg pairs: Pair<String, Any?>): HttpBaseApi {
        // A repeated key overwrites the earlier value.
        for ((key, value) in pairs) {
            params[key] = value
        }
        return this
    }

    override fun getApi(): String = path

    override fun getBody(): String {
        val body = TreeMap(params)
        buildJsonParams(body)
        body["sign"] = signParams(body)
        return GsonUtils.toJson(body)
    }
}
