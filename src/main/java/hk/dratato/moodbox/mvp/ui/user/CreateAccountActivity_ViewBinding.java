/*
 * Attaches click listeners for the help, create-account and to-login views to the matching methods
 * on CreateAccountActivity; no fields are bound. The one-argument constructor searches the
 * window's decor view. Each view is kept so unbind can remove its listener.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
    private CreateAccountActivity target;

    private View imgHelpView;
    private View tvCreateAccountView;
    private View tvToLoginView;

    public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, so all three views must exist
        // in the layout.
        view = Utils.findRequiredView(source, R.id.img_help, "method 'onHelpClick'");

        imgHelpView = view;
        // The debouncing listener ignores extra clicks until the current one is handled, so a fast
        // double tap opens FaqActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_account, "method 'onCreateAccountClick'");

        tvCreateAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateAccountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'onToLoginClick'");

        tvToLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToLoginClick();
            }
        });
    }

    @Override
    public void unbind() {
        CreateAccountActivity target = this.target;
        // A null target means unbind already ran; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed and references dropped so these views no longer call into the
        // activity.
        imgHelpView.setOnClickListener(null);
        imgHelpView = null;
        tvCreateAccountView.setOnClickListener(null);
        tvCreateAccountView = null;
        tvToLoginView.setOnClickListener(null);
        tvToLoginView = null;
    }
}
