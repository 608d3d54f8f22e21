// Stand-in for com.sens's OnItemClickListener (library not served): a list row's click with its data and position.
package com.sens.widget.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
