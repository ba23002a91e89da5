/*
 * Builds a dialog whose content is a MaterialCalendarView inflated from a layout, and hands any
 * stored DateChangedListener to that calendar. The listener is read only inside w2, so it must be
 * set before w2 runs; setting it later never reaches a calendar that already exists.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import b.b.g0;
import b.c.b.c_2;
import b.c.b.g_2;

import com.app.rjeye.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.calendar.listener.DateChangedListener;

public class CalendarDialogFragment extends g_2
{
    private DateChangedListener dateListener;

    @Override
    public @g0
    Dialog w2(Bundle savedInstanceState)
    {
        View view = m().getLayoutInflater().inflate(R.layout.aa_layout_0604_dialog_basic, null);
        MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.id_0604_calendarView);

        if (dateListener != null)
        {
            calendarView.setOnDateChangedListener(dateListener);
        }

        return new c_2.a_2(m()).M(view).a();
    }

    public DateChangedListener getDateListener()
    {
        return dateListener;
    }

    public void setDateListener(DateChangedListener dateListener)
    {
        this.dateListener = dateListener;
    }
}
