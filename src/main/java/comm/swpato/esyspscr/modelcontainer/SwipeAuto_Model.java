/*
 * Serializable in-memory model for one touch action. It carries the same coordinate, timing,
 * repetition, orientation and path fields as the saved config, plus view-related items: a
 * DrawingStraightLine from the touch service, a Bitmap and three int image values. There is no
 * constructor of its own, so every field starts at its Java default (null, 0, 0f or false) until a
 * setter runs. Each getter and setter reads or replaces one field without checks.
 */
package comm.swpato.esyspscr.modelcontainer;

import android.graphics.Bitmap;
import android.graphics.Path;

import comm.swpato.esyspscr.SwipeAuto_MainServiceforTouch;

import java.io.Serializable;
import java.util.ArrayList;

public class SwipeAuto_Model implements Serializable {
    /**
     * Line-drawing object nested in the main touch service, held by reference, so the model and
     * whoever set it share the same instance.
     */
    SwipeAuto_MainServiceforTouch.DrawingStraightLine drawingStraightLine;
    /**
     * Bitmap held by reference; setting a new one just replaces the reference.
     */
    Bitmap bitmap;

    boolean antiDetection;
    long  particularDelay, particularDurationClick, particularDurationSwipe;
    int  particularNoOfRep;

    /**
     * Three int image values; setInt_img_src and setInt_img_dest take parameters named differently
     * from their fields but store them directly into int_img_src and int_img_dest.
     */
    int int_img;
    int int_img_src;
    int orientation;
    int int_img_dest;
    Path path;
    float X_position, Y_position;
    float X1_position, Y1_position;
    String identifier;
    String pathString;
    /**
     * Null until setPath_list is called; the setter keeps the caller's list object itself.
     */
    ArrayList<Path> path_list;


    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
    public boolean isAntiDetection() {
        return antiDetection;
    }

    public void setAntiDetection(boolean antiDetection) {
        this.antiDetection = antiDetection;
    }

    public long getParticularDelay() {
        return particularDelay;
    }

    public void setParticularDelay(long particularDelay) {
        this.particularDelay = particularDelay;
    }

    public long getParticularDurationClick() {
        return particularDurationClick;
    }

    public void setParticularDurationClick(long particularDurationClick) {
        this.particularDurationClick = particularDurationClick;
    }

    public long getParticularDurationSwipe() {
        return particularDurationSwipe;
    }

    public void setParticularDurationSwipe(long particularDurationSwipe) {
        this.particularDurationSwipe = particularDurationSwipe;
    }

    public int getParticularNoOfRep() {
        return particularNoOfRep;
    }

    public void setParticularNoOfRep(int particularNoOfRep) {
        this.particularNoOfRep = particularNoOfRep;
    }

    public SwipeAuto_MainServiceforTouch.DrawingStraightLine getDrawingStraightLine() {
        return drawingStraightLine;
    }

    public void setDrawingStraightLine(SwipeAuto_MainServiceforTouch.DrawingStraightLine drawingStraightLine) {
        this.drawingStraightLine = drawingStraightLine;
    }

    public String getPathString() {
        return pathString;
    }

    public void setPathString(String pathString) {
        this.pathString = pathString;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }


    public int getInt_img() {
        return int_img;
    }

    public void setInt_img(int int_img) {
        this.int_img = int_img;
    }

    public void setInt_img_src(int int_src_img) {

        this.int_img_src = int_src_img ;

    }

    public int getInt_img_src() {
        return int_img_src;
    }

    public void setInt_img_dest(int int_destination_img) {
        this.int_img_dest = int_destination_img;
    }

    public int getInt_img_dest() {
        return int_img_dest;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public float getX1_position() {
        return X1_position;
    }

    public void setX1_position(float x1_position) {
        this.X1_position = x1_position;
    }

    public float getY1_position() {
        return Y1_position;
    }

    public void setY1_position(float y1_position) {
        Y1_position = y1_position;
    }

    public void setX_position(float X_position) {
        this.X_position = X_position;

    }

    public float getX_position() {

        return X_position;
    }

    public void setY_position(float Y_position) {
        this.Y_position = Y_position;
    }

    public float getY_position() {

        return Y_position;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public ArrayList<Path> getPath_list() {
        return path_list;
    }

    public void setPath_list (ArrayList<Path> path_list) {
        this.path_list = path_list;
    }
}
