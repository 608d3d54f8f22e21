// Stand-in for AndroidVeil's VeilRecyclerFrameView (com.skydoves.androidveil; not served): a frame holding the list
// and a "veiled" list of placeholder rows (setVeilLayout's layout, size times); veil() shows the placeholders,
// unVeil() the list.
package com.skydoves.androidveil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VeilRecyclerFrameView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final RecyclerView veiledRecyclerView;

    public VeilRecyclerFrameView(Context context) {
        this(context, null);
    }

    public VeilRecyclerFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        veiledRecyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(veiledRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        unVeil();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView getVeiledRecyclerView() {
        return veiledRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** The list takes [layoutManager]; the placeholders get one of the same shape. */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        if (layoutManager instanceof GridLayoutManager) {
            veiledRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), ((GridLayoutManager) layoutManager).getSpanCount()));
        } else if (layoutManager instanceof LinearLayoutManager) {
            veiledRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), ((LinearLayoutManager) layoutManager).getOrientation(), false));
        }
    }

    /** [size] placeholder rows of [layout]; isPrepared and the click listener are not used here. */
    public void setVeilLayout(int layout, int size, boolean isPrepared, Object onItemClickListener) {
        // Placeholder rows show the inflated layout as it is, while AndroidVeil draws a shimmering
        // veil over them.
        veiledRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return size;
            }
        });
    }

    public void veil() {
        veiledRecyclerView.setVisibility(VISIBLE);
        recyclerView.setVisibility(INVISIBLE);
    }

    public void unVeil() {
        veiledRecyclerView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }
}
