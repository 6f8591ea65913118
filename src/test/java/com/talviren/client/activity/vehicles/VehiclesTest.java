/*
 * Drives the vehicles screens end to end: an empty list, adding two vehicles, the list's rows with
 * formatted plates and the preferred marker, switching the preferred vehicle by tapping, editing a
 * name and deleting. save fills the form by the order of its EditText views, which collect gathers
 * depth-first. next idles the main looper before reading the next started activity, so starts
 * posted by clicks are seen. rows forces a measure and layout of the RecyclerView so its children
 * exist. The selected plate in Prefs is the shared state most assertions read.
 */
package com.talviren.client.activity.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.AppHarness;
import com.talviren.client.activity.settings.DrawerSteps;
import com.talviren.client.R;
import com.talviren.client.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    /**
     * Returns null when no activity was started, which the first save relies on to show the form
     * was refused.
     */
    private static Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(AppHarness.app()).getNextStartedActivity();
    }

    /** Fills the add/edit screen, presses its button and returns the screen. */
    private static EditVehicleActivity save(Intent intent, String name, String plate, int sizeButton, boolean preferred) {
        // Each call builds a new screen from the given intent, so the same add intent serves for
        // several vehicles.
        EditVehicleActivity edit = Robolectric.buildActivity(EditVehicleActivity.class, intent).setup().get();
        ViewGroup form = edit.findViewById(R.id.vehicles_form_container);
        List<EditText> fields = new ArrayList<>();
        // Depth-first order puts the name field first and the plate field second; a layout that
        // reorders them would break both indexes.
        collect(form, EditText.class, fields);
        fields.get(0).setText(name);
        fields.get(1).setText(plate);
        // Zero means no size button is pressed, so the size stays unchosen.
        if (sizeButton != 0) edit.findViewById(sizeButton).performClick();
        ((CheckBox) edit.findViewById(R.id.activeCheckBox)).setChecked(preferred);
        edit.findViewById(R.id.addVehicleButton).performClick();
        return edit;
    }

    /**
     * Adds the root before its children, so found lists views in depth-first order.
     */
    private static <T extends View> void collect(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), type, found);
    }

    /** The list's rows (header excluded) after a layout pass. */
    private static List<View> rows(VehicleActivity list) {
        RecyclerView recycler = list.findViewById(R.id.vehicles_recycler_view);
        // Exact 1080 by 4000 pixel specs leave room for the few rows here; without this pass the
        // list has no children to inspect.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        // Only children holding a plate view count as rows, which drops the header.
        for (int i = 0; i < recycler.getChildCount(); i++) if (recycler.getChildAt(i).findViewById(R.id.vehiclePlate) != null) rows.add(recycler.getChildAt(i));
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addListEditAndDeleteVehicles() {
        VehicleActivity empty = DrawerSteps.fromDrawer("0547000030", R.id.vehiclesItem, VehicleActivity.class);
        Prefs prefs = new Prefs(AppHarness.app());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.vehicle_empty_state).getVisibility());
        empty.findViewById(R.id.add_vehicle_button).performClick();
        Intent add = next();

        // no size chosen: nothing is sent
        save(add, "Mazda", "1234567", 0, false);
        // Without a size, pressing the button starts no activity.
        assertEquals(null, next());
        save(add, "Mazda", "1234567", R.id.smallCarButton, false);
        // A queued activity start shows this save went through.
        AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);
        // the placeholder's plate is gone, so the first real vehicle becomes the preferred one
        assertEquals("1234567", prefs.getSelectedVehiclePlate());
        save(add, "Ford Focus", "12345678", R.id.largeCarButton, true);
        // The second vehicle is saved as preferred, so the selected plate moves to it.
        AppHarness.waitUntil(() -> "12345678".equals(prefs.getSelectedVehiclePlate()));
        Intent listed = next();
        // The list is reopened from the intent the edit screen started, which carries the
        // add_vehicle flag.
        assertTrue(listed.getBooleanExtra("add_vehicle", false));

        VehicleActivity list = Robolectric.buildActivity(VehicleActivity.class, listed).setup().get();
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        // Plates are shown with dashes: the 7-digit 1234567 as 12-345-67 and the 8-digit 12345678
        // as 123-45-678.
        assertEquals("12-345-67", text(rows.get(0), R.id.vehiclePlate));
        assertEquals("123-45-678", text(rows.get(1), R.id.vehiclePlate));
        // Only the preferred row shows the marker text; the other row's text is empty.
        assertEquals("", text(rows.get(0), R.id.selectedText));
        assertEquals("רכב מועדף", text(rows.get(1), R.id.selectedText));

        // tapping a row makes its vehicle the preferred one
        rows.get(0).performClick();
        assertEquals("1234567", prefs.getSelectedVehiclePlate());
        rows = rows(list);
        assertEquals("רכב מועדף", text(rows.get(0), R.id.selectedText));
        // Tapping the second row makes the 8-digit vehicle preferred again before the edit.
        rows.get(1).performClick();
        rows = rows(list);

        rows.get(0).findViewById(R.id.editImageButton).performClick();
        // Size 0 presses no size button, yet this edit save still finishes, unlike the first add.
        EditVehicleActivity edit = save(next(), "Mazda 3", "1234567", 0, false);
        // Success is read from the user JSON kept in Prefs, which must then hold the new name.
        AppHarness.waitUntil(() -> edit.isFinishing() && prefs.getUser().contains("\"name\":\"Mazda 3\""));

        // deleting the preferred vehicle makes the one left preferred
        rows.get(1).findViewById(R.id.deleteVehicle).performClick();
        // Idling lets the confirmation dialog show before its positive button is pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil(() -> rows(list).size() == 1);
        assertEquals("1234567", prefs.getSelectedVehiclePlate());
        // With one vehicle left, its delete button is hidden.
        assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.deleteVehicle).getVisibility());
    }
}
