/*
 * Reads android:columnWidth from the layout once and starts the grid with one span. Each measure
 * pass then sets the span count to as many whole columns as the measured width holds.
 */
package com.app.nerdgeeks.materialorigami.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A grid whose span count fits android:columnWidth into the view's width.
 */
public class AutofitRecyclerView extends RecyclerView {

	private GridLayoutManager manager;
	private int columnWidth;

	public AutofitRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
		columnWidth = array.getDimensionPixelSize(0, 0);
		array.recycle();
		manager = new GridLayoutManager(context, 1);
		setLayoutManager(manager);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		if (columnWidth > 0) {
			// For example, a width of 1080 px with 300 px columns gives 3 spans. A width narrower
			// than one column still gets 1. A missing columnWidth of 0 leaves the span count
			// unchanged.
			manager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
		}
	}
}
