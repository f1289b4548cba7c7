/*
 * Shows a bottom sheet of timer choices: by default a cancel row, durations from 10 to 120 minutes
 * and a final close row, or the rows a subclass passes in. A tapped row other than the last is
 * saved through SharedPerferenceMember and marked as checked in SelectTimeAdapter. Every tap, the
 * last row included, is reported to the subclass through getClickPosition. The adapter reads the
 * saved index again each time it renders a row, so the tick follows the stored preference. A touch
 * released above the list dismisses the sheet.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;

public abstract class PopupwindowListenTimer extends PopupWindow implements
		View.OnClickListener {

	public ImageView image_pop;
	LinearLayout pop_topup;
	TextView text_pop;
	
	/**
	 * These are the default rows. The last entry is the close row, which is never saved or ticked.
	 */
	private String[] datas = { "取消定时关闭", "10分钟", "20分钟", "30分钟", "60分钟",
			"90分钟", "120分钟", "关闭" };
	Context mContext;
	ListView list_selecttime;


    View view;


	public PopupwindowListenTimer(Context context) {
		this(context, null);
	}

	/** rows：各行，最后一行为关闭 */
	protected PopupwindowListenTimer(Context context, String[] rows) {
		if (rows != null) {
			datas = rows;
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.popupwindow_select_timer, null);
		setContentView(view);

        mContext = context;
		list_selecttime=(ListView)view.findViewById(R.id.list_selecttime);

        final SelectTimeAdapter adapter = new SelectTimeAdapter(
                mContext, datas);
        list_selecttime.setAdapter(adapter);
		list_selecttime.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // With the eight default rows, positions 0 to 6 are saved and ticked, while
                // position 7 only reaches getClickPosition.
                if (position != datas.length - 1) {
                    saveChecked(position);
                    adapter.setChecked(position);
                    adapter.notifyDataSetInvalidated();
                }
                getClickPosition(view, position);
            }

        });


		setHeight(LayoutParams.WRAP_CONTENT);
		setWidth(LayoutParams.MATCH_PARENT);
		setContentView(view);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom_frombottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		setBackgroundDrawable(dw);

		// getTop() gives the list's top edge within its parent. On ACTION_UP, a y above that edge
		// dismisses the sheet, for example a top of 300 and a y of 120. Returning true consumes
		// every touch that reaches the root view.
		view.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.list_selecttime).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {

						dismiss();
					}
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_selecttime:

			break;
		}
	}

	public abstract void getClickPosition(View v, int position);

	/**
	 * Returns the index last stored by saveChecked. getView reads it each time it renders a row.
	 */
	protected int savedChecked() {
		return SharedPerferenceMember.getInstance(mContext).getListenCheckeds();
	}

	protected void saveChecked(int position) {
		SharedPerferenceMember.getInstance(mContext).setListenCheckeds(position);
	}

	public class SelectTimeAdapter extends BaseAdapter {
		/**
		 * Index of the ticked row. It starts at 0, the first row, until setChecked or a positive
		 * saved index changes it.
		 */
		private int checked = 0;

		private Context context;

		String[] datas;

		public SelectTimeAdapter(Context context, String[] datas) {
			this.context = context;
			this.datas = datas;
		}

		public void setChecked(int checked) {
			this.checked = checked;
		}

		public int getCount() {
			return datas.length;
		}

		public Object getItem(int position) {
			return datas[position];
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parentView) {
			ViewHolder views = null;
			// Each row is inflated only when no view is recycled. A reused view gets its
			// ViewHolder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listitem_timer, null);
				views = new ViewHolder();
				views.image_time = (ImageView) convertView
						.findViewById(R.id.image_time);
				views.title_textView = (TextView) convertView
						.findViewById(R.id.title_textView);
				convertView.setTag(views);
			} else {
				views = (ViewHolder) convertView.getTag();
			}

			views.title_textView.setText(datas[position]);
			if (position != datas.length - 1) {
				// Only a saved index above 0 overrides checked. Tapping row 0 therefore still
				// works: it saves 0, and setChecked(0) keeps the tick on row 0. If 3 is saved, row
				// 3 is ticked on every render.
				if (savedChecked() > 0) {
					checked = savedChecked();
				}
				if (checked == position) {
					views.image_time
							.setVisibility(View.VISIBLE);
				} else {
					views.image_time
							.setVisibility(View.INVISIBLE);
				}
			} else {
				// The last row never shows the tick image.
				views.image_time.setVisibility(View.INVISIBLE);
			}
			return convertView;

		}

		public class ViewHolder {
			ImageView image_time;
			TextView title_textView;
		}
	}

}
