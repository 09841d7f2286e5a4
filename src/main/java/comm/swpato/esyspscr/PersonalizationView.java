/*
 * A settings-preview view that draws a sample swipe gesture: a stroked line from 20% to 80% of the
 * view's width and height, with a pointer bitmap drawn at the line's start, its end and the
 * top-right point (80% width, 20% height). The pointer size and opacity are first read from shared
 * preferences during construction. updateSize and updateOpacity then change them live, so the
 * preview follows the settings controls.
 */
package comm.swpato.esyspscr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import comm.swpato.esyspscr.util.Constants;
import comm.swpato.esyspscr.util.Prefs;

public class PersonalizationView extends View {
    Context context;
    Canvas mainCanvas;
    Paint mainPaint;
    float pointerImagesSize;
    float pointerOpacity;
    float deviceHeight,deviceWidth;
    private SharedPreferences sharedPreferences;

    Bitmap targetImageBitmap;

    float lintViewSize;

    public PersonalizationView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public PersonalizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public PersonalizationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    public PersonalizationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        init();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }

    /**
     * The path and the three rectangles are rebuilt on every draw from the current view size, so
     * the preview rescales with layout. Example: in a 1000x2000 view with pointerImagesSize 40,
     * the start pointer fills (160,360)-(240,440) and the line ends at (800,1600).
     */
    private void drawLine(Canvas canvas){
        Path path= new Path();
        path.moveTo((float) (getWidth()*0.2),(float) (getHeight()*0.2));
        path.lineTo((float) (getWidth()*0.8),(float) (getHeight()*0.8));
        canvas.drawPath(path,mainPaint);
        // Each bitmap is scaled into a square of side 2*pointerImagesSize centred on its point; a
        // null source rect means the whole bitmap is used.
        canvas.drawBitmap(targetImageBitmap,null,new Rect(
                (int) (getWidth()*0.2-pointerImagesSize),(int)  (getHeight()*0.2-pointerImagesSize),
                (int)  (getWidth()*0.2+pointerImagesSize),(int)  (getHeight()*0.2+pointerImagesSize)),mainPaint);
        canvas.drawBitmap(targetImageBitmap,null,new Rect(
                (int)  (getWidth()*0.8-pointerImagesSize),(int)  (getHeight()*0.8-pointerImagesSize),
                (int)  (getWidth()*0.8+pointerImagesSize),(int)  (getHeight()*0.8+pointerImagesSize)),mainPaint);
        canvas.drawBitmap(targetImageBitmap,null,new Rect(
                (int)  (getWidth()*0.8-pointerImagesSize),(int)  (getHeight()*0.2-pointerImagesSize),
                (int)  (getWidth()*0.8+pointerImagesSize),(int)  (getHeight()*0.2+pointerImagesSize)),mainPaint);

    }

    private void initPaint(Context context){
        mainPaint= new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setDither(true);
        mainPaint.setColor(getResources().getColor(R.color.innercolor));
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setStrokeJoin(Paint.Join.ROUND);
        mainPaint.setStrokeCap(Paint.Cap.ROUND);
        mainPaint.setStrokeWidth(pointerImagesSize);
    }

    /**
     * The order matters: initHeightWidth sets pointerImagesSize before initPaint uses it as the
     * stroke width; otherwise the line would be drawn with width 0.
     */
    private void init(){
        sharedPreferences=Prefs.get(context);
        initHeightWidth();
        initPaint(context);
        initImageBitmap();
    }
    private void initImageBitmap(){
         targetImageBitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.clicker_swipe_blank);
         // stored opacity plus a base alpha of 55/255
         pointerOpacity=sharedPreferences.getInt(Constants.PREF_DEFAULT_POINTER_OPACITY,250)/255.0f+0.21568627450980392f;
         setAlpha(pointerOpacity);
    }
    private void initHeightWidth(){
        // getRealMetrics reports the full display size, including areas taken by system bars.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        deviceHeight = displayMetrics.heightPixels;
        deviceWidth = displayMetrics.widthPixels;
        // The preference holds the pointer's full size, so halving gives the half-width used
        // around each centre; the default of 80 gives 40.
        pointerImagesSize =sharedPreferences.getInt(Constants.PREF_DEFAULT_POINTER_SIZE,80)/2f;

    }
    public void updateSize(int size){
        // Halved as a float, as initHeightWidth does, so a size of 81 gives 40.5.
        pointerImagesSize =size/2f;
        // The line thickness follows the pointer size, and invalidate schedules onDraw so the
        // preview redraws at once.
        mainPaint.setStrokeWidth(pointerImagesSize);
        invalidate();
    }
    /**
     * Applies the same 55/255 base as initImageBitmap: an opacity of 100 gives about 0.392 + 0.216
     * = 0.608.
     */
    public void updateOpacity(int opacity){
        pointerOpacity =opacity;
        setAlpha(0.21568627450980392f+pointerOpacity/255f);
    }


}
