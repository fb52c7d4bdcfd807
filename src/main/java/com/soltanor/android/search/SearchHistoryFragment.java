/*
 * Shows one stored search history as a tappable list inside a search screen and reports user
 * actions to the hosting activity. The search type arrives through the arguments set in
 * newInstance, and onCreate uses it to load order or product history entries. onCreateView
 * inflates the layout, binds the views and fills the list, and onDestroyView unbinds them again.
 * Taps on an entry or on the delete button go to the activity through FragmentListener, which
 * onAttach requires the activity to implement.
 */
package com.soltanor.android.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseFragment;
import com.soltanor.android.core.L;
import com.soltanor.android.db.SearchHistory;
import com.soltanor.android.db.tables.orders.OrderSearchHistory;
import com.soltanor.android.db.tables.stock.ProductSearchHistory;

import java.util.List;

public class SearchHistoryFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";

    /**
     * Only these two type values load a history; any other value leaves the list unloaded and logs
     * an error.
     */
    public static final String PRODUCT_SEARCH_TYPE = "product_search_type";
    public static final String ORDER_SEARCH_TYPE = "order_search_type";


    @Bind(R.id.history_list)
    ListView listView;

    public static final String TAG = SearchHistoryFragment.class.getSimpleName();

    /**
     * Loaded once in onCreate and handed to a new adapter each time the view is built; stays null
     * for an unsupported type.
     */
    private List<SearchHistory> mHistoryList;
    private FragmentListener fragmentListener;
    private View view;

    /**
     * Callbacks the host receives; SearchActivity implements both to run a chosen query and to
     * remove this fragment.
     */
    public interface FragmentListener {
        void onHistoryItemClicked(SearchHistory history);
        void onHistoryDeleted(Fragment fragment);
    }

    public static Fragment newInstance(String searchType) {
        Bundle args = new Bundle();
        args.putString(KEY_SEARCH_TYPE, searchType);
        Fragment fragment = new SearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host lacking the interface fails here with a ClassCastException carrying a clearer
            // message, instead of later on the first tap.
            fragmentListener = (SearchHistoryFragment.FragmentListener) activity;
        } catch (Exception ignore) {
            throw new ClassCastException("Activity should implement FragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String searchType = getArguments().getString(KEY_SEARCH_TYPE);
        if (ORDER_SEARCH_TYPE.equals(searchType)) {
            mHistoryList = OrderSearchHistory.manager.getAll();
        } else if (PRODUCT_SEARCH_TYPE.equals(searchType)) {
            mHistoryList = ProductSearchHistory.manager.getAll();
        } else {
            L.e("NOT SUPPORTED SEARCH TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_history, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the bound list reference when the view is destroyed, since the fragment object can
        // outlive its view.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    void init() {
        refreshList();
    }

    private void refreshList() {
        // ArrayAdapter draws each entry in the item layout from its toString text.
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
                R.layout.item_search_history, mHistoryList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's entry is read back from the adapter and passed to the host,
                // which fills the query field and searches.
                SearchHistory history = (SearchHistory) parent.getItemAtPosition(position);
                fragmentListener.onHistoryItemClicked(history);
            }
        });
    }

    @OnClick(R.id.delete_history_button)
    void onHistoryDeleteClicked() {
        fragmentListener.onHistoryDeleted(this);
    }
}
