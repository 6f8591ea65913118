/*
 * Robolectric tests for the personal, invoice, credit card and combined vehicle-and-card details
 * screens, plus the profile picture picker. The screens are reached through DrawerSteps or opened
 * directly with an intent. Small helpers walk the view tree by type, so the tests fill forms by
 * field position rather than by id. After each save, a test waits with AppHarness.waitUntil until
 * the activity is finishing and the user JSON in Prefs holds the new values. Each test signs in
 * with a different phone number.
 */
package com.talviren.client.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.talviren.client.AppHarness;
import com.talviren.client.activity.settings.SettingsActivity;
import com.talviren.client.activity.settings.DrawerSteps;
import com.talviren.client.R;
import com.talviren.client.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Points the intent at the given class and runs setup(), which creates, starts and resumes the
     * screen, so callers only supply extras and get back a shown activity.
     */
    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent.setClass(AppHarness.app(), screen)).setup().get();
    }

    /**
     * Passes the phone on to DrawerSteps, which reaches the settings screen through the drawer's
     * settings item; the personal and invoice screens are then opened from rows on it.
     */
    static SettingsActivity settings(String phone) {
        return DrawerSteps.fromDrawer(phone, R.id.settingsItem, SettingsActivity.class);
    }

    /**
     * Depth-first walk that adds each parent before its children, and children in index order, so
     * list positions follow the layout's declaration order; both type and pickSecondYear depend on
     * that order. The same found list is filled and returned, so callers pass a fresh one.
     */
    static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** Types the values into the form's text fields in order; null leaves a field as it is. */
    static List<EditText> type(Activity activity, String... values) {
        // Fields are paired with values by their position in the tree. Adding or reordering an
        // EditText in a layout would shift every value into the wrong field.
        List<EditText> fields = views(activity.findViewById(android.R.id.content), EditText.class, new ArrayList<>());
        // A null value skips its field, so a later call can change one field and keep earlier
        // text: type(invoice, null, "") clears only the second field. Calling with no values just
        // returns the fields.
        for (int i = 0; i < values.length; i++) if (values[i] != null) fields.get(i).setText(values[i]);
        return fields;
    }

    static void pickSecondYear(Activity activity) {
        List<Spinner> spinners = views(activity.findViewById(android.R.id.content), Spinner.class, new ArrayList<>());
        // The card test reads position 5 of the first spinner back as expMonth "06"; the second
        // spinner's position 2 chooses the year.
        spinners.get(0).setSelection(5);
        spinners.get(1).setSelection(2);
        // Spinner selection events are posted, so the main looper is idled to deliver them before
        // save is pressed.
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // performClick runs the listener at once; idling then runs what it posted, such as toasts
        // or field errors, before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void personalDetailsSaveNameAndEmail() {
        PersonalDetailsActivity details = DrawerSteps.fromRow(settings("0547000020"), R.id.personal_details_new, PersonalDetailsActivity.class);
        type(details, "Dan", "dana@example.com");
        click(details, R.id.personal_details_save_button);
        // A three-letter name is refused with a toast, and the screen stays open.
        assertEquals(details.getString(R.string.personal_details_name_too_short), ShadowToast.getTextOfLatestToast());

        // Only the name is retyped; the e-mail typed by the first call stays in its field and is
        // saved with it.
        type(details, "Dana Levi");
        click(details, R.id.personal_details_save_button);
        Prefs prefs = new Prefs(AppHarness.app());
        // Both conditions must hold together, since the screen can finish before the stored user
        // JSON carries the new name.
        AppHarness.waitUntil(() -> details.isFinishing() && prefs.getUser().contains("\"name\":\"Dana Levi\""));
        assertTrue(prefs.getUser().contains("\"email\":\"dana@example.com\""));
        assertEquals(details.getString(R.string.details_were_saved_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profilePictureFromTheGallery() throws Exception {
        PersonalDetailsActivity details = DrawerSteps.fromRow(settings("0547000024"), R.id.personal_details_new, PersonalDetailsActivity.class);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        click(details, R.id.profile_picture);
        // The tap must start a picker for a result; its intent is reused below to route the answer
        // back to this screen.
        ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        // A real 400 by 300 PNG is written to the cache directory, so the screen has a decodable
        // file behind the returned URI.
        File picked = new File(details.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file URI to the screen's onActivityResult, as a gallery app
        // would.
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();
        // The screen is expected to copy the picture into files/profile_pic and then show it as a
        // BitmapDrawable.
        assertTrue(new File(details.getFilesDir(), "profile_pic").exists());
        assertTrue(((ImageView) details.findViewById(R.id.profile_picture)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void invoiceDetailsFormRulesThenSave() {
        InvoiceDetailsActivity invoice = DrawerSteps.fromRow(settings("0547000021"), R.id.receipt_layout, InvoiceDetailsActivity.class);
        // With no values, this only collects the fields, so the first save runs with every field
        // empty.
        List<EditText> fields = type(invoice);
        click(invoice, R.id.invoice_details_save_button);
        // The name error is the empty-field format filled with the name label.
        assertEquals(invoice.getString(R.string.empty_field_format, invoice.getString(R.string.invoice_details_name_label)),
                String.valueOf(fields.get(0).getError()));

        // The name is now valid, but the invoice number has five digits, the e-mail has no domain
        // and the zip has four digits; of these, the invoice number is the one flagged here.
        type(invoice, "Dana Levi", "12345", "dana@", "Herzl 1", "Tel Aviv", "6100");
        click(invoice, R.id.invoice_details_save_button);
        assertNull(fields.get(0).getError());
        assertEquals(invoice.getString(R.string.type_in_invoice_number), String.valueOf(fields.get(1).getError()));
        // the invoice number is optional: empty passes, then the e-mail and the zip length stop the form
        type(invoice, null, "");
        click(invoice, R.id.invoice_details_save_button);
        assertEquals(invoice.getString(R.string.type_in_invoice_email), String.valueOf(fields.get(2).getError()));
        type(invoice, null, null, "dana@example.com");
        click(invoice, R.id.invoice_details_save_button);
        // With the e-mail corrected, the four-digit zip is what still stops the form, and the
        // screen does not finish.
        assertEquals(invoice.getString(R.string.type_in_invoice_zip), String.valueOf(fields.get(5).getError()));
        assertFalse(invoice.isFinishing());

        // A five-digit zip lets the form through. The stored JSON then also keeps the e-mail and
        // the city typed by earlier calls.
        type(invoice, null, null, null, null, null, "61000");
        click(invoice, R.id.invoice_details_save_button);
        Prefs prefs = new Prefs(AppHarness.app());
        AppHarness.waitUntil(() -> invoice.isFinishing() && prefs.getUser().contains("\"invoiceZip\":\"61000\""));
        assertTrue(prefs.getUser().contains("\"invoiceEmail\":\"dana@example.com\""));
        assertTrue(prefs.getUser().contains("\"invoiceCity\":\"Tel Aviv\""));
    }

    @Test
    public void creditCardIsSavedAndResultOk() {
        CreditCardDetailsActivity card = DrawerSteps.fromDrawer("0547000022", R.id.cardItem, CreditCardDetailsActivity.class);
        type(card, "4580000011112222", "123", "Dana Levi", "dana@example.com");
        pickSecondYear(card);
        click(card, R.id.credit_card_save_button);
        Prefs prefs = new Prefs(AppHarness.app());
        AppHarness.waitUntil(() -> card.isFinishing() && prefs.getUser().contains("\"creditCard\""));
        // The screen's result code is read from its shadow after it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        // Only the last four digits of the typed number are kept: 4580000011112222 is stored as
        // "2222".
        assertTrue(prefs.getUser().contains("\"number\":\"2222\""));
        assertTrue(prefs.getUser().contains("\"expMonth\":\"06\""));
        assertTrue(prefs.getUser().contains("\"type\":2"));
    }

    @Test
    public void vehicleAndCardTogetherFromTheOrderFlow() {
        AppHarness.signIn("0547000023");
        // the intent MainActivity sends when an order needs a vehicle and a card
        UpdateUserDetailsActivity details = open(new Intent().putExtra(UpdateUserDetailsActivity.MESSAGE_EXTRA, "add both"), UpdateUserDetailsActivity.class);
        // The message extra is expected to appear as a toast as soon as the screen opens.
        assertEquals("add both", ShadowToast.getTextOfLatestToast());
        type(details, "Mazda", "1234567", "5326100011112222", "123", "Dana Levi", "dana@example.com");
        // Picks the second radio button; the stored vehicle size "B" is checked against it.
        views(details.findViewById(android.R.id.content), RadioButton.class, new ArrayList<>()).get(1).performClick();
        pickSecondYear(details);
        click(details, R.id.update_user_details_button);
        Prefs prefs = new Prefs(AppHarness.app());
        // Both the plate and the card must be in the stored user before finishing counts as done.
        AppHarness.waitUntil(() -> details.isFinishing() && prefs.getUser().contains("\"plate\":\"1234567\"") && prefs.getUser().contains("\"creditCard\""));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(prefs.getUser().contains("\"size\":\"B\""));
        // the stored plate of the stand-in's placeholder vehicle is gone, so the new vehicle becomes the preferred one
        AppHarness.waitUntil(() -> "1234567".equals(prefs.getSelectedVehiclePlate()));
    }
}
