/*
 * attachDataSource stores the list and shows its first entry. Each click builds a new
 * ListPopupWindow over that same list, and the item listener writes the picked entry back as the
 * text.
 */
package com.fsn.growup.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

/**
 * Simple drop-down: a TextView showing the chosen entry, the first one after attachDataSource.
 * A click opens the entries in a list below it; picking one shows it and closes the list.
 */
public class NiceSpinner extends AppCompatTextView {

    /**
     * Kept by reference, so the drop-down shows the list's contents at the time of the click; null
     * until attachDataSource is called.
     */
    private ArrayList<String> mDataList;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void attachDataSource(ArrayList<String> dataList) {
        mDataList = dataList;
        // An empty list shows empty text; a null list throws.
        setText(dataList.isEmpty() ? "" : dataList.get(0));
    }

    private void showDropDown() {
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mDataList));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDataList directly because the adapter shows that list in the
                // same order.
                setText(mDataList.get(position));
                popup.dismiss();
            }
        });
        popup.show();
    }
}
