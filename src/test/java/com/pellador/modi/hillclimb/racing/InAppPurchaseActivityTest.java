package com.pellador.modi.hillclimb.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The coin shop, reached through the world gallery's Get coins with a new game's 5000 coins.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {

	/** The billing stand-in answers unpaid; a paid answer (made by this test) adds the pack's coins. */
	@Test
	public void packAddsCoinsOnlyWhenBillingReportsItPaid() throws Exception {
		InAppPurchaseActivity shop = openShop(openWorlds());
		assertEquals("10000 Coins - $0.99", text(shop, R.id.lbl_inapp_paid_product_1));

		UserFlow.tap(shop, R.id.rl_inapp_product_1);
		assertEquals("The purchase did not go through. No coins were added.", ShadowToast.getTextOfLatestToast());
		assertEquals("5000", text(shop, R.id.lbl_inapp_coins_count));
		assertEquals(5000, UserFlow.storedCoins(shop));

		// What the store would tell the listener after a paid second pack.
		shop.onPurchasesUpdated(BillingClient.BillingResponse.OK,
				List.of(new Purchase("{\"productId\":\"coins_pack_2\"}", "")));
		assertEquals("30000", text(shop, R.id.lbl_inapp_coins_count));
		assertEquals(30000, UserFlow.storedCoins(shop));
	}

	/** The free row opens the Facebook page and pays once: hidden then and on the next visit. */
	@Test
	public void freeRowPaysOnceThenHides() {
		Activity worlds = openWorlds();
		InAppPurchaseActivity shop = openShop(worlds);
		UserFlow.tap(shop, R.id.rl_inapp_product_fb);
		Intent page = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("https://www.facebook.com/"));
		assertEquals("10000", text(shop, R.id.lbl_inapp_coins_count));
		assertEquals(View.GONE, shop.findViewById(R.id.rl_inapp_product_fb).getVisibility());

		UserFlow.tap(shop, R.id.btn_inapp_back);
		assertTrue(shop.isFinishing());
		shop = openShop(worlds);
		assertEquals(View.GONE, shop.findViewById(R.id.rl_inapp_product_fb).getVisibility());
		assertEquals(10000, UserFlow.storedCoins(shop));
	}

	private static Activity openWorlds() {
		StartupActivity menu = UserFlow.launch();
		UserFlow.tap(menu, R.id.btn_startup_play);
		return UserFlow.follow(menu);
	}

	private static InAppPurchaseActivity openShop(Activity worlds) {
		UserFlow.tap(worlds, R.id.btn_world_selection_get_coins);
		return UserFlow.follow(worlds);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
