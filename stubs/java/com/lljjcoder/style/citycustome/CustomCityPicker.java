/*
 * Stand-in for the CityPicker library (not served by any registry here): a dialog with three lists
 * (provinces, the chosen province's cities, the chosen city's districts) built from the configured
 * data and item layout. Tapping a place chooses it; OK reports the three choices.
 */
package com.lljjcoder.style.citycustome;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * showCityPicker lays out three equal-width lists, each 240 dp high, and fills the first. It then
 * calls choose(0, 0), which marks a row and loads that place's children into the next list.
 * choose() then recurses with position 0, so each tap resets every later list to its first entry.
 * An empty list chooses -1 and passes null onward, so OK may report null for a city or district.
 */
public class CustomCityPicker {
    private static final int CHOSEN_COLOR = 0x22000000;
    private final Context context;
    private CustomConfig config;
    private OnCustomCityPickerItemClickListener listener;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        Column[] columns = new Column[3];
        LinearLayout row = new LinearLayout(context);
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < columns.length; i++) {
            final int level = i;
            columns[i] = new Column();
            columns[i].list.setOnItemClickListener((parent, view, position, id) -> choose(columns, level, position));
            row.addView(columns[i].list, new LinearLayout.LayoutParams(0, height, 1));
        }
        columns[0].setItems(config.getCityData());
        choose(columns, 0, 0);
        new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(config.getTitle()) ? null : config.getTitle())
                .setView(row)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelected(columns[0].chosen(), columns[1].chosen(), columns[2].chosen());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Chooses a place in one list, and lists the places inside it in the next. */
    private static void choose(Column[] columns, int level, int position) {
        columns[level].choose(position);
        if (level + 1 < columns.length) {
            CustomCityData chosen = columns[level].chosen();
            columns[level + 1].setItems(chosen == null ? null : chosen.getList());
            choose(columns, level + 1, 0);
        }
    }

    private class Column {
        final ListView list = new ListView(context);
        final ArrayAdapter<String> adapter;
        List<CustomCityData> items = Collections.emptyList();
        int chosen = -1;

        Column() {
            int layout = config.getCustomItemLayout() != 0 ? config.getCustomItemLayout()
                    : android.R.layout.simple_list_item_1;
            int textId = config.getCustomItemLayout() != 0 ? config.getCustomItemTextViewId() : android.R.id.text1;
            adapter = new ArrayAdapter<String>(context, layout, textId, new ArrayList<>()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    view.setBackgroundColor(position == chosen ? CHOSEN_COLOR : Color.TRANSPARENT);
                    return view;
                }
            };
            list.setAdapter(adapter);
        }

        void setItems(List<CustomCityData> places) {
            items = places == null ? Collections.<CustomCityData>emptyList() : places;
            adapter.clear();
            for (CustomCityData place : items) {
                adapter.add(place.getName());
            }
        }

        void choose(int position) {
            chosen = position < items.size() ? position : -1;
            adapter.notifyDataSetChanged();
        }

        CustomCityData chosen() {
            return chosen < 0 ? null : items.get(chosen);
        }
    }
}
