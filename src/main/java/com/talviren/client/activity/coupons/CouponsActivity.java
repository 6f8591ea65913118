/*
 * Shows the user's coupons in a list and lets them activate a new one by code. onCreate wires the
 * list, the empty-state panel and the add button. onStart loads the list once, and a successful
 * activation reloads it through the same loadData path. Coupon requests go through couponsService
 * from the base class and answer via callbacks that update the views. Whether any activation
 * succeeded is kept in couponAdded and returned to the caller as the result code when the screen
 * closes.
 */
package com.talviren.client.activity.coupons;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.client.activity.details.BaseDetailsActivity;
import com.talviren.client.api.Callback;
import com.talviren.client.util.forms.core.FormPojo;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.lease.CouponTO;

import java.util.List;

public class CouponsActivity extends BaseDetailsActivity {

    private LinearLayoutManager layoutManager;
    private CouponsAdapter adapter;

    private RecyclerView recyclerView;
    private View progressBar;
    private EditText couponCode;
    private ConstraintLayout emptyState;

    /**
     * Guards onStart so the list is fetched only on the first start; later starts, such as
     * returning from another screen, keep the current list.
     */
    private boolean firstTime = true;
    /**
     * Set once an activation succeeds and never reset, so finish reports RESULT_OK even if later
     * requests fail.
     */
    private boolean couponAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupons);

        recyclerView = (RecyclerView) findViewById(R.id.coupons_recycler_view);
        couponCode = findViewById(R.id.couponCode);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_vertical_bright_opaque));
        recyclerView.addItemDecoration(divider);
        progressBar = findViewById(R.id.coupons_progress_bar);

        // The empty-state panel is a shared layout, so its two text views are filled with
        // coupon-specific strings here.
        emptyState = findViewById(R.id.emptyRecyclerView);
        TextView mainText = (TextView) emptyState.findViewById(R.id.mainTextView);
        TextView descriptionText = (TextView) emptyState.findViewById(R.id.descriptionTextView);

        mainText.setText(R.string.no_coupons);
        descriptionText.setText(R.string.coupons_show_here);

        findViewById(R.id.add_coupon_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activateCoupon();
            }
        });
    }

    /**
     * Sends the typed code for activation and shows a blocking progress dialog until the callback
     * arrives. Success marks couponAdded and reloads the list; an error clears the field and shows
     * the API error as a short toast. An empty field sends nothing and shows a long toast instead.
     */
    private void activateCoupon() {
        // Any IllegalArgumentException raised here is swallowed, leaving the screen unchanged and
        // showing no message.
        try {
            if (!couponCode.getText().toString().isEmpty()) {
                final ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true);
                couponsService.activateCoupon(couponCode.getText().toString(), new Callback<CouponTO>() {
                    @Override
                    public void onResult(CouponTO result) {
                        dialog.dismiss();
                        CouponsActivity.this.couponAdded = true;
                        CouponsActivity.this.loadData();
                    }

                    @Override
                    public void onError(ErrorTO error) {
                        dialog.dismiss();
                        couponCode.setText("");
                        Toast.makeText(CouponsActivity.this, application.getApiError(error.getException()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else {
                Toast.makeText(this, R.string.NoSuchCouponException, Toast.LENGTH_LONG).show();
            }
        } catch (IllegalArgumentException e) {
            // ignore
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (firstTime) {
            firstTime = false;
            loadData();
        }
    }

    @Override
    public void finish() {
        // A caller started for a result sees RESULT_OK when at least one coupon was activated here
        // and RESULT_CANCELED otherwise, which also covers the restored instance that the base
        // class closes.
        setResult(this.couponAdded ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }

    /**
     * Shows the spinner and fetches the full coupon list. Each success replaces the adapter with a
     * new one built from the result, and the empty-state panel is shown only when the list has
     * zero items. On error the spinner is hidden and the previous list stays as it was.
     */
    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        couponsService.listCoupons(new Callback<List<CouponTO>>() {
            @Override
            public void onResult(List<CouponTO> result) {
                progressBar.setVisibility(View.GONE);
                adapter = new CouponsAdapter(CouponsActivity.this, result);
                recyclerView.setAdapter(adapter);

                if (result.size() == 0) {
                    emptyState.setVisibility(View.VISIBLE);
                }
                else {
                    emptyState.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ErrorTO error) {
                progressBar.setVisibility(View.GONE);
                showInfo(R.string.error_when_loading_coupons);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        View focused = this.getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        return true;
    }

    public static final class CouponFormPojo extends FormPojo {
        public String code;
    }
}
