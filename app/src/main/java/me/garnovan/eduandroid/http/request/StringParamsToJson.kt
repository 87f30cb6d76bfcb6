/*
 * Builds request parameters. buildJsonParams writes platform, version, device, ROM, token and user
 * id into the caller's sorted map and serializes it with Gson. signParams adds token and userId
 * only when they are absent, then hashes the values in key order. Both functions change the map
 * they are given.
 */
package me.garnovan.eduandroid.http.request

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import java.util.Locale
import java.util.TreeMap
import me.garnovan.eduandroid.manager.AppCache

const val AES_PASSWORD = "YOUR_AES_PASSWORD"
const val PLATFORM = "4"
/**
 * Computed once, when this file's top-level properties are first initialized.
 */
val DEVICE = DeviceUtils.getManufacturer() + "_" + DeviceUtils.getModel()
const val VERSION = "1.0.1"
val ROM = RomUtils.getRomInfo().getName() + "_" + RomUtils.getRomInfo().getVersion()

fun buildJsonParams(mapparams: TreeMap<String, Any?>): String {
    mapparams["platform"] = PLATFORM
    mapparams["version"] = VERSION
    mapparams["device"] = DEVICE
    mapparams["os"] = ROM
    mapparams["token"] = AppCache.getInstance().getString("token")
    mapparams["userId"] = AppCache.getInstance().getString("uid")
    return GsonUtils.toJson(mapparams)
}


/**
 * Example: {a="x", token="t", userId="u"} joins to "x"+AES_PASSWORD+"t"+AES_PASSWORD+"u", then is
 * MD5-hashed. Null values are appended as "null".
 */
fun signParams(mapparams: TreeMap<String, Any?>): String {
    if (!mapparams.containsKey("token"))
        mapparams["token"] = AppCache.getInstance().getString("token")
    if (!mapparams.containsKey("userId"))
        mapparams["userId"] = AppCache.getInstance().getString("uid")
    // values in key order, separated by AES_PASSWORD
    val builder: StringBuilder = StringBuilder()
    val iterator: Iterator<*> = mapparams.values.iterator()
    while (iterator.hasNext()) {
        builder.append(iterator.next())
        // Breaking here keeps a separator from following the last value.
        if (!iterator.hasNext()) {
            break
        }
        builder.append(AES_PASSWORD)
    }
    return EncryptUtils.encryptMD5ToString(builder.toString()).toLowerCase(Locale.getDefault())

}
