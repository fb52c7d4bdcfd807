/*
 * Inflates each start-screen layout under the app theme and checks that every id the screens' code
 * looks up is present and is of the view type that code casts it to. One helper inflates through a
 * themed context; the other looks up an id and fails, naming the resource entry, when the view is
 * missing or of another type. The single test walks the splash, country selection, login, progress
 * dialog, base loading and main layouts, including the drawer's header views and menu items.
 */
package com.soltanor.android;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The layouts of the start screens inflate under the app theme and hold the views their code binds,
 * of the types it casts them to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartLayoutsTest {

    private View inflate(int layout) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * Both messages use getResourceEntryName, so a failure names the id (for example
     * "login_button") rather than its integer. The check uses isInstance, so a subclass of the
     * expected type passes.
     */
    private static void assertView(View root, int id, Class<?> type) {
        View view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + view.getClass(), type.isInstance(view));
    }

    @Test
    public void startScreenLayoutsHoldTheirBoundViews() {
        // These two layouts are only required to inflate without throwing; no ids are looked up in
        // them.
        inflate(R.layout.activity_splash);
        inflate(R.layout.header_country_list);
        assertView(inflate(R.layout.activity_simple_title_base), R.id.main_container, ViewGroup.class);

        View countries = inflate(R.layout.fragment_country_selection);
        assertView(countries, R.id.root_view, View.class);
        assertView(countries, R.id.select_country, TextView.class);
        assertView(countries, R.id.done, View.class);
        assertView(countries, R.id.sign_up_btn, View.class);
        assertView(countries, R.id.login_btn, View.class);

        View login = inflate(R.layout.fragment_login);
        assertView(login, R.id.email_edit_text, EditText.class);
        assertView(login, R.id.password_edit_text, EditText.class);
        assertView(login, R.id.login_country_title_text_view, TextView.class);
        assertView(login, R.id.show_password_image_button, ImageView.class);
        assertView(login, R.id.login_button, View.class);

        View progress = inflate(R.layout.dialog_progress);
        assertView(progress, R.id.loading_message_text_view, TextView.class);
        assertView(progress, R.id.progress, ProgressBar.class);
        assertView(progress, R.id.progress_container, ViewGroup.class);

        View loading = inflate(R.layout.fragment_base_loading);
        assertView(loading, R.id.content_container, FrameLayout.class);
        assertView(loading, R.id.progress_bar, View.class);
        assertView(loading, R.id.info_container, View.class);
        assertView(loading, R.id.info_title, TextView.class);
        assertView(loading, R.id.info_text, TextView.class);
        assertView(loading, R.id.action_btn, Button.class);
        assertView(loading, R.id.info_icon, ImageView.class);
        assertView(loading, R.id.no_internet_connection_panel, View.class);
        assertView(loading, R.id.close_no_internet_panel, View.class);

        View main = inflate(R.layout.activity_main);
        assertView(main, R.id.toolbar, Toolbar.class);
        assertView(main, R.id.drawer_layout, DrawerLayout.class);
        assertView(main, R.id.main_container, ViewGroup.class);
        assertView(main, R.id.nav_view, NavigationView.class);
        // The header's ids are looked up from getHeaderView(0), the first header the
        // NavigationView holds.
        NavigationView navigation = (NavigationView) main.findViewById(R.id.nav_view);
        assertView(navigation.getHeaderView(0), R.id.nav_header_shop_name, TextView.class);
        assertView(navigation.getHeaderView(0), R.id.nav_header_title, TextView.class);
        // Drawer entries are MenuItems, not views, so they are checked through getMenu; findItem
        // returns null for an id the menu lacks, which fails the assertNotNull.
        for (int item : new int[]{R.id.nav_dashboard, R.id.nav_orders, R.id.nav_products, R.id.nav_settings,
                R.id.nav_lazada_help, R.id.nav_help, R.id.nav_logout}) {
            assertNotNull(navigation.getMenu().findItem(item));
        }
    }
}
