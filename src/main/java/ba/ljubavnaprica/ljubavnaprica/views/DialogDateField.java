/*
 * Shows a labelled input that cannot be typed into, whose date is chosen through a
 * DatePickerDialog and kept in a single Calendar. init inflates the shared field layout, reads the
 * label attribute and wires both a click and gaining focus to open the dialog. The dialog starts
 * on the Calendar's current year, month and day, and the picked values go back into that Calendar
 * and are shown as day.month.year text. getTime reads the same Calendar, while setTime replaces it
 * and refreshes the text the same way.
 */
package ba.ljubavnaprica.ljubavnaprica.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ba.ljubavnaprica.ljubavnaprica.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DialogDateField extends FrameLayout {
    /**
     * Starts at the moment of construction, so getTime returns the current time until a date is
     * picked or set.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private TextView mTxtLabel;
    private EditText mEtInput;

    public DialogDateField(@NonNull Context context) {
        super(context);
        init();
    }

    public DialogDateField(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DialogDateField(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.view_dialog_field, this);

        this.mTxtLabel = findViewById(R.id.txtLabel);
        this.mEtInput = findViewById(R.id.etInput);

        // Uses the DialogTextField attribute set for its label.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DialogTextField, 0, 0);

        try {
            String label = typedArray.getString(R.styleable.DialogTextField_label);
            this.mTxtLabel.setText(label);
        } finally {
            typedArray.recycle();
        }

        // The field is not editable by keyboard; the date is chosen from a dialog
        this.mEtInput.setClickable(true);
        // With no key listener, typing cannot change the text, but the field still shows it.
        this.mEtInput.setKeyListener(null);
        this.mEtInput.setOnClickListener(v -> openDatePicker());
        // Gaining focus also opens the picker, so reaching the field by focus alone shows the
        // dialog too.
        this.mEtInput.setOnFocusChangeListener((v, focus) -> {
            if (focus) {
                openDatePicker();
            }
        });
    }

    /**
     * month is zero-based for both DatePicker and Calendar, so it is stored unchanged (month 0 is
     * shown as "01"); hour, minute and second keep their earlier values.
     */
    private void onDatePicked(DatePicker v, int year, int month, int day) {
        this.mCalendar.set(Calendar.YEAR, year);
        this.mCalendar.set(Calendar.MONTH, month);
        this.mCalendar.set(Calendar.DAY_OF_MONTH, day);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String formated = simpleDateFormat.format(this.mCalendar.getTime());

        this.mEtInput.setText(formated);
    }

    private void openDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (v, year, month, day) -> {
            onDatePicked(v, year, month, day);
        }, this.mCalendar.get(Calendar.YEAR), this.mCalendar.get(Calendar.MONTH), this.mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void init() {
        init(null);
    }

    /**
     * The returned Date carries whatever time of day the Calendar holds, not only the picked day.
     */
    public Date getTime() {
        return this.mCalendar.getTime();
    }

    /**
     * timestamp is in milliseconds since the epoch, as the Date constructor expects.
     */
    public void setTime(long timestamp) {
        this.mCalendar.setTime(new Date(timestamp));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String formated = simpleDateFormat.format(this.mCalendar.getTime());

        this.mEtInput.setText(formated);
    }
}
