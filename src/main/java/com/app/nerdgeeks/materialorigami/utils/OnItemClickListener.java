/*
 * Callback for a tap on a list item, with the view and its position.
 */
package com.app.nerdgeeks.materialorigami.utils;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View view, int position);
}
