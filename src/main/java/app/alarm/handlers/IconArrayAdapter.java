/*
 * Array adapter for a select-dialog list whose rows show a text label and an optional leading
 * icon, taken by position from iconIds. Recycled row views keep a ViewHolder in their tag, so the
 * text view is looked up once per inflated row.
 */
package app.alarm.handlers;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import net.zaldatec.video_alarm.R;

@SuppressLint("PrivateResource")
public final class IconArrayAdapter extends ArrayAdapter<String> {

    public final List<Integer> iconIds;

    /**
     * Gap in pixels between the icon and the text, computed once in the constructor.
     */
    public final int iconPadding;

    /**
     * Holds the row's text1 view so recycled rows skip findViewById.
     */
    public static final class ViewHolder {

        public final TextView label;


        public ViewHolder(View view) {
            this.label = (TextView) view.findViewById(android.R.id.text1);
        }
    }


    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without attaching to the parent, which is the ListView's job; the holder
            // goes into the tag for later reuse.
            view = LayoutInflater.from(getContext()).inflate(R.layout.mtrl_alert_select_dialog_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.label.setText(getItem(i));
        List<Integer> list = this.iconIds;
        // Rows past the end of iconIds, or all rows when iconIds is null, get no icon, and a
        // recycled row loses its old one.
        if (list != null && list.size() > i) {
            int intValue = this.iconIds.get(i).intValue();
            viewHolder.label.setCompoundDrawablesRelativeWithIntrinsicBounds(intValue, 0, 0, 0);
            viewHolder.label.setCompoundDrawablePadding(this.iconPadding);
        } else {
            viewHolder.label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        return view;
    }

    public IconArrayAdapter(AppCompatActivity activity, List list, List list2) {
        super(activity, R.layout.mtrl_alert_select_dialog_item, list);
        this.iconIds = list2;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 12 dp becomes 24 px at a display density of
        // 2.0.
        this.iconPadding = (int) TypedValue.applyDimension(1, 12.0f, activity.getResources().getDisplayMetrics());
    }
}
