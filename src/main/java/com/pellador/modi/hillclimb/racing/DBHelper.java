/*
 * Provides the game's SQLite storage. On first run it copies a prebuilt database file from the
 * app's assets into the app's database folder, then reads and writes world rows, car rows and
 * name/value settings in it. Callers build it with a Context, call createDatabase, then openDB, so
 * the shared db field holds a writable handle. All the query and update methods go through that
 * field, so using one before openDB or after closeDB fails. onCreate builds nothing because the
 * tables come from the asset copy, and onUpgrade patches an older copied file in place to version
 * 3.
 */
package com.pellador.modi.hillclimb.racing;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pellador.modi.hillclimb.racing.beans.Car;
import com.pellador.modi.hillclimb.racing.beans.World;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Passed to SQLiteOpenHelper. When a copied file's stored version is 1 or 2, opening it
	 * through the helper runs onUpgrade to bring it to 3.
	 */
	private static final int DB_VERSION = 3;
	private static final String DB_NAME = "HillGameDB.sqlite";
	/**
	 * Folder path ending in "/", set only by the Context constructor. copyDatabase and dbExists
	 * append DB_NAME to it to get the full file path.
	 */
	private String DB_PATH;
	/**
	 * Handle assigned by openDB and shared by every read and write method below, so they all see
	 * the same connection and transaction.
	 */
	SQLiteDatabase db;
	private Context mContext;
	public static final String TAG = "DBHelper";

	/**
	 * Names matched against tblSettings.setting_name by the get and set setting methods; rows with
	 * these names must already exist for the setters to store anything.
	 */
	public final static String dbLastWorldIndex = "lastWorldIndex";
	public final static String dbLastCarIndex = "lastCarIndex";
	public final static String dbCcoinsKey = "userCoins";
	public final static String dbFbLikedKey = "fbLiked";
	public final static String dbMisucOnKey = "musicOn";
	
	/**
	 * Writes made through db from here until completeTransactionSuccessfully are committed
	 * together.
	 */
	public void startTransaction() {
		db.beginTransaction();
	}

	/**
	 * Marking the transaction successful before ending it makes endTransaction commit rather than
	 * roll back. The platform throws if no transaction was started with startTransaction.
	 */
	public void completeTransactionSuccessfully() {
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Passes its arguments straight to SQLiteOpenHelper and leaves DB_PATH and mContext unset, so
	 * createDatabase and dbExists need an instance made with the Context constructor.
	 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);

	}

	/**
	 * DB_PATH is the folder SQLiteOpenHelper keeps DB_NAME in, so the copied file is the one
	 * getWritableDatabase opens.
	 */
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		// getDatabasePath gives the full file path, and getParent strips the file name. For
		// example, ".../databases/HillGameDB.sqlite" becomes ".../databases/".
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		Log.i("DBHelper", "Db Path : " + DB_PATH);
		this.mContext = context;
	}

	// Copies the bundled database from assets on first run
	public void createDatabase() throws IOException {
		// The asset is copied only when the file cannot be opened, so an existing database with
		// saved progress is never overwritten by this method.
		boolean dbExist = dbExists();
		if (!dbExist) {
			// Opening the helper first creates the databases directory and an empty file, so the
			// FileOutputStream in copyDatabase has a place to write. close() drops the handle, and
			// with it any log file of the empty database, before the copy overwrites that file.
			this.getReadableDatabase();
			close();
			try {
				copyDatabase(this.mContext);
			} catch (IOException e) {
				// A failed copy surfaces as an unchecked Error, so callers do not see the
				// IOException from this step.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Streams the asset named DB_NAME into DB_PATH + DB_NAME, replacing whatever file is there.
	 * The copy keeps the asset's schema, rows and stored version.
	 */
	private void copyDatabase(Context myContext) throws IOException {

		InputStream myInput = myContext.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop. For example, a 2500-byte asset is
		// written as 1024, 1024 and 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Here "exists" means the file opens read-write as a SQLite database. A missing or unreadable
	 * file throws SQLiteException, which is logged and leaves checkDb null. The handle is closed
	 * straight away because only the outcome matters.
	 */
	private boolean dbExists() {
		SQLiteDatabase checkDb = null;
		try {
			String path = DB_PATH + DB_NAME;
			checkDb = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
			checkDb.setLockingEnabled(true);
		} catch (SQLiteException e) {
			Log.e("SQL Helper", "database not found");
		}

		if (checkDb != null) {
			checkDb.close();
		}

		// True exactly when openDatabase returned a handle.
		return checkDb == null ? false : true;
	}

	/**
	 * During createDatabase the helper first creates an empty file and calls this method. Leaving
	 * it empty keeps that file without tables until the asset copy replaces it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * SQLiteOpenHelper calls this inside its own transaction when the stored version is below
	 * DB_VERSION. Only the step from 1 or 2 to 3 is handled; any other version pair changes
	 * nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "========= onUpgrade ========= oldVersion : " + oldVersion
				+ " newVersion : " + newVersion);
		// For example, a file at version 1 opened with DB_VERSION 3 takes this branch, and so does
		// one at version 2.
		if ((oldVersion == 1 || oldVersion == 2) && newVersion == 3) {
			// Reprices worlds 2 to 5; world 1 keeps its stored price.
			db.execSQL("UPDATE tblWorlds SET price = 20000 WHERE id = 2");
			db.execSQL("UPDATE tblWorlds SET price = 50000 WHERE id = 3");
			db.execSQL("UPDATE tblWorlds SET price = 75000 WHERE id = 4");
			db.execSQL("UPDATE tblWorlds SET price = 150000 WHERE id = 5");

			db.execSQL("UPDATE tblWorlds SET gravity = 5.6 WHERE id = 5");
			// This statement has no WHERE clause, so every world row gets the same parallax image.
			db.execSQL("UPDATE tblWorlds SET parallax_texture = 'parallax.png'");

			// Adds world 6 with an explicit id. The values are bound as strings, and the column
			// types decide how they are stored; getWorlds reads them back with getFloat and
			// getInt. world_curvs is a comma-separated list that is kept as text in string_curvs.
			db.execSQL(
					"INSERT INTO tblWorlds (id,name,background_texture,parallax_texture,gravity,friction,price,purchased,display_image,world_curvs,ground_texture,parallax_pos,border_color,petrol_distance) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new String[] {
							"6",
							"Mountains",
							"mountain_backgrounds.jpg",
							"parallax.png",
							"8.5",
							"4",
							"100000",
							"0",
							"mountain_display.jpg",
							"150,140,160,120,193,71,124,95,54,138,181,196,86,114,253,71,177,117,55,32,243,163,150,162,113,217,254,129,171,269,14,102,244,63,177,97,12,136,259,258,135,178,81,268,238,260,201,150,163,10,92,283,68,190,268,143,160,223,68,203,119,99,294,170,288,56,256,84,147,11,16,204,88,77,58,231,228,192,172,166,220,105,105,112,207,241,103,216,122,11,42,170,25,274,261,108,85,177,183,87,24,56,220,43,10,245,228,152,187,78,288,211,174,22,282,188,105,259,60,210,319,276,250,303,139,223,14,36,121,118,95,305,254,53,187,225,296,171,259,10,15,291,230,250,43,78,261,18,127,270,102,279,76,102,67,59,222,260,107,88,46,230,20,306,299,175,10,213,44,151,332,102,96,56,312,220,11,46,214,282,316,264,124,67,144,217,201,199,137,85,16,89,217,149,202,331,203,24,338,156,298,34,50,151,332,318,175,29,194,195,286,83,192,275,236,234,226,106,105,253,162,86,316,257,294,274,340,140,180,335,306,259,184,172,55,219,128,211,128,357,347,136,202,283,383,131,269,74,102,301,135,122,361,308,68,34,250,327,356,363,331,119,37,170,203,40,343,289,402,14,17,335,160,242,97,11,209,18,13,228,242,52,61,58,76,257,120,236,25,275,134,322,228,172,213,123,291,12,20,265,30,208,356,37,138,235,44,329,438,337,291,14,269,257,268,229,12,196,335,442,309,263,139,223,386,395,31,239,86,215,201,203,437,277,51,371,360,66,40,171,426,18,77,448,370,293,17,128,411,42,452,333,256,192,40,349,261,97,129,159,244,11,435,325,449,345,223,108,423,368,115,424,303,243,99,11,118,195,185,258,135,315,364,136,214,257,53,312,215,444,451,428,366,261,97,360,367,297,338,316,263,91,448,451,353,216,304,174,374,467,143,356,259,282,139,253,304,323,312,379,146,224,447,144,160,395,198,349,368,380,120,342,270,282,336,97,312,398,71,253,377,179,472,447,352,233,204,119,252,233,321,308,15,387,427,263,168,294,317,262,308,271,156,139,268,437,357,223,213,423,140,346,475,130,264,436,216,476,79,123,275,42,117,184,193,12,414,219,31,353,166,236,271,52,321,30,202,479,14,19,414,31,18,242,403,469,229,358,392,486,248,82,309,16,125,283,428,174,356,503,217,41,512,194,214,379,292,59,353,65,445,15,384,336,481,236,517,73,412,52,200,430,55,252,391,66,320,344,413,243,163,537,230,443,264,446,79,380,531,324,504,546,515,376,82,510,206,34,399,497,510,212,112,43,188,203,508,14,151,248,10,49,145,392,540,16,17,335,520,289,314,548,164,162,527,118,237,509,559,300,12,535,164,437,221,214,33,74,227,51,314,102,234,204,573,523,414,387,147,479,61,459,517,108,334,194,591,499,477,250,347,70,381,154,76,50,163,98,381,339,570,492,62,81,185,373,12,289,485,178,471,490,339,425,100,616,452,567,299,568,79,595,21,254,320,495,133,136,559,15,388,387,558,556,55,430,407,348,420,525,594,409,485,373,243,337,315,436,291,529,87,147,21,451,615,148,292,246,456,205,44,241,399,481,74,342,631,539,44,544,314,506,313,137,180,125,259,654,269,204,268,442,307,577,23,346,79,505,469,409,265,361,48,140,527,655,612,658,100,304,289,370,659,463,365,458,580,96,482,152,264,92,108,596,519,301,62,499,133,439,557,515,311,350,416,611,43,85,448,382,651,98,65,466,147,159,14,433,18,509,522,181,112,649,455,649,408,424,352,410,197,103,12,580,162,666,545,177,131,278,422,369,209,313,605,636,18,414,529,61,600,268,225,293,293,679,210,303,645,15,61,158,581,293,383,463,244,654,271,38,573,46,112,153,585,135,349,27,517,624,585,624,592,394,647,278,61,21,103,309,601,335,354,615,470,40,217,632,383,580,626,258,725,36,650,160,366,218,321,491,453,369,338,316,167,574,247,542,691,269,341,91,711,378,472,550,339,334,594,411,12,735,287,22,19,379,181,323,429,581,344,710,707,558,563,440,652,556,368,398,673,397,405,358,737,563,138,390,690,487,197,211,455,389,579,561,119,393,230,707,275,363,215,748,274,141,395,218,83,232,156,34,274,552,540,500,394,19,63,456,537,449,521,443,526,296,603,171,540,561,497,624,508,773,259,292,20,207,128,692,89,172,734,459,70,383,418,296,658,737,72,715,272,502,176,719,296,442,229,753,302,218,555,590,764,415,452,235,401,772",
							"mountain_texture.jpg", "60", "#666666", "5500" });

			// Reprices cars 2 to 4. The sports bike and roadster rows that follow are inserted
			// with explicit ids 5 and 6.
			db.execSQL("UPDATE tblCars SET price = 20000 WHERE id = 2");
			db.execSQL("UPDATE tblCars SET price = 50000 WHERE id = 3");
			db.execSQL("UPDATE tblCars SET price = 100000 WHERE id = 4");

			// sports bike
			db.execSQL(
					"INSERT INTO tblCars (id,name,body_texture,wheel1_texture,wheel2_texture,speed_factor,suspension_factor,petrol_factor,aircontrol_factor,driver_x,driver_y,purchased,speed_values,suspension_values,petrol_values,aircontrol_values,wheel1_x,wheel1_y,wheel2_x,wheel2_y,price,display_image,wheel_1_friction,wheel_2_friction,wheel_1_upper_suspension,wheel_1_lower_suspension,wheel_2_upper_suspension,wheel_2_lower_suspension,driverscale,speed_prices,suspension_prices,petrol_prices,aircontrol_prices) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new String[] {
							"5",
							"Sports Bike",
							"sportsbike.png",
							"sportsbike_tyre1.png",
							"sportsbike_tyre2.png",
							"1",
							"1",
							"1",
							"1",
							"82",
							"25",
							"0",
							"1.55,1.6,1.7,1.8,1.85,1.9,1.95,2.0,2.1,2.15,2.2",
							"-0.25,-0.20,-0.15,0,0.1,0.20,0.25,0.30,0.35,0.40,0.45",
							"0.60,0.55,0.50,0.45,0.40,0.35,0.30,0.25,0.20,0.15,0.10",
							"0.75,0.80,0.85,0.90,0.95,1.0,1.05,1.10,1.15,1.17,1.20",
							"-110", "74", "42", "80", "100000",
							"sportsbike_display.png", "9", "8", "0.4", "-0.2",
							"0.4", "-0.2", "1",
							"2500,5000,7500,10000,15000,20000,25000,30000,50000,75000",
							"2500,5000,7500,10000,15000,20000,25000,30000,50000,75000",
							"2500,5000,7500,10000,15000,20000,25000,30000,50000,75000",
							"2500,5000,7500,10000,15000,20000,25000,30000,50000,75000" });

			// roadster car
			db.execSQL(
					"INSERT INTO tblCars (id,name,body_texture,wheel1_texture,wheel2_texture,speed_factor,suspension_factor,petrol_factor,aircontrol_factor,driver_x,driver_y,purchased,speed_values,suspension_values,petrol_values,aircontrol_values,wheel1_x,wheel1_y,wheel2_x,wheel2_y,price,display_image,wheel_1_friction,wheel_2_friction,wheel_1_upper_suspension,wheel_1_lower_suspension,wheel_2_upper_suspension,wheel_2_lower_suspension,driverscale,speed_prices,suspension_prices,petrol_prices,aircontrol_prices) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new String[] {
							"6",
							"Roadster Car",
							"roadstercar.png",
							"roadstercar_tyre.png",
							"roadstercar_tyre.png",
							"1",
							"1",
							"1",
							"1",
							"90",
							"19",
							"0",
							"1.55,1.6,1.7,1.8,1.85,1.9,1.95,2.0,2.1,2.15,2.2",
							"-0.25,-0.20,-0.15,0,0.1,0.20,0.25,0.30,0.35,0.40,0.45",
							"0.60,0.55,0.50,0.45,0.40,0.35,0.30,0.25,0.20,0.15,0.10",
							"0.75,0.80,0.85,0.90,0.95,1.0,1.05,1.10,1.15,1.17,1.20",
							"-90", "32", "64", "32", "120000",
							"roadstercar_display.png", "3", "3", "0.8", "-0.2",
							"0.8", "-0.2", "0.6",
							"2500,5000,7500,10000,15000,20000,25000,30000,50000,75000",
							"2500,5000,7500,10000,15000,20000,25000,30000,50000,75000",
							"2500,5000,7500,10000,15000,20000,25000,30000,50000,75000",
							"2500,5000,7500,10000,15000,20000,25000,30000,50000,75000" });

			// Sets the same ten-entry price list on every car row, including the two just
			// inserted; the next three statements do the same for the suspension, petrol and air
			// control prices. Each *_values list inserted above has eleven entries.
			db.execSQL(
					"UPDATE tblCars SET speed_prices = ?",
					new String[] { "2500,5000,7500,10000,15000,20000,25000,30000,50000,75000" });
			db.execSQL(
					"UPDATE tblCars SET suspension_prices = ?",
					new String[] { "2500,5000,7500,10000,15000,20000,25000,30000,50000,75000" });
			db.execSQL(
					"UPDATE tblCars SET petrol_prices = ?",
					new String[] { "2500,5000,7500,10000,15000,20000,25000,30000,50000,75000" });
			db.execSQL(
					"UPDATE tblCars SET aircontrol_prices = ?",
					new String[] { "2500,5000,7500,10000,15000,20000,25000,30000,50000,75000" });

		}

	}

	/**
	 * getWritableDatabase runs onUpgrade here if the copied file's version is older than
	 * DB_VERSION. Call this after createDatabase, so the asset copy is the file that gets opened.
	 */
	public void openDB() {
		db = getWritableDatabase();
	}

	/**
	 * db keeps the closed reference, so queries made after this fail until openDB runs again.
	 */
	public void closeDB() {
		db.close();
	}

	/**
	 * No id column is given, so SQLite assigns the id; world.id is neither used nor set to the new
	 * row id. purchased is stored as "1" or "0", which matches the == 1 check in the readers.
	 */
	public void insertWorld(World world) {
		String query = "INSERT INTO tblWorlds (name,background_texture,parallax_texture,gravity,friction,price,purchased,display_image,world_curvs,ground_texture,parallax_pos,border_color,petrol_distance) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(
				query,
				new String[] { world.name, world.background_texture,
						world.parallax_texture,
						String.valueOf(world.gravity),
						String.valueOf(world.friction),
						String.valueOf(world.price),
						(world.purchased ? "1" : "0"), world.displayimage,
						world.string_curvs, world.ground_texture,
						String.valueOf(world.parallax_pos), world.borderColor,
						String.valueOf(world.petrolDistance) });
	}

	/**
	 * Rewrites every listed column of the row whose id equals world.id. The id is bound last to
	 * match the final placeholder, and an id with no matching row changes nothing.
	 */
	public void updateWorld(World world) {
		String query = "UPDATE tblWorlds SET name = ? ,background_texture = ? ,parallax_texture = ? ,gravity = ? ,friction = ?,price = ?,purchased = ?, display_image = ? ,world_curvs = ?,ground_texture = ?,parallax_pos = ?,border_color =?,petrol_distance =? WHERE id = ?";

		db.execSQL(
				query,
				new String[] { world.name, world.background_texture,
						world.parallax_texture,
						String.valueOf(world.gravity),
						String.valueOf(world.friction),
						String.valueOf(world.price),
						(world.purchased ? "1" : "0"), world.displayimage,
						world.string_curvs, world.ground_texture,
						String.valueOf(world.parallax_pos), world.borderColor,
						String.valueOf(world.petrolDistance),
						String.valueOf(world.id) });
	}

	/**
	 * As in insertWorld, SQLite assigns the id. The four suspension columns that getCarById reads
	 * are not in this column list, so the new row takes whatever defaults the table defines for
	 * them.
	 */
	public void insertCar(Car car) {
		String query = "INSERT INTO tblCars (name,body_texture,wheel1_texture,wheel2_texture,speed_factor,suspension_factor,petrol_factor,aircontrol_factor,driver_x,driver_y,purchased,speed_values,suspension_values,petrol_values,aircontrol_values,wheel1_x,wheel1_y,wheel2_x,wheel2_y,price,display_image,wheel_1_friction,wheel_2_friction,driverscale,speed_prices,suspension_prices,petrol_prices,aircontrol_prices) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(
				query,
				new String[] { car.name, car.body_texture,
						car.wheel1_texture, car.wheel2_texture,
						String.valueOf(car.speed_factor),
						String.valueOf(car.suspension_factor),
						String.valueOf(car.petrol_factor),
						String.valueOf(car.airControl_factor),
						String.valueOf(car.driver_x),
						String.valueOf(car.driver_y),
						(car.purchased ? "1" : "0"),
						String.valueOf(car.speedValues),
						String.valueOf(car.suspensionValues),
						String.valueOf(car.petrolValues),
						String.valueOf(car.airControlValues),
						String.valueOf(car.wheel1_x),
						String.valueOf(car.wheel1_y),
						String.valueOf(car.wheel2_x),
						String.valueOf(car.wheel2_y),
						String.valueOf(car.price), car.displayimage,
						String.valueOf(car.wheel_1_friction),
						String.valueOf(car.wheel_2_friction),
						String.valueOf(car.driverScale),
						car.speedPrices, car.suspensionPrices,
						car.petrolPrices, car.airControlPrices });
	}

	/**
	 * The bind array must follow the order of the 28 SET columns, with id last. The suspension
	 * columns are not in the SET list, so their stored values are kept.
	 */
	public void updateCar(Car car) {
		String query = "UPDATE tblCars SET name = ?,body_texture = ? ,wheel1_texture = ?,wheel2_texture = ?,speed_factor = ? ,suspension_factor = ? ,petrol_factor = ? ,aircontrol_factor = ? ,driver_x = ? ,driver_y = ? ,purchased = ? ,speed_values = ?,suspension_values = ?,petrol_values = ?,aircontrol_values = ?,wheel1_x = ?,wheel1_y = ?,wheel2_x=?,wheel2_y=?,price = ?, display_image = ?,wheel_1_friction = ?,wheel_2_friction = ?,driverscale = ?,speed_prices = ?,suspension_prices=?,petrol_prices =?,aircontrol_prices =?  WHERE id = ?";

		db.execSQL(query,
				new String[] { car.name, car.body_texture,
						car.wheel1_texture, car.wheel2_texture,
						String.valueOf(car.speed_factor),
						String.valueOf(car.suspension_factor),
						String.valueOf(car.petrol_factor),
						String.valueOf(car.airControl_factor),
						String.valueOf(car.driver_x),
						String.valueOf(car.driver_y),
						(car.purchased ? "1" : "0"), car.speedValues,
						car.suspensionValues, car.petrolValues,
						car.airControlValues,
						String.valueOf(car.wheel1_x),
						String.valueOf(car.wheel1_y),
						String.valueOf(car.wheel2_x),
						String.valueOf(car.wheel2_y),
						String.valueOf(car.price), car.displayimage,
						String.valueOf(car.wheel_1_friction),
						String.valueOf(car.wheel_2_friction), String.valueOf(car.driverScale),car.speedPrices,car.suspensionPrices,car.petrolPrices,car.airControlPrices,String.valueOf(car.id) });
	}

	/**
	 * Reads every world row, in the table's own order since there is no ORDER BY, into new World
	 * objects. Cursor indexes follow the SELECT list, so reordering columns there means
	 * renumbering the getters below.
	 */
	public ArrayList<World> getWorlds() {
		String query = "SELECT id,name,background_texture,parallax_texture,gravity,friction,price,purchased,display_image,world_curvs,ground_texture,parallax_pos,border_color,petrol_distance FROM tblWorlds";
		Cursor result = this.db.rawQuery(query, null);
		ArrayList<World> records = new ArrayList<World>();

		// moveToFirst is false when there are no rows, which skips the do-while and returns an
		// empty list.
		if (result.moveToFirst()) {
			do {
				World world = new World();
				world.id = result.getInt(0);
				world.name = result.getString(1);
				world.background_texture = result.getString(2);
				world.parallax_texture = result.getString(3);
				world.gravity = result.getFloat(4);
				world.friction = result.getFloat(5);
				world.price = result.getInt(6);
				// purchased is true only for a stored 1; any other value, including 0, reads as
				// false.
				world.purchased = (result.getInt(7) == 1);
				world.displayimage = result.getString(8);
				world.string_curvs = result.getString(9);
				world.ground_texture = result.getString(10);
				world.parallax_pos = result.getFloat(11);
				world.borderColor = result.getString(12);
				world.petrolDistance = result.getInt(13);
				records.add(world);
			} while (result.moveToNext());
		}
		// Closing the cursor before returning releases its window, even when the list is empty.
		result.close();
		return records;
	}

	/**
	 * When no row matches, returns a new World with default field values rather than null, so a
	 * miss cannot be detected by a null check.
	 */
	public World getWorldById(int id) {
		String query = "SELECT id,name,background_texture,parallax_texture,gravity,friction,price,purchased,display_image,world_curvs,ground_texture,parallax_pos,border_color,petrol_distance FROM tblWorlds WHERE id = ? LIMIT 1";
		Cursor result = this.db.rawQuery(query, new String[] { String
				.valueOf(id) });
		World world = new World();
		if (result.moveToFirst()) {
			world.id = result.getInt(0);
			world.name = result.getString(1);
			world.background_texture = result.getString(2);
			world.parallax_texture = result.getString(3);
			world.gravity = result.getFloat(4);
			world.friction = result.getFloat(5);
			world.price = result.getInt(6);
			world.purchased = (result.getInt(7) == 1);
			world.displayimage = result.getString(8);
			world.string_curvs = result.getString(9);
			world.ground_texture = result.getString(10);
			world.parallax_pos = result.getFloat(11);
			world.borderColor = result.getString(12);
			world.petrolDistance = result.getInt(13);
		}
		result.close();
		return world;
	}

	/**
	 * Maps columns by their position 0 to 32 in the SELECT list. As in getWorldById, no match
	 * gives a default Car rather than null. The four factor columns are read with getInt.
	 */
	public Car getCarById(int id) {
		String query = "SELECT id,name,body_texture,wheel1_texture,wheel2_texture,speed_factor,suspension_factor,petrol_factor,aircontrol_factor,driver_x,driver_y,purchased,speed_values,suspension_values,petrol_values,aircontrol_values,wheel1_x,wheel1_y,wheel2_x,wheel2_y,price,display_image,wheel_1_friction,wheel_2_friction,wheel_1_upper_suspension,wheel_1_lower_suspension,wheel_2_upper_suspension,wheel_2_lower_suspension,driverscale,speed_prices,suspension_prices,petrol_prices,aircontrol_prices FROM tblCars WHERE id = ? LIMIT 1";
		Cursor result = this.db.rawQuery(query, new String[] { String
				.valueOf(id) });

		Car car = new Car();
		if (result.moveToFirst()) {
			car.id = result.getInt(0);
			car.name = result.getString(1);
			car.body_texture = result.getString(2);
			car.wheel1_texture = result.getString(3);
			car.wheel2_texture = result.getString(4);
			car.speed_factor = result.getInt(5);
			car.suspension_factor = result.getInt(6);
			car.petrol_factor = result.getInt(7);
			car.airControl_factor = result.getInt(8);
			car.driver_x = result.getFloat(9);
			car.driver_y = result.getFloat(10);
			car.purchased = (result.getInt(11) == 1);
			car.speedValues = result.getString(12);
			car.suspensionValues = result.getString(13);
			car.petrolValues = result.getString(14);
			car.airControlValues = result.getString(15);
			car.wheel1_x = result.getInt(16);
			car.wheel1_y = result.getInt(17);
			car.wheel2_x = result.getInt(18);
			car.wheel2_y = result.getInt(19);
			car.price = result.getInt(20);
			car.displayimage = result.getString(21);
			car.wheel_1_friction = result.getFloat(22);
			car.wheel_2_friction = result.getFloat(23);
			car.wheel1UpperSuspension = result.getFloat(24);
			car.wheel1LowerSuspension = result.getFloat(25);
			car.wheel2UpperSuspension = result.getFloat(26);
			car.wheel2LowerSuspension = result.getFloat(27);
			car.driverScale = result.getFloat(28);
			car.speedPrices = result.getString(29);
			car.suspensionPrices = result.getString(30);
			car.petrolPrices = result.getString(31);
			car.airControlPrices = result.getString(32);
		}
		result.close();
		return car;
	}

	/**
	 * Uses the same column-to-field mapping as getCarById for every row, and returns an empty list
	 * when the table has no rows.
	 */
	public ArrayList<Car> getCars() {
		String query = "SELECT id,name,body_texture,wheel1_texture,wheel2_texture,speed_factor,suspension_factor,petrol_factor,aircontrol_factor,driver_x,driver_y,purchased,speed_values,suspension_values,petrol_values,aircontrol_values,wheel1_x,wheel1_y,wheel2_x,wheel2_y,price,display_image,wheel_1_friction,wheel_2_friction,wheel_1_upper_suspension,wheel_1_lower_suspension,wheel_2_upper_suspension,wheel_2_lower_suspension,driverscale,speed_prices,suspension_prices,petrol_prices,aircontrol_prices FROM tblCars";
		Cursor result = this.db.rawQuery(query, null);
		ArrayList<Car> records = new ArrayList<Car>();
		if (result.moveToFirst()) {
			do {
				Car car = new Car();
				car.id = result.getInt(0);
				car.name = result.getString(1);
				car.body_texture = result.getString(2);
				car.wheel1_texture = result.getString(3);
				car.wheel2_texture = result.getString(4);
				car.speed_factor = result.getInt(5);
				car.suspension_factor = result.getInt(6);
				car.petrol_factor = result.getInt(7);
				car.airControl_factor = result.getInt(8);
				car.driver_x = result.getFloat(9);
				car.driver_y = result.getFloat(10);
				car.purchased = (result.getInt(11) == 1);
				car.speedValues = result.getString(12);
				car.suspensionValues = result.getString(13);
				car.petrolValues = result.getString(14);
				car.airControlValues = result.getString(15);
				car.wheel1_x = result.getInt(16);
				car.wheel1_y = result.getInt(17);
				car.wheel2_x = result.getInt(18);
				car.wheel2_y = result.getInt(19);
				car.price = result.getInt(20);
				car.displayimage = result.getString(21);
				car.wheel_1_friction = result.getFloat(22);
				car.wheel_2_friction = result.getFloat(23);
				car.wheel1UpperSuspension = result.getFloat(24);
				car.wheel1LowerSuspension = result.getFloat(25);
				car.wheel2UpperSuspension = result.getFloat(26);
				car.wheel2LowerSuspension = result.getFloat(27);
				car.driverScale = result.getFloat(28);
				car.speedPrices = result.getString(29);
				car.suspensionPrices = result.getString(30);
				car.petrolPrices = result.getString(31);
				car.airControlPrices = result.getString(32);

				records.add(car);
			} while (result.moveToNext());
		}
		result.close();
		return records;
	}

	/**
	 * Returns -1 when no row has this setting_name, so a missing key and a stored -1 look the same
	 * to callers.
	 */
	public int getIntSetting(String key) {
		int result = -1;
		String query = "SELECT setting_value FROM tblSettings WHERE setting_name = ? LIMIT 1";
		Cursor record = this.db.rawQuery(query, new String[] { String.valueOf(key) });
		if (record.moveToFirst()) {
			result = record.getInt(0);
		}
		record.close();

		return result;
	}

	/**
	 * Same lookup as getIntSetting, read as a long, with -1 for a missing key.
	 */
	public long getLongSetting(String key) {
		long result = -1;
		String query = "SELECT setting_value FROM tblSettings WHERE setting_name = ? LIMIT 1";
		Cursor record = this.db.rawQuery(query, new String[] { String.valueOf(key) });
		if (record.moveToFirst()) {
			result = record.getLong(0);
		}
		record.close();

		return result;
	}

	/**
	 * Returns an empty string when the key is missing. A row whose value is NULL returns null from
	 * getString.
	 */
	public String getStringSetting(String key) {
		String result = "";
		String query = "SELECT setting_value FROM tblSettings WHERE setting_name = ? LIMIT 1";
		Cursor record = this.db.rawQuery(query, new String[] { String.valueOf(key) });
		if (record.moveToFirst()) {
			result = record.getString(0);
		}
		record.close();

		return result;
	}

	/**
	 * Only a stored 1 gives true; a missing key, 0 or any other value gives false.
	 */
	public boolean getBoolSetting(String key) {
		boolean result = false;
		String query = "SELECT setting_value FROM tblSettings WHERE setting_name = ? LIMIT 1";
		Cursor record = this.db.rawQuery(query, new String[] { String.valueOf(key) });
		if (record.moveToFirst()) {
			// setBoolSetting stores "1" or "0", which getInt reads back as 1 or 0 here.
			if (record.getInt(0) == 1)
				result = true;
			else
				result = false;
		}
		record.close();

		return result;
	}

	/**
	 * UPDATE only: a key with no existing row is not created, and the call changes nothing. value
	 * comes first in the array to match the SET placeholder, then key for the WHERE clause.
	 */
	public void setStringSetting(String key, String value) {
		String query = "UPDATE tblSettings  SET setting_value=? WHERE setting_name = ?";
		this.db.execSQL(query, new String[] { value, key });
	}

	/**
	 * Stores the number as decimal text, for example 1500 as "1500", which getIntSetting reads
	 * back with getInt.
	 */
	public void setIntSetting(String key, int value) {
		String query = "UPDATE tblSettings  SET setting_value=? WHERE setting_name = ?";
		this.db.execSQL(query, new String[] { String.valueOf(value), key });
	}

	/**
	 * Same as setIntSetting for long values such as a coin total, read back with getLongSetting.
	 */
	public void setLongSetting(String key, long value) {
		String query = "UPDATE tblSettings  SET setting_value=? WHERE setting_name = ?";
		this.db.execSQL(query, new String[] { String.valueOf(value), key });
	}

	/**
	 * Writes "1" for true and "0" for false, the only forms getBoolSetting maps to true and false.
	 */
	public void setBoolSetting(String key, boolean value) {
		String query = "UPDATE tblSettings  SET setting_value=? WHERE setting_name = ?";
		this.db.execSQL(query, new String[] { value ? "1" : "0", key });
	}
}
