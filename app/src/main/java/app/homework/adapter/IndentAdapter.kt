/*
 * Binds each order record into a row of one shared item layout. The view holder finds its views
 * lazily. Then onBindView fills them from the item at the given position: an image, the title,
 * price, status, order number, payment channel and a time. The status string also picks which of
 * the pay, cancel and delete buttons are shown.
 */
package app.homework.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.base.BaseListAdapter
import androidx.annotation.LayoutRes
import com.allusiontech.ydt.R
import com.hjq.base.BaseAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.response.IndentBean

class IndentAdapter(context: Context) : BaseListAdapter<IndentBean>(context) {

    /**
     * Every row uses the same layout, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter<*>.ViewHolder {
        return IndentViewHolder(R.layout.item_indent_layout)
    }

    /**
     * Each lazy lookup runs once, on first access after the layout is inflated, and the view it
     * finds is reused each time the holder is bound again.
     */
    inner class IndentViewHolder(@LayoutRes layoutId: Int) : ViewHolder(layoutId) {
        private val ivIndentImg by lazy { findViewById<ImageView>(R.id.iv_indent_img) }
        private val tvIndentTitle by lazy { findViewById<TextView>(R.id.tv_indent_title) }
        private val tvIndentPrice by lazy { findViewById<TextView>(R.id.tv_indent_price) }
        private val tvIndentSn by lazy { findViewById<TextView>(R.id.tv_indent_sn) }
        private val tvIndentPayChannel by lazy { findViewById<TextView>(R.id.tv_indent_pay_channel) }
        private val tvIndentStatus by lazy { findViewById<TextView>(R.id.tv_indent_status) }
        private val tvIndentTime by lazy { findViewById<TextView>(R.id.tv_indent_time) }
        private val btnPay: AppCompatButton by lazy { findViewById(R.id.tv_btn_pay) }
        private val btnCancel: AppCompatButton by lazy { findViewById(R.id.tv_btn_cancel) }
        private val btnDel: AppCompatButton by lazy { findViewById(R.id.tv_btn_del) }

        override fun onBindView(position: Int) {
            // run only executes when getItem returns a non-null item, so a null item leaves the
            // row's views as they were.
            getItem(position)?.run {
                // The image is center-cropped and then given corners of 5dp, converted to pixels
                // for the screen density.
                GlideApp.with(context)
                    .load(image)
                    .centerCrop()
                    .transform(RoundedCorners(SizeUtils.dp2px(5f)))
                    .into(ivIndentImg)
                tvIndentTitle.text = title
                // Only the exact strings "0", "0.0" and "0.00" get the free label, so "0.000"
                // shows as a price of 0.000 and "9.9" as 9.9 yuan.
                tvIndentPrice.text = price.let { price ->
                    when (price) {
                        "0", "0.0", "0.00" -> "价格：免费"
                        else -> "价格：${price}元"
                    }
                }
                // A pending order (status "1") shows pay and cancel, while a paid ("2") or
                // cancelled ("3") order shows only delete. INVISIBLE keeps each hidden button's
                // space in the row.
                tvIndentStatus.text = when (status) {
                    "1" -> {
                        btnPay.visibility = View.VISIBLE
                        btnCancel.visibility = View.VISIBLE
                        btnDel.visibility = View.INVISIBLE
                        "订单状态：待支付"
                    }
                    "2" -> {
                        btnPay.visibility = View.INVISIBLE
                        btnCancel.visibility = View.INVISIBLE
                        btnDel.visibility = View.VISIBLE
                        "订单状态：已支付"
                    }
                    "3" -> {
                        btnPay.visibility = View.INVISIBLE
                        btnCancel.visibility = View.INVISIBLE
                        btnDel.visibility = View.VISIBLE
                        "订单状态：已取消"
                    }
                    else -> "订单状态：未知状态"
                }
                tvIndentSn.text = "订单号: ${orderSn}"
                // The payment channel line appears only for paid orders. For any other status it
                // is set to GONE and takes no space.
                if (status == "2") {
                    tvIndentPayChannel.visibility = View.VISIBLE
                    tvIndentPayChannel.text = when (payChannel) {
                        "0" -> "支付方式：免费"
                        "1" -> "支付方式：支付宝"
                        "2" -> "支付方式：微信支付"
                        else -> "支付方式：其他方式"
                    }
                } else {
                    tvIndentPayChannel.visibility = View.GONE
                }

                // Times are in seconds; shown as the creation time until the order is paid
                tvIndentTime.text = if (payTime == 0L) {
                    "创建时间：${TimeUtils.millis2String(createTime * 1000)}"
                } else {
                    "支付时间：${TimeUtils.millis2String(payTime * 1000)}"
                }
            }
        }
    }
}
