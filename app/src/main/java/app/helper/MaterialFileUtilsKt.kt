package app.helper

import android.text.TextUtils
import me.garnovan.eduandroid.manager.AppCache
import com.hjq.toast.ToastUtils
import e.d.a.d.a_2
import e.d.a.d.p1
import java.io.File
import me.garnovan.eduandroid.http.response.MaterialInfoBean

const val MATERIAL_STATUS = "materialStatus_"
const val MATERIAL_NAME = "material_"
const val MATERIDAL_DOWNLOADING = 1
const val MATERIDAL_DOWNLOAD_FINISH = 2

fun openMaterial(path: String, bean: MaterialInfoBean){
    // Text after the last dot, compared case-sensitively below: "DOC" gets the toast, and only PDF
    // also has an uppercase form. A path with no dot yields the whole path.
    val relFormat: String = path.substring(path.lastIndexOf(".") + 1)
    val file = File(path)
    try {
        if (file.exists()) {
            if(TextUtils.equals("doc", relFormat) || TextUtils.equals("docx", relFormat)){
                a_2.O0(FileIntentUtils.getWordFileIntent(p1.a().applicationContext, path))

            }else  if(TextUtils.equals("pdf", relFormat) || TextUtils.equals("PDF", relFormat) ) {
                a_2.O0(FileIntentUtils.getPdfFileIntent(p1.a(), path))
            }else if(TextUtils.equals("xls", relFormat) || TextUtils.equals("xlsx", relFormat)){
                a_2.O0(FileIntentUtils.getExcelFileIntent(p1.a(), path))
            }else if(TextUtils.equals("zip", relFormat) || TextUtils.equals("rar", relFormat)){
                a_2.O0(FileIntentUtils.getArchiveFileIntent(p1.a(), path))
            }else if(TextUtils.equals("txt", relFormat)){
                a_2.O0(FileIntentUtils.getTextFileIntent(p1.a(), path))
            }else if(TextUtils.equals("jpg", relFormat) || TextUtils.equals("png", relFormat)){
                a_2.O0(FileIntentUtils.getImageFileIntent(p1.a(), path))
            }else if(TextUtils.equals("ppt", relFormat) || TextUtils.equals("pptx", relFormat)){
                a_2.O0(FileIntentUtils.getPptFileIntent(p1.a(), path))
            }else{
                ToastUtils.show("暂不支持文件类型（$relFormat），请联系学服老师")
            }
        } else {
            // The file is missing: clear its cached state and download it again
            AppCache.getInstance().put("${MATERIAL_NAME}_${bean.id}", "")
            downloadMaterial(e.l.d.l.a_2(), bean)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        ToastUtils.show("请先安装可以查看${relFormat}格式的软件")
    }
}
