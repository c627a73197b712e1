/*
 * Maps MovieDBInfo objects to and from rows of the SQLite table `MovieDBInfo` as a DBFlow
 * ModelAdapter. Static Property constants name each column for building queries, and getProperty
 * turns a column name back into its constant. The query strings at the bottom define the schema
 * and the parameterised insert, update and delete statements. The bind methods fill those
 * statements' ? parameters by position, or fill ContentValues by column name, and loadFromCursor
 * copies a result row back into an object. autoid is the key throughout: the plain insert leaves
 * it to SQLite, while update, delete, exists and the primary clause pick the row by it.
 */
package com.belvalia.movieposter.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Declares no instance fields of its own, so one adapter instance can bind and load any number of
 * MovieDBInfo rows; all per-row data comes in through the method arguments.
 */
public final class MovieDBInfo_Table extends ModelAdapter<MovieDBInfo> {
    /**
     * Integer key column; exists treats a value of 0 or below as an object that has no row yet,
     * since it skips the database query in that case.
     */
    public static final Property<Integer> autoid = new Property(MovieDBInfo.class, "autoid");
    public static final Property<String> file_path = new Property(MovieDBInfo.class, "file_path");
    public static final Property<String> root_path = new Property(MovieDBInfo.class, "root_path");
    public static final Property<String> file_name = new Property(MovieDBInfo.class, "file_name");
    public static final Property<String> name = new Property(MovieDBInfo.class, "name");
    public static final Property<String> format_type = new Property(MovieDBInfo.class, "format_type");
    /**
     * The three Boolean properties sit on INTEGER columns holding 1 or 0; the bind methods encode
     * true as 1, and loadFromCursor decodes them back to booleans.
     */
    public static final Property<Boolean> is_keep = new Property(MovieDBInfo.class, "is_keep");
    public static final Property<Boolean> is_collection = new Property(MovieDBInfo.class, "is_collection");
    public static final Property<Boolean> is_unknown = new Property(MovieDBInfo.class, "is_unknown");
    public static final Property<Integer> type = new Property(MovieDBInfo.class, "type");
    public static final Property<String> cover_url = new Property(MovieDBInfo.class, "cover_url");
    public static final Property<String> bg_url = new Property(MovieDBInfo.class, "bg_url");
    public static final Property<String> genre = new Property(MovieDBInfo.class, "genre");
    public static final Property<String> year = new Property(MovieDBInfo.class, "year");
    public static final Property<String> director = new Property(MovieDBInfo.class, "director");
    public static final Property<String> countries = new Property(MovieDBInfo.class, "countries");
    public static final Property<String> time = new Property(MovieDBInfo.class, "time");
    public static final Property<String> actor = new Property(MovieDBInfo.class, "actor");
    public static final Property<String> introduce = new Property(MovieDBInfo.class, "introduce");
    /**
     * last_modified and date_published are Long values bound with bindLong into INTEGER columns
     * and read back with getLongOrDefault.
     */
    public static final Property<Long> last_modified = new Property(MovieDBInfo.class, "last_modified");
    public static final Property<String> rating_num = new Property(MovieDBInfo.class, "rating_num");
    public static final Property<Long> date_published = new Property(MovieDBInfo.class, "date_published");
    public static final Property<String> video_codec = new Property(MovieDBInfo.class, "video_codec");
    public static final Property<String> audio_codec = new Property(MovieDBInfo.class, "audio_codec");
    public static final Property<String> audio_channels = new Property(MovieDBInfo.class, "audio_channels");
    public static final Property<String> guess_name = new Property(MovieDBInfo.class, "guess_name");
    /**
     * guess_season is the only integer column bound with bindNumberOrNull and read with an
     * explicit null default, so a missing season survives a save and load as null rather than
     * turning into 0.
     */
    public static final Property<Integer> guess_season = new Property(MovieDBInfo.class, "guess_season");
    public static final Property<String> douban_id = new Property(MovieDBInfo.class, "douban_id");
    public static final Property<String> imdb_id = new Property(MovieDBInfo.class, "imdb_id");
    public static final Property<Integer> tmdb_id = new Property(MovieDBInfo.class, "tmdb_id");
    public static final Property<String> air_date = new Property(MovieDBInfo.class, "air_date");
    public static final Property<Integer> seasons_number = new Property(MovieDBInfo.class, "seasons_number");
    public static final Property<Integer> belongs_to_collection_id = new Property(MovieDBInfo.class, "belongs_to_collection_id");
    public static final Property<String> belongs_to_collection_name = new Property(MovieDBInfo.class, "belongs_to_collection_name");
    public static final Property<String> belongs_to_collection_poster = new Property(MovieDBInfo.class, "belongs_to_collection_poster");
    public static final Property<String> belongs_to_collection_bg = new Property(MovieDBInfo.class, "belongs_to_collection_bg");
    public static final Property<String> uuid = new Property(MovieDBInfo.class, "uuid");
    public static final Property<Integer> unMount = new Property(MovieDBInfo.class, "unMount");
    public static final Property<String> pinyinName = new Property(MovieDBInfo.class, "pinyinName");
    /**
     * Holds the 39 properties in the same order as the columns of the creation query and the
     * compiled insert, autoid first; a new column must be added here as well as to the queries and
     * binders.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{autoid, file_path, root_path, file_name, name, format_type, is_keep, is_collection, is_unknown, type, cover_url, bg_url, genre, year, director, countries, time, actor, introduce, last_modified, rating_num, date_published, video_codec, audio_codec, audio_channels, guess_name, guess_season, douban_id, imdb_id, tmdb_id, air_date, seasons_number, belongs_to_collection_id, belongs_to_collection_name, belongs_to_collection_poster, belongs_to_collection_bg, uuid, unMount, pinyinName};

    /**
     * Hands the database definition to the superclass, which ties this adapter to the database
     * that owns the table.
     */
    public MovieDBInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<MovieDBInfo> getModelClass() {
        return MovieDBInfo.class;
    }

    /**
     * Returned with backticks, in the same quoted form used inside every query string below.
     */
    public final String getTableName() {
        return "`MovieDBInfo`";
    }

    /**
     * Gives a blank object for loadFromCursor to fill field by field.
     */
    public final MovieDBInfo newInstance() {
        return new MovieDBInfo();
    }

    /**
     * quoteIfNeeded adds backticks when they are missing, so "name" and "`name`" both resolve to
     * the same constant. The cases are exact, case-sensitive string matches, so a name such as
     * "Name" or a column of another table falls through to the default.
     */
    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`autoid`":
                return autoid;
            case "`file_path`":
                return file_path;
            case "`root_path`":
                return root_path;
            case "`file_name`":
                return file_name;
            case "`name`":
                return name;
            case "`format_type`":
                return format_type;
            case "`is_keep`":
                return is_keep;
            case "`is_collection`":
                return is_collection;
            case "`is_unknown`":
                return is_unknown;
            case "`type`":
                return type;
            case "`cover_url`":
                return cover_url;
            case "`bg_url`":
                return bg_url;
            case "`genre`":
                return genre;
            case "`year`":
                return year;
            case "`director`":
                return director;
            case "`countries`":
                return countries;
            case "`time`":
                return time;
            case "`actor`":
                return actor;
            case "`introduce`":
                return introduce;
            case "`last_modified`":
                return last_modified;
            case "`rating_num`":
                return rating_num;
            case "`date_published`":
                return date_published;
            case "`video_codec`":
                return video_codec;
            case "`audio_codec`":
                return audio_codec;
            case "`audio_channels`":
                return audio_channels;
            case "`guess_name`":
                return guess_name;
            case "`guess_season`":
                return guess_season;
            case "`douban_id`":
                return douban_id;
            case "`imdb_id`":
                return imdb_id;
            case "`tmdb_id`":
                return tmdb_id;
            case "`air_date`":
                return air_date;
            case "`seasons_number`":
                return seasons_number;
            case "`belongs_to_collection_id`":
                return belongs_to_collection_id;
            case "`belongs_to_collection_name`":
                return belongs_to_collection_name;
            case "`belongs_to_collection_poster`":
                return belongs_to_collection_poster;
            case "`belongs_to_collection_bg`":
                return belongs_to_collection_bg;
            case "`uuid`":
                return uuid;
            case "`unMount`":
                return unMount;
            case "`pinyinName`":
                return pinyinName;
            default:
                // Any name not listed above ends here, so a column added to the table must also
                // get a case in this switch.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Writes a row id into the object's int key via intValue; for example, an id of 42 becomes
     * autoid 42. A value outside the int range would not fit and would be narrowed by intValue.
     */
    public final void updateAutoIncrement(MovieDBInfo movieDBInfo, Number id) {
        movieDBInfo.setAutoid(id.intValue());
    }

    /**
     * Reads the key back as a Number, giving the saver the value that exists and the WHERE clauses
     * compare against.
     */
    public final Number getAutoIncrementingId(MovieDBInfo movieDBInfo) {
        return movieDBInfo.getAutoid();
    }

    /**
     * Plain column name without backticks, unlike the quoted keys used in ContentValues and the
     * query strings.
     */
    public final String getAutoIncrementingColumnName() {
        return "autoid";
    }

    /**
     * Uses the auto-increment saver, which relies on the three key hooks above to move autoid
     * between the object and the row.
     */
    public final ModelSaver<MovieDBInfo> createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills every column except autoid, keyed by backticked names, so an insert made from these
     * values gets its key from SQLite. Most strings that are null are put as "" so that file_path,
     * root_path, file_name and format_type, which are NOT NULL ON CONFLICT FAIL in the schema,
     * never receive a null. The codec, guess and external-id values further down are put as they
     * are, so they can be stored as NULL.
     */
    public final void bindToInsertValues(ContentValues contentValues, MovieDBInfo movieDBInfo) {
        contentValues.put("`file_path`", movieDBInfo.getFile_path() != null ? movieDBInfo.getFile_path() : "");
        contentValues.put("`root_path`", movieDBInfo.getRoot_path() != null ? movieDBInfo.getRoot_path() : "");
        contentValues.put("`file_name`", movieDBInfo.getFile_name() != null ? movieDBInfo.getFile_name() : "");
        contentValues.put("`name`", movieDBInfo.getName() != null ? movieDBInfo.getName() : "");
        contentValues.put("`format_type`", movieDBInfo.getFormat_type() != null ? movieDBInfo.getFormat_type() : "");
        // Booleans become 1 or 0 here, the same encoding the statement binders use.
        contentValues.put("`is_keep`", movieDBInfo.is_keep() ? 1 : 0);
        contentValues.put("`is_collection`", movieDBInfo.is_collection() ? 1 : 0);
        contentValues.put("`is_unknown`", movieDBInfo.is_unknown() ? 1 : 0);
        contentValues.put("`type`", movieDBInfo.getType());
        contentValues.put("`cover_url`", movieDBInfo.getCover_url() != null ? movieDBInfo.getCover_url() : "");
        contentValues.put("`bg_url`", movieDBInfo.getBg_url() != null ? movieDBInfo.getBg_url() : "");
        contentValues.put("`genre`", movieDBInfo.getGenre() != null ? movieDBInfo.getGenre() : "");
        contentValues.put("`year`", movieDBInfo.getYear() != null ? movieDBInfo.getYear() : "");
        contentValues.put("`director`", movieDBInfo.getDirector() != null ? movieDBInfo.getDirector() : "");
        contentValues.put("`countries`", movieDBInfo.getCountries() != null ? movieDBInfo.getCountries() : "");
        contentValues.put("`time`", movieDBInfo.getTime() != null ? movieDBInfo.getTime() : "");
        contentValues.put("`actor`", movieDBInfo.getActor() != null ? movieDBInfo.getActor() : "");
        contentValues.put("`introduce`", movieDBInfo.getIntroduce() != null ? movieDBInfo.getIntroduce() : "");
        contentValues.put("`last_modified`", movieDBInfo.getLast_modified());
        contentValues.put("`rating_num`", movieDBInfo.getRating_num() != null ? movieDBInfo.getRating_num() : "");
        contentValues.put("`date_published`", movieDBInfo.getDate_published());
        // From video_codec through imdb_id, and for guess_season, there is no null check, so a
        // null object value is passed through to the column.
        contentValues.put("`video_codec`", movieDBInfo.getVideo_codec());
        contentValues.put("`audio_codec`", movieDBInfo.getAudio_codec());
        contentValues.put("`audio_channels`", movieDBInfo.getAudio_channels());
        contentValues.put("`guess_name`", movieDBInfo.getGuess_name());
        contentValues.put("`guess_season`", movieDBInfo.getGuess_season());
        contentValues.put("`douban_id`", movieDBInfo.getDouban_id());
        contentValues.put("`imdb_id`", movieDBInfo.getImdb_id());
        contentValues.put("`tmdb_id`", movieDBInfo.getTmdb_id());
        contentValues.put("`air_date`", movieDBInfo.getAir_date() != null ? movieDBInfo.getAir_date() : "");
        contentValues.put("`seasons_number`", movieDBInfo.getSeasons_number());
        contentValues.put("`belongs_to_collection_id`", movieDBInfo.getBelongs_to_collection_id());
        contentValues.put("`belongs_to_collection_name`", movieDBInfo.getBelongs_to_collection_name() != null ? movieDBInfo.getBelongs_to_collection_name() : "");
        contentValues.put("`belongs_to_collection_poster`", movieDBInfo.getBelongs_to_collection_poster() != null ? movieDBInfo.getBelongs_to_collection_poster() : "");
        contentValues.put("`belongs_to_collection_bg`", movieDBInfo.getBelongs_to_collection_bg() != null ? movieDBInfo.getBelongs_to_collection_bg() : "");
        contentValues.put("`uuid`", movieDBInfo.getUuid() != null ? movieDBInfo.getUuid() : "");
        contentValues.put("`unMount`", movieDBInfo.getUnMount());
        contentValues.put("`pinyinName`", movieDBInfo.getPinyinName() != null ? movieDBInfo.getPinyinName() : "");
    }

    /**
     * Puts autoid ahead of the insert values, so this map covers all 39 columns while
     * bindToInsertValues covers 38.
     */
    public final void bindToContentValues(ContentValues contentValues, MovieDBInfo movieDBInfo) {
        contentValues.put("`autoid`", movieDBInfo.getAutoid());
        bindToInsertValues(contentValues, movieDBInfo);
    }

    /**
     * Binds every column except autoid, starting at parameter start + 1, in the same order as the
     * column list of the insert queries. With start = 0 (the plain insert query) file_path is
     * parameter 1 and pinyinName is 38; with start = 1 (from bindToStatement) autoid occupies 1 and
     * the rest shift to 2 through 39. Adding, removing or reordering a column means changing the
     * offsets here, in bindToUpdateStatement, and in both insert queries together, or values land
     * in the wrong columns.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, MovieDBInfo movieDBInfo, int start) {
        // Text columns declared NOT NULL ON CONFLICT FAIL would make the statement fail on a null,
        // so a null string is bound as "" instead. The same substitution is used for the nullable
        // text columns as well, except for the group bound with bindStringOrNull further down.
        int filePathIndex = start + 1;
        if (movieDBInfo.getFile_path() != null) {
            databaseStatement.bindString(filePathIndex, movieDBInfo.getFile_path());
        } else {
            databaseStatement.bindString(filePathIndex, "");
        }
        int rootPathIndex = start + 2;
        if (movieDBInfo.getRoot_path() != null) {
            databaseStatement.bindString(rootPathIndex, movieDBInfo.getRoot_path());
        } else {
            databaseStatement.bindString(rootPathIndex, "");
        }
        int fileNameIndex = start + 3;
        if (movieDBInfo.getFile_name() != null) {
            databaseStatement.bindString(fileNameIndex, movieDBInfo.getFile_name());
        } else {
            databaseStatement.bindString(fileNameIndex, "");
        }
        int nameIndex = start + 4;
        if (movieDBInfo.getName() != null) {
            databaseStatement.bindString(nameIndex, movieDBInfo.getName());
        } else {
            databaseStatement.bindString(nameIndex, "");
        }
        int formatTypeIndex = start + 5;
        if (movieDBInfo.getFormat_type() != null) {
            databaseStatement.bindString(formatTypeIndex, movieDBInfo.getFormat_type());
        } else {
            databaseStatement.bindString(formatTypeIndex, "");
        }
        int keepIndex = start + 6;
        // unknownFlag starts at 0 and becomes 1 only when is_unknown() is true, which gives the
        // same 1/0 encoding as the inline ternaries used for is_keep and is_collection.
        long unknownFlag = 0;
        databaseStatement.bindLong(keepIndex, movieDBInfo.is_keep() ? 1 : 0);
        int collectionIndex = start + 7;
        databaseStatement.bindLong(collectionIndex, movieDBInfo.is_collection() ? 1 : 0);
        int unknownIndex = start + 8;
        if (movieDBInfo.is_unknown()) {
            unknownFlag = 1;
        }
        databaseStatement.bindLong(unknownIndex, unknownFlag);
        // type is a required INTEGER column and is bound straight from the object, with no null
        // branch.
        databaseStatement.bindLong(start + 9, movieDBInfo.getType());
        if (movieDBInfo.getCover_url() != null) {
            databaseStatement.bindString(start + 10, movieDBInfo.getCover_url());
        } else {
            databaseStatement.bindString(start + 10, "");
        }
        if (movieDBInfo.getBg_url() != null) {
            databaseStatement.bindString(start + 11, movieDBInfo.getBg_url());
        } else {
            databaseStatement.bindString(start + 11, "");
        }
        if (movieDBInfo.getGenre() != null) {
            databaseStatement.bindString(start + 12, movieDBInfo.getGenre());
        } else {
            databaseStatement.bindString(start + 12, "");
        }
        if (movieDBInfo.getYear() != null) {
            databaseStatement.bindString(start + 13, movieDBInfo.getYear());
        } else {
            databaseStatement.bindString(start + 13, "");
        }
        if (movieDBInfo.getDirector() != null) {
            databaseStatement.bindString(start + 14, movieDBInfo.getDirector());
        } else {
            databaseStatement.bindString(start + 14, "");
        }
        if (movieDBInfo.getCountries() != null) {
            databaseStatement.bindString(start + 15, movieDBInfo.getCountries());
        } else {
            databaseStatement.bindString(start + 15, "");
        }
        if (movieDBInfo.getTime() != null) {
            databaseStatement.bindString(start + 16, movieDBInfo.getTime());
        } else {
            databaseStatement.bindString(start + 16, "");
        }
        if (movieDBInfo.getActor() != null) {
            databaseStatement.bindString(start + 17, movieDBInfo.getActor());
        } else {
            databaseStatement.bindString(start + 17, "");
        }
        if (movieDBInfo.getIntroduce() != null) {
            databaseStatement.bindString(start + 18, movieDBInfo.getIntroduce());
        } else {
            databaseStatement.bindString(start + 18, "");
        }
        // last_modified has no null branch and is bound directly as a long.
        databaseStatement.bindLong(start + 19, movieDBInfo.getLast_modified());
        if (movieDBInfo.getRating_num() != null) {
            databaseStatement.bindString(start + 20, movieDBInfo.getRating_num());
        } else {
            databaseStatement.bindString(start + 20, "");
        }
        databaseStatement.bindLong(start + 21, movieDBInfo.getDate_published());
        // From here to imdb_id the OrNull binders store SQL NULL for a null value instead of "".
        // loadFromCursor reads these same columns back with no default, so a null makes the full
        // round trip.
        databaseStatement.bindStringOrNull(start + 22, movieDBInfo.getVideo_codec());
        databaseStatement.bindStringOrNull(start + 23, movieDBInfo.getAudio_codec());
        databaseStatement.bindStringOrNull(start + 24, movieDBInfo.getAudio_channels());
        databaseStatement.bindStringOrNull(start + 25, movieDBInfo.getGuess_name());
        databaseStatement.bindNumberOrNull(start + 26, movieDBInfo.getGuess_season());
        databaseStatement.bindStringOrNull(start + 27, movieDBInfo.getDouban_id());
        databaseStatement.bindStringOrNull(start + 28, movieDBInfo.getImdb_id());
        // tmdb_id, seasons_number and belongs_to_collection_id are bound as plain longs, so they
        // are always written as numbers and never as NULL.
        databaseStatement.bindLong(start + 29, movieDBInfo.getTmdb_id());
        if (movieDBInfo.getAir_date() != null) {
            databaseStatement.bindString(start + 30, movieDBInfo.getAir_date());
        } else {
            databaseStatement.bindString(start + 30, "");
        }
        databaseStatement.bindLong(start + 31, movieDBInfo.getSeasons_number());
        databaseStatement.bindLong(start + 32, movieDBInfo.getBelongs_to_collection_id());
        if (movieDBInfo.getBelongs_to_collection_name() != null) {
            databaseStatement.bindString(start + 33, movieDBInfo.getBelongs_to_collection_name());
        } else {
            databaseStatement.bindString(start + 33, "");
        }
        if (movieDBInfo.getBelongs_to_collection_poster() != null) {
            databaseStatement.bindString(start + 34, movieDBInfo.getBelongs_to_collection_poster());
        } else {
            databaseStatement.bindString(start + 34, "");
        }
        if (movieDBInfo.getBelongs_to_collection_bg() != null) {
            databaseStatement.bindString(start + 35, movieDBInfo.getBelongs_to_collection_bg());
        } else {
            databaseStatement.bindString(start + 35, "");
        }
        if (movieDBInfo.getUuid() != null) {
            databaseStatement.bindString(start + 36, movieDBInfo.getUuid());
        } else {
            databaseStatement.bindString(start + 36, "");
        }
        // unMount is bound directly as a long, like the other plain integer columns.
        databaseStatement.bindLong(start + 37, movieDBInfo.getUnMount());
        if (movieDBInfo.getPinyinName() != null) {
            // pinyinName takes the last offset, start + 38, which is the final placeholder of
            // whichever insert query is being filled.
            databaseStatement.bindString(start + 38, movieDBInfo.getPinyinName());
        } else {
            databaseStatement.bindString(start + 38, "");
        }
    }

    /**
     * The compiled insert lists autoid first, so its value takes parameter 1 and start = 1 shifts
     * every other column up by one; pinyinName then lands on 39, the last of that query's 39
     * placeholders.
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, MovieDBInfo movieDBInfo) {
        databaseStatement.bindLong(1, movieDBInfo.getAutoid());
        bindToInsertStatement(databaseStatement, movieDBInfo, 1);
    }

    /**
     * The update query has 39 SET parameters followed by one WHERE parameter, so autoid is bound
     * twice: at 1 to rewrite the key with its current value and at 40 to pick the row. The
     * positions 2 through 39 are the insert offsets with start = 1.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, MovieDBInfo movieDBInfo) {
        // The SET list begins with autoid, so the key is rewritten with the value it already has
        // and the row keeps its id.
        databaseStatement.bindLong(1, movieDBInfo.getAutoid());
        if (movieDBInfo.getFile_path() != null) {
            databaseStatement.bindString(2, movieDBInfo.getFile_path());
        } else {
            databaseStatement.bindString(2, "");
        }
        if (movieDBInfo.getRoot_path() != null) {
            databaseStatement.bindString(3, movieDBInfo.getRoot_path());
        } else {
            databaseStatement.bindString(3, "");
        }
        if (movieDBInfo.getFile_name() != null) {
            databaseStatement.bindString(4, movieDBInfo.getFile_name());
        } else {
            databaseStatement.bindString(4, "");
        }
        if (movieDBInfo.getName() != null) {
            databaseStatement.bindString(5, movieDBInfo.getName());
        } else {
            databaseStatement.bindString(5, "");
        }
        if (movieDBInfo.getFormat_type() != null) {
            databaseStatement.bindString(6, movieDBInfo.getFormat_type());
        } else {
            databaseStatement.bindString(6, "");
        }
        // Same 1/0 encoding as on insert, so an updated row reads back the same booleans as a
        // freshly inserted one.
        databaseStatement.bindLong(7, movieDBInfo.is_keep() ? 1 : 0);
        databaseStatement.bindLong(8, movieDBInfo.is_collection() ? 1 : 0);
        databaseStatement.bindLong(9, movieDBInfo.is_unknown() ? 1 : 0);
        databaseStatement.bindLong(10, movieDBInfo.getType());
        if (movieDBInfo.getCover_url() != null) {
            databaseStatement.bindString(11, movieDBInfo.getCover_url());
        } else {
            databaseStatement.bindString(11, "");
        }
        if (movieDBInfo.getBg_url() != null) {
            databaseStatement.bindString(12, movieDBInfo.getBg_url());
        } else {
            databaseStatement.bindString(12, "");
        }
        if (movieDBInfo.getGenre() != null) {
            databaseStatement.bindString(13, movieDBInfo.getGenre());
        } else {
            databaseStatement.bindString(13, "");
        }
        if (movieDBInfo.getYear() != null) {
            databaseStatement.bindString(14, movieDBInfo.getYear());
        } else {
            databaseStatement.bindString(14, "");
        }
        if (movieDBInfo.getDirector() != null) {
            databaseStatement.bindString(15, movieDBInfo.getDirector());
        } else {
            databaseStatement.bindString(15, "");
        }
        if (movieDBInfo.getCountries() != null) {
            databaseStatement.bindString(16, movieDBInfo.getCountries());
        } else {
            databaseStatement.bindString(16, "");
        }
        if (movieDBInfo.getTime() != null) {
            databaseStatement.bindString(17, movieDBInfo.getTime());
        } else {
            databaseStatement.bindString(17, "");
        }
        if (movieDBInfo.getActor() != null) {
            databaseStatement.bindString(18, movieDBInfo.getActor());
        } else {
            databaseStatement.bindString(18, "");
        }
        if (movieDBInfo.getIntroduce() != null) {
            databaseStatement.bindString(19, movieDBInfo.getIntroduce());
        } else {
            databaseStatement.bindString(19, "");
        }
        databaseStatement.bindLong(20, movieDBInfo.getLast_modified());
        if (movieDBInfo.getRating_num() != null) {
            databaseStatement.bindString(21, movieDBInfo.getRating_num());
        } else {
            databaseStatement.bindString(21, "");
        }
        databaseStatement.bindLong(22, movieDBInfo.getDate_published());
        // As on insert, these columns are set to SQL NULL when the object field is null, so an
        // update can clear a value that was stored earlier.
        databaseStatement.bindStringOrNull(23, movieDBInfo.getVideo_codec());
        databaseStatement.bindStringOrNull(24, movieDBInfo.getAudio_codec());
        databaseStatement.bindStringOrNull(25, movieDBInfo.getAudio_channels());
        databaseStatement.bindStringOrNull(26, movieDBInfo.getGuess_name());
        databaseStatement.bindNumberOrNull(27, movieDBInfo.getGuess_season());
        databaseStatement.bindStringOrNull(28, movieDBInfo.getDouban_id());
        databaseStatement.bindStringOrNull(29, movieDBInfo.getImdb_id());
        databaseStatement.bindLong(30, movieDBInfo.getTmdb_id());
        if (movieDBInfo.getAir_date() != null) {
            databaseStatement.bindString(31, movieDBInfo.getAir_date());
        } else {
            databaseStatement.bindString(31, "");
        }
        databaseStatement.bindLong(32, movieDBInfo.getSeasons_number());
        databaseStatement.bindLong(33, movieDBInfo.getBelongs_to_collection_id());
        if (movieDBInfo.getBelongs_to_collection_name() != null) {
            databaseStatement.bindString(34, movieDBInfo.getBelongs_to_collection_name());
        } else {
            databaseStatement.bindString(34, "");
        }
        if (movieDBInfo.getBelongs_to_collection_poster() != null) {
            databaseStatement.bindString(35, movieDBInfo.getBelongs_to_collection_poster());
        } else {
            databaseStatement.bindString(35, "");
        }
        if (movieDBInfo.getBelongs_to_collection_bg() != null) {
            databaseStatement.bindString(36, movieDBInfo.getBelongs_to_collection_bg());
        } else {
            databaseStatement.bindString(36, "");
        }
        if (movieDBInfo.getUuid() != null) {
            databaseStatement.bindString(37, movieDBInfo.getUuid());
        } else {
            databaseStatement.bindString(37, "");
        }
        databaseStatement.bindLong(38, movieDBInfo.getUnMount());
        if (movieDBInfo.getPinyinName() != null) {
            databaseStatement.bindString(39, movieDBInfo.getPinyinName());
        } else {
            databaseStatement.bindString(39, "");
        }
        // This value fills the WHERE parameter; if no row has this autoid, the UPDATE matches
        // nothing and changes no data.
        databaseStatement.bindLong(40, movieDBInfo.getAutoid());
    }

    /**
     * The delete query has a single placeholder, the key in its WHERE clause, so only autoid needs
     * binding.
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, MovieDBInfo movieDBInfo) {
        databaseStatement.bindLong(1, movieDBInfo.getAutoid());
    }

    /**
     * Reads each column by name rather than by position, so the column order in the cursor does
     * not matter. Integer columns read without a default come back as 0 when missing or NULL, and
     * text columns given "" mirror the insert side, where nulls are stored as "".
     */
    public final void loadFromCursor(FlowCursor flowCursor, MovieDBInfo movieDBInfo) {
        movieDBInfo.setAutoid(flowCursor.getIntOrDefault("autoid"));
        movieDBInfo.setFile_path(flowCursor.getStringOrDefault("file_path", ""));
        movieDBInfo.setRoot_path(flowCursor.getStringOrDefault("root_path", ""));
        movieDBInfo.setFile_name(flowCursor.getStringOrDefault("file_name", ""));
        movieDBInfo.setName(flowCursor.getStringOrDefault("name", ""));
        movieDBInfo.setFormat_type(flowCursor.getStringOrDefault("format_type", ""));
        // getColumnIndex gives -1 when the cursor does not contain the column, for example when a
        // query selects only some columns. That case and a NULL value both leave the flag false.
        int columnIndex = flowCursor.getColumnIndex("is_keep");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            movieDBInfo.set_keep(false);
        } else {
            movieDBInfo.set_keep(flowCursor.getBoolean(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("is_collection");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            movieDBInfo.set_collection(false);
        } else {
            movieDBInfo.set_collection(flowCursor.getBoolean(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("is_unknown");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            movieDBInfo.set_unknown(false);
        } else {
            movieDBInfo.set_unknown(flowCursor.getBoolean(columnIndex));
        }
        movieDBInfo.setType(flowCursor.getIntOrDefault("type"));
        movieDBInfo.setCover_url(flowCursor.getStringOrDefault("cover_url", ""));
        movieDBInfo.setBg_url(flowCursor.getStringOrDefault("bg_url", ""));
        movieDBInfo.setGenre(flowCursor.getStringOrDefault("genre", ""));
        movieDBInfo.setYear(flowCursor.getStringOrDefault("year", ""));
        movieDBInfo.setDirector(flowCursor.getStringOrDefault("director", ""));
        movieDBInfo.setCountries(flowCursor.getStringOrDefault("countries", ""));
        movieDBInfo.setTime(flowCursor.getStringOrDefault("time", ""));
        movieDBInfo.setActor(flowCursor.getStringOrDefault("actor", ""));
        movieDBInfo.setIntroduce(flowCursor.getStringOrDefault("introduce", ""));
        movieDBInfo.setLast_modified(flowCursor.getLongOrDefault("last_modified"));
        movieDBInfo.setRating_num(flowCursor.getStringOrDefault("rating_num", ""));
        movieDBInfo.setDate_published(flowCursor.getLongOrDefault("date_published"));
        // These text columns are read without a default, so a NULL or missing column sets the
        // field to null, matching how they were bound with bindStringOrNull.
        movieDBInfo.setVideo_codec(flowCursor.getStringOrDefault("video_codec"));
        movieDBInfo.setAudio_codec(flowCursor.getStringOrDefault("audio_codec"));
        movieDBInfo.setAudio_channels(flowCursor.getStringOrDefault("audio_channels"));
        movieDBInfo.setGuess_name(flowCursor.getStringOrDefault("guess_name"));
        // The explicit null default keeps guess_season an empty Integer rather than 0 when the
        // column is NULL or absent.
        movieDBInfo.setGuess_season(flowCursor.getIntOrDefault("guess_season", null));
        movieDBInfo.setDouban_id(flowCursor.getStringOrDefault("douban_id"));
        movieDBInfo.setImdb_id(flowCursor.getStringOrDefault("imdb_id"));
        // tmdb_id is read without a default, so a missing value loads as 0.
        movieDBInfo.setTmdb_id(flowCursor.getIntOrDefault("tmdb_id"));
        movieDBInfo.setAir_date(flowCursor.getStringOrDefault("air_date", ""));
        movieDBInfo.setSeasons_number(flowCursor.getIntOrDefault("seasons_number"));
        movieDBInfo.setBelongs_to_collection_id(flowCursor.getIntOrDefault("belongs_to_collection_id"));
        movieDBInfo.setBelongs_to_collection_name(flowCursor.getStringOrDefault("belongs_to_collection_name", ""));
        movieDBInfo.setBelongs_to_collection_poster(flowCursor.getStringOrDefault("belongs_to_collection_poster", ""));
        movieDBInfo.setBelongs_to_collection_bg(flowCursor.getStringOrDefault("belongs_to_collection_bg", ""));
        movieDBInfo.setUuid(flowCursor.getStringOrDefault("uuid", ""));
        movieDBInfo.setUnMount(flowCursor.getIntOrDefault("unMount"));
        movieDBInfo.setPinyinName(flowCursor.getStringOrDefault("pinyinName", ""));
    }

    /**
     * A key of 0 or below means the object was never given a row id, so no query is run. Otherwise
     * it runs a count query restricted by the primary clause, and hasData reports whether a row
     * with this autoid was found.
     */
    public final boolean exists(MovieDBInfo movieDBInfo, DatabaseWrapper databaseWrapper) {
        if (movieDBInfo.getAutoid() > 0) {
            if (SQLite.selectCountOf().from(MovieDBInfo.class).where(getPrimaryConditionClause(movieDBInfo)).hasData(databaseWrapper)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key is a single column, so the clause is a single autoid = value condition; exists uses
     * it to select the object's row.
     */
    public final OperatorGroup getPrimaryConditionClause(MovieDBInfo movieDBInfo) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(autoid.eq(movieDBInfo.getAutoid()));
        return clause;
    }

    /**
     * IF NOT EXISTS lets this run against a database that already has the table without error. The
     * eight NOT NULL ON CONFLICT FAIL columns make an insert or update with a NULL there fail,
     * which is why the binders swap nulls for "". AUTOINCREMENT makes SQLite never reuse the id of
     * a deleted row. name is declared nullable, though the binders never store null in it.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `MovieDBInfo`(`autoid` INTEGER PRIMARY KEY AUTOINCREMENT, `file_path` TEXT NOT NULL ON CONFLICT FAIL, `root_path` TEXT NOT NULL ON CONFLICT FAIL, `file_name` TEXT NOT NULL ON CONFLICT FAIL, `name` TEXT, `format_type` TEXT NOT NULL ON CONFLICT FAIL, `is_keep` INTEGER NOT NULL ON CONFLICT FAIL, `is_collection` INTEGER NOT NULL ON CONFLICT FAIL, `is_unknown` INTEGER NOT NULL ON CONFLICT FAIL, `type` INTEGER NOT NULL ON CONFLICT FAIL, `cover_url` TEXT, `bg_url` TEXT, `genre` TEXT, `year` TEXT, `director` TEXT, `countries` TEXT, `time` TEXT, `actor` TEXT, `introduce` TEXT, `last_modified` INTEGER, `rating_num` TEXT, `date_published` INTEGER, `video_codec` TEXT, `audio_codec` TEXT, `audio_channels` TEXT, `guess_name` TEXT, `guess_season` INTEGER, `douban_id` TEXT, `imdb_id` TEXT, `tmdb_id` INTEGER, `air_date` TEXT, `seasons_number` INTEGER, `belongs_to_collection_id` INTEGER, `belongs_to_collection_name` TEXT, `belongs_to_collection_poster` TEXT, `belongs_to_collection_bg` TEXT, `uuid` TEXT, `unMount` INTEGER, `pinyinName` TEXT)";
    }

    /**
     * Has 38 placeholders and omits autoid, so SQLite assigns the next key; its parameters are
     * filled by bindToInsertStatement with start = 0.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `MovieDBInfo`(`file_path`,`root_path`,`file_name`,`name`,`format_type`,`is_keep`,`is_collection`,`is_unknown`,`type`,`cover_url`,`bg_url`,`genre`,`year`,`director`,`countries`,`time`,`actor`,`introduce`,`last_modified`,`rating_num`,`date_published`,`video_codec`,`audio_codec`,`audio_channels`,`guess_name`,`guess_season`,`douban_id`,`imdb_id`,`tmdb_id`,`air_date`,`seasons_number`,`belongs_to_collection_id`,`belongs_to_collection_name`,`belongs_to_collection_poster`,`belongs_to_collection_bg`,`uuid`,`unMount`,`pinyinName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Has 39 placeholders with autoid first, matching bindToStatement. An explicit autoid that
     * already exists in the table breaks the primary key, and the insert fails with a constraint
     * error.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `MovieDBInfo`(`autoid`,`file_path`,`root_path`,`file_name`,`name`,`format_type`,`is_keep`,`is_collection`,`is_unknown`,`type`,`cover_url`,`bg_url`,`genre`,`year`,`director`,`countries`,`time`,`actor`,`introduce`,`last_modified`,`rating_num`,`date_published`,`video_codec`,`audio_codec`,`audio_channels`,`guess_name`,`guess_season`,`douban_id`,`imdb_id`,`tmdb_id`,`air_date`,`seasons_number`,`belongs_to_collection_id`,`belongs_to_collection_name`,`belongs_to_collection_poster`,`belongs_to_collection_bg`,`uuid`,`unMount`,`pinyinName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Rewrites all 39 columns on every call, so each field of the object, changed or not, is
     * written back to the row.
     */
    public final String getUpdateStatementQuery() {
        return "UPDATE `MovieDBInfo` SET `autoid`=?,`file_path`=?,`root_path`=?,`file_name`=?,`name`=?,`format_type`=?,`is_keep`=?,`is_collection`=?,`is_unknown`=?,`type`=?,`cover_url`=?,`bg_url`=?,`genre`=?,`year`=?,`director`=?,`countries`=?,`time`=?,`actor`=?,`introduce`=?,`last_modified`=?,`rating_num`=?,`date_published`=?,`video_codec`=?,`audio_codec`=?,`audio_channels`=?,`guess_name`=?,`guess_season`=?,`douban_id`=?,`imdb_id`=?,`tmdb_id`=?,`air_date`=?,`seasons_number`=?,`belongs_to_collection_id`=?,`belongs_to_collection_name`=?,`belongs_to_collection_poster`=?,`belongs_to_collection_bg`=?,`uuid`=?,`unMount`=?,`pinyinName`=? WHERE `autoid`=?";
    }

    /**
     * Removes at most one row, since autoid is the primary key; a key with no row deletes nothing.
     */
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MovieDBInfo` WHERE `autoid`=?";
    }
}
