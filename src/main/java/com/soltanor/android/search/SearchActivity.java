/*
 * Provides a shared search screen: a toolbar with an up arrow, a query field with a clear button,
 * and a content area that first shows the stored search history for the subclass's search type.
 * Subclasses can replace that history with results through displayContent. onCreate finds the
 * views and wires the clear button, then sets up the toolbar and query listeners, then shows
 * history. A search starts either from the Search or Enter key or from a tapped history entry.
 * Both paths end in onSearchClicked, whose base version only hands the query to
 * onSaveToPersistence, so subclasses override these to store the query and run the search.
 */
package com.soltanor.android.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseActivity;
import com.soltanor.android.core.utils.SimpleTextWatcher;
import com.soltanor.android.db.SearchHistory;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public abstract class SearchActivity extends BaseActivity implements SearchHistoryFragment.FragmentListener {

    /**
     * Tag passed to replaceFragment for result content; the history list uses
     * SearchHistoryFragment.TAG instead.
     */
    private static final String CONTENT_TAG = "ContentFragment";

    public Toolbar toolbar;
    public EditText queryEditText;
    public View clearButton;
    /**
     * Hint view hidden on the first key release in the query field; if it is null or hiding fails,
     * the surrounding catch lets key handling go on.
     */
    protected MaterialShowcaseView mNoticeView;

    @Override
    protected boolean isAuthRequired() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        queryEditText = (EditText) findViewById(R.id.search_edit);
        clearButton = findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQueryClear();
            }
        });
        // Must run after the views are found above, because it attaches listeners to queryEditText
        // and relies on clearButton.
        initToolbar();
        displayHistory();
        mTagManager.trackScreenWithName(getScreenName(), mPreviousScreenName);
    }

    private void initToolbar() {
        try {
            // A failure to install the toolbar as action bar is ignored; getSupportActionBar may
            // then return null, which the check below handles.
            setSupportActionBar(toolbar);
        } catch (Throwable ignore){

        }
        ActionBar ab = getSupportActionBar();

        if(ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        queryEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key release is handled, so each press acts once; key-down events fall
                // through with false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    try {
                        mNoticeView.hide();
                    } catch (Exception ignore) {

                    }
                    // Search or Enter with an empty field shows a warning instead of searching; in
                    // both cases the key is consumed by returning true.
                    if ((keyCode == KeyEvent.KEYCODE_SEARCH) ||
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        String query = queryEditText.getText().toString();
                        if (TextUtils.isEmpty(query)) {
                            showToast(R.string.search_empty_warning);
                        } else {
                            onSearchClicked(query);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        queryEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text, so deleting the
                // last character hides it.
                clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed on to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract String getSearchType();

    /**
     * Emptying the field also hides the clear button through the text watcher, and putting history
     * back replaces any results shown.
     */
    void onQueryClear() {
        queryEditText.setText(null);
        displayHistory();
    }

    protected void displayHistory() {
        String searchType = getSearchType();
        // With a null or empty search type no history fragment is placed, and the current content
        // stays as it is.
        if (searchType != null && !searchType.isEmpty()) {
            replaceFragment(SearchHistoryFragment.newInstance(searchType), SearchHistoryFragment.TAG);
        }
    }

    @Override
    public void onHistoryItemClicked(SearchHistory history) {
        // The entry's query is written into the field before searching, so the field shows what
        // was searched.
        queryEditText.setText(history.getQuery());
        onSearchClicked(history.getQuery());
    }

    @Override
    public void onHistoryDeleted(Fragment fragment) {
        removeFragment(fragment);
    }

    /**
     * Both the key path and history taps end here; overrides that call super keep the query being
     * saved.
     */
    protected void onSearchClicked(String query) {
        onSaveToPersistence(query);
    }


    protected void onSaveToPersistence(String query) {
        // Override this method to store to db
    }

    protected void displayContent(Fragment fragment) {
        replaceFragment(fragment, CONTENT_TAG);
    }
}
