/* Working replacement for the region selector library's AddressSelector (com.smarttop.library), written from this app's calls. */
package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker view: a row of tabs (the names picked so far, then "请选择") with a "关闭" button,
 * and below it the list of the current level. The user picks a province, a city, a county and,
 * where the county has streets, a street; then the listeners hear the positions and the picked
 * beans. Tapping a tab goes back to that level.
 */
public class AddressSelector {

    /**
     * Told that the "关闭" button was tapped.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /**
     * Told where the picked entries sit in their lists when a region is complete.
     */
    public interface onSelectorAreaPositionListener {
        /**
         * @param streetPosition -1 when the picked county has no streets
         */
        void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition);
    }

    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int COUNTY = 2;
    private static final int STREET = 3;

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_CURRENT = 0xFFE65100;

    private final Context context;
    private final LinearLayout view;
    private final LinearLayout tabs;
    private final LinearLayout list;

    private List<Province> provinces;
    private List<City> cities;
    private List<County> counties;
    private List<Street> streets;

    private Province province;
    private City city;
    private County county;
    private Street street;
    private final int[] positions = {-1, -1, -1, -1};

    private OnAddressSelectedListener onAddressSelectedListener;
    private OnDialogCloseListener onDialogCloseListener;
    private onSelectorAreaPositionListener selectorAreaPositionListener;

    public AddressSelector(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        header.addView(tabs, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = text("关闭", COLOR_TEXT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogCloseListener != null) {
                    onDialogCloseListener.dialogclose();
                }
            }
        });
        header.addView(close);
        view.addView(header);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        view.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        ScrollView scrollView = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        view.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));

        reset();
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.onAddressSelectedListener = onAddressSelectedListener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener onDialogCloseListener) {
        this.onDialogCloseListener = onDialogCloseListener;
    }

    public void setSelectorAreaPositionListener(onSelectorAreaPositionListener selectorAreaPositionListener) {
        this.selectorAreaPositionListener = selectorAreaPositionListener;
    }

    /**
     * Forgets every pick and shows the provinces.
     */
    public void reset() {
        province = null;
        city = null;
        county = null;
        street = null;
        for (int i = 0; i < positions.length; i++) {
            positions[i] = -1;
        }
        provinces = RegionData.provinces();
        showLevel(PROVINCE);
    }

    private void showLevel(int level) {
        tabs.removeAllViews();
        String[] picked = {
                province == null ? "" : province.name,
                city == null ? "" : city.name,
                county == null ? "" : county.name};
        for (int i = 0; i < level; i++) {
            final int tabLevel = i;
            TextView tab = text(picked[i], COLOR_TEXT);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabs.addView(tab);
        }
        tabs.addView(text("请选择", COLOR_CURRENT));

        List<String> names = new ArrayList<>();
        if (level == PROVINCE) {
            for (Province item : provinces) {
                names.add(item.name);
            }
        } else if (level == CITY) {
            for (City item : cities) {
                names.add(item.name);
            }
        } else if (level == COUNTY) {
            for (County item : counties) {
                names.add(item.name);
            }
        } else {
            for (Street item : streets) {
                names.add(item.name);
            }
        }
        list.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            final int levelShown = level;
            final int index = i;
            TextView row = text(names.get(i), i == positions[level] ? COLOR_CURRENT : COLOR_TEXT);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(levelShown, index);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Keeps the entry picked at this level, forgets the levels below it, and shows the next level
     * or, when there is none, reports the region.
     */
    private void pick(int level, int index) {
        positions[level] = index;
        for (int i = level + 1; i < positions.length; i++) {
            positions[i] = -1;
        }
        street = null;
        if (level == PROVINCE) {
            province = provinces.get(index);
            city = null;
            county = null;
            cities = RegionData.cities(province);
            next(CITY, cities.isEmpty());
        } else if (level == CITY) {
            city = cities.get(index);
            county = null;
            counties = RegionData.counties(city);
            next(COUNTY, counties.isEmpty());
        } else if (level == COUNTY) {
            county = counties.get(index);
            streets = RegionData.streets(county);
            next(STREET, streets.isEmpty());
        } else {
            street = streets.get(index);
            finish();
        }
    }

    private void next(int level, boolean empty) {
        if (empty) {
            finish();
        } else {
            showLevel(level);
        }
    }

    private void finish() {
        if (selectorAreaPositionListener != null) {
            selectorAreaPositionListener.selectorAreaPosition(positions[PROVINCE], positions[CITY],
                    positions[COUNTY], positions[STREET]);
        }
        if (onAddressSelectedListener != null) {
            onAddressSelectedListener.onAddressSelected(province, city, county, street);
        }
    }

    private TextView text(String value, int color) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextSize(15);
        textView.setTextColor(color);
        int padding = dp(12);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
