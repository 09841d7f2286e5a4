/*
 * Serializable record of one saved touch action's settings. It holds two coordinate pairs, an
 * identifier, a path in text form, timing and repetition values, an orientation value and an
 * anti-detection flag. The constructor fills every scalar and string field in one call. Each
 * getter and setter reads or replaces one field with no checks, so any range rules are left to
 * callers. The Path and the list of Paths are not constructor arguments and are reachable only
 * through their own setters.
 */
package comm.swpato.esyspscr.modelcontainer;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelSavingConfigData implements Serializable {

    boolean antiDetection;
    /**
     * Three long timing values, kept per action and stored exactly as given, with no unit, sign or
     * overflow check in this class.
     */
    long particularDelay, particularDurationClick, particularDurationSwipe;
    /**
     * Repetition count for the action; zero or negative values are stored unchanged.
     */
    int particularNoOfRep;
    int orientation;

    Path path;
    /**
     * First coordinate pair, given first in the constructor's argument order; the X1/Y1 pair below
     * is a second point kept beside it.
     */
    float X_position, Y_position;
    float X1_position, Y1_position;
    String identifier;
    /**
     * Text form of a path, kept as a plain string field next to the Path object fields.
     */
    String pathString;
    /**
     * List of Path objects, null until setPath_list runs; the setter stores the caller's list
     * reference, so later changes to that list show through getPath_list.
     */
    ArrayList<Path> path_list;


    /**
     * path and path_list are not set here and stay null until their setters run.
     */
    public ModelSavingConfigData(float X_position, float Y_position, float X1_position, float Y1_position, String identifier, String pathString,boolean antiDetection, long particularDelay, long particularDurationClick, long particularDurationSwipe, int particularNoOfRep,
                                 int orientation) {
        this.X_position = X_position;
        this.Y_position = Y_position;
        this.X1_position = X1_position;
        this.Y1_position = Y1_position;
        this.identifier = identifier;
        this.pathString = pathString;

        this.antiDetection = antiDetection;
        this.particularDelay = particularDelay;
        this.particularDurationClick = particularDurationClick;
        this.particularDurationSwipe = particularDurationSwipe;
        this.particularNoOfRep = particularNoOfRep;
        this.orientation = orientation;

    }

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

    public String getPathString() {
        return pathString;
    }

    public void setPathString(String pathString) {
        this.pathString = pathString;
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

    public void setPath_list(ArrayList<Path> path_list) {
        this.path_list = path_list;
    }
}
