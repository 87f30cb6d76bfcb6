package me.garnovan.eduandroid.ui.activity

import android.text.InputType
import android.widget.EditText
import com.allusiontech.ydt.R
import e.l.b.f_2

object InputTypeListener : f_2.m {
        override fun a(dialog: f_2) {
            // Runs when the dialog is shown. If the view is absent, the input type is left
            // unchanged.
            val inputText: EditText? = dialog.findViewById(R.id.tv_input_message)
            inputText?.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }
