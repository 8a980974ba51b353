/*
 * A `RelativeLayout` row inflates a layout with left and right icons, a title and a description,
 * then applies optional XML attributes. Attributes are read only when `attrs` is present. A
 * resource id of 0 or a color of -1 counts as unset and leaves the layout's defaults. The public
 * setters change each part later. The description view hides itself whenever its text is null or
 * empty.
 */
package com.dev.lei.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dev.lei.R

class MainItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val iconLeft: ImageView
    private val iconRight: ImageView
    private val titleView: TextView
    private val descView: TextView

    init {
        // Attaching to `this` makes the inflated children direct descendants, so the following
        // `findViewById` calls on this view find them.
        LayoutInflater.from(context).inflate(R.layout.view_item_main, this, true)
        iconLeft = findViewById<ImageView>(R.id.ivIconL)!!
        iconRight = findViewById<ImageView>(R.id.ivIconR)!!
        titleView = findViewById<TextView>(R.id.tvTitle)!!
        descView = findViewById<TextView>(R.id.tvDesc)!!

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainItem, defStyleAttr, 0)
            try {
                val iconLResId = typedArray.getResourceId(R.styleable.MainItem_iconL, 0)
                if (iconLResId != 0) {
                    iconLeft.setImageResource(iconLResId)
                }
                val iconRResId = typedArray.getResourceId(R.styleable.MainItem_iconR, 0)
                if (iconRResId != 0) {
                    iconRight.setImageResource(iconRResId)
                }
                val titleText = typedArray.getString(R.styleable.MainItem_title)
                if (titleText != null) {
                    titleView.text = titleText
                }
                val descText = typedArray.getString(R.styleable.MainItem_desc)
                if (descText != null) {
                    // Goes through `setDesc` so the description's visibility follows the attribute
                    // text.
                    setDesc(descText)
                }
                // -1 serves as the "absent" default, so a color equal to -1 (opaque white) is
                // treated like no value and ignored.
                val titleColor = typedArray.getColor(R.styleable.MainItem_android_textColor, -1)
                val descColor = typedArray.getColor(R.styleable.MainItem_android_textColorHint, -1)
                if (titleColor != -1) {
                    titleView.setTextColor(titleColor)
                }
                if (descColor != -1) {
                    descView.setTextColor(descColor)
                }
            } finally {
                // Recycling in `finally` returns the `TypedArray` even if an attribute lookup
                // throws.
                typedArray.recycle()
            }
        }
    }

    fun setIconL(resId: Int) {
        iconLeft.setImageResource(resId)
    }

    fun setIconR(resId: Int) {
        iconRight.setImageResource(resId)
    }

    fun setTitle(text: CharSequence?) {
        titleView.text = text
    }

    fun setDesc(text: CharSequence?) {
        descView.text = text
        // Null or empty text gives `GONE`, collapsing the row to the title alone.
        descView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
