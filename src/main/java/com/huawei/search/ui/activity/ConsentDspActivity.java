/*
 * Shows the ad providers that the HMS Consent SDK returns, as a list inside a layout that stays
 * hidden until data arrives. onCreate sets the window and action bar, looks up and hides the
 * content layout, then calls requestConsent. Its asynchronous callback fills the RecyclerView
 * through ProviderAdapter and reveals the layout, leaves the layout hidden on an empty result, or
 * hides it on failure. The up arrow in the action bar finishes the activity.
 */
package com.huawei.search.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.consent.inter.Consent;
import com.huawei.hms.ads.consent.inter.ConsentUpdateListener;
import com.huawei.search.utils.UiUtil;
import com.huawei.updatesdk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;

public class ConsentDspActivity extends BaseActivity {
    public RecyclerView mRecyclerView;

    public LinearLayout mContentLayout;

    /**
     * Both callbacks use mRecyclerView and mContentLayout, so initViews must run before this. A
     * list that DeviceUtil5.isEmptyList treats as empty leaves the screen as initViews left it,
     * with nothing shown.
     */
    public final void requestConsent() {
        Consent consent = Consent.getInstance(this);
        consent.requestConsentUpdate(new ConsentUpdateListener() {
            @Override
            public void onSuccess(ConsentStatus consentStatus, boolean isNeedConsent,
                List<AdProvider> adProviders) {
                if (DeviceUtil5.isEmptyList(adProviders)) { // adProviders为空时保持原状
                    return;
                }

                showProviders(adProviders);
            }

            @Override
            public void onFail(String errorDescription) {
                HiSearchLog.logInfo("ConsentDspActivity", "checkConsentStatus onFail "+ errorDescription);

                // 隐藏列表
                mContentLayout.setVisibility(View.GONE);
            }
        });
    }

    public final void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(getResources().getString(2131821521));
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
    }

    public final void initViews() {
        mRecyclerView = findViewById(R.id.recycle_view);
        mContentLayout = findViewById(R.id.content_layout);
        // Kept hidden so that no empty list shows while the consent request is pending.
        mContentLayout.setVisibility(View.GONE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.initWindowStyle(this);
        setContentView(2131558433);

        setupActionBar();
        initViews();

        requestConsent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's up arrow is handled here; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh layout manager and adapter on every call, so a later result replaces the
     * whole list rather than adding to it.
     */
    public final void showProviders(List<AdProvider> adProviders) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ProviderAdapter adapter = new ProviderAdapter();
        adapter.setProviders(adProviders);
        mRecyclerView.setAdapter(adapter);

        mContentLayout.setVisibility(View.VISIBLE);
    }

    public class ProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<AdProvider> providers = new ArrayList<AdProvider>(10);

        /**
         * Empties the adapter's current list object and then points at the caller's list, so from
         * then on the adapter shows the caller's list itself.
         */
        public void setProviders(List<AdProvider> list) {
            providers.clear();
            providers = list;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which keeps the RecyclerView empty.
            return providers != null ? providers.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (providers == null) {
                return;
            }
            // Only positions from 0 to size minus one are bound; any other position leaves the row
            // as it is.
            if (position >= providers.size() || position <= -1) {
                return;
            }
            if (holder instanceof ProviderViewHolder) {
                ProviderViewHolder providerHolder = (ProviderViewHolder) holder;
                providerHolder.bind(providers.get(position), position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558811, parent, false);
            return new ProviderViewHolder(view);
        }

        public class ProviderViewHolder extends RecyclerView.ViewHolder {
            public TextView serviceAreaView;

            public TextView nameView;

            public View dividerView;

            public ProviderViewHolder(View itemView) {
                super(itemView);
                serviceAreaView = itemView.findViewById(R.id.service_area);
                nameView = itemView.findViewById(R.id.name);
                dividerView = itemView.findViewById(R.id.divider);
            }

            public void bind(AdProvider provider, int position) {
                // A null entry leaves the recycled row's old texts in place.
                if (provider == null) {
                    return;
                }
                serviceAreaView.setText(provider.getServiceArea());
                nameView.setText(provider.getName());
                // The first row has no divider above it. With three providers, row 0 hides the
                // divider and rows 1 and 2 show it.
                dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
