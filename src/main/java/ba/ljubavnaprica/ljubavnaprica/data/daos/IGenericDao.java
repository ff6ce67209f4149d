package ba.ljubavnaprica.ljubavnaprica.data.daos;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

/**
 * Writes shared by every DAO. insert returns the new row id, which callers use as the parent key
 * of child rows.
 */
public interface IGenericDao<T> {
    @Insert
    long insert(T entry);

    @Insert
    long[] insertMany(T... entry);

    @Delete
    void delete(T... entry);

    @Update
    void update(T... entry);
}
