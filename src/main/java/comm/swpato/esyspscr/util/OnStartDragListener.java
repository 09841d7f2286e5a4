/*
 * One-method callback that passes a row's holder on to begin a drag.
 */
package comm.swpato.esyspscr.util;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
