/*
 * Base activity that shows one content fragment under a toolbar colored from hex strings that
 * subclasses supply. onCreate inflates the layout and installs the toolbar as the action bar. It
 * then either restores the fragment saved under "CURRENT_FRAGMENT" or asks the subclass to create
 * a new one. onSaveInstanceState stores the current fragment, so a recreated activity reattaches
 * it instead of adding a second one.
 */
package app.ui.toolbar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import res.R;

import app.ui2.DrawableTinter;

public abstract class ToolbarActivity extends BaseActivity {
    private Fragment contentFragment;

    protected abstract Fragment createContentFragment(Bundle bundle);

    protected abstract String getToolbarBackgroundColorHex();

    protected abstract String getToolbarTitleColorHex();

    private int getToolbarBackgroundColor() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example one without a leading #.
        return Color.parseColor(getToolbarBackgroundColorHex());
    }

    private int getToolbarTitleColor() {
        return Color.parseColor(getToolbarTitleColorHex());
    }

    private void applyToolbarColors(Toolbar toolbar) {
        toolbar.setTitleTextColor(getToolbarTitleColor());
        toolbar.setBackgroundColor(getToolbarBackgroundColor());
    }

    private void restoreContentFragment(Bundle savedInstanceState) {
        Fragment fragmentToRestoreFromSavedInstance = null;
        if (savedInstanceState != null) {
            // Finds the fragment that onSaveInstanceState stored under this key.
            fragmentToRestoreFromSavedInstance = getSupportFragmentManager().getFragment(savedInstanceState, "CURRENT_FRAGMENT");
        }
        if (fragmentToRestoreFromSavedInstance == null) {
            // Nothing was restored, so a new fragment is built. If a bundle exists but lacks the
            // key, that bundle becomes the fragment's arguments.
            addContentFragment(savedInstanceState);
        } else {
            contentFragment = fragmentToRestoreFromSavedInstance;
        }
    }

    private void addContentFragment(Bundle savedInstanceState) {
        // On first launch the intent extras become the arguments; on re-creation without a saved
        // fragment, the saved bundle is reused instead.
        Bundle fragmentArguments = savedInstanceState == null ?
                getIntent().getExtras() : savedInstanceState;
        contentFragment = createContentFragment(fragmentArguments);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = contentFragment;
        // replace, not add, so any fragment already in the container is removed.
        // commitAllowingStateLoss lets the commit proceed after state was saved, at the risk of
        // losing it if the activity is then killed.
        fragmentTransaction.replace(R.id.content_fragment, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    protected void hideActionBarTitle() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void setActionBarTitle(String title) {
        // Turns the title back on in case hideActionBarTitle disabled it; does nothing when there
        // is no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    protected void showHomeButton() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.home_chevron, null);
        if (actionBar != null && drawable != null) {
            // The chevron is tinted with the title color so it matches the title text.
            new DrawableTinter().tint(drawable, getToolbarTitleColor());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById and before the fragment goes into
        // R.id.content_fragment.
        setContentView(R.layout.activity_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        applyToolbarColors(toolbar);
        // Guards against replacing a fragment that is already set.
        if (contentFragment == null) {
            restoreContentFragment(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If no fragment was ever set, nothing is saved, and restoreContentFragment builds a new
        // one on re-creation.
        if (contentFragment != null) {
            getSupportFragmentManager().putFragment(outState, "CURRENT_FRAGMENT", contentFragment);
        }
    }
}
