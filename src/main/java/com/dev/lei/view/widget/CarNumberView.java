/*
 * Compound view that shows a car plate number, an optional car icon and an optional right-side
 * drawable, all styled in the constructor from the CarNumberView XML attributes. setValue looks
 * the car up by id in the session user's car list and passes the match to setValueForCar, which
 * writes either the plate number or a placeholder string.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.utils.DensityUtil;
import com.dev.lei.utils.SessionManager;

import java.util.List;

public class CarNumberView extends LinearLayout {
    private ImageView iconView;
    private TextView numberView;

    public CarNumberView(Context context) {
        this(context, null);
    }

    public CarNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = View.inflate(context, R.layout.view_car_palte_no, this);
        iconView = contentView.findViewById(R.id.iv_car_icon);
        numberView = contentView.findViewById(R.id.tv_car_number);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CarNumberView);
        // -1 marks an attribute that was not set, so the layout's own text color, size and
        // drawables stay in place.
        int textColor = array.getColor(R.styleable.CarNumberView_textColor, -1);
        float fontSize = array.getDimension(R.styleable.CarNumberView_textSize, -1f);
        boolean showIcon = array.getBoolean(R.styleable.CarNumberView_showIcon, false);
        boolean showAllow = array.getBoolean(R.styleable.CarNumberView_showAllow, false);
        boolean bold = array.getBoolean(R.styleable.CarNumberView_bold, false);
        int rightId = array.getResourceId(R.styleable.CarNumberView_rightIcon, -1);
        if (textColor != -1) {
            numberView.setTextColor(textColor);
        }
        if (fontSize != -1) {
            // The dimension arrives in pixels and is converted by DensityUtil.px2sp, because
            // setTextSize(float) takes sp.
            numberView.setTextSize(DensityUtil.px2sp(context, fontSize));
        }
        if (bold) {
            numberView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (showAllow) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_allow_down);
            if (drawable != null) {
                // setCompoundDrawables needs explicit bounds; the drawable's minimum size is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                numberView.setCompoundDrawables(null, null, drawable, null);
            }
        }

        // This runs after the arrow, so when both are set this icon replaces the arrow in the
        // right slot.
        if (rightId != -1) {
            Drawable drawable = ContextCompat.getDrawable(context, rightId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                numberView.setCompoundDrawables(null, null, drawable, null);
            }
        }

        iconView.setVisibility(showIcon ? VISIBLE : GONE);
        array.recycle();
    }

    /**
     * This can only hide the icon; it never makes it visible again.
     */
    public void hideIconForCar21() {
        if (CarType.isCar21()) {
            iconView.setVisibility(GONE);
        }
    }

    public void setTextSize(int size) {
        numberView.setTextSize(size);
    }

    public void setValue(String carId) {
        List<CarInfoBean> list = SessionManager.getInstance().getUser().getAllCar();
        // With no car list the placeholder is shown; with a list but no matching id the view keeps
        // its current content.
        if (list == null) {
            setValueForCar(null);
            return;
        }

        for (CarInfoBean bean : list) {
            // The loop stops at the first car whose id matches.
            if (bean.getCarId().equals(carId)) {
                setValueForCar(bean);
                break;
            }
        }
    }

    public void setValueForCar(CarInfoBean value) {
        if (value == null) {
            numberView.setText(R.string.base_plate_number);
            iconView.setVisibility(GONE);
        } else {
            numberView.setText(value.getPlateNo());
            iconView.setVisibility(GONE);
        }
    }
}
