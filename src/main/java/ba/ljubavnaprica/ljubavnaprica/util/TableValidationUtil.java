/*
 * Decides whether guests may be placed at a table number, showing a long toast that explains each
 * refusal. Numbers 0 to 24 pass except 7; 7, 25 and 26 each get their own message, and any other
 * number gets the generic not-found one.
 */
package ba.ljubavnaprica.ljubavnaprica.util;

import android.content.Context;
import android.widget.Toast;

public class TableValidationUtil {

    private static boolean isValidTable(Integer tableNumber) {
        // 7 is absent from this list, so it reaches the always-occupied check below.
        Integer[] validTables = {0,1,2,3,4,5,6,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24};
        for (Integer tID : validTables) {
            if (tID.equals(tableNumber))
                return true;
        }

        return false;
    }

    private static boolean isDisabledTable(Integer tableNumber) {
        return tableNumber == 7;
    }
    private static boolean isMusicTable(Integer tableNumber) {
        return tableNumber == 25;
    }
    private static boolean isWeddingTable(Integer tableNumber) {
        return tableNumber == 26;
    }

    /**
     * Example: 25 is not in the list and not 7, so the music-table toast shows and false is
     * returned; 12 returns true with no toast.
     */
    public static boolean checkTableNumber(Context context, Integer tableNumber) {
        if (isValidTable(tableNumber)) {return true;}

        if (isDisabledTable(tableNumber))
            Toast.makeText(context, "Sto koji ste unijeli je uvijek zauzet tako da ne mozete dodavati goste na isti.", Toast.LENGTH_LONG).show();
        else if (isMusicTable(tableNumber))
            Toast.makeText(context, "Sto koji ste unijeli je sto za muziku i fotografa, te goste dodajete kroz 'Stolove' ekran (raspored stolova).", Toast.LENGTH_LONG).show();
        else if (isWeddingTable(tableNumber))
            Toast.makeText(context, "Sto koji ste unijeli je sto za mladence, te goste dodajete kroz 'Stolove' ekran (raspored stolova).", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(context, "Sto koji ste unijeli ne postoji.", Toast.LENGTH_LONG).show();

        return false;
    }
}
