/*
 * Builds a dialog whose content is a MaterialCalendarView inflated from a layout, and hands any
 * stored OnDateSelectedListener to that calendar. The listener is read only inside onCreateDialog, so it must be
 * set before onCreateDialog runs; setting it later never reaches a calendar that already exists.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.app.rjeye.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

public class CalendarDialogFragment extends AppCompatDialogFragment
{
    private OnDateSelectedListener dateListener;

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState)
    {
        View view = getActivity().getLayoutInflater().inflate(R.layout.aa_layout_0604_dialog_basic, null);
        MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.id_0604_calendarView);

        if (dateListener != null)
        {
            calendarView.setOnDateChangedListener(dateListener);
        }

        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    public OnDateSelectedListener getDateListener()
    {
        return dateListener;
    }

    public void setDateListener(OnDateSelectedListener dateListener)
    {
        this.dateListener = dateListener;
    }
}
