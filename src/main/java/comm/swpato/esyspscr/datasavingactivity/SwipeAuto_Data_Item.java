/*
 * Callback the activity gives its list adapter, reporting a position and action.
 */
package comm.swpato.esyspscr.datasavingactivity;

public interface SwipeAuto_Data_Item {
    void itemPosition(int position, String action);
}
