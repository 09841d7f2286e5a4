package comm.swpato.esyspscr.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import comm.swpato.esyspscr.adapter.AdapterScrollBarViewItems;

/**
 * Up and down drags move the adapter's items. Drags start from the row's handle, not by long
 * press, and rows are not swiped away.
 */
public class EditItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final AdapterScrollBarViewItems adapter;

    public EditItemTouchHelperCallback(AdapterScrollBarViewItems adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
