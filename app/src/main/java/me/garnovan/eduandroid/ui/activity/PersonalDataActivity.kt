/*
 * Shows the signed-in user's cached profile as rows and lets the user edit the avatar and each
 * field. initData fills the rows from AppApplication.getMeInfo(), and onClick sends each row to a
 * picker, an input dialog or image selection. Most edits follow the same order: write the value
 * into the cached profile, set the row text, then call updateProfile to post that one field. An
 * avatar goes from ImageSelectActivity through cropImage to uploadAvatar, which stores the
 * returned URL in mAvatarUrl and in the cache. The view fields are found with findViewById on
 * first use, so they must not be touched before the layout is in place.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseActivity
import me.garnovan.eduandroid.helper.AppConfig
import app.helper.calcLength
import app.helper.showChangeNicknameDialog
import app.ui.dialog.ChoiceDialog
import app.ui.dialog.InputDialog
import app.ui.dialog.MenuDialog
import com.allusiontech.ydt.R
import com.hjq.widget.layout.SettingBar
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.EncodeUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.hjq.base.BaseActivity.OnActivityCallback
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.AvatarBean
import okhttp3.Call
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.blankj.utilcode.util.BusUtils

class PersonalDataActivity : BaseActivity() {

    /**
     * Each row is resolved once, on first access, and the same instance is used both to register
     * clicks and to match the clicked view in onClick.
     */
    private val mAvatarLayout by lazy { findViewById<SettingBar>(R.id.fl_person_data_avatar) }
    private val mAvatarView by lazy { findViewById<AppCompatImageView>(R.id.iv_person_data_avatar) }
    private val mIdView by lazy { findViewById<SettingBar>(R.id.sb_person_data_id) }
    private val mNickNameView by lazy { findViewById<SettingBar>(R.id.sb_person_data_nick_name) }
    private val mNameView by lazy { findViewById<SettingBar>(R.id.sb_person_data_name) }
    private val mSbPersonDataSex by lazy { findViewById<SettingBar>(R.id.sb_person_data_sex) }
    private val mSbPersonDataSchool by lazy { findViewById<SettingBar>(R.id.sb_person_data_school) }
    private val mSbPersonDataGrade by lazy { findViewById<SettingBar>(R.id.sb_person_data_grade) }
    private val mSbPersonDataAge by lazy { findViewById<SettingBar>(R.id.sb_person_data_age) }

    //头像地址
    private var mAvatarUrl: String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_personal_data
    }

    /**
     * All nine views share this activity as their listener, so adding a row means adding it both
     * here and as a branch in onClick.
     */
    override fun initView() {
        setOnClickListener(mAvatarLayout, mAvatarView, mNickNameView, mSbPersonDataSex, mSbPersonDataSchool, mSbPersonDataGrade, mIdView, mSbPersonDataAge, mNameView)
    }

    /**
     * Reads from the in-memory user info only, with no request, so the rows show whatever was
     * cached when the screen opened.
     */
    override fun initData() {
        val me = AppApplication.getMeInfo()
        // Without cached user info nothing is filled in, and the rows keep their layout text.
        me?.let {
            // Keeping the URL here lets an avatar tap decide between preview and selection without
            // reading the cache again.
            mAvatarUrl = me.avatar
            // The placeholder also covers a null or failed URL. CenterCrop runs before CircleCrop,
            // so a non-square image is squared before it is rounded.
            GlideApp.with(this)
                .load(me.avatar)
                .placeholder(R.drawable.avatar_placeholder_ic)
                .error(R.drawable.avatar_placeholder_ic)
                .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                .into(mAvatarView)
            mNickNameView.setRightText(me.nickname)
            // An empty string, or "0" for sex and age, means the field is unset and is shown as
            // 未设置. Any sex other than "0" and "1" displays as 女.
            val info = me.profile
            //姓名
            mNameView.setRightText(if (info.name != "") info.name else "未设置")
            //性别
            //1、男 2、女
            mSbPersonDataSex.setRightText(if (info.sex != "0") if (info.sex == "1") "男" else "女" else "未设置")
            //年龄
            mSbPersonDataAge.setRightText(if (info.age != "0") "${info.age}岁" else "未设置")
            //学号
            mIdView.setRightText(if (info.studentId != "") info.studentId else "未设置")
            //学校
            mSbPersonDataSchool.setRightText(if (info.school != "") info.school else "未设置")
            //年级
            mSbPersonDataGrade.setRightText(if (info.grade != "") info.grade else "未设置")
        }
    }


    @SingleClick
    override fun onClick(view: View?) {
        // Matches the clicked view against each lazy field in order, and only the first matching
        // branch runs.
        when (view) {
            mAvatarLayout -> {
                // Selection is asynchronous, and the callback runs later with the chosen file
                // paths.
                ImageSelectActivity.start(this, object :ImageSelectActivity.ImageSelectOptions{
                    override fun onImagesSelected(data: List<String>?) {
                        // Only the first selected image is cropped; a null or empty selection does
                        // nothing.
                        if (data.isNullOrEmpty()) return
                        //进入裁剪页面
                        cropImage(File(data[0]))
                    }
                })
            }
            mAvatarView -> {
                // With no avatar URL, the tap opens image selection instead of a preview.
                if (!TextUtils.isEmpty(mAvatarUrl)) {
                    // The non-null assertion holds because TextUtils.isEmpty returns true for
                    // null, which sends a null URL to the else branch.
                    ImagePreviewActivity.start(getActivity(), mAvatarUrl!!)
                } else {
                    // Re-enters onClick with the avatar row, so an empty avatar goes through the
                    // same selection and crop flow as a tap on the row.
                    onClick(mAvatarLayout)
                }
            }
            mNickNameView -> {
                // The callback receives the new nickname. It is posted on the bus under the
                // "userinfo_refresh" tag for other listeners, and then shown in the row. This
                // branch does not call updateProfile itself.
                showChangeNicknameDialog(this) {
                    //修改页面上的昵称
                    BusUtils.post("userinfo_refresh", it)
                    mNickNameView.setRightText(it)
                }
            }
            mNameView -> {
                showNameDialog()
            }
            mSbPersonDataSex -> {
                showSexDialog()
            }
            mSbPersonDataSchool -> {
                showSchoolDialog()
            }
            mSbPersonDataGrade -> {
                showGradeDialog()
            }
            mIdView -> {
                showStudentIdDialog()
            }
            mSbPersonDataAge -> {
                showAgeDialog()
            }
        }
    }

    /**
     * 显示年龄选择弹窗
     */
    private fun showAgeDialog() {
        // The choices come from a string array resource and are copied into an ArrayList for
        // setList, so changing the resource changes the offered ages.
        val data = ArrayList<String>()
        data.addAll(resources.getStringArray(R.array.arr_age_list))
        MenuDialog.Builder(this)
            .run {
                setList(data)
                setListener(object : MenuDialog.Listener<Any> {
                    // The selected entry arrives as Any, and toString() turns it back into the
                    // resource string used for the cache, the row and the request.
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: Any) {
                        //修改页面上的年龄
                        AppApplication.getMeInfo()?.profile?.age = data.toString()
                        // The age row shows the entry with 岁 appended, but the server gets the
                        // bare entry.
                        mSbPersonDataAge.setRightText(data.toString() + "岁")
                        // Example: picking "12" stores "12", shows "12岁" and posts age=12.
                        // initData then reads the stored "12" back as "12岁".
                        updateProfile(Pair("age", data.toString()))
                    }
                })
                show()
            }
    }

    /**
     * 显示年级选择弹窗
     */
    private fun showGradeDialog() {
        val data = ArrayList<String>()
        data.addAll(resources.getStringArray(R.array.arr_grade_list))
        // Uses the same menu pattern as the age picker, but the grade is shown and sent exactly as
        // the resource entry, with no suffix.
        MenuDialog.Builder(this)
            .run {
                setList(data)
                setListener(object : MenuDialog.Listener<Any> {
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: Any) {
                        //修改页面上的年级
                        AppApplication.getMeInfo()?.profile?.grade = data.toString()
                        mSbPersonDataGrade.setRightText(data.toString())
                        //请求网络修改年级
                        updateProfile(Pair("grade", data.toString()))
                    }
                })
                show()
            }
    }

    /**
     * 显示学号输入弹窗
     */
    private fun showStudentIdDialog() {
        InputDialog.Builder(this)
            .run {
                setTitle("设置学号")
                setHint("请输入学号")
                setTip("学号长度限制为1-32字符")
                setConfirmText(getString(R.string.common_confirm))
                setCancelText(getString(R.string.common_cancel))
                setListener(object : InputDialog.Listener {
                    override fun onConfirm(dialog: BaseDialog?, content: String?) {
                        // A null or empty entry is ignored without a toast, and the dialog's own
                        // dismiss behaviour decides whether it closes.
                        if (content.isNullOrEmpty()) return
                        // Length is measured with calcLength, not String.length, so the 1-32
                        // limit is in calcLength units.
                        val charCount = content.calcLength()
                        // Example: an ID that calcLength counts as 33 shows the toast and returns,
                        // so the cache, the row and the server keep the old ID.
                        if (charCount<1 || charCount>32){
                            toast("学号长度限制为1-32字符")
                            return
                        }
                        //修改页面、存储学号
                        AppApplication.getMeInfo()?.profile?.studentId = content
                        mIdView.setRightText(content)
                        updateProfile(Pair("studentId", content))
                    }
                })
                show()
            }
    }

    /**
     * 显示姓名输入对话框
     */
    private fun showNameDialog() {
        // Prefills the input with the cached name, or null when no user info is cached.
        val content = AppApplication.getMeInfo()?.profile?.name
        InputDialog.Builder(getActivity())
            .run {
                setTitle("修改姓名")
                setContent(content)
                setHint("请输入姓名")
                setConfirmText(getActivity().getString(R.string.common_confirm))
                // With auto-dismiss off, the dialog stays open after a rejected name, so onCancel
                // has to dismiss it itself.
                setAutoDismiss(false)
                setTip("姓名长度限制为4-12字符")
                setCancelText(getActivity().getString(R.string.common_cancel))
                setListener(object : InputDialog.Listener {
                    override fun onCancel(dialog: BaseDialog?) {
                        dialog?.dismiss()
                    }

                    // All checks run before anything changes, so a rejected name leaves the cache
                    // and the row untouched and the dialog open for another try.
                    override fun onConfirm(dialog: BaseDialog?, content: String?) {
                        if (content.isNullOrEmpty()) {
                            toast("姓名不能为空")
                            return
                        }
                        val charCount = content.calcLength()
                        // Example: a name that calcLength counts as 3 is rejected even though it
                        // is not empty, and the tip text gives the same 4-12 range.
                        if (charCount<4 || charCount>12){
                            toast("姓名长度限制为4-12字符")
                            return
                        }
                        //修改姓名
                        mNameView.setRightText(content)
                        AppApplication.getMeInfo()?.profile?.name = content
                        updateProfile(Pair("name", content))
                        // Dismissal comes last, after the value is stored and the request is sent,
                        // because auto-dismiss is off.
                        dialog?.dismiss()
                    }
                })
                show()
            }
    }

    /**
     * 显示学校输入弹窗
     */
    private fun showSchoolDialog() {
        // Follows the same order as the student ID dialog, with a 4-64 range and no prefilled
        // content.
        InputDialog.Builder(this)
            .run {
                setTitle("设置学校")
                setHint("请输入学校名称")
                setTip("学校名称长度限制为4-64字符")
                setConfirmText(getString(R.string.common_confirm))
                setCancelText(getString(R.string.common_cancel))
                setListener(object : InputDialog.Listener {
                    override fun onConfirm(dialog: BaseDialog?, content: String?) {
                        if (content.isNullOrEmpty()) return
                        val charCount = content.calcLength()
                        if (charCount<4 || charCount>64){
                            toast("学校名称长度限制为4-64字符")
                            return
                        }
                        //页面赋值、存储学校名称
                        AppApplication.getMeInfo()?.profile?.school = content
                        mSbPersonDataSchool.setRightText(content)
                        updateProfile(Pair("school", content))
                    }
                })
                show()
            }
    }

    /**
     * 显示性别选择弹窗
     */
    private fun showSexDialog() {
        // Single choice allows only one of the two items to be picked, and their order here fixes
        // the indices 0 and 1 used in the result map.
        ChoiceDialog.Builder(this)
            .run {
                setTitle("请选择你的性别")
                setItems("男", "女")
                setSingleChoice()
                // Any current label other than 女, including 未设置, preselects 男.
                when (mSbPersonDataSex.getRightText()) {
                    "女" -> setSelected(1)
                    else -> setSelected(0)
                }
                setListener(object : ChoiceDialog.Listener<String> {
                    // The result is keyed by item index, and a missing key gives null, which
                    // matches neither branch because null is not a String. Example: picking 女
                    // gives a map holding only index 1, so data[0] is skipped and data[1] sets sex
                    // to "2".
                    override fun onSelected(dialog: BaseDialog?, data: HashMap<Int, String>) {
                        // Sex is stored and sent as "1" for 男 and "2" for any other string, the
                        // same codes initData reads.
                        when (data[0]) {
                            "男" -> {
                                mSbPersonDataSex.setRightText(data[0])
                                AppApplication.getMeInfo()?.profile?.sex = "1"
                                updateProfile(Pair("sex", "1"))
                            }
                            is String -> {
                                mSbPersonDataSex.setRightText(data[0])
                                AppApplication.getMeInfo()?.profile?.sex = "2"
                                updateProfile(Pair("sex", "2"))
                            }
                        }
                        when (data[1]) {
                            "男" -> {
                                mSbPersonDataSex.setRightText(data[1])
                                AppApplication.getMeInfo()?.profile?.sex = "1"
                                updateProfile(Pair("sex", "1"))
                            }
                            is String -> {
                                mSbPersonDataSex.setRightText(data[1])
                                AppApplication.getMeInfo()?.profile?.sex = "2"
                                updateProfile(Pair("sex", "2"))
                            }
                        }
                    }
                    // Cancelling changes nothing, and the row keeps its current text.
                    override fun onCancel(dialog: BaseDialog?) {

                    }
                })
                    .show()
            }
    }

    /**
     * 裁剪图片至1:1
     */
    private fun cropImage(sourceFile:File){
        // This intent is not addressed to a particular app; the check before launching decides
        // whether any app can take it.
        val intent = Intent("com.android.camera.action.CROP")
        val uri: Uri
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            //Android7.0后Uri的机制变了
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            uri = FileProvider.getUriForFile(
                getContext(),
                "${AppConfig.getAppId()}.provider",
                sourceFile
            )
            // These flags are what give the crop app temporary read and write access to this
            // content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }else{
            //返回uri的路径问题 --》 file://
            uri = Uri.fromFile(sourceFile)
        }
        //判断文件扩展名，如果有扩展名加载扩展名中，如果没有加载原有文件名
        val nameStr = sourceFile.name
        // The greedy first group splits at the last dot, so "a.b.png" becomes
        // "a.b_crop_142530.png" at 14:25:30. A name with no dot, or whose only dot is its first
        // character, does not match and is kept unchanged.
        val patternStr = "^(.+)(\\..+)\$"
        // The escaped \$1 and \$2 stay literal group references for Regex.replaceFirst instead of
        // Kotlin string templates. The timestamp is to the second, so two crops in the same second
        // target the same name.
        val newNameStr: String = Regex(patternStr).replaceFirst(nameStr, "\$1_crop_${SimpleDateFormat("HHmmss",
            Locale.getDefault()).format(Date())}\$2")
        //创建裁切后图片的File
        val targetImageFile =
            File(sourceFile.parent, newNameStr)
        // Any file already at the target name is removed so that the upload after a successful
        // crop reads this crop's output and not an older file.
        if (targetImageFile.exists()) {
            targetImageFile.delete()
        }
        // The input URI is the content URI on Android 7.0 and later and a file URI before that,
        // both typed as any image.
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", true.toString())

        // 华为裁切特殊处理
        if (Build.MANUFACTURER.toUpperCase().contains("HUAWEI")){
            intent.putExtra("aspectX", 9998)
            intent.putExtra("aspectY", 9999)
        }else{
            // A 1:1 aspect ratio asks the crop screen for a square selection.
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
        }
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true)
        // The cropped image is written to the output file rather than returned in the result
        // Intent, which keeps large bitmaps out of the Intent.
        intent.putExtra("return-data", false)
        // The crop app writes its result to this file in the source file's directory, and
        // uploadAvatar later reads it from there.
        intent.putExtra("output", Uri.fromFile(targetImageFile))
        // CompressFormat is an enum, so toString() gives its name. Example: "photo.PNG" is
        // lowercased to "photo.png", which maps to PNG and is sent as "PNG".
        intent.putExtra("outputFormat", getCompressFormat(sourceFile).toString())
        // When no app handles the crop action, the picked image is uploaded uncropped and is not
        // deleted, since it is the user's own file. Only the crop output is deleted after upload.
        if (intent.resolveActivity(packageManager) != null) {
            // The callback is tied to this launch, so the target file captured here is the one
            // that gets uploaded.
            startActivityForResult(intent, object : OnActivityCallback{
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    // A cancelled or failed crop leaves the current avatar as it is.
                    if (resultCode == RESULT_OK) {
                        // Passing true means this temporary crop output is deleted once the server
                        // accepts it.
                        uploadAvatar(targetImageFile, true)
                    }
                }
            })
        } else {
            uploadAvatar(sourceFile, false)
        }
    }

    /**
     * Matching is case-insensitive. .jpg, .jpeg, any other extension and names without one all
     * fall back to JPEG.
     */
    private fun getCompressFormat(file: File): Bitmap.CompressFormat {
        // Example: "IMG.WEBP" becomes "img.webp" and maps to WEBP, while "img.gif" falls through
        // to JPEG.
        val fileName = file.name.toLowerCase()
        //图片扩展名后缀判断
        return when {
            fileName.endsWith(".png") -> Bitmap.CompressFormat.PNG
            fileName.endsWith(".webp") -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    /**
     * 更新个人资料
     */
    private fun updateProfile(args: Pair<String, Any>) {
        // Each call posts one request with only the given key and value, so every edited field is
        // saved separately.
        EasyHttp.post(this)
            .api(HttpBaseApi("/api/uc/changeProfile")
                .params(args)
            )
            .request(object : HttpCallback<HttpData<Any>>(this) {
                override fun onSucceed(result: HttpData<Any>) {
                    hideDialog()
                }

                // The loading dialog shown here is hidden in both onSucceed and onFail, so it
                // closes whichever way the request ends.
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onFail(e: Exception?) {
                    // Hides the loading dialog first, then lets the base callback handle the
                    // error.
                    hideDialog()
                    super.onFail(e)
                }

            })
    }

    /**
     * 上传头像
     */
    private fun uploadAvatar(file:File, deleteFile: Boolean) {
        // The whole file is decoded into memory and re-encoded before upload, so the server
        // receives these bytes and not the original file.
        val bitmap = ImageUtils.getBitmap(file)
        val saveBitmap = ImageUtils.bitmap2Bytes(bitmap)
        val base64Bitmap = EncodeUtils.base64Encode2String(saveBitmap)
        // The base64 text is sent as a data URI in the single "avatar" parameter, and the server
        // replies with the stored avatar URL.
        val avatar = "data:image/jpg;base64,$base64Bitmap"
        EasyHttp.post(this)
            .api(HttpBaseApi("/api/uc/changeAvatar").params("avatar" to avatar))
            .request(object : HttpCallback<HttpData<AvatarBean>>(this) {
                override fun onSucceed(data: HttpData<AvatarBean>) {
                    // Saving the new URL in both the cache and mAvatarUrl means later avatar taps
                    // preview the new image.
                    val avatarUrl = data.data.avatar
                    AppApplication.getMeInfo()?.avatar = avatarUrl
                    mAvatarUrl = avatarUrl
                    //更新页面上的头像图片
                    GlideApp.with(getActivity())
                        .load(avatarUrl)
                        .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                        .into(mAvatarView)
                    // The file is deleted only inside onSucceed, and only when the caller asked
                    // for it, so an uncropped pick is never removed.
                    if (deleteFile) {
                        file.delete()
                    }
                }

            })
    }

    companion object{
        @DebugLog
        fun start(context: Context){
            // Opens the screen from any context, with no extras, since the screen reads its data
            // from the cached user info.
            val intent = Intent(context, PersonalDataActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
