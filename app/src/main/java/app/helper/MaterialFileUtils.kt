/*
 * Opens a downloaded course material with an outside app chosen by its file extension, or starts
 * the download again when the file is gone. Extension groups map to the FileIntentUtils builders,
 * and an unknown extension gets a toast. The constants are AppCache key prefixes, followed by the
 * material id, and status values.
 */
package app.helper

import android.text.TextUtils
import me.garnovan.eduandroid.manager.AppCache
import com.hjq.toast.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import me.garnovan.eduandroid.http.response.MaterialInfoBean
import com.hjq.http.lifecycle.ApplicationLifecycle

/**
 * A key prefix; with the material id appended, it forms that material's key.
 */
const val MATERIAL_STATUS = "materialStatus_"
const val MATERIAL_NAME = "material_"
/**
 * Status values for a material's download: in progress, or done.
 */
const val MATERIAL_DOWNLOADING = 1
const val MATERIAL_DOWNLOAD_FINISH = 2

/**
 * For example, "/x/notes.PDF" gives "PDF", which opens as a PDF, while "/x/report.XLS" gives
 * "XLS", which matches nothing and gets the toast.
 */
fun openMaterial(path: String, bean: MaterialInfoBean){
    // Text after the last dot, compared case-sensitively below: "DOC" gets the toast, and only PDF
    // also has an uppercase form. A path with no dot yields the whole path.
    val relFormat: String = path.substring(path.lastIndexOf(".") + 1)
    val file = File(path)
    try {
        // An existing file is opened by its extension; otherwise its cached entry is cleared and
        // it is fetched again.
        if (file.exists()) {
            if(TextUtils.equals("doc", relFormat) || TextUtils.equals("docx", relFormat)){
                ActivityUtils.startActivity(FileIntentUtils.getWordFileIntent(Utils.getApp().applicationContext, path))

            }else  if(TextUtils.equals("pdf", relFormat) || TextUtils.equals("PDF", relFormat) ) {
                ActivityUtils.startActivity(FileIntentUtils.getPdfFileIntent(Utils.getApp(), path))
            }else if(TextUtils.equals("xls", relFormat) || TextUtils.equals("xlsx", relFormat)){
                ActivityUtils.startActivity(FileIntentUtils.getExcelFileIntent(Utils.getApp(), path))
            }else if(TextUtils.equals("zip", relFormat) || TextUtils.equals("rar", relFormat)){
                ActivityUtils.startActivity(FileIntentUtils.getArchiveFileIntent(Utils.getApp(), path))
            }else if(TextUtils.equals("txt", relFormat)){
                ActivityUtils.startActivity(FileIntentUtils.getTextFileIntent(Utils.getApp(), path))
            }else if(TextUtils.equals("jpg", relFormat) || TextUtils.equals("png", relFormat)){
                ActivityUtils.startActivity(FileIntentUtils.getImageFileIntent(Utils.getApp(), path))
            }else if(TextUtils.equals("ppt", relFormat) || TextUtils.equals("pptx", relFormat)){
                ActivityUtils.startActivity(FileIntentUtils.getPptFileIntent(Utils.getApp(), path))
            }else{
                // Names the unmatched extension in the toast.
                ToastUtils.show("暂不支持文件类型（$relFormat），请联系学服老师")
            }
        } else {
            // The file is missing: clear its cached state and download it again
            AppCache.getInstance().put("${MATERIAL_NAME}${bean.id}", "")
            downloadMaterial(ApplicationLifecycle(), bean)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        ToastUtils.show("请先安装可以查看${relFormat}格式的软件")
    }
}
