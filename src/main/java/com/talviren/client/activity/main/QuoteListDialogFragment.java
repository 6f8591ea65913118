/*
 * Shows parking quotes in a full-screen dialog where the user can order them by price, distance or
 * latest reservation time, or show only spots with a charging station. newInstance copies and
 * distance-sorts the quotes into the fragment arguments, onCreateDialog reads them back and wires
 * the four sort toggles, and onStart builds the list adapter and fires a selection event when a
 * row is tapped. Each sort copies the current list, sorts or filters the copy on threadRunner,
 * then posts it to the main thread through handler. sortGeneration makes sure only the most recent
 * request changes the list.
 */
package com.talviren.client.activity.main;

import static android.graphics.Color.WHITE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.mvp.map.QuoteSelectedEvent;
import com.talviren.common.api.model.lease.QuoteTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuoteListDialogFragment extends BaseTalviRenDialogFragment {
    /**
     * Orders by cost ascending, then distance, then spot id. Example: two quotes that both cost 5
     * at distances 200 and 150 put the 150 one first.
     */
    private static final Comparator<QuoteTO> priceComparator = new Comparator<QuoteTO>() {
        @Override
        public int compare(QuoteTO o1, QuoteTO o2) {
            if (o1.getCost() < o2.getCost()) return -1;
            if (o1.getCost() > o2.getCost()) return 1;

            if (o1.getDistance() < o2.getDistance()) return -1;
            if (o1.getDistance() > o2.getDistance()) return 1;

            // A null spot id counts as 0, so it ties with id 0 and sorts before any positive id,
            // and it is never unboxed from null.
            final int o1Id =
                    o1.getLease().getSpot().getId() == null ? 0 : o1.getLease().getSpot().getId();
            final int o2Id =
                    o2.getLease().getSpot().getId() == null ? 0 : o2.getLease().getSpot().getId();

            // Uses an explicit three-way comparison because o1Id - o2Id could overflow when the
            // ids are large and of opposite sign.
            return (o1Id < o2Id) ? -1 : ((o1Id == o2Id) ? 0 : 1);
        }
    };

    /**
     * Orders by distance first, then cost, then spot id. This is the order newInstance applies and
     * the one the distance toggle restores.
     */
    private static final Comparator<QuoteTO> distanceComparator = new Comparator<QuoteTO>() {
        @Override
        public int compare(QuoteTO o1, QuoteTO o2) {
            if (o1.getDistance() < o2.getDistance()) return -1;
            if (o1.getDistance() > o2.getDistance()) return 1;

            if (o1.getCost() < o2.getCost()) return -1;
            if (o1.getCost() > o2.getCost()) return 1;

            final int o1Id =
                    o1.getLease().getSpot().getId() == null ? 0 : o1.getLease().getSpot().getId();
            final int o2Id =
                    o2.getLease().getSpot().getId() == null ? 0 : o2.getLease().getSpot().getId();

            return (o1Id < o2Id) ? -1 : ((o1Id == o2Id) ? 0 : 1);
        }
    };

    // Latest reserveUntil first.
    private static final Comparator<QuoteTO> availabilityComparator = new Comparator<QuoteTO>() {
        @Override
        public int compare(QuoteTO o1, QuoteTO o2) {
            // Negating compareTo reverses the natural order. There is no tiebreaker, so the stable
            // Collections.sort keeps equal entries in the order the previous sort left them.
            return -o1.getReserveUntil().compareTo(o2.getReserveUntil());
        }
    };

    /**
     * Puts charging-station spots before the others. sort() recognises this instance by reference
     * and filters with it rather than passing it to Collections.sort.
     */
    private static final Comparator<QuoteTO> electricityComparator = new Comparator<QuoteTO>() {
        @Override
        public int compare(final QuoteTO leftQuote, final QuoteTO rightQuote) {
            final boolean leftHasChargingStation =
                    leftQuote.getLease().getSpot().isElectricChargingStation();
            final boolean rightHasChargingStation =
                    rightQuote.getLease().getSpot().isElectricChargingStation();

            if (leftHasChargingStation == rightHasChargingStation) return 0;

            // The two flags differ here. A true right side returns 1, which places the left quote
            // after it.
            return rightHasChargingStation ? 1 : -1;
        }
    };

    /**
     * newInstance writes the argument under this key and onCreateDialog reads it back, both
     * through this constant, so the text only has to match itself.
     */
    private static final String PARKS_LIST_EXTRA = "PARKS_LIST_EXTRA ";

    /**
     * Current order on the main thread. Sorts replace it, but the electricity filter leaves it
     * whole, so a later sort starts again from every quote.
     */
    private ArrayList<QuoteTO> quotes;
    private ListView listView;
    private View byPrice;
    private View byDistance;
    private View byAvailability;

    private View byElectricity;
    private ConstraintLayout emptyStateLayout;
    private Handler handler;
    /**
     * Each sort() call increments this counter. A posted result is applied only if its captured
     * value still matches. Example: tapping price (1) and then distance (2) discards the price
     * result if it arrives last.
     */
    private int sortGeneration;
    /**
     * Holds the four toggle views so setToggleBackground can restyle all of them in one pass.
     */
    List<View> sortList = new ArrayList<>();

    public static QuoteListDialogFragment newInstance(final Collection<QuoteTO> quotes) {
        // Sorts a copy so the caller's collection is not reordered, and puts it in a Serializable
        // ArrayList for putSerializable.
        final ArrayList<QuoteTO> quotesList = new ArrayList<>(quotes);

        final QuoteListDialogFragment quoteListDialogFragment = new QuoteListDialogFragment();
        final Bundle args = new Bundle();
        Collections.sort(quotesList, distanceComparator);
        args.putSerializable(PARKS_LIST_EXTRA, quotesList);
        quoteListDialogFragment.setArguments(args);

        return quoteListDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Created in onCreateDialog, which runs on the main thread, so results posted through it
        // update views on that thread.
        handler = new Handler();
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.fragment_nearby_parks, null);

        quotes = (ArrayList<QuoteTO>) getArguments().get(PARKS_LIST_EXTRA);
        listView = view.findViewById(R.id.nearbyParksListView);

        byPrice = view.findViewById(R.id.orderByPrice);
        byDistance = view.findViewById(R.id.orderByDistance);
        byAvailability = view.findViewById(R.id.orderByAvailability);
        byElectricity = view.findViewById(R.id.orderByElectricity);
        sortList.add(byPrice);
        sortList.add(byDistance);
        sortList.add(byAvailability);
        sortList.add(byElectricity);

        // Marks distance as the selected toggle, matching the order newInstance applied.
        byDistance.setSelected(true);
        setToggleBackground(byDistance);

        createEmptyStateElectricity(view);

        // Each toggle listener sorts first and then sets the selected flag on all four views, so
        // exactly one stays selected. The electricity listener sends no tracking event.
        byPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackingService.trackEvent().category(R.string.category_spots_list)
                        .action(R.string.action_order_by_price_button_clicked).send();

                sort(priceComparator);
                byDistance.setSelected(false);
                byPrice.setSelected(true);
                byAvailability.setSelected(false);
                byElectricity.setSelected(false);
                setToggleBackground(byPrice);
            }
        });

        byDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackingService.trackEvent().category(R.string.category_spots_list)
                        .action(R.string.action_order_by_distance_button_clicked).send();
                sort(distanceComparator);
                byDistance.setSelected(true);
                byPrice.setSelected(false);
                byAvailability.setSelected(false);
                byElectricity.setSelected(false);

                setToggleBackground(byDistance);
            }
        });

        byAvailability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackingService.trackEvent().category(R.string.category_spots_list)
                        .action(R.string.action_order_by_avilability_button_clicked).send();
                sort(availabilityComparator);
                byDistance.setSelected(false);
                byPrice.setSelected(false);
                byElectricity.setSelected(false);
                byAvailability.setSelected(true);
                setToggleBackground(byAvailability);
            }
        });

        byElectricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort(electricityComparator);
                byDistance.setSelected(false);
                byPrice.setSelected(false);
                byAvailability.setSelected(false);
                byElectricity.setSelected(true);
                setToggleBackground(byElectricity);
            }
        });

        View title = getLayoutInflater().inflate(R.layout.list_dialog_custom_title, null);

        ImageView dialogBackButton = title.findViewById(R.id.dialog_back_button);
        dialogBackButton.setImageResource(R.drawable.back_icon);
        // Dismissal reaches onDismiss, which sends the back event on every dismissal, including
        // the one from a row tap.
        dialogBackButton.setOnClickListener(v -> this.dismiss());

        return new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setCustomTitle(title)
                .create();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Records the back action once the dialog is dismissed.
        trackingService.trackEvent().category(R.string.category_spots_list)
                .action(R.string.action_back_button_clicked).send();
    }

    @Override
    public void onStart() {
        super.onStart();

        trackingService.trackScreenView(R.string.screen_spots_list);

        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to full screen with a white background, applied once the dialog
            // exists.
            dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(WHITE));
        }

        // The adapter gets a shallow clone, so its clear and addAll calls never change quotes
        // itself. onStart builds a fresh adapter from quotes each time, so the electricity filter
        // is applied again when that toggle is still selected.
        final QuoteListAdapter adapter =
                new QuoteListAdapter(getActivity(), R.layout.item_nearby_park, (List<QuoteTO>) quotes.clone());
        listView.setAdapter(adapter);
        if (byElectricity.isSelected()) {
            sort(electricityComparator);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                    final long id) {
                dismiss();
                // getItem(position) returns the quote in the current sorted or filtered row, and
                // the dialog is dismissed before the event is fired.
                eventBus.fire(new QuoteSelectedEvent(adapter.getItem(position),
                        QuoteSelectedEvent.SelectionSource.LIST));
            }
        });

        // The scroll listener is attached after 1000 ms, so scroll changes during the first layout
        // are not counted. It removes itself after its first callback, giving one event per
        // attachment.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.getViewTreeObserver().addOnScrollChangedListener(
                        new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                trackingService.trackEvent().category(R.string.category_spots_list)
                                        .action(R.string.action_scroll_spot_list).send();

                                listView.getViewTreeObserver().removeOnScrollChangedListener(this);
                            }
                        });
            }
        }, 1000);

    }

    private void sort(final Comparator<QuoteTO> comparator) {
        // The copy is taken on the main thread, so the background task never reads or changes
        // quotes.
        final ArrayList<QuoteTO> snapshot = new ArrayList<>(quotes);
        // Captures this request's number for the stale check in the posted runnables.
        final int generation = ++sortGeneration;
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                if (comparator == electricityComparator) {
                    ArrayList<QuoteTO> electricStationQuotes = snapshot;
                    // Filters the private copy down to charging-station spots and leaves quotes
                    // unchanged.
                    electricStationQuotes.removeIf(quote -> !quote.getLease().getSpot().isElectricChargingStation());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A newer sort() call has changed sortGeneration, so this result is
                            // dropped.
                            if (generation != sortGeneration) return;
                            QuoteListAdapter adapter = (QuoteListAdapter) listView.getAdapter();
                            adapter.clear();

                            // Shows the empty state only when no spot has a charging station. The
                            // other sort branch hides it again.
                            if (electricStationQuotes.isEmpty()) {
                                emptyStateLayout.setVisibility(View.VISIBLE);
                            }
                            adapter.addAll(electricStationQuotes);
                            // Scrolls the list back to its first row after the new contents are
                            // loaded.
                            listView.setSelectionAfterHeaderView();
                        }
                    });
                } else {
                    // Sorts a private copy on the threadRunner thread. The UI post below then
                    // makes that copy the quotes list on the main thread.
                    Collections.sort(snapshot, comparator);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != sortGeneration) return;
                            // Adopts the sorted copy as quotes, so the next sort and the next
                            // onStart start from this order.
                            quotes = snapshot;
                            emptyStateLayout.setVisibility(View.GONE);
                            final QuoteListAdapter adapter = (QuoteListAdapter) listView.getAdapter();
                            adapter.clear();
                            adapter.addAll(quotes);
                            listView.setSelectionAfterHeaderView();
                        }
                    });
                }
            }
        });
    }

    /**
     * Gives the chosen toggle the rounded background and white text, and gives every other toggle
     * the ripple selector and main text color. Views are matched by reference, and text is
     * recolored only on TextViews.
     */
    private void setToggleBackground(View sort) {
        for (int i = 0; i < sortList.size(); i++) {
            if (sort == sortList.get(i)) {
                sort.setBackground(getResources().getDrawable(R.drawable.rounded_text_view));

                if (sortList.get(i) instanceof TextView)
                    ((TextView) sort).setTextColor(getResources().getColor(R.color.white));
            } else {
                sortList.get(i).setBackground(getResources().getDrawable(R.drawable.toggle_button_selector_ripple));

                if (sortList.get(i) instanceof TextView)
                    ((TextView) sortList.get(i)).setTextColor(getResources().getColor(R.color.main_text_color));
            }
        }

    }

    /**
     * Fills the charging-station empty state with its image and texts. This method does not set
     * its visibility; sort() does that.
     */
    private void createEmptyStateElectricity(View view) {
        emptyStateLayout = view.findViewById(R.id.emptyElectricityView);
        TextView emptyStateMainText = emptyStateLayout.findViewById(R.id.mainTextView);
        TextView descriptionText = emptyStateLayout.findViewById(R.id.descriptionTextView);
        ImageView emptyStateImage = emptyStateLayout.findViewById(R.id.imageView);

        // Looks up the drawable by resource name in this app's package at runtime.
        int imageId =
                getResources().getIdentifier("@drawable/empty_state_no_electric_station", null,
                        getContext().getPackageName());
        emptyStateImage.setImageDrawable(getResources().getDrawable(imageId));
        emptyStateMainText.setText(R.string.no_electricity);
        descriptionText.setText(R.string.no_electricity_description);
    }
}
