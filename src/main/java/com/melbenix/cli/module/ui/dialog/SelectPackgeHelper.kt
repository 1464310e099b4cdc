/*
 * Builds a bottom-sheet picker with three independent wheels for adults, children and a package
 * count, then reports the chosen wheel positions to a listener. The picker is created once in
 * init, filled with default lists, and reused; each confirmed choice is stored so the next show
 * reopens at it.
 */
package com.melbenix.cli.module.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.melbenix.cli.R
import com.melbenix.cli.module.model.PersonNumModel

class SelectPackgeHelper(var context: Context) {
    /**
     * These are wheel positions, not counts; the starting 1 and 2 point at the models built from 2
     * in the adult and package wheels, because adult models begin at 1.
     */
    private var selectOption1 = 1
    private var selectOption2: Int = 0
    private var selectOption3 = 2
    var pvOptions: OptionsPickerView<PersonNumModel>? = null
    private var selectPackgeListener: SelectPackgeListener? = null

    fun setSelectPackgeListener(listener: SelectPackgeListener) {
        selectPackgeListener = listener
    }

    interface SelectPackgeListener{
        fun onSelect(adult:Int,child:Int,packges:Int)
    }

    /**
     * Runs after the property initializers above; placed before pvOptions, that field's null
     * initializer would overwrite the built picker.
     */
    init {
        initPersonPicker()
    }


    fun show(){
        pvOptions?.setSelectOptions(selectOption1, selectOption2, selectOption3)
        pvOptions?.show()
    }

    fun initPickerData(adultList: MutableList<PersonNumModel> = mutableListOf(),
                       childList: MutableList<PersonNumModel> = mutableListOf(),
                       packgeList: MutableList<PersonNumModel> = mutableListOf() ){
        // The range is inclusive, so the adult and package lists get 51 models, 0 to 50, and
        // children only the 21 from 0 to 20.
        for (i in 0..50){
            adultList.add(PersonNumModel(i))
            packgeList.add(PersonNumModel(i))
            if (i>20){
                continue
            }else{
                childList.add(PersonNumModel(i))
            }
        }
        // Adults start at 1, so adult position n means the model built from n + 1.
        adultList.removeAt(0)
        pvOptions?.setNPicker(adultList,childList,packgeList)
    }

    fun initPersonPicker(){
        pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
            selectOption1 = options1
            selectOption2 = options2
            selectOption3 = options3
            selectPackgeListener?.onSelect(options1,options2,options3)
            pvOptions?.dismiss()
        })
                .setLayoutRes(R.layout.dialog_sel_packges
                ) { v ->
                    val tvSubmit = v.findViewById<View>(R.id.dlg_time_ok) as TextView
                    val ivCancel = v.findViewById<View>(R.id.dlg_time_close) as TextView
                    // returnData passes the current positions to the select listener above, which
                    // stores them and dismisses.
                    tvSubmit.setOnClickListener { pvOptions?.returnData() }
                    ivCancel.setOnClickListener { pvOptions?.dismiss() }
                }
                .setContentTextSize(22)
                .isDialog(true)
                .build<PersonNumModel>()

        (if (pvOptions == null) null else pvOptions!!.getDialog())?.let { it->
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)

            // Full-width container anchored to the bottom of the dialog.
            params.leftMargin = 0
            params.rightMargin = 0
            pvOptions?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = it.window
            dialogWindow?.apply {
                setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            }
            it.setOnDismissListener {

            }
        }
        initPickerData()
    }
}
