/*
 * Checks that the main screen's address search writes its recent searches and favourites to files
 * when the activity pauses. pick searches four places in turn, each tap sending the map to that
 * place. The list is then reopened, the Sarona entry is found by its reference and marked
 * favourite, and the controller is paused. The two files are read back with Java serialization:
 * recent holds Azrieli then Habima, newest first, and favourites holds Sarona.
 */
package com.talviren.client.mvp.main.search;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.activity.map.MainActivityTest;
import com.talviren.client.model.AutocompleteResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.stream.Collectors;

/** Recent searches (newest three) and favourites are kept in their files when the screen pauses. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchFilesTest {

    @Test
    public void newestThreeSearchesAndFavouritesAreSaved() throws Exception {
        MainActivity activity = MainActivityTest.openMainScreen("0503000001");
        for (String place : new String[]{"Carmel", "Sarona", "Habima", "Azrieli"}) {
            pick(activity, place);
        }
        activity.getSearchToggle().performClick();
        ListView list = activity.getAddressList();
        // Scans positions until an item's reference matches, passing over null items.
        int sarona = 0;
        while (list.getAdapter().getItem(sarona) == null || !"pl-sarona".equals(((AutocompleteResult) list.getAdapter().getItem(sarona)).getReference())) {
            sarona++;
        }
        // The row view is built straight from the adapter, so the favourite toggle is clicked
        // without the list laying out.
        list.getAdapter().getView(sarona, null, list).findViewById(R.id.placeFavoriteToggle).performClick();
        // Pausing is what writes the files, so their existence is awaited only after it.
        MainActivityTest.controller.pause();

        File recent = new File(activity.getFilesDir(), "last_searches_list");
        File favourites = new File(activity.getFilesDir(), "address_list");
        AppHarness.waitUntil(() -> recent.exists() && favourites.exists());
        assertEquals(List.of("pl-azrieli", "pl-habima"), references(recent));
        assertEquals(List.of("pl-sarona"), references(favourites));
    }

    /** Types the name in the search box and taps the first place found; the map then searches there. */
    private static void pick(MainActivity activity, String name) {
        activity.getSearchToggle().performClick();
        activity.getSearchBox().setText(name);
        ListView list = activity.getAddressList();
        // Item 1 is taken as the first place found; the wait also needs its description to contain
        // the typed name, so results left from the previous search are not tapped.
        AppHarness.waitUntil(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(1) != null
                && ((AutocompleteResult) list.getAdapter().getItem(1)).getDescription().contains(name));
        // Tapping item 1 ends the search, which hides the search box; the next wait relies on
        // that.
        list.performItemClick(null, 1, 1);
        AppHarness.waitUntil(() -> !activity.getSearchBox().isShown());
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static List<String> references(File file) throws Exception {
        // Each file holds one serialized List of AutocompleteResult, read in a single readObject
        // call.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return ((List<AutocompleteResult>) in.readObject()).stream().map(AutocompleteResult::getReference).collect(Collectors.toList());
        }
    }
}
