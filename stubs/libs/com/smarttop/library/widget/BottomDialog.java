/* Working replacement for the region selector library's BottomDialog (com.smarttop.library), written from this app's calls. */
package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

/**
 * A dialog along the bottom of the screen holding an AddressSelector. When the user completes a
 * region the listener hears it, then the dialog closes and the selector starts over at the
 * provinces for the next show(). The "关闭" button calls the dismiss listener, or closes the dialog
 * when none is set.
 */
public class BottomDialog extends Dialog {

    private final AddressSelector selector;
    private OnAddressSelectedListener onAddressSelectedListener;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        selector = new AddressSelector(context);
        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                if (onAddressSelectedListener != null) {
                    onAddressSelectedListener.onAddressSelected(province, city, county, street);
                }
                dismiss();
                selector.reset();
            }
        });
        selector.setOnDialogCloseListener(new AddressSelector.OnDialogCloseListener() {
            @Override
            public void dialogclose() {
                dismiss();
            }
        });
        setContentView(selector.getView());

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.onAddressSelectedListener = onAddressSelectedListener;
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        selector.setOnDialogCloseListener(listener);
    }

    public void setSelectorAreaPositionListener(AddressSelector.onSelectorAreaPositionListener listener) {
        selector.setSelectorAreaPositionListener(listener);
    }
}
