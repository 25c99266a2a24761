/*
 * Links one text field of a range date picker to a RangeDateSelector. Both overrides write the
 * selector's field e, one clearing it to null and the other setting it to the given Long. Each
 * then calls the static RangeDateSelector.a with the start and end layouts and the selection
 * relay. The constructor hands the format, layout and constraints to the superclass and keeps the
 * selector, both layouts and the relay.
 */
package haas;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class RangeDateInputWatcher extends com.google.android.material.datepicker.a {

    public final TextInputLayout endLayout;
    public final TextInputLayout startLayout;

    public final DateInputController.SelectionRelay callback;
    public final RangeDateSelector selector;

    public RangeDateInputWatcher(
            final RangeDateSelector rangeDateSelector,
            final String stringInputFormat,
            final SimpleDateFormat simpleDateFormat,
            final TextInputLayout textInputLayout,
            final CalendarConstraints calendarConstraints,
            final TextInputLayout startLayout,
            final TextInputLayout endLayout,
            final DateInputController.SelectionRelay selectionRelay) {
        super(stringInputFormat, simpleDateFormat, textInputLayout, calendarConstraints);
        this.selector = rangeDateSelector;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.callback = selectionRelay;
    }

    @Override
    public final void a() {
        final RangeDateSelector rangeDateSelector = this.selector;
        // e is updated before RangeDateSelector.a runs, so that call already sees the cleared
        // value.
        rangeDateSelector.e = null;
        final TextInputLayout endLayout = this.endLayout;
        final SelectionListener callback = this.callback;
        RangeDateSelector.a(rangeDateSelector, this.startLayout, endLayout, callback);
    }

    @Override
    public final void b(final Long previousEndDate) {
        final RangeDateSelector rangeDateSelector = this.selector;
        // This is the same sequence as the other override, but e takes the passed value, which may
        // itself be null because it is a boxed Long.
        rangeDateSelector.e = previousEndDate;
        final TextInputLayout endLayout = this.endLayout;
        final SelectionListener callback = this.callback;
        RangeDateSelector.a(rangeDateSelector, this.startLayout, endLayout, callback);
    }
}
