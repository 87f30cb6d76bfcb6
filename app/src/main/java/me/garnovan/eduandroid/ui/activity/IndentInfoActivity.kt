/*
 * Shows a purchase confirmation screen for one item and builds its order on request. The companion
 * start method packs title, picture, price, target id and target type into Intent extras. initData
 * reads them back under the same keys and fills the views. Tapping the bottom button posts
 * targetId and targetType to the order build endpoint. A zero real amount ends the purchase on the
 * spot; any other amount opens a browser page for the returned order code.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allusiontech.ydt.R
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.blankj.utilcode.util.BusUtils
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseActivity
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.IndentCreatBean
import okhttp3.Call

class IndentInfoActivity:BaseActivity() {

    /**
     * Both target fields are set in initData and sent as the build request params; createOrder
     * must run after initData, or reading the lateinit targetId throws.
     */
    private var targetType:Int = 0
    private lateinit var targetId:String
    /**
     * Each view is looked up on first access, so none may be touched before the layout from
     * getLayoutId is in place.
     */
    private val ivIndentImg by lazy { findViewById<ImageView>(R.id.iv_indent_img) }
    private val tvIndentTitle by lazy { findViewById<TextView>(R.id.tv_indent_title) }
    private val tvPrice by lazy { findViewById<TextView>(R.id.tv_price) }
    private val tvBottomPrice by lazy { findViewById<TextView>(R.id.tv_bottom_price) }
    private val tvBottomEnter by lazy { findViewById<TextView>(R.id.tv_bottom_enter) }
    override fun getLayoutId(): Int {
        return R.layout.activity_indent_info
    }

    /**
     * For price "9.90" the views show "9.90元" and "应付价格:9.90元".
     */
    private fun bindData(title:String,img:String?,price:String?){
        tvIndentTitle.text = title
        GlideApp.with(this)
            .load(img)
            .into(ivIndentImg)
        tvPrice.text = price+"元"
        tvBottomPrice.text = "应付价格:"+price+"元"
    }

    override fun initData() {
        // These keys must match the extras written by start.
        val title = getString("title")
        val img = getString("picture")
        val price = getString("indent_price")
        targetId = getString("target_id")
        targetType = getInt("target_type",0)
        bindData(title,img,price)
    }

    override fun initListeners() {
        setOnClickListener(tvBottomEnter)
    }

    @SingleClick
    override fun onClick(
        view: View
    ) {
        // Only the bottom button is handled; clicks on any other view do nothing.
        when(view){
            tvBottomEnter -> {
                createOrder()
            }
        }
    }


    private fun createOrder(){
        EasyHttp.post(this)
            .api(HttpBaseApi("/order/order/build")
                .params("targetId" to targetId,"targetType" to targetType)
            )
            .request(object:HttpCallback<HttpData<IndentCreatBean>>(this){
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onSucceed(result: HttpData<IndentCreatBean>) {
                    hideDialog()
                    // With null data the dialog is hidden and the screen stays open.
                    if(result.data != null){
                        // This is an exact string match, so "0.00" counts as free but "0" or "0.0"
                        // goes to the browser branch.
                        if(result.data.getRealMoney() == "0.00"){
                            //交易完成
                            toast("购买成功")
                            // Broadcasts the "pay_success_refresh" tag so subscribers can reload
                            // after a free purchase.
                            BusUtils.post("pay_success_refresh")
                            finish()
                        }else{
                            // The order page URL is the host URL plus "/order/" plus the order
                            // code, and this screen closes behind it.
                            BrowserActivity.start(this@IndentInfoActivity, AppConfig.getHostUrl()+"/order/"+result.data.getOrderCode())
                            finish()
                        }
                    }

                }

                // Only the dialog is hidden; this callback shows no message and leaves the screen
                // open for another tap.
                override fun onFail(e: Exception?) {
                    hideDialog()
                }
            })
    }

    companion object{
        @DebugLog
        fun start(context: Context,titile:String,img:String,price:String,id:String,type:Int){
            val intent = Intent(context,IndentInfoActivity::class.java)
            // A non-Activity context has no task to join, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start the activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("title",titile)
            intent.putExtra("picture",img)
            intent.putExtra("indent_price",price)
            intent.putExtra("target_id",id)
            intent.putExtra("target_type",type)
            context.startActivity(intent)
        }
    }
}
