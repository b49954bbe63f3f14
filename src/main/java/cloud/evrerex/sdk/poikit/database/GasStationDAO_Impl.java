/*
 * Stores and reads GasStation records in the gasstation SQLite table through the RoomDatabase
 * given to the constructor. Writes use two adapters built once in the constructor. An
 * insert-or-replace adapter flattens each station, its embedded Address and its converted list and
 * date fields into 31 bound columns, and a delete adapter matches on id. Reads run SELECT
 * statements, find each column by name and rebuild stations field by field, turning 1/0/NULL back
 * into Boolean and building an Address only when one of its columns holds a value. The LiveData
 * variants run the same mapping again whenever the tracker reports a change to the table.
 */
package cloud.evrerex.sdk.poikit.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cloud.evrerex.sdk.poikit.poi.Address;
import cloud.evrerex.sdk.poikit.poi.GasStation;
import cloud.evrerex.sdk.poikit.poi.Geometry.CommandGeo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The fields are built once when the object is created and shared by every call. Each query method
 * acquires its own statement, uses it and releases it: at once for direct reads, and in finalize
 * for LiveData reads. No query state carries over from one call to the next.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GasStationDAO_Impl implements GasStationDAO {
  // The database every statement runs on. The write methods use its transaction calls, the direct
  // reads pass it to DBUtil.query, and the LiveData methods get their change notifications from
  // its invalidation tracker.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertGasStations for each station in the list.
  // Its SQL text and its bind positions have to agree column for column.
  private final EntityInsertionAdapter<GasStation> __insertionAdapterOfGasStation;

  // A single converter instance, used both when binding a station for insert and when rebuilding
  // stations from a cursor. Each converted field is written by a from… method and read back by the
  // matching to… method. It is set at its declaration, which Java runs before the constructor
  // body, so the insert adapter created there can already use it.
  private final Converters __converters = new Converters();

  // Deletes rows by id only; any other field of the station passed to delete is ignored.
  private final EntityDeletionOrUpdateAdapter<GasStation> __deletionAdapterOfGasStation;

  // Stores the database and creates the two adapters; no SQL runs until a DAO method is called.
  // The adapters are anonymous subclasses that capture __db, and the insert adapter also uses
  // __converters when binding.
  public GasStationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // EntityInsertionAdapter turns the SQL from createQuery into a statement and calls bind with
    // each station before executing it.
    this.__insertionAdapterOfGasStation = new EntityInsertionAdapter<GasStation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row colliding with an existing row on the table's primary key or
        // a unique constraint removes the old row and inserts the new one, rather than failing.
        // The 31 ? placeholders follow the column names left to right, and bind below fills them
        // by number. Adding, removing or moving a column therefore shifts every later index.
        return "INSERT OR REPLACE INTO `GasStation` (`name`,`brand`,`openingHours`,`prices`,`currency`,`priceFormat`,`validFrom`,`paymentMethods`,`isConnectedFuelingAvailable`,`amenities`,`foods`,`loyaltyPrograms`,`postalServices`,`services`,`shopGoods`,`priceComparisonOptOut`,`cofuPaymentMethods`,`temporary`,`updatedAt`,`latitude`,`longitude`,`id`,`geometry`,`countryCode`,`city`,`postalCode`,`suburb`,`state`,`street`,`houseNumber`,`encodedAddress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills positions 1 to 31 from one station. Plain nullable values bind either NULL or their
      // value. Converted fields are converted first, and the converter's result, not the source
      // field, decides between NULL and a string. Positions 24 to 31 come from the embedded
      // Address, and every bind index must match the column order in createQuery above.
      @Override
      public void bind(SupportSQLiteStatement stmt, GasStation value) {
        // name and brand are plain strings: a null getter result is stored as SQL NULL, anything
        // else as TEXT.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrand());
        }
        // The converter turns opening hours into a single string. Whatever it returns for the
        // station's value decides whether column 3 is NULL or TEXT.
        final String _tmp = __converters.fromOpeningHours(value.getOpeningHours());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // prices, like the other list-typed fields below, is stored as one TEXT value made by its
        // own converter method and read back by the matching to… method.
        final String _tmp_1 = __converters.fromPriceList(value.getPrices());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // currency and priceFormat are stored exactly as given, with no conversion.
        if (value.getCurrency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrency());
        }
        if (value.getPriceFormat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPriceFormat());
        }
        // fromDate returns a primitive long, so column 7 has no NULL branch and bindLong runs on
        // every insert. Reading takes the long back with getLong and passes it to toDate.
        final long _tmp_2 = __converters.fromDate(value.getValidFrom());
        stmt.bindLong(7, _tmp_2);
        // paymentMethods has its own converter, separate from the generic string-list converter
        // used for cofuPaymentMethods at position 17.
        final String _tmp_3 = __converters.fromPaymentMethods(value.getPaymentMethods());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        // The nullable Boolean first becomes a three-state Integer: null gives NULL, true gives 1,
        // false gives 0. Every read path reverses this by testing for non-zero. The stored values
        // stay 0 or 1, while reads would also take any other integer as true.
        final Integer _tmp_4;
        if (value.isConnectedFuelingAvailable() == null) {
          _tmp_4 = null;
        } else {
          // The null test must come first because the ternary unboxes the Boolean, and unboxing
          // null would throw NullPointerException.
          _tmp_4 = value.isConnectedFuelingAvailable() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        // Amenities, foods, loyalty programs, postal services, services and shop goods (positions
        // 10 to 15) each use their own converter pair. If one of these converters changes, rows
        // already stored must still parse with the matching to… method.
        final String _tmp_5 = __converters.fromAmenity(value.getAmenities());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        final String _tmp_6 = __converters.fromFood(value.getFoods());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
        final String _tmp_7 = __converters.fromLoyaltyProgram(value.getLoyaltyPrograms());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_7);
        }
        final String _tmp_8 = __converters.fromPostalService(value.getPostalServices());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_8);
        }
        final String _tmp_9 = __converters.fromService(value.getServices());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_9);
        }
        final String _tmp_10 = __converters.fromShopGood(value.getShopGoods());
        if (_tmp_10 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_10);
        }
        // priceComparisonOptOut at position 16 uses the same null/1/0 mapping as
        // isConnectedFuelingAvailable.
        final Integer _tmp_11;
        if (value.getPriceComparisonOptOut() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getPriceComparisonOptOut() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_11);
        }
        // cofuPaymentMethods is a list of strings and goes through the generic string-list
        // converter.
        final String _tmp_12 = __converters.fromStringList(value.getCofuPaymentMethods());
        if (_tmp_12 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_12);
        }
        // temporary at position 18 uses the same three-state mapping, so a station with temporary
        // unset reads back as null, not false.
        final Integer _tmp_13;
        if (value.getTemporary() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = value.getTemporary() ? 1 : 0;
        }
        if (_tmp_13 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_13);
        }
        // updatedAt follows the same primitive-long path as validFrom, at position 19.
        final long _tmp_14 = __converters.fromDate(value.getUpdatedAt());
        stmt.bindLong(19, _tmp_14);
        // Latitude and longitude are bound as REAL values or NULL. The bounding-box queries
        // compare these columns, so a station stored with either one NULL never falls inside any
        // box, because a comparison with NULL is never true in SQL.
        if (value.getLatitude() == null) {
          stmt.bindNull(20);
        } else {
          // The null test above is what keeps bindDouble from unboxing a null Double.
          stmt.bindDouble(20, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getLongitude());
        }
        // Position 22 is the id that the delete adapter and the id lookups match against.
        if (value.getId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getId());
        }
        // The geometry list is turned into text. On read, toGeometry rebuilds it and hands it to
        // the GasStation constructor together with the id.
        final String _tmp_15 = __converters.fromGeometry(value.getGeometry());
        if (_tmp_15 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_15);
        }
        // The embedded Address is flattened into eight columns at positions 24 to 31.
        final Address _tmpAddress = value.getAddress();
        if (_tmpAddress != null) {
          // Each Address field has its own null test, so a partly filled Address stores NULL only
          // in its missing columns.
          if (_tmpAddress.getCountryCode() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpAddress.getCountryCode());
          }
          if (_tmpAddress.getCity() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpAddress.getCity());
          }
          if (_tmpAddress.getPostalCode() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpAddress.getPostalCode());
          }
          if (_tmpAddress.getSuburb() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpAddress.getSuburb());
          }
          if (_tmpAddress.getState() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpAddress.getState());
          }
          if (_tmpAddress.getStreet() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpAddress.getStreet());
          }
          if (_tmpAddress.getHouseNumber() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpAddress.getHouseNumber());
          }
          // encodedAddress gets a column of its own. On read it is the value passed to the Address
          // constructor, while the other seven fields go through setters.
          if (_tmpAddress.getEncodedAddress() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpAddress.getEncodedAddress());
          }
        } else {
          // With no Address, all eight columns are NULL. On reading, an all-NULL set of these
          // columns yields a null Address. An Address whose eight fields were all null is
          // therefore also read back as null, not as an empty Address.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
      }
    };
    // Used by delete; handleMultiple runs this statement once for each station in the list.
    this.__deletionAdapterOfGasStation = new EntityDeletionOrUpdateAdapter<GasStation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GasStation` WHERE `id` = ?";
      }

      // Only the id is bound. A station whose id is null binds NULL, and because id = NULL is
      // never true in SQL, that entry deletes nothing and adds 0 to the count.
      @Override
      public void bind(SupportSQLiteStatement stmt, GasStation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  // Inserts or replaces each station and returns one row id per station. Everything happens in one
  // transaction. An exception from any row skips setTransactionSuccessful, and endTransaction in
  // finally then rolls back every row of this call, so either the whole list is stored or none of
  // it. A station that collides with a stored row replaces that row instead of being skipped.
  @Override
  public List<Long> insertGasStations(final List<? extends GasStation> gasStations) {
    // Room check made before any work: this blocking call must not run from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction begins only after the check, so a call from the wrong context fails before
    // any transaction is opened.
    __db.beginTransaction();
    try {
      // The ids come back in the order of the input list: three stations give three ids, and an
      // empty list gives an empty list with no row written. They are SQLite row ids, not the
      // station id strings.
      List<Long> _result = __insertionAdapterOfGasStation.insertAndReturnIdsList(gasStations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, and commits only if setTransactionSuccessful was
      // reached.
      __db.endTransaction();
    }
  }

  // Deletes the listed stations by id in one transaction and returns the number of rows removed.
  // Example: stations with ids A and B that exist, plus C that does not, give 2, because the
  // delete for C changes no row.
  @Override
  public int delete(final List<? extends GasStation> gasStations) {
    __db.assertNotSuspendingTransaction();
    // The count starts at 0 and takes the total that handleMultiple sums over the single deletes,
    // so an empty list returns 0.
    int _total = 0;
    // All the per-station deletes share this one transaction, so a failure part way through rolls
    // back the rows already deleted in this call.
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfGasStation.handleMultiple(gasStations);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Loads every station in the table and maps each row to a GasStation in the same way as the
  // other read methods.
  @Override
  public List<GasStation> getAll() {
    // The table is named in lower case here, while the insert uses GasStation. SQLite table names
    // are case-insensitive, so both refer to the same table.
    final String _sql = "SELECT * FROM gasstation";
    // acquire takes a statement object from Room's shared pool, sized here for zero arguments.
    // release in the finally block hands it back after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied into memory first; null means
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the order in which SELECT *
      // returns them. If the result lacks any of these 31 names, getColumnIndexOrThrow throws
      // before any row is read. Looking them up once before the loop leaves only index reads for
      // each row.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
      final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfPriceFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFormat");
      final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
      final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
      final int _cursorIndexOfIsConnectedFuelingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectedFuelingAvailable");
      final int _cursorIndexOfAmenities = CursorUtil.getColumnIndexOrThrow(_cursor, "amenities");
      final int _cursorIndexOfFoods = CursorUtil.getColumnIndexOrThrow(_cursor, "foods");
      final int _cursorIndexOfLoyaltyPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyPrograms");
      final int _cursorIndexOfPostalServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postalServices");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfShopGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "shopGoods");
      final int _cursorIndexOfPriceComparisonOptOut = CursorUtil.getColumnIndexOrThrow(_cursor, "priceComparisonOptOut");
      final int _cursorIndexOfCofuPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "cofuPaymentMethods");
      final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfSuburb = CursorUtil.getColumnIndexOrThrow(_cursor, "suburb");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
      final int _cursorIndexOfEncodedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedAddress");
      // The list is presized to the row count; an empty table returns an empty list, never null.
      final List<GasStation> _result = new ArrayList<GasStation>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and stops when it
      // returns false.
      while (_cursor.moveToNext()) {
        final GasStation _item;
        final String _tmpId;
        // id and geometry are read first because the GasStation constructor takes them; every
        // other field is applied afterwards with setters.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGeometry);
        final ArrayList<CommandGeo> _tmpGeometry;
        _tmpGeometry = __converters.toGeometry(_tmp);
        final Address _tmpAddress;
        // An Address is built only if at least one of its eight columns is non-NULL. Example: a
        // row with only city set gives an Address with that city and every other field,
        // encodedAddress included, null. A row with all eight NULL leaves the station's Address
        // null.
        if (!(_cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfSuburb) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfHouseNumber) && _cursor.isNull(_cursorIndexOfEncodedAddress))) {
          final String _tmpEncodedAddress;
          _tmpEncodedAddress = _cursor.getString(_cursorIndexOfEncodedAddress);
          // encodedAddress goes in through the constructor and the other seven fields through
          // setters, mirroring how bind wrote them to positions 24 to 31.
          _tmpAddress = new Address(_tmpEncodedAddress);
          _tmpAddress.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
          _tmpAddress.setCity(_cursor.getString(_cursorIndexOfCity));
          _tmpAddress.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
          _tmpAddress.setSuburb(_cursor.getString(_cursorIndexOfSuburb));
          _tmpAddress.setState(_cursor.getString(_cursorIndexOfState));
          _tmpAddress.setStreet(_cursor.getString(_cursorIndexOfStreet));
          // After this last setter the Address is complete, before any GasStation is created.
          _tmpAddress.setHouseNumber(_cursor.getString(_cursorIndexOfHouseNumber));
        } else {
          _tmpAddress = null;
        }
        // The constructor arguments are the two values read at the top of the loop, and all other
        // columns are set afterwards. A field added to GasStation must therefore be added to bind
        // and to each of the seven read mappings in this class.
        _item = new GasStation(_tmpId,_tmpGeometry);
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setBrand(_cursor.getString(_cursorIndexOfBrand));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfOpeningHours);
        // getString returns null for a NULL column, so each to… converter may receive null and
        // decides what that becomes.
        _item.setOpeningHours(__converters.toOpeningHours(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPrices);
        // The prices string is decoded by toPriceList, the counterpart of fromPriceList in bind.
        _item.setPrices(__converters.toPriceList(_tmp_2));
        // currency and priceFormat need no conversion, and a NULL column gives null.
        _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
        _item.setPriceFormat(_cursor.getString(_cursorIndexOfPriceFormat));
        final long _tmp_3;
        // validFrom is read with getLong and no isNull check, and the long goes straight to
        // toDate.
        _tmp_3 = _cursor.getLong(_cursorIndexOfValidFrom);
        _item.setValidFrom(__converters.toDate(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPaymentMethods);
        // Payment methods are decoded by toPaymentMethods, mirroring fromPaymentMethods at
        // position 8.
        _item.setPaymentMethods(__converters.toPaymentMethods(_tmp_4));
        final Integer _tmp_5;
        // Reverses the Boolean mapping from bind: NULL gives null, 0 gives false and any other
        // integer gives true, so a stored 1 (or 2) reads as true.
        if (_cursor.isNull(_cursorIndexOfIsConnectedFuelingAvailable)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectedFuelingAvailable);
        }
        final Boolean _tmp_6;
        _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setConnectedFuelingAvailable(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfAmenities);
        // The six category lists are decoded one after another by their own converters, in the
        // same order as positions 10 to 15 in bind.
        _item.setAmenities(__converters.toAmenity(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfFoods);
        _item.setFoods(__converters.toFood(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfLoyaltyPrograms);
        _item.setLoyaltyPrograms(__converters.toLoyaltyProgram(_tmp_9));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfPostalServices);
        _item.setPostalServices(__converters.toPostalService(_tmp_10));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfServices);
        _item.setServices(__converters.toService(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfShopGoods);
        _item.setShopGoods(__converters.toShopGood(_tmp_12));
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPriceComparisonOptOut)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfPriceComparisonOptOut);
        }
        final Boolean _tmp_14;
        _tmp_14 = _tmp_13 == null ? null : _tmp_13 != 0;
        _item.setPriceComparisonOptOut(_tmp_14);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfCofuPaymentMethods);
        // cofuPaymentMethods comes back through toStringList, the generic counterpart used at
        // position 17.
        _item.setCofuPaymentMethods(__converters.toStringList(_tmp_15));
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfTemporary)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfTemporary);
        }
        final Boolean _tmp_17;
        _tmp_17 = _tmp_16 == null ? null : _tmp_16 != 0;
        // A stored NULL for temporary stays null rather than defaulting to false.
        _item.setTemporary(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        // updatedAt is read like validFrom: getLong straight into toDate.
        _item.setUpdatedAt(__converters.toDate(_tmp_18));
        final Double _tmp_19;
        // Latitude and longitude are tested with isNull before getDouble, so a NULL column stays
        // null instead of becoming a number.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmp_19);
        final Double _tmp_20;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmp_20);
        // The Address built before the constructor is attached last.
        _item.setAddress(_tmpAddress);
        _result.add(_item);
      }
      // The finished list is returned after all rows are mapped; the finally block still runs
      // before control leaves the method.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, including when the
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData holding the whole table. Room fills it by running call() below when it is
  // observed, and again each time the invalidation tracker reports a write to gasstation.
  @Override
  public LiveData<List<GasStation>> getAllLive() {
    // The same SELECT * as getAll; only when and how often it runs differs.
    final String _sql = "SELECT * FROM gasstation";
    // Acquired once here and reused by every run of call(). Unlike in getAll, it is not released
    // after a query, only in finalize. If it were released after each query, the next change
    // notification would run a statement already handed back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array names the tables to watch, here only gasstation; false means call() does not run
    // inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"gasstation"}, false, new Callable<List<GasStation>>() {
      @Override
      public List<GasStation> call() throws Exception {
        // Each run opens a new cursor on the same pooled statement, so every notification gives a
        // fresh list built from the current rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found again on every run, with the same name lookup as getAll.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
          final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfPriceFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFormat");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
          final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
          final int _cursorIndexOfIsConnectedFuelingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectedFuelingAvailable");
          final int _cursorIndexOfAmenities = CursorUtil.getColumnIndexOrThrow(_cursor, "amenities");
          final int _cursorIndexOfFoods = CursorUtil.getColumnIndexOrThrow(_cursor, "foods");
          final int _cursorIndexOfLoyaltyPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyPrograms");
          final int _cursorIndexOfPostalServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postalServices");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfShopGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "shopGoods");
          final int _cursorIndexOfPriceComparisonOptOut = CursorUtil.getColumnIndexOrThrow(_cursor, "priceComparisonOptOut");
          final int _cursorIndexOfCofuPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "cofuPaymentMethods");
          final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfSuburb = CursorUtil.getColumnIndexOrThrow(_cursor, "suburb");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
          final int _cursorIndexOfEncodedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedAddress");
          // A new list is made on each run; lists already delivered to observers are not changed.
          final List<GasStation> _result = new ArrayList<GasStation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GasStation _item;
            final String _tmpId;
            // The per-row mapping is the same as in getAll, so a change to one read mapping has to
            // be repeated here.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGeometry);
            final ArrayList<CommandGeo> _tmpGeometry;
            _tmpGeometry = __converters.toGeometry(_tmp);
            final Address _tmpAddress;
            // Same rule as in getAll: the Address is null exactly when all eight address columns
            // are NULL.
            if (!(_cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfSuburb) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfHouseNumber) && _cursor.isNull(_cursorIndexOfEncodedAddress))) {
              final String _tmpEncodedAddress;
              _tmpEncodedAddress = _cursor.getString(_cursorIndexOfEncodedAddress);
              _tmpAddress = new Address(_tmpEncodedAddress);
              _tmpAddress.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
              _tmpAddress.setCity(_cursor.getString(_cursorIndexOfCity));
              _tmpAddress.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
              _tmpAddress.setSuburb(_cursor.getString(_cursorIndexOfSuburb));
              _tmpAddress.setState(_cursor.getString(_cursorIndexOfState));
              _tmpAddress.setStreet(_cursor.getString(_cursorIndexOfStreet));
              _tmpAddress.setHouseNumber(_cursor.getString(_cursorIndexOfHouseNumber));
            } else {
              _tmpAddress = null;
            }
            _item = new GasStation(_tmpId,_tmpGeometry);
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setBrand(_cursor.getString(_cursorIndexOfBrand));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfOpeningHours);
            _item.setOpeningHours(__converters.toOpeningHours(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPrices);
            _item.setPrices(__converters.toPriceList(_tmp_2));
            _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
            _item.setPriceFormat(_cursor.getString(_cursorIndexOfPriceFormat));
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfValidFrom);
            _item.setValidFrom(__converters.toDate(_tmp_3));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfPaymentMethods);
            _item.setPaymentMethods(__converters.toPaymentMethods(_tmp_4));
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsConnectedFuelingAvailable)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectedFuelingAvailable);
            }
            final Boolean _tmp_6;
            _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setConnectedFuelingAvailable(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAmenities);
            _item.setAmenities(__converters.toAmenity(_tmp_7));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfFoods);
            _item.setFoods(__converters.toFood(_tmp_8));
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfLoyaltyPrograms);
            _item.setLoyaltyPrograms(__converters.toLoyaltyProgram(_tmp_9));
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfPostalServices);
            _item.setPostalServices(__converters.toPostalService(_tmp_10));
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfServices);
            _item.setServices(__converters.toService(_tmp_11));
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfShopGoods);
            _item.setShopGoods(__converters.toShopGood(_tmp_12));
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPriceComparisonOptOut)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfPriceComparisonOptOut);
            }
            final Boolean _tmp_14;
            _tmp_14 = _tmp_13 == null ? null : _tmp_13 != 0;
            _item.setPriceComparisonOptOut(_tmp_14);
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfCofuPaymentMethods);
            _item.setCofuPaymentMethods(__converters.toStringList(_tmp_15));
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfTemporary)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfTemporary);
            }
            final Boolean _tmp_17;
            _tmp_17 = _tmp_16 == null ? null : _tmp_16 != 0;
            _item.setTemporary(_tmp_17);
            final long _tmp_18;
            _tmp_18 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(__converters.toDate(_tmp_18));
            final Double _tmp_19;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            _item.setLatitude(_tmp_19);
            final Double _tmp_20;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            _item.setLongitude(_tmp_20);
            _item.setAddress(_tmpAddress);
            _result.add(_item);
          }
          // This list becomes the next value delivered through the LiveData.
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next run.
          _cursor.close();
        }
      }

      // Returns the pooled statement once nothing refers to the Callable any more and the garbage
      // collector finalizes it; the timing is up to the collector.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Loads the stations whose id is in ids. The SQL is built at call time because the number of
  // placeholders equals ids.size(). Example: ids [a, b, c] give SELECT * FROM gasstation WHERE id
  // IN(?,?,?), with a, b and c bound at 1, 2 and 3. Rows come back in no order tied to ids. An id
  // with no row adds nothing, and an id listed twice still yields its row only once.
  @Override
  public List<GasStation> getByIds(final List<String> ids) {
    // The query text is assembled piece by piece in this builder because its length depends on the
    // number of ids.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM gasstation WHERE id IN(");
    // ids must not be null, since size() is called on it straight away.
    final int _inputSize = ids.size();
    // Appends one ? per id, separated by commas; with an empty list nothing goes between the
    // parentheses.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count, so acquire gets a statement with exactly
    // one bind slot per id.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind indices are 1-based and follow the iteration order of ids. A null element binds NULL,
    // which can never match, since id IN(NULL) is not true in SQL.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The same suspending-transaction check as in the write methods, made just before the query
    // runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The name lookup of all 31 columns, as in the other reads, runs even when the cursor has no
      // rows.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
      final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfPriceFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFormat");
      final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
      final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
      final int _cursorIndexOfIsConnectedFuelingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectedFuelingAvailable");
      final int _cursorIndexOfAmenities = CursorUtil.getColumnIndexOrThrow(_cursor, "amenities");
      final int _cursorIndexOfFoods = CursorUtil.getColumnIndexOrThrow(_cursor, "foods");
      final int _cursorIndexOfLoyaltyPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyPrograms");
      final int _cursorIndexOfPostalServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postalServices");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfShopGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "shopGoods");
      final int _cursorIndexOfPriceComparisonOptOut = CursorUtil.getColumnIndexOrThrow(_cursor, "priceComparisonOptOut");
      final int _cursorIndexOfCofuPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "cofuPaymentMethods");
      final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfSuburb = CursorUtil.getColumnIndexOrThrow(_cursor, "suburb");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
      final int _cursorIndexOfEncodedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedAddress");
      final List<GasStation> _result = new ArrayList<GasStation>(_cursor.getCount());
      // One GasStation per returned row: for ids [a, b, c] where only a and c have a row each, the
      // list holds two stations.
      while (_cursor.moveToNext()) {
        final GasStation _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGeometry);
        final ArrayList<CommandGeo> _tmpGeometry;
        _tmpGeometry = __converters.toGeometry(_tmp_1);
        final Address _tmpAddress;
        // The Address is rebuilt with the same all-NULL test as in the other reads.
        if (!(_cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfSuburb) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfHouseNumber) && _cursor.isNull(_cursorIndexOfEncodedAddress))) {
          final String _tmpEncodedAddress;
          _tmpEncodedAddress = _cursor.getString(_cursorIndexOfEncodedAddress);
          _tmpAddress = new Address(_tmpEncodedAddress);
          _tmpAddress.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
          _tmpAddress.setCity(_cursor.getString(_cursorIndexOfCity));
          _tmpAddress.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
          _tmpAddress.setSuburb(_cursor.getString(_cursorIndexOfSuburb));
          _tmpAddress.setState(_cursor.getString(_cursorIndexOfState));
          _tmpAddress.setStreet(_cursor.getString(_cursorIndexOfStreet));
          _tmpAddress.setHouseNumber(_cursor.getString(_cursorIndexOfHouseNumber));
        } else {
          _tmpAddress = null;
        }
        _item_1 = new GasStation(_tmpId,_tmpGeometry);
        _item_1.setName(_cursor.getString(_cursorIndexOfName));
        _item_1.setBrand(_cursor.getString(_cursorIndexOfBrand));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOpeningHours);
        _item_1.setOpeningHours(__converters.toOpeningHours(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfPrices);
        _item_1.setPrices(__converters.toPriceList(_tmp_3));
        _item_1.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
        _item_1.setPriceFormat(_cursor.getString(_cursorIndexOfPriceFormat));
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfValidFrom);
        // The validFrom and updatedAt dates are rebuilt with toDate from the stored long.
        _item_1.setValidFrom(__converters.toDate(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPaymentMethods);
        _item_1.setPaymentMethods(__converters.toPaymentMethods(_tmp_5));
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsConnectedFuelingAvailable)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsConnectedFuelingAvailable);
        }
        final Boolean _tmp_7;
        _tmp_7 = _tmp_6 == null ? null : _tmp_6 != 0;
        _item_1.setConnectedFuelingAvailable(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfAmenities);
        _item_1.setAmenities(__converters.toAmenity(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfFoods);
        _item_1.setFoods(__converters.toFood(_tmp_9));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfLoyaltyPrograms);
        _item_1.setLoyaltyPrograms(__converters.toLoyaltyProgram(_tmp_10));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfPostalServices);
        _item_1.setPostalServices(__converters.toPostalService(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfServices);
        _item_1.setServices(__converters.toService(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfShopGoods);
        _item_1.setShopGoods(__converters.toShopGood(_tmp_13));
        final Integer _tmp_14;
        if (_cursor.isNull(_cursorIndexOfPriceComparisonOptOut)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getInt(_cursorIndexOfPriceComparisonOptOut);
        }
        final Boolean _tmp_15;
        _tmp_15 = _tmp_14 == null ? null : _tmp_14 != 0;
        _item_1.setPriceComparisonOptOut(_tmp_15);
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfCofuPaymentMethods);
        _item_1.setCofuPaymentMethods(__converters.toStringList(_tmp_16));
        final Integer _tmp_17;
        if (_cursor.isNull(_cursorIndexOfTemporary)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getInt(_cursorIndexOfTemporary);
        }
        final Boolean _tmp_18;
        _tmp_18 = _tmp_17 == null ? null : _tmp_17 != 0;
        _item_1.setTemporary(_tmp_18);
        final long _tmp_19;
        _tmp_19 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item_1.setUpdatedAt(__converters.toDate(_tmp_19));
        final Double _tmp_20;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item_1.setLatitude(_tmp_20);
        final Double _tmp_21;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item_1.setLongitude(_tmp_21);
        _item_1.setAddress(_tmpAddress);
        _result.add(_item_1);
      }
      // The returned list is empty when no id matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of getByIds. The ids are bound once, here, and the list is not read again. Later
  // changes to the list do not affect this LiveData, and a different set of ids needs a new call.
  @Override
  public LiveData<List<GasStation>> getByIdsLive(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM gasstation WHERE id IN(");
    // ids.size() is read once here and fixes the placeholder count for the lifetime of the
    // LiveData.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The statement acquired here is bound below and then kept by the Callable until finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null elements bind NULL and so never match, as in getByIds.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Watches the whole gasstation table, so a write to any station, even one outside ids, makes
    // the IN query run again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"gasstation"}, false, new Callable<List<GasStation>>() {
      @Override
      public List<GasStation> call() throws Exception {
        // Each run uses the ids bound when the LiveData was created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
          final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfPriceFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFormat");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
          final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
          final int _cursorIndexOfIsConnectedFuelingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectedFuelingAvailable");
          final int _cursorIndexOfAmenities = CursorUtil.getColumnIndexOrThrow(_cursor, "amenities");
          final int _cursorIndexOfFoods = CursorUtil.getColumnIndexOrThrow(_cursor, "foods");
          final int _cursorIndexOfLoyaltyPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyPrograms");
          final int _cursorIndexOfPostalServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postalServices");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfShopGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "shopGoods");
          final int _cursorIndexOfPriceComparisonOptOut = CursorUtil.getColumnIndexOrThrow(_cursor, "priceComparisonOptOut");
          final int _cursorIndexOfCofuPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "cofuPaymentMethods");
          final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfSuburb = CursorUtil.getColumnIndexOrThrow(_cursor, "suburb");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
          final int _cursorIndexOfEncodedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedAddress");
          // A new list is created on each run; its size can change between runs as rows with the
          // given ids are inserted or deleted.
          final List<GasStation> _result = new ArrayList<GasStation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GasStation _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGeometry);
            final ArrayList<CommandGeo> _tmpGeometry;
            _tmpGeometry = __converters.toGeometry(_tmp);
            final Address _tmpAddress;
            if (!(_cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfSuburb) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfHouseNumber) && _cursor.isNull(_cursorIndexOfEncodedAddress))) {
              final String _tmpEncodedAddress;
              _tmpEncodedAddress = _cursor.getString(_cursorIndexOfEncodedAddress);
              _tmpAddress = new Address(_tmpEncodedAddress);
              _tmpAddress.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
              _tmpAddress.setCity(_cursor.getString(_cursorIndexOfCity));
              _tmpAddress.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
              _tmpAddress.setSuburb(_cursor.getString(_cursorIndexOfSuburb));
              _tmpAddress.setState(_cursor.getString(_cursorIndexOfState));
              _tmpAddress.setStreet(_cursor.getString(_cursorIndexOfStreet));
              _tmpAddress.setHouseNumber(_cursor.getString(_cursorIndexOfHouseNumber));
            } else {
              _tmpAddress = null;
            }
            _item_1 = new GasStation(_tmpId,_tmpGeometry);
            _item_1.setName(_cursor.getString(_cursorIndexOfName));
            _item_1.setBrand(_cursor.getString(_cursorIndexOfBrand));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfOpeningHours);
            _item_1.setOpeningHours(__converters.toOpeningHours(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPrices);
            _item_1.setPrices(__converters.toPriceList(_tmp_2));
            _item_1.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
            _item_1.setPriceFormat(_cursor.getString(_cursorIndexOfPriceFormat));
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfValidFrom);
            _item_1.setValidFrom(__converters.toDate(_tmp_3));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfPaymentMethods);
            _item_1.setPaymentMethods(__converters.toPaymentMethods(_tmp_4));
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsConnectedFuelingAvailable)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectedFuelingAvailable);
            }
            final Boolean _tmp_6;
            _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
            _item_1.setConnectedFuelingAvailable(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAmenities);
            _item_1.setAmenities(__converters.toAmenity(_tmp_7));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfFoods);
            _item_1.setFoods(__converters.toFood(_tmp_8));
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfLoyaltyPrograms);
            _item_1.setLoyaltyPrograms(__converters.toLoyaltyProgram(_tmp_9));
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfPostalServices);
            _item_1.setPostalServices(__converters.toPostalService(_tmp_10));
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfServices);
            _item_1.setServices(__converters.toService(_tmp_11));
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfShopGoods);
            _item_1.setShopGoods(__converters.toShopGood(_tmp_12));
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPriceComparisonOptOut)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfPriceComparisonOptOut);
            }
            final Boolean _tmp_14;
            _tmp_14 = _tmp_13 == null ? null : _tmp_13 != 0;
            _item_1.setPriceComparisonOptOut(_tmp_14);
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfCofuPaymentMethods);
            _item_1.setCofuPaymentMethods(__converters.toStringList(_tmp_15));
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfTemporary)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfTemporary);
            }
            final Boolean _tmp_17;
            _tmp_17 = _tmp_16 == null ? null : _tmp_16 != 0;
            _item_1.setTemporary(_tmp_17);
            final long _tmp_18;
            _tmp_18 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item_1.setUpdatedAt(__converters.toDate(_tmp_18));
            final Double _tmp_19;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            _item_1.setLatitude(_tmp_19);
            final Double _tmp_20;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            _item_1.setLongitude(_tmp_20);
            _item_1.setAddress(_tmpAddress);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement holding the bound ids once the Callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up a single station by id and returns it, or null when no row matches. A null id binds
  // NULL and so also returns null, because id = NULL is never true in SQL.
  @Override
  public GasStation getGasStation(final String id) {
    final String _sql = "SELECT * FROM gasstation WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs like the list queries, with no copy of the cursor and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
      final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfPriceFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFormat");
      final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
      final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
      final int _cursorIndexOfIsConnectedFuelingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectedFuelingAvailable");
      final int _cursorIndexOfAmenities = CursorUtil.getColumnIndexOrThrow(_cursor, "amenities");
      final int _cursorIndexOfFoods = CursorUtil.getColumnIndexOrThrow(_cursor, "foods");
      final int _cursorIndexOfLoyaltyPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyPrograms");
      final int _cursorIndexOfPostalServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postalServices");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfShopGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "shopGoods");
      final int _cursorIndexOfPriceComparisonOptOut = CursorUtil.getColumnIndexOrThrow(_cursor, "priceComparisonOptOut");
      final int _cursorIndexOfCofuPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "cofuPaymentMethods");
      final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfSuburb = CursorUtil.getColumnIndexOrThrow(_cursor, "suburb");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
      final int _cursorIndexOfEncodedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedAddress");
      // Declared final without a value; each branch of the if below assigns it exactly once.
      final GasStation _result;
      // moveToFirst reads only the first row and ignores any further rows; an empty result leads
      // to the null branch.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGeometry);
        final ArrayList<CommandGeo> _tmpGeometry;
        _tmpGeometry = __converters.toGeometry(_tmp);
        final Address _tmpAddress;
        // The eight-column NULL test decides whether the station found gets an Address.
        if (!(_cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfSuburb) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfHouseNumber) && _cursor.isNull(_cursorIndexOfEncodedAddress))) {
          final String _tmpEncodedAddress;
          _tmpEncodedAddress = _cursor.getString(_cursorIndexOfEncodedAddress);
          _tmpAddress = new Address(_tmpEncodedAddress);
          _tmpAddress.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
          _tmpAddress.setCity(_cursor.getString(_cursorIndexOfCity));
          _tmpAddress.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
          _tmpAddress.setSuburb(_cursor.getString(_cursorIndexOfSuburb));
          _tmpAddress.setState(_cursor.getString(_cursorIndexOfState));
          _tmpAddress.setStreet(_cursor.getString(_cursorIndexOfStreet));
          _tmpAddress.setHouseNumber(_cursor.getString(_cursorIndexOfHouseNumber));
        } else {
          _tmpAddress = null;
        }
        // Built from id and geometry, then filled by setters exactly as in the list queries.
        _result = new GasStation(_tmpId,_tmpGeometry);
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setBrand(_cursor.getString(_cursorIndexOfBrand));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfOpeningHours);
        _result.setOpeningHours(__converters.toOpeningHours(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPrices);
        _result.setPrices(__converters.toPriceList(_tmp_2));
        _result.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
        _result.setPriceFormat(_cursor.getString(_cursorIndexOfPriceFormat));
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfValidFrom);
        _result.setValidFrom(__converters.toDate(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPaymentMethods);
        _result.setPaymentMethods(__converters.toPaymentMethods(_tmp_4));
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsConnectedFuelingAvailable)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectedFuelingAvailable);
        }
        final Boolean _tmp_6;
        _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
        _result.setConnectedFuelingAvailable(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfAmenities);
        _result.setAmenities(__converters.toAmenity(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfFoods);
        _result.setFoods(__converters.toFood(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfLoyaltyPrograms);
        _result.setLoyaltyPrograms(__converters.toLoyaltyProgram(_tmp_9));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfPostalServices);
        _result.setPostalServices(__converters.toPostalService(_tmp_10));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfServices);
        _result.setServices(__converters.toService(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfShopGoods);
        _result.setShopGoods(__converters.toShopGood(_tmp_12));
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPriceComparisonOptOut)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfPriceComparisonOptOut);
        }
        final Boolean _tmp_14;
        _tmp_14 = _tmp_13 == null ? null : _tmp_13 != 0;
        _result.setPriceComparisonOptOut(_tmp_14);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfCofuPaymentMethods);
        _result.setCofuPaymentMethods(__converters.toStringList(_tmp_15));
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfTemporary)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfTemporary);
        }
        final Boolean _tmp_17;
        _tmp_17 = _tmp_16 == null ? null : _tmp_16 != 0;
        _result.setTemporary(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(__converters.toDate(_tmp_18));
        final Double _tmp_19;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmp_19);
        final Double _tmp_20;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmp_20);
        // The Address chosen before construction is attached, completing the single result.
        _result.setAddress(_tmpAddress);
      } else {
        // When no row matches, the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement released whether a station was found or not.
      _statement.release();
    }
  }

  // Returns stations whose latitude and longitude both lie inside the given closed ranges. BETWEEN
  // includes both ends: with latitudes 48.0 to 49.0, stations at 48.0, 48.5 and 49.0 match and one
  // at 49.01 does not. Rows with a NULL latitude or longitude never match.
  @Override
  public List<GasStation> getInBoundingBox(final double latitudeMin, final double latitudeMax,
      final double longitudeMin, final double longitudeMax) {
    // Both ranges are plain numeric comparisons on the stored values; the query does no
    // wrap-around of any kind.
    final String _sql = "SELECT * FROM gasstation WHERE latitude BETWEEN ? AND ? AND longitude BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The four values are bound in the order their ? appear: latitude min, latitude max, longitude
    // min, longitude max. A min larger than its max gives an empty result, since BETWEEN 49 AND 48
    // is never true.
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, latitudeMin);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, latitudeMax);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, longitudeMin);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, longitudeMax);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
      final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfPriceFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFormat");
      final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
      final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
      final int _cursorIndexOfIsConnectedFuelingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectedFuelingAvailable");
      final int _cursorIndexOfAmenities = CursorUtil.getColumnIndexOrThrow(_cursor, "amenities");
      final int _cursorIndexOfFoods = CursorUtil.getColumnIndexOrThrow(_cursor, "foods");
      final int _cursorIndexOfLoyaltyPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyPrograms");
      final int _cursorIndexOfPostalServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postalServices");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfShopGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "shopGoods");
      final int _cursorIndexOfPriceComparisonOptOut = CursorUtil.getColumnIndexOrThrow(_cursor, "priceComparisonOptOut");
      final int _cursorIndexOfCofuPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "cofuPaymentMethods");
      final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfSuburb = CursorUtil.getColumnIndexOrThrow(_cursor, "suburb");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
      final int _cursorIndexOfEncodedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedAddress");
      // Holds every station in the box, in no stated order.
      final List<GasStation> _result = new ArrayList<GasStation>(_cursor.getCount());
      // Each row that passes both BETWEEN tests becomes one station, mapped exactly as in getAll.
      while (_cursor.moveToNext()) {
        final GasStation _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGeometry);
        final ArrayList<CommandGeo> _tmpGeometry;
        _tmpGeometry = __converters.toGeometry(_tmp);
        final Address _tmpAddress;
        if (!(_cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfSuburb) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfHouseNumber) && _cursor.isNull(_cursorIndexOfEncodedAddress))) {
          final String _tmpEncodedAddress;
          _tmpEncodedAddress = _cursor.getString(_cursorIndexOfEncodedAddress);
          _tmpAddress = new Address(_tmpEncodedAddress);
          _tmpAddress.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
          _tmpAddress.setCity(_cursor.getString(_cursorIndexOfCity));
          _tmpAddress.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
          _tmpAddress.setSuburb(_cursor.getString(_cursorIndexOfSuburb));
          _tmpAddress.setState(_cursor.getString(_cursorIndexOfState));
          _tmpAddress.setStreet(_cursor.getString(_cursorIndexOfStreet));
          _tmpAddress.setHouseNumber(_cursor.getString(_cursorIndexOfHouseNumber));
        } else {
          _tmpAddress = null;
        }
        _item = new GasStation(_tmpId,_tmpGeometry);
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setBrand(_cursor.getString(_cursorIndexOfBrand));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfOpeningHours);
        _item.setOpeningHours(__converters.toOpeningHours(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPrices);
        _item.setPrices(__converters.toPriceList(_tmp_2));
        _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
        _item.setPriceFormat(_cursor.getString(_cursorIndexOfPriceFormat));
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfValidFrom);
        _item.setValidFrom(__converters.toDate(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPaymentMethods);
        _item.setPaymentMethods(__converters.toPaymentMethods(_tmp_4));
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsConnectedFuelingAvailable)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectedFuelingAvailable);
        }
        final Boolean _tmp_6;
        _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setConnectedFuelingAvailable(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfAmenities);
        _item.setAmenities(__converters.toAmenity(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfFoods);
        _item.setFoods(__converters.toFood(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfLoyaltyPrograms);
        _item.setLoyaltyPrograms(__converters.toLoyaltyProgram(_tmp_9));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfPostalServices);
        _item.setPostalServices(__converters.toPostalService(_tmp_10));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfServices);
        _item.setServices(__converters.toService(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfShopGoods);
        _item.setShopGoods(__converters.toShopGood(_tmp_12));
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPriceComparisonOptOut)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfPriceComparisonOptOut);
        }
        final Boolean _tmp_14;
        _tmp_14 = _tmp_13 == null ? null : _tmp_13 != 0;
        _item.setPriceComparisonOptOut(_tmp_14);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfCofuPaymentMethods);
        _item.setCofuPaymentMethods(__converters.toStringList(_tmp_15));
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfTemporary)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfTemporary);
        }
        final Boolean _tmp_17;
        _tmp_17 = _tmp_16 == null ? null : _tmp_16 != 0;
        _item.setTemporary(_tmp_17);
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(__converters.toDate(_tmp_18));
        final Double _tmp_19;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmp_19);
        final Double _tmp_20;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmp_20);
        _item.setAddress(_tmpAddress);
        _result.add(_item);
      }
      // An empty list here means no stored station has both coordinates inside the box.
      return _result;
    } finally {
      // Cleanup follows the order of the other direct reads: cursor first, then statement.
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of getInBoundingBox. The four bounds are bound once, when this method runs, so
  // showing a different area needs a new call and a new LiveData. Any write to the table runs the
  // query again with the original bounds.
  @Override
  public LiveData<List<GasStation>> getInBoundingBoxLive(final double latitudeMin,
      final double latitudeMax, final double longitudeMin, final double longitudeMax) {
    // Same text as in getInBoundingBox; the four values bound next stay fixed for every later run.
    final String _sql = "SELECT * FROM gasstation WHERE latitude BETWEEN ? AND ? AND longitude BETWEEN ? AND ?";
    // Acquired once with four slots and released only by finalize at the end of this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, latitudeMin);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, latitudeMax);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, longitudeMin);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, longitudeMax);
    // Any insert or delete in gasstation, inside or outside the box, makes the query run again,
    // because the tracker watches the whole table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"gasstation"}, false, new Callable<List<GasStation>>() {
      @Override
      public List<GasStation> call() throws Exception {
        // Each run queries with the bounds set at creation and builds a new list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
          final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfPriceFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFormat");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
          final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
          final int _cursorIndexOfIsConnectedFuelingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectedFuelingAvailable");
          final int _cursorIndexOfAmenities = CursorUtil.getColumnIndexOrThrow(_cursor, "amenities");
          final int _cursorIndexOfFoods = CursorUtil.getColumnIndexOrThrow(_cursor, "foods");
          final int _cursorIndexOfLoyaltyPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyPrograms");
          final int _cursorIndexOfPostalServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postalServices");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfShopGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "shopGoods");
          final int _cursorIndexOfPriceComparisonOptOut = CursorUtil.getColumnIndexOrThrow(_cursor, "priceComparisonOptOut");
          final int _cursorIndexOfCofuPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "cofuPaymentMethods");
          final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfSuburb = CursorUtil.getColumnIndexOrThrow(_cursor, "suburb");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
          final int _cursorIndexOfEncodedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedAddress");
          // Presized to the number of rows found in the box on this run.
          final List<GasStation> _result = new ArrayList<GasStation>(_cursor.getCount());
          // The per-row mapping is the same as in the non-live box query.
          while (_cursor.moveToNext()) {
            final GasStation _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGeometry);
            final ArrayList<CommandGeo> _tmpGeometry;
            _tmpGeometry = __converters.toGeometry(_tmp);
            final Address _tmpAddress;
            if (!(_cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfSuburb) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfHouseNumber) && _cursor.isNull(_cursorIndexOfEncodedAddress))) {
              final String _tmpEncodedAddress;
              _tmpEncodedAddress = _cursor.getString(_cursorIndexOfEncodedAddress);
              _tmpAddress = new Address(_tmpEncodedAddress);
              _tmpAddress.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
              _tmpAddress.setCity(_cursor.getString(_cursorIndexOfCity));
              _tmpAddress.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
              _tmpAddress.setSuburb(_cursor.getString(_cursorIndexOfSuburb));
              _tmpAddress.setState(_cursor.getString(_cursorIndexOfState));
              _tmpAddress.setStreet(_cursor.getString(_cursorIndexOfStreet));
              _tmpAddress.setHouseNumber(_cursor.getString(_cursorIndexOfHouseNumber));
            } else {
              _tmpAddress = null;
            }
            _item = new GasStation(_tmpId,_tmpGeometry);
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setBrand(_cursor.getString(_cursorIndexOfBrand));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfOpeningHours);
            _item.setOpeningHours(__converters.toOpeningHours(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPrices);
            _item.setPrices(__converters.toPriceList(_tmp_2));
            _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
            _item.setPriceFormat(_cursor.getString(_cursorIndexOfPriceFormat));
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfValidFrom);
            _item.setValidFrom(__converters.toDate(_tmp_3));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfPaymentMethods);
            _item.setPaymentMethods(__converters.toPaymentMethods(_tmp_4));
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsConnectedFuelingAvailable)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectedFuelingAvailable);
            }
            final Boolean _tmp_6;
            _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setConnectedFuelingAvailable(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAmenities);
            _item.setAmenities(__converters.toAmenity(_tmp_7));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfFoods);
            _item.setFoods(__converters.toFood(_tmp_8));
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfLoyaltyPrograms);
            _item.setLoyaltyPrograms(__converters.toLoyaltyProgram(_tmp_9));
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfPostalServices);
            _item.setPostalServices(__converters.toPostalService(_tmp_10));
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfServices);
            _item.setServices(__converters.toService(_tmp_11));
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfShopGoods);
            _item.setShopGoods(__converters.toShopGood(_tmp_12));
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPriceComparisonOptOut)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfPriceComparisonOptOut);
            }
            final Boolean _tmp_14;
            _tmp_14 = _tmp_13 == null ? null : _tmp_13 != 0;
            _item.setPriceComparisonOptOut(_tmp_14);
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfCofuPaymentMethods);
            _item.setCofuPaymentMethods(__converters.toStringList(_tmp_15));
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfTemporary)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfTemporary);
            }
            final Boolean _tmp_17;
            _tmp_17 = _tmp_16 == null ? null : _tmp_16 != 0;
            _item.setTemporary(_tmp_17);
            final long _tmp_18;
            _tmp_18 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(__converters.toDate(_tmp_18));
            final Double _tmp_19;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            _item.setLatitude(_tmp_19);
            final Double _tmp_20;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            _item.setLongitude(_tmp_20);
            _item.setAddress(_tmpAddress);
            _result.add(_item);
          }
          // Each run's list replaces the previous value of the LiveData.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the bounds statement to the pool once the Callable is collected; until then it
      // stays reserved.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
