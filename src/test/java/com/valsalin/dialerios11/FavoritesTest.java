/*
 * Checks the Favorites tab. Favorites stored in SharedPrefs are listed one per row, and a tap on a
 * row calls its number. The info button opens InfoFragment, whose back button reads "Favorites". A
 * left swipe reveals a delete button, and a long press does nothing. The picker adds a contact
 * only once. Each test fills the preferences before start() and then selects the Favorites tab.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.valsalin.dialerios11.config.StorageConfig;
import com.valsalin.dialerios11.contactedit.AddFavoriteFragment;
import com.valsalin.dialerios11.contactedit.FavoritesFragment;
import com.valsalin.dialerios11.contactedit.InfoFragment;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.SharedPrefs;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FavoritesTest extends AppTest {

    /**
     * Builds an unsaved entity with only a name and a number.
     */
    private static ContactEntity entry(String name, String number) {
        ContactEntity entity = new ContactEntity();
        entity.setName(name);
        entity.setPhoneNumber(number);
        return entity;
    }

    private void storeFavorites() {
        List<ContactEntity> favorites = new ArrayList<>();
        favorites.add(entry("Anna", "0901"));
        favorites.add(entry("Bob", "0911"));
        SharedPrefs.saveFavorites(app, favorites);
    }

    private ListView list() {
        return view(R.id.ltv_fragment_favorites__call);
    }

    @Test
    public void storedFavoritesAreListedAndATapCallsTheRow() {
        storeFavorites();
        // This entry has an empty name. Its title is expected to be "0", the first character of
        // its number 0922.
        SharedPrefs.addFavorite(app, entry("", "0922"));
        start();
        click(R.id.rdb_activity_home_caller__favorite);
        assertEquals(3, list().getCount());
        assertEquals("0", ((TextView) list().getChildAt(2).findViewById(R.id.txv_item_ltv_favorite__title)).getText().toString());
        assertEquals(View.GONE, view(R.id.txv_fragment_favorites__empty).getVisibility());
        tapRow(list(), 1);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // A tap on row 1 starts ACTION_CALL, and the scheme-specific part of the data is Bob's
        // number.
        assertEquals("0911", call.getData().getSchemeSpecificPart());

        click(list().getChildAt(0).findViewById(R.id.imv_item_ltv_favorite__info));
        assertTrue(shown() instanceof InfoFragment);
        assertEquals("Favorites", ((Button) view(R.id.btn_fragment_info__all_contact)).getText().toString());
        click(R.id.btn_fragment_info__all_contact);
        assertTrue(shown() instanceof FavoritesFragment);
    }

    @Test
    public void swipeShowsDeleteWhichRemovesTheFavorite() throws Exception {
        storeFavorites();
        Host.addContact(app, "Anna", "0901");
        // Only Anna has a contact photo. After she is deleted, the row left for Bob must show no
        // picture, so a reused row must not keep hers.
        writePhoto(new File(StorageConfig.storageRoot + "icontact_0901.png"), 40, 40);
        start();
        click(R.id.rdb_activity_home_caller__favorite);
        View row = list().getChildAt(0);
        View front = row.findViewById(R.id.rll_item_ltv_favorite__item_left);
        View delete = row.findViewById(R.id.btn_item_ltv_favorite__delete);
        // The swipe starts at half the list width. The front layer must slide left by the delete
        // button's width, within 1 pixel.
        swipeLeft(list(), 0, list().getWidth() / 2f);
        assertEquals(-delete.getWidth(), front.getTranslationX(), 1f);
        click(delete);
        List<ContactEntity> left = SharedPrefs.getFavorites(app);
        assertEquals(1, left.size());
        assertEquals("Bob", left.get(0).getName());
        assertEquals(1, list().getCount());
        // After the delete, the front layer is back at 0.
        assertEquals(0f, front.getTranslationX(), 0f);
        assertNull(((ImageView) list().getChildAt(0).findViewById(R.id.civ_item_ltv_favorite__avatar)).getDrawable());
    }

    @Test
    public void longPressOpensNoRow() {
        storeFavorites();
        start();
        click(R.id.rdb_activity_home_caller__favorite);
        View row = list().getChildAt(0);
        // A long press on the list and on the row must neither slide the row nor open anything.
        list().performLongClick();
        row.performLongClick();
        idle();
        assertEquals(0f, row.findViewById(R.id.rll_item_ltv_favorite__item_left).getTranslationX(), 0f);
    }

    @Test
    public void plusOpensThePickerWhereATapAddsTheContact() {
        Host.addContact(app, "Anna", "0901");
        Host.addContact(app, "Bob", "0911");
        start();
        click(R.id.rdb_activity_home_caller__favorite);
        click(R.id.btn_fragment_favorites__add);
        assertTrue(shown() instanceof AddFavoriteFragment);
        ((EditText) view(R.id.edt_fragment_add_favorites__search)).setText("bo");
        idle();
        ListView picker = ((StickyListHeadersListView) view(R.id.ltv_fragment_add_favorites__name)).getWrappedList();
        assertEquals(1, picker.getCount());
        tapRow(picker, 0);
        assertEquals("Success", toast());
        assertTrue(shown() instanceof FavoritesFragment);
        assertEquals("0911", SharedPrefs.getFavorites(app).get(0).getPhoneNumber());
        assertEquals(1, list().getCount());

        click(R.id.btn_fragment_favorites__add);
        // With no search text, the picker lists Anna and then Bob. Row 1 is Bob again, who is
        // already a favorite.
        tapRow(((StickyListHeadersListView) view(R.id.ltv_fragment_add_favorites__name)).getWrappedList(), 1);
        assertEquals("Already added", toast());
    }
}
