/*
 * Binds a list of ModelScrollBarItem entries, each shown with its name and icon, and lets the user
 * reorder them by dragging a handle. Pressing the handle passes the row's holder to
 * OnStartDragListener. onItemMove and onItemDismiss reorder or remove entries by position in the
 * list given to the constructor. That list is the caller's own object, so the caller sees these
 * changes. Changes are reported through ItemBehaviourChanged: a moved item with its new position,
 * a cancelled touch on the handle with the row's current position, and a tap on the close icon
 * with the row's position.
 */
package comm.swpato.esyspscr.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.modelcontainer.ModelScrollBarItem;
import comm.swpato.esyspscr.util.OnSingleClickListener;
import comm.swpato.esyspscr.util.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

public class AdapterScrollBarViewItems extends RecyclerView.Adapter<AdapterScrollBarViewItems.ViewHolder> {

    Context context;
    OnStartDragListener mDragStartListener;
    ArrayList<ModelScrollBarItem> modelScrollBarItems;
    int intMaxNoOfChild = 0;
    ItemBehaviourChanged itemBehaviourChanged;

    public AdapterScrollBarViewItems(Context context, ArrayList<ModelScrollBarItem> modelScrollBarItems, OnStartDragListener dragListner, ItemBehaviourChanged itemBehaviourChanged) {
        this.modelScrollBarItems = modelScrollBarItems;
        this.context = context;
        mDragStartListener = dragListner;
        this.itemBehaviourChanged = itemBehaviourChanged;
    }

    @NonNull
    @Override
    public AdapterScrollBarViewItems.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_scrollbar_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterScrollBarViewItems.ViewHolder holder, final int position) {
        holder.itemName.setText(modelScrollBarItems.get(position).getName());
        holder.itemIndicator.setImageResource(modelScrollBarItems.get(position).getItem());


        if (modelScrollBarItems.get(position).getName().equals("Move") || modelScrollBarItems.get(position).getName().equals("Play") || modelScrollBarItems.get(position).getName().equals("Visibility") || modelScrollBarItems.get(position).getName().equals("Close")) {
            holder.CloseView.setVisibility(View.INVISIBLE);
        } else {
            holder.CloseView.setVisibility(View.INVISIBLE);
        }

        //remove item on click of close button
        holder.CloseView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Reports the position this row had when it was bound, together with the item at
                // that position.
                itemBehaviourChanged.itemRemoved(position, modelScrollBarItems.get(position));

            }
        });

        holder.sortingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("sldkflksdf","sdfsdfsdfsdf"+event.getAction());
                // A press on the handle starts the drag at once, and returning true keeps the rest
                // of the gesture on this listener.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                    return true;
                }else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    itemBehaviourChanged.itemPositionChanged(holder.getAdapterPosition(), modelScrollBarItems.get(holder.getAdapterPosition()));
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return modelScrollBarItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        ImageView itemIndicator, CloseView, sortingView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            CloseView = itemView.findViewById(R.id.item_remove);
            itemIndicator = itemView.findViewById(R.id.item_indicator);
            sortingView=itemView.findViewById(R.id.item_sort);
        }

    }


    /**
     * Removes the entry from the caller's list and animates only that row out; no
     * ItemBehaviourChanged callback is made.
     */
    public void onItemDismiss(int position) {
        modelScrollBarItems.remove(position);
        notifyItemRemoved(position);
        Log.i("sldkflksdf","sdfsdfsdfsdf dismiss");
    }

    /**
     * Moves an entry by swapping neighbours one step at a time. For example, moving 1 to 3 swaps
     * (1,2) and then (2,3), so the entry from 1 ends at 3 and the entries that were at 2 and 3
     * shift to 1 and 2.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A position at or beyond the list size leaves the list unchanged, yet the method still
        // returns true.
        if (fromPosition < modelScrollBarItems.size() && toPosition < modelScrollBarItems.size()) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(modelScrollBarItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(modelScrollBarItems, i, i - 1);
                }
            }
            //informing listener that item changed its position...
            itemBehaviourChanged.itemPositionChanged(toPosition, modelScrollBarItems.get(toPosition));
            // Runs after the swaps so the row animation matches the reordered data.
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;

    }


    /**
     * Callbacks through which the owner learns that an item was removed or changed its position.
     */
    public interface ItemBehaviourChanged {
        void itemRemoved(int position, ModelScrollBarItem modelScrollBarItem);

        void itemPositionChanged(int position, ModelScrollBarItem modelScrollBarItem);
    }

}
