/*
 * Shows a dialog listing holidays in a ListView, with a progress bar, a cancel button and an
 * update button. onCreateDialog inflates the layout, keeps the list and progress views in fields,
 * and gives the built dialog to HolidayDialogShowListener, which runs when it is shown.
 * HolidayAdapter renders Holiday items: rows with day 0 are year headers and the rest are dated
 * entries. When cancelOnDismiss is set, cancelling posts an empty result under the fragment's tag.
 */
package app.alarm.handlers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.alarm.model.Holiday;
import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;

/**
 * 祝日を表示するダイアログ
 *
 */
public class HolidayDialogFragment extends DialogFragment {

	/**
	 * Renders each Holiday as either a year header or a formatted date with its title, reusing
	 * rows through ViewHolder tags.
	 */
	public static final class HolidayAdapter extends ArrayAdapter {

		/**
		 * Caches a row's three text views so recycled rows skip findViewById.
		 */
		public static final class ViewHolder {
			public final TextView headerView;
			public final TextView dayView;
			public final TextView titleView;

			public ViewHolder(View view) {
				headerView = view.findViewById(R.id.TV_HEADER);
				dayView = view.findViewById(R.id.TV_DAY);
				titleView = view.findViewById(R.id.TV_TITLE);
			}
		}

		public final LayoutInflater inflater;
		public final int layoutRes;
		public final List<Holiday> items;
		/**
		 * One Calendar serves every row: getView overwrites year, month and day before each
		 * format, and the other fields keep their values from creation.
		 */
		public final Calendar calendar;
		public final SimpleDateFormat dateFormat;

		public HolidayAdapter(FragmentActivity context, List<Holiday> objects) {
			super(context, R.layout.row_holiday, objects);
			inflater = LayoutInflater.from(context);
			layoutRes = R.layout.row_holiday;
			items = objects;
			calendar = Calendar.getInstance();
			// Gives year, month and day with Japanese markers, followed by the weekday in
			// parentheses, in the Japanese locale.
			dateFormat = new SimpleDateFormat("yyyy年MM月dd日(E)", Locale.JAPAN);
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@SuppressLint({"InflateParams", "SetTextI18n"})
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder;
			// A null convertView means there is no row to recycle, so a new one is inflated and
			// its holder stored as the tag; otherwise the holder comes back from the tag.
			if (view == null) {
				view = inflater.inflate(layoutRes, parent, false);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			Holiday item = items.get(position);
			// A null item leaves the row showing whatever it held before.
			if (item != null) {
				// A day of 0 marks a year header row
				if (item.day == 0) {
					viewHolder.headerView.setText(item.year + "年");
					viewHolder.headerView.setVisibility(View.VISIBLE);
					viewHolder.dayView.setVisibility(View.GONE);
					viewHolder.titleView.setVisibility(View.GONE);
				} else {
					// item.month goes straight into Calendar.MONTH, which counts January as 0.
					calendar.set(Calendar.YEAR, item.year);
					calendar.set(Calendar.MONTH, item.month);
					calendar.set(Calendar.DAY_OF_MONTH, item.day);
					viewHolder.dayView.setText(dateFormat.format(calendar.getTime()));
					viewHolder.titleView.setText(item.title);
					// Both branches set all three visibilities, because a recycled row may have
					// been the other kind.
					viewHolder.headerView.setVisibility(View.GONE);
					viewHolder.dayView.setVisibility(View.VISIBLE);
					viewHolder.titleView.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}
	}

	public static final int DEFAULT_VALUE = 0;
	public FragmentActivity activity;
	public ListView listView;
	public ProgressBar progressBar;
	/**
	 * When true, cancelling posts an empty result; it starts false.
	 */
	public boolean cancelOnDismiss;

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Without a tag there is no request key to post under.
		if (getTag() == null)
			return;
		if (cancelOnDismiss)
			getParentFragmentManager().setFragmentResult(getTag(), new Bundle());
	}


	@SuppressLint("InflateParams")
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		activity = requireActivity();
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Objects.requireNonNull(inflater);
		final View view = inflater.inflate(R.layout.dialog_holiday, activity.findViewById(R.id.dialog_root));
		progressBar = view.findViewById(R.id.PB_MAIN);
		listView = view.findViewById(R.id.LV_MAIN);
		listView.setScrollingCacheEnabled(false);
		final DialogBuilder b = new DialogBuilder(activity, 0);
		b.setView(view);
		b.setTitle(R.string.pref_holiday);
		b.setNegativeButton(android.R.string.cancel);
		b.setNeutralButton(R.string.str_update, null);
		final AlertDialog dialog = b.create();
		// Touching outside the dialog does not cancel it.
		dialog.setCanceledOnTouchOutside(false);
		// The show listener receives both the fragment and the dialog, so it can reach listView
		// and progressBar once they exist.
		dialog.setOnShowListener(new HolidayDialogShowListener(this, dialog));
		return dialog;

	}


}
