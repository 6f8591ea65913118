/*
 * Robolectric tests of the coupons screen. The first test opens the screen from the drawer as a
 * signed-in user and checks the empty list. It then tries an unknown code and a blank code, and
 * finally adds a valid one. The second test checks how server error names map to display texts.
 */
package com.talviren.client.activity.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.AppHarness;
import com.talviren.client.activity.settings.DrawerSteps;
import com.talviren.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    private static void activate(CouponsActivity coupons, String code) {
        // Clearing the toasts first means a later wait or check sees only a toast raised by this
        // activation, not one left over from an earlier step.
        ShadowToast.reset();
        ((TextView) coupons.findViewById(R.id.couponCode)).setText(code);
        coupons.findViewById(R.id.add_coupon_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int listed(CouponsActivity coupons) {
        RecyclerView list = coupons.findViewById(R.id.coupons_recycler_view);
        // Returns -1 while no adapter is bound, which keeps an unbound list apart from a loaded
        // empty one. Waiting for 0 therefore waits for the loaded result.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void listActivateAndUnknownCode() {
        CouponsActivity coupons = DrawerSteps.fromDrawer("0547000040", R.id.couponsItem, CouponsActivity.class);
        AppHarness.waitUntil(() -> listed(coupons) == 0);
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.emptyRecyclerView).getVisibility());

        activate(coupons, "NOPE");
        AppHarness.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(coupons.getString(R.string.NoSuchCouponException), ShadowToast.getTextOfLatestToast());
        // There is no wait here. The assertion passes only if the blank-code toast appears while
        // activate idles the looper, because activate has just reset the toasts.
        activate(coupons, "");
        assertEquals(coupons.getString(R.string.NoSuchCouponException), ShadowToast.getTextOfLatestToast());

        activate(coupons, "WELCOME10");
        AppHarness.waitUntil(() -> listed(coupons) == 1);
        assertEquals(View.GONE, coupons.findViewById(R.id.emptyRecyclerView).getVisibility());
        // The result code is read after finish, and RESULT_OK is expected once a coupon has been
        // added.
        coupons.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
    }

    @Test
    public void serverErrorsMapToTheirTextElseTheGeneralOne() {
        // A known exception name maps to its own string. An unmapped name such as
        // InvalidCreditCardException, and also null, fall back to regular_exception.
        assertEquals(AppHarness.app().getString(R.string.NoSuchCouponException), AppHarness.app().getApiError("NoSuchCouponException"));
        assertEquals(AppHarness.app().getString(R.string.regular_exception), AppHarness.app().getApiError("InvalidCreditCardException"));
        assertEquals(AppHarness.app().getString(R.string.regular_exception), AppHarness.app().getApiError(null));
    }
}
