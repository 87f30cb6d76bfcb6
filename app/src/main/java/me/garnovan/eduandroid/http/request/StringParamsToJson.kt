package me.garnovan.eduandroid.http.request

import app.common.util.cache.AppCache
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import e.d.a.d.y
import java.util.Locale
import java.util.TreeMap

const val AES_PASSWORD = "YOUR_AES_PASSWORD"
const val PLATFORM = "4"
val DEVICE = y.j() + "_" + y.k()
const val VERSION = "1.0.1"
val ROM = RomUtils.getRomInfo().d() + "_" + RomUtils.getRomInfo().e()

fun buildJsonParams(mapparams: TreeMap<String, Any?>): String {
    mapparams["platform"] = PLATFORM
    mapparams["version"] = VERSION
    mapparams["device"] = DEVICE
    mapparams["os"] = ROM
    mapparams["token"] = AppCache.getObj().getLocalConfig("token")
    mapparams["userId"] = AppCache.getObj().getLocalConfig("uid")
    return GsonUtils.toJson(mapparams)
}


fun signParams(mapparams: TreeMap<String, Any?>): String {
    if (!mapparams.containsKey("token"))
        mapparams["token"] = AppCache.getObj().getLocalConfig("token")
    if (!mapparams.containsKey("userId"))
        mapparams["userId"] = AppCache.getObj().getLocalConfig("uid")
    // values in key order, separated by AES_PASSWORD
    val builder: StringBuilder = StringBuilder()
    val iterator: Iterator<*> = mapparams.values.iterator()
    while (iterator.hasNext()) {
        builder.append(iterator.next())
        if (!iterator.hasNext()) {
            break
        }
        builder.append(AES_PASSWORD)
    }
    return EncryptUtils.encryptMD5ToString(builder.toString()).toLowerCase(Locale.getDefault())

}
