/*
 * Stores named configurations in one SQLite table, where each row holds a unique name and a text
 * list beside an auto-numbered id. openDatabase puts a writable handle in a static field shared by
 * every instance. insertData, allDatas and deletedata all work through that handle, so
 * openDatabase has to run first. insertData closes the handle after its insert, so openDatabase
 * must run again before the next call.
 */
package comm.swpato.esyspscr.datasavingactivity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Db_Model;

public class SwipeAuto_DataBase_of_config extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "User_Config_swiper";
    private static final int DATABASE_VERSION = 1;
    /**
     * Static, so one handle is shared by all instances; openDatabase sets it and insertData closes
     * it.
     */
    private static SQLiteDatabase mydatabase;
    private static final String TABLE_NAME = "Config_swiper";
    private static final String _ID = "id";

    private static final String CONFIG_NAME = "CONFIG_NAME";
    private static final String CONFIG_LIST = "CONFIG_LIST";


    private static final String REMINDER_NAME = "rem_name";
    private static final String REMINDER_PHNO = "rem_phno";
    private static final String REMINDER_EMAIL = "rem_email";
    private static final String REMINDER_MONTH = "rem_mnth";
    private static final String REMINDER_PHOTO = "rem_Photo";


    public SwipeAuto_DataBase_of_config(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // UNIQUE on the name makes a second insert with the same name fail instead of adding
        // another row.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CONFIG_NAME + " VARCHAR UNIQUE, "
                + CONFIG_LIST + " VARCHAR );";


        db.execSQL(CREATE_TABLE);
        Log.v("exeqry", "table");
    }

    public void openDatabase() {
        mydatabase = this.getWritableDatabase();

    }

    public long insertData(SwipeAuto_Db_Model modelClass) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(CONFIG_NAME, modelClass.getConfig_name());
        contentValues.put(CONFIG_LIST, modelClass.getList_name());

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, for example
        // on a duplicate name.
        long id = mydatabase.insert(TABLE_NAME, null, contentValues);//insert row

        mydatabase.close();

        return id;


    }

    /**
     * Returns every row with the columns id, CONFIG_NAME and CONFIG_LIST; the caller owns the
     * cursor and reads it while the shared handle is open.
     */
    public Cursor allDatas() {
        Cursor cursor = mydatabase.rawQuery(" Select * from " + TABLE_NAME, null);

        return cursor;

    }


    /**
     * Nothing runs on a version change, so raising DATABASE_VERSION would leave the existing table
     * as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that id.
     */
    public int deletedata(int id) {
        int deleteRow = mydatabase.delete(TABLE_NAME, _ID + "=" + id, null);
        return deleteRow;
    }
}
