/*
 * Drives a zone gallery over the map. showGallery marks it visible, reveals the container,
 * announces it with a ShowZoneEvent and loads zones from ZoneService into a GalleryAdapter;
 * hideGallery clears the flag, hides the container and fires HideZoneEvent. A tapped cell comes
 * back through onZoneClickedListener, which either opens the invite screen for the null cell or
 * hides the gallery and fires a search request at the zone. The visible flag is readable through
 * isVisible and is reset whenever a new view is taken.
 */
package com.talviren.client.mvp.main.zone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.R;
import com.talviren.client.activity.gallery.GalleryAdapter;
import com.talviren.client.activity.invite.InviteActivity;
import com.talviren.client.api.Callback;
import com.talviren.client.api.event.HideZoneEvent;
import com.talviren.client.api.event.SearchRequestEvent;
import com.talviren.client.api.event.ShowZoneEvent;
import com.talviren.client.api.service.ZoneService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.api.model.zone.SpotZoneTO;
import com.talviren.common.api.model.zone.ZoneTO;
import com.talviren.common.api.model.zone.ZonesResultTO;
import com.talviren.common.model.analytics.SearchTrigger;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The "my places" gallery over the map: the user's personal zones (with the invite cell) and the
 * global zones; a zone tap searches there.
 */
@Singleton
public class ZonePresenter extends BasePresenter<ZonePresenter.ZoneView> implements GalleryAdapter.ZoneClickListener {

    private final ZoneService zoneService;
    private final TalviRenApplication application;
    private final EventBus eventBus;
    private final TrackingService trackingService;
    /**
     * Mirrors whether showGallery or hideGallery ran last, not whether zones have loaded.
     */
    private boolean visible = false;

    @Inject
    public ZonePresenter(ZoneService zoneService, TalviRenApplication application, EventBus eventBus,
                         LocationPresenter locationPresenter, TrackingService trackingService) {
        this.zoneService = zoneService;
        this.application = application;
        this.eventBus = eventBus;
        this.trackingService = trackingService;
    }

    @Override
    public void takeView(ZoneView view, boolean isFirstTime) {
        this.view = view;
        // A newly taken view starts with the flag off until showGallery runs on it.
        visible = false;
        // Two vertical columns; set again for each view taken.
        view.getGalleryRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        view.getGalleryMapButton().setOnClickListener(v -> hideGallery());
    }

    @Override
    public void onDestroy(ZoneView view) {
        super.onDestroy(view);
        if (this.view == view) {
            this.view = null;
        }
    }

    public void showGallery() {
        // Without a view nothing happens: no tracking, no event and no request, and visible stays
        // as it was.
        if (view == null) {
            return;
        }
        trackingService.trackScreenView(R.string.screen_zones);
        visible = true;
        view.getGalleryContainer().setVisibility(View.VISIBLE);
        eventBus.fire(new ShowZoneEvent());
        zoneService.getZones(new Callback<ZonesResultTO>() {
            @Override
            public void onResult(ZonesResultTO result) {
                // The reply may come after the view is destroyed; each result replaces the whole
                // adapter, so repeated showGallery calls do not stack items.
                if (view != null) {
                    view.getGalleryRecyclerView().setAdapter(new GalleryAdapter(application, buildItems(result), ZonePresenter.this));
                }
            }

            @Override
            public void onError(ErrorTO error) {
                if (view != null) {
                    view.showInfo(error.getMessage());
                }
            }
        });
    }

    public void hideGallery() {
        // Runs without a view as well: the flag is cleared and HideZoneEvent is fired in either
        // case.
        visible = false;
        if (view != null) {
            view.getGalleryContainer().setVisibility(View.GONE);
        }
        eventBus.fire(new HideZoneEvent());
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The personal row is a header and one list ending with the invite cell; the global zones
     * follow as single cells.
     */
    private List<Object> buildItems(ZonesResultTO result) {
        List<Object> items = new ArrayList<>();
        List<Object> personal = new ArrayList<>();
        if (result.getPersonal() != null) {
            personal.addAll(result.getPersonal());
        }
        // Any item that is not a zone is drawn as the invite cell.
        personal.add(null);
        // Example: personal [A, B] and global [C, D] give [header text, [A, B, null], C, D]; with
        // neither list the result is [header text, [null]], so the invite cell is always present.
        items.add(application.getString(R.string.personal_zones_header));
        items.add(personal);
        if (result.getGlobal() != null) {
            items.addAll(result.getGlobal());
        }
        return items;
    }

    @Override
    public void onZoneClickedListener(ZoneTO zone) {
        // The null cell added in buildItems is the invite cell, so a null zone opens the invite
        // screen instead of searching.
        if (zone == null) {
            if (view != null) {
                view.startActivity(InviteActivity.class);
            }
            return;
        }
        SpotTO spot = zone instanceof SpotZoneTO ? ((SpotZoneTO) zone).getSpot() : null;
        trackingService.trackEvent().category(R.string.category_zones)
                .action(spot != null ? R.string.action_zone_spot_clicked : R.string.action_zone_clicked)
                .label(zone.getName()).send();
        // A zone that carries a spot is searched at the spot's coordinates and tracked as a spot
        // click; otherwise the zone's own coordinates are used.
        LatLng position = spot != null ? new LatLng(spot.getLatitude(), spot.getLongitude())
                : new LatLng(zone.getLatitude(), zone.getLongitude());
        // Hiding first means HideZoneEvent is fired before the SearchRequestEvent for the same
        // tap.
        hideGallery();
        eventBus.fire(new SearchRequestEvent(position, SearchTrigger.ADDRESS, zone.getName(), spot));
    }

    public interface ZoneView extends BaseView {
        View getGalleryContainer();

        RecyclerView getGalleryRecyclerView();

        View getGalleryMapButton();
    }
}
