/*
 * Shows the student's self-test wallet and lets them open chests and buy items. The wallet is
 * requested when the screen is created and again whenever loadWallet is called, and showWallet
 * rebuilds the chest and shop lists from each reply. Opening a chest or buying an item disables
 * the tapped button, then sends its request with a callback that holds that button.
 */
package com.welvilin.resalaty;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ChestBrief;
import unnamed.ShopItem;
import unnamed.WalletData;

/**
 * The self-test rewards shop: the wallet (gems, streak, freezes, multiplier) from st_get_wallet,
 * the unopened chests (st_open_chest, SelfTestShopCallback) and the items bought with gems
 * (st_buy_item, ShopPurchaseCallback). Both callbacks reload the wallet afterwards.
 */
public class SelfTestShopActivity extends BaseActivity {
    private ProgressBar pbLoading;
    private TextView tvGems;
    private TextView tvStreak;
    private TextView tvFreezes;
    private TextView tvMultiplier;
    private TextView tvChestsHeader;
    private LinearLayout llChests;
    private LinearLayout llShop;
    private int studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_test_shop);
        pbLoading = findViewById(R.id.pbLoading);
        tvGems = findViewById(R.id.tvGems);
        tvStreak = findViewById(R.id.tvStreak);
        tvFreezes = findViewById(R.id.tvFreezes);
        tvMultiplier = findViewById(R.id.tvMultiplier);
        tvChestsHeader = findViewById(R.id.tvChestsHeader);
        llChests = findViewById(R.id.llChests);
        llShop = findViewById(R.id.llShop);
        // A missing id reads as 0, which loadWallet treats as "not signed in".
        studentId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0);
        loadWallet();
    }

    public static ProgressBar getPbLoading(SelfTestShopActivity activity) {
        return activity.pbLoading;
    }

    /** Asks the server for the wallet; ShopLoadCallback shows it. */
    public void loadWallet() {
        // With no student id the spinner is hidden and no request is sent.
        if (studentId == 0) {
            pbLoading.setVisibility(View.GONE);
            AppToast.makeText(this, "لم يتم التعرّف على حسابك — أعد تسجيل الدخول.", Toast.LENGTH_SHORT).show();
            return;
        }
        pbLoading.setVisibility(View.VISIBLE);
        ApiClient.getApiService().stGetWallet("st_get_wallet", studentId).enqueue(new ShopLoadCallback(this));
    }

    public void showWallet(WalletData wallet) {
        tvGems.setText(String.valueOf(wallet.getGems()));
        tvStreak.setText(String.valueOf(wallet.getCurrentStreak()));
        tvFreezes.setText(String.valueOf(wallet.getFreezesOwned()));
        // Locale.US keeps the digits and decimal point the same on any device locale, so a
        // multiplier of 1.5 shows as "×1.5".
        tvMultiplier.setText(String.format(Locale.US, "×%.1f", wallet.getMultiplier()));

        List<ChestBrief> chests = wallet.getChests();
        tvChestsHeader.setText("صناديقك (" + chests.size() + ")");
        // Both lists are cleared before they are filled, so a reload replaces the old buttons
        // instead of adding to them.
        llChests.removeAllViews();
        for (ChestBrief chest : chests) {
            MaterialButton button = new MaterialButton(this);
            button.setText("افتح الصندوق");
            // Each button captures its own chest, so a tap opens exactly that chest.
            button.setOnClickListener(v -> openChest(this, chest, button));
            llChests.addView(button);
        }

        llShop.removeAllViews();
        Map<String, ShopItem> shop = wallet.getShop();
        for (Map.Entry<String, ShopItem> entry : shop.entrySet()) {
            ShopItem item = entry.getValue();
            TextView label = new TextView(this);
            label.setText(item.getLabel());
            MaterialButton button = new MaterialButton(this);
            button.setText(item.getPrice() + " 💎");
            // An item costs more than the wallet holds is shown but disabled; for example, 40 gems
            // against a price of 50 leaves the button off.
            button.setEnabled(wallet.getGems() >= item.getPrice());
            // The shop map's key names the item to the server; the item's label is only shown.
            button.setOnClickListener(v -> buyItem(this, entry.getKey(), button));
            llShop.addView(label);
            llShop.addView(button);
        }
    }

    public static void openChest(SelfTestShopActivity activity, ChestBrief chest, MaterialButton button) {
        // The button is disabled before the request, so a second tap cannot send the same request
        // again while this one is pending.
        button.setEnabled(false);
        ApiClient.getApiService().stOpenChest("st_open_chest", activity.studentId, chest.getId())
                .enqueue(new SelfTestShopCallback(activity, button));
    }

    public static void buyItem(SelfTestShopActivity activity, String itemKey, MaterialButton button) {
        button.setEnabled(false);
        ApiClient.getApiService().stBuyItem("st_buy_item", activity.studentId, itemKey)
                .enqueue(new ShopPurchaseCallback(activity, button));
    }
}
