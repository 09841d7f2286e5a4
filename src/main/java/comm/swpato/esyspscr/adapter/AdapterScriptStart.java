/*
 * Shows a list of rows numbered from 1, whose count comes from size, and marks one row as
 * selected. Tapping a row stores its position in selectedItem, reports it through StartScriptItem
 * and rebinds every row so that only that row shows its indicator. updateValue changes the row
 * count and moves a selection that falls outside the new range back to the first row. Because
 * selectedItem is static, every instance of this adapter shares the same selection.
 */
package comm.swpato.esyspscr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import comm.swpato.esyspscr.R;

import java.util.ArrayList;

public class AdapterScriptStart extends RecyclerView.Adapter<AdapterScriptStart.ViewHolder> {

    Context context;
    int size;

    StartScriptItem startScriptItem;
    ArrayList<Integer> integerArrayList;
    /**
     * Static, so the selection is shared by all instances of this adapter and outlives any single
     * one; 0 selects the first row.
     */
    static int selectedItem = 0;


    //constructor for start item
    public AdapterScriptStart(Context context, ArrayList<Integer> integerArrayList) {
        this.context = context;
        this.integerArrayList = integerArrayList;
    }

    public AdapterScriptStart(Context context, int size, StartScriptItem startScriptItem) {
        this.context = context;
        this.size = size;
        this.startScriptItem = startScriptItem;
    }


    @NonNull
    @Override
    public AdapterScriptStart.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.items_script_start, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterScriptStart.ViewHolder holder, final int position) {
        // Resets a selection left at or beyond the row count, for example after the size shrank,
        // as updateValue does.
        if (selectedItem >= size) {
            selectedItem = 0;
        }

        if (selectedItem == position) {
            holder.selected_item.setVisibility(View.VISIBLE);
        } else {
            holder.selected_item.setVisibility(View.GONE);
        }
        // The addition runs before the concatenation, so rows are labelled from 1: position 0
        // shows "1" and position 4 shows "5".
        holder.tv_start_script_item.setText(position + 1 + "");


    }

    @Override
    public int getItemCount() {
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_start_script_item;
        View selected_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_start_script_item = itemView.findViewById(R.id.tv_start_script_item);
            selected_item = itemView.findViewById(R.id.selected_item);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // matches the row's current place.
                    selectedItem = getAdapterPosition();
                    startScriptItem.startScriptItem(getAdapterPosition());
                    // Rebinds every row so the previously selected row hides its indicator and the
                    // tapped row shows it.
                    notifyDataSetChanged();
                }
            });

        }


    }

    /**
     * Sets the row count and clamps the selection; for example, selection 7 with a new size of 5
     * falls back to 0 before the full refresh.
     */
    public void updateValue(int i) {
        this.size = i;

        if (selectedItem >= size) {
            selectedItem = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the zero-based position of each tapped row.
     */
    public interface StartScriptItem {
        void startScriptItem(int position);
    }
}
