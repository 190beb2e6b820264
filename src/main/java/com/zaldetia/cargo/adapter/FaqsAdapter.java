/*
 * Shows FAQ entries as question rows whose answers open and close on tap. Each Item keeps its own
 * expanded flag. getView binds the texts, hides the answer, then reapplies the open or closed
 * state from that flag, so recycled rows show the right state. A tap on the row container goes
 * through expand, which flips the flag and the views together.
 */
package com.zaldetia.cargo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.http.json.response.Item;
import com.zaldetia.cargo.util.Util;

import java.util.List;

public class FaqsAdapter extends ArrayAdapter<Item> {


    public FaqsAdapter(Context context, int resource, List<Item> objects) {
        super(context, resource, objects);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row without a tag is inflated anew and given a holder; a tagged row reuses its holder.
        if (convertView == null || convertView.getTag() == null) {

            LayoutInflater inflater = getInflater();

            convertView = inflater.inflate(R.layout.partial_faq_item, parent, false);

            holder = new ViewHolder();

            holder.question = (TextView) convertView.findViewById(R.id.question);
            holder.separator = convertView.findViewById(R.id.separator1);
            holder.answer = (TextView) convertView.findViewById(R.id.answer);
            holder.itemContainer = convertView.findViewById(R.id.itemContainer);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Util.setAppFont(getContext(), convertView);

        final TextView question = holder.question;
        final View separator = holder.separator;
        final TextView answer = holder.answer;
        View itemContainer = holder.itemContainer;

        question.setText(getItem(position).getTitle());
        answer.setText(getItem(position).getDescription());

        // Hidden first so that a recycled row that was open starts closed before the flag is
        // reapplied below.
        answer.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);

        // The listener is set on every bind so it captures this row's position and views, not
        // those of a row this view showed before.
        itemContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                expand(question, separator, answer, position);
            }
        });

        if (getItem(position).isExpanded()) {
            open(question, separator, answer, position);
        } else {
            close(question, separator, answer, position);
        }

        return convertView;
    }

    private LayoutInflater getInflater() {
        return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Toggles the row: an open item is closed and marked collapsed, and a closed one is opened and
     * marked expanded. The flag then matches what is shown when the row is bound again.
     */
    private void expand(TextView question, View separator, TextView answer, int position) {

        if (getItem(position).isExpanded()) {
            close(question, separator, answer, position);
            getItem(position).setExpanded(false);
        } else {
            open(question, separator, answer, position);
            getItem(position).setExpanded(true);
        }
    }

    /**
     * In the closed state the question shows the close icon (tablet or phone variant) on its left,
     * and both the answer and the separator are gone.
     */
    private void close(TextView question, View separator, TextView answer, int position) {
        question.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(Util.isTablet(getContext()) ? R.drawable.faq_ico_close_tablet : R.drawable.faq_close), null, null, null);
        separator.setVisibility(View.GONE);
        answer.setVisibility(View.GONE);
    }

    private void open(TextView question, View separator, TextView answer, int position) {
        question.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(Util.isTablet(getContext()) ? R.drawable.faq_ico_open_tablet : R.drawable.faq_open), null, null, null);
        separator.setVisibility(View.VISIBLE);
        answer.setVisibility(View.VISIBLE);
    }

    class ViewHolder {
        private TextView question;
        private View separator;
        private TextView answer;
        private View itemContainer;
    }
}
