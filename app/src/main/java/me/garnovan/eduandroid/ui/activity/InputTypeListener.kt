/*
 * A dialog show hook that switches the dialog's tv_input_message field, if present, to masked text
 * entry.
 */
package me.garnovan.eduandroid.ui.activity

import android.text.InputType
import android.widget.EditText
import com.allusiontech.ydt.R
import com.hjq.base.BaseDialog

object InputTypeListener : BaseDialog.OnShowListener {
        override fun onShow(dialog: BaseDialog) {
            val inputText: EditText? = dialog.findViewById(R.id.tv_input_message)
            inputText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }
