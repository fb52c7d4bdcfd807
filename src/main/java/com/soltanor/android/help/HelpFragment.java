/*
 * Shows a list of help links chosen by the stored country and reports the tapped one to the host
 * activity. On view creation it binds the RecyclerView, hides the host's progress bar, sets the
 * toolbar title and up arrow through the host, and fills the list with an adapter that calls back
 * onItemClicked. The country comes from Prefs and is matched in lower case, so each country gets
 * its own fixed set of icon, link and label entries. The host listener is kept only while the
 * fragment is attached, and every step of init goes through it.
 */
package com.soltanor.android.help;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseFragment;
import com.soltanor.android.core.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HelpFragment extends BaseFragment implements HelpItemAdapter.AdapterListener {
    @Bind(R.id.help_recycler_view)
    RecyclerView recyclerView;

    /**
     * Host activity as a FragmentListener; valid from onAttach until onDetach, and used by init,
     * menu handling and item clicks.
     */
    private FragmentListener fragmentListener;

    public static final String TAG = HelpFragment.class.getSimpleName();
    /**
     * These constants are lowercase because getHelpItemList lowercases the stored country before
     * comparing.
     */
    private static final String COUNTRY_SINGAPORE = "singapore";
    private static final String COUNTRY_INDONESIA = "indonesia";
    private static final String COUNTRY_MALAYSIA = "malaysia";
    private static final String COUNTRY_VIETNAM = "vietnam";
    private static final String COUNTRY_PHILIPPINES = "philippines";
    private static final String COUNTRY_THAILAND = "thailand";

    public static Fragment newInstance() {
        return new HelpFragment();
    }

    public interface FragmentListener {
        void onHelpItemClicked(HelpItem helpItem);

        ActionBar getActionBarFromActivity();

        void hideProgress();

        void onBackPressed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement FragmentListener fails at attach time, with a message
            // naming the activity.
            fragmentListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment no longer holds the activity once detached.
        fragmentListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // Binding must come before init, which reads recyclerView.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Progress is hidden first, then the action bar is set up, then the list is filled. All
        // three steps need fragmentListener, so this can only run after onAttach.
        fragmentListener.hideProgress();
        initToolbar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Declares that adapter changes never change the RecyclerView's own size, so it can skip
        // measuring itself again when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The fragment is the adapter's listener, so taps land in onItemClicked and are passed on
        // to the host.
        HelpItemAdapter helpItemAdapter = new HelpItemAdapter(getHelpItemList(), this);
        recyclerView.setAdapter(helpItemAdapter);
    }

    private void initToolbar() {
        ActionBar actionBar = fragmentListener.getActionBarFromActivity();
        // The action bar belongs to the host activity; WebViewFragment later sets a title on the
        // same bar.
        actionBar.setTitle(getString(R.string.lazada_help_feedback));
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Without this call the home arrow would never reach onOptionsItemSelected below.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int itemId = item.getItemId();

        switch (itemId) {
            // The up arrow is treated as back: the host's onBackPressed runs and the event is
            // reported as handled.
            case android.R.id.home:
                fragmentListener.onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onItemClicked(HelpItem helpItem) {
        // Passes the tapped item straight to the host, which opens its link.
        fragmentListener.onHelpItemClicked(helpItem);
    }

    /**
     * Builds a new list on each call, in display order: FAQ, university, marketplace where
     * present, then community. Singapore and Thailand get three entries with no marketplace item;
     * Indonesia, Malaysia, the Philippines and Vietnam get four.
     */
    private List<HelpItem> getHelpItemList() {
        List<HelpItem> helpItemList = new ArrayList<>();
        switch (Prefs.getCountry().toLowerCase(Locale.US)) {
            case COUNTRY_SINGAPORE:
                helpItemList.add(new HelpItem(R.drawable.lazada_support_faq, "https://helpdesk-sg.example/hc/en-us/categories/200660358-FAQ", getString(R.string.lazada_support_center_faq)));
                helpItemList.add(new HelpItem(R.drawable.lazada_university, "http://marketplace.example/sg/university", getString(R.string.lazada_university)));
                helpItemList.add(new HelpItem(R.drawable.lazada_community, "http://www.marketplace.example/sg/community/gallery/", getString(R.string.lazada_community)));
                break;
            case COUNTRY_INDONESIA:
                helpItemList.add(new HelpItem(R.drawable.lazada_support_faq, "https://helpdesk-id.example/hc/en-us/categories/200915898-FAQ", getString(R.string.lazada_support_center_faq)));
                helpItemList.add(new HelpItem(R.drawable.lazada_university, "http://marketplace.example/id/university", getString(R.string.lazada_university)));
                helpItemList.add(new HelpItem(R.drawable.lazada_marketplace, "http://marketplace.example/id/services-marketplace", getString(R.string.lazada_marketplace)));
                helpItemList.add(new HelpItem(R.drawable.lazada_community, "http://www.marketplace.example/id/community/gallery/", getString(R.string.lazada_community)));
                break;
            case COUNTRY_MALAYSIA:
                helpItemList.add(new HelpItem(R.drawable.lazada_support_faq, "https://helpdesk-my.example/hc/en-us/categories/200426827-Support-Center", getString(R.string.lazada_support_center_faq)));
                helpItemList.add(new HelpItem(R.drawable.lazada_university, "http://marketplace.example/my/university", getString(R.string.lazada_university)));
                helpItemList.add(new HelpItem(R.drawable.lazada_marketplace, "http://www.marketplace.example/my/services-marketplace/", getString(R.string.lazada_marketplace)));
                helpItemList.add(new HelpItem(R.drawable.lazada_community, "http://www.marketplace.example/my/community/gallery/", getString(R.string.lazada_community)));
                break;
            case COUNTRY_PHILIPPINES:
                helpItemList.add(new HelpItem(R.drawable.lazada_support_faq, "https://helpdesk-ph.example/hc/en-us/categories/200916138-FAQ", getString(R.string.lazada_support_center_faq)));
                helpItemList.add(new HelpItem(R.drawable.lazada_university, "http://marketplace.example/ph/university", getString(R.string.lazada_university)));
                helpItemList.add(new HelpItem(R.drawable.lazada_marketplace, "http://www.marketplace.example/ph/services-marketplace/", getString(R.string.lazada_marketplace)));
                helpItemList.add(new HelpItem(R.drawable.lazada_community, "http://www.marketplace.example/ph/community/gallery/", getString(R.string.lazada_community)));
                break;
            case COUNTRY_THAILAND:
                helpItemList.add(new HelpItem(R.drawable.lazada_support_faq, "https://helpdesk-th.example/hc/en-us/categories/201651827-FAQ", getString(R.string.lazada_support_center_faq)));
                helpItemList.add(new HelpItem(R.drawable.lazada_university, "http://marketplace.example/th/university", getString(R.string.lazada_university)));
                helpItemList.add(new HelpItem(R.drawable.lazada_community, "http://www.marketplace.example/th/community/gallery/", getString(R.string.lazada_community)));
                break;
            case COUNTRY_VIETNAM:
            // Vietnam and every unrecognized country share this branch, so a stored "japan" gets
            // the four Vietnam entries.
            default:
                helpItemList.add(new HelpItem(R.drawable.lazada_support_faq, "https://helpdesk-vn.example/hc/en-us/categories/200917058-FAQ", getString(R.string.lazada_support_center_faq)));
                helpItemList.add(new HelpItem(R.drawable.lazada_university, "http://marketplace.example/vn/university", getString(R.string.lazada_university)));
                helpItemList.add(new HelpItem(R.drawable.lazada_marketplace, "http://www.marketplace.example/vn/services-marketplace/?setLanguage=vn", getString(R.string.lazada_marketplace)));
                helpItemList.add(new HelpItem(R.drawable.lazada_community, "http://www.marketplace.example/vn/community/gallery/", getString(R.string.lazada_community)));
                break;
        }
        return helpItemList;
    }
}
