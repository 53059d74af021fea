/*
 * Shows a timeline as rows of a title and a text, each read from a HashMap in the list under the
 * keys "ItemTitle" and "ItemText". Every row uses the same layout and holder, and the map values
 * are cast to String when bound.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<HashMap<String, Object>> listItem;
    public TimeLineAdapter(Context context, ArrayList<HashMap<String, Object>> listItem) {
        this.context = context;
        this.listItem = listItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.time_line_item,parent, false);
        return new CommonHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CommonHolder commonHolder = (CommonHolder) holder;
        // A value under these keys that is not a String fails the cast when the row binds, and a
        // missing key passes null to setText.
        commonHolder.title.setText((String) listItem.get(position).get("ItemTitle"));
        commonHolder.text.setText((String) listItem.get(position).get("ItemText"));
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which the adapter holds by
        // reference rather than copying.
        return listItem.size();
    }


    private class CommonHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView text;

        public CommonHolder(View itemView) {
            super(itemView);

            // The title goes to the context view and the text to the videoTime view.
            title = itemView.findViewById(R.id.context);
            text = itemView.findViewById(R.id.videoTime);
        }
    }
}
