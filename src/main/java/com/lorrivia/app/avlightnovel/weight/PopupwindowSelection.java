/*
 * Shows a bottom popup with a grid of string options and remembers which one was picked. Tapping a
 * cell does four things in order: it saves the position through SharedPerferenceMember, marks it
 * in the adapter, redraws the grid and then passes the cell view and position to the subclass's
 * getClickPosition. The adapter reads the saved position back on every redraw, so the stored value
 * decides which cell is highlighted. The popup closes when the cancel text is tapped or when a
 * finger is lifted above the linaer_commentg block.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;

import java.util.List;

public abstract class PopupwindowSelection extends PopupWindow implements
		View.OnClickListener {
	/**
	 * Cancel text; onClick dismisses the popup when this id is clicked.
	 */
	TextView gird_cancel;
    GridView grid_main;
	ListView list_selecttime;
	LinearLayout pop_topup;
	View view;
	Context mContext;
	public ImageView image_pop;
    /**
     * Subclass hook, called only after the position has been saved and the grid has been redrawn,
     * so the stored value is already current when it runs.
     */
    public abstract  void getClickPosition(View v, int position);
	public PopupwindowSelection(final Context context, final List<String> datas) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popupwindow_selection, null);
		this.setContentView(view);
		mContext=context;
		grid_main=(GridView)view.findViewById(R.id.grid_main);
		gird_cancel=(TextView)view.findViewById(R.id.gird_cancel);
		gird_cancel.setOnClickListener(this);
		// Declared final so the anonymous click listener below can update the same adapter
		// instance that the grid displays.
		final SelectTimeAdapter adapter=new SelectTimeAdapter(mContext,datas);
		grid_main.setAdapter(adapter);
		grid_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Saving first matters because getView prefers the stored value over its
						// own checked field; without this, the highlight would stay on the
						// previously saved cell.
						SharedPerferenceMember.getInstance(mContext).setNum(position);
						adapter.setChecked(position);
						// Invalidating makes the grid rebuild every cell, so the old highlight is
						// cleared and the new one is drawn.
						adapter.notifyDataSetInvalidated();
					PopupwindowSelection.this.getClickPosition(view,position);

			}
		});
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setContentView(view);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom_frombottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Tapping the background closes the popup, but only on ACTION_UP with y above the top of
		// linaer_commentg. Returning true consumes every touch on the root, including taps inside
		// the content area.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.linaer_commentg)
						.getTop();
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
    case R.id.gird_cancel:
		dismiss();
	break;
		}

	}
	/**
	 * Adapter with one TextView cell per string. A cell is drawn as selected when its position
	 * equals checked.
	 */
	public class SelectTimeAdapter extends BaseAdapter {
        private Context context;
        private List<String> datas;
        /**
         * -1 matches no position, so nothing is highlighted until a position is set or a
         * non-negative stored value exists.
         */
        private int checked = -1;

        public SelectTimeAdapter(Context context, List<String> datas) {
            this.context = context;
            this.datas = datas;
        }

        public void setChecked(int position) {
            checked = position;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parentView) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_selection_grid, null);
                holder = new ViewHolder();
                holder.selectgrid_textView = (TextView) convertView
                        .findViewById(R.id.selectgrid_textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.selectgrid_textView.setText(datas.get(position));
            // A stored value of 0 or more overrides checked on every bind. For example, if the
            // stored value is 2, cell 2 is drawn red with white text even if setChecked was never
            // called.
            if (SharedPerferenceMember.getInstance(context).getNum() >= 0) {
                checked = SharedPerferenceMember.getInstance(context).getNum();
            }
            // Both branches set the background and the text colour, so a recycled convertView
            // never keeps the selected look from a previous position.
            if (checked == position) {
                holder.selectgrid_textView
                        .setBackgroundResource(R.drawable.bg_gridtextred);
                holder.selectgrid_textView
                        .setTextColor(Color.WHITE);
            } else {
                holder.selectgrid_textView
                        .setBackgroundResource(R.drawable.bg_gridtext);
                holder.selectgrid_textView
                        .setTextColor(context.getResources().getColor(R.color.read_font_3));
            }

            return convertView;
        }

        public class ViewHolder {
            TextView selectgrid_textView;
            GridView grid_main;

        }
    }
}
