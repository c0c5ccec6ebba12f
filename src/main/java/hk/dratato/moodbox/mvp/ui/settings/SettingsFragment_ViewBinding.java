/*
 * Connects SettingsFragment to its inflated layout. The constructor looks up the username TextView
 * and eight clickable rows in source, keeps each row, and attaches a DebouncingOnClickListener
 * that calls the matching fragment method. Every lookup uses a findRequired call, so a missing id
 * fails at bind time with the quoted field or method name in the message. unbind undoes all of
 * this and can run only once: a second call finds target null and throws IllegalStateException.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SettingsFragment target;

    /**
     * The row views are kept so unbind can detach their listeners later.
     */
    private View setMoodColorView;
    private View faqView;
    private View aboutView;
    private View viewTutorialView;
    private View feedbackView;
    private View changePwdView;
    private View logoutView;
    private View developerOptionsView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        // Looks up and type-checks the view as a TextView, then assigns it straight into the
        // fragment's bound field.
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_set_mood_color, "method 'setMoodColorClick'");
        setMoodColorView = view;
        // The debouncing listener ignores repeat clicks that come in before the first one is
        // handled, then calls the fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setMoodColorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_faq, "method 'faqClick'");
        faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.faqClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'aboutClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view_tutorial, "method 'viewTutorialClick'");
        viewTutorialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewTutorialClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'feedbackClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'changePwdClick'");
        changePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePwdClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logoutClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_developer_options, "method 'developerOptionsClick'");
        developerOptionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.developerOptionsClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local, checks it, and clears the field, so any later call throws.
        SettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's field so it no longer holds the view after unbinding.
        target.mTvUserName = null;

        // Removing each listener drops the view's reference to the anonymous listener, and through
        // it to target; the stored view is then nulled too.
        setMoodColorView.setOnClickListener(null);
        setMoodColorView = null;
        faqView.setOnClickListener(null);
        faqView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        viewTutorialView.setOnClickListener(null);
        viewTutorialView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        changePwdView.setOnClickListener(null);
        changePwdView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        developerOptionsView.setOnClickListener(null);
        developerOptionsView = null;
    }
}
