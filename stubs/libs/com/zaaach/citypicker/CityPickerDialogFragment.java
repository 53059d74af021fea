/* Working replacement for the city picker library's picker dialog (com.zaaach.citypicker), written from this app's calls. */
package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

/**
 * The picker opened by CityPicker.show(): the located city, a "重新定位" row, then the hot cities.
 * Tapping a city reports it to the OnPickListener and closes the picker. Its data comes from the
 * CityPicker instance, so the fragment can be recreated by the system.
 */
public class CityPickerDialogFragment extends DialogFragment {

    /**
     * The state the app reports for a successful location. Any other state is a failure: the
     * located row then shows the city it was given but cannot be picked.
     */
    static final int LOCATE_SUCCESS = 132;

    private LocatedCity locatedCity;
    private boolean locateFailed;
    private boolean locating;
    private TextView locatedRow;

    public CityPickerDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        locatedCity = CityPicker.getInstance().getLocatedCity();
    }

    /**
     * Builds only a title, the located row, a "重新定位" row and the hot cities. The library's picker
     * also offers a search box and a full city list with a letter index, which this stub leaves
     * out, so a user here can pick only the located city or a hot city.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        TextView title = row("选择城市", false);
        title.setTextSize(18);
        content.addView(title);

        content.addView(header("当前定位"));
        locatedRow = row("", true);
        locatedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!locating && !locateFailed && locatedCity != null) {
                    pick(0, locatedCity);
                }
            }
        });
        content.addView(locatedRow);
        updateLocatedRow();

        TextView relocate = row("重新定位", true);
        relocate.setTextColor(0xFF2E7D32);
        relocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locating = true;
                updateLocatedRow();
                OnPickListener listener = CityPicker.getInstance().getOnPickListener();
                if (listener != null) {
                    listener.onLocate();
                }
            }
        });
        content.addView(relocate);

        content.addView(header("热门城市"));
        List<HotCity> hotCities = CityPicker.getInstance().getHotCities();
        for (int i = 0; i < hotCities.size(); i++) {
            final HotCity city = hotCities.get(i);
            final int position = i + 1;
            TextView cityRow = row(city.getName(), true);
            cityRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(position, city);
                }
            });
            content.addView(cityRow);
        }

        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        locatedRow = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CityPicker.getInstance().dialogClosed(this);
    }

    /**
     * A new location result: the located row shows it.
     */
    void locateComplete(LocatedCity city, int state) {
        locatedCity = city;
        locating = false;
        locateFailed = state != LOCATE_SUCCESS;
        updateLocatedRow();
    }

    private void pick(int position, City city) {
        OnPickListener listener = CityPicker.getInstance().getOnPickListener();
        if (listener != null) {
            listener.onPick(position, city);
        }
        dismiss();
    }

    private void updateLocatedRow() {
        if (locatedRow == null) {
            return;
        }
        if (locating) {
            locatedRow.setText("正在定位…");
        } else if (locatedCity == null) {
            locatedRow.setText("暂无定位");
        } else {
            locatedRow.setText(locatedCity.getName());
        }
    }

    private TextView header(String text) {
        TextView header = row(text, false);
        header.setTextSize(13);
        header.setTextColor(0xFF757575);
        header.setBackgroundColor(0xFFEEEEEE);
        return header;
    }

    private TextView row(String text, boolean clickable) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF212121);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setClickable(clickable);
        return row;
    }
}
