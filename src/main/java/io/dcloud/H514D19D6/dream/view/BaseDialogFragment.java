package io.dcloud.H514D19D6.dream.view;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's plain dialog fragments. Subclasses set their style (STYLE_NO_TITLE with
 * R.style.MyCustomTheme), inflate their own view and size the window in onActivityCreated.
 */
public class BaseDialogFragment extends DialogFragment {
}
