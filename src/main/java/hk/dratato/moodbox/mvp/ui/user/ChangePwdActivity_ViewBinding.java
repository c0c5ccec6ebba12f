/*
 * Connects ChangePwdActivity's three password fields and two click handlers to views using
 * ButterKnife helpers, and undoes that in unbind. The one-argument constructor searches the
 * window's decor view. The two-argument form looks up each id in the given source view and
 * attaches debouncing listeners that call backClick and changePwdClick.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandLightEditText;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity target;

    /**
     * Kept so unbind can detach the listeners set on these views.
     */
    private View imgLeftView;
    private View tvSaveView;

    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // string names the field in that error.
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", QuicksandLightEditText.class);
        target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", QuicksandLightEditText.class);
        target.mEtCurrentPwd = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'mEtCurrentPwd'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_left, "method 'backClick'");

        imgLeftView = view;
        // DebouncingOnClickListener drops further clicks until the current one is handled, so a
        // quick double tap runs backClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'changePwdClick'");

        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePwdClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePwdActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.mEtPassword = null;
        target.mEtConfirmPassword = null;
        target.mEtCurrentPwd = null;

        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
