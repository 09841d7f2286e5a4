/*
 * Holder grouping three FrameLayout views: a pointer view plus source and destination views.
 * Fields start null, and each setter stores the view reference as passed, so callers share the
 * same view objects.
 */
package comm.swpato.esyspscr.modelcontainer;

import android.widget.FrameLayout;

public class SwipeAuto_Model_for_Images {
    FrameLayout pointer_images , src_img, dest_img;

    public void setPointer_images(FrameLayout pointer_images) {
        this.pointer_images = pointer_images;
    }

    public FrameLayout getPointer_images() {

        return pointer_images;
    }

    public FrameLayout getSrc_img() {

        return src_img;
    }

    public void setSrc_img(FrameLayout src_img) {
        this.src_img = src_img;
    }

    public FrameLayout getDest_img() {
        return dest_img;
    }

    public void setDest_img(FrameLayout dest_img) {
        this.dest_img = dest_img;
    }
}
