/*
 * Table storage on the shared database, passing reads to the table DAO and writing each change by
 * updating the passed table object in place and then saving it.
 */
package ba.ljubavnaprica.ljubavnaprica.data.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.LjubavnaPricaDatabase;
import ba.ljubavnaprica.ljubavnaprica.data.models.Table;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.ITableRepository;

import java.util.List;

public class TableRepository implements ITableRepository {
    private final LjubavnaPricaDatabase mDb;

    public TableRepository(Context context){
        this.mDb = LjubavnaPricaDatabase.getInstance(context);
    }

    @Override
    public LiveData<List<Table>> getAllTables(){
        return mDb.tableDao().getAllTables();
    }

    @Override
    public Table getTableById(long id){
        // Callers never get null from this method, so a missing id cannot be detected by a null
        // check; the fallback Table is never inserted.
        var table = mDb.tableDao().getTableById(id);
        if(table != null) return table;
        // unknown id: hand back an empty table instead of null
        return new Table();
    }

    @Override
    public LiveData<Long> getTotalSeatsTaken(){
        return mDb.tableDao().getTotalSeatsTaken();
    }

    @Override
    public void setIsAdditional(Table table, boolean value){
        // The table object is changed before the update, so the caller's reference already holds
        // the new flag.
        table.setIsAdditional(value);
        mDb.tableDao().update(table);
    }

    @Override
    public void setSeatsNumber(Table table, int value){
        table.setSeatsTaken(value);
        mDb.tableDao().update(table);
    }

    @Override
    public void setSeatsTaken(Table table, int value){
        table.setSeatsTaken(value);
        mDb.tableDao().update(table);
    }

    @Override
    public void addTable(Table table){
        mDb.tableDao().insert(table);
    }
}
